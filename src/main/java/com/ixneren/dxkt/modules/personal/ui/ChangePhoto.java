/*
 * Gets a new avatar image from a camera app or a gallery picker, both launched through start so
 * that a missing handler only shows a toast. onActivityResult writes the returned image to a new
 * timestamped file in the app's files directory. A camera thumbnail Bitmap is re-encoded as JPEG
 * by saveBitmap, and a picked content Uri is streamed byte for byte by copy.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.example.ixneren.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 更换头像：拍照或从相册选择。图片存为应用目录下的文件，以结果码23带回其路径"newpath"。
 * 取消或没有返回图片时停留在本页。
 */
public class ChangePhoto extends BaseActivity {

    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_PICK_PHOTO = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_photo);
        initToolbar("更换头像");
        findViewById(R.id.btn_take_photo).setOnClickListener(this);
        findViewById(R.id.btn_pick_photo).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_take_photo:
                start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
                break;
            case R.id.btn_pick_photo:
                start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_PHOTO);
                break;
            case R.id.btn_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * startActivityForResult throws ActivityNotFoundException when no app handles the intent;
     * catching it keeps the screen open with a message instead of crashing.
     */
    private void start(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShort("没有可用的应用");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an intent return silently and leave the screen
        // open.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The millisecond timestamp gives successive attempts distinct file names instead of
        // reusing one file.
        File file = new File(getFilesDir(), "headimg_" + System.currentTimeMillis() + ".jpg");
        boolean saved = false;
        // The request code picks the branch. A result that matches neither branch, or lacks extras
        // or a Uri, leaves saved false.
        if (requestCode == REQUEST_TAKE_PHOTO && data.getExtras() != null) {
            // 未指定输出文件时相机在"data"中返回缩略图
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            saved = bitmap != null && saveBitmap(bitmap, file);
        } else if (requestCode == REQUEST_PICK_PHOTO && data.getData() != null) {
            saved = copy(data.getData(), file);
        }
        if (saved) {
            Intent result = new Intent();
            result.putExtra("newpath", file.getAbsolutePath());
            setResult(23, result);
            finish();
        } else {
            // Removes a partly written file. For a file that was never created, delete just
            // returns false.
            file.delete();
            ToastUtil.showShort("未能获取图片");
        }
    }

    private boolean saveBitmap(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            // Encodes at quality 90 of 100. compress returns false when encoding fails, and that
            // value becomes the result.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true only after the whole stream has been copied. An IOException returns false and
     * leaves any partial file for the caller to delete.
     */
    private boolean copy(Uri uri, File file) {
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null. By this point the output stream has already created
            // the file, which the caller then deletes.
            if (in == null) {
                return false;
            }
            // Copies in 8192-byte chunks and writes only the count each read returned, so a short
            // final chunk is written without padding.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}

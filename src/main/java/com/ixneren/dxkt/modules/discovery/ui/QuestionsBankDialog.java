/*
 * Shows a captured bitmap full-screen with share buttons and sends it to one social platform
 * through ShareSDK's OnekeyShare. The bitmap comes in through the constructor and is displayed
 * once the layout is bound in onCreate. Every bound click first writes that bitmap to share.jpg in
 * the douxue folder of external storage. The switch then either dismisses the dialog or calls
 * shareImg, which passes that same file path to OnekeyShare, so the save has to finish before the
 * share starts.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.example.ixneren.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class QuestionsBankDialog extends Dialog {
    /**
     * Kept for sizing the window and for OnekeyShare, which uses it to read the site name and to
     * show its UI.
     */
    private Context context;
    private Bitmap bitmap;
    @BindView(R.id.img_chart)
    ImageView imgChart;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_wechat_moments)
    LinearLayout llWechatMoments;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    @BindView(R.id.ll_weibo)
    LinearLayout llWeibo;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    /**
     * The bitmap is kept as given. It is displayed and then saved again on every click, so it must
     * not be recycled while the dialog is open.
     */
    public QuestionsBankDialog(@NonNull Context context, Bitmap bitmap) {
        super(context, R.style.ShareDialog);
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qusetion_bank_share);
        // Binding must follow setContentView, because the bound views are looked up in that
        // layout.
        ButterKnife.bind(this);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Stretches the window to the full screen size, so the root layout covers the screen and a
        // tap anywhere on it can dismiss the dialog.
        lp.width = DensityUtil.getScreenWidth(context);
        lp.height= DensityUtil.getScreenHeight(context);
        getWindow().setAttributes(lp);
        initView();

    }
    private void saveimage() {
        // Nothing is written when storage is not mounted. shareImg still points at the same path,
        // so it then uses whatever file is already there, if any.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断存储卡是否已挂载
            String sdCardDir = Environment.getExternalStorageDirectory() + "/douxue/"; //分享图片的保存目录
            File dirFile = new File(sdCardDir);
            //检查储存路径是否存在,若不存在,创建该路径
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            //在路径下生成一个图片
            File file = new File(sdCardDir, "share.jpg");
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // Writes JPEG at quality 90. Any existing share.jpg is overwritten, since the
                // stream is opened without append.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Closing sits in its own try so the stream is flushed and closed after compress. It
            // is skipped when opening the file failed and out stayed null.
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {
        imgChart.setImageBitmap(bitmap);

    }

    @OnClick({R.id.ll_wechat, R.id.ll_wechat_moments, R.id.ll_weibo, R.id.ll_qq, R.id.rl_root})
    public void onclick(View view) {
        // Runs before the switch, so share.jpg holds this dialog's bitmap by the time shareImg
        // reads it. It also runs on a root tap that only dismisses the dialog.
        saveimage();
        switch (view.getId()) {
            case R.id.update_sure:
                dismiss();
                break;
            case R.id.update_cancel:
                dismiss();
                break;
            case R.id.rl_root:
                dismiss();
                break;
            case R.id.ll_wechat:
                ToastUtil.showShort("微信分享");
                shareImg(Wechat.NAME);
                break;
            case R.id.ll_wechat_moments:
                ToastUtil.showShort("微信朋友圈分享");
                shareImg(WechatMoments.NAME);
                break;
            case R.id.ll_weibo:
                ToastUtil.showShort("微博分享");
                shareImg(SinaWeibo.NAME);
                break;
            case R.id.ll_qq:
                ToastUtil.showShort("QQ分享");
                shareImg(QQ.NAME);
                break;
        }
    }

    private void shareImg(String platform) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        //设置分享到
        if (platform != null) {
            oks.setPlatform(platform);
        }
        // Must match the folder and file name that saveimage writes.
        oks.setImagePath(Environment.getExternalStorageDirectory() + "/douxue/" + "share.jpg");
        oks.setSite(context.getString(us.feras.mdv.R.string.app_name));
        //启动分享GUI
        oks.show(context);
    }
}

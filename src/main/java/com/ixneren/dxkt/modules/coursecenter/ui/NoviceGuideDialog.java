/*
 * Full-window dialog that shows a guide layout and closes when its confirm image is tapped;
 * onCreate sizes the window to the screen, then initView wires the click handler.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixneren.dxkt.common.utils.DensityUtil;
import com.example.ixneren.R;

public class NoviceGuideDialog extends Dialog  implements View.OnClickListener{

    private Context context;

    public NoviceGuideDialog(@NonNull Context context) {
        super(context, R.style.ActivityMainAdDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_novice_guide);
        ButterKnife.bind(this);

        // The window is resized after setContentView to the full screen width and the height left
        // below the status bar, e.g. a 1920-pixel-tall screen with a 72-pixel status bar gives
        // 1848.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DensityUtil.getScreenWidth(context);
        lp.height = DensityUtil.getScreenHeight(context) - DensityUtil.getStatusBarHeight(context);
        getWindow().setAttributes(lp);
        initView();
    }

    private void initView() {
        ImageView sure = (ImageView) findViewById(R.id.imageView_sure);
        sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm image is registered with this listener, so other ids fall through with
        // no effect.
        switch (v.getId()){
            case R.id.imageView_sure:
                this.dismiss();
                break;
        }
    }
}

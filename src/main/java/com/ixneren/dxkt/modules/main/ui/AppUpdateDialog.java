package com.ixneren.dxkt.modules.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.common.utils.DensityUtil;
import com.example.ixneren.R;

/**
 * @Desc 版本更新弹窗对话框
 **/
public class AppUpdateDialog extends Dialog {

    @BindView(R.id.update_title)
    TextView tvUpdateTitle;
    @BindView(R.id.update_cancel)
    TextView updateCancel;
    @BindView(R.id.update_sure)
    Button updateSure;

    private Context context;
    private String title;

    /**
     * The title may not be null, since initView calls replaceAll on it.
     */
    public AppUpdateDialog(@NonNull Context context, String title) {
        super(context, R.style.AppUpdateDialog);
        this.context = context;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_update);
        ButterKnife.bind(this);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Multiplying before dividing keeps precision in integer math: a 1080 px screen gives
        // 1080*4/5 = 864 px.
        lp.width = DensityUtil.getScreenWidth(context) * 4 / 5;
        getWindow().setAttributes(lp);
        initView();
    }

    private void initView() {
        // "Fix A;Fix B" is shown as two lines. The semicolon has no special meaning as a regex, so
        // it matches literally.
        tvUpdateTitle.setText(title.replaceAll(";", "\n"));
    }

    @OnClick({R.id.update_sure, R.id.update_cancel})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.update_sure:
                // The dialog closes first, then the listener runs, so the callback can open new UI
                // without this dialog on top.
                dismiss();
                if (onClickListener != null) onClickListener.onSureClick(view);
                break;
            case R.id.update_cancel:
                dismiss();
                break;
        }
    }

    /**
     * The caller sets it with setOnClickListener. Without one, confirm just closes the dialog.
     */
    public interface onClickListener {
        void onSureClick(View view);
    }

    private onClickListener onClickListener;

    public void setOnClickListener(onClickListener l) {
        this.onClickListener = l;
    }
}

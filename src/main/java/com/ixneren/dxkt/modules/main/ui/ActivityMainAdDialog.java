/*
 * Shows a promotional banner in a dialog that fills the screen below the status bar, built from
 * the first ad in an AdBean. The banner image loads through Picasso. Tapping the image reports the
 * ad title to Umeng and Sensors Data, opens ImageAdapterWebview with the ad's URL and closes the
 * dialog. Tapping cancel only closes it.
 */
package com.ixneren.dxkt.modules.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.modules.coursecenter.ui.ImageAdapterWebview;
import com.ixneren.dxkt.modules.main.domain.AdBean;
import com.example.ixneren.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe: 广告弹框
 */
public class ActivityMainAdDialog extends Dialog {

    /**
     * Kept so that sizing, image loading, analytics and startActivity can use the constructor's
     * context.
     */
    private Context context;
    private AdBean adBean;
    @BindView(R.id.activity_main_ad_dialog_image)
    ImageView activityMainAdDialogImage;
    @BindView(R.id.activity_main_ad_dialog_cancel)
    RelativeLayout activityMainAdDialogCancel;

    /**
     * Every use of adBean reads getAds().get(0), so the list needs at least one entry; an empty
     * list throws IndexOutOfBoundsException.
     */
    public ActivityMainAdDialog(@NonNull Context context, AdBean adBean) {
        super(context, R.style.ActivityMainAdDialog);
        this.context = context;
        this.adBean = adBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_ad_dialog);
        ButterKnife.bind(this);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DensityUtil.getScreenWidth(context);//设置宽度
        // The height leaves room for the status bar: on a 1080×1920 screen with a 72 px status bar
        // the window becomes 1080×1848.
        lp.height = DensityUtil.getScreenHeight(context) - DensityUtil.getStatusBarHeight(context);
        getWindow().setAttributes(lp);
        initView();
    }

    private void initView() {
        // With an empty or null banner URL nothing is loaded, and the ImageView keeps whatever the
        // layout gives it.
        if (!TextUtils.isEmpty(adBean.getData().getAds().get(0).getBanner())){
            Picasso.with(context).load(adBean.getData().getAds().get(0).getBanner()).into(activityMainAdDialogImage);
        }
    }

    @OnClick({R.id.activity_main_ad_dialog_cancel, R.id.activity_main_ad_dialog_image})
    public void onclick(View view){
        switch (view.getId()){
            case R.id.activity_main_ad_dialog_cancel:
                dismiss();
                break;
            case R.id.activity_main_ad_dialog_image:
                // The Umeng event is sent first, so it still goes out even if building the Sensors
                // properties throws.
                HashMap<String, String> map = new HashMap<>();
                map.put("name", adBean.getData().getAds().get(0).getBannertitle());
                MobclickAgent.onEvent(context, "main_activity_open_ad_event", map);
                // JSONObject.put declares JSONException, so the Sensors tracking is wrapped; a
                // failure is only printed and the click goes on.
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("name", adBean.getData().getAds().get(0).getBannertitle());
                    SensorsDataAPI.sharedInstance(context).track("main_activity_open_ad_event", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The web page opens with the ad's bannerurl under the "url" extra.
                Intent imageAdapterWebview = new Intent(context, ImageAdapterWebview.class);
                imageAdapterWebview.putExtra("url", adBean.getData().getAds().get(0).getBannerurl());
                context.startActivity(imageAdapterWebview);
                dismiss();
                break;

        }
    }
}

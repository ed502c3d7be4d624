/*
 * A full-screen dialog that offers to share a fixed page to WeChat friends or WeChat Moments, with
 * a back button that dismisses it. onCreate inflates the layout and binds the views and click
 * handlers through ButterKnife. It then stretches the window to the screen size. A click on a
 * share row calls showShare with that row's platform name, and the share text and links are the
 * same every time.
 */
package com.ixneren.dxkt.modules.studycenter.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixneren.dxkt.common.utils.DensityUtil;
import com.example.ixneren.R;

public class ShowShareDialog extends Dialog {

    private Context context;

    public ShowShareDialog(@NonNull Context context) {
        // The dialog style comes from R.style. context is kept to read the screen size, look up
        // the app name string and show the share sheet.
        super(context, R.style.ActivityMainAdDialog);
        this.context = context;
    }

    @BindView(R.id.img_back)
    ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_share);
        ButterKnife.bind(this);
        ButterKnife.bind(this);

        // 设置window大小
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The screen width and height from DensityUtil are applied after setContentView, so the
        // dialog window covers the whole screen.
        lp.width = DensityUtil.getScreenWidth(context);   //这里尽可能的占满全屏
        lp.height = DensityUtil.getScreenHeight(context);
        getWindow().setAttributes(lp);
        initView();
    }

    private void showShare(String platform) {

        OnekeyShare oks = new OnekeyShare();

        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // A null platform leaves OnekeyShare's platform unset. onclick always passes a non-null
        // name.
        if (platform != null) {
            oks.setPlatform(platform);
        }
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle("示范课堂");
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl("https://www.share-site.example/");
        // text是分享文本，所有平台都需要这个字段
        oks.setText("MBA联考");
        // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-in支持此字段
        oks.setImageUrl("http://www.share-site.example/special/aslt/images/jp02.png");
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl("https://www.share-site.example/");
        // The site name is read from us.feras.mdv.R's app_name, not from the app's own R class.
        oks.setSite(context.getString(us.feras.mdv.R.string.app_name));
        oks.setSiteUrl("https://www.share-site.example/");

        // 启动分享GUI
        oks.show(context);
    }

    private void initView() {

    }

    @OnClick({2131755565, 2131755877, 2131755878, 2131755879})
    public void onclick(View view) {
        // Each case compares against an R.id constant. A clicked view whose id has no case does
        // nothing.
        switch (view.getId()) {
            case R.id.ll_share_friends:
                // Wechat.NAME and WechatMoments.NAME choose which WeChat target the shared content
                // goes to.
                showShare(Wechat.NAME);
                break;
            case R.id.ll_share_moments:
                showShare(WechatMoments.NAME);
                break;
            case R.id.img_back:
                dismiss();
                break;

        }
    }
}

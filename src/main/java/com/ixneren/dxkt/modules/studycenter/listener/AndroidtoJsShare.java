/*
 * Exposes two methods to page JavaScript in a WebView. One opens a ShareSDK share sheet for a
 * page. The other closes the hosting activity with result code 20. The context given to the
 * constructor is used both to show the sheet and, cast to Activity, to finish.
 */
package com.ixneren.dxkt.modules.studycenter.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import cn.sharesdk.onekeyshare.OnekeyShare;

import us.feras.mdv.R;

public class AndroidtoJsShare {

    private Context context;

    public AndroidtoJsShare(Context context) {
        this.context = context;
    }

    //分享功能
    @JavascriptInterface
    public void ShowShare(String url, String title, String content, String imageurl) {

        // ShowShare takes the url first, but the private helper takes it last, so the arguments
        // are reordered here to reach the right setters.
        showShare(title, content, imageurl, url);
    }

    @JavascriptInterface
    public void study(){
        // The context must be an Activity, or the cast throws ClassCastException. The caller
        // receives result code 20 with an intent that carries no extras.
        Intent data=new Intent();
        ((Activity)context).setResult(20,data);
        ((Activity) context).finish();
    }

    private void showShare(String title, String content, String imageurl, String url) {

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(title);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(url);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(content);
        // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-in支持此字段
        oks.setImageUrl(imageurl);
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(url);
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment(content);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(context.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(url);

        // 启动分享GUI
        oks.show(context);
    }

}

/*
 * Stand-in for ShareSDK (cn.sharesdk.wechat.moments.WechatMoments), not served by any registry reached here: the name by which
 * this platform is asked for (ShareSDK.getPlatform, OnekeyShare.setPlatform).
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}

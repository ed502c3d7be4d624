/*
 * Stand-in for ShareSDK (cn.sharesdk.sina.weibo.SinaWeibo), not served by any registry reached here: the name by which
 * this platform is asked for (ShareSDK.getPlatform, OnekeyShare.setPlatform).
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}

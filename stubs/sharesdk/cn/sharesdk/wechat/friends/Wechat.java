/*
 * Stand-in for ShareSDK (cn.sharesdk.wechat.friends.Wechat), not served by any registry reached here: the name by which
 * this platform is asked for (ShareSDK.getPlatform, OnekeyShare.setPlatform).
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}

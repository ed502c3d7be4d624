/*
 * Stand-in for ShareSDK (cn.sharesdk.tencent.qq.QQ), not served by any registry reached here: the name by which
 * this platform is asked for (ShareSDK.getPlatform, OnekeyShare.setPlatform).
 */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}

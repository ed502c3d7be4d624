/*
 * Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK), not served by any registry reached
 * here: hands out one Platform per platform name.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();
    private static boolean removeCookieOnAuthorize;

    public static synchronized Platform getPlatform(String name) {
        // Unknown names get a Platform; ShareSDK gives null.
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    /** No web sign-in page is shown here, so there are no cookies to clear; the choice is kept. */
    public static void removeCookieOnAuthorize(boolean remove) {
        removeCookieOnAuthorize = remove;
    }
}

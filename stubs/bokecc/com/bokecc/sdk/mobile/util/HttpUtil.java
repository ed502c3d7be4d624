/*
 * Stand-in for the CC video SDK (com.bokecc.sdk.mobile.util.HttpUtil), not served by any registry:
 * how much the SDK logs of its network use. At DETAIL, DWMediaPlayer logs each video address it
 * opens.
 */
package com.bokecc.sdk.mobile.util;

public class HttpUtil {
    public enum HttpLogLevel {
        GENERAL,
        DETAIL
    }

    public static HttpLogLevel LOG_LEVEL = HttpLogLevel.GENERAL;
}

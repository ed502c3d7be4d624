/*
 * Stand-in for Alibaba UTDID's com.ta.utdid2.android.utils.StringUtils (the served
 * com.umeng.umsdk:utdid 1.1.5.3 has no such class): tells whether a string is null or empty.
 */
package com.ta.utdid2.android.utils;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}

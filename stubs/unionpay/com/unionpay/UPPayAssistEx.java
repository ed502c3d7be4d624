/*
 * Stand-in for the UnionPay payment plugin (com.unionpay.UPPayAssistEx), not served by any
 * registry: the plugin that takes the payment is not here, so startPay starts nothing, takes no
 * money, sends no result to the Activity, and answers that the plugin is not installed.
 */
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}

/*
 * Stand-in for the Gensee SDK (com.gensee.holder.chat.ExpressionResource), not served by any
 * registry: the SDK's chat expression images are not here, so there is nothing to load and chat
 * texts stay plain.
 */
package com.gensee.holder.chat;

import android.content.Context;

public class ExpressionResource {
    public static void initExpressionResource(Context context) {
    }
}

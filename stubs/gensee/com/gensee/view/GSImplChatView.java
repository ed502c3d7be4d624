/*
 * Stand-in for the Gensee SDK (com.gensee.view.GSImplChatView), not served by any registry: the
 * SDK's own chat view. The app only names the type, so this is an empty View.
 */
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GSImplChatView extends View {
    public GSImplChatView(Context context) {
        super(context);
    }

    public GSImplChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Stand-in for the Gensee SDK (com.gensee.view.GSVideoView), not served by any registry: the
 * surface a live or replay video would show on; no video reaches it here.
 */
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GSVideoView extends View {
    public GSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

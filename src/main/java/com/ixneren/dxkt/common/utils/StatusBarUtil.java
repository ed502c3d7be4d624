/*
 * Colors the status bar, darkening the given color by a black overlay; on versions before Lollipop
 * it does nothing.
 */
package com.ixneren.dxkt.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色
 */
public class StatusBarUtil {

    /**
     * 把状态栏设为给定颜色；statusBarAlpha（0-255）为叠加在颜色上的黑色的透明度，0即原色
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // The alpha becomes a brightness factor applied to each channel with rounding; e.g. alpha
        // 51 gives a = 0.8, so red 200 becomes (int)(160 + 0.5) = 160, and alpha 0 keeps the color
        // unchanged.
        float a = 1 - statusBarAlpha / 255f;
        int darkened = Color.rgb((int) (Color.red(color) * a + 0.5f),
                (int) (Color.green(color) * a + 0.5f),
                (int) (Color.blue(color) * a + 0.5f));
        Window window = activity.getWindow();
        // The translucent-status flag must be cleared and the system-bar-backgrounds flag set for
        // setStatusBarColor to show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darkened);
    }
}

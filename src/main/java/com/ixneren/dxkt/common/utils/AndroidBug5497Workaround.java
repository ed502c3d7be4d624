/*
 * Resizes an Activity's content view to the visible window area when the soft keyboard covers it,
 * and restores full height when the keyboard goes. The constructor registers a global layout
 * listener on the content's first child. On each layout pass the listener compares the visible
 * bottom edge with the value from the last pass and changes the layout height only when it moved.
 */
package com.ixneren.dxkt.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏/沉浸状态栏下adjustResize不生效（Android issue 5497）的解决：
 * 软键盘弹出时把内容视图的高度缩到可见区域，收起时恢复
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        // The instance is held by the listener it registers on the view tree, so no reference
        // needs to be kept.
        new AndroidBug5497Workaround(activity);
    }

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The bottom of the visible display frame moves up when the keyboard overlaps the window.
        int usableHeightNow = r.bottom;
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A shrink of more than a quarter of the root height counts as the keyboard; e.g. root
            // 1920, visible bottom 1100, difference 820 > 480, so the content height becomes 1100.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // 软键盘弹出
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            // Remembering the last bottom edge stops requestLayout from being issued on every
            // pass, which would otherwise trigger the listener again in a loop.
            usableHeightPrevious = usableHeightNow;
        }
    }
}

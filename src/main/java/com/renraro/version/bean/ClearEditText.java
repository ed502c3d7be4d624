/*
 * EditText that shows a clear icon as its right compound drawable. The focus and text callbacks
 * both call updateClearIcon, which adds or removes the icon only when the current right drawable
 * differs from the wanted state. Lifting a finger over the icon's strip clears the text.
 */
package com.renraro.version.bean;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An input field with a clear button at its right end: the button shows while the field has
 * focus and text, and a tap on it empties the field.
 */
public class ClearEditText extends EditText {

    /**
     * Taken from a right drawable set in XML, otherwise from the system close icon; it is kept
     * while hidden so it can be added back.
     */
    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Chaining with editTextStyle keeps the platform's default EditText look; passing 0 would
        // lose it.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 of left, top, right, bottom is the right drawable.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
            // setCompoundDrawables draws using the drawable's own bounds, so they must be set. For
            // example, a 40 px text size gives a 48 px square.
            int size = (int) (getTextSize() * 1.2f);
            clearDrawable.setBounds(0, 0, size, size);
        }
        // Syncs once at construction, so a field that starts unfocused shows no icon even when XML
        // set one.
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon strip lies between the start of the right padding area and the plain right
            // padding. With width 600, paddingRight 20 and totalPaddingRight 80, x must fall
            // between 520 and 580.
            boolean onIcon = event.getX() > getWidth() - getTotalPaddingRight()
                    && event.getX() < getWidth() - getPaddingRight();
            if (onIcon) {
                setText("");
            }
        }
        // The event still goes to EditText, so focus and cursor handling run as usual.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    private void updateClearIcon() {
        if (clearDrawable == null) {
            // still inside the super constructor
            return;
        }
        boolean visible = isFocused() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Resets the drawables only when visibility flips, not on every keystroke.
        if ((drawables[2] != null) != visible) {
            setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
        }
    }
}

/*
 * The bar is a SeekBar that is laid out as if its width and height were swapped and then drawn
 * turned onto the canvas. Size and measure calls pass swapped values to the superclass, onDraw
 * rotates the canvas, and setProgress re-runs the size logic so the thumb follows. onTouchEvent
 * replaces SeekBar's own touch handling: trackTouch maps the finger's height to a progress, and
 * the tracking flag held from down to up makes those changes reach the listener as from the user.
 */
package com.ixneren.dxkt.modules.player.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A seek bar standing upright (the volume bar of the players): the bottom is 0 and the top is the
 * maximum. Dragging it reports the progress to its listener, as a SeekBar does.
 */
public class VerticalSeekBar extends SeekBar {

    private OnSeekBarChangeListener listener;
    private boolean tracking;

    public interface OnSeekBarChangeListener {
        void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(VerticalSeekBar seekBar);

        void onStopTrackingTouch(VerticalSeekBar seekBar);
    }

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        this.listener = l;
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    // Progress set from trackTouch arrives with fromUser false, so tracking marks
                    // drag changes as user changes; start and stop come from onTouchEvent instead.
                    listener.onProgressChanged(VerticalSeekBar.this, progress, fromUser || tracking);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Swapped so the superclass sizes its track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The superclass measured with swapped specs, so its result is swapped back.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // A point drawn at horizontal x lands at height minus x: with height 200, x 0 is the
        // bottom and x 200 the top.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // the thumb is placed from the rotated size
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                setPressed(true);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The final position is applied before tracking clears, so it is still reported as
                // from the user.
                trackTouch(event);
                tracking = false;
                setPressed(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
        }
        // Every event of an enabled bar is consumed, so the rest of the gesture keeps arriving
        // here.
        return true;
    }

    private void trackTouch(MotionEvent event) {
        // After rotation the left padding sits at the bottom and the right one at the top.
        // Example: height 200, paddings 10, touch at y 100 gives available 180, fromBottom 90,
        // scale 0.5, and progress 50 with max 100. Touches past either end clamp to 0 or max.
        int available = getHeight() - getPaddingLeft() - getPaddingRight();
        if (available <= 0) {
            return;
        }
        float fromBottom = getHeight() - getPaddingLeft() - event.getY();
        float scale = Math.max(0f, Math.min(1f, fromBottom / available));
        setProgress(Math.round(scale * getMax()));
    }
}

/*
 * Draws a shrinking ring with the whole seconds left in its middle. A Runnable redraws it every 50
 * ms and calls the listener once when time is up. start saves a duration and a start time from
 * SystemClock.uptimeMillis. Both onDraw and the ticker work out the time left from these two
 * values, so the countdown keeps real time even when frames come late. cancel, or detaching from
 * the window, stops the ticker; cancel never calls the listener.
 */
package com.ixneren.dxkt.modules.player.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The countdown shown when a video has played to its end: a ring that empties over the given
 * number of seconds with the seconds left in its middle. When it reaches 0 the listener is told
 * (the player then goes on to the next section).
 */
public class CountDownView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    /**
     * durationMillis and startTime are uptime milliseconds; running is the one switch that both
     * the ticker and onDraw check.
     */
    private long durationMillis;
    private long startTime;
    private boolean running;
    private OnCountDownFinishListener onCountDownFinishListener;

    public interface OnCountDownFinishListener {
        void onFinish();
    }

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // If a tick was already posted when cancel ran, it ends here without redrawing or
            // notifying.
            if (!running) {
                return;
            }
            invalidate();
            // The time check comes after invalidate so the last frame draws the empty ring. Then
            // the listener runs once and no further tick is posted.
            if (SystemClock.uptimeMillis() - startTime >= durationMillis) {
                running = false;
                if (onCountDownFinishListener != null) {
                    onCountDownFinishListener.onFinish();
                }
            } else {
                postDelayed(this, 50);
            }
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        ringPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        this.onCountDownFinishListener = listener;
    }

    /** Starts counting down from the given number of seconds. */
    public void start(int seconds) {
        // Multiplying by 1000L keeps the arithmetic in long; start(0) finishes on the first tick.
        durationMillis = seconds * 1000L;
        startTime = SystemClock.uptimeMillis();
        running = true;
        // Removing pending ticks first keeps a restart from running two tickers at once.
        removeCallbacks(ticker);
        post(ticker);
    }

    /** Stops the countdown without telling the listener. */
    public void cancel() {
        running = false;
        removeCallbacks(ticker);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes any posted tick so it cannot run after the view has left the window.
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When not running, the time left is 0, so a cancelled view shows "0" and no ring.
        long left = running ? Math.max(0, durationMillis - (SystemClock.uptimeMillis() - startTime)) : 0;
        // Half the stroke lies outside the path, so insetting by half its width keeps the ring
        // inside the view's square.
        float inset = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float x = (getWidth() - size) / 2;
        float y = (getHeight() - size) / 2;
        ringBounds.set(x + inset, y + inset, x + size - inset, y + size - inset);
        // Example: 5000 ms in total with 2500 ms left gives a 180° arc, drawn clockwise from the
        // top (-90°).
        float sweep = durationMillis > 0 ? 360f * left / durationMillis : 0;
        canvas.drawArc(ringBounds, -90, sweep, false, ringPaint);
        // Rounds up to whole seconds: 4001 ms shows 5, 4000 ms shows 4 and 0 ms shows 0.
        String seconds = String.valueOf((left + 999) / 1000);
        // ascent is negative, so this baseline puts the text's vertical middle on the view's
        // centre line.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(seconds, getWidth() / 2f, baseline, textPaint);
    }
}

/*
 * Holds one progress value, percent, which setPercent and the animator both write and onDraw reads
 * on every frame. Both setters clamp it, so the arc never passes a full turn or goes below zero.
 * Only one animator runs at a time: each setter, and detaching from the window, cancels the
 * running one first, so a stale animation cannot overwrite a newer value. The ring's geometry is
 * worked out again on every draw, so it follows size and padding changes.
 */
package com.renraro.version.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.example.ixneren.R;

/**
 * Study progress as a ring: the share of sections learned is drawn as an arc in the theme colour
 * over a grey ring, with the percentage in the middle. The arc can grow to a new value in an
 * animation.
 */
public class PercentLemon extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * From 0 to 100; during an animation it holds the current frame's value, not the target.
     */
    private float percent;
    private ValueAnimator animator;

    public PercentLemon(Context context) {
        this(context, null);
    }

    public PercentLemon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentLemon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 3dp in pixels, so the ring is equally thick on every screen density; both paints share
        // it so the arc lies exactly on the grey ring.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(ContextCompat.getColor(context, R.color.color_de));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(ContextCompat.getColor(context, R.color.theme));
        textPaint.setColor(ContextCompat.getColor(context, R.color.theme));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /** Shows the percentage (0 to 100) at once. */
    public void setPercent(float percent) {
        // Without this, the next frame of a running animation would overwrite the value set here.
        if (animator != null) {
            animator.cancel();
        }
        this.percent = clamp(percent);
        invalidate();
    }

    /** Lets the arc grow or shrink from its current value to the percentage (0 to 100). */
    public void animatToPercent(float percent) {
        if (animator != null) {
            animator.cancel();
        }
        // Starting from the value now shown means a call during an animation continues from the
        // frame reached instead of jumping.
        animator = ValueAnimator.ofFloat(this.percent, clamp(percent));
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PercentLemon.this.percent = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private static float clamp(float percent) {
        // For example, 120 becomes 100 and -5 becomes 0.
        return Math.max(0f, Math.min(100f, percent));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on the oval's edge, so the oval is pulled in by half the stroke
        // width to keep the whole ring inside the square.
        float inset = ringPaint.getStrokeWidth() / 2;
        // Side of the largest square in the content area, which left and top then centre; a 200 by
        // 120 content area gives size 120 and left equal to the left padding plus 40.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawOval(bounds, ringPaint);
        // -90 degrees is twelve o'clock and the sweep runs clockwise; 25 percent gives 90 degrees.
        canvas.drawArc(bounds, -90, 360 * percent / 100f, false, arcPaint);
        // ascent is negative, so subtracting half of ascent plus descent lowers the baseline until
        // the glyphs are centred vertically in the ring.
        float baseline = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(Math.round(percent) + "%", bounds.centerX(), baseline, textPaint);
    }
}

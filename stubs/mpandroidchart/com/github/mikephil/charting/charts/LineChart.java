/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.charts.LineChart), not served: a
 * plain View that keeps the line data it is given and draws it scaled into the view: optional fill
 * under each line, the line (straight or as a horizontal bezier curve), a circle at each point, the
 * value texts, the x axis with its labels, and the description and legend while enabled. Without
 * points it draws the no-data text. animateXY grows the lines in from the left and from the bottom.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChart extends View {
    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();

    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private boolean drawBorders;
    private boolean touchEnabled = true;
    private float phaseX = 1f;
    private float phaseY = 1f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    // Range of the data, worked out on each draw.
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /** The chart has no gestures of its own; when off, it takes no touches at all. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator animatorX = ValueAnimator.ofFloat(0f, 1f);
        animatorX.setDuration(durationMillisX);
        animatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        ValueAnimator animatorY = ValueAnimator.ofFloat(0f, 1f);
        animatorY.setDuration(durationMillisY);
        animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        phaseX = 0f;
        phaseY = 0f;
        animatorX.start();
        animatorY.start();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private boolean hasPoints() {
        if (data == null) {
            return false;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Here the no-data text also shows when data is set but every set is empty, while the
        // library shows it only when no data is set.
        if (!hasPoints()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(noDataTextColor);
            paint.setTextSize(dp(12f));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        computeRange();
        RectF content = layoutContent();
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1f));
            paint.setColor(Color.BLACK);
            canvas.drawRect(content, paint);
        }
        drawXAxis(canvas, content);
        drawYAxes(canvas, content);
        int index = 0;
        for (ILineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, content, set, index++);
        }
        drawDescription(canvas);
        drawLegend(canvas);
    }

    private void computeRange() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        // Only the left axis's minimum is read. The library also adds space above and below the
        // data on a y axis (10% each by default) and widens a flat range by 1 both ways, not only
        // upward.
        if (axisLeft.isAxisMinCustom()) {
            yMin = axisLeft.getAxisMinimum();
            yMax = Math.max(yMax, yMin);
        }
        if (yMax == yMin) {
            yMax = yMin + 1f;
        }
    }

    /** The data area: room above for the value texts, below for the x labels and at the sides. */
    private RectF layoutContent() {
        float top = dp(8f);
        for (ILineDataSet set : data.getDataSets()) {
            if (set.isDrawValuesEnabled()) {
                top = Math.max(top, dp(set.getValueTextSize()) + dp(8f));
            }
        }
        float bottom = dp(8f);
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            paint.setTextSize(dp(xAxis.getTextSize()));
            float labelWidth = 0f;
            for (float x = xMin; x <= xMax; x += 1f) {
                labelWidth = Math.max(labelWidth, paint.measureText(xAxis.getFormattedLabel(x)));
            }
            double angle = Math.toRadians(Math.abs(xAxis.getLabelRotationAngle()));
            bottom += (float) (labelWidth * Math.sin(angle) + paint.getTextSize() * Math.cos(angle)) + dp(4f);
        }
        if ((description.isEnabled() && description.getText() != null) || legend.isEnabled()) {
            bottom += dp(Math.max(description.getTextSize(), legend.getTextSize())) + dp(6f);
        }
        float side = dp(16f);
        RectF content = viewPortHandler.getContentRect();
        content.set(getPaddingLeft() + side, getPaddingTop() + top,
                getWidth() - getPaddingRight() - side, getHeight() - getPaddingBottom() - bottom);
        return content;
    }

    private float toPixelX(RectF content, float x) {
        if (xMax == xMin) {
            return content.centerX();
        }
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float toPixelY(RectF content, float y) {
        // Animated y values grow up from the bottom of the range here, while the library
        // multiplies each y by the phase, so values grow from zero.
        float value = yMin + (y - yMin) * phaseY;
        return content.bottom - (value - yMin) / (yMax - yMin) * content.height();
    }

    private void drawXAxis(Canvas canvas, RectF content) {
        if (!xAxis.isEnabled()) {
            return;
        }
        int count = Math.max(1, xAxis.getLabelCount());
        float step = Math.max(1f, (float) Math.ceil((xMax - xMin) / count));
        if (xAxis.isDrawGridLinesEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1f));
            paint.setColor(Color.LTGRAY);
            for (float x = xMin; x <= xMax; x += step) {
                float px = toPixelX(content, x);
                canvas.drawLine(px, content.top, px, content.bottom, paint);
            }
        }
        // The axis line and labels are drawn below the data here, while the library's default x
        // axis position is the top.
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(xAxis.getAxisLineWidth()));
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
        if (xAxis.isDrawLabelsEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(dp(xAxis.getTextSize()));
            float angle = xAxis.getLabelRotationAngle();
            paint.setTextAlign(angle == 0f ? Paint.Align.CENTER : Paint.Align.RIGHT);
            float baseline = content.bottom + dp(4f) + paint.getTextSize();
            for (float x = xMin; x <= xMax; x += step) {
                float px = toPixelX(content, x);
                String label = xAxis.getFormattedLabel(x);
                if (angle == 0f) {
                    canvas.drawText(label, px, baseline, paint);
                } else {
                    // Rotated labels end at the tick and hang down from it.
                    canvas.save();
                    canvas.rotate(-angle, px, baseline);
                    canvas.drawText(label, px, baseline, paint);
                    canvas.restore();
                }
            }
        }
    }

    /**
     * Each y axis is only a side line in its text color, with no labels or grid lines; the library
     * draws both by default and colors the line with the axis line color.
     */
    private void drawYAxes(Canvas canvas, RectF content) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1f));
        if (axisLeft.isEnabled()) {
            paint.setColor(axisLeft.getTextColor());
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (axisRight.isEnabled()) {
            paint.setColor(axisRight.getTextColor());
            canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        }
    }

    private void drawDataSet(Canvas canvas, RectF content, ILineDataSet set, int dataSetIndex) {
        int shown = (int) Math.ceil(set.getEntryCount() * phaseX);
        if (shown == 0) {
            return;
        }
        float[] xs = new float[shown];
        float[] ys = new float[shown];
        for (int i = 0; i < shown; i++) {
            Entry e = set.getEntryForIndex(i);
            xs[i] = toPixelX(content, e.getX());
            ys[i] = toPixelY(content, e.getY());
        }
        path.reset();
        path.moveTo(xs[0], ys[0]);
        for (int i = 1; i < shown; i++) {
            if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = (xs[i - 1] + xs[i]) / 2f;
                path.cubicTo(midX, ys[i - 1], midX, ys[i], xs[i], ys[i]);
            } else {
                path.lineTo(xs[i], ys[i]);
            }
        }
        if (set.isDrawFilledEnabled() && shown > 1) {
            Path fill = new Path(path);
            fill.lineTo(xs[shown - 1], content.bottom);
            fill.lineTo(xs[0], content.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                // The fill takes the line color at a fixed alpha of 85, while the library uses the
                // data set's own fill color and fill alpha.
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(set.getLineWidth()));
        paint.setColor(set.getColor());
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        // Circles are drawn for every set, solid and with a fixed 4dp radius, while the library
        // reads the set's circle settings, radius and hole.
        paint.setColor(set.getCircleColor());
        for (int i = 0; i < shown; i++) {
            canvas.drawCircle(xs[i], ys[i], dp(4f), paint);
        }

        if (set.isDrawValuesEnabled()) {
            paint.setColor(set.getValueTextColor());
            paint.setTextSize(dp(set.getValueTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            IValueFormatter formatter = set.getValueFormatter();
            for (int i = 0; i < shown; i++) {
                Entry e = set.getEntryForIndex(i);
                String text = formatter != null
                        ? formatter.getFormattedValue(e.getY(), e, dataSetIndex, viewPortHandler)
                        : String.valueOf(e.getY());
                canvas.drawText(text, xs[i], ys[i] - dp(6f), paint);
            }
        }
    }

    private void drawDescription(Canvas canvas) {
        if (!description.isEnabled() || description.getText() == null) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(description.getTextColor());
        paint.setTextSize(dp(description.getTextSize()));
        paint.setTextAlign(description.getTextAlign());
        float x;
        if (description.getTextAlign() == Paint.Align.LEFT) {
            x = getPaddingLeft() + dp(8f);
        } else if (description.getTextAlign() == Paint.Align.CENTER) {
            x = getWidth() / 2f;
        } else {
            x = getWidth() - getPaddingRight() - dp(8f);
        }
        canvas.drawText(description.getText(), x, getHeight() - getPaddingBottom() - dp(4f), paint);
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        float box = paint.getTextSize();
        float x = getPaddingLeft() + dp(8f);
        float baseline = getHeight() - getPaddingBottom() - dp(4f);
        for (ILineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            canvas.drawRect(x, baseline - box, x + box, baseline, paint);
            x += box + dp(4f);
            String label = set.getLabel() == null ? "" : set.getLabel();
            paint.setColor(legend.getTextColor());
            canvas.drawText(label, x, baseline, paint);
            x += paint.measureText(label) + dp(12f);
        }
    }
}

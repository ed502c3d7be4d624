/*
 * Builds a new bitmap the size of the source, fills a rounded-rectangle path with a shader that
 * samples the source, and returns the new bitmap after recycling the original. key() encodes the
 * radius and all four corner flags, so Picasso's cache keeps images rounded in different ways
 * apart.
 */
package com.ixneren.dxkt.modules.studycenter.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds the corners of an image by a radius in pixels. All four
 * corners are rounded, or only those chosen in the order top left, top right, bottom left,
 * bottom right.
 */
public class RoundTransformation implements Transformation {

    private final int radius;
    private final boolean topLeft;
    private final boolean topRight;
    private final boolean bottomLeft;
    private final boolean bottomRight;

    public RoundTransformation(int radius) {
        // This constructor rounds all four corners by the same radius.
        this(radius, true, true, true, true);
    }

    public RoundTransformation(int radius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.radius = radius;
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        // Bitmap.getConfig() can return null, and that case falls back to ARGB_8888.
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        if (config == Bitmap.Config.RGB_565) {
            // transparent corners need an alpha channel
            config = Bitmap.Config.ARGB_8888;
        }
        Bitmap output = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The path covers exactly the bitmap's bounds, so CLAMP never gets to stretch edge pixels;
        // the shader simply maps source pixels one to one.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        float r = radius;
        // Path.addRoundRect reads x/y radius pairs clockwise from the top left: top left, top
        // right, bottom right, bottom left. That is why bottomRight comes before bottomLeft here,
        // unlike the constructor order. For example, radius 8 with only the top corners gives
        // {8,8,8,8,0,0,0,0}.
        float[] radii = {
                topLeft ? r : 0, topLeft ? r : 0,
                topRight ? r : 0, topRight ? r : 0,
                bottomRight ? r : 0, bottomRight ? r : 0,
                bottomLeft ? r : 0, bottomLeft ? r : 0};
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);

        // Picasso's Transformation contract requires recycling the source when a different bitmap
        // is returned. createBitmap always makes a new one here, so this branch always runs.
        if (output != source) {
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        // The four flags are joined with no separator. For example, radius 8 with only the top
        // corners gives round(radius=8, corners=truetruefalsefalse).
        return "round(radius=" + radius + ", corners=" + topLeft + topRight + bottomLeft + bottomRight + ")";
    }
}

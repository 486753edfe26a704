/*
 * Draws each frame's text twice with the same paint: first as a round-joined stroke with a
 * red-to-dark-red vertical gradient, then filled with a yellow-to-orange gradient on top, giving
 * outlined gradient text.
 */
package com.jd.lib.mylive.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class StrokeTextView extends TextView {

    /**
     * Set as the text color in every constructor, but both draw passes set a shader, which then
     * supplies the colors.
     */
    private static int defaultTextColor = 0xFFFAC43F;
    private float strokeWidth = 6;
    private int strokeStartColor = 0xFFB51E1E;
    private int strokeEndColor = 0xFF630909;
    private int fillStartColor = 0xFFFBD148;
    private int fillEndColor = 0xFFF4760A;

    public StrokeTextView(Context context) {
        super(context);
        setTextColor(defaultTextColor);
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTextColor(defaultTextColor);
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextColor(defaultTextColor);
    }

    public final void setStrokeWidth(float width) {
        // Takes effect on the next draw; this setter does not call invalidate itself.
        strokeWidth = width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeMiter(10);
        //gradient
        final LinearGradient gradient = new LinearGradient(0, 0, 0, getLineHeight(), strokeStartColor, strokeEndColor, Shader.TileMode.REPEAT);
        paint.setShader(gradient);

        paint.setStrokeWidth(strokeWidth);
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        //gradient
        final LinearGradient textColor = new LinearGradient(0, 0, 0, getLineHeight(), fillStartColor, fillEndColor, Shader.TileMode.REPEAT);
        paint.setShader(textColor);

        // The fill pass covers the inner half of the centered stroke, so with width 6 about 3px of
        // the outline shows around the glyphs.
        super.onDraw(canvas);
    }
}

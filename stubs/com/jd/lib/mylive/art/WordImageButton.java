// Stand-in for the missing art of an image button: its placeholder shape plus its word (android:contentDescription, one line per '\n') drawn on top.
package com.jd.lib.mylive.art;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

public class WordImageButton extends ImageButton {

    public WordImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWord(this, canvas);
    }

    /** White with a dark edge, so it reads on any colour; 12sp, smaller when the view is too small for it. */
    static void drawWord(View view, Canvas canvas) {
        CharSequence word = view.getContentDescription();
        if (word == null || view.getWidth() == 0) {
            return;
        }
        String[] lines = word.toString().split("\n");
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        float size = 12 * view.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(size);
        float widest = 1;
        for (String line : lines) {
            widest = Math.max(widest, paint.measureText(line));
        }
        paint.setTextSize(size * Math.min(1f, Math.min(view.getWidth() / widest, view.getHeight() / (size * 1.2f * lines.length))));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float y = (view.getHeight() - lineHeight * lines.length) / 2 - metrics.ascent;
        for (String line : lines) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(paint.getTextSize() / 5);
            paint.setColor(0xB0000000);
            canvas.drawText(line, view.getWidth() / 2f, y, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawText(line, view.getWidth() / 2f, y, paint);
            y += lineHeight;
        }
    }
}

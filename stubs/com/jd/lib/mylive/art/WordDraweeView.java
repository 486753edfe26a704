// Stand-in for the missing art of an image control that the code takes as a SimpleDraweeView: its placeholder shape (or the image it is given) plus its word (android:contentDescription) drawn on top.
package com.jd.lib.mylive.art;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class WordDraweeView extends SimpleDraweeView {

    public WordDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        WordImageButton.drawWord(this, canvas);
    }
}

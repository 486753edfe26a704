// Stand-in for the host app's SDK (not available here): how an image is shown (loading, failure and empty-URL images, rounding).
package com.weltetia.app.util.image;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;

public class JDDisplayImageOptions {

    /** Marks an image that was not chosen: the view keeps what it has. */
    private static final Object UNSET = new Object();
    /** The host's placeholder kinds are drawn as one plain light grey. */
    private static final int PLACEHOLDER_COLOR = 0xFFEEEEEE;

    private Object imageOnLoading = UNSET;
    private Object imageOnFail = UNSET;
    private Object imageForEmptyUri = UNSET;
    private JDRoundedBitmapDisplayer displayer;

    public JDDisplayImageOptions showImageOnLoading(int resId) {
        imageOnLoading = resId;
        return this;
    }

    public JDDisplayImageOptions showImageOnLoading(Drawable drawable) {
        imageOnLoading = drawable;
        return this;
    }

    public JDDisplayImageOptions showImageOnFail(int resId) {
        imageOnFail = resId;
        return this;
    }

    public JDDisplayImageOptions showImageOnFail(Drawable drawable) {
        imageOnFail = drawable;
        return this;
    }

    public JDDisplayImageOptions showImageForEmptyUri(int resId) {
        imageForEmptyUri = resId;
        return this;
    }

    public JDDisplayImageOptions showImageForEmptyUri(Drawable drawable) {
        imageForEmptyUri = drawable;
        return this;
    }

    /** A host placeholder kind, shown while loading, on failure and for an empty URL. */
    public JDDisplayImageOptions setPlaceholder(int placeholderType) {
        imageOnLoading = new ColorDrawable(PLACEHOLDER_COLOR);
        imageOnFail = imageOnLoading;
        imageForEmptyUri = imageOnLoading;
        return this;
    }

    public JDDisplayImageOptions displayer(JDRoundedBitmapDisplayer displayer) {
        this.displayer = displayer;
        return this;
    }

    public JDRoundedBitmapDisplayer getDisplayer() {
        return displayer;
    }

    public boolean hasImageOnLoading() {
        return imageOnLoading != UNSET;
    }

    public Drawable getImageOnLoading(Context context) {
        return toDrawable(context, imageOnLoading);
    }

    public boolean hasImageOnFail() {
        return imageOnFail != UNSET;
    }

    public Drawable getImageOnFail(Context context) {
        return toDrawable(context, imageOnFail);
    }

    public boolean hasImageForEmptyUri() {
        return imageForEmptyUri != UNSET;
    }

    public Drawable getImageForEmptyUri(Context context) {
        return toDrawable(context, imageForEmptyUri);
    }

    /** The chosen image as a Drawable (null for none or resource 0). */
    private static Drawable toDrawable(Context context, Object image) {
        if (image instanceof Integer) {
            int resId = (Integer) image;
            return resId == 0 ? null : context.getResources().getDrawable(resId, context.getTheme());
        }
        if (image instanceof Drawable) {
            // A fresh copy each time: one Drawable must not sit in two places.
            Drawable.ConstantState state = ((Drawable) image).getConstantState();
            return state != null ? state.newDrawable(context.getResources()) : (Drawable) image;
        }
        return null;
    }
}

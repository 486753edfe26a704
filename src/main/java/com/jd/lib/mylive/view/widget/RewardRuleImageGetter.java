/*
 * Loads the images referenced in reward-rule HTML as drawables from the dialog's resources, with
 * bounds adjusted to sit inline with the text.
 */
package com.jd.lib.mylive.view.widget;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.weltetia.jdsdk.utils.DPIUtil;

final class RewardRuleImageGetter implements Html.ImageGetter {
    final RewardRuleDialog dialog;

    RewardRuleImageGetter(RewardRuleDialog dialog) {
        this.dialog = dialog;
    }

    // The img source in the rule HTML is a drawable resource id.
    @Override
    public final Drawable getDrawable(String source) {
        // A non-numeric source makes Integer.parseInt throw NumberFormatException.
        Drawable drawable = this.dialog.activity.getResources().getDrawable(Integer.parseInt(source));
        // The bounds shift the image up 5 dp and widen it by 5 dp. For a 40 × 40 px drawable where
        // 5 dp is about 10 px, the bounds become about (0, −10, 50, 40).
        drawable.setBounds(DPIUtil.dip2px(0.0f), DPIUtil.dip2px(-5.0f), drawable.getIntrinsicWidth() + DPIUtil.dip2px(5.0f), drawable.getIntrinsicHeight());
        return drawable;
    }
}

/*
 * Turns the src of an img tag in the rules HTML into a drawable for Html.fromHtml.
 */
package com.jd.lib.mylive.view.widget;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.weltetia.jdsdk.utils.DPIUtil;

final class RuleImageGetter implements Html.ImageGetter {
    final RewardDialog owner;

    RuleImageGetter(RewardDialog owner) {
        this.owner = owner;
    }

    @Override
    public final Drawable getDrawable(String source) {
        // the img source holds a drawable resource id
        int id = Integer.parseInt(source);
        // getDrawable resolves the id against the activity's resources, so the dialog must still
        // hold its activity when the rules text is built.
        Drawable drawable = owner.activity.getResources().getDrawable(id);
        // Bounds run from -5dp to the intrinsic height minus 3dp vertically, which lifts the icon
        // to sit in line with the text, and 2dp of width is added on the right.
        drawable.setBounds(DPIUtil.dip2px(0), DPIUtil.dip2px(-5), drawable.getIntrinsicWidth() + DPIUtil.dip2px(2),
                drawable.getIntrinsicHeight() - DPIUtil.dip2px(3));
        return drawable;
    }
}

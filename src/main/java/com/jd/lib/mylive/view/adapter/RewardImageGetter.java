/*
 * Turns the img sources in the price text into drawables sized for inline text; each source is a
 * resource id written as a decimal string.
 */
package com.jd.lib.mylive.view.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.weltetia.jdsdk.utils.DPIUtil;

final class RewardImageGetter implements Html.ImageGetter {

    final RewardGiftAdapter adapter;

    RewardImageGetter(RewardGiftAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Drawable getDrawable(String source) {
        // A source that is not a decimal integer throws NumberFormatException.
        int rId = Integer.parseInt(source);
        Drawable drawable = adapter.context.getResources().getDrawable(rId);
        // The top edge at -5dp lifts the icon, and both width and height end up 2dp larger than
        // intrinsic. A 30px-tall icon at 3x density spans -15 to 21, which is 36px.
        drawable.setBounds(DPIUtil.dip2px(0.0F), DPIUtil.dip2px(-5.0F), drawable.getIntrinsicWidth() + DPIUtil.dip2px(2.0F), drawable.getIntrinsicHeight() - DPIUtil.dip2px(3.0F));
        return drawable;
    }
}

/*
 * Shows up to three small round avatar images that overlap in a row, fed a list of image URLs
 * through setIcons. The two-argument constructor builds the three icons, each 24dp square with a
 * circle mask and a thin border, and offsets them 8dp apart. setIcons picks how many icons to show
 * from the list size and fills them in reverse order, so the first URL lands in the rightmost
 * visible slot. For lists of three or more it remembers the first URL and skips repeat loads.
 */
package com.jd.lib.mylive.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public class AudienceIconsLayout extends RelativeLayout {
    private Context context;
    private SimpleDraweeView leftIcon;
    private SimpleDraweeView middleIcon;
    private SimpleDraweeView rightIcon;
    private String lastFirstUrl;

    public AudienceIconsLayout(Context context) {
        // This constructor neither stores context nor creates the icons, so setIcons on such an
        // instance finds them null and hides the layout.
        super(context, null);
    }

    public AudienceIconsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        leftIcon = createIcon();
        middleIcon = createIcon();
        rightIcon = createIcon();
        LayoutParams middleLayoutParams = (LayoutParams) middleIcon.getLayoutParams();
        LayoutParams rightLayoutParams = (LayoutParams) rightIcon.getLayoutParams();
        middleLayoutParams.leftMargin = DPIUtil.dip2px(8);
        // The middle icon sits 8dp and the right icon 16dp from the left edge, so with 24dp icons
        // each one overlaps its neighbour by 16dp.
        rightLayoutParams.leftMargin = DPIUtil.dip2px(8 + 8);
        addView(leftIcon);
        addView(middleIcon);
        addView(rightIcon);
    }

    /**
     * Reads the context field, so it can only run after the constructor has stored it.
     */
    private SimpleDraweeView createIcon() {
        SimpleDraweeView icon = new SimpleDraweeView(context);
        LayoutParams lp = new LayoutParams(DPIUtil.dip2px(24), DPIUtil.dip2px(24));
        icon.setLayoutParams(lp);
        RoundingParams roundingParams = RoundingParams.asCircle();
        roundingParams.setRoundAsCircle(true);
        roundingParams.setBorder(0xEEFFFFFF, (float) DPIUtil.dip2px(1));
        icon.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        icon.getHierarchy().setRoundingParams(roundingParams);
        return icon;
    }

    public final void setIcons(List<String> urls) {
        if (urls == null || urls.size() <= 0) {
            setVisibility(View.GONE);
            return;
        }
        if (leftIcon == null || middleIcon == null || rightIcon == null) {
            setVisibility(View.GONE);
            return;
        }
        // Example: with urls [a, b] the left icon shows b and the middle icon shows a; with [a, b,
        // c, d] left shows c, middle shows b, right shows a, and d is not used.
        int size = urls.size();
        if (size < 2) {
            middleIcon.setVisibility(View.GONE);
            rightIcon.setVisibility(View.GONE);
            leftIcon.setVisibility(View.VISIBLE);
            loadIcon(urls.get(0), leftIcon);
            lastFirstUrl = null;
        } else if (size < 3) {
            rightIcon.setVisibility(View.GONE);
            leftIcon.setVisibility(View.VISIBLE);
            middleIcon.setVisibility(View.VISIBLE);
            loadIcon(urls.get(1), leftIcon);
            loadIcon(urls.get(0), middleIcon);
            lastFirstUrl = null;
        } else {
            // With three or more URLs, all loads are skipped while the first URL matches the last
            // one shown. Shorter lists clear lastFirstUrl so the next long list reloads.
            if (!urls.get(0).equals(lastFirstUrl)) {
                leftIcon.setVisibility(View.VISIBLE);
                middleIcon.setVisibility(View.VISIBLE);
                rightIcon.setVisibility(View.VISIBLE);
                loadIcon(urls.get(2), leftIcon);
                loadIcon(urls.get(1), middleIcon);
                loadIcon(urls.get(0), rightIcon);
                lastFirstUrl = urls.get(0);
            }
        }
    }

    /**
     * A null or empty URL is skipped, so the view keeps whatever image it had before.
     */
    private static void loadIcon(String url, SimpleDraweeView imageView) {
        if (!TextUtils.isEmpty(url)) {
            JDImageUtils.displayImage(url, imageView,
                    new JDDisplayImageOptions().setPlaceholder(18).displayer(new JDRoundedBitmapDisplayer(200)));
        }
    }
}

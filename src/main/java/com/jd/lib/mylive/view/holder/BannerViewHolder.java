/*
 * Rebuilds the row's images on every bind, one equal-width image per item, each tagged with its
 * index so that one shared click handler can find its item. The row position arrives separately
 * through setPosition.
 */
package com.jd.lib.mylive.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.model.entity.BannerEntity;
import com.jd.lib.mylive.view.adapter.ProductBagAdapter;
import com.jd.lib.mylive.view.widget.ProductBagView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * Banner row of the product bag: one image per banner item, side by side. A tap first reports the
 * row position and item index to the listener (the bag keeps them for the coupon answer), then
 * hands the item to the bag.
 */
public final class BannerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private LinearLayout layout;
    private ProductBagAdapter.OnItemActionListener listener;
    private ProductBagView productBag;
    private BannerEntity banner;
    private int position;

    public BannerViewHolder(LinearLayout itemView, ProductBagAdapter.OnItemActionListener listener, ProductBagView productBag) {
        super(itemView);
        this.layout = itemView;
        this.listener = listener;
        this.productBag = productBag;
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // The row has a fixed 80dp height, and each image fills it.
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(80f)));
    }

    public final void bind(BannerEntity entity) {
        banner = entity;
        // The old images are removed first, so a null banner or item list leaves an empty row.
        layout.removeAllViews();
        if (entity == null || entity.items == null) {
            return;
        }
        for (int i = 0; i < entity.items.size(); i++) {
            BannerEntity.BannerItem item = entity.items.get(i);
            SimpleDraweeView image = new SimpleDraweeView(layout.getContext());
            // Width 0 with weight 1 splits the row evenly; for example, three items take a third
            // each.
            image.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            // The boxed Integer index is read back in onClick.
            image.setTag(i);
            // A coupon already received is dimmed.
            image.setAlpha(item.type == 4 && item.received == 1 ? 0.5f : 1f);
            JDImageUtils.displayImage(item.img, image);
            image.setOnClickListener(this);
            layout.addView(image);
        }
    }

    /**
     * The adapter must call this for each bind; otherwise onClick reports the earlier position, or
     * 0 at first.
     */
    public final void setPosition(int pos) {
        position = pos;
    }

    @Override
    public final void onClick(View v) {
        if (banner == null || productBag == null) {
            return;
        }
        // The tag holds the index from the last bind, so it matches banner.items for the banner
        // bound last.
        int index = (Integer) v.getTag();
        if (listener != null) {
            listener.onItemAction(position, index);
        }
        // This runs after the listener, so the bag already holds the position and index when it
        // handles the item.
        productBag.onBannerClick(banner.items.get(index));
    }
}

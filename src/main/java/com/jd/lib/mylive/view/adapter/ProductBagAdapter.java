/*
 * Drives a RecyclerView list of mixed goods, shop and banner entries on top of
 * HeaderFooterAdapter, supplying its item-level create, bind, count and type methods.
 * getItemDataViewType maps each entity class to a numeric type code, and createItemViewHolder
 * builds the holder for that code. bindItemViewHolder casts holder and entity back using the same
 * code, so the three switches must stay in step. Every holder receives the ProductBagView, and
 * banner holders also get the action listener as it stands when they are created.
 * updateCouponState edits one banner item in place and redraws only that row.
 */
package com.jd.lib.mylive.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jd.lib.mylive.R;
import com.jd.lib.mylive.model.entity.BannerEntity;
import com.jd.lib.mylive.model.entity.IEntity;
import com.jd.lib.mylive.model.entity.VideoPWGoodsEntity;
import com.jd.lib.mylive.model.entity.VideoPWShopEntity;
import com.jd.lib.mylive.view.holder.BannerViewHolder;
import com.jd.lib.mylive.view.popup.ProductBagWindow;
import com.jd.lib.mylive.view.popup.ShopViewHolder;
import com.jd.lib.mylive.view.widget.ProductBagView;
import com.weltetia.common.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public final class ProductBagAdapter extends HeaderFooterAdapter {

    /**
     * Handed only to banner holders; the meaning of type and pos is set by BannerViewHolder.
     */
    public interface OnItemActionListener {

        void onItemAction(int type, int pos);
    }

    private Context context;
    /**
     * Null until the first setData call. The count treats null as empty.
     */
    private List<IEntity> items;
    private ProductBagView bagView;
    private OnItemActionListener listener;


    /**
     * The context is read from the view, so bagView must not be null.
     */
    public ProductBagAdapter(ProductBagView bagView) {
        this.bagView = bagView;
        this.context = this.bagView.getContext();
    }

    /**
     * Copies into the adapter's own list, so later edits to the argument show only after another
     * setData. A null argument throws from addAll.
     */
    public final void setData(List<IEntity> items) {
        if (this.items == null) {
            this.items = new ArrayList<IEntity>();
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Keeps the list object for reuse by a later setData, and notifies even if setData was never
     * called.
     */
    public final void clearData() {
        if (this.items != null) {
            this.items.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * pos must index a BannerEntity and itemPos one of its items, or the cast or get throws.
     * Status 2 sets the item's status to 0, and every other status marks it received. Only row pos
     * is notified.
     */
    public final void updateCouponState(int pos, int itemPos, int status) {
        Log.d("MMM", "updateCouponState, position: " + pos + " | index: " + itemPos);
        BannerEntity entity = (BannerEntity) items.get(pos);
        BannerEntity.BannerItem item = entity.items.get(itemPos);
        switch (status) {
            case 0:
                item.received = 1;
                break;
            case 1:
                item.received = 1;
                break;
            case 2:
                item.status = 0;
                break;
            default:
                item.received = 1;
                break;
        }
        notifyItemChanged(pos);
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // A type code with no case leaves the holder null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 10003:
                holder = new ProductBagWindow(ImageUtil.inflate(context, R.layout.view_videolive_popwindow_product, parent, false), bagView);
                break;
            case 10004:
                holder = new ShopViewHolder(ImageUtil.inflate(context, R.layout.view_videolive_popwindow_shop, parent, false), bagView);
                break;
            case 10005:
                // Banner rows use no layout file. The holder gets a bare LinearLayout and the
                // listener set at this moment.
                holder = new BannerViewHolder(new LinearLayout(context), listener, bagView);
                break;
        }
        return holder;
    }

    @Override
    public final void bindItemViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
        final IEntity data = items.get(pos);
        // The type is recomputed from the entity, so each cast below matches the holder built for
        // the same code.
        switch (getItemDataViewType(pos)) {
            case 10003:
                ((ProductBagWindow) holder).bind((VideoPWGoodsEntity) data);
                break;
            case 10004:
                ((ShopViewHolder) holder).bind((VideoPWShopEntity) data);
                break;
            case 10005:
                ((BannerViewHolder) holder).bind((BannerEntity) data);
                ((BannerViewHolder) holder).setPosition(pos);
                break;
        }
    }

    @Override
    public final int getItemDataCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final int getItemDataViewType(int position) {
        // Shop is tested first, then banner, then goods, so an entity matching several classes
        // gets the first matching code. An entity matching none yields -1.
        int result = -1;
        IEntity data = items.get(position);
        if (data instanceof VideoPWShopEntity) {
            result = 10004;
        } else if (data instanceof BannerEntity) {
            result = 10005;
        } else if (data instanceof VideoPWGoodsEntity) {
            result = 10003;
        }
        return result;
    }

    public final void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }
}

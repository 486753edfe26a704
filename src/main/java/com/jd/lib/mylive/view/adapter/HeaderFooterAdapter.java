/*
 * Base RecyclerView adapter that places an optional header view before a subclass's data rows and
 * an optional footer view after them. It maps adapter positions to data positions by subtracting
 * one when a header exists. It routes the reserved types 10001 and 10002 to holders that wrap the
 * supplied views as is, and hands every other type to the subclass's createItemViewHolder and
 * bindItemViewHolder.
 */
package com.jd.lib.mylive.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_HEADER = 10001;
    private final int VIEW_TYPE_FOOTER = 10002;

    private View headerView;
    private View footerView;

    public final void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public final void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public final View getHeaderView() {
        return headerView;
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                holder = new HeaderFooterViewHolder(headerView);
                break;
            case VIEW_TYPE_FOOTER:
                holder = new HeaderFooterViewHolder(footerView);
                break;
            default:
                holder = createItemViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        switch (getItemViewType(position)) {
            case VIEW_TYPE_HEADER:
            case VIEW_TYPE_FOOTER:
                // Header and footer views are shown as supplied and are never bound.
                break;
            default: {
                bindItemViewHolder(holder, position - (headerView == null ? 0 : 1));
            }
            break;
        }
    }

    public final int getItemCount() {
        // With a header, 3 data rows and a footer, the count is 5: position 0 is the header,
        // positions 1 to 3 are data rows 0 to 2, and position 4 is the footer.
        return (headerView == null ? 0 : 1) + getItemDataCount() + (footerView == null ? 0 : 1);
    }

    @Override
    public final int getItemViewType(int position) {
        if (position == 0 && headerView != null) {
            return VIEW_TYPE_HEADER;
        }
        if (position == getItemCount() - 1 && footerView != null) {
            return VIEW_TYPE_FOOTER;
        }
        // Subclass types must avoid 10001 and 10002, or onCreateViewHolder would hand them header
        // or footer holders.
        return getItemDataViewType(position - (headerView == null ? 0 : 1));
    }

    public abstract int getItemDataCount();

    public abstract int getItemDataViewType(int position);

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public final class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

}

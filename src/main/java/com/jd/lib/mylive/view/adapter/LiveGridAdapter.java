/*
 * Backs a grid of at most four recommended live items, copying the first four entries of the list
 * passed at construction into its own list. getView reuses a cell's views through a holder kept in
 * the view tag, then fills the image and title from the entity. It also puts a
 * GridItemClickListener on the image, carrying the item's position.
 */
package com.jd.lib.mylive.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.model.entity.LiveItemEntity;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.List;

public final class LiveGridAdapter extends BaseAdapter {
    Context context;
    private List<LiveItemEntity> items = new ArrayList<>();

    public LiveGridAdapter(Context context, List<LiveItemEntity> items) {
        this.context = context;
        if(items != null) {
            List<LiveItemEntity> list = items;
            // subList is a view of the caller's list; addAll copies its elements out, so the
            // adapter does not keep that view. A null list leaves the grid empty.
            if(items.size() > 4) {
                list = items.subList(0, 4);
            }
            this.items.clear();
            this.items.addAll(list);
        }
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        // An out-of-range position returns an empty string rather than null or an exception.
        if(position >= 0 && position <= items.size() - 1) {
            return items.get(position);
        }
        return "";
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if(convertView == null) {
            convertView = ImageUtil.inflate(context, R.layout.activity_video_live_room_recommend_end_live_grid_view_item, null);

            holder = new GridViewHolder();
            holder.imageView = (SimpleDraweeView)convertView.findViewById(R.id.leplayer_grid_view_img);
            holder.titleView = (TextView)convertView.findViewById(R.id.leplayer_grid_view_txt);

            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder)convertView.getTag();
        }

        LiveItemEntity entity = items.get(position);
        if(entity != null) {
            JDImageUtils.displayImage(entity.indexImage, holder.imageView, new JDDisplayImageOptions().setPlaceholder(19));
            holder.titleView.setText(entity.title);

            // The click target is the image, not the whole cell. A fresh listener on each call
            // keeps the position matched to the reused cell.
            holder.imageView.setOnClickListener(new GridItemClickListener(this, entity, position));
        }

        return convertView;
    }

    private final class GridViewHolder {
        SimpleDraweeView imageView;
        TextView titleView;
    }
}

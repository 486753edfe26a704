/*
 * Feeds a grid with at most four recommended live items, showing each item's image and a per-cell
 * click handler. The constructor copies up to the first four entries into the adapter's own list,
 * so later changes to the caller's list do not reach the grid. getView reuses inflated cells
 * through a holder kept in the view tag. It binds a LiveRecommendClickListener that reads the
 * adapter's context and click listener back through package access.
 */
package com.jd.lib.mylive.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.model.entity.LiveItemEntity;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频直播间推荐直播适配器
 */
public final class LiveRecommendAdapter extends BaseAdapter {

    /**
     * Owned list that is never null, so getCount needs no null check.
     */
    private List<LiveItemEntity> items = new ArrayList<LiveItemEntity>();
    /**
     * Package-visible with the field below so LiveRecommendClickListener can run the jump and then
     * notify the caller.
     */
    Context context;
    View.OnClickListener clickListener;

    public LiveRecommendAdapter(Context context, List<LiveItemEntity> items, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        if (items != null) {
            this.items.clear();
            // Caps the grid at four items: six items in keeps indices 0 to 3, while three items in
            // are copied whole. A null list leaves the grid empty.
            this.items.addAll(items.size() > 4 ? items.subList(0, 4) : items);
        }
    }

    private final class ViewHolder {
        SimpleDraweeView image;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Out-of-range positions return an empty string instead of throwing; with 4 items, both -1
        // and 4 take this branch.
        return position < 0 || position > items.size() - 1 ? "" : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // First use of a cell inflates it without a parent and caches the image view in a holder
        // kept as the tag, so recycled cells skip findViewById.
        if (convertView == null) {
            convertView = ImageUtil.inflate(context, R.layout.activity_video_live_room_recommend_live_grid_view_item, null);
            holder = new ViewHolder();
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.leplayer_grid_view_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LiveItemEntity entity = this.items.get(position);
        // Nothing is bound for a null entry.
        if (entity != null) {
            JDImageUtils.displayImage(entity.indexImage, holder.image, new JDDisplayImageOptions().setPlaceholder(19));

            // A new listener on every bind captures this cell's current entity and position, so a
            // recycled cell fires for the item it now shows.
            holder.image.setOnClickListener(new LiveRecommendClickListener(this, entity, position));
        }
        return convertView;
    }
}

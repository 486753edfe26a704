/*
 * Backs a grid of reward gifts for one gift type, sizing each cell and showing a name, an icon and
 * a price. A gift's status chooses between the real gift and a locked placeholder. Its isSelected
 * flag chooses the highlighted background and, for available gifts, the animated image instead of
 * the static icon. Taps go to RewardGiftClickListener, which changes isSelected and selectedIndex
 * and restyles the tapped cell directly through its holder. The price text embeds a drawable
 * resolved by RewardImageGetter. The context must be an Activity, because cell width depends on
 * its requested orientation.
 */
package com.jd.lib.mylive.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.model.entity.RewardGiftEntity;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.sdk.oklog.OKLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播打赏 - 礼物列表适配器
 */
public final class RewardGiftAdapter extends BaseAdapter {

    /**
     * Reports a tap with the adapter's type, the tapped index, whether the gift is available
     * (status 1), and the entity.
     */
    public interface OnRewardSelectedListener {

        void onRewardSelected(int type, int index, boolean isGift, RewardGiftEntity entity);
    }

    /**
     * Cached views for one cell, package-visible so the click listener can restyle the cell
     * without a rebind.
     */
    final class ViewHolder {
        LinearLayout container;
        SimpleDraweeView iconView;
        TextView nameView;
        TextView priceView;
    }

    private LayoutInflater inflater;
    /**
     * Fixed cell height in pixels from the caller; the width is computed from orientation.
     */
    private int itemHeight;
    public int type;
    public List<RewardGiftEntity> gifts = new ArrayList<RewardGiftEntity>();
    /**
     * Index of the last tapped cell, where -1 means none. The click listener ignores taps on this
     * index.
     */
    public int selectedIndex = -1;
    Context context;
    OnRewardSelectedListener listener;

    /**
     * gifts must not be null. Its entries are copied by reference, so isSelected changes made here
     * are seen by anyone holding the same entity objects.
     */
    public RewardGiftAdapter(Context context, int type, List<RewardGiftEntity> gifts, int itemHeight, OnRewardSelectedListener listener) {
        this.context = context;
        this.gifts.clear();
        this.gifts.addAll(gifts);
        this.itemHeight = itemHeight;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final int getCount() {
        return gifts.size();
    }

    @Override
    public final Object getItem(int position) {
        // Out-of-range positions return an empty string instead of an entity.
        return position < 0 || position > gifts.size() - 1 ? "" : gifts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        final int width;
        // Width and layout params are set only when a cell is inflated; recycled cells keep the
        // size they got then.
        if (convertView == null) {
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_video_live_room_reward_gridview_item, parent, false);
            holder.container = (LinearLayout) convertView;
            holder.nameView = (TextView) convertView.findViewById(R.id.leplayer_reward_gift_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.leplayer_reward_gift_price);
            holder.iconView = (SimpleDraweeView) convertView.findViewById(R.id.leplayer_reward_gift_icon);
            FontsUtil.changeTextFont(holder.priceView);
            // 竖屏每行4个，否则每行8个
            if (((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                // Screen width minus 22dp of padding and three 15dp gaps, shared by four cells. On
                // a 1080px screen at 3x density, this gives (1080 - 66 - 135) / 4 = 219 px.
                width = (DPIUtil.getDefaultDisplay().getWidth() - DPIUtil.dip2px(22.0F) - DPIUtil.dip2px(15.0F) * 3) / 4;
                OKLog.d("MMM", "LANDSCAPE " + width);
            } else {
                // Same calculation with seven 4dp gaps and eight cells. A 1920px width at 3x
                // density gives (1920 - 66 - 84) / 8 = 221 px after integer division.
                width = (DPIUtil.getDefaultDisplay().getWidth() - DPIUtil.dip2px(22.0F) - DPIUtil.dip2px(4.0F) * 7) / 8;
                OKLog.d("MMM", "PORTRAIT " + width);
            }
            convertView.setLayoutParams(new AbsListView.LayoutParams(width, itemHeight));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RewardGiftEntity entity = gifts.get(position);
        if (entity != null) {
            // Status 1 means the gift is available; any other status shows the placeholder label
            // and the lock image below.
            if (entity.status == 1) {
                holder.nameView.setText(entity.name);
                // Both background branches must set or clear the background, because a recycled
                // cell may still carry the previous cell's highlight.
                if (entity.isSelected) {
                    holder.container.setBackgroundResource(R.drawable.leplayer_reward_gift_bg_selected);
                    JDImageUtils.displayImage(entity.gif, holder.iconView,
                            new JDDisplayImageOptions().showImageOnFail(R.drawable.leplayer_reward_gift_default)
                                    .showImageForEmptyUri(R.drawable.leplayer_reward_gift_default)
                                    .showImageOnLoading(R.drawable.leplayer_reward_gift_default));
                } else {
                    holder.container.setBackgroundResource(0);
                    JDImageUtils.displayImage(entity.icon, holder.iconView,
                            new JDDisplayImageOptions().showImageOnFail(R.drawable.leplayer_reward_gift_default)
                                    .showImageForEmptyUri(R.drawable.leplayer_reward_gift_default)
                                    .showImageOnLoading(R.drawable.leplayer_reward_gift_default));
                }
                // Only a positive parsed price is shown; otherwise the price view is hidden.
                long price = LiveUtils.parseLongOrDefault(entity.price);
                if (price > 0) {
                    holder.priceView.setTextColor(0xFFFEF49C);
                    // The img src is the small icon's resource id written in decimal, which
                    // RewardImageGetter parses back into a drawable. A price of 50 renders as the
                    // icon, a space, then 50.
                    holder.priceView.setText(Html.fromHtml("<img src='" + R.drawable.leplayer_reward_bone_small + "'/>" + " " + price,
                            new RewardImageGetter(this), null));
                    holder.priceView.setVisibility(View.VISIBLE);
                } else {
                    holder.priceView.setVisibility(View.GONE);
                }
            } else {
                holder.nameView.setText("敬请期待");
                if (entity.isSelected) {
                    holder.container.setBackgroundResource(R.drawable.leplayer_reward_gift_bg_selected);
                } else {
                    holder.container.setBackgroundResource(0);
                }
                JDImageUtils.displayImage("res:///" + R.drawable.leplayer_reward_gift_locked, holder.iconView);
                holder.priceView.setVisibility(View.GONE);
            }
            // Rebound on every getView so the listener holds this cell's current position, entity
            // and holder.
            convertView.setOnClickListener(new RewardGiftClickListener(this, position, entity, holder));
        }
        return convertView;
    }
}

/*
 * Handles a tap on one gift cell and records the tapped index as the adapter's selection. For
 * available gifts it toggles the selected flag; for locked gifts it forces the flag on and shows a
 * centred toast. It restyles the cell through the saved holder without notifying the adapter, then
 * reports the choice to the adapter's listener.
 */
package com.jd.lib.mylive.view.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.jd.lib.mylive.R;
import com.jd.lib.mylive.model.entity.RewardGiftEntity;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;

final class RewardGiftClickListener implements View.OnClickListener {

    final RewardGiftAdapter adapter;
    final int position;
    final RewardGiftEntity entity;
    final RewardGiftAdapter.ViewHolder holder;

    RewardGiftClickListener(RewardGiftAdapter adapter, int position, RewardGiftEntity entity, RewardGiftAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // A repeated tap on the already-selected index does nothing, so the listener fires at most
        // once per change of index. Other cells' isSelected flags are left as they are.
        if (position != adapter.selectedIndex) {
            adapter.selectedIndex = position;
            if (entity.status == 1) {
                // The flag flips rather than being set. A gift that is still flagged from an
                // earlier tap becomes unselected when tapped again after another cell was chosen.
                if (entity.isSelected) { //选中 - 跳至未选中状态
                    entity.isSelected = false;
                    holder.container.setBackgroundResource(0);
                    JDImageUtils.displayImage(entity.icon, holder.iconView, new JDDisplayImageOptions().setPlaceholder(18));
                } else { //未选中 - 跳至选中状态
                    entity.isSelected = true;
                    holder.container.setBackgroundResource(R.drawable.leplayer_reward_gift_bg_selected);
                    JDImageUtils.displayImage(entity.gif, holder.iconView, new JDDisplayImageOptions().setPlaceholder(18));
                }
            } else { //敬请期待
                entity.isSelected = true;
                holder.container.setBackgroundResource(R.drawable.leplayer_reward_gift_bg_selected);
                // A toast with a custom layout, centred on screen, shows for a short time when a
                // locked gift is tapped.
                final Toast toast = new Toast(adapter.context);
                toast.setView(LayoutInflater.from(adapter.context).inflate(R.layout.leplayer_reward_toast_locked_layout, null));
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            if (adapter.listener != null) {
                // The third argument is true only for status 1, so the receiver can tell real
                // gifts from locked ones.
                adapter.listener.onRewardSelected(adapter.type, position, entity.status == 1, entity);
            }
        }
    }
}

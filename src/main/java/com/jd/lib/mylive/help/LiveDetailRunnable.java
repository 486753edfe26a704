/*
 * Copies a fetched live detail's anchor data into the LiveSkinManager's views when run. The skin
 * panel gets the room info and, when known, the title and goods count. In anchor-initial skin mode
 * the VOD anchor layout is hidden and nothing more is filled in. Otherwise the avatar, name,
 * location, header click and follow button are set. Every view is read straight off the room and
 * may be null, so each one is checked before use.
 */
package com.jd.lib.mylive.help;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.mylive.model.entity.LiveDetailEntity;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

final class LiveDetailRunnable implements Runnable {
    final LiveDetailEntity entity;
    final LiveSkinManager liveRoom;

    LiveDetailRunnable(LiveSkinManager liveRoom, LiveDetailEntity liveDetailEntity) {
        this.liveRoom = liveRoom;
        this.entity = liveDetailEntity;
    }

    @Override
    public void run() {
        int widthSpec;
        // Without a skin panel nothing is updated, not even the anchor views that don't depend on
        // it.
        if (this.liveRoom.skinPanel != null) {
            // The location comes from the room, not from the entity; the other values come from
            // the fetched detail.
            this.liveRoom.skinPanel.setRoomInfo(this.entity.authorId, this.entity.userPic, this.entity.userName, this.liveRoom.location, this.entity.isFocus);
            if (!TextUtils.isEmpty(this.liveRoom.liveTitle) && this.liveRoom.roomNameText != null) {
                this.liveRoom.roomNameText.setText(this.liveRoom.liveTitle);
            }
            // The count is set only for a positive skuNum; for example skuNum 3 shows "3".
            if (this.liveRoom.skuNum > 0 && this.liveRoom.skinPanel != null) {
                this.liveRoom.skinPanel.setProductCount("" + this.liveRoom.skuNum);
            }
            // Anchor-initial mode only hides the VOD anchor layout, and both paths return, so the
            // avatar, name, location and follow button keep whatever they showed before.
            if (this.liveRoom.skinMode == LiveSkinManager.SKIN_MODE_ANCHOR_INITIAL) {
                if (this.liveRoom.anchorLayoutForVod != null) {
                    this.liveRoom.anchorLayoutForVod.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            if (this.liveRoom.anchorImage != null) {
                JDImageUtils.displayImage(this.entity.userPic, this.liveRoom.anchorImage, new JDDisplayImageOptions().setPlaceholder(18));
            }
            if (!TextUtils.isEmpty(this.entity.userName) && this.liveRoom.anchorName != null) {
                this.liveRoom.anchorName.setText(this.entity.userName);
                // Measuring with UNSPECIFIED gives the name's full unclipped width, which is then
                // capped when layout params exist: a 180 dp name gets a 140 dp width, while a 100
                // dp name keeps its own.
                widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                this.liveRoom.anchorName.measure(widthSpec, widthSpec);
                int maxWidth = this.liveRoom.anchorName.getMeasuredWidth();
                if (this.liveRoom.anchorName.getLayoutParams() != null && maxWidth > DPIUtil.dip2px(140.0f)) {
                    this.liveRoom.anchorName.getLayoutParams().width = DPIUtil.dip2px(140.0f);
                }
            }
            if (!TextUtils.isEmpty(this.liveRoom.location) && this.liveRoom.anchorLocation != null) {
                this.liveRoom.anchorLocation.setText(this.liveRoom.location);
            }
            if (this.liveRoom.anchorLayoutForVod != null) {
                // The click listener is handed this runnable, so it reaches the entity and the
                // room through it.
                this.liveRoom.anchorLayoutForVod.setOnClickListener(new AnchorHeadClickListener(this));
                this.liveRoom.anchorLayoutForVod.setVisibility(View.VISIBLE);
            }
            if (this.liveRoom.anchorFollowBtn != null) {
                // A followState of 1 hides the follow button; any other value, including 0, shows
                // it.
                if (this.liveRoom.followState == 1) {
                    this.liveRoom.anchorFollowBtn.setVisibility(View.GONE);
                } else {
                    this.liveRoom.anchorFollowBtn.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}

/*
 * Supplies the two pages of the live room pager. Building the skin page inflates its layout,
 * stores each child view on the shared LiveSkinView and registers that skin as click listener. It
 * then creates the comment list and replays state that arrived before the page existed: buffered
 * comments, audience icons, the popup sku, lotteries, notice text and counts. Later skin code that
 * reads these fields depends on page 1 having been instantiated.
 */
package com.jd.lib.mylive.view.widget;

import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.model.entity.CommentEntity;
import com.jd.lib.mylive.view.adapter.CommentAdapter;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.FontsUtil;

final class LiveRoomPagerAdapter extends PagerAdapter {
    final LiveSkinView widget;

    LiveRoomPagerAdapter(LiveSkinView liveSkinView) {
        this.widget = liveSkinView;
    }

    @Override
    public final int getCount() {
        // The count is fixed at two, and instantiateItem builds views only for positions 0 and 1.
        return 2;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the page view itself, because instantiateItem returns the view
        // it adds.
        return view == object;
    }

    @Override
    public final float getPageWidth(int position) {
        // Each page fills the whole pager width.
        return 1.0f;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The object passed in is the view that instantiateItem returned, and it is removed only
        // when the container is a ViewPager.
        if (container instanceof ViewPager) {
            container.removeView((View) object);
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int page) {
        View view = null;

        // page 0 is an empty transparent page, page 1 holds the room skin
        if (page == 0) {
            view = new View(widget.context);
            view.setLayoutParams(new ViewPager.LayoutParams());
            view.setBackgroundColor(Color.TRANSPARENT);
        } else if (page == 1) {
            view = LayoutInflater.from(widget.context).inflate(R.layout.activity_video_live_room_skin, null);
            // The inflated root is cast to RelativeLayout and becomes the content layout that
            // danmu items are added to and removed from.
            widget.contentLayout = (RelativeLayout) view;
            if (Log.D) {
                Log.e("MMM", "screen : " + widget.layoutMode);
            }

            widget.bottomText = (TextView) view.findViewById(R.id.leplayer_comment_input);
            // bottomText must be assigned before this call. The danmu runnable also reads its
            // measured width as the start offset in layout mode 1.
            widget.updateBottomLayout(widget.layoutMode);
            widget.rewardButtonIcon = (SimpleDraweeView) view.findViewById(R.id.leplayer_reward_btn);
            widget.avatarIcon = (SimpleDraweeView) view.findViewById(R.id.leplayer_reward_btn_dot);
            widget.bottomBar = (RelativeLayout) view.findViewById(R.id.leplayer_thumbContainer);
            widget.cartButton = (Button) view.findViewById(R.id.leplayer_btn_items);
            widget.shopButton = (Button) view.findViewById(R.id.leplayer_btn_thumb);
            widget.praiseCaromView = (PraiseCaromAnimView) view.findViewById(R.id.praise_carom_anim_view);
            widget.audienceCountView = (TextView) view.findViewById(R.id.leplayer_audience_num);
            widget.productCountView = (TextView) view.findViewById(R.id.leplayer_btn_items_num);
            widget.thumbCountText = (TextView) view.findViewById(R.id.leplayer_btn_thumb_num);
            widget.audienceIconsLayout = (AudienceIconsLayout) view.findViewById(R.id.leplayer_audience_icon_layout);
            widget.giftContainer = (LinearLayout) view.findViewById(R.id.leplayer_fullscreen_reward_layout);
            widget.lotteryContainer = (LinearLayout) view.findViewById(R.id.leplayer_lottery_view);
            FontsUtil.changeTextFont(widget.productCountView);
            FontsUtil.changeTextFont(widget.thumbCountText);
            // The combo animation view starts hidden, and the skin itself receives its combo
            // callbacks.
            widget.praiseCaromView.setVisibility(View.GONE);
            widget.praiseCaromView.setComboListener(widget);
            // Logged-in users get the normal reward dot with an alpha animation loaded from
            // resources. Other users get the gray dot with no animation.
            if (LoginUserBase.hasLogin()) {
                widget.avatarIcon.setBackgroundResource(R.drawable.leplayer_reward_dot_bg);
                AlphaAnimation alphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(widget.context, R.anim.live_reward_dot_alpha);
                widget.avatarIcon.startAnimation(alphaAnimation);
            } else {
                widget.avatarIcon.setBackgroundResource(R.drawable.leplayer_reward_dot_gray_bg);
            }

            widget.bottomText.setOnClickListener(widget);
            widget.rewardButtonIcon.setOnClickListener(widget);
            widget.shopButton.setOnClickListener(widget);
            widget.cartButton.setOnClickListener(widget);
            widget.danmuView = (DanMuItemView) view.findViewById(R.id.danmu_view);
            widget.nicknameView = (TextView) view.findViewById(R.id.leplayer_core_comment_textview);

            // The handler is created only when none exists yet, and the refresh runnable is posted
            // only at that moment. Rebuilding the page later keeps the existing handler and
            // whatever it already has queued.
            if (widget.messageHandler == null) {
                if (Log.D) {
                    Log.e("MMM", "mCoreCommentHandler = new Handler();");
                }

                widget.messageHandler = new Handler();
                widget.messageHandler.removeCallbacks(widget.refreshRunnable);
                widget.messageHandler.post(widget.refreshRunnable);
            }

            // This recycler shows comments through CommentAdapter. It stacks from the end, so the
            // last entries sit at the bottom.
            widget.productRecycler = (RecyclerView) view.findViewById(R.id.leplayer_recycler_view);
            LiveSkinView.resizeCommentList(widget, widget.layoutMode);
            widget.productAdapter = new CommentAdapter(widget.context);
            widget.recyclerLayoutManager = new LinearLayoutManager(widget.context);
            widget.recyclerLayoutManager.setStackFromEnd(true);
            widget.productRecycler.setLayoutManager(widget.recyclerLayoutManager);
            widget.productRecycler.setAdapter(widget.productAdapter);
            // Comments buffered before the page existed are flushed here. An anchor welcome entry
            // goes first, using the room's welcome text or the default string when that text is
            // empty. The buffer is then copied into the new adapter and cleared, and the list
            // scrolls to the last item. For example, three buffered comments plus the welcome give
            // four items if the adapter keeps each one, and the list scrolls to index 3.
            if (widget.commentEntities != null) {
                String welcome = TextUtils.isEmpty(widget.roomDetail.welcome)
                        ? widget.context.getResources().getString(R.string.welcome)
                        : widget.roomDetail.welcome;
                CommentEntity commentEntity = new CommentEntity(0, welcome,
                        widget.context.getResources().getString(R.string.anchor), true, false, -1);
                widget.commentEntities.add(0, commentEntity);
                widget.productAdapter.addComments(widget.commentEntities);
                widget.commentEntities.clear();
                widget.productAdapter.notifyDataSetChanged();
                widget.productRecycler.smoothScrollToPosition(widget.productAdapter.getItemCount() - 1);
            }

            // Applies audience icons that were stored before this page existed.
            LiveSkinView.updateAudienceIcons(widget, widget.pendingAudienceIcons);
            widget.anchorLayout = (LinearLayout) view.findViewById(R.id.leplayer_anchor_layout);
            widget.titleView = (TextView) widget.anchorLayout.findViewById(R.id.leplayer_title_anchor_name);
            widget.descView = (TextView) widget.anchorLayout.findViewById(R.id.leplayer_title_anchor_location);
            widget.avatarView = (ImageView) widget.anchorLayout.findViewById(R.id.leplayer_title_anchor_img);
            widget.followButton = (Button) widget.anchorLayout.findViewById(R.id.leplayer_title_anchor_follow);
            // Taps on the anchor area and on the follow button both go to the skin's click
            // handler. bindAnchorInfo runs only after the name, location, image and follow views
            // have been found.
            widget.anchorLayout.setOnClickListener(widget);
            widget.followButton.setOnClickListener(widget);
            LiveSkinView.bindAnchorInfo(widget);
            widget.bottomLayout = (LinearLayout) view.findViewById(R.id.leplayer_anchor_notice_layout);
            widget.closeIcon = (SimpleDraweeView) view.findViewById(R.id.leplayer_anchor_notice_close);
            widget.marqueeView = (MarqueeTextView) view.findViewById(R.id.leplayer_anchor_notice_txt);
            widget.closeIcon.setOnClickListener(widget);
            // The notice views must exist before the room's anchor notice is applied.
            widget.setMarqueeText(widget.roomDetail.anchorNotice);
            // The popup sku views are prepared before any room-provided sku is shown below.
            widget.initPopupSku();
            LiveSkinView.initPopupSkuLayout(widget);
            LiveSkinView.initThumbsUpView(widget);
            if (widget.roomDetail.popupSkuEntity != null) {
                // The sort label becomes the sort value followed by a fixed suffix character, or
                // "Top" when top equals "1". For example, sort 3 with top "0" becomes 3 plus the
                // suffix. The entity's sort field is overwritten with this label before it is
                // shown.
                String position = widget.roomDetail.popupSkuEntity.sort + "\u53f7";
                if (widget.roomDetail.popupSkuEntity.top != null && widget.roomDetail.popupSkuEntity.top.equals("1")) {
                    position = "Top";
                }

                widget.roomDetail.popupSkuEntity.sort = position;
                widget.showPopupSku(widget.roomDetail.popupSkuEntity);
            }

            // Sign activities are appended to the lottery list, and then every entry in the whole
            // list gets a lottery view. Entries already in the list before this point are
            // therefore added as well.
            if (widget.roomDetail != null && widget.roomDetail.signActivities != null) {
                widget.lotteryList.addAll(widget.roomDetail.signActivities);
                for (int j = 0; j < widget.lotteryList.size(); j++) {
                    widget.addLottery(widget.lotteryList.get(j));
                }
            }
            // The marketing icon of liveDetail.ongoingActivity goes in this page.
            LiveSkinView.showLotteryEntry(widget, false);

            // Values set while the page did not exist are applied last. The pending nickname is
            // passed to setMarqueeText after the anchor notice, so it is the last text set there.
            if (!TextUtils.isEmpty(widget.pendingNickname)) {
                widget.setMarqueeText(widget.pendingNickname);
            }

            if (!TextUtils.isEmpty(widget.pendingProductCount)) {
                widget.setProductCount(widget.pendingProductCount);
            }

            if (!TextUtils.isEmpty(widget.pendingAudienceCount)) {
                widget.setAudienceCount(widget.pendingAudienceCount);
            }
        }

        // Both pages are added to the container and returned, which is what isViewFromObject
        // relies on.
        container.addView(view);
        return view;
    }
}

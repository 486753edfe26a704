/*
 * Shows recommended product cards one at a time, using a queue and a busy flag kept in a shared
 * RecommendStateStore. addProduct appends to the queue and tries to show the head. showProduct
 * builds and places the card, then runs an entry that depends on layoutMode. A DismissTimer
 * removes the card three seconds later with a matching exit animation, and the listener classes in
 * this package then call advanceQueue. advanceQueue clears busy, drops the finished head and
 * reports the next entity to the OnProductActionListener.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.model.entity.LiveRecommendProductEntity;
import com.jd.lib.mylive.view.widget.LiveSkinView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;

/**
 * 直播间推荐商品视图动画处理
 */
public final class RecommendProductView {
    /**
     * 推荐商品弹框视图
     */
    RelativeLayout popupLayout;
    /**
     * 推荐商品视图 图片 价格
     */
    private SimpleDraweeView productImage;
    private TextView priceView;
    /**
     * 直播专享
     */
    private TextView privilegeView;
    /**
     * 传入上下文
     */
    Context context;
    /**
     * 添加商品视图的容器
     */
    RelativeLayout container;
    /**
     * 弹框消失后执行晃动动画的按钮
     */
    Button button;
    private LiveSkinView liveState;
    /**
     * 定时器 视图延迟消失
     */
    DismissTimer dismissTimer;
    /**
     * 视图回调
     */
    OnProductActionListener listener;
    /**
     * 商品视图弹框队列
     */
    private ArrayList<LiveRecommendProductEntity> queue;
    /**
     * The busy flag and queue live in this store rather than in the view, so state set here is
     * seen by any other user of the same store.
     */
    private RecommendStateStore stateStore = RecommendStateStore.getInstance();

    public RecommendProductView(Context context, RelativeLayout container, Button button, LiveSkinView liveState) {
        this.context = context;
        this.container = container;
        this.button = button;
        this.liveState = liveState;
        // The queue is the store's own list object, so clearing or removing from it here changes
        // the store's list too.
        queue = stateStore.coupons;
    }

    /**
     * 加载推荐商品
     * @param entity
     */
    public final void showProduct(LiveRecommendProductEntity entity) {
        // Only one card is shown at a time. While busy, the call returns and the entity stays in
        // the queue until advanceQueue moves things on.
        if (stateStore.busy || container == null) {
            return;
        }
        // In layout mode 1, an open SKU popup drops every pending card rather than deferring it.
        if (liveState != null
                && liveState.popupSkuView != null
                && liveState.popupSkuView.isShowing
                && liveState.layoutMode == 1) {
            if (null != queue) {
                queue.clear();
            }
            return;
        }
        // In layout mode 0, the same happens while the red packet dialog is showing.
        if (liveState != null
                && liveState.redPacketDialog != null
                && liveState.redPacketDialog.isShowing()
                && liveState.layoutMode == 0) {
            if (null != queue) {
                queue.clear();
            }
            return;
        }
        // busy is set before the card is built, so any showProduct call made before the card
        // finishes is ignored.
        stateStore.busy = true;

        // 创建商品视图
        popupLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.activity_video_live_room_skin_recommend_product, null);
        productImage = (SimpleDraweeView) popupLayout.findViewById(R.id.leplayer_recommend_item_img);
        priceView = (TextView) popupLayout.findViewById(R.id.leplayer_recommend_item_price);
        privilegeView = (TextView) popupLayout.findViewById(R.id.tv_live_privilege);
        // Only the exact string "1" shows the badge; null or any other value hides it.
        if ("1".equals(entity.livePrivilege)) {//直播专享标识
            privilegeView.setVisibility(View.VISIBLE);
        } else {
            privilegeView.setVisibility(View.GONE);
        }

        JDImageUtils.displayImage(entity.productUrl, productImage);
        priceView.setText(LiveUtils.formatPrice(context, entity.productPrice));
        // 商品卡片的点击事件
        popupLayout.setOnClickListener(new RecommendProductClickListener(this, entity));
        container.addView(popupLayout);

        // Layout mode 1 places a 110dp square card at the bottom right, 43dp from the right edge
        // and 68dp from the bottom, with no entry animation.
        if (liveState != null && liveState.layoutMode == 1) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DPIUtil.dip2px(110), DPIUtil.dip2px(110));
            lp.rightMargin = DPIUtil.dip2px(43);
            lp.bottomMargin = DPIUtil.dip2px(68);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            popupLayout.setLayoutParams(lp);
        } else {
            // In other modes the card sits 110dp to the left of its parent's edge, fully off
            // screen, and 56dp above the recycler view, ready to slide in.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DPIUtil.dip2px(110), DPIUtil.dip2px(110));
            lp.leftMargin = -DPIUtil.dip2px(110);
            lp.bottomMargin = DPIUtil.dip2px(56);
            lp.addRule(RelativeLayout.ABOVE, R.id.leplayer_recycler_view);
            popupLayout.setLayoutParams(lp);
        }
        popupLayout.setVisibility(View.VISIBLE);

        // 视图动画
        if (liveState != null && liveState.layoutMode == 1) {
            dismissTimer = new DismissTimer(true);
            dismissTimer.start(); // 执行卡片 自动消失3s after
        } else if (popupLayout != null) {
            // 处理大卡片动画: 缩放 + 平移 + 透明度

            ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(popupLayout, "scaleX", 0.5f, 1.0f);
            ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(popupLayout, "scaleY", 0.5f, 1.0f);
            ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(popupLayout, "alpha", 0.0f, 1.0f);
            // The slide ends at 125dp. With the -110dp left margin, the card's left edge stops
            // 15dp inside the container, while it also grows from half size and fades in over 400
            // ms.
            ObjectAnimator translationXAnimation = ObjectAnimator.ofFloat(popupLayout, "translationX", popupLayout.getTranslationX(), DPIUtil.dip2px(125));
            AnimatorSet enterAnim = new AnimatorSet();
            enterAnim.setDuration(400);
            enterAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            enterAnim.playTogether(scaleXAnimation, scaleYAnimation, alphaAnimation, translationXAnimation);
            enterAnim.addListener(new RecommendEnterAnimListener(this));
            enterAnim.start();
        }

    }

    /**
     * 添加推荐商品到队列
     * @param entity
     */
    public final void addProduct(LiveRecommendProductEntity entity) {
        // The new entity goes to the tail, but the head is what gets shown. For example, with A on
        // screen and B added, showProduct(A) returns because busy is set, and B waits.
        queue.add(entity);
        if (queue.size() > 0) {
            showProduct(queue.get(0));  //从左至右添加弹框
        }
    }

    /**
     * 当前商品结束 展示队列中的下一个
     */
    final void advanceQueue() {
        // busy is cleared first, so the next showProduct call is not rejected.
        stateStore.busy = false;
        if (queue.size() > 0) {
            // The head is the card that just finished, so removing it promotes the next entry. For
            // example, [A, B] becomes [B].
            queue.remove(0);
        }
        if (queue.size() > 0 && listener != null) {
            // The next card is not shown directly. The listener receives it through
            // onProductShown, and with no listener the entries stay queued until the next
            // addProduct shows the head.
            listener.onProductShown(queue.get(0));  //显示下一个
        }
    }

    /**
     * 推荐商品 设置监听
     * @param listener
     */
    public final void setListener(OnProductActionListener listener) {
        this.listener = listener;
    }

    /**
     * 清楚定时器 清空集合
     */
    public final void cancelAndClear() {
        // A cancelled timer never reaches onFinish, so the current card's exit animation and its
        // advanceQueue will not come from it: busy is cleared here, or the process-wide store
        // would block the cards of every later room.
        if (dismissTimer != null) {
            // Cancelling stops onFinish, so neither exit animation starts for the current card.
            dismissTimer.cancel();
            dismissTimer = null;
        }
        stateStore.busy = false;
        // Pending cards are dropped, so none of them is shown after the reset.
        if (queue != null) {
            queue.clear();
        }
    }

    /**
     * 是否正在展示推荐商品
     * @return
     */
    public final boolean isShowing() {
        // True from the start of showProduct until advanceQueue or cancelAndClear runs, including
        // while the button wobbles after the card is removed.
        return null != stateStore ? stateStore.busy : false;
    }

    /**
     * 推荐商品动作监听
     */
    public interface OnProductActionListener {
        /**
         * 商品展现回调
         * @param entity
         */
        void onProductShown(LiveRecommendProductEntity entity);

        /**
         * 商品购买回调
         * @param productId
         */
        void onBuyProduct(String productId);
    }

    /**
     * 定时器
     */
    final class DismissTimer extends CountDownTimer {
        /**
         * true selects the shrink-in-place exit used in layout mode 1; false selects the
         * curved-path exit.
         */
        private boolean scaleDown;

        public DismissTimer(boolean scaleDown) {
            // Fires onFinish after 3000 ms. The 1000 ms ticks do nothing.
            super(3000L, 1000L);
            this.scaleDown = scaleDown;
        }

        @Override
        public final void onTick(long millisUntilFinished) {
        }
        @Override
        public final void onFinish() {
            // If the card or container is gone, no exit can run, so the queue is released
            // directly.
            if (popupLayout == null || container == null) {
                advanceQueue();
                return;
            }
            if (scaleDown) {
                if (popupLayout != null) {
                    ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(popupLayout, "scaleX", 1.0f, 0.1f);
                    ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(popupLayout, "scaleY", 1.0f, 0.1f);
                    // The card shrinks to a tenth of its size about its centre while moving down
                    // 70dp from its current translation, over 400 ms.
                    ObjectAnimator translationYAnimation = ObjectAnimator.ofFloat(popupLayout, "translationY", popupLayout.getTranslationY(), DPIUtil.dip2px(70));

                    popupLayout.setPivotY(popupLayout.getHeight() / 2);
                    popupLayout.setPivotX(popupLayout.getWidth() / 2);

                    AnimatorSet exitAnim = new AnimatorSet();
                    exitAnim.setDuration(400);
                    exitAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                    exitAnim.playTogether(scaleXAnimation, scaleYAnimation, translationYAnimation);
                    // RecommendExitListener removes the card when this ends, then wobbles the
                    // button or advances the queue.
                    exitAnim.addListener(new RecommendExitListener(RecommendProductView.this));
                    exitAnim.start(); // 执行消失动画后结束
                } else {
                    advanceQueue();
                }
                return;
            }
            // 沿二次贝塞尔曲线缩小移出
            ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(popupLayout, "scaleX", 1.0f, 0.1f);
            ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(popupLayout, "scaleY", 1.0f, 0.1f);
            // The exit starts from the translation left by the entry, for example 125dp on x after
            // the slide-in.
            float startX = popupLayout.getTranslationX();
            float startY = popupLayout.getTranslationY();
            // The target x is the display width plus the start x, minus 114dp, minus one twentieth
            // of the 110dp card size.
            float endX = DPIUtil.getDefaultDisplay().getWidth() + startX - DPIUtil.dip2px(114)
                    - DPIUtil.dip2px(110) / 20;
            // The target y is 256dp below the start, plus one tenth of the card size.
            float endY = DPIUtil.dip2px(256) + startY + DPIUtil.dip2px(110) / 10;
            // With the pivot at the bottom-left corner, the shrink pulls the card toward that
            // corner as it moves.
            popupLayout.setPivotY(popupLayout.getHeight());
            popupLayout.setPivotX(0.0f);
            float[] position = new float[2];
            Path path = new Path();
            path.moveTo(startX, startY);
            // The control point is halfway across at the starting height, so the path leaves
            // horizontally and then curves down to the end point.
            path.quadTo((startX + endX) / 2.0f, startY, endX, endY);
            PathMeasure pathMeasure = new PathMeasure(path, false);
            // The animated value runs over path distance, which PathAnimUpdateListener turns back
            // into x/y positions.
            ValueAnimator pathAnimation = ValueAnimator.ofFloat(0.0f, pathMeasure.getLength());
            pathAnimation.addUpdateListener(new PathAnimUpdateListener(RecommendProductView.this, pathMeasure, position));
            popupLayout.setPivotY(popupLayout.getHeight());
            popupLayout.setPivotX(0.0f);
            AnimatorSet exitAnim = new AnimatorSet();
            exitAnim.setDuration(400);
            // A linear interpolator makes the distance travelled grow evenly over the 400 ms, in
            // step with the scale animations in the same set.
            exitAnim.setInterpolator(new LinearInterpolator());
            // RecommendEnterEndListener removes the card after this exit and continues with the
            // button wobble or advanceQueue.
            exitAnim.addListener(new RecommendEnterEndListener(RecommendProductView.this));
            exitAnim.playTogether(scaleXAnimation, scaleYAnimation, pathAnimation);
            exitAnim.start(); // 执行消失动画后结束
        }
    }
}

/*
 * Drives a like counter and its floating thumb icons. The host sets a container and calls start to
 * build a pool of 25 reusable icon views, then feeds outside totals to setCount and user taps to
 * onTap. Each new like goes through sendThumb, which posts an addThumbView; that call borrows a
 * free pooled view and plays a four-second rise, sway and fade. When the animation ends, the
 * view's timestamp is sent to ThumbRemovalHandler, which detaches the view and frees it. Taps are
 * also batched by a one-second timer and reported to OnThumbsCountListener, and stop drops pending
 * timers and messages.
 */
package com.jd.lib.mylive.view.animation;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class ThumbsUpView {

    /**
     * Taps in the current one-second batch. It starts at 1 because the tap that opens a batch
     * counts itself.
     */
    private int tapCount = 1;

    /**
     * Highest total seen so far. While it is 0, the next unpaused setCount only sets the text.
     */
    private int totalCount = 0;

    private TextView countView;

    /**
     * Thumbs owed for rises in the outside total, drained by ThumbSendRunnable.
     */
    int pendingThumbs = 0;

    private ThumbsCountDownTimer countDownTimer;

    /**
     * Created on the constructing thread, so thumb sends and additions run on that thread's
     * looper.
     */
    Handler handler = new Handler();

    private OnThumbsCountListener listener;

    private List<ImageView> thumbViews = new ArrayList<ImageView>();

    RelativeLayout container;

    Context context;

    private boolean paused = false;

    private boolean firstTap = true;

    private Random random = new Random();

    /**
     * A single instance, so setCount can remove a running send chain before posting a new one.
     */
    private final Runnable sendRunnable = new ThumbSendRunnable(this);

    private ArrayList<String> imageUrls;

    private Handler removalHandler = new ThumbRemovalHandler(this);

    /**
     * 图片资源数量
     */
    private int imageCount;

    public ThumbsUpView(Context context) {
        this.context = context;
    }

    public interface OnThumbsCountListener {
        void onThumbsCount(int count);
    }

    /**
     * 缓存点赞对应的时间戳和是否占用
     */
    final class ThumbInfo {

        public long timestamp; //点赞的开始时间

        public boolean occupied = false;//是否占用

    }

    /**
     * Shows text as the count, switching to units of ten thousand from 10000. For example, 25000
     * becomes 2.5f, which is rounded half up to two places as "2.50" plus the ten-thousand suffix.
     * Zero or less hides the view, and with no view this does nothing. text must parse as a long
     * or this throws.
     */
    private void updateCount(String text) {
        if (countView == null) {
            return;
        }
        long count = Long.parseLong(text);
        String tmpString = text;
        if (count >= 10000) {
            //显示以万为单位
            tmpString = new BigDecimal(count / 10000.0f).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            tmpString = tmpString + "万";
        }
        if (count <= 0) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setText(tmpString);
            if (countView.getVisibility() == View.GONE) {
                countView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Merges a total from outside. While paused it records the total as given, even a lower one,
     * with no text or animation. Otherwise a higher total queues the difference as thumbs, a lower
     * one is ignored, and totalCount only grows. For example, from 100, setCount(103) shows 103
     * and queues 3 thumbs, and a later setCount(90) changes nothing.
     */
    public final void setCount(int count) {
        if (paused) {
            totalCount = count;
            return;
        }
        if (totalCount == 0) {
            updateCount(String.valueOf(count));
        } else {
            if (count > totalCount) {
                pendingThumbs += count - totalCount;
                if (handler != null) {
                    // Removing first keeps a single chain running, now starting immediately.
                    handler.removeCallbacks(sendRunnable);
                    handler.post(sendRunnable);
                }
            }
            if (count >= totalCount) {
                updateCount(String.valueOf(count));
            }
        }
        if (count > totalCount) {
            totalCount = count;
        }
    }

    /**
     * Picks an index from 1 to ThumbResources.thumbCount and posts the thumb instead of adding it
     * inline; the message only carries the index to ThumbPostRunnable.
     */
    final void sendThumb() {
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.arg1 = 1;
        msg.arg2 = random.nextInt(ThumbResources.thumbCount) + 1;
        handler.post(new ThumbPostRunnable(this, msg));
    }

    /**
     * 添加点赞图标
     */
    public final void addThumbView(int thumbResource) {
        ImageView thumbView = null;
        // Takes the first free pooled view. If all 25 are occupied, or start was never called,
        // this thumb is dropped.
        for (int i = 0; i < thumbViews.size(); ++i) {
            thumbView = thumbViews.get(i);
            ThumbInfo tag = (ThumbInfo) thumbView.getTag();
            if (!tag.occupied) {
                break;
            }
            thumbView = null;
        }
        if (thumbView == null || container == null) {
            return;
        }
        ((ThumbInfo) thumbView.getTag()).occupied = true;
        ((ThumbInfo) thumbView.getTag()).timestamp = System.currentTimeMillis();
        //以下做缩放动效处理
        if (imageUrls == null || imageCount == 0) {
            // With no URL list the icon is the local resource. Otherwise a random URL is shown,
            // with the resource as the loading, empty and failure image.
            JDImageUtils.displayImage("res:///" + thumbResource, thumbView);
        } else {
            JDDisplayImageOptions diOptions = new JDDisplayImageOptions().showImageOnFail(thumbResource).showImageForEmptyUri(thumbResource).showImageOnLoading(thumbResource);
            JDImageUtils.displayImage(imageUrls.get(random.nextInt(imageCount)), thumbView, diOptions);
        }

        // The pooled view is attached only while it animates; ThumbRemovalHandler detaches it
        // afterwards.
        container.addView(thumbView);
        thumbView.setVisibility(View.VISIBLE);
        // The outer set does not share its interpolator, so each sway keeps its own default, while
        // the nested set shares AccelerateInterpolator.
        AnimationSet scaleAnim = new AnimationSet(false);
        float scale = ThumbMotion.getScale();
        // Scales to ThumbMotion.getScale() about the view's centre during the first 800 ms.
        Animation animScale = new ScaleAnimation(1, scale, 1, scale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animScale.setStartOffset(0);
        animScale.setDuration(800);
        // Rises by getRiseDistance times the parent's height over 3500 ms, with fillAfter set. The
        // fade runs from 2500 to 3500 ms, so the icon has faded out when the rise stops.
        Animation animRise = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, ThumbMotion.getRiseDistance());
        animRise.setDuration(3500);
        animRise.setStartOffset(0);
        animRise.setFillAfter(true);
        Animation animAlpha = new AlphaAnimation(1, 0);
        animAlpha.setStartOffset(2500);
        animAlpha.setDuration(1000);
        AnimationSet riseAlphaAnimSet = new AnimationSet(true);
        riseAlphaAnimSet.setInterpolator(new AccelerateInterpolator());
        riseAlphaAnimSet.addAnimation(animScale);
        riseAlphaAnimSet.addAnimation(animRise);
        riseAlphaAnimSet.addAnimation(animAlpha);
        scaleAnim.addAnimation(riseAlphaAnimSet);
        // Four sways, each by a ThumbMotion.getHorizontalDistance() width, cover 300 to 1000, 1000
        // to 2000, 2000 to 3000 and 3000 to 4000 ms. The last one makes the whole set end at 4000
        // ms.
        Animation animRise1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, ThumbMotion.getHorizontalDistance(),
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animRise1.setDuration(700);
        animRise1.setStartOffset(300);
        scaleAnim.addAnimation(animRise1);
        Animation animRise2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, ThumbMotion.getHorizontalDistance(),
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animRise2.setDuration(1000);
        animRise2.setStartOffset(1000);
        scaleAnim.addAnimation(animRise2);
        Animation animRise3 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, ThumbMotion.getHorizontalDistance(),
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animRise3.setDuration(1000);
        animRise3.setStartOffset(2000);
        scaleAnim.addAnimation(animRise3);
        Animation animRise4 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, ThumbMotion.getHorizontalDistance(),
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animRise4.setDuration(1000);
        animRise4.setStartOffset(3000);
        scaleAnim.addAnimation(animRise4);
        scaleAnim.setAnimationListener(new ThumbAnimationListener(thumbView));
        thumbView.startAnimation(scaleAnim);
    }

    final class ThumbAnimationListener implements Animation.AnimationListener {

        private ImageView view;

        public ThumbAnimationListener(ImageView view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The view stays attached but invisible until ThumbRemovalHandler handles the message
            // keyed by its start timestamp.
            view.clearAnimation();
            view.setVisibility(View.INVISIBLE);
            Message msg = removalHandler.obtainMessage();
            msg.what = 1;
            msg.obj = ((ThumbInfo) view.getTag()).timestamp;
            removalHandler.sendMessage(msg);
        }

    }

    public final void onTap() {
        //点击状态下，延时检测是否继续点击操作。如果没有再次操作，通知监听者有多少点赞操作。
        if (firstTap) {
            firstTap = false;
            // The batch window runs one second from the first tap and later taps do not extend it.
            // For example, taps at 0, 300 and 800 ms report 3 at about 1000 ms.
            countDownTimer = new ThumbsCountDownTimer();
            countDownTimer.start();
            Log.d("MMM", "ThumbsCountDownTimer start");
        } else {
            tapCount++;
        }
        // Each tap raises the shown total and sends a thumb at once, even while paused, without
        // going through pendingThumbs.
        totalCount++;
        //显示点赞总数
        updateCount(totalCount + "");
        sendThumb();
    }

    /**
     * 停止计时器并清除待处理的消息
     */
    public final void stop() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (removalHandler != null) {
            // Passing null clears every callback and message on each handler, including the
            // ThumbSendRunnable chain and queued removals.
            removalHandler.removeCallbacksAndMessages(null);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    final class ThumbsCountDownTimer extends CountDownTimer {

        public ThumbsCountDownTimer() {
            // A one-second window whose interval equals its length, so only onFinish matters.
            super(1000L, 1000L);
        }

        @Override
        public void onFinish() {
            if (listener != null) {
                listener.onThumbsCount(tapCount);
            }
            if (Log.D) {
                Log.d("MMM", "notifySendThumbs : " + tapCount);
            }
            tapCount = 1;
            firstTap = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    /**
     * Builds 25 unattached 41 dp icon views anchored to the parent's bottom, each tagged with a
     * fresh ThumbInfo and pre-scaled to a tenth. addThumbView attaches them one at a time.
     */
    public final void start() {
        int SIZE = DPIUtil.dip2px(41.0f);
        for (int i = 0; i < 25; ++i) {
            SimpleDraweeView thumbView = new SimpleDraweeView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SIZE, SIZE);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.setMargins(0, 0, DPIUtil.dip2px(14), 0);
            thumbView.setLayoutParams(params);
            ThumbInfo tag = new ThumbInfo();
            tag.timestamp = System.currentTimeMillis();
            thumbView.setTag(tag);
            thumbView.setScaleX(0.1f);
            thumbView.setScaleY(0.1f);
            thumbViews.add(thumbView);
        }
    }

    /**
     * 图片列表由外部传入;
     */
    public final void setImageUrls(ArrayList<String> list) {
        // imageCount is taken from the list here; a null list gives 0, which makes addThumbView
        // use local resources.
        this.imageUrls = list;
        if (imageUrls == null) {
            imageCount = 0;
        } else {
            imageCount = imageUrls.size();
        }
    }

    /**
     * 暂停时，只更新总数，不做点赞动画。
     *
     * @param paused 是否暂停
     */
    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    public final void setListener(OnThumbsCountListener listener) {
        this.listener = listener;
    }

    public final void setContainer(RelativeLayout container) {
        // addThumbView drops every thumb while this is null.
        this.container = container;
    }

    public final void setTextView(TextView countView) {
        this.countView = countView;
    }

}

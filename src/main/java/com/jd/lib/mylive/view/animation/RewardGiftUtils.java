/*
 * Drives the live-room reward feature. The constructor sorts the room's configs by type and starts
 * the watch timer. RewardGiftTimer calls earnGift(0) when an interval ends, and the share, follow
 * and share-and-bring-one callbacks call earnGift with types 1 to 3 when their config allows it.
 * Requests go through RewardPresenter with one shared Observable, whose actions write the returned
 * allowed values back, toast, post EventBus events and restart the timer after watch results. The
 * description methods turn the configs into HTML text.
 */
package com.jd.lib.mylive.view.animation;

import android.content.Context;
import android.os.Handler;

import com.jd.lib.mylive.R;
import com.jd.lib.mylive.api.RewardPresenter;
import com.jd.lib.mylive.help.CountDown;
import com.jd.lib.mylive.help.LiveSkinManager;
import com.jd.lib.mylive.model.entity.RewardGiftConfigEntity;
import com.jd.lib.mylive.view.widget.LiveSkinView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.listui.Observable;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 赚钻工具类
 * 功能|类型|描述
 * 1、连续观看赚钻，通过一个计时器实现，计时时长由配置的interval决定，
 *    计时结束后向服务器发送赚钻请求，请求成功后重新启动计时器
 * 2、分享直播间赚钻
 * 3、关注主播赚钻
 * 4、分享并引流1人赚钻
 * 5、打赏赚钻
 */
public final class RewardGiftUtils {

    /**
     * The current watch countdown; it is null when stopped, because pauseTimer clears it.
     */
    private CountDown timer;
    /**
     * Must be a BaseActivity because earnGift casts it; the actions also use it for toasts.
     */
    Context context;
    private RewardPresenter earnGiftHelper;
    /**
     * Watch time already counted toward the current interval, in milliseconds. It grows by 1000
     * per tick, is kept across pauseTimer, and is reset to 0 when an interval ends.
     */
    long elapsedMillis;
    /**
     * Set by the room's pause and stop events while nobody watches: a watch reply that comes in
     * then starts no timer; the next start event clears it.
     */
    public boolean paused;
    private String liveId;
    /**
     * Created on the first earnGift call and reused afterwards, so each action is subscribed only
     * once.
     */
    private Observable observable;
    private final long tickInterval = 1000;
    public static float scale;
    Handler handler = new Handler();

    /**
     * Type codes are 0 watch, 1 share, 2 follow and 3 share and bring one; the type 4 config is
     * used only in the descriptions. Any of them stays null when the room sends no entry of that
     * type.
     */
    RewardGiftConfigEntity watchConfig;
    RewardGiftConfigEntity shareConfig;
    RewardGiftConfigEntity followConfig;
    RewardGiftConfigEntity shareAndComeConfig;
    private RewardGiftConfigEntity rewardConfig;
    LiveSkinView liveShareView;

    public RewardGiftUtils(Context context, LiveSkinManager liveSkinManager) {
        this.context = context;
        liveId = liveSkinManager.roomId;
        liveShareView = liveSkinManager.skinPanel;
        // The configs must be assigned before startTimer runs, because startTimer reads
        // watchConfig.
        assignConfigs(liveSkinManager.rewardGifts);
        startTimer();
    }

    /**
     * Picks each config by its type. A later entry of the same type overwrites an earlier one,
     * null entries and types outside 0 to 4 are skipped, and a null list leaves all five configs
     * null.
     */
    private void assignConfigs(List<RewardGiftConfigEntity> rewardGifts) {
        if (null != rewardGifts) {
            for (int i = 0; i < rewardGifts.size(); i++) {
                RewardGiftConfigEntity config = rewardGifts.get(i);
                if (null != config) {
                    if (0 == config.type) {
                        watchConfig = config;
                    } else if (1 == config.type) {
                        shareConfig = config;
                    } else if (2 == config.type) {
                        followConfig = config;
                    } else if (3 == config.type) {
                        shareAndComeConfig = config;
                    } else if (4 == config.type) {
                        rewardConfig = config;
                    }
                }
            }
        }
    }

    /**
     * 开始计时
     */
    public final void startTimer() {
        if (Log.D) {
            Log.d("MMM", "RewardGiftUtils startTimer");
        }
        // The timer runs only when not paused, a watch config exists, its allowed flag is non-zero and its
        // interval, in seconds, is positive.
        if (!paused && null != watchConfig && 0 != watchConfig.allowed && watchConfig.interval > 0) {
            long millisInFuture;
            // Resumes a partial interval. With interval 180 and elapsedMillis 45000, the timer
            // runs 135000 ms; an elapsedMillis of 0, or of at least the full interval, gives the
            // whole 180000 ms.
            if (elapsedMillis > 0 && elapsedMillis < (watchConfig.interval * 1000)) {
                millisInFuture = watchConfig.interval * 1000 - elapsedMillis;
            } else {
                millisInFuture = watchConfig.interval * 1000;
            }

            if (Log.D) {
                Log.d("MMM", "RewardGiftUtils millisInFuture " + millisInFuture);
            }
            timer = new RewardGiftTimer(this, millisInFuture);
            timer.start();
        }
    }

    /**
     * 执行赚钻动作
     */
    final void earnGift(int type) {
        // The presenter is created lazily on first use and then reused.
        if (null == earnGiftHelper) {
            earnGiftHelper = new RewardPresenter();
        }
        // Throws ClassCastException if the context is not a BaseActivity.
        BaseActivity activity = (BaseActivity) context;
        // 订阅赚钻结果事件，只创建一次
        if (null == observable) {
            // Each result name maps to one action: four success handlers that update allowed
            // values, four error handlers that toast, and one coin refresh.
            observable = new Observable().subscribe("earnGiftShareAndComeSuccess", new EarnGiftShareAndComeAction(this))
                    .subscribe("earnGiftFollowSuccess", new EarnGiftFollowAction(this))
                    .subscribe("earnGiftWatchSuccess", new EarnGiftWatchAction(this))
                    .subscribe("earnGiftShareSuccess", new EarnGiftShareAction(this))
                    .subscribe("watchError", new WatchErrorAction(this))
                    .subscribe("shareError", new ShareErrorAction(this))
                    .subscribe("followError", new FollowErrorAction(this))
                    .subscribe("shareAndComeError", new ShareAndComeErrorAction(this))
                    .subscribe("refreshCoin", new RefreshCoinAction(this));
        }
        // The type tells the request what was earned: 0 watch, 1 share, 2 follow, 3 share and
        // bring one.
        earnGiftHelper.earnGift(activity, observable, liveId, type);
    }

    /**
     * 停止计时
     */
    public final void pauseTimer() {
        if (Log.D) {
            Log.d("MMM", "pauseTimer");
        }
        // Does nothing when no timer runs. elapsedMillis is left unchanged so that startTimer can
        // resume the interval.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 执行分享赚币动作
     */
    public final boolean onShareComplete() {
        // Returns true only when a share config with allowed 1 exists and a type 1 request was
        // sent; otherwise it returns false.
        if (Log.D) {
            Log.d("MMM", "RewardGiftUtils onShareComplete");
        }
        boolean action = false;
        if (null != shareConfig && shareConfig.allowed == 1) {
            // 执行赚币动作
            if (Log.D) {
                Log.d("MMM", "RewardGiftUtils earnGift");
            }
            action = true;
            earnGift(1);
        }
        return action;
    }

    /**
     * 执行关注赚币动作
     *
     * @param followstatus
     *            1,关注成功
     */
    public final void onFollowComplete(int followstatus) {

        // Without a follow reward request, the success toast is shown here for followstatus 1.
        // With a request, EarnGiftFollowAction shows it after the reply.
        if (Log.D) {
            Log.d("MMM", "RewardGiftUtils onFollowComplete");
        }
        if (null != followConfig && followConfig.allowed == 1) {
            // 执行赚币动作
            if (Log.D) {
                Log.d("MMM", "RewardGiftUtils earnGift");
            }
            earnGift(2);
        }else {
            if (followstatus == 1) {
                ToastUtils.showToast(context, "关注成功！");
            }
        }
    }

    /**
     * 执行分享并召唤赚币动作
     *
     */
    public final void onShareAndComeComplete() {
        if (Log.D) {
            Log.d("MMM", "RewardGiftUtils onShareAndComeComplete");
        }
        if (null != shareAndComeConfig && shareAndComeConfig.allowed == 1) {
            // 执行赚币动作
            if (Log.D) {
                Log.d("MMM", "RewardGiftUtils earnGift");
            }
            earnGift(3);
        }
    }

    /**
     * 获取赚钻描述
     */
    public final String getRewardDescription() {
        // Builds one HTML line joining the configured rewards, watch first, with each bone icon as
        // an img tag whose src is the drawable resource id. The interval shows in seconds below 60
        // and in whole minutes otherwise: 30 gives 30秒 and 150 gives 2分钟.
        StringBuffer description = new StringBuffer();
        if (watchConfig != null) {
            description.append("连续观看" + (watchConfig.interval < 60 ? (watchConfig.interval + "秒") : (watchConfig.interval / 60 + "分钟")) + "得" + watchConfig.cost + "根 <img src=\'" + R.drawable.leplayer_reward_bone_small + "'/> ");
        }
        if (shareConfig != null) {
            description.append(" ，分享直播间得" + shareConfig.cost + "根 <img src=\'" + R.drawable.leplayer_reward_bone_small + "'/> ");
        }
        if (followConfig != null) {
            description.append(" ，关注主播得" + followConfig.cost + "根 <img src=\'" + R.drawable.leplayer_reward_bone_small + "'/> ");
        }
        if (shareAndComeConfig != null) {
            description.append(" ，分享后引流1人得" + shareAndComeConfig.cost + "根 <img src=\'" + R.drawable.leplayer_reward_bone_small + "'/> ");
        }
        if (rewardConfig != null) {
            description.append(" ，打赏" + rewardConfig.reward + "根骨头得" + rewardConfig.cost + "根 <img src=\'" + R.drawable.leplayer_reward_bone_small + "'/> ");
        }
        return description.toString();
    }

    /**
     * 获取赚钻描述
     */
    public final List<String> getRewardTips() {
        // Builds one HTML entry per config, in the order share, watch, follow, share and bring
        // one, reward, each with its cost and daily max. A cost above 9 gets two fewer &nbsp;
        // before the plus sign: a share cost of 5 is padded with 11, a cost of 12 with 9.
        List<String> description = new ArrayList<>();
        if (shareConfig != null) {
            description.add(String.format("分享直播间%s+%d <img src=\'" + R.drawable.leplayer_reward_bone_small + "'/>&nbsp;&nbsp;&nbsp;每日上限%d <img src=\'" + R.drawable.leplayer_reward_bone_small + "'/>", shareConfig.cost > 9 ? buildSpaces(9) : buildSpaces(11), shareConfig.cost, shareConfig.max));
        }
        if (watchConfig != null) {
            // The watch label puts the interval first, in the same seconds or minutes form used by
            // getRewardDescription.
            description.add(String.format("连续观看%s%s+%d <img src=\'" + R.drawable.leplayer_reward_bone_small + "'/>&nbsp;&nbsp;&nbsp;每日上限%d <img src=\'" + R.drawable.leplayer_reward_bone_small + "'/>", watchConfig.interval < 60 ? (watchConfig.interval + "秒") : (watchConfig.interval / 60 + "分钟"), watchConfig.cost > 9 ? buildSpaces(3) : buildSpaces(5), watchConfig.cost, watchConfig.max));
        }
        if (followConfig != null) {
            description.add(String.format("关注主播%s+%d <img src=\'" + R.drawable.leplayer_reward_bone_small + "'/>&nbsp;&nbsp;&nbsp;每日上限%d <img src=\'" + R.drawable.leplayer_reward_bone_small + "'/>", followConfig.cost > 9 ? buildSpaces(13) : buildSpaces(15), followConfig.cost, followConfig.max));
        }
        if (shareAndComeConfig != null) {
            description.add(String.format("分享后引流1人%s+%d <img src=\'" + R.drawable.leplayer_reward_bone_small + "'/>&nbsp;&nbsp;&nbsp;每日上限%d <img src=\'" + R.drawable.leplayer_reward_bone_small + "'/>", shareAndComeConfig.cost > 9 ? buildSpaces(3) : buildSpaces(5), shareAndComeConfig.cost, shareAndComeConfig.max));
        }
        if (rewardConfig != null) {
            description.add(String.format("打赏%d骨头%s+%d <img src=\'" + R.drawable.leplayer_reward_bone_small + "'/>&nbsp;&nbsp;&nbsp;每日上限%d <img src=\'" + R.drawable.leplayer_reward_bone_small + "'/>", rewardConfig.reward, rewardConfig.cost > 9 ? buildSpaces(7) : buildSpaces(9), rewardConfig.cost, rewardConfig.max));
        }
        return description;
    }

    /**
     * Returns repeat copies of &nbsp; so the HTML rendering keeps the padding instead of
     * collapsing it. A repeat of 0 or less gives an empty string.
     */
    private static String buildSpaces(int repeat) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < repeat; i++) {
            buffer.append("&nbsp;");
        }
        return buffer.toString();
    }
}

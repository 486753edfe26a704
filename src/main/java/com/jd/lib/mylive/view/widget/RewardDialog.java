/*
 * Bottom-anchored dialog that lets a live-room viewer pick a gift and spend coins on it. Gifts are
 * shown 8 per page in a ViewPager whose pages are GridViews, and the package's listener and action
 * classes read and write the package-private fields directly. showRewardDialog starts the load
 * through RewardPresenter, and the presenter's results come back as named Observable events to
 * RewardRefreshAction, RewardSuccessAction, RewardErrorAction and the others. layoutMode chooses
 * the window height, grid columns and width cap for the rules text, and onLayoutModeChanged
 * applies a new mode to a dialog that is already open.
 */
package com.jd.lib.mylive.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.api.RewardPresenter;
import com.jd.lib.mylive.model.entity.RewardGiftEntity;
import com.jd.lib.mylive.view.adapter.RewardGiftAdapter;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.listui.Observable;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public final class RewardDialog extends Dialog {
    /**
     * Page size of the grids; RewardRefreshAction and the tracking positions also divide or
     * multiply by the same 8.
     */
    private final int pageSize = 8;
    ArrayList<RewardGiftEntity> giftList = new ArrayList<>();
    /**
     * Grid adapters keyed by page index; they outlive destroyItem so selection flags survive
     * paging, and only RewardCancelListener clears them.
     */
    SparseArray<RewardGiftAdapter> gridAdapters = new SparseArray<>();
    /**
     * GridViews currently attached to the pager, keyed by page; destroyItem removes them and
     * applyWindowLayout restyles them.
     */
    SparseArray<GridView> gridViews = new SparseArray<>();
    /**
     * Indicator views keyed by page index, filled by RewardRefreshAction and read by
     * GiftPageChangeListener.
     */
    SparseArray<View> indicatorViews = new SparseArray<>();

    private final int itemWidth = DPIUtil.getDefaultDisplay().getWidth() / 4;

    private final int itemHeight = DPIUtil.dip2px(77);
    /**
     * Column count and spacing are overwritten from layoutMode in applyWindowLayout and
     * instantiateItem: mode 0 gives 4 columns with 15dp, any other mode gives 8 columns with 4dp.
     */
    int columnCount = 4;
    String anchorId;
    int horizontalSpacing = DPIUtil.dip2px(15);
    List<String> rewardRules;
    SimpleDraweeView tipImage;
    TextView tipText1;
    TextView tipText2;
    Button tipButton;
    LinearLayout exceptionView;
    LinearLayout loadingView;
    String roomId;
    private String rulesHtml;
    RelativeLayout contentLayout;
    private View contentView;
    ViewPager giftPager;
    LinearLayout indicatorContainer;
    /**
     * Last known coin balance; SendGiftClickListener compares gift prices against it before a send
     * is allowed.
     */
    float coinLeft;
    Button sendButton;
    /**
     * Number of pages, set by RewardRefreshAction before the adapter is attached, since getCount
     * returns it.
     */
    int pageCount;
    private TextView rulesText;
    private TextView rulesMoreText;
    TextView coinNumText;
    private int layoutMode;
    /**
     * -1 in both fields means no gift is selected; GiftSelectCallback sets them and
     * RewardCancelListener resets them.
     */
    int selectedPage = -1;
    int selectedPosition = -1;
    RewardGiftEntity selectedGift;
    RewardRuleDialog rulesDialog;
    /**
     * Created with the dialog, so posted updates run on the looper of the thread that constructed
     * it.
     */
    private Handler handler = new Handler();
    private Observable observable;
    private RewardPresenter rewardService;
    private RewardGiftAdapter.OnRewardSelectedListener giftSelectListener = new GiftSelectCallback(this);

    GiftPagerAdapter pagerAdapter;

    BaseActivity activity;

    /**
     * Builds the whole view tree once and keeps it; the gift list is only loaded later in
     * showRewardDialog, and content is filled only when the refresh event arrives.
     */
    public RewardDialog(BaseActivity activity, int themeResId, int layoutMode, String roomId, String rulesHtml, List<String> rewardRules) {
        super(activity, themeResId);
        this.activity = activity;
        this.layoutMode = layoutMode;
        this.roomId = roomId;
        this.rulesHtml = rulesHtml;
        this.rewardRules = rewardRules;
        contentView = LayoutInflater.from(this.activity).inflate(R.layout.activity_video_live_room_reward_dialog, null);
        setContentView(contentView);

        contentLayout = (RelativeLayout) findViewById(R.id.leplayer_reward_content_layout);
        sendButton = (Button) findViewById(R.id.leplayer_reward_send_gift_btn);
        exceptionView = (LinearLayout) findViewById(R.id.exception_view);
        loadingView = (LinearLayout) findViewById(R.id.loading_view);
        loadingView.setBackgroundColor(Color.parseColor("#ffffff"));
        tipImage = (SimpleDraweeView) exceptionView.findViewById(com.weltetia.common.R.id.jd_tip_image);
        tipText1 = (TextView) exceptionView.findViewById(com.weltetia.common.R.id.jd_tip_tv1);
        tipText2 = (TextView) exceptionView.findViewById(com.weltetia.common.R.id.jd_tip_tv2);
        tipButton = (Button) exceptionView.findViewById(com.weltetia.common.R.id.jd_tip_button);
        giftPager = (ViewPager) findViewById(R.id.leplayer_reward_gift_viewpager);
        indicatorContainer = (LinearLayout) findViewById(R.id.leplayer_reward_gift_indicator);
        rulesText = (TextView) findViewById(R.id.leplayer_reward_rule_txt);
        rulesMoreText = (TextView) findViewById(R.id.leplayer_reward_rule_more);
        coinNumText = (TextView) findViewById(R.id.leplayer_reward_coin_num);
        FontsUtil.changeTextFont(coinNumText);

        pagerAdapter = new GiftPagerAdapter(this.activity);

        giftPager.addOnPageChangeListener(new GiftPageChangeListener(this));
        sendButton.setOnClickListener(new SendGiftClickListener(this));

        // buildRuleText runs twice here, once for the emptiness check and once for the text; with
        // no rules HTML the text view is hidden.
        if (TextUtils.isEmpty(buildRuleText())) {
            rulesText.setVisibility(View.GONE);
        } else {
            rulesText.setText(buildRuleText());
            // The width cap is worked out from the text that was just set, so it has to come after
            // setText.
            limitRuleTextWidth();
            rulesText.setVisibility(View.VISIBLE);
        }
        rulesMoreText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        rulesMoreText.getPaint().setAntiAlias(true);
        rulesMoreText.setOnClickListener(new RuleMoreClickListener(this));

        // Because the dialog is cancelable, back and outside touches go through
        // RewardCancelListener, which clears the selection.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setOnCancelListener(new RewardCancelListener(this));

        Window window = getWindow();
        // Window flags, gravity and animation are set once here; width and height are applied in
        // applyWindowLayout each time the dialog is shown.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(com.weltetia.common.R.style.dialog_annim_bottom_style);
    }

    /**
     * Does nothing while the activity is null or finishing, so no window is shown for a dead
     * activity.
     */
    public final void showRewardDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        show();
        applyWindowLayout();
        // Every show reloads the list, so the coin balance and gifts come from the latest
        // response.
        getRewardService().loadGiftList(activity, getObservable(), roomId);
    }

    /**
     * hide() rather than dismiss() keeps the window and views for the next showRewardDialog, and
     * because it is not a cancel, the selection survives.
     */
    public final void dismissRewardDialog() {
        if (activity != null && !activity.isFinishing()) {
            if (isShowing()) {
                hide();
            }
        }

        if (rulesDialog != null && activity != null && !activity.isFinishing() && rulesDialog.isShowing()) {
            rulesDialog.hide();
        }
    }

    /**
     * A negative balance is ignored completely. The value is stored even while the dialog is
     * hidden, but the label is only updated through the handler while the dialog is showing.
     */
    public final void updateCoinLeft(float coinLeft) {
        if (coinLeft < 0) return;

        this.coinLeft = coinLeft;
        if (isShowing() && coinNumText != null) {
            handler.post(new CoinUpdater(this, coinLeft));
        }
    }

    /**
     * The coin effect of a type "3" gift: the coin count shrinks back from 1.3 times its size.
     */
    public final void playCoinAnim() {
        ScaleAnimation pulse = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(300L);
        coinNumText.startAnimation(pulse);
    }

    // Result code 2 of a send counts as a success: the success toast, as for a free gift.
    static void handleRewardSuccess(RewardDialog dialog) {
        ToastUtils.showToastInCenter(dialog.activity, (byte) 2, "打赏成功！", 0);
    }

    /**
     * Sizes the window to full display width, with a height of 250dp in mode 0 and 166dp
     * otherwise, and the pager gets 159dp or 77dp. Grids that are already attached get the mode's
     * columns and spacing, so a mode change reflows the open pages without rebuilding the
     * adapters.
     */
    private void applyWindowLayout() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        if (layoutMode == 0) {
            lp.width = DPIUtil.getDefaultDisplay().getWidth();
            lp.height = DPIUtil.dip2px(250);
            columnCount = 4;
            horizontalSpacing = DPIUtil.dip2px(15);
            ((RelativeLayout.LayoutParams) giftPager.getLayoutParams()).height = DPIUtil.dip2px(159);
        } else {
            lp.width = DPIUtil.getDefaultDisplay().getWidth();
            lp.height = DPIUtil.dip2px(166);
            columnCount = 8;
            horizontalSpacing = DPIUtil.dip2px(4);
            ((RelativeLayout.LayoutParams) giftPager.getLayoutParams()).height = DPIUtil.dip2px(77);
        }
        window.setAttributes(lp);

        // gridViews only holds pages the pager currently keeps alive; pages created later take the
        // mode in instantiateItem.
        if (gridViews != null) {
            for (int i = 0; i < gridViews.size(); i++) {
                int key = gridViews.keyAt(i);
                GridView item = gridViews.get(key);
                if (item != null) {
                    item.setHorizontalSpacing(horizontalSpacing);
                    item.setNumColumns(columnCount);
                }
            }
            limitRuleTextWidth();
        }
    }

    /**
     * Measures the rules text with no width limit to get its natural width, then caps the layout
     * width at 210dp in mode 0 or 460dp in mode 1. Text already under the cap keeps its layout
     * width, and other modes get no cap.
     */
    private void limitRuleTextWidth() {
        if (rulesText != null) {
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            rulesText.measure(w, h);
            int width = rulesText.getMeasuredWidth();
            if (layoutMode == 0 && width > DPIUtil.dip2px(210)) {
                rulesText.getLayoutParams().width = DPIUtil.dip2px(210);
            } else if (layoutMode == 1 && width > DPIUtil.dip2px(460)) {
                rulesText.getLayoutParams().width = DPIUtil.dip2px(460);
            }
        }
    }

    /**
     * Stores the mode first because applyWindowLayout and limitRuleTextWidth both read layoutMode.
     */
    public final void onLayoutModeChanged(int mode) {
        layoutMode = mode;
        applyWindowLayout();
    }

    /**
     * Parses the rules HTML into styled text, and RuleImageGetter resolves its img tags into
     * drawables; empty or null HTML gives "".
     */
    private CharSequence buildRuleText() {
        CharSequence result = "";
        if (!TextUtils.isEmpty(rulesHtml)) {
            Html.ImageGetter imageGetter = new RuleImageGetter(this);
            result = Html.fromHtml(rulesHtml, imageGetter, null);
        }

        return result;
    }

    /**
     * Created lazily once and reused for every load and send, so each event name keeps the same
     * action: refresh fills the pager, sendGiftSuccess and sendGiftFail report a send,
     * refreshCoinLeft updates the balance and error shows the retry view.
     */
    final Observable getObservable() {
        if (observable == null) {
            observable = new Observable()
                    .subscribe("refresh", new RewardRefreshAction(this))
                    .subscribe("sendGiftSuccess", new RewardSuccessAction(this))
                    .subscribe("sendGiftFail", new RewardResultAction(this))
                    .subscribe("refreshCoinLeft", new CoinLeftAction(this))
                    .subscribe("error", new RewardErrorAction(this));
        }

        return observable;
    }

    /**
     * Single lazily created presenter shared by the show, retry and send paths.
     */
    final RewardPresenter getRewardService() {
        if (rewardService == null) {
            rewardService = new RewardPresenter();
        }

        return rewardService;
    }


    /**
     * Builds one grid page per index from a slice of giftList and keeps the adapter of each page
     * in gridAdapters.
     */
    final class GiftPagerAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;

        private GiftPagerAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
        }

        /**
         * Removes only the GridView entry; the page's adapter stays cached so a later
         * instantiateItem reuses it with its selection flags.
         */
        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            if (gridViews != null) {
                gridViews.remove(position);
            }
        }

        /**
         * Returns the inflated page layout itself as the key object, which is why isViewFromObject
         * compares with ==. For 17 gifts, page 2 takes subList(16, min(17, 24)), which holds 1
         * gift.
         */
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            RelativeLayout pagerItemLayout = (RelativeLayout) this.inflater.inflate(
                    R.layout.activity_video_live_room_reward_viewpager_item, container, false);
            GridView gridView = (GridView) pagerItemLayout.findViewById(R.id.gridview);
            // If either collection is null the page layout is returned empty and never added to
            // the container.
            if (gridAdapters == null || giftList == null) {
                return pagerItemLayout;
            }

            RewardGiftAdapter adapter;
            // A cached adapter is reused as is, so a page only picks up a new giftList after the
            // cache has been cleared.
            if ((gridAdapters.indexOfKey(position) < 0)) {
                adapter = new RewardGiftAdapter(this.context, position, giftList.subList(position * pageSize, Math.min(RewardDialog.this.giftList.size(), position * pageSize + pageSize)), itemHeight, giftSelectListener);
                gridAdapters.put(position, adapter);
            } else {
                adapter = gridAdapters.get(position);
            }

            // The mode is read again here so a page created after a mode change gets the current
            // column count and spacing.
            gridViews.put(position, gridView);
            if (layoutMode == 0) {
                columnCount = 4;
                horizontalSpacing = DPIUtil.dip2px(15);
            } else {
                columnCount = 8;
                horizontalSpacing = DPIUtil.dip2px(4);
            }
            gridView.setNumColumns(columnCount);
            gridView.setHorizontalSpacing(horizontalSpacing);
            gridView.setAdapter(adapter);
            container.addView(pagerItemLayout);
            return pagerItemLayout;
        }


        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Reads pageCount each time it is called, so the page count depends on when the adapter is
         * attached or notified.
         */
        @Override
        public final int getCount() {
            return pageCount;
        }
    }

    /**
     * anchorId appears only in the tracking strings built by the selection, send and success
     * paths.
     */
    public final void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }
}

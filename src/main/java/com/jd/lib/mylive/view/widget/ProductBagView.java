/*
 * Shows the product list panel of a live room, with a loading view, an error or empty tip and a
 * cart button with a count badge. The host calls init and then loadProducts. CartPresenter
 * requests the list and is handed an Observable whose named events go to action objects bound to
 * this view; the show* methods then switch which of the list, loading and exception views is
 * visible. Taps from ProductBagAdapter come back through the on* methods, which report a click
 * statistic built by buildEventParam, post LiveEvents on EventBus and open a jump. The cart badge
 * is read from ShoppingBaseController and can finish with an image flying into the cart.
 */
package com.jd.lib.mylive.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.api.CartPresenter;
import com.jd.lib.mylive.api.CouponReceiver;
import com.jd.lib.mylive.help.CpsHelper;
import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.help.ShopFollowHelper;
import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.model.entity.BannerEntity;
import com.jd.lib.mylive.model.entity.VideoPWShopEntity;
import com.jd.lib.mylive.view.adapter.ProductBagAdapter;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.listui.Observable;
import com.weltetia.common.utils.AdvertUtils;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * commodity list view
 */
public class ProductBagView extends FrameLayout implements View.OnClickListener, ProductBagAdapter.OnItemActionListener {

    /**
     * Created lazily by getDataHelper and reused for every product list request.
     */
    private CartPresenter dataHelper;
    /* event observer */
    private Observable eventObservable;
    /**
     * Badge text over the cart button; it holds "" and is hidden while the cart count is zero.
     */
    TextView cartCountView;
    View loadingView;
    View exceptionView;
    SimpleDraweeView productImage;
    TextView tipText1;
    TextView tipText2;
    Button tipButton;
    View cartLayout;
    RecyclerView recyclerView;
    private TextView endTextView;
    private ScaleAnimation cartAnimation;
    /* prefix of click event params */
    private String eventPrefix = "";
    ProductBagAdapter adapter;
    BaseActivity activity;
    String liveId;
    private int style;
    /**
     * pin, unionId, style and channel are only passed on to CpsHelper.reportCps, which runs only
     * when unionId is non-empty.
     */
    private String pin = "";
    private String unionId = "";
    private String channel = "";
    /**
     * Reused buffers for getLocationInWindow: this view's and the cart layout's window
     * coordinates, subtracted to place the flying image in this view's own coordinates.
     */
    private int[] bagLocation = new int[2];
    private int[] cartLocation = new int[2];
    private Handler handler = new Handler();
    /**
     * Last offsets reported by the adapter through onItemAction.
     */
    int offsetX;
    int offsetY;

    public ProductBagView(@NonNull Context context) {
        super(context);
        // initViews runs in every constructor, so the child views exist before init while activity
        // and adapter are still null.
        initViews();
    }

    public ProductBagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProductBagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Must run before loadProducts or any click handler: activity and adapter stay null until
     * here. The footer is handed to the adapter before the adapter is attached.
     */
    public final void init(BaseActivity activity, String liveId, String pin, String unionId, String eventParamPrefix, int style, String channel) {
        this.activity = activity;
        this.liveId = liveId;
        this.pin = pin;
        this.unionId = unionId;
        this.style = style;
        this.channel = channel;
        eventPrefix = eventParamPrefix;
        adapter = new ProductBagAdapter(this);
        adapter.setFooterView(endTextView);
        adapter.setListener(this);
        // CartLayoutManager casts whatever recyclerView.getAdapter returns to ProductBagAdapter,
        // so this must stay the adapter that is set.
        recyclerView.setAdapter(adapter);
    }

    public final void refreshCartBadge() {
        // Passing true means an empty local count also starts a cart sync.
        updateCartBadge(true);
    }

    public final void clearEvents() {
        if (eventObservable != null) {
            // Only the subscribers are cleared; the instance is kept, and getEventObservable
            // builds subscriptions only while the field is null.
            eventObservable.clear();
        }
    }

    final CartPresenter getDataHelper() {
        if (dataHelper == null) {
            dataHelper = new CartPresenter();
        }
        return dataHelper;
    }

    /**
     * event observer
     *
     * @return Observable
     */
    final Observable getEventObservable() {
        if (eventObservable != null) {
            return eventObservable;
        }
        // Built once. Each string key maps to an action object holding this view, and the same
        // instance is passed to both the product request and CouponReceiver, so list and coupon
        // results share it.
        eventObservable = new Observable()
                .subscribe("refresh", new ProductListRefreshAction(this))
                .subscribe("error", new ProductListErrorAction(this))
                .subscribe("coupon_suc", new CouponSuccessAction(this))
                .subscribe("coupon_fail_received", new ToastAndRefreshAction(this))
                .subscribe("coupon_fail_grabbed", new CouponGrabbedAction(this))
                .subscribe("coupon_fail", new CouponFailAction(this))
                .subscribe("coupon_error", new CouponErrorAction(this));

        return eventObservable;
    }

    public final void loadProducts() {
        // Uses activity and liveId, so init must have run first.
        getDataHelper().requestProductList(activity, getEventObservable(), liveId);
    }

    // show the loaded products
    void showProductList(List list) {
        recyclerView.setVisibility(View.VISIBLE);
        exceptionView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        // Old child views are dropped before the new data is bound, and the badge refresh then
        // makes the cart layout visible again after showError, showEmpty or showLoading hid it.
        recyclerView.removeAllViews();
        adapter.setData(list);
        updateCartBadge(true);
    }

    // show the load failure with a retry button
    void showError() {
        tipButton.setVisibility(View.VISIBLE);
        tipButton.setText(R.string.loading_error_again);
        tipButton.setOnClickListener(new BagClickListener(this));
        JDImageUtils.displayImage("res:///" + R.drawable.live_net_error, productImage);
        tipText1.setText("");
        tipText2.setText("获取商品信息失败");
        exceptionView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        cartLayout.setVisibility(View.GONE);
    }

    // show the empty list tip
    void showEmpty() {
        tipButton.setVisibility(View.GONE);
        productImage.setImageResource(R.drawable.live_content_empty);
        tipText1.setText("");
        // Reads resources from activity, so this also depends on init having run.
        tipText2.setText(activity.getResources().getString(R.string.videolive_footer_tip_tv1));
        exceptionView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        cartLayout.setVisibility(View.GONE);
    }

    void showLoading() {
        recyclerView.setVisibility(View.GONE);
        cartLayout.setVisibility(View.GONE);
        exceptionView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        recyclerView.removeAllViews();
        // Clears the adapter's data while the list is hidden; adapter is null before init.
        adapter.clearData();
    }

    private void initViews() {
        ImageUtil.inflate(getContext(), R.layout.layout_productbag, this, true);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setBackgroundColor(Color.parseColor("#F3F5F7"));
        loadingView = findViewById(R.id.loading_view);
        exceptionView = findViewById(R.id.exception_view);
        loadingView.setBackgroundColor(Color.parseColor("#ffffff"));
        productImage = exceptionView.findViewById(com.weltetia.common.R.id.jd_tip_image);
        tipText1 = exceptionView.findViewById(com.weltetia.common.R.id.jd_tip_tv1);
        tipText2 = exceptionView.findViewById(com.weltetia.common.R.id.jd_tip_tv2);
        tipButton = exceptionView.findViewById(com.weltetia.common.R.id.jd_tip_button);
        cartLayout = findViewById(R.id.rl_shop_cart);
        cartCountView = findViewById(R.id.tv_shop_num);
        // The layout manager reads the adapter from recyclerView on each measure, since the
        // adapter is only attached later in init.
        recyclerView.setLayoutManager(new CartLayoutManager(activity, recyclerView));
        recyclerView.addItemDecoration(new ProductItemDecoration(this));
        // footer view
        endTextView = new TextView(getContext());
        endTextView.setBackgroundColor(Color.parseColor("#00000000"));
        // Starts at 40dp; CartLayoutManager resizes it so that the items plus footer fill at least
        // 428dp.
        endTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(40f)));
        endTextView.setText(getContext().getResources().getString(R.string.video_pw_list_end_text));
        endTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        endTextView.setTextColor(Color.parseColor("#CCCCCC"));
        endTextView.setGravity(Gravity.CENTER);
    }

    public final void onShopClicked(VideoPWShopEntity shopEntity) {
        JumpEntity jumpEntity = shopEntity.jump;
        // jump is read before the check, so a null shopEntity is not allowed; a missing jump or
        // activity skips everything.
        if (activity == null || jumpEntity == null) return;

        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_VIEWER_JOIN_SHOP", shopEntity.shopId));

        JDMtaUtils.onClickWithPageId(activity, "LiveVideo_Shop", activity.getClass().getSimpleName(), buildEventParam(eventPrefix, jumpEntity.getParamValue("shopId"), LiveUtils.pendingFlag), "Live_Room");
        JumpUtil.execJump(activity, jumpEntity, 4);
        LiveUtils.postJumpOffEvent();
    }

    public final void onFollowShop(final ImageView followBtn, final VideoPWShopEntity shopEntity) {
        // A shop already followed (followed == 1) returns early, with no request and no click
        // report.
        if (activity == null || followBtn == null || 1 == shopEntity.followed) {
            return;
        }

        if (LiveUtils.isLoggedIn()) {
            ShopFollowHelper.followShop(activity, liveId, shopEntity.shopId,
                    new FollowShopCallback(this, shopEntity, followBtn));
        } else {
            // not loged in
            LiveUtils.enterLiveAfterLogin(activity, liveId);
        }
        // Reported in both branches; the login flag is read again after the call, e.g. prefix "p"
        // and shop "88" give "p_88_0" for a user who is not logged in.
        JDMtaUtils.onClickWithPageId(activity, "LiveVideo_ConcernShop", activity.getClass().getSimpleName(),
                buildEventParam(eventPrefix, shopEntity.shopId, LiveUtils.isLoggedIn() ? "1" : "0"), "Live_Room");
    }

    public final void onAddToCart(String skuId, final int[] snapLocation, String imgUrl, boolean shareShop, String venderId) {
        if (activity == null) return;

        // CPS is reported only when both unionId and skuId are non-empty.
        if (!TextUtils.isEmpty(unionId) && !TextUtils.isEmpty(skuId)) {
            CpsHelper.reportCps(activity, skuId, unionId, pin, AdvertUtils.getSi(), liveId, style, channel);
        }
        JDMtaUtils.onClickWithPageId(activity, "LiveVideo_AddToCart", activity.getClass().getSimpleName(), buildEventParam(eventPrefix, skuId, LiveUtils.pendingFlag), "Live_Room");

        final String productImgUrl = imgUrl;
        final boolean friendlyAddToCart = shareShop;
        final String _skuId = skuId;

        // Each tap adds a quantity of 1 for this sku.
        CartSkuSummary cartSkuSummary = new CartSkuSummary(skuId, 1);
        // The callback receives the image url and the tapped item's snapLocation, the same kind of
        // values that updateCartBadgeWithAnim takes as imageUrl and sourceLocation.
        ShoppingBaseController.addSingleProductToCart(activity, cartSkuSummary, false, false, true, new AddToCartCallback(this, productImgUrl, snapLocation, friendlyAddToCart, venderId, _skuId));
    }

    public final void onProductClick(JumpEntity jump, String skuId, String productId, String eventId, String spuId) {
        if (activity == null || jump == null) return;

        String _skuId = skuId;
        // When no skuId is given, it is taken from the jump's "skuId" parameter, but only when
        // that value is a String.
        if (TextUtils.isEmpty(_skuId) && jump.getParamValue("skuId") instanceof String) {
            _skuId = (String) jump.getParamValue("skuId");
        }

        if (!TextUtils.isEmpty(unionId) && !TextUtils.isEmpty(_skuId)) {
            CpsHelper.reportCps(activity, _skuId, unionId, pin, AdvertUtils.getSi(), liveId, style, channel);
        }

        // An empty eventId skips the click report only; the buy event and the jump below still
        // run.
        if (!TextUtils.isEmpty(eventId)) {
            if ("scare_buy".equals(eventId)) {
                JDMtaUtils.onClickWithPageId(activity, "LiveVideo_RoomScareBuying", activity.getClass().getSimpleName(),
                        buildEventParam(eventPrefix, _skuId, productId, LiveUtils.pendingFlag), "Live_Room");
            } else if ("see_detail".equals(eventId)) {
                JDMtaUtils.onClickWithPageId(activity, "LiveVideo_RoomCheckDetail", activity.getClass().getSimpleName(),
                        buildEventParam(eventPrefix, _skuId, productId, LiveUtils.pendingFlag), "Live_Room");
            } else {
                JDMtaUtils.onClickWithPageId(activity, "LiveVideo_Product", activity.getClass().getSimpleName(), buildEventParam(eventPrefix, _skuId, productId, LiveUtils.pendingFlag), "Live_Room");
            }
        }
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_VIEWER_BUY_PRODUCT", spuId, _skuId));

        JumpUtil.execJump(activity, jump, 4);
        LiveUtils.postJumpOffEvent();
    }

    @Override
    public void onClick(View view) {
        // btn_shop is the only view whose listener is this; updateCartBadgeWithAnim attaches it
        // when it shows the cart layout.
        if (view.getId() == R.id.btn_shop) {
            final Bundle bundle = new Bundle();
            JumpUtil.execJumpByDes("goCart", activity, bundle);
            // The event parameter here is the bare prefix, with no buildEventParam suffix.
            JDMtaUtils.onClickWithPageId(activity, "LiveVideo_RoomAddtoCar", activity.getClass().getSimpleName(), eventPrefix, "Live_Room");

            LiveUtils.postJumpOffEvent();
        }
    }

    public final void onBannerClick(BannerEntity.BannerItem bannerItem) {
        if (activity == null || bannerItem == null || bannerItem.jump == null) return;

        String eventId = "";
        String eventParams = "";
        // The banner type picks the statistic id and parameters. A type not listed leaves both as
        // "", and the click is still reported with them and the jump still runs.
        switch (bannerItem.type) {
            case 2:
                eventId = "LiveVideo_OperateProduct";
                if (bannerItem.jump.getParamValue("skuId") != null) {
                    // The empty third argument leaves a trailing separator, e.g. prefix "p" and
                    // sku 100 give "p_100_".
                    eventParams = buildEventParam(eventPrefix, bannerItem.jump.getParamValue("skuId"), "");
                }
                break;
            case 5:
                Log.d("ProductBagView", "activity ------>");
                eventId = "LiveVideo_OperateActivity";
                if (bannerItem.jump.getParamValue("url") != null) {
                    eventParams = buildEventParam(eventPrefix, bannerItem.jump.getParamValue("url"));
                    Log.d("ProductBagView", "eventParam: " + eventParams);
                }
                break;
            case 3:
                Log.d("ProductBagView", "shop ------>");
                eventId = "LiveVideo_OperateShop";
                if (bannerItem.jump.getParamValue("shopId") != null) {
                    eventParams = buildEventParam(eventPrefix, bannerItem.jump.getParamValue("shopId"));
                    Log.d("ProductBagView", "eventParam: " + eventParams);
                }
                break;
            // Coupon banners return at the end of this block, so they report the click but never
            // run the jump.
            case 4: {
                eventId = "LiveVideo_OperateCoupon";
                eventParams = eventPrefix + "_" + (LiveUtils.isLoggedIn() ? "1" : "0");
                if (LiveUtils.isLoggedIn()) {
                    Observable observable = getEventObservable();
                    String desc = bannerItem.desc;
                    // desc parts are joined by "_"
                    String couponKey = "";
                    // couponKey is the text before the first "_", e.g. desc "k_x_y" gives "k"; a
                    // desc without "_" leaves it "".
                    if (!TextUtils.isEmpty(desc) && desc.contains("_")) {
                        String[] parts = desc.split("_");
                        if (parts.length > 0) {
                            couponKey = parts[0];
                        }
                    }
                    String couponParam = "";
                    if (!TextUtils.isEmpty(desc) && desc.contains("_")) {
                        // With a limit of 3 the last part keeps any further "_": "k_x_y" gives
                        // "y,x,1" and "k_x_y_z" gives "y_z,x,1"; fewer than three parts leave it
                        // "".
                        String[] parts = desc.split("_", 3);
                        if (parts.length == 3) {
                            couponParam = parts[2] + "," + parts[1] + ",1";
                        }
                    }
                    CouponReceiver.receiveCoupon(activity, observable, couponKey, couponParam);
                } else {
                    LiveUtils.enterLiveAfterLogin(activity, liveId);
                }
                JDMtaUtils.onClickWithPageId(activity, eventId, activity.getClass().getSimpleName(), eventParams, "Live_Room");
                return;
            }
            case 8:
                eventId = "LiveVideo_OperateProduct";
                if (bannerItem.jump.getParamValue("skuId") != null) {
                    // Same statistic id as type 2, but the promotionId takes the place of the
                    // empty third parameter.
                    eventParams = buildEventParam(eventPrefix, bannerItem.jump.getParamValue("skuId"), bannerItem.promotionId);
                }
                break;
        }

        JDMtaUtils.onClickWithPageId(activity, eventId, activity.getClass().getSimpleName(), eventParams, "Live_Room");
        JumpUtil.execJump(activity, bannerItem.jump, 4);
        LiveUtils.postJumpOffEvent();
    }

    public final void onExplainReply(String skuId, String spuId, String eventId) {
        ToastUtils.showToastInCenter(activity, (byte) 2, "收到请求\n稍后主播将为您讲解", 1);
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_ASK_ANCHOR_EXPLAIN", skuId));
        JDMtaUtils.onClickWithPageId(activity, "LiveVideo_RoomExplainReply", activity.getClass().getSimpleName(), buildEventParam(eventPrefix, spuId, eventId, LiveUtils.pendingFlag), "Live_Room");
    }

    public final void onLocatePlayPosition(int explainTime, String spuId, String eventId) {
        // locate to explain position
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_LOCATE_PLAY_POSITION", explainTime * 1000));
        // Reports the same statistic id as onExplainReply.
        JDMtaUtils.onClickWithPageId(activity, "LiveVideo_RoomExplainReply", activity.getClass().getSimpleName(), buildEventParam(eventPrefix, spuId, eventId, LiveUtils.pendingFlag), "Live_Room");
    }


    void updateCartBadge(boolean requestCartProductCount) {
        // A plain refresh never animates, since addToCart is false and no image or location is
        // passed.
        updateCartBadgeWithAnim(requestCartProductCount, null, null, false);
    }

    void updateCartBadgeWithAnim(final boolean requestCartProductCount, final String imageUrl, final int[] sourceLocation, boolean addToCart) {
        // Before init or while the activity is finishing this does nothing, so the badge and cart
        // layout stay as they are.
        if (activity == null || activity.isFinishing()) return;

        final int count = ShoppingBaseController.getProductCount();
        // The show* methods hide the cart layout, so the first badge update afterwards shows it
        // again and attaches the cart click listener.
        if (View.GONE == cartLayout.getVisibility()) {
            cartLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_shop).setOnClickListener(this);
        }

        if (count > 0) {
            // Counts of 100 or more are capped, e.g. 100 shows "99+" and 42 shows "42".
            final String countText = (count >= 100) ? "99+" : String.valueOf(count);

            if (addToCart) {
                if (!TextUtils.isEmpty(imageUrl) && sourceLocation != null) {
                    // add to cart animation
                    getLocationInWindow(bagLocation);
                    cartLayout.getLocationInWindow(cartLocation);

                    final SimpleDraweeView flyImage = new SimpleDraweeView(getContext());
                    flyImage.setLayoutParams(new ViewGroup.LayoutParams(DPIUtil.dip2px(50f), DPIUtil.dip2px(50f)));

                    final JDDisplayImageOptions displayImageOptions = new JDDisplayImageOptions();
                    displayImageOptions.displayer(new JDRoundedBitmapDisplayer(DPIUtil.dip2px(25f)));
                    JDImageUtils.displayImage(imageUrl, flyImage, displayImageOptions);
                    addView(flyImage);

                    // Window coordinates minus this view's origin give positions inside this
                    // FrameLayout; the start is shifted 20px right, and the end aims at one third
                    // of the cart's width.
                    float startX = sourceLocation[0] - bagLocation[0] + 20;
                    float startY = sourceLocation[1] - bagLocation[1] + 0;
                    float endX = cartLocation[0] - bagLocation[0] + cartLayout.getWidth() / 3;
                    float endY = cartLocation[1] - bagLocation[1];

                    Path path = new Path();
                    // start point
                    path.moveTo(startX, startY);
                    // The control point lies halfway across at the start height, so the image
                    // first moves sideways and then curves towards the cart.
                    path.quadTo((startX + endX) / 2, startY, endX, endY);

                    final PathMeasure pathMeasure = new PathMeasure(path, false);
                    // create animator
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
                    valueAnimator.setDuration(1000);
                    valueAnimator.setInterpolator(new LinearInterpolator());
                    valueAnimator.addUpdateListener(new FlyImageUpdateListener(this, pathMeasure, flyImage));
                    // countText goes to the end listener instead of being set on the badge now, so
                    // the badge text is not changed when the flight starts.
                    valueAnimator.addListener(new FlyImageAnimatorListener(this, flyImage, countText));

                    valueAnimator.start();
                } else {
                    // add to cart without animation
                    cartCountView.setText(countText);
                    cartCountView.setVisibility(View.VISIBLE);
                    // With no image or source location the badge is updated at once and pulses
                    // instead.
                    cartCountView.startAnimation(getCartAnimation());
                }
            } else {
                // update cart count
                cartCountView.setText(countText);
                cartCountView.setVisibility(View.VISIBLE);
            }
        } else {
            // cart is empty
            cartCountView.setText("");
            cartCountView.setVisibility(View.GONE);
            // Only a zero count with requestCartProductCount set triggers a cart sync; the sync
            // callback gets this view.
            if (requestCartProductCount) {
                ShoppingBaseController.syncCartWithNoResponse(activity, new SyncCartCallback(this));
            }
        }
    }

    final ScaleAnimation getCartAnimation() {
        if (cartAnimation == null) {
            // Scales to 1.3x around the view's top-right corner (pivot x 1 and y 0, relative to
            // itself).
            cartAnimation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
            cartAnimation.setDuration(500);
            cartAnimation.setRepeatMode(Animation.REVERSE);
            // REVERSE with one repeat grows for 500ms and shrinks back for 500ms; the animation is
            // built once and reused.
            cartAnimation.setRepeatCount(1);
        }
        return cartAnimation;
    }

    /**
     * build event params
     *
     * @param prefix event prefix
     * @param params event params
     * @return build params
     */
    private static String buildEventParam(String prefix, Object... params) {
        // Joins the prefix and each parameter with "_", e.g. ("p", "123", "1") gives "p_123_1"; a
        // null parameter is appended as "null", and a null prefix throws in the StringBuilder
        // constructor.
        StringBuilder sb = new StringBuilder(prefix);
        if (params.length > 0) {
            for (Object param : params) {
                sb.append("_").append(param);
            }
        }
        return sb.toString();
    }

    @Override
    public final void onItemAction(int offsetX, int offsetY) {
        // Stores the offsets the adapter reports in the package-visible fields offsetX and
        // offsetY.
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * custom LayoutManager
     */
    private final class CartLayoutManager extends LinearLayoutManager {

        /**
         * Shadows the outer adapter field and is read from recyclerView again on every measure.
         */
        ProductBagAdapter adapter;
        float minHeight = DPIUtil.dip2px(40f);
        RecyclerView recyclerView;

        public CartLayoutManager(Context context, RecyclerView recyclerView) {
            super(context);
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            adapter = (ProductBagAdapter) recyclerView.getAdapter();
            // With no data items the footer keeps its last height.
            if (adapter.getItemDataCount() != 0) {
                float itemsHeight = 0;
                for (int i = 0; i < adapter.getItemDataCount(); i++) {
                    // Only view types 10003 and 10004 add height; any other type counts as 0.
                    switch (adapter.getItemDataViewType(i)) {
                        case 10003:
                            // item height 125 dp
                            itemsHeight += DPIUtil.dip2px(125f);
                            break;
                        case 10004:
                            // item height 75 dp
                            itemsHeight += DPIUtil.dip2px(75f);
                            break;
                    }
                }
                // end text min height could be 40 dp
                int endHeight = (int) Math.max(minHeight, DPIUtil.dip2px(428f) - itemsHeight);
                // dynamically set the end text height
                ViewGroup.LayoutParams layoutParams = endTextView.getLayoutParams();
                layoutParams.height = endHeight;
                endTextView.setLayoutParams(layoutParams);
            }
            // The incoming width and height specs are passed straight to setMeasuredDimension as
            // the measured size.
            setMeasuredDimension(widthSpec, heightSpec);
        }
    }
}

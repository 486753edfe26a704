package com.jd.lib.mylive.view.popup;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.help.PriceHelper;
import com.jd.lib.mylive.model.entity.VideoPWGoodsEntity;
import com.jd.lib.mylive.view.widget.ProductBagView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * Goods row of the product bag. The row opens the product, the cart button adds one unit, and the
 * explain button asks the anchor to explain (live, status 1) or seeks the replay to the
 * explanation (replay, status 3, with an explain time). The first explain button of the day gets
 * a tip beside it, which RemoveViewHandler takes away after 3 s.
 */
public final class ProductBagWindow extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ProductBagView productBag;
    private SimpleDraweeView image;
    private TextView title;
    private TextView price;
    private TextView oldPrice;
    private TextView liveOnlyTag;
    private ImageView explainButton;
    private TextView cartButton;
    private VideoPWGoodsEntity goods;
    /**
     * The explain tip while it is shown, and the row it is shown in.
     */
    View view;
    ViewGroup container;
    private RemoveViewHandler handler;

    public ProductBagWindow(View itemView, ProductBagView productBag) {
        super(itemView);
        this.productBag = productBag;
        container = (ViewGroup) itemView;
        handler = new RemoveViewHandler(this, Looper.getMainLooper());
        image = itemView.findViewById(R.id.iv_video_pw_pf_img);
        title = itemView.findViewById(R.id.tv_video_pw_pf_title);
        price = itemView.findViewById(R.id.tv_video_pw_pf_price_new);
        oldPrice = itemView.findViewById(R.id.tv_video_pw_pf_price_old);
        liveOnlyTag = itemView.findViewById(R.id.tv_video_pw_logo_zhibo);
        explainButton = itemView.findViewById(R.id.iv_video_pw_pf_explain);
        cartButton = itemView.findViewById(R.id.tv_video_pw_pf_buy);
        oldPrice.getPaint().setFlags(oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        itemView.setOnClickListener(this);
        explainButton.setOnClickListener(this);
        cartButton.setOnClickListener(this);
    }

    static void onPopupRemoved(ProductBagWindow w) {
        w.view = null;
    }

    public final void bind(VideoPWGoodsEntity goods) {
        this.goods = goods;
        JDImageUtils.displayImage(goods.img, image, null, false, new GoodsImageListener(this, goods), null);
        title.setText(goods.title);
        price.setText(PriceHelper.formatPrice(itemView.getContext(), goods.price));
        if (TextUtils.isEmpty(goods.oldPrice)) {
            oldPrice.setVisibility(View.GONE);
        } else {
            oldPrice.setVisibility(View.VISIBLE);
            oldPrice.setText(PriceHelper.formatPrice(itemView.getContext(), goods.oldPrice));
        }
        liveOnlyTag.setVisibility(goods.liveOnly == 1 ? View.VISIBLE : View.GONE);
        int explainType = getExplainType(goods);
        explainButton.setVisibility(explainType < 0 ? View.GONE : View.VISIBLE);
        // checkFirstShowToday is asked only for a shown button, so the tip's day is not used up
        // by rows without one.
        if (explainType >= 0 && view == null && PriceHelper.checkFirstShowToday(explainType)) {
            showExplainTip(explainType);
        }
    }

    /**
     * 0: ask the anchor (live), 1: seek the replay, -1: no explain button.
     */
    private static int getExplainType(VideoPWGoodsEntity goods) {
        if (goods.status == 1) {
            return 0;
        }
        return goods.status == 3 && goods.explainTime > 0 ? 1 : -1;
    }

    private void showExplainTip(int explainType) {
        TextView tip = new TextView(itemView.getContext());
        tip.setText(explainType == 0 ? "点这里，请主播讲解" : "点这里，看讲解回放");
        tip.setTextSize(12);
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(Color.parseColor("#CC000000"));
        tip.setPadding(DPIUtil.dip2px(6), DPIUtil.dip2px(3), DPIUtil.dip2px(6), DPIUtil.dip2px(3));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ABOVE, R.id.iv_video_pw_pf_explain);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        view = tip;
        container.addView(tip, params);
        handler.sendEmptyMessageDelayed(801, 3000);
    }

    @Override
    public final void onClick(View v) {
        if (goods == null || productBag == null) {
            return;
        }
        if (v == cartButton) {
            // The fly-to-cart image starts at the row image, and only once that image has loaded.
            int[] location = new int[2];
            image.getLocationInWindow(location);
            productBag.onAddToCart(goods.skuId, location, goods.hasLoadImg ? goods.img : null, true, goods.venderId);
        } else if (v == explainButton) {
            if (getExplainType(goods) == 0) {
                productBag.onExplainReply(goods.skuId, goods.spuId, "explain");
            } else {
                productBag.onLocatePlayPosition(goods.explainTime, goods.spuId, "explain_back");
            }
        } else if (v == itemView) {
            productBag.onProductClick(goods.jump, goods.skuId, goods.productId, "see_detail", goods.spuId);
        }
    }
}

/*
 * Draws one bullet-comment item: a small icon beside a line of text, inflated from the danmu_item
 * layout. Callers pass an event type, a user name, a count and a product text, and the type picks
 * the sentence, the icon and the background drawable. A type other than 1, 2 or 4 to 8 matches no
 * case and leaves the previous text, icon and background in place.
 */
package com.jd.lib.mylive.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;

/**
 * @Description 弹幕UI
 */
public class DanMuItemView extends LinearLayout {
    private String message;
    private LinearLayout itemLayout;
    private SimpleDraweeView icon;
    private TextView messageView;

    public DanMuItemView(Context context) {
        this(context, null);
    }

    public DanMuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so every instance has inflated its layout and found its
     * three views before show can be called.
     */
    public DanMuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ImageUtil.inflate(R.layout.danmu_item, this);
        itemLayout = findViewById(R.id.danmu_item);
        icon = findViewById(R.id.danmu_img);
        messageView = findViewById(R.id.danmu_txt);
    }

    /**
     * 显示一条弹幕
     *
     * @param type    弹幕类型
     * @param name    用户昵称
     * @param num     分享获得的骨头数
     * @param product 商品信息
     */
    public final void show(int type, String name, String num, String product) {
        // setBackgroundResource can apply the drawable's own padding, so each case resets
        // itemLayout's padding to zero after setting the background.
        switch (type) {
            case 1:
                // String concatenation turns a null name or product into the text null inside the
                // sentence.
                message = name + "将" + product + "宝贝加入购物车";
                messageView.setText(message);
                itemLayout.setBackgroundResource(R.drawable.danmu_cart_bg);
                itemLayout.setPadding(0, 0, 0, 0);
                JDImageUtils.displayImage("res:///" + R.drawable.danmu_cart, icon);
                break;
            case 2:
                // An empty product gives the generic buying sentence, with no product name in it.
                if (TextUtils.isEmpty(product)) {
                    message = name + "正在去购买";
                } else {
                    message = name + "在买" + product + "宝贝";
                }
                messageView.setText(message);
                JDImageUtils.displayImage("res:///" + R.drawable.danmu_cart, icon);
                itemLayout.setBackgroundResource(R.drawable.danmu_cart_bg);
                itemLayout.setPadding(0, 0, 0, 0);
                break;
            case 4:
                message = name + "关注了主播";
                messageView.setText(message);
                JDImageUtils.displayImage("res:///" + R.drawable.danmu_follow, icon);
                itemLayout.setBackgroundResource(R.drawable.danmu_share_follow_bg);
                itemLayout.setPadding(0, 0, 0, 0);
                break;
            case 5:
                message = name + "关注了店铺";
                messageView.setText(message);
                JDImageUtils.displayImage("res:///" + R.drawable.danmu_shop, icon);
                itemLayout.setBackgroundResource(R.drawable.danmu_shop_bg);
                itemLayout.setPadding(0, 0, 0, 0);
                break;
            case 6:
                message = name + "正在去逛店铺";
                messageView.setText(message);
                JDImageUtils.displayImage("res:///" + R.drawable.danmu_shop, icon);
                itemLayout.setBackgroundResource(R.drawable.danmu_shop_bg);
                itemLayout.setPadding(0, 0, 0, 0);
                break;
            case 7:
                // An empty num falls back to the plain share sentence with the follow icon and
                // background; a non-empty num, e.g. "5", puts that count into the sentence and
                // switches to the bone icon and background.
                if (TextUtils.isEmpty(num)) {
                    message = name + "分享直播间";
                    JDImageUtils.displayImage("res:///" + R.drawable.danmu_follow, icon);
                    itemLayout.setBackgroundResource(R.drawable.danmu_share_follow_bg);
                } else {
                    message = name + "分享直播间获得" + num + "根骨头";
                    JDImageUtils.displayImage("res:///" + R.drawable.danmu_bone, icon);
                    itemLayout.setBackgroundResource(R.drawable.danmu_bone_bg);
                }
                messageView.setText(message);
                itemLayout.setPadding(0, 0, 0, 0);
                break;
            case 8:
                message = name + "领取了一张优惠券";
                messageView.setText(message);
                JDImageUtils.displayImage("res:///" + R.drawable.danmu_coupon, icon);
                itemLayout.setBackgroundResource(R.drawable.danmu_coupon_bg);
                itemLayout.setPadding(0, 0, 0, 0);
                break;
        }
    }
}

/*
 * Binds one shop entry of a recycler list to its row views and sends taps on to the
 * ProductBagView. bind stores the shop and fills in the image, name, tag, description and follow
 * button state. onClick then uses that stored shop, so clicks before the first bind, or after
 * binding null, do nothing. A tap on the row goes to onShopClicked, and a tap on the follow button
 * goes to onFollowShop with the button itself.
 */
package com.jd.lib.mylive.view.popup;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.model.entity.VideoPWShopEntity;
import com.jd.lib.mylive.view.widget.ProductBagView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;

public final class ShopViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ProductBagView productBag;
    private SimpleDraweeView image;
    private TextView name;
    private TextView desc;
    private TextView tag;
    private ImageView followButton;

    public ShopViewHolder(View itemView, ProductBagView productBag) {
        super(itemView);
        this.productBag = productBag;
        image = itemView.findViewById(R.id.iv_video_pw_shop_img);
        name = itemView.findViewById(R.id.tv_video_pw_shop_name);
        tag = itemView.findViewById(R.id.tv_video_pw_shop_tag);
        desc = itemView.findViewById(R.id.tv_video_pw_shop_desc);
        followButton = itemView.findViewById(R.id.iv_video_pw_shop_follow);
        itemView.setOnClickListener(this);
        followButton.setOnClickListener(this);
    }

    private VideoPWShopEntity shop;

    public final void bind(VideoPWShopEntity sd) {
        this.shop = sd;
        if (sd != null) {
            JDImageUtils.displayImage(sd.img, image, new JDDisplayImageOptions().setPlaceholder(19));
            name.setText(sd.name);
            if (TextUtils.isEmpty(sd.tag)) {
                tag.setVisibility(View.GONE);
            } else {
                tag.setVisibility(View.VISIBLE);
                tag.setSelected(true);
                tag.setText(sd.tag);
            }
            // When logged out, the button is shown, unselected and clickable whatever followed
            // holds, so a tap still reaches onFollowShop.
            if (!LiveUtils.isLoggedIn()) {
                followButton.setVisibility(View.VISIBLE);
                followButton.setSelected(false);
                followButton.setClickable(true);
            } else {
                // followed of -1 hides the button, 0 shows it unselected and clickable, and any
                // other value, e.g. 1, shows it selected and not clickable.
                if (-1 == sd.followed) {
                    followButton.setVisibility(View.GONE);
                } else {
                    followButton.setVisibility(View.VISIBLE);
                    followButton.setSelected(sd.followed != 0);
                    followButton.setClickable(sd.followed == 0);
                }
            }
            desc.setText(sd.desc);
        }
    }

    @Override
    public final void onClick(View view) {
        if (shop == null || productBag == null) {
            return;
        }
        // The row root and the follow button share this listener, so the identity of the tapped
        // view picks the action.
        if (view == itemView) {
            productBag.onShopClicked(shop);
        } else if (view == followButton) {
            productBag.onFollowShop(followButton, shop);
        }
    }
}

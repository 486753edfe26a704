/*
 * Ends a flying-image animation on the product bag. When the animator ends, the flying image is
 * removed from the bag. The cart count view then gets the given text, becomes visible and plays
 * the bag's cart animation.
 */
package com.jd.lib.mylive.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

final class FlyImageAnimatorListener extends AnimatorListenerAdapter {

    final ProductBagView owner;
    final SimpleDraweeView image;
    final String text;

    FlyImageAnimatorListener(ProductBagView owner, SimpleDraweeView image, String text) {
        this.owner = owner;
        this.image = image;
        this.text = text;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.removeView(image);
        owner.cartCountView.setText(text);
        owner.cartCountView.setVisibility(View.VISIBLE);
        owner.cartCountView.startAnimation(owner.getCartAnimation());
    }
}

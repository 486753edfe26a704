/*
 * Spaces the product rows in the bag's list and forces each row to full width.
 */
package com.jd.lib.mylive.view.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.jdsdk.utils.DPIUtil;

final class ProductItemDecoration extends RecyclerView.ItemDecoration {

    final ProductBagView owner;

    ProductItemDecoration(ProductBagView owner) {
        this.owner = owner;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every row except the one at adapter position 0 gets a 1 dp gap above it, so the top row
        // sits flush.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = DPIUtil.dip2px(1.0f);
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A row without layout params gets MATCH_PARENT by WRAP_CONTENT ones. Either way the width
        // is set to MATCH_PARENT and written back on each offset pass.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(layoutParams);
    }
}

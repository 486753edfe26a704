/*
 * Hosts a ProductBagView as the content of a dialog anchored bottom-right for the live room's
 * product bag. The constructor creates the view. init passes it the room and user data, sizes it
 * by type and stores the activity that showIfReady needs before it shows the dialog and loads
 * products. collapse and expand forward to the bag's badge refresh and event clearing, and
 * setBagType resizes the bag for a new type.
 */
package com.jd.lib.mylive.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.R;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 直播间的商品购物车弹框
 */
public final class ProductBagDialog extends Dialog {

    private BaseActivity activity;
    private ProductBagView bag;
    /**
     * Layout type: 1 gives a square panel with sides equal to the display height; any other value
     * gives a full-width panel whose height is the given height minus 211 dp.
     */
    private int type;
    /**
     * Total height given to init, from which 211 dp is taken for layouts other than type 1.
     */
    private int height;
    View.OnClickListener listener;

    /**
     * The bag view is created with the dialog and stays its content; init only reinitialises
     * it.
     */
    public ProductBagDialog(Context context, int theme) {
        super(context, theme);
        bag = new ProductBagView(getContext());
        setContentView(bag);
    }

    /**
     * 初始化购物车
     *
     * @param activity
     * @param liveId
     * @param pin
     * @param unionId
     */
    public final void init(BaseActivity activity, String liveId, String pin, String unionId, String eventParamPrefix, int type, int height, View.OnClickListener listener, int style, String channel) {
        this.activity = activity;
        this.type = type;
        this.listener = listener;
        this.height = height;
        bag.init(activity, liveId, pin, unionId, eventParamPrefix, style, channel);
        updateLayout();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // A cancel, whether from back or an outside touch, goes to a DialogCancelListener created
        // with this dialog.
        setOnCancelListener(new DialogCancelListener(this));
        // Fullscreen window flag, with the window anchored bottom-right.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
    }

    public final void collapse() {
        bag.refreshCartBadge();
    }

    public final void expand() {
        bag.clearEvents();
    }

    /**
     * 弹出对话框
     */
    public final void showIfReady() {
        // init must have run first; otherwise activity is null and nothing is shown. Products
        // load only when the dialog actually opens.
        if (activity != null && bag != null && !activity.isFinishing() && !isShowing()) {
            show();
            bag.loadProducts();
        }
    }

    private void updateLayout() {
        if (bag != null) {
            // The params exist because the bag was set as the content view in the constructor;
            // they are edited in place and set back so the new size is applied.
            ViewGroup.LayoutParams layout = bag.getLayoutParams();
            if (type == 1) {
                layout.width = DPIUtil.getDefaultDisplay().getHeight();
                layout.height = DPIUtil.getDefaultDisplay().getHeight();
                getWindow().setWindowAnimations(R.style.miaosha_live_popup_anim_style);
            } else {
                layout.width = DPIUtil.getDefaultDisplay().getWidth();
                // Example: a height of 2000 px at density 3.0 gives 2000 - 633 = 1367 px; there is
                // no lower bound.
                int h = (int) (height - DPIUtil.dip2px(211));
                layout.height = h;
                getWindow().setWindowAnimations(R.style.dialog_annim_bottom_style);
            }
            bag.setLayoutParams(layout);
        }
    }

    public final void setBagType(int type) {
        // Resizes at once; before init, height is still 0.
        this.type = type;
        updateLayout();
    }
}

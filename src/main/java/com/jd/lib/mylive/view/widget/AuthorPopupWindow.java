/*
 * Shows an author-info popup over a live room and loads its data in the background. show() must
 * run first: it stores the room, author and page settings, creates a request presenter with this
 * window as its listener, builds the content view and wires outside-touch, mask-touch and dismiss
 * handling. showAt() then places the window on the right or bottom edge and starts at most one
 * request at a time, guarded by the requesting flag. onSuccess and onFailure clear that flag and
 * post the loaded or failed task to the UI thread, which binds the parsed entity or closes the
 * window.
 */
package com.jd.lib.mylive.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.api.RewardRequester;
import com.jd.lib.mylive.model.entity.AuthorInfoEntity;
import com.jd.lib.mylive.model.config.LiveApiConfig;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.utils.DPIUtil;

public final class AuthorPopupWindow extends PopupWindow implements RewardRequester.RewardListener {
    private BaseActivity activity;
    private String roomId;
    String authorId;
    private int popupType;
    private int contentType;
    private LiveApiConfig authorModel;
    private RewardRequester presenter;
    private View maskView;
    private boolean loaded = false;
    /**
     * Callback for the close paths; every call in the shown code passes a null view.
     */
    View.OnClickListener dismissListener;
    String pageName = "";
    private View anchorView;
    private int sourceType;
    /**
     * True while a request is outstanding. showAt skips a new request until onSuccess or onFailure
     * resets it, so repeated showAt calls do not start duplicate fetches.
     */
    private boolean requesting = false;

    /**
     * Copies the popup's authorId into the entity before binding, overwriting any parsed value. A
     * null entity, from a null response, leaves the view unchanged.
     */
    static void showAuthorInfo(AuthorPopupWindow popup, AuthorInfoEntity model) {
        Log.d("MMM", "showContentView");
        if (model != null) {
            model.authodId = popup.authorId;
            if (popup.getContentView() instanceof AuthorPopView) {
                ((AuthorPopView) popup.getContentView()).bind(model, popup.pageName);
            }
        }
    }

    static AuthorInfoEntity parseAuthorInfo(JDJSONObject data) {
        // Serializes the JSON object back to text and re-parses it into AuthorInfoEntity; null
        // input yields null, which showAuthorInfo ignores.
        return data != null ? JDJSON.parseObject(data.toString(), AuthorInfoEntity.class) : null;
    }

    public AuthorPopupWindow(Context context) {
        super(context);
    }

    public final void show(BaseActivity tActivity, int sourceType, String room, String authorId, String pageName, int type, int contentType, View.OnClickListener listener) {
        this.activity = tActivity;
        this.sourceType = sourceType;
        this.roomId = room;
        this.authorId = authorId;
        this.pageName = pageName;
        this.popupType = type;
        this.contentType = contentType;
        this.dismissListener = listener;
        // Each show() call creates a fresh config and presenter, and the popup then works only
        // with the newest one.
        this.authorModel = new LiveApiConfig();
        this.presenter = new RewardRequester(this.authorModel);
        this.presenter.setListener(this);
        this.authorModel.functionId = "discoveryLiveAuthorList";
        // The item click listener closes the popup when an author item root is tapped.
        setContentView(new AuthorPopView(this.activity, this.popupType, this.roomId, this.contentType, new AuthorItemClickListener()));
        this.maskView = getContentView().findViewById(R.id.mask_view);
        updateSize();
        // An empty background drawable, together with outside-touchable and focusable, is the
        // well-known PopupWindow setup for letting outside taps and the back key dismiss the
        // window.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(new AuthorPopupDismissListener(this));
        // The AuthorPopView layout must contain mask_view; otherwise maskView is null and this
        // line throws.
        this.maskView.setOnTouchListener(new AuthorPopupTouchListener(this));
    }

    /**
     * For type 1 the window is square, with each side equal to the display height minus the top of
     * the visible frame. For example, a 1920 px display with r.top 60 gives 1860 × 1860. Other
     * types fill the parent.
     */
    private void updateSize() {
        if (this.popupType == 1) {
            Rect r = new Rect();
            this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            setWidth(DPIUtil.getDefaultDisplay().getHeight() - r.top);
            setHeight(DPIUtil.getDefaultDisplay().getHeight() - r.top);
            Log.d("MMM", "DPIUtil.getDefaultDisplay().getHeight() - rect.top : " + (DPIUtil.getDefaultDisplay().getHeight() - r.top) + " | " + DPIUtil.getHeight() + " " + DPIUtil.getWidth());
            return;
        }
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public final void showAt(View parent) {
        this.anchorView = parent;
        // update() applies size changes made by setPopupType to a window that is already showing.
        update();
        if (!isShowing()) {
            // No window is shown without an anchor or while the activity is finishing, yet the
            // request below may still start.
            if (!(parent == null || this.activity == null || this.activity.isFinishing())) {
                if (this.popupType == 1) {
                    showAtLocation(parent, Gravity.RIGHT, 0, 0);
                } else {
                    showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                }
            }
        }
        // Before show() runs, presenter and activity are null, so showAt then neither shows the
        // window nor requests data.
        if (this.presenter != null && !this.requesting) {
            this.requesting = true;
            this.presenter.requestReward(this.activity, this.roomId, this.authorId);
        }
    }

    @Override
    public final void onSuccess(JDJSONObject data) {
        // View work is posted with runOnUiThread so binding and dismissal happen on the UI thread,
        // whatever thread delivers the callback.
        this.loaded = true;
        this.requesting = false;
        this.activity.runOnUiThread(new AuthorInfoLoadedTask(this, data));
    }

    @Override
    public final void onFailure() {
        this.loaded = false;
        this.requesting = false;
        this.activity.runOnUiThread(new AuthorInfoFailedTask(this));
    }

    /**
     * Switches the content view's layout mode and recomputes the size; a showing window picks up
     * the new size at the next showAt through update().
     */
    public final void setPopupType(int windowType) {
        this.popupType = windowType;
        if (getContentView() instanceof AuthorPopView) {
            ((AuthorPopView) getContentView()).setLayoutMode(windowType);
        }
        updateSize();
    }

    private final class AuthorItemClickListener implements View.OnClickListener {
        private AuthorItemClickListener() {
        }

        @Override
        public final void onClick(View v) {
            // Only clicks from the item root close the popup, and only while the window is open
            // and the activity is alive; other views' clicks are ignored.
            if (v.getId() == R.id.live_author_item_root && AuthorPopupWindow.this.isShowing() && !AuthorPopupWindow.this.activity.isFinishing()) {
                AuthorPopupWindow.this.dismiss();
                if (AuthorPopupWindow.this.dismissListener != null) {
                    AuthorPopupWindow.this.dismissListener.onClick(null);
                }
            }
        }
    }
}

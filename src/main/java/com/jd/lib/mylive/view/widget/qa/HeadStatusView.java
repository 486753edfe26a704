/*
 * Status badge that draws one of several answer states in a single full-size SimpleDraweeView.
 * showStatus first resets visibility, then picks an image, margins and background for the
 * requested StatusType code. WATCH and WRONG share showImage, which uses the margin set through
 * setMargin, while CORRECT uses a fixed 1-pixel margin, an animated resource, its own background
 * and a delayed HideStatusRunnable. Margins are changed on the same LayoutParams object the image
 * was added with, so a requestLayout is enough to apply them.
 */
package com.jd.lib.mylive.view.widget.qa;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;

public class HeadStatusView extends FrameLayout {
    public static final class StatusType {
        public static final int HIDDEN = 1;
        public static final int WATCH = 2;
        public static final int CORRECT = 3;
        public static final int WRONG = 4;

        /**
         * Returns a copy, so callers cannot change the shared VALUES array.
         */
        public static int[] values() {
            return VALUES.clone();
        }

        private static final int[] VALUES = new int[]
                {HIDDEN, WATCH, CORRECT, WRONG};

        protected StatusType() {
        }
    }


    /**
     * Pixel margin used by showImage; it is 0 until setMargin is called.
     */
    private int margin;
    SimpleDraweeView imageView;
    private FrameLayout.LayoutParams imageParams;

    /**
     * Null loading, failure and empty-URI images, used only for the CORRECT animation.
     */
    private JDDisplayImageOptions displayOptions = new JDDisplayImageOptions()
            .showImageOnLoading(null)
            .showImageOnFail(null)
            .showImageForEmptyUri(null);

    public HeadStatusView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public HeadStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HeadStatusView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HeadStatusView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        imageView = new SimpleDraweeView(getContext());
        imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(imageView, imageParams);
    }

    public final void showStatus(int status) {
        // Every call starts from a visible badge with the image gone, so an unknown code leaves
        // the badge visible with no image and the old background.
        setVisibility(VISIBLE);
        imageView.setVisibility(GONE);
        switch (status) {
            case StatusType.WATCH: {
                showImage(R.drawable.live_qa_status_watch);
                break;
            }
            case StatusType.CORRECT: {
                imageParams.setMargins(1, 1, 1, 1);
                imageView.requestLayout();
                imageView.setVisibility(VISIBLE);
                imageView.setTag(R.id.image_last_url, null);
                JDImageUtils.displayImage("res:///" + R.drawable.live_qa_correct_anim, imageView, displayOptions);
                setBackgroundResource(R.drawable.live_qa_status_correct_bg);
                // Posts a HideStatusRunnable to run 1200 ms later on this view's message queue.
                postDelayed(new HideStatusRunnable(this), 1200L);
                break;
            }
            case StatusType.WRONG: {
                showImage(R.drawable.live_qa_status_wrong);
                break;
            }
            case StatusType.HIDDEN: {
                setVisibility(GONE);
                break;
            }
            default: {
                break;
            }
        }
    }

    public final void setMargin(int margin) {
        // The value is only stored; it takes effect the next time WATCH or WRONG is shown.
        this.margin = margin;
    }

    private void showImage(int imgId) {
        imageParams.setMargins(margin, margin, margin, margin);
        imageView.requestLayout();
        imageView.setVisibility(VISIBLE);
        JDImageUtils.displayImage("res:///" + imgId, imageView);
        // Removes the background, such as the one the CORRECT state sets.
        setBackgroundDrawable(null);
    }
}

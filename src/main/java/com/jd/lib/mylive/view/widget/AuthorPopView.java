/*
 * Builds a popup panel about a live-stream author: avatar, name, location, follower count, a
 * follow button, a report entry and an author list shown through AuthorListAdapter. The
 * constructors inflate the layout and wire up the list. bind then fills everything from an
 * AuthorInfoEntity, hides the loading view and attaches click listeners that hold this view and
 * the entity. Follow requests go through the static requestFollow, which sends one only while
 * dismissed is false and reports back to FollowStateCallback. The container height depends on
 * layoutMode and screenHeight and is recalculated when setLayoutMode changes the mode.
 */
package com.jd.lib.mylive.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.help.FollowOrUnfollowRequester;
import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.model.entity.AuthorInfoEntity;
import com.jd.lib.mylive.view.adapter.AuthorListAdapter;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public class AuthorPopView extends FrameLayout {
    Context context;
    private int layoutMode;
    private int screenHeight;// 屏幕的高
    private LinearLayout loadingView;
    private RelativeLayout containerLayout;
    private LinearLayout emptyLayout;
    private RecyclerView recyclerView;
    String label;
    private SimpleDraweeView avatar;
    private TextView nameView;
    private TextView locationView;
    private LinearLayout reportButton;
    TextView followerCountView;
    private View titleDivider;
    private TextView descView;
    private View dividerLine;
    Button followButton;
    private AuthorListAdapter adapter;
    /**
     * Checked by requestFollow; once it is true, no further follow requests are sent.
     */
    boolean dismissed = false;
    /**
     * Follower count parsed in the last bind, or 0 when the text could not be parsed.
     */
    long followerNum;
    private String sourceId;
    private Handler handler = new Handler();
    private View.OnClickListener clickListener;
    private RelativeLayout titleLayout;
    private View maskView;

    // 未关闭时发起关注请求
    static void requestFollow(AuthorPopView popView, String id, int action) {
        // The cast needs the context passed at construction to be a BaseActivity; action and id go
        // straight to FollowOrUnfollowRequester together with the fixed value 2.
        if (!popView.dismissed) {
            FollowOrUnfollowRequester.requestFollow((BaseActivity) popView.context, action, id, 2, new FollowStateCallback(popView));
        }
    }

    public AuthorPopView(Context context, int layoutMode, String labelName,
                         int screenHeight,
                         final View.OnClickListener listener) {
        super(context);
        this.context = context;
        this.layoutMode = layoutMode;
        this.label = labelName;
        this.clickListener = listener;
        this.screenHeight = screenHeight;
        initViews();
    }

    /**
     * This path leaves layoutMode, screenHeight and clickListener at 0, 0 and null, and initViews
     * uses those values for the container height and the adapter.
     */
    public AuthorPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Must run after clickListener, layoutMode and screenHeight are set, because the adapter takes
     * clickListener here and updateContainerHeight reads the other two.
     */
    private void initViews() {
        inflate(getContext(), R.layout.view_video_popwindow_author_layout, this);
        containerLayout = findViewById(R.id.live_author_container);
        titleLayout = findViewById(R.id.live_author_title_layout);
        loadingView = findViewById(R.id.loading_view);
        avatar = findViewById(R.id.live_author_avatar);
        followButton = findViewById(R.id.live_author_follow_btn);
        nameView = findViewById(R.id.live_author_name);
        locationView = findViewById(R.id.live_author_location);
        followerCountView = findViewById(R.id.live_author_follow_num);
        reportButton = findViewById(R.id.live_author_report);
        emptyLayout = findViewById(R.id.live_author_empty_layout);
        titleDivider = findViewById(R.id.live_author_title_divide_line);
        recyclerView = findViewById(R.id.live_author_recycler_view);
        maskView = findViewById(R.id.mask_view);
        descView = findViewById(R.id.live_author_desc);
        dividerLine = findViewById(R.id.live_author_divide_line);
        updateContainerHeight();
        adapter = new AuthorListAdapter(context, clickListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    public final void bind(final AuthorInfoEntity data, String pageID) {
        if (data != null) {
            this.sourceId = pageID;
            JDImageUtils.displayImage(data.userPic, avatar, new JDDisplayImageOptions()
                    .setPlaceholder(18).displayer(new JDRoundedBitmapDisplayer(200)));

            avatar.setOnClickListener(new AuthorJumpListener(this, data));

            nameView.setText(data.userName);

            // 更新Location
            if (TextUtils.isEmpty(data.location)) {
                // A missing location is replaced on the entity itself, not only in the view, so
                // later readers of data also see the placeholder text.
                data.location = "月球上";
            }
            locationView.setText(LiveUtils.formatLivingTitle(data.location, locationView.getPaint()));

            reportButton.setOnClickListener(new ReportClickListener(this, data, pageID));

            try {
                // followerNum arrives as a string; a null or non-numeric value throws
                // NumberFormatException, which hides the count and stores 0.
                followerNum = Long.parseLong(data.followerNum);
                String formatString = formatCount(followerNum);
                // formatCount returns an empty string for zero or negative counts, so those counts
                // hide the view.
                if (!TextUtils.isEmpty(formatString)) {
                    followerCountView.setText(formatString + "粉丝");
                    followerCountView.setVisibility(View.VISIBLE);
                } else {
                    followerCountView.setVisibility(View.GONE);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                followerNum = 0;
                followerCountView.setVisibility(View.GONE);
            }

            loadingView.setVisibility(View.GONE);

            titleLayout.setVisibility(View.VISIBLE);

            if (data.list != null && data.list.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                descView.setVisibility(View.GONE);

                // With a non-empty synopsis, the adapter's existing header is reused if there is
                // one; otherwise a header is built once, made of a two-line ellipsized text and a
                // thin divider. Reuse assumes the header is a LinearLayout whose first child is a
                // TextView, which holds for headers built here.
                String ads = data.synopsis;
                if (!TextUtils.isEmpty(ads)) {
                    if (adapter != null && adapter.getHeaderView() != null) {
                        ((TextView) ((LinearLayout) adapter.getHeaderView()).getChildAt(0)).setText(ads);
                        adapter.notifyDataSetChanged();
                    } else {
                        LinearLayout linearLayout = new LinearLayout(context);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        TextView textView = new TextView(context);
                        int maxLine = 2;
                        textView.setMaxLines(maxLine);
                        textView.setTextColor(Color.parseColor("#9B9B9B"));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        textView.setText(ads);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(DPIUtil.dip2px(51), DPIUtil.dip2px(3), DPIUtil.dip2px(16), DPIUtil.dip2px(5));
                        textView.setLayoutParams(layoutParams);

                        View dView = new View(context);
                        dView.setBackgroundColor(Color.parseColor("#e3e3e3"));
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(0.5f));
                        lp.setMargins(0, DPIUtil.dip2px(5), 0, 0);
                        dView.setLayoutParams(lp);

                        linearLayout.addView(textView);
                        linearLayout.addView(dView);
                        if (adapter != null) {
                            adapter.setHeaderView(linearLayout);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // An empty synopsis only rewrites an existing header to placeholder text; no
                    // header is created for it.
                    if (adapter != null && adapter.getHeaderView() != null) {
                        ((TextView) ((LinearLayout) adapter.getHeaderView()).getChildAt(0)).setText("暂无介绍");
                        adapter.notifyDataSetChanged();
                    }
                }
                // Both setters run before notifyDataSetChanged, so rebound rows see the new page
                // id and list together.
                adapter.setPageId(pageID);
                adapter.setAuthors(data.list);
                adapter.notifyDataSetChanged();
            } else {
                // With no list entries, the synopsis goes to descView beside the empty layout
                // instead of into a list header.
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                descView.setText(data.synopsis);
                descView.setVisibility(View.VISIBLE);
            }

            // The button is selected only when the user is logged in and isFocus equals 1; any
            // other isFocus value, or a logged-out user, leaves it unselected.
            if (LiveUtils.isLoggedIn()) {
                if (data.isFocus == 1) {
                    followButton.setSelected(true);
                } else {
                    followButton.setSelected(false);
                }
            } else {
                followButton.setSelected(false);
            }
            followButton.setOnClickListener(new AuthorConcernClickListener(this, data, pageID));
        }
    }

    /**
     * Examples: 0 or -5 give an empty string; 9999 gives "9999"; 10000 gives "1.0万"; 12345 gives
     * "1.2万", because 12345 / 10000 = 1.2345 is printed with one decimal. Counts of 9999500 and
     * above return the fixed capped text instead. String.format uses the default locale, so the
     * decimal separator can vary.
     */
    static String formatCount(long count) {
        if (count <= 0) {
            return "";
        }
        String videoCount;
        if (count < 10000) {
            videoCount = String.valueOf(count);
        } else if (count >= 9999500) {
            videoCount = "999.9万+";
        } else {
            videoCount = String.format("%.1f", (float) count / 10000) + "万";
        }
        return videoCount;
    }

    /**
     * 设置布局模式
     */
    public final void setLayoutMode(int mode) {
        layoutMode = mode;
        updateContainerHeight();
    }

    /**
     * 更新外层RelativeLayout高度
     */
    private void updateContainerHeight() {
        if (containerLayout != null) {
            // Mode 1 fills the parent; any other mode uses the screen height minus 211dp in
            // pixels, e.g. if 211dp converts to 633px, a 2000px screen gives 1367px.
            if (layoutMode == 1) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                containerLayout.setLayoutParams(lp);
            } else {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
                lp.height = screenHeight - DPIUtil.dip2px(211);
                containerLayout.setLayoutParams(lp);
            }
        }
    }
}

/*
 * Shows live-room comments in a RecyclerView, keeping a rolling list that addComments trims from
 * the front before appending. onCreateViewHolder builds each row in code as a horizontal
 * LinearLayout, with a tag image at child 0 and a text view at child 1, an order CommentViewHolder
 * depends on. onBindViewHolder picks the background, tag image, padding and HTML text from the
 * comment's type and user flags, and encodes user text before passing it to Html.fromHtml.
 */
package com.jd.lib.mylive.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.model.entity.CommentEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    /**
     * The oldest comments sit at the front, so trimming removes from index 0.
     */
    private List<CommentEntity> comments = new ArrayList<CommentEntity>();
    /**
     * Name colors are picked at random for type 0 comments; anchors always get white instead.
     */
    private String[] colors = new String[] { "#FFFA7F", "#E2C4FF", "#FFC08C"};
    private Context context;

    public CommentAdapter(Context context) {
        this.context = context;
    }

    public final void addComments(List<CommentEntity> comments) {
        if(comments != null) {
            // keep at most 100 comments, dropping the oldest first
            int removeNum = this.comments.size() + comments.size() - 100;
            // For example, 95 held plus 10 incoming gives removeNum 5, leaving 90 old and 10 new.
            // A zero or negative removeNum skips the loop, and the size check stops remove(0) on
            // an empty list.
            for(int i = 0; i < removeNum; i++) {
                if(this.comments.size() > 0) {
                    this.comments.remove(0);
                }
            }
            this.comments.addAll(comments);
        }
    }

    public final int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    public final void onBindViewHolder(CommentViewHolder holder, int position) {
        CommentViewHolder viewHolder = holder;
        CommentEntity entity = comments.get(position);
        // Type 0 renders the user name and content, using the anchor or the user background.
        if(entity.type == 0) {
            if(entity.isAnchor) {
                viewHolder.itemView.setBackgroundResource(R.drawable.leplayer_room_comment_anchor_bg);
            } else {
                viewHolder.itemView.setBackgroundResource(R.drawable.leplayer_room_comment_user_bg);
            }

            // Only one tag image is shown: isUserPlus wins, then userTag 2, 1 and 3 in that order.
            // With a tag, the text's left padding shrinks from 10dp to 3dp so the text sits next
            // to the image.
            if(entity.isUserPlus) {
                JDImageUtils.displayImage("res:///" + R.drawable.leplayer_plus_label, viewHolder.tagIcon);
                viewHolder.contentView.setPadding(DPIUtil.dip2px(3), 0, DPIUtil.dip2px(10), 0);
                viewHolder.tagIcon.setVisibility(View.VISIBLE);
            } else if(entity.userTag == 2) {
                JDImageUtils.displayImage("res:///" + R.drawable.leplayer_dianzankuang_label, viewHolder.tagIcon);
                viewHolder.contentView.setPadding(DPIUtil.dip2px(3), 0, DPIUtil.dip2px(10), 0);
                viewHolder.tagIcon.setVisibility(View.VISIBLE);
            } else if(entity.userTag == 1) {
                JDImageUtils.displayImage("res:///" + R.drawable.leplayer_renqiwang_label, viewHolder.tagIcon);
                viewHolder.contentView.setPadding(DPIUtil.dip2px(3), 0, DPIUtil.dip2px(10), 0);
                viewHolder.tagIcon.setVisibility(View.VISIBLE);
            } else if(entity.userTag == 3) {
                JDImageUtils.displayImage("res:///" + R.drawable.leplayer_duoshoudang_label, viewHolder.tagIcon);
                viewHolder.contentView.setPadding(DPIUtil.dip2px(3), 0, DPIUtil.dip2px(10), 0);
                viewHolder.tagIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.contentView.setPadding(DPIUtil.dip2px(10), 0, DPIUtil.dip2px(10), 0);
                viewHolder.tagIcon.setVisibility(View.GONE);
            }

            // The HTML is built once and stored in entity.text, so the randomly chosen name color
            // stays the same when the row is rebound on scroll. A comment that already has
            // non-empty text is rendered from that text as is.
            if(TextUtils.isEmpty(entity.text)) {
                Random random = new Random();
                int index = random.nextInt(3);
                String color = colors[index];
                if(TextUtils.isEmpty(color) || entity.isAnchor) {
                    color = "#ffffff";
                }
                entity.text = "<font color='" + color + "'><b>" + htmlEncode(entity.user) + "：</b></font>"
                        + "<font color='#ffffff'>" + htmlEncode(entity.content) + "</font>";
            }
            viewHolder.contentView.setText(Html.fromHtml(entity.text));
        } else if(entity.type == 2) {
            viewHolder.itemView.setBackgroundResource(R.drawable.leplayer_room_comment_user_bg);
            viewHolder.contentView.setText(Html.fromHtml("<font color='#D4D4D4'>" + htmlEncode(entity.content) + "</font>"));
            viewHolder.contentView.setPadding(DPIUtil.dip2px(10), 0, DPIUtil.dip2px(10), 0);
            viewHolder.tagIcon.setVisibility(View.GONE);
        } else if(entity.type == 1) {
            viewHolder.itemView.setBackgroundResource(R.drawable.leplayer_room_comment_cart_bg);
            viewHolder.contentView.setText(Html.fromHtml("<font color='#ffffff'>" + htmlEncode(entity.user) + " 已将宝贝添加至购物车</font>"));
            viewHolder.contentView.setPadding(DPIUtil.dip2px(10), 0, DPIUtil.dip2px(10), 0);
            viewHolder.tagIcon.setVisibility(View.GONE);
        } else if(entity.type == 3) {
            viewHolder.itemView.setBackgroundResource(R.drawable.leplayer_room_comment_anchor_bg);
            viewHolder.contentView.setText(Html.fromHtml("<font color='#ffffff'>" + htmlEncode(entity.content) + "</font>"));
            viewHolder.contentView.setPadding(DPIUtil.dip2px(10), 0, DPIUtil.dip2px(10), 0);
            viewHolder.tagIcon.setVisibility(View.GONE);
        } else {
            viewHolder.contentView.setText("");
            viewHolder.tagIcon.setVisibility(View.GONE);
        }

    }

    /**
     * String.valueOf turns null into the text "null", which TextUtils.htmlEncode then escapes. The
     * escaping keeps characters such as < and & in user text from being read as markup by
     * Html.fromHtml.
     */
    private static String htmlEncode(String text) {
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    public final CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout linearLayout = new LinearLayout(context);

        // Wrap-content width lets each row's background fit its own text, with a 5dp gap below
        // each row.
        RecyclerView.LayoutParams itemParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemParams.bottomMargin = DPIUtil.dip2px(5);
        linearLayout.setLayoutParams(itemParams);

        SimpleDraweeView tagView = new SimpleDraweeView(context);
        LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(DPIUtil.dip2px(40), DPIUtil.dip2px(19));
        ivParams.gravity = Gravity.TOP;
        tagView.setLayoutParams(ivParams);
        // Hidden until a bind shows a tag.
        tagView.setVisibility(View.GONE);
        linearLayout.addView(tagView);

        TextView contentView = new TextView(context);
        // Long comments are cut to five lines with an ellipsis at the end.
        contentView.setMaxLines(5);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        linearLayout.addView(contentView);

        return new CommentViewHolder(linearLayout);
    }

    final class CommentViewHolder extends RecyclerView.ViewHolder {
        public TextView contentView;
        public SimpleDraweeView tagIcon;

        public CommentViewHolder(LinearLayout itemView) {
            super(itemView);
            // Relies on onCreateViewHolder adding the tag view first and the text view second.
            contentView = (TextView)itemView.getChildAt(1);
            tagIcon = (SimpleDraweeView)itemView.getChildAt(0);
        }
    }
}

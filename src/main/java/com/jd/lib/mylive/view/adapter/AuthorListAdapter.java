/*
 * Fills a RecyclerView of author entries placed below an optional header and above an optional
 * footer, both handled by HeaderFooterAdapter, which passes bindItemViewHolder a position already
 * shifted past the header. Each row is drawn by one of three status branches, which set the
 * description text and decide which of the play icon, label layout and reminder button are
 * visible. bindReminderButton wires the reminder button to SetReminderClickListener or
 * CancelReminderClickListener. Those listeners call back into setReminder, cancelReminder and
 * bindReminderButton, so the button flips state after each successful action. Row clicks go to
 * AuthorItemClickListener, which reads context, clickListener and pageId from this adapter.
 */
package com.jd.lib.mylive.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.model.entity.AuthorListEntity;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.entity.JDReminderNewEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JDReminderNewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public final class AuthorListAdapter extends HeaderFooterAdapter {
    private List<AuthorListEntity> authors = new ArrayList<>();
    /**
     * Package-visible so the click listener classes can read context, clickListener and pageId
     * directly.
     */
    Context context;
    View.OnClickListener clickListener;
    /**
     * Set through setPageId. The click listeners read whatever value it holds at the moment of the
     * tap, and it is null until set.
     */
    String pageId;

    final class AuthorViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView coverImage;
        public SimpleDraweeView playIcon;
        public TextView titleView;
        public TextView descView;
        public LinearLayout labelLayout;
        public Button reminderButton;

        public AuthorViewHolder(View itemView) {
            super(itemView);
            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.live_author_item_img);
            playIcon = (SimpleDraweeView) itemView.findViewById(R.id.live_author_item_play);
            titleView = (TextView) itemView.findViewById(R.id.live_author_item_title);
            descView = (TextView) itemView.findViewById(R.id.live_author_item_desc);
            labelLayout = (LinearLayout) itemView.findViewById(R.id.live_author_item_label);
            reminderButton = (Button)itemView.findViewById(R.id.live_author_item_reminder);
        }
    }

    public AuthorListAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * do not reach it. The argument must be non-null, as addAll throws NullPointerException on
     * null.
     */
    public final void setAuthors(List<AuthorListEntity> authors) {
        if(this.authors != null) {
            this.authors.clear();
            this.authors.addAll(authors);
        }
    }

    public final void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // applied against the RecyclerView.
        View item = LayoutInflater.from(context).inflate(R.layout.view_video_popwindow_author_item, null);
        return new AuthorViewHolder(item);
    }

    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position is already a data index, since HeaderFooterAdapter subtracts one when a header
        // is set.
        AuthorListEntity entity = authors.get(position);
        if(entity != null) {
            AuthorViewHolder viewHolder = (AuthorViewHolder)holder;
            JDImageUtils.displayImage(entity.indexImage, viewHolder.coverImage, new JDDisplayImageOptions().setPlaceholder(19));
            // Setting an empty title explicitly keeps a recycled holder from showing the previous
            // row's title.
            if(!TextUtils.isEmpty(entity.title))
                viewHolder.titleView.setText(entity.title);
            else
                viewHolder.titleView.setText("");

            // Only statuses 3, 1 and 0 are handled. A row with any other status keeps the
            // description and visibilities left from whatever row the holder showed before.
            if(entity.status == 3) {
                viewHolder.playIcon.setVisibility(View.VISIBLE);

                // Joins the view count and the recommended item count with " | ", dropping any
                // part whose formatted count is empty. For example, pV 12345 and skuNum 8 give
                // "1.2万次观看 | 8个宝贝推荐", while pV 0 with skuNum 8 gives only the skuNum part, with no
                // separator.
                StringBuffer buffer = new StringBuffer();
                // The formatted count is kept local; the entity keeps the raw value.
                String pV = formatViewCount(entity.pV);
                if(!TextUtils.isEmpty(pV)) {
                    buffer.append(pV + "次观看");
                }

                String skuNum = formatViewCount(entity.skuNum);
                if(!TextUtils.isEmpty(skuNum)) {
                    if(buffer.length() == 0) {
                        buffer.append(skuNum + "个宝贝推荐");
                    } else {
                        buffer.append(" | " + skuNum + "个宝贝推荐");
                    }
                }
                viewHolder.descView.setText(buffer);
                viewHolder.labelLayout.setVisibility(View.GONE);
                viewHolder.reminderButton.setVisibility(View.GONE);
            } else if(entity.status == 1) {
                // An empty timeToLaunch shows fixed text. Otherwise the value is read as
                // milliseconds and formatted by formatDuration.
                if(TextUtils.isEmpty(entity.timeToLaunch)) {
                    viewHolder.descView.setText("正在直播");
                } else {
                    viewHolder.descView.setText(String.format("已开始%s", formatDuration(entity.timeToLaunch)));
                }
                viewHolder.labelLayout.setVisibility(View.VISIBLE);
                viewHolder.playIcon.setVisibility(View.GONE);
                viewHolder.reminderButton.setVisibility(View.GONE);
            } else if(entity.status == 0) {
                // The date suffix is added only when publishTime is non-null, and it is formatted
                // with the device's default time zone.
                StringBuffer buffer = new StringBuffer("预告");
                if(entity.publishTime != null) {
                    buffer.append(" | " + new SimpleDateFormat("MM月dd日 HH:mm").format(entity.publishTime));
                }
                viewHolder.descView.setText(buffer);
                // Picks the set or cancel state for the button. It is hidden when
                // publishTime is null.
                bindReminderButton(viewHolder.reminderButton, entity);

                viewHolder.playIcon.setVisibility(View.GONE);
                viewHolder.labelLayout.setVisibility(View.GONE);
            }

            if(viewHolder.itemView != null) {
                // A new listener is attached on every bind so that it captures the entity now
                // shown in this recycled row.
                viewHolder.itemView.setOnClickListener(new AuthorItemClickListener(this, entity));
            }
        }
    }

    public final int getItemDataCount() {
        return authors == null ? 0 : authors.size();
    }

    public final int getItemDataViewType(int position) {
        // All data rows share type 0, which must stay clear of the 10001 and 10002 types that
        // HeaderFooterAdapter reserves for the header and footer.
        return 0;
    }

    /**
     * Reads the string as milliseconds and splits it into whole hours and leftover minutes,
     * zero-padded. For example, "5400000" gives hours 1 and minutes 90 - 60 = 30, so "01时30分钟";
     * "600000" gives "10分钟"; "30000" gives 0 and 0, which is shown as "01分钟". Text that does not
     * parse as an int, including values above Integer.MAX_VALUE, falls back to "01分".
     */
    private static String formatDuration(String duration) {
        String result;
        try {
            StringBuffer buffer = new StringBuffer();
            int minutes = Integer.parseInt(duration) / 1000 / 60;
            int hours = Integer.parseInt(duration) / 1000 / 3600;
            minutes -= hours * 60;
            if(hours == 0 && minutes == 0) {
                buffer.append("01分钟");
            } else if(hours == 0) {
                buffer.append(String.format("%02d", minutes) + "分钟");
            } else {
                buffer.append(String.format("%02d", hours) + "时" + String.format("%02d", minutes) + "分钟");
            }
            result = buffer.toString();
        } catch(NumberFormatException e) {
            e.printStackTrace();
            result = "01分";
        }
        return result;
    }

    /**
     * Turns a count string into display text. Zero, negative and unparsable input give an empty
     * string, which callers use to drop that part. Below 10000 the number is shown as is (9999
     * gives "9999"). From 10000 it is divided by 10000 and shown with one decimal plus 万 (12345
     * gives "1.2万"). At 9999500 and above, the one-decimal rounding would reach "1000.0", so the
     * text is capped at "999.9万+".
     */
    private static String formatViewCount(String viewCount) {
        String result;
        try {
            long v = Long.parseLong(viewCount);
            if(v <= 0) {
                result = "";
            } else if(v < 10000) {
                result = String.valueOf(v);
            } else if(v >= 9999500) {
                result = "999.9万+";
            } else {
                float w = (float)v / (float)10000;
                result = String.format("%.1f", w) + "万";
            }
        } catch(NumberFormatException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * Shows the button only when the entity has a publishTime. Its look and listener depend on
     * whether a reminder already exists under the same "JDLIVE" key, id string and publishTime
     * that setReminder and cancelReminder use; all three must build the id the same way, or the
     * check stops matching. The listeners call this again after a successful change, which flips
     * the button.
     */
    void bindReminderButton(Button reminderButton, AuthorListEntity entity) {
        if(entity != null && entity.publishTime != null) {
            if(JDReminderNewUtils.checkReminder("JDLIVE", "" + LiveUtils.parseLongOrDefault(entity.id), entity.publishTime)) {
                reminderButton.setBackgroundResource(R.drawable.live_list_yitixing);
                reminderButton.setOnClickListener(new CancelReminderClickListener(this, entity, reminderButton));
            } else {
                reminderButton.setBackgroundResource(R.drawable.live_list_tixingwo);
                reminderButton.setOnClickListener(new SetReminderClickListener(this, entity, reminderButton));
            }
            reminderButton.setVisibility(View.VISIBLE);
        } else {
            reminderButton.setVisibility(View.GONE);
        }
    }

    /**
     * Registers a reminder whose detail payload is built from the same parsed id. It returns the
     * library's success flag, which decides whether SetReminderClickListener shows a toast and
     * rebinds the button.
     */
    protected static boolean setReminder(AuthorListEntity entity) {
        JDReminderNewEntity.ReminderBuilder builder = new JDReminderNewEntity.ReminderBuilder(
                "JDLIVE", "示例直播",
                "" + LiveUtils.parseLongOrDefault(entity.id),
                entity.title,
                entity.publishTime,
                LiveUtils.buildLivePreDetailJson(LiveUtils.parseLongOrDefault(entity.id))
        );
        return JDReminderNewUtils.setReminder(builder.build());
    }

    /**
     * Removes the reminder matched by the same key, id string and publishTime. The boolean result
     * drives the toast and rebind in CancelReminderClickListener.
     */
    protected static boolean cancelReminder(AuthorListEntity entity) {
        return JDReminderNewUtils.cancelReminder("JDLIVE", "" + LiveUtils.parseLongOrDefault(entity.id), entity.publishTime);
    }
}

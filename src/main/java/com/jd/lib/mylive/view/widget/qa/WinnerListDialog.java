/*
 * Winner list dialog as wide as the screen, built on BaseQaDialog from dialog_qa_winner_list. The
 * constructor sizes the header and list container and wires a vertical RecyclerView to a
 * WinnerAdapter. setWinnerData fills the header, then hands the winners, highlight text, row
 * suffix and footer to the adapter before refreshing it. The adapter shows one row per winner
 * followed by one footer row, whose view type is 1.
 */
package com.jd.lib.mylive.view.widget.qa;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.model.entity.qa.WinnerEntity;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public final class WinnerListDialog extends BaseQaDialog {
    public WinnerListDialog(Context context, DialogShowCallback showCallback) {
        super(context, R.layout.dialog_qa_winner_list, showCallback, DPIUtil.getWidth());
        // listView comes from a field initializer, so it has already been looked up by the time
        // this body runs after the BaseQaDialog constructor.
        listView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new WinnerAdapter();
        listView.setAdapter(adapter);
        closeButton = getContentView().findViewById(R.id.btn_qa_close);
        headView = (TextView) getContentView().findViewById(R.id.txt_qa_head);
        // Sizes are design values that DPIUtil.getWidthByDesignValue750 turns into pixels; the
        // text size uses COMPLEX_UNIT_PX because the converted value is already in pixels.
        headView.getLayoutParams().width = DPIUtil.getWidthByDesignValue750(620);
        headView.getLayoutParams().height = DPIUtil.getWidthByDesignValue750(267);
        headView.setPadding(0, 0, 0, DPIUtil.getWidthByDesignValue750(40));
        headView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue750(32));
        View view = getContentView().findViewById(R.id.win_list_parent);
        view.getLayoutParams().width = DPIUtil.getWidthByDesignValue750(640);
        view.getLayoutParams().height = DPIUtil.getWidthByDesignValue750(720);
        // Asks for a new layout so the changed widths, heights and padding apply.
        getContentView().requestLayout();
    }

    private final RecyclerView listView = (RecyclerView) getContentView().findViewById(R.id.list_qa_winner);
    private final WinnerAdapter adapter;
    private final TextView headView;
    private final View closeButton;

    public final WinnerListDialog setCloseListener(View.OnClickListener listener) {
        if (closeButton != null) {
            closeButton.setOnClickListener(listener);
        }
        return this;
    }

    public final WinnerListDialog setWinnerData(String highLine, String winnerCount,
                                                List<WinnerEntity.Winner> winners,
                                                String subListText, String footer) {
        if (headView != null) {
            // A winnerCount of "5" gives "恭喜5位用户赢得奖金!".
            headView.setText("恭喜" + winnerCount + "位用户赢得奖金!");
        }
        if (this.adapter != null) {
            // setData only stores the values, so the notifyDataSetChanged call after it is what
            // redraws every row.
            adapter.setData(winners, highLine, subListText, footer);
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    final class WinnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final class WinnerViewHolder extends RecyclerView.ViewHolder {
            public TextView footerView;
            public SimpleDraweeView avatarView;
            public TextView nameView;
            public TextView beanNumView;

            public WinnerViewHolder(View itemView, int type) {
                super(itemView);
                if (type == 1) {
                    footerView = (TextView) itemView.findViewById(R.id.txt_qa_winner_list_footer);
                } else {
                    avatarView = (SimpleDraweeView) itemView.findViewById(R.id.img_avatar);
                    nameView = (TextView) itemView.findViewById(R.id.txt_name);
                    beanNumView = (TextView) itemView.findViewById(R.id.txt_jingdou_num);
                }
            }
        }

        /**
         * Adapter state, all set together by setData; winners may be null, which leaves only the
         * footer row.
         */
        private List<WinnerEntity.Winner> winners;
        private String highLine;
        private String subListText;
        private String footer;

        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            WinnerViewHolder viewHolder = (WinnerViewHolder) holder;
            // Footer rows take only the footer text. Winner rows load the avatar, showing
            // ic_qa_user_avatar while loading, on failure or for an empty URI, and set the masked
            // name.
            if (this.getItemViewType(position) == 1) {
                if (viewHolder.footerView != null) {
                    viewHolder.footerView.setText(footer);
                }
            } else {
                if (winners != null) {
                    WinnerEntity.Winner winner = winners.get(position);
                    JDImageUtils.displayImage(winner.pic, viewHolder.avatarView,
                            new JDDisplayImageOptions()
                                    .showImageOnFail(R.drawable.ic_qa_user_avatar)
                                    .showImageForEmptyUri(R.drawable.ic_qa_user_avatar)
                                    .showImageOnLoading(R.drawable.ic_qa_user_avatar));
                    viewHolder.nameView.setText(LiveUtils.maskName(winner.name));
                }
                // Every winner row shows the same amount line: highLine in #F43958 followed by
                // subListText, parsed as HTML, so a null highLine shows as "null".
                viewHolder.beanNumView.setText(Html.fromHtml("<font color='#F43958'>" + highLine + "</font>" + subListText));
            }
        }

        public final WinnerViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            // The view is not attached to parent, because RecyclerView adds item views itself.
            View view = ImageUtil.inflate(type == 1 ? R.layout.layout_qa_winner_list_footer : R.layout.layout_qa_winner_list_item,
                    parent, false);
            return new WinnerViewHolder(view, type);
        }

        public WinnerAdapter() {
        }

        public final void setData(List<WinnerEntity.Winner> winners, String highLine, String subListText, String footer) {
            this.winners = winners;
            this.highLine = highLine;
            this.subListText = subListText;
            this.footer = footer;
        }

        // One extra row at the end for the footer.
        public final int getItemCount() {
            // Three winners give four rows: positions 0 to 2 are winners and 3 is the footer; null
            // or empty winners give just the footer.
            return (winners == null ? 0 : winners.size()) + 1;
        }

        @Override
        public final int getItemViewType(int position) {
            // The last position is type 1, the footer; every other position takes the default type
            // 0 from RecyclerView.Adapter, which selects the item layout in onCreateViewHolder.
            return position == getItemCount() - 1 ? 1 : super.getItemViewType(position);
        }
    }
}

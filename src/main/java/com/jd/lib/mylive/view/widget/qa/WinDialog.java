/*
 * Win announcement dialog as wide as the screen minus 40 dp, built on BaseQaDialog from
 * dialog_qa_win. Its setters bind the close and share buttons and fill four text views, each
 * returning this for chaining.
 */
package com.jd.lib.mylive.view.widget.qa;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.mylive.R;
import com.weltetia.jdsdk.utils.DPIUtil;

public final class WinDialog extends BaseQaDialog {
    public WinDialog(Context context, DialogShowCallback showCallback) {
        super(context, R.layout.dialog_qa_win, showCallback,
                DPIUtil.getWidth() - DPIUtil.dip2px(40));
    }

    private final TextView descView = (TextView) getContentView().findViewById(R.id.txt_all_winner_desc);
    private final TextView winNumView = (TextView) getContentView().findViewById(R.id.txt_my_win_num);
    private final TextView rewardView = (TextView) getContentView().findViewById(R.id.txt_reward_name);
    private final TextView accountView = (TextView) getContentView().findViewById(R.id.txt_account_desc);

    public final WinDialog setCloseListener(View.OnClickListener listener) {
        setClickListener(R.id.btn_close, listener);
        return this;
    }

    public final WinDialog setShareListener(View.OnClickListener listener) {
        setClickListener(R.id.btn_share_win, listener);
        return this;
    }

    public final WinDialog setWinInfo(String all, String myBuWan, String product, String award) {
        // A value of "0" for all yields the solo text "恭喜您独自赢得"; any other value is spliced in, so
        // "12" gives "恭喜您和12位用户均赢得" and null gives "恭喜您和null位用户均赢得".
        if (all != null && all.equals("0")) {
            descView.setText("恭喜您独自赢得");
        } else {
            descView.setText("恭喜您和" + all + "位用户均赢得");
        }
        // The remaining three strings are shown exactly as given.
        winNumView.setText(myBuWan);
        rewardView.setText(product);
        accountView.setText(award);
        return this;
    }
}

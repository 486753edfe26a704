/*
 * Handles a tap on the reminder button when no reminder is set yet. If publishTime is three
 * minutes away or less, or already past, it only shows a toast. Otherwise it calls setReminder
 * and, on success, rebinds the button so it switches to the cancel state. A click event tagged
 * with pageId plus "_1" is always logged.
 */
package com.jd.lib.mylive.view.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.jd.lib.mylive.model.entity.AuthorListEntity;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.widget.JDToast;

final class SetReminderClickListener implements View.OnClickListener {
    final AuthorListAdapter adapter;
    final Button reminderButton;
    final AuthorListEntity entity;

    SetReminderClickListener(AuthorListAdapter adapter, AuthorListEntity entity, Button button) {
        this.adapter = adapter;
        this.entity = entity;
        this.reminderButton = button;
    }

    public final void onClick(View v) {
        // 3 * 60 * 1000 is 180000 ms, so a start 2 minutes away gives 120000 and takes the toast
        // branch. bindReminderButton only installs this listener when publishTime is non-null.
        if(entity.publishTime - System.currentTimeMillis() <= 3 * 60 * 1000) {
            JDToast.makeText(adapter.context, "直播马上开始啦！", Toast.LENGTH_SHORT).show();
        } else if(AuthorListAdapter.setReminder(entity)) {
            JDToast.makeText(adapter.context, "设置提醒成功", Toast.LENGTH_SHORT).show();
            adapter.bindReminderButton(reminderButton, entity);
        }
        JDMtaUtils.onClickWithPageId(adapter.context, "LiveVideo_RoomRemind", VideoLiveRoomActivity.class.getSimpleName(), adapter.pageId + "_1", "Live_Room");
    }
}

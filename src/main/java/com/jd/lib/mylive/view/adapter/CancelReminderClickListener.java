/*
 * Handles a tap on the reminder button when a reminder is already set. If publishTime is three
 * minutes away or less, or already past, it only shows a toast. Otherwise it cancels the reminder
 * and, on success, has the adapter rebind the button so it switches to the set state. A click
 * event tagged with pageId plus "_0" is logged in every case.
 */
package com.jd.lib.mylive.view.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.jd.lib.mylive.model.entity.AuthorListEntity;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.widget.JDToast;

final class CancelReminderClickListener implements View.OnClickListener {
    final AuthorListAdapter adapter;
    final Button reminderButton;
    final AuthorListEntity entity;

    CancelReminderClickListener(AuthorListAdapter adapter, AuthorListEntity entity, Button button) {
        this.adapter = adapter;
        this.entity = entity;
        this.reminderButton = button;
    }

    public final void onClick(View v) {
        if (entity.publishTime - System.currentTimeMillis() <= 3 * 60 * 1000) {
            JDToast.makeText(adapter.context, "直播马上开始啦！", Toast.LENGTH_SHORT).show();
        } else if (AuthorListAdapter.cancelReminder(entity)) {
            JDToast.makeText(adapter.context, "取消提醒成功", Toast.LENGTH_SHORT).show();
            adapter.bindReminderButton(reminderButton, entity);
        }
        JDMtaUtils.onClickWithPageId(adapter.context, "LiveVideo_RoomRemind",
                VideoLiveRoomActivity.class.getSimpleName(), adapter.pageId + "_0", "Live_Room");
    }
}

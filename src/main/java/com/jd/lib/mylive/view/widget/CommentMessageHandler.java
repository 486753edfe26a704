/*
 * Batches comments held on LiveSkinView before they reach its adapter, so a burst of comments
 * refreshes the list at most about once every 1.5 seconds. Message 1 with arg1 2 carries one
 * comment, which is added to commentEntities. If 1500 ms have passed since createTime, the queue
 * is flushed at once; otherwise the first queued comment schedules message 3 to flush later. Each
 * flush resets createTime, empties the queue and posts a scroll to the last item.
 */
package com.jd.lib.mylive.view.widget;

import android.os.Handler;
import android.os.Message;

import com.jd.lib.mylive.model.entity.CommentEntity;

final class CommentMessageHandler extends Handler {
    final LiveSkinView liveView;

    CommentMessageHandler(LiveSkinView liveView) {
        this.liveView = liveView;
    }

    @Override
    final public void handleMessage(Message msg) {
        super.handleMessage(msg);
        long now = System.currentTimeMillis();
        if (msg.what == 1) {
            // Any other arg1 for message 1 is ignored, as is a payload that is not a
            // CommentEntity.
            if (msg.arg1 == 2) {
                if (!(msg.obj instanceof CommentEntity)) {
                    return;
                }
                // Until the list and adapter exist, comments only wait in the queue for a later
                // flush.
                if (liveView.productAdapter == null || liveView.productRecycler == null) {
                    if (liveView.commentEntities != null) {
                        liveView.commentEntities.add((CommentEntity) msg.obj);
                    }
                    return;
                }
                liveView.commentEntities.add((CommentEntity) msg.obj);
                // Example: with createTime 10,000 and now 10,800 the gap is 800, so the comment
                // waits; at now 11,600 the gap is 1,600 and the queue is flushed at once.
                if (now - liveView.createTime < 1500L) {
                    // first comment of a burst: flush the batch later via message 3
                    if (liveView.commentEntities.size() == 1) {
                        sendEmptyMessageDelayed(3, 1500L);
                    }
                } else {
                    // The immediate flush replaces any timed flush still pending.
                    removeMessages(3);
                    liveView.createTime = now;
                    if (liveView.commentEntities != null && liveView.commentEntities.size() > 0) {
                        liveView.productAdapter.addComments(liveView.commentEntities);
                        liveView.commentEntities.clear();
                    }
                    liveView.productAdapter.notifyDataSetChanged();
                    post(new ScrollToBottomRunnable(this));
                }
            }
        } else if (msg.what == 3) {
            removeMessages(3);
            liveView.createTime = now;
            if (liveView.commentEntities != null && liveView.commentEntities.size() > 0) {
                liveView.productAdapter.addComments(liveView.commentEntities);
                liveView.commentEntities.clear();
                liveView.productAdapter.notifyDataSetChanged();
                post(new ScrollToBottomDelayedRunnable(this));
            }
        }
    }
}

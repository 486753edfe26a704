/*
 * Awards each of three user titles, labels 1 to 3, at most once per instance when a counter
 * reaches its threshold in config. Each award posts a LiveEvent carrying the title text on the
 * default EventBus. Every award method returns early until setConfig has been called, and while
 * the user is not logged in. The instance is a lazily created singleton that reset discards along
 * with the awarded labels.
 */
package com.jd.lib.mylive.view.animation;

import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.model.entity.UserTagConfigEntity;
import com.weltetia.corelib.utils.Log;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class UserTagUtils {

	private int count = 0;

	private static UserTagUtils instance;
	/**
	 * Labels in the order they were awarded; the contains checks keep each label to one entry.
	 */
	private ArrayList<Integer> userLabels = new ArrayList<>();
	UserTagConfigEntity config;

	public static UserTagUtils getInstance() {
		if (instance == null) {
			synchronized (UserTagUtils.class) {
				if (instance == null) {
					instance = new UserTagUtils();
				}
			}
		}
		return instance;
	}

	public final void setConfig(UserTagConfigEntity config) {
		this.config = config;
	}

	public final void addRqw(String shareNum) {
		if (Log.D) {
			Log.d("MMM", "UserTagUtils addRQW");
		}
		if (config == null) {
			return;
		}
		if (!LiveUtils.isLoggedIn()) {
			return;
		}
		// The share count arrives as a string and is compared with config.rqw.
		long num = LiveUtils.parseLongOrDefault(shareNum);
		if (num >= config.rqw && !userLabels.contains(1)) {
			userLabels.add(1);
			if (Log.D) {
				Log.d("MMM", "UserTagUtils mUserLabel.size : " + userLabels.size());
			}
			String tagText = String.format("我分享带来了%s位好友，获得“人气王”称号", num);
			EventBus.getDefault().post(new LiveEvent("EVENTTYPE_USER_TAG", 1, tagText));
		}
	}

	public final void addDzk(int praiseTimes) {
		if (Log.D) {
			Log.d("MMM", "UserTagUtils addDZK");
		}
		if (config == null) {
			return;
		}
		if (!LiveUtils.isLoggedIn()) {
			return;
		}
		if (praiseTimes >= config.dzk && !userLabels.contains(2)) {
			userLabels.add(2);
			if (Log.D) {
				Log.d("MMM", "UserTagUtils mUserLabel.size : " + userLabels.size());
			}
			String tagText = String.format("我狂赞了%s次，获得“点赞狂”称号", praiseTimes);
			EventBus.getDefault().post(new LiveEvent("EVENTTYPE_USER_TAG", 2, tagText));
		}
	}

	public final void addDsd() {
		if (Log.D) {
			Log.d("MMM", "UserTagUtils addDSD");
		}
		if (config == null) {
			return;
		}
		if (!LiveUtils.isLoggedIn()) {
			return;
		}
		// Counted only after the config and login checks. With config.dsw at 3, the third counted
		// call awards label 3 and its text mentions 3; later calls keep counting but post nothing.
		count++;
		if (count >= config.dsw && !userLabels.contains(3)) {
			userLabels.add(3);
			if (Log.D) {
				Log.d("MMM", "UserTagUtils mUserLabel.size : " + userLabels.size());
			}
			String tagText = String.format("我参与了%s次抢购，获得“剁手王”称号", count);
			EventBus.getDefault().post(new LiveEvent("EVENTTYPE_USER_TAG", 3, tagText));
		}

	}

	/**
	 * Returns the most recently awarded label, or -1 when none has been awarded.
	 */
	public final int getLastLabel() {
		if (userLabels == null || userLabels == null) {
			return -1;
		}
		if (userLabels.size() == 0) {
			return -1;
		}
		int label = userLabels.get(userLabels.size() - 1);
		return label;
	}

	/**
	 * 清除保存的用户标签
	 */
	public final void reset() {
		if (userLabels != null) {
			userLabels.clear();
		}
		// Dropping the instance makes the next getInstance build a new one with count 0 and no
		// config.
		instance = null;
	}

}

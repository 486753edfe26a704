package com.jd.lib.mylive.help;

import android.view.View;

import com.jd.lib.mylive.R;
import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * Click handler for the VR sensor switch. It flips liveRoom.vrSensorOff, then keeps the icon, toast,
 * event and click tracking in step with the new value.
 */
final class VrSensorClickListener implements View.OnClickListener {
    final LiveSkinManager liveRoom;

    VrSensorClickListener(LiveSkinManager liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public void onClick(View v) {
        // The flip must come first because every line below reads the new value; true means the
        // sensor is being switched off.
        this.liveRoom.vrSensorOff = !this.liveRoom.vrSensorOff;
        this.liveRoom.vrSensorSwitch.setImageResource(this.liveRoom.vrSensorOff ? R.drawable.vr_sensor_off : R.drawable.vr_sensor_on);
        ToastUtils.shortToast(this.liveRoom.vrSensorOff ? "关闭转动视角功能" : "开启转动视角功能");
        EventBus.getDefault().post(new LiveEvent(this.liveRoom.vrSensorOff ? "EVENTTYPE_SWITCH_VR_SENSOR_OFF" : "EVENTTYPE_SWITCH_VR_SENSOR_ON"));
        // The tracking param is mtaParam plus two flags. For example mtaParam "p" with vrMode 1 and
        // vrSensorOff true gives "p_0_0"; any other vrMode puts "_1" in the middle.
        JDMtaUtils.onClickWithPageId(this.liveRoom.activity, LiveUtils.getSecPrefix(this.liveRoom.position) + "LiveVideo_RoomGyroscope", VideoLiveRoomActivity.class.getSimpleName(), this.liveRoom.mtaParam + (this.liveRoom.vrMode == LiveSkinManager.VR_MODE_NORMAL ? "_0" : "_1") + (this.liveRoom.vrSensorOff ? "_0" : "_1"), "Live_Room");
    }
}

package com.jd.lib.mylive.model.event;

import com.jd.lib.mylive.model.entity.RewardGiftEntity;

/**
 * EventBus event for every cross-component signal of the room. The type is the literal name the
 * poster uses (e.g. "EVENTTYPE_CPS", "eventType_jump_off"); VideoLiveRoomActivity.onEventMainThread
 * switches on it. Payload fields not given to the constructor stay null / 0.
 */
public class LiveEvent {
    private final String type;
    private String message;
    private String extraMessage;
    private int intValue;
    private float value;
    private RewardGiftEntity rewardGift;

    public LiveEvent(String type) {
        this.type = type;
    }

    public LiveEvent(String type, String message) {
        this(type);
        this.message = message;
    }

    /**
     * message and extraMessage, e.g. sort/spu and sku of a bought product.
     */
    public LiveEvent(String type, String message, String extraMessage) {
        this(type);
        this.message = message;
        this.extraMessage = extraMessage;
    }

    public LiveEvent(String type, int intValue) {
        this(type);
        this.intValue = intValue;
    }

    /**
     * A user tag event: the tag kind as intValue and its text as extraMessage.
     */
    public LiveEvent(String type, int intValue, String extraMessage) {
        this(type);
        this.intValue = intValue;
        this.extraMessage = extraMessage;
    }

    public LiveEvent(String type, float value) {
        this(type);
        this.value = value;
    }

    public LiveEvent(String type, RewardGiftEntity rewardGift) {
        this(type);
        this.rewardGift = rewardGift;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    public int getIntValue() {
        return intValue;
    }

    public float getValue() {
        return value;
    }

    public RewardGiftEntity getRewardGift() {
        return rewardGift;
    }
}

/*
 * Plain holder with no logic that groups the room values the skin panel reads. Fields not set stay
 * at their defaults: null, 0 or false.
 */
package com.jd.lib.mylive.model.entity;

import java.util.ArrayList;

/**
 * Room data that LiveDetailAction hands to the skin panel (LiveSkinView.roomDetail).
 */
public class LiveDetailExtraEntity {
    public String groupId;
    public String jdmtaStr;
    public String petName;
    public boolean isUserPlus;
    public int position;
    public String pin;
    public String unionId;
    /**
     * These have the same types as LiveDetailEntity's floatIcon and popupSku.
     */
    public LiveDetailFloatEntity liveDetailFloatEntity;
    public PopupSkuEntity popupSkuEntity;
    public String anchorNotice;
    public String welcome;
    public int bindPhone;
    public String bindPhoneUrl;
    public String popFollowDelay;
    public ArrayList<LiveLotteryEntity> signActivities;
}

package com.jd.lib.mylive.model.entity;

/**
 * The extras a room is opened with.
 */
public class LiveRoomParamsEntity {
    public String id;
    public String liveOrigin;
    public String sharerNickName;
    public String sharerPin;
    public int position;
    public String fromId;
    public String direction;
    public String blurredImg;
    /**
     * "1" forces login before entering.
     */
    public String needLogin;
}

package com.jd.lib.mylive.model.entity;

import com.weltetia.common.entity.JumpEntity;

import java.util.ArrayList;

/**
 * 主播信息 with the anchor's other lives (list).
 */
public class AuthorInfoEntity {
    /**
     * Set from the popup's author id after parsing.
     */
    public String authodId;
    public String userName;
    public String userPic;
    public String location;
    public String synopsis;
    /**
     * Follower count as decimal text.
     */
    public String followerNum;
    public int isFocus;
    public JumpEntity authorJump;
    public ReportEntity report;
    public ArrayList<AuthorListEntity> list;

    /**
     * 举报入口
     */
    public static class ReportEntity {
        public JumpEntity jump;
    }
}

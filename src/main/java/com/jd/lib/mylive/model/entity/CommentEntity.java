package com.jd.lib.mylive.model.entity;

/**
 * One chat line. type 0 comment, 1 added to cart, 2 and 3 notices; userTag is the sender's tag
 * (1-3, -1 none). text caches the rendered html.
 */
public class CommentEntity {
    public int type;
    public String content;
    public String user;
    public boolean isAnchor;
    public boolean isUserPlus;
    public int userTag;
    public String text;

    public CommentEntity(int type, String content, String user, boolean isAnchor, boolean isUserPlus, int userTag) {
        this.type = type;
        this.content = content;
        this.user = user;
        this.isAnchor = isAnchor;
        this.isUserPlus = isUserPlus;
        this.userTag = userTag;
    }
}

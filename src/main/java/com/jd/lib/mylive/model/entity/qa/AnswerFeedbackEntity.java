/*
 * Plain data holder of four public int fields for an answer result.
 */
package com.jd.lib.mylive.model.entity.qa;

/**
 * @brief 答题接口
 */
public class AnswerFeedbackEntity {
    public int useRevival;
    /**
     * 用户当前存活的复活次数
     */
    public int revivalNum;
    public int isWinner;
    public int allowed;
}

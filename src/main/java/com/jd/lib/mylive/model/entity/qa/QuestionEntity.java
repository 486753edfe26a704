package com.jd.lib.mylive.model.entity.qa;

import java.util.ArrayList;

/**
 * @brief 问题
 */
public class QuestionEntity {
    /**
     * 问题id
     */
    public String questionId;
    /**
     * 问题
     */
    public String question;
    /**
     * 选项
     */
    public ArrayList<String> options;
}

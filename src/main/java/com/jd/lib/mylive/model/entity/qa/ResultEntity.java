/*
 * Plain data holder: question text and options, per-option distributions as numbers and as
 * strings, a key and an int rightSelection.
 */
package com.jd.lib.mylive.model.entity.qa;

import java.util.ArrayList;

/**
 * @brief 结果
 */
public class ResultEntity {
    public String questionId;
    public String question;
    public ArrayList<String> options;
    public ArrayList<Integer> distributions;
    public ArrayList<String> distributionStrs;
    public String key;
    public int rightSelection;
}

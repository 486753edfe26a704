/*
 * Plain data holder of five public String fields, with no behavior.
 */
package com.jd.lib.mylive.model.entity.qa;

public class QuizShareEntity {
    public String qrCodeUrl;
    public String inviteCode;
    public String shareImg;
    public String successShareImg;
    public String desc;
}

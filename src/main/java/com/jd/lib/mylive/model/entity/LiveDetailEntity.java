package com.jd.lib.mylive.model.entity;

import com.jd.lib.mylive.model.entity.qa.QuizShareEntity;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.entity.ShareEntity;

import java.util.ArrayList;

/**
 * 直播间详情 (data of liveDetail). Parsed by fastjson, so every field is named as its JSON key.
 */
public class LiveDetailEntity {
    public String id;
    /**
     * -2/-1 fetch error, 0 not started, 1 live, 2 ended, 3 replay, 10 anchor resting.
     */
    public int status;
    public String title;
    public String typeName;
    public String authorId;
    public String pin;
    public String unionId;
    public String userName;
    public String userPic;
    public String location;
    public int style;
    public String channel;
    public int skuNum;
    public int isFocus;
    /**
     * Seconds before the follow dialog pops, as decimal text.
     */
    public String popFollowDelay;
    /**
     * "1" for a VR room; vrType "1" for a live VR stream.
     */
    public String isVr;
    public String vrType;
    /**
     * The buy-glasses entry as JSON text of a LiveDetailFloatEntity.
     */
    public String buyVr;
    /**
     * "1" for a full-screen (portrait) stream, anything else "0".
     */
    public String screen;
    public String slogan;
    public String welcome;
    public String jdLivePlayerOption;
    /**
     * Live pull url (status 1).
     */
    public String mPull;
    public PlayBackEntity playBack;
    public ShareEntity shareInfo;
    public JumpEntity listJump;
    public SlideTotalEntity slide;
    public ArrayList<ExplainSkuEntity> explainSkus;
    public ArrayList<RewardGiftConfigEntity> giftConfig;
    public ArrayList<LiveItemEntity> preRecommends;
    public ArrayList<VrModelEntity> vrModels;
    public LiveDetailFloatEntity floatIcon;
    public PopupSkuEntity popupSku;
    public int bindPhone;
    public String bindPhoneUrl;
    public ArrayList<LiveLotteryEntity> signActivities;
    public LotteryEntity ongoingActivity;
    public ArrayList<String> likePicList;
    public UserTagConfigEntity userTagConfig;
    // 答题
    public int isQuiz;
    public int quizStarted;
    public int allowedAnswer;
    public int revivalNum;
    public QuizShareEntity quizShare;
    public String quizRankDesc;
    public String quizWinnerDesc;
}

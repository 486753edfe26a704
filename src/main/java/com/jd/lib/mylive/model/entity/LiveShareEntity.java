/*
 * Plain data holder for live-stream share content, with optional nested mini-program details; only
 * srv gets a null-safe getter.
 */
package com.jd.lib.mylive.model.entity;

import android.text.TextUtils;

/**
 * 直播分享信息
 */
public class LiveShareEntity {
     public String avatar;
     public String title;
     public String content;
     public String url;
     public String srv;
     public MpInfoEntity mpInfo;

     /**
      * Maps both null and empty srv to "", so callers never receive null.
      */
     public String getSrv(){
          return TextUtils.isEmpty(srv)?"":srv;
     }

     public static class MpInfoEntity{
          public String mpId;  // 小程序Id
          public String mpIconUrl; // 小程序icon地址
          public String mpPath; // 小程序路径
          public int mpValid; // 小程序是否有效
     }
}

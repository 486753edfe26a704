package com.jd.lib.mylive.model.entity;

import com.weltetia.common.entity.JumpEntity;

/**
 * pk信息实体类
 */
public class PkInfoEntity {
     public int termId;// 当前期数
     public String termName;// 当前期数名称
     /**
      * Stored as an int, so callers compare numbers, not booleans.
      */
     public int hasVotedOnce;// 是否已投过票
     public int remainVotes;// 剩余票数
     public String votesStr;// 票数文案
     public int rank;// 当前排名
     public JumpEntity pkJump;// pk页跳转
}

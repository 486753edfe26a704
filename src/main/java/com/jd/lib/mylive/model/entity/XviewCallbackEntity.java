package com.jd.lib.mylive.model.entity;

/**
 * Request of an XView page: "rmXviewEntry" or "broadcast".
 */
public class XviewCallbackEntity {
    public String action;
}

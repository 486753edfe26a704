// Stand-in for the host app's SDK (not available here): the share data of a live room as the server sends it.
package com.weltetia.common.entity;

public class ShareEntity {
    public String title;
    public String content;
    public String url;
    public String avatar;
}

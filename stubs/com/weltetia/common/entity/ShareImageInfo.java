// Stand-in for the host app's SDK (not available here): an image to share, by file path.
package com.weltetia.common.entity;

public class ShareImageInfo {
    public String directPath;
}

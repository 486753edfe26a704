/*
 * Maps a 1-based thumb index to one of eighteen drawable ids. Because thumbCount is the array
 * length, any index from 1 to thumbCount lands inside the array.
 */
package com.jd.lib.mylive.view.animation;

import com.jd.lib.mylive.R;

/**
 * The local thumb images, used when the room sends no image list of its own.
 */
final class ThumbResources {
    /**
     * The order matters: index n returns leplayer_thumb_typen.
     */
    private static final int[] thumbs = {
            R.drawable.leplayer_thumb_type1, R.drawable.leplayer_thumb_type2, R.drawable.leplayer_thumb_type3,
            R.drawable.leplayer_thumb_type4, R.drawable.leplayer_thumb_type5, R.drawable.leplayer_thumb_type6,
            R.drawable.leplayer_thumb_type7, R.drawable.leplayer_thumb_type8, R.drawable.leplayer_thumb_type9,
            R.drawable.leplayer_thumb_type10, R.drawable.leplayer_thumb_type11, R.drawable.leplayer_thumb_type12,
            R.drawable.leplayer_thumb_type13, R.drawable.leplayer_thumb_type14, R.drawable.leplayer_thumb_type15,
            R.drawable.leplayer_thumb_type16, R.drawable.leplayer_thumb_type17, R.drawable.leplayer_thumb_type18};

    static final int thumbCount = thumbs.length;

    private ThumbResources() {
    }

    /**
     * index runs from 1 to thumbCount.
     */
    static int getThumbResource(int index) {
        // Index 1 reads thumbs[0] and index 18 reads thumbs[17]; 0 or anything above thumbCount
        // throws ArrayIndexOutOfBoundsException.
        return thumbs[index - 1];
    }
}

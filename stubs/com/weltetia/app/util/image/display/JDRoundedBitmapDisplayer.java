// Stand-in for the host app's SDK (not available here): rounds an image's corners (Fresco RoundingParams).
package com.weltetia.app.util.image.display;

import com.facebook.drawee.generic.RoundingParams;

public class JDRoundedBitmapDisplayer {

    private final int cornerRadiusPixels;

    public JDRoundedBitmapDisplayer(int cornerRadiusPixels) {
        this.cornerRadiusPixels = cornerRadiusPixels;
    }

    public RoundingParams toRoundingParams() {
        return RoundingParams.fromCornersRadius(cornerRadiusPixels);
    }
}

// Stand-in for the Google VR SDK's HeadTransform: the head's view matrix for a frame (identity: there is no head tracking).
package com.google.vr.sdk.base;

import android.opengl.Matrix;

public class HeadTransform {
    private final float[] headView = new float[16];

    public HeadTransform() {
        Matrix.setIdentityM(headView, 0);
    }

    public float[] getHeadView() {
        return headView;
    }

    /** The direction the head looks in: minus the view matrix's z axis (0, 0, -1 for identity). */
    public void getForwardVector(float[] forward, int offset) {
        forward[offset] = -headView[8];
        forward[offset + 1] = -headView[9];
        forward[offset + 2] = -headView[10];
    }
}

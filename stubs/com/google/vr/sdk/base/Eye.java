// Stand-in for the Google VR SDK's Eye: one eye's type, view matrix, viewport and field of view for a frame.
package com.google.vr.sdk.base;

import android.opengl.Matrix;

public class Eye {
    private final int type;
    private final float[] eyeView = new float[16];
    private final Viewport viewport = new Viewport();
    private final float fieldOfViewY;

    /** An eye looking straight ahead (identity view) with the given vertical field of view in degrees. */
    public Eye(int type, float fieldOfViewY) {
        this.type = type;
        this.fieldOfViewY = fieldOfViewY;
        Matrix.setIdentityM(eyeView, 0);
    }

    public int getType() {
        return type;
    }

    public float[] getEyeView() {
        return eyeView;
    }

    public Viewport getViewport() {
        return viewport;
    }

    /** Projection for the field of view and the viewport's aspect ratio. */
    public float[] getPerspective(float zNear, float zFar) {
        float[] perspective = new float[16];
        float aspect = viewport.height > 0 ? (float) viewport.width / viewport.height : 1f;
        Matrix.perspectiveM(perspective, 0, fieldOfViewY, aspect, zNear, zFar);
        return perspective;
    }
}

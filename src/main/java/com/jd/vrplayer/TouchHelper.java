/*
 * Turns touch drags into a rotation on top of a captured head-view matrix. setBaseMatrix captures
 * the base once per activation, handleDrag accumulates angles, and getMatrix rebuilds the product
 * only when something changed.
 */
package com.jd.vrplayer;

import android.content.res.Resources;
import android.opengl.Matrix;
import android.util.Log;

public class TouchHelper
{
    private static final float density = Resources.getSystem().getDisplayMetrics().density;
    private boolean active = false;
    private float[] baseMatrix = new float[16];
    private float[] resultMatrix = new float[16];
    private float[] tempMatrix = new float[16];
    private boolean dirty = false;
    private float dragX = 0;
    private float dragY = 0;

    public boolean isActive() {
        return active;
    }

    public void setBaseMatrix(boolean enable, float[] headViewMatrix) {
        // Disabling, or passing null, also zeroes the drag, so the next activation starts from the
        // new base.
        if (!enable || headViewMatrix == null) {
            this.active = false;
            this.dragX = this.dragY = 0.f;
        } else if (!this.active) {
            this.active = true;
            this.dirty = true;
            System.arraycopy(headViewMatrix, 0, baseMatrix, 0, 16);
        }
    }

    public void handleDrag(float moveX, float moveY) {
        // Pixels are converted to density-independent units at 0.2 degrees each; at density 2, a
        // 100-pixel move subtracts 10 degrees.
        dragX -= moveX / density * 0.2f;
        dragY -= moveY / density * 0.2f;
        dirty = true;

        Log.i("TouchHelper", "handleDrag "+dragX+" y "+dragY);
    }

    public float[] getMatrix() {
        if (!active)
            return null;

        if (dirty) {
            Matrix.setIdentityM(tempMatrix, 0);
            Matrix.rotateM(tempMatrix, 0, -dragY, 1.f, 0, 0);
            Matrix.rotateM(tempMatrix, 0, -dragX, 0, 1.f, 0);
            // The base is multiplied on the left, so the drag rotation acts in the base matrix's
            // own frame; the same resultMatrix array is returned on every call.
            Matrix.multiplyMM(resultMatrix, 0, baseMatrix, 0, tempMatrix, 0);
            dirty = false;
        }

        return resultMatrix;
    }
}

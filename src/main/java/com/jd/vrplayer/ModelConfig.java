/*
 * Holds a model scale, which stays 1.0 until readConfig or another caller sets it.
 */
package com.jd.vrplayer;

public class ModelConfig {

    private float scale = 1.0f;

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}

/*
 * Passes a loader's model data, together with one model's path, scale and price image, to the
 * native renderer when run.
 */
package com.jd.vrplayer;

/**
 * Loads one model into the native renderer. The shared mModelDataMap is cleared only after
 * loadModel returns.
 */
class ModelLoadTask implements Runnable
{
    final GvrVideoView.ModelLoader owner;
    final String modelPath;
    final float modelScale;
    final byte[] priceImage;

    ModelLoadTask(GvrVideoView.ModelLoader owner, String modelPath, float modelScale, byte[] priceImage) {
        this.owner = owner;
        this.modelPath = modelPath;
        this.modelScale = modelScale;
        this.priceImage = priceImage;
    }

    @Override
    public void run() {
        // After this assignment both fields name one map, so the clear below also empties the
        // loader's dataMap.
        owner.videoView.mModelDataMap = owner.dataMap;
        if (owner.videoView.mRenderActive) {
            owner.videoView.mNativeRenderer.loadModel(modelPath, owner.videoView.mCurrentModel, modelScale, priceImage);
        }
        // This runs even when rendering is inactive, so in that case the data is discarded without
        // a load.
        owner.videoView.mModelDataMap.clear();
    }
}

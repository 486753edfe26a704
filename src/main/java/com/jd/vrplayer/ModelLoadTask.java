package com.jd.vrplayer;

/**
 * Loads one model into the native renderer. The shared modelData map is cleared only after
 * loadModel returns.
 */
class ModelLoadTask implements Runnable
{
    final GvrVideoView.ModelLoader owner;
    final String modelPath;
    final float modelScale;
    final byte[] modelData;

    ModelLoadTask(GvrVideoView.ModelLoader owner, String modelPath, float modelScale, byte[] modelData) {
        this.owner = owner;
        this.modelPath = modelPath;
        this.modelScale = modelScale;
        this.modelData = modelData;
    }

    @Override
    public void run() {
        owner.videoView.mModelDataMap = owner.dataMap;
        if (owner.videoView.mRenderActive) {
            owner.videoView.mNativeRenderer.loadModel(modelPath, owner.videoView.mCurrentModel, modelScale, modelData);
        }
        owner.videoView.mModelDataMap.clear();
    }
}

package com.jd.lib.mylive.help.vr;

import android.text.TextUtils;

import com.jd.lib.mylive.model.entity.VrModelEntity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the VR 3D product models of the replay room (liveDetail.vrModels) and downloads each
 * model zip into the cache, so VrVideoPlayer can show a model while the play time is inside its
 * range. Times are seconds of play, as VrVideoPlayer.updateProgress receives them.
 */
public final class VrModelManager {
    private static final VrModelManager INSTANCE = new VrModelManager();

    private volatile String roomId;
    private ArrayList<VrModelEntity> vrModels;
    /** modelUrl to the downloaded zip; filled on download threads. */
    private final Map<String, String> modelPaths = new ConcurrentHashMap<>();

    public static VrModelManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the models and starts the download of each model zip into cache/vrmodel/roomId.
     */
    public void setVrModels(String roomId, ArrayList<VrModelEntity> vrModels) {
        this.roomId = roomId;
        this.vrModels = vrModels;
        if (vrModels == null) {
            return;
        }
        File dir = new File(JdSdk.getInstance().getApplication().getCacheDir(), "vrmodel" + File.separator + roomId);
        for (int i = 0; i < vrModels.size(); i++) {
            VrModelEntity model = vrModels.get(i);
            if (model != null && !TextUtils.isEmpty(model.modelUrl) && !modelPaths.containsKey(model.modelUrl)) {
                HttpSetting setting = new HttpSetting();
                setting.setUrl(model.modelUrl);
                setting.setEffect(0);
                setting.setAttempts(1);
                setting.setType(5000);
                setting.setListener(new ModelDownloadListener(this, roomId, model.modelUrl, new File(dir, "model" + i + ".zip")));
                HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
            }
        }
    }

    /**
     * @return the index of the first model whose [startTime, endTime] holds the position, or -1
     */
    public int findModelIndex(long position) {
        if (vrModels != null) {
            for (int i = 0; i < vrModels.size(); i++) {
                VrModelEntity model = vrModels.get(i);
                if (model != null && position >= model.startTime && position <= model.endTime) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * @return the model at the index, or null when the index is outside the list
     */
    public VrModelEntity getModel(int index) {
        if (vrModels == null || index < 0 || index >= vrModels.size()) {
            return null;
        }
        return vrModels.get(index);
    }

    /**
     * @return the local path of the model's zip, or null while it is not downloaded
     */
    public String getModelPath(String modelUrl) {
        return modelUrl == null ? null : modelPaths.get(modelUrl);
    }

    /** A download of a room that is no longer held is dropped. */
    void onModelSaved(String roomId, String modelUrl, String path) {
        if (TextUtils.equals(roomId, this.roomId)) {
            modelPaths.put(modelUrl, path);
        }
    }

    public void release() {
        roomId = null;
        vrModels = null;
        modelPaths.clear();
    }
}

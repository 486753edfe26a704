/*
 * Takes the result of one model download started by VrModelManager.setVrModels and reports a local
 * file path through onModelSaved. The path is tagged with the room id the download began for, so
 * the manager can drop it after the room changes. Errors and write failures are only logged, so no
 * path is stored. A later setVrModels call then starts that url again, because only stored urls
 * are skipped.
 */
package com.jd.lib.mylive.help.vr;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.sdk.oklog.OKLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves one downloaded model zip and hands its path to VrModelManager.
 */
final class ModelDownloadListener implements HttpGroup.OnCommonListener {
    final VrModelManager manager;
    final String roomId;
    final String modelUrl;
    final File target;

    ModelDownloadListener(VrModelManager manager, String roomId, String modelUrl, File target) {
        this.manager = manager;
        this.roomId = roomId;
        this.modelUrl = modelUrl;
        this.target = target;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        // When the response already carries a file, its path is reported and target is not
        // written.
        File saved = httpResponse.getSaveFile();
        if (saved == null) {
            byte[] bytes = httpResponse.getInputData();
            if (bytes == null) {
                return;
            }
            // Creates the room's vrmodel folder on the first save. Its result is not checked, so a
            // missing folder shows up as the IOException below.
            target.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(target)) {
                out.write(bytes);
            } catch (IOException e) {
                if (OKLog.E) {
                    OKLog.e("MMM", "vrModel save error " + target, e);
                }
                return;
            }
            saved = target;
        }
        // Reached only with a file in hand, either the response's own file or target.
        manager.onModelSaved(roomId, modelUrl, saved.getPath());
    }

    @Override
    public void onError(HttpError httpError) {
        if (OKLog.D) {
            OKLog.d("MMM", "vrModel download error " + modelUrl);
        }
    }
}

// Stand-in for the host app's SDK (not available here): the host application's set-up of the SDK and of Fresco.
package com.weltetia.common.auraSetting;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.soloader.SoLoader;
import com.weltetia.jdsdk.JdSdk;

public class AuraGlobalSetting {

    public static void initJdMallBaseApplication(Application application) {
        JdSdk.getInstance().setApplication(application);
        // Fresco's native decoders are not loaded here (no native library folder): test mode plus
        // the pure-Java pipeline.
        SoLoader.setInTestMode();
        Fresco.initialize(application, ImagePipelineConfig.newBuilder(application).experiment()
                .setNativeCodeDisabled(true).build());
    }
}

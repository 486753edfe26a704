// Stand-in for the host app's SDK (not available here): the core library's start-up, which sets its log switch.
package com.weltetia.corelib;

import com.weltetia.corelib.utils.Log;

public class CoreLibGateWay {

    public static void init(boolean debug) {
        Log.D = debug;
        Log.E = debug;
        Log.I = debug;
        Log.V = debug;
    }
}

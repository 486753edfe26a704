// Stand-in for the host app's SDK (not available here): what the host's activities offer to its controllers.
package com.weltetia.common.frame;

import android.app.Activity;

public interface IMyActivity {
    Activity getThisActivity();
}

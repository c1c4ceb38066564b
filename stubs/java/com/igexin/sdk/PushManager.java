// Stand-in for Getui's PushManager (com.igexin.sdk), which no registry serves. There is no push service here, so
// it accepts the calls and does nothing.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    public boolean bindAlias(Context context, String alias) {
        return true;
    }
}

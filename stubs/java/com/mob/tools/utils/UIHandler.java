// Stand-in for Mob's UIHandler (com.mob.tools.utils, shipped with ShareSDK), which no registry serves:
// sendEmptyMessage(what, callback) sends an empty message to the callback on the main looper.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;

public class UIHandler {
    public static boolean sendEmptyMessage(int what, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendEmptyMessage(what);
    }
}

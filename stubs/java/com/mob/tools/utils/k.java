// Stand-in for Mob's UIHandler (com.mob.tools.utils, shipped with ShareSDK), which no registry serves, under the
// obfuscated name the callers use: a(what, callback) sends an empty message to the callback on the main looper.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;

public class k {
    public static boolean a(int what, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendEmptyMessage(what);
    }
}

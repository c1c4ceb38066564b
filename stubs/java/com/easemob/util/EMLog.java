// Stands in for the Easemob chat SDK 2.x (com.easemob): its log wrapper, here android.util.Log.
package com.easemob.util;

import android.util.Log;

public class EMLog {
    /** Set by EMChat.setDebugMode; debug lines are written only while it is on. */
    public static boolean debugMode;

    public static void d(String tag, String msg) {
        if (debugMode) Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

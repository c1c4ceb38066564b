// Stands in for the Easemob chat SDK 2.x (com.easemob): SDK start-up and its settings.
package com.easemob.chat;

import android.content.Context;

import com.easemob.util.EMLog;

public class EMChat {
    private static final EMChat INSTANCE = new EMChat();
    private Context appContext;

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The application context given to init (LBApplication calls it at start). */
    public Context getAppContext() {
        return appContext;
    }

    /** Debug mode turns on the SDK's debug log. */
    public void setDebugMode(boolean debug) {
        EMLog.debugMode = debug;
    }

    /** Nothing here logs in by itself, so the setting has no effect. */
    public void setAutoLogin(boolean autoLogin) {
    }

    /** The app has registered its listeners and may now be sent messages (nothing here waits for it). */
    public void setAppInited() {
    }
}

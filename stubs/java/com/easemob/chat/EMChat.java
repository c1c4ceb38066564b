// Stands in for the Easemob chat SDK 2.x (com.easemob): SDK start-up and its settings.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat INSTANCE = new EMChat();
    private Context appContext;
    private boolean autoLogin = true;
    private boolean appInited;

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The context given to init, else the running application's. */
    public Context getAppContext() {
        if (appContext == null) {
            try {
                appContext = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return appContext;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    /** The app has registered its listeners and may now be sent messages. */
    public void setAppInited() {
        appInited = true;
    }

    public boolean isAppInited() {
        return appInited;
    }
}

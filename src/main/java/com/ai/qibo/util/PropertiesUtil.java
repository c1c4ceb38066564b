/*
 * Wraps one private SharedPreferences file behind typed getters and setters keyed by SpKey. A
 * single instance is cached and rebuilt whenever AppConfig.application is no longer the context it
 * was built with. Writes use apply, so new values can be read back at once while the disk write
 * runs in the background.
 */
package com.ai.qibo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ai.qibo.AppConfig;

/**
 * The app's settings, kept in SharedPreferences under the names of SpKey, for the running
 * application (AppConfig.application).
 */
public class PropertiesUtil {

    /**
     * Each constant's name() is the stored key, so renaming a constant loses whatever was saved
     * under the old name.
     */
    public enum SpKey {
        VERSION, APP_Version, isFirst, isFirstIn, needLogin, UDID,
        LockScreenSwitch, PrivacyPassWord, Sign_Board, Community_Dot, ForumsRedPoint,
        Point_GM, Point_System, Point_Dynamic, Reply_My_Post,
        LOGOUT_AD, FEED_AD, POPUP_AD, newAdlistData,
        Gift, RegisterGlobalModel, Search_History, ShopAddress, Community_ALL_List
    }

    private static PropertiesUtil instance;
    private final Context context;
    private final SharedPreferences sp;

    private PropertiesUtil(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("qibo_properties", Context.MODE_PRIVATE);
    }

    public static synchronized PropertiesUtil getInstance() {
        // The reference comparison rebuilds the instance when the cached one was made for a
        // different context than the current AppConfig.application.
        if (instance == null || instance.context != AppConfig.application) {
            instance = new PropertiesUtil(AppConfig.application);
        }
        return instance;
    }

    public String getString(SpKey key, String defValue) {
        return sp.getString(key.name(), defValue);
    }

    public void setString(SpKey key, String value) {
        // apply is asynchronous: a read right after sees the new value, but the file may not yet
        // be written if the process ends.
        sp.edit().putString(key.name(), value).apply();
    }

    public boolean getBoolean(SpKey key, boolean defValue) {
        return sp.getBoolean(key.name(), defValue);
    }

    public void setBoolean(SpKey key, boolean value) {
        sp.edit().putBoolean(key.name(), value).apply();
    }

    /**
     * Removing a key makes later reads return the caller's default value.
     */
    public void remove(SpKey key) {
        sp.edit().remove(key.name()).apply();
    }
}

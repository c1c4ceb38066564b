/*
 * Builds a new parameter map on each call, turning every value into a string. The user fields come
 * from AppConfig.currentUser and the version from the package manager.
 */
package com.ai.qibo.service;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.enums.OsEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters sent with several requests: os, version (the app's versionCode), and userId and
 * x-token while someone is logged in.
 */
public class CommonParams {

    public static Map<String, String> commonParam() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("os", OsEnum.ANDROID.getType() + "");
        // versionCode() falls back to 0 when the package cannot be found, so the "version" key is
        // present in every map.
        params.put("version", versionCode() + "");
        if (AppConfig.currentUser != null) {
            params.put("userId", AppConfig.currentUser.getUserId() + "");
            params.put("x-token", AppConfig.currentUser.getToken() + "");
        }
        return params;
    }

    private static int versionCode() {
        Context context = AppConfig.application;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}

package com.ai.qibo.advert.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ai.qibo.AppConfig;
import com.ai.qibo.advert.model.AdvertsDo;

import java.util.HashSet;
import java.util.Set;

/**
 * Knows the names of the installed apps, read once.
 */
public class AppInfoUtil {
    private static AppInfoUtil instance;
    private final Set<String> installedNames = new HashSet<String>();

    private AppInfoUtil() {
        PackageManager pm = AppConfig.application.getPackageManager();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            installedNames.add(String.valueOf(info.loadLabel(pm)));
        }
    }

    public static synchronized AppInfoUtil getInstance() {
        if (instance == null) {
            instance = new AppInfoUtil();
        }
        return instance;
    }

    /** True when the advertised app is not installed yet, so it can be downloaded. */
    public boolean checkApp(AdvertsDo advertsDo) {
        return !installedNames.contains(String.valueOf(advertsDo.getAppName()));
    }
}

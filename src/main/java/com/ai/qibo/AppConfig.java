/*
 * Holds the app's process-wide settings and runtime state as public static fields that any class
 * reads and writes directly: server address, feature flags, download folders, response codes,
 * retry settings, system state, the signed-in user and the last known location. Nothing here sets
 * values after startup, and only currentUser is marked for visibility across threads.
 */
package com.ai.qibo;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;

import com.ai.qibo.dao.domain.user.UserDo;

/**
 * 说明: 基本配置
 */
public class AppConfig {

    // =================================== URL ===================================

    public static String serverUrl = "http://203.0.113.10";
    public static String sourceTag = "t0";

    public static boolean chatLoggedIn = false;
    public static boolean cacheEnabled = true;
    public static boolean logEnabled = true;

    public static int versionCode = 1;


    // =============================== 下载存储路径 ===============================
    public static final String picDir = Environment.getExternalStorageDirectory() + "/caomei/Downloader/pic/";
    /**
     * Like picDir, each folder path is built once, when the class is first loaded, from the
     * external storage root, and ends with a slash so a file name can be appended directly.
     */
    public static final String apkDir = Environment.getExternalStorageDirectory() + "/caomei/Downloader/apk/";
    public static final String voiceDir = Environment.getExternalStorageDirectory() + "/caomei/Downloader/voice/";
    public static final String propDir = Environment.getExternalStorageDirectory() + "/caomei/Downloader/prop/";

    public static final Bitmap.CompressFormat jpegFormat = Bitmap.CompressFormat.JPEG;
    public static final Bitmap.CompressFormat pngFormat = Bitmap.CompressFormat.PNG;


    // =================================== Const ===================================
    public static String channel = "get_fail";

    public static int successCode = 200;
    public static int redirectCode = 300;

    public static int requestCode = 1524;
    public static int imageQuality = 90;

    public static byte maxRetry = 2;
    public static final int[] retryDelays = new int[]{ 0, 3000, 3000, 3000 };


    // =================================== System ===================================

    /**
     * 系统状态
     */
    public static enum SystemState {
        ORIGIN,
        TOP,
        BACK,
        LOCK
    }

    /**
     * Starts as ORIGIN and stays there until other code assigns another state.
     */
    public static SystemState systemState = SystemState.ORIGIN;

    /**
     * Volatile makes a user stored on one thread visible to readers on other threads without
     * locking.
     */
    public volatile static UserDo currentUser = null;
    public static Application application = null;
    /** 是否已登录 */
    public static boolean loggedIn = false;

    /**
     * Both coordinates stay 0.0 until a location is stored.
     */
    public static double latitude = 0.0;
    public static double longitude = 0.0;

    /** 当前定位省份 */
    public static String province = null;

    /** 当前定位城市 */
    public static String city = null;

    /** 当前定位区县 */
    public static String district = null;

}

/*
 * Gathers device and app facts for the rest of the app: a device id, network state, model and OS
 * release, the wlan0 MAC address, the manifest channel, and whether the OS is at least API 19.
 * getUDID falls back on PropertiesUtil, so the random id it makes is stored and returned again on
 * later calls.
 */
package com.ai.qibo.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.UUID;

public class SystemUtil {

    /** The device's ANDROID_ID, or a random id kept in the settings when there is none. */
    public static String getUDID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When ANDROID_ID is null or blank, the id saved under SpKey.UDID is used. A new one is
        // made only if none was saved, so repeated calls return the same value.
        if (StringUtil.isBlank(id)) {
            id = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.UDID, null);
            if (id == null) {
                // A random UUID with its dashes removed, which leaves 32 hex characters.
                id = UUID.randomUUID().toString().replace("-", "");
                PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.UDID, id);
            }
        }
        return id;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that case counts
        // as not connected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getDevice() {
        return Build.MODEL;
    }

    public static String getOSVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    /** MAC address of wlan0 as aa:bb:.., or "" when the device does not show one. */
    public static String getLocalMacAddressFromBusybox() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 that has a hardware address is used; every other
                // interface is skipped.
                if (!"wlan0".equals(ni.getName()) || ni.getHardwareAddress() == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : ni.getHardwareAddress()) {
                    if (sb.length() > 0) sb.append(':');
                    // Each byte becomes two lower-case hex digits, joined by colons. Formatter
                    // treats a negative byte as unsigned, so (byte) 0xAB prints as ab.
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Reached when no wlan0 interface qualifies or the interface list cannot be read.
        return "";
    }

    /** The channel: the manifest's meta-data CHANNEL, or "get_fail" when it cannot be read. */
    public static String getAppMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle or a missing CHANNEL key falls through to the fallback
            // value below.
            if (info.metaData != null && info.metaData.getString("CHANNEL") != null) {
                return info.metaData.getString("CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "get_fail";
    }

    /** Android 4.4 (API 19) or later: the status bar can be translucent. */
    public static boolean isVerson19() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}

/*
 * Copies the build's channel name and version code into the private "userdata" preferences under
 * "channel_name" and "version_code". Each method looks up the app's own package on its own, so
 * they can run in either order. Each returns false when its value cannot be found.
 */
package com.jx.jzmp3converter.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 把渠道名与版本号记录到本地 (prefs "userdata")
 */
public class UtilSetParam {

    /**
     * Stores the manifest meta-data UMENG_CHANNEL as "channel_name". False when it is not declared.
     */
    public static boolean SetLocalChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all, so it is checked
            // before the key is read.
            String channel = info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
            if (channel == null) {
                return false;
            }
            // apply() updates memory at once and writes to disk later, so true means the value is
            // stored, not yet saved.
            context.getSharedPreferences("userdata", Context.MODE_PRIVATE).edit().putString("channel_name", channel).apply();
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Stores the installed versionCode as "version_code".
     */
    public static boolean SetLocalVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            context.getSharedPreferences("userdata", Context.MODE_PRIVATE).edit().putInt("version_code", info.versionCode).apply();
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}

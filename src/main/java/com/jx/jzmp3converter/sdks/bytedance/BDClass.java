package com.jx.jzmp3converter.sdks.bytedance;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for the ByteDance attribution SDK (an ad/attribution service, not used here): it keeps the
 * device IMEI the app hands it and logs the events the app reports, and sends nothing anywhere.
 */
public class BDClass {
    private static final String TAG = "BDClass";
    private static String imei;

    //初始化
    public static void init(Activity activity) {
        Log.d(TAG, "init: " + activity.getPackageName());
    }

    //读取IMEI（需要READ_PHONE_STATE，Android 9及以下）
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void setIMEI(Context context) {
        if (!checkPhoneStatePermission(context)) {
            return;
        }
        try {
            imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    //未读取时为null
    public static String getIMEI() {
        return imei;
    }

    public static boolean checkPhoneStatePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    //注册事件，method为注册方式（phone、wechat、qq）
    public static void regist(String method) {
        Log.d(TAG, "regist: " + method);
    }
}

/*
 * Answers whether the app currently holds one runtime permission by comparing ContextCompat's
 * check with PERMISSION_GRANTED; denied gives false.
 */
package com.jx.jzmp3converter.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 权限检查
 */
public class UtilsPermission {

    public static boolean isGetPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}

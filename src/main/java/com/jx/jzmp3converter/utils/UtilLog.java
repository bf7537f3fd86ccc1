/*
 * Sends debug messages through one static wrapper around Log.d.
 */
package com.jx.jzmp3converter.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class UtilLog {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}

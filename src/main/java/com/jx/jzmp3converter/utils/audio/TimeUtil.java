package com.jx.jzmp3converter.utils.audio;

import java.util.Locale;

/**
 * 时长显示格式化
 */
public class TimeUtil {

    /**
     * Formats a duration in milliseconds. With hideZeroHour the hour part is left out when it is 0
     * ("03:25"), otherwise it is always shown ("00:03:25"). An unknown (negative) duration shows as 0.
     */
    public static String getTimeParse(int ms, boolean hideZeroHour) {
        int second = Math.max(ms, 0) / 1000;
        if (hideZeroHour) {
            return calculateTime(second);
        }
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", second / 3600, second / 60 % 60, second % 60);
    }

    /**
     * Seconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String calculateTime(int second) {
        if (second >= 3600) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", second / 3600, second / 60 % 60, second % 60);
        }
        return getTime(second);
    }

    /**
     * Seconds as "mm:ss", used for the ruler labels of the mix timeline.
     */
    public static String getTime(int second) {
        return String.format(Locale.getDefault(), "%02d:%02d", second / 60, second % 60);
    }
}

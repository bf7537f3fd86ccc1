package com.jx.jzmp3converter.utils;

import android.content.Context;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 获取网络时间（不依赖手机本地时间）
 * The lookup runs on its own thread, because the caller may be on the UI thread. The caller waits
 * at most TIMEOUT ms and gets the device clock when the server gives no usable answer.
 */
public class HttpServerTime {

    private static final long TIMEOUT = 2000;
    private final String url;

    /**
     * @param context not needed for the lookup (MainActivity passes null)
     * @param url     time service answering {"sysTime1":"yyyyMMddHHmmss", ...} in Beijing time
     */
    public HttpServerTime(Context context, String url) {
        this.url = url;
    }

    /**
     * 服务器时间戳(ms)
     */
    public long getServerTimestamp() {
        final long[] time = {System.currentTimeMillis()};
        Thread thread = new Thread(() -> {
            OkHttpClient client = new OkHttpClient.Builder().callTimeout(TIMEOUT, TimeUnit.MILLISECONDS).build();
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                JSONObject json = new JSONObject(response.body().string());
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                time[0] = format.parse(json.getString("sysTime1")).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        thread.start();
        try {
            thread.join(TIMEOUT);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return time[0];
    }
}

/*
 * Requests product-service info and stores the answer in the shared ProServiceInfo. Callers build
 * a sorted, optionally signed query with getProUrlData, then call GetProServiceData or
 * initProductData. Both go through request, which first sets callBackMsg to null so that anyone
 * polling it waits for the new answer. The answer is written from OkHttp's background thread and,
 * when a callback is given, reported on the main thread.
 */
package com.jx.jzmp3converter.productservice;

import android.os.Handler;
import android.os.Looper;

import com.jx.jzmp3converter.APPInfo;
import com.jx.jzmp3converter.login.BeanServerInfo;
import com.jx.jzmp3converter.utils.UtilsUrlParam;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 产品服务请求（/Index/UserLogin/DoLoadInfo），结果写入ProServiceInfo
 */
public class ProServiceOkHttp {
    /**
     * A single static client, with 10-second connect and read timeouts, serves every request.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * 拼接产品服务请求参数，参数名按升序排列
     *
     * @param isSign 是否附加签名
     * @return 请求参数串，如 "install=2&m_id=..&nonce_str=..&package_name=..&version_information=..&sign=.."
     */
    public static String getProUrlData(boolean isSign, String install, String m_id, String package_name, String version_information) {
        // The keys are in ascending order (install, m_id, nonce_str, package_name,
        // version_information), and a new 32-character nonce is made on each call.
        String data = "install=" + install + "&m_id=" + m_id + "&nonce_str=" + UtilsUrlParam.getRandomString(32)
                + "&package_name=" + package_name + "&version_information=" + version_information;
        // The signature is computed over this exact string, so the order above must not change.
        return isSign ? appendSign(data, ProServiceInfo.getInstance().getKey()) : data;
    }

    /**
     * 签名：返回 data + "&sign=" + MD5(data + "&key=" + key)
     */
    public static String appendSign(String data, String key) {
        // For data "a=1" and key K, the result is "a=1&sign=" followed by MD5("a=1&key=K"); the
        // key itself is not added to the returned string.
        return data + "&sign=" + UtilsUrlParam.stringToMD5(data + "&key=" + key);
    }

    /**
     * 异步获取产品服务信息，结果提示写入ProServiceInfo.callBackMsg（得到结果前为null）
     */
    public static void GetProServiceData(String urlData, String urlPart, String urlBase) {
        // No callback is given, so the result is seen only through ProServiceInfo.callBackMsg.
        request(urlBase + urlPart + "?" + urlData, null);
    }

    /**
     * 同GetProServiceData，结果另在主线程回调
     */
    public static void initProductData(String urlData, IStatusCallback callback) {
        request(APPInfo.AppID.urlBase + "/Index/UserLogin/DoLoadInfo?" + urlData, callback);
    }

    private static void request(String url, IStatusCallback callback) {
        ProServiceInfo info = ProServiceInfo.getInstance();
        // Cleared before enqueueing, so a value seen later by a poller comes from this request.
        info.callBackMsg = null;
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The exception text is the message, e.g. one naming the host that could not be resolved.
                answer(e.getMessage() != null ? e.getMessage() : e.toString(), false, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Anything that is not JSON, or a missing body, ends in the catch below with
                    // the exception text as the message.
                    JSONObject json = new JSONObject(response.body().string());
                    boolean isOk = json.optInt("code") == 200;
                    JSONObject result = json.optJSONObject("result");
                    // The stored fields change only when code is 200 and result is an object;
                    // otherwise earlier values stay. A 200 reply without result still counts as
                    // success.
                    if (isOk && result != null) {
                        // do_login falls back to "1" and version_information to ProServiceInfo's
                        // own value when the server leaves them out.
                        info.doLogin = result.optString("do_login", "1");
                        info.qqGroup = result.optString("qq_group");
                        info.qqGroup_key = result.optString("qq_group_key");
                        BeanServerInfo.getInstance().setVersion_information(result.optString("version_information", info.getVersion_information()));
                    }
                    // A reply without msg reports "请求失败".
                    answer(json.optString("msg", "请求失败"), isOk, callback);
                } catch (Exception e) {
                    answer(e.toString(), false, callback);
                }
            }
        });
    }

    private static void answer(String msg, boolean isOk, IStatusCallback callback) {
        // The message is set last, after the data it reports on.
        ProServiceInfo.getInstance().callBackMsg = msg;
        // GetProServiceData passes no callback, so only callBackMsg is set.
        if (callback != null) {
            // OkHttp calls back on a background thread; posting to the main looper makes
            // callback.success and callback.error run on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (isOk) {
                    callback.success();
                } else {
                    callback.error(msg);
                }
            });
        }
    }
}

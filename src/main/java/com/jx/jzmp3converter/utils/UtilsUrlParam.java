/*
 * Builds signed query strings for the server API. Each request builder starts from baseParams
 * (member id, a 32-character random nonce and version information), adds its own fields, then
 * calls signedQuery. That method writes the pairs in key order with URL-encoded values and appends
 * a sign. The sign is the MD5 of the raw pairs plus the server key. secfreeLogin sends such a
 * query through the shared OkHttp client and reports the outcome on the main thread through
 * SecFreeLoginCall.
 */
package com.jx.jzmp3converter.utils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jx.jzmp3converter.APPInfo;
import com.jx.jzmp3converter.login.BeanServerInfo;
import com.jx.jzmp3converter.login.BeanUserInfo;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 接口参数：签名、随机串，以及各接口的签名参数串（参数名升序，sign在最后）
 */
public class UtilsUrlParam {
    private static final String TAG = "UtilsUrlParam";
    /**
     * 62 letters and digits for nonces.
     */
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * One client is shared by every request, with 10-second connect and read timeouts.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * 生成MD5
     *
     * @return 小写的MD5十六进制字符串，空数据返回null
     */
    public static String stringToMD5(String data) {
        // A null or empty input yields a null hash, which would make the sign "null" in a query.
        if (data == null || data.isEmpty()) {
            return null;
        }
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xFF turns the signed byte into 0..255, so a byte of -1 prints as
                // "ff" and not as a negative number.
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 签名：参数按名称升序拼成 "k=v&k=v"，加上 "&key=" + key 后取MD5
     */
    public static String mapToMD5(Map<String, String> params) {
        StringBuilder string = new StringBuilder();
        // Copying into a TreeMap sorts keys by natural String order (uppercase before lowercase),
        // whatever map type the caller passes.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            // The trailing "&" lets the key join directly, e.g. {b=2, a=1} hashes "a=1&b=2&key=K".
            string.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        return stringToMD5(string + "key=" + BeanServerInfo.getInstance().getKey());
    }

    /**
     * 指定长度的随机字母数字串
     */
    public static String getRandomString(int length) {
        StringBuilder string = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62; a length of 0 gives an empty string.
            string.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return string.toString();
    }

    //获取用户信息参数
    public static String newGetUserDataParam(String u_id) {
        TreeMap<String, String> params = baseParams();
        params.put("u_id", u_id);
        return signedQuery(params);
    }

    //QQ登录参数
    public static String getQQLoginString(String openId, String unionId) {
        TreeMap<String, String> params = baseParams();
        params.put("openid", openId);
        params.put("unionid", unionId);
        return signedQuery(params);
    }

    //微信登录参数
    public static String getWxLoginString(String unionid) {
        TreeMap<String, String> params = baseParams();
        params.put("unionid", unionid);
        return signedQuery(params);
    }

    //帮助中心参数
    public static String getJxWssInfo() {
        // Uses only the base parameters, so this query and the music-library one differ only in
        // their nonce.
        return signedQuery(baseParams());
    }

    //音乐库信息参数
    public static String getGetMusicLibInfo() {
        return signedQuery(baseParams());
    }

    /**
     * 免密登录：向服务端获取已登录用户打开urlKey页面的地址
     *
     * @param tag    日志标记
     * @param urlKey 要打开的页面（APPInfo.AppID中的地址）
     */
    public static void secfreeLogin(String tag, String urlKey, SecFreeLoginCall call) {
        TreeMap<String, String> params = baseParams();
        // Takes the id of the user held in BeanUserInfo, so it needs a logged-in user.
        params.put("u_id", BeanUserInfo.getInstance().getU_id());
        params.put("url", urlKey);
        String url = APPInfo.AppID.urlBase + "/Index/UserLogin/SecFreeLogin?" + signedQuery(params);
        Log.d(TAG, tag + " secfreeLogin: " + url);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // enqueue runs the request asynchronously, and the callbacks arrive on an OkHttp worker
        // thread, so each result is posted to the main handler.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // An IOException may carry no message, so its toString is used instead.
                mainHandler.post(() -> call.fail(e.getMessage() != null ? e.getMessage() : e.toString()));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    // optInt gives 0 when "code" is missing, which is treated as a failure.
                    if (json.optInt("code") == 200) {
                        // getString throws when "result" is missing; the catch below then reports
                        // a failure.
                        String freeUrl = json.getString("result");
                        mainHandler.post(() -> call.success(freeUrl));
                    } else {
                        String msg = json.optString("msg");
                        mainHandler.post(() -> call.fail(msg));
                    }
                } catch (Exception e) {
                    mainHandler.post(() -> call.fail(e.toString()));
                }
            }
        });
    }

    private static TreeMap<String, String> baseParams() {
        // A TreeMap keeps the keys sorted, so the query lists them in the same order as the signed
        // string.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("m_id", BeanUserInfo.getInstance().getM_id());
        params.put("nonce_str", getRandomString(32));
        params.put("version_information", BeanServerInfo.getInstance().getVersion_information());
        return params;
    }

    //参数串：值URL编码，签名按原值计算
    private static String signedQuery(TreeMap<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Only the query values are encoded; the sign uses raw values, e.g. "a b" appears as
            // "a%20b" here but as "a b" in the hashed string.
            query.append(entry.getKey()).append("=").append(Uri.encode(entry.getValue())).append("&");
        }
        // The sign comes last and is not part of the data it hashes.
        return query.append("sign=").append(mapToMD5(params)).toString();
    }
}

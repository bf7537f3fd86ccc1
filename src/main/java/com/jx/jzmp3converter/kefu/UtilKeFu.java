/*
 * Builds a signed customer-service URL and opens it in ActivityWebView. openInWebView takes its
 * parameters from UtilKeFuParam and passes them with the server key to getKeFuLink. getKeFuLink
 * joins the sorted parameters, appends "&key=" and the key, and takes the uppercase MD5 as "sign".
 * It then adds sign to the map and joins the map again to form the query string. The key itself is
 * used only for the hash and never appears in the URL.
 */
package com.jx.jzmp3converter.kefu;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jx.jzmp3converter.APPInfo;
import com.jx.jzmp3converter.login.BeanServerInfo;
import com.jx.jzmp3converter.other.ActivityWebView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.TreeMap;

public class UtilKeFu {

    /**
     * 打开网页联系客服
     *
     * @param context 上下文
     */
    public static void openInWebView(Context context) {

        // getKeFuLink is an instance method, so a throwaway instance is created to call it.
        UtilKeFu kefuUrl = new UtilKeFu();
        String keFuLink = kefuUrl.getKeFuLink(APPInfo.AppID.urlBase, "/Index/UserLogin/CustomJump", UtilKeFuParam.getKeFuParam("金舟MP3转换器App", "android_button"), BeanServerInfo.getInstance().getKey());
        Intent web = new Intent(context, ActivityWebView.class);
        web.putExtra("name", "联系客服");
        web.putExtra("url", keFuLink);
        web.putExtra("is_need_kefu", false);
        context.startActivity(web);
    }

    /**
     * 将参数排序，与key拼接成字符串进行新的排序，生成MD5大写后请求URL
     *
     * @param UrlBase 请求URL前半部分
     * @param UrlPart 请求URL后半部分
     * @param params  请求参数
     * @param key     用于生成MD5后的字符串
     * @return KF 客服完整URL
     */
    public  String getKeFuLink(String UrlBase, String UrlPart, TreeMap<String, String> params, String key) {

        // A TreeMap iterates its keys in ascending order, which makes the signed string
        // deterministic. For example, {b=2, a=1} becomes "a=1&b=2".
        String stringA = splitString(params);//字符串拼接
        String stringSignTemp = stringA + "&key=" + key;
        String signMd5 = UtilKeFu.stringToMD5(stringSignTemp);
        // This modifies the caller's map. Because of key ordering, "sign" lands between
        // "package_name" and "system" in the final query.
        params.put("sign", signMd5);
        String stringSign = splitString(params);
        return UrlBase + UrlPart + "?" + stringSign;
    }

    /**
     * 将参数拼接成key=value格式的字符串
     *
     * @param params 参数集合
     * @return 拼接后字符串
     */
    private String splitString(TreeMap<String, String> params) {
        StringBuilder string = new StringBuilder();
        // A null value is appended as the text "null", and that text is also what gets signed.
        for (String s : params.keySet()) {
            string.append("&").append(s).append("=").append(params.get(s));
        }
        // substring(1) removes the leading '&'. An empty map would make this throw
        // StringIndexOutOfBoundsException, so params must hold at least one entry.
        return string.toString().substring(1);
    }

    /**
     * 生成MD5
     *
     * @param data 待处理数据
     * @return 大写的MD5十六进制字符串
     */
    private static String stringToMD5(String data) {
        // Null or empty input returns null instead of a hash.
        if (!TextUtils.isEmpty(data)) {
            byte[] hash;
            try {
                hash = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return null;
            }
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Java bytes are signed, so masking maps them to 0–255. For example, -1 becomes
                // 255, which prints as "ff".
                int byteValue = (b & 0xFF);
                // Values below 16 get a leading zero, so 0x0A prints as "0a" and the result is
                // always 32 hex characters.
                if (byteValue < 0x10) {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(byteValue));
            }

            return hex.toString().toUpperCase();
        } else {
            return null;
        }
    }


}

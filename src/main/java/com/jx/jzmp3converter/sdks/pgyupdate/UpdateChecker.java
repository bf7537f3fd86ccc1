/*
 * Asks the update endpoint about the running build and, when it reports a newer one, shows a
 * dialog offering the download in the browser. check builds the query URL and enqueues the
 * request, so it returns at once. The answer arrives on a background thread, so the dialog is
 * posted to the UI thread through the activity. That activity is held only weakly and may be gone
 * by then. Network and parsing errors are only logged, and no dialog appears.
 */
package com.jx.jzmp3converter.sdks.pgyupdate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jx.jzmp3converter.APPInfo;
import com.jx.jzmp3converter.R;

import org.json.JSONObject;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 检查更新：向更新接口查询当前版本，有新版本时弹窗提示下载
 */
public class UpdateChecker {
    private static final String TAG = "UpdateChecker";
    /**
     * Sent as _api_key with every check.
     */
    private final String apiKey;

    public UpdateChecker(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * @param appKey            应用key
     * @param buildVersion      当前版本号，如 "2.1.3"
     * @param buildBuildVersion 当前构建号，可为null
     * @param channelKey        渠道key，可为null
     * @param activityRef       显示弹窗的页面
     * @param cancelable        非强制更新时弹窗能否关闭
     */
    public void check(String appKey, String buildVersion, String buildBuildVersion, String channelKey, WeakReference<Activity> activityRef, boolean cancelable) {
        // HttpUrl.get throws on a malformed base URL, on the caller's thread, before any request
        // starts.
        HttpUrl.Builder url = HttpUrl.get(APPInfo.AppID.urlBase + "/apiv2/app/check").newBuilder()
                .addQueryParameter("_api_key", apiKey)
                .addQueryParameter("appKey", appKey)
                .addQueryParameter("buildVersion", buildVersion);
        // Optional parameters are left out entirely when null, rather than sent as empty values.
        if (buildBuildVersion != null) {
            url.addQueryParameter("buildBuildVersion", buildBuildVersion);
        }
        if (channelKey != null) {
            url.addQueryParameter("channelKey", channelKey);
        }
        // A new client per check; enqueue hands the callbacks to OkHttp's worker thread.
        new OkHttpClient().newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "check: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A body that is not JSON, or has no "data" object, throws here and ends in
                    // the catch below.
                    JSONObject data = new JSONObject(response.body().string()).getJSONObject("data");
                    // Read only after parsing; null once the page has been collected.
                    Activity activity = activityRef.get();
                    // optBoolean gives false for a missing key, so an answer without the flag
                    // shows nothing.
                    if (data.optBoolean("buildHaveNewVersion") && activity != null) {
                        // A forced update cannot be closed, whatever the caller allows.
                        boolean canClose = cancelable && !data.optBoolean("needForceUpdate");
                        // For example, cancelable true with needForceUpdate true gives canClose
                        // false.
                        activity.runOnUiThread(() -> showUpgradeDialog(activity, data, canClose));
                    }
                } catch (Exception e) {
                    Log.d(TAG, "check: " + e);
                }
            }
        });
    }

    private void showUpgradeDialog(Activity activity, JSONObject data, boolean canClose) {
        // The page may start finishing between the response and this posted runnable; a dialog
        // needs a live window.
        if (activity.isFinishing()) {
            return;
        }
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_tips_upgrade, null);
        // setCancelable governs the back key and outside touches; the close button below follows
        // the same flag.
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(canClose).create();
        ((TextView) view.findViewById(R.id.tv_upgrade_app_version)).setText("V" + data.optString("buildVersion"));
        ((TextView) view.findViewById(R.id.tv_upgrade_content)).setText(data.optString("buildUpdateDescription"));
        View close = view.findViewById(R.id.close_update);
        // Hidden for a forced update, so that dialog has no way to be dismissed.
        close.setVisibility(canClose ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.btn_upgrade_certain).setOnClickListener(v -> {
            //浏览器下载新版本
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.optString("downloadURL"))));
            // A forced update keeps the dialog open after the browser starts, so it is still there
            // when the user returns.
            if (canClose) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}

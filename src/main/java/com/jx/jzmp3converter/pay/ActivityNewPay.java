/*
 * Shows the membership store in a WebView and turns the page's pay requests into WeChat or Alipay
 * payments. A logged-out user is first sent to login, and a stored callback reopens this page
 * afterwards. A password-free login URL for the store is fetched and loaded. The page's script
 * sends JSON through the "appcall" bridge, which hands it to startPay on the main thread. A custom
 * toast shows each payment result, and only a success closes the page.
 */
package com.jx.jzmp3converter.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jx.jzmp3converter.APPInfo;
import com.jx.jzmp3converter.MyApplication;
import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.databinding.ActivityNewPayBinding;
import com.jx.jzmp3converter.login.ActivityLogin;
import com.jx.jzmp3converter.login.BeanUserInfo;
import com.jx.jzmp3converter.utils.SecFreeLoginCall;
import com.jx.jzmp3converter.utils.UtilsSystem;
import com.jx.jzmp3converter.utils.UtilsToast;
import com.jx.jzmp3converter.utils.UtilsUrlParam;
import com.jx.jzmp3converter.wxapi.WxAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开通会员: the membership store page in a WebView, opened through secfreeLogin like the exchange
 * page. The page's pay buttons call appcall.postMessage, and the chosen way is paid through
 * HandlePayTask; the server grants membership and the member-status polling picks it up.
 */
public class ActivityNewPay extends AppCompatActivity {
    private final static String TAG = "ActivityNewPay";
    private ActivityNewPayBinding payBinding;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orders belong to an account, so a logged-out user logs in first and comes back here.
        if (!BeanUserInfo.isSuccessLogin()) {
            Context appContext = getApplicationContext();
            // The flag and the callback are set before login starts. The callback captures the
            // application context because this activity is finished right away, and
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context.
            ActivityLogin.doSomethingAfterLogin = true;
            ActivityLogin.loginBehavior = () -> appContext.startActivity(new Intent(appContext, ActivityNewPay.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            startActivity(new Intent(this, ActivityLogin.class));
            // Returning here means no layout or WebView is built, so payBinding stays null for
            // this instance.
            finish();
            return;
        }
        payBinding = ActivityNewPayBinding.inflate(getLayoutInflater());
        setContentView(payBinding.getRoot());

        UtilsSystem.setTranslucentStatus(this);
        ViewGroup.LayoutParams layoutParams = payBinding.payTitle.llCommonTitleView.getLayoutParams();
        layoutParams.height = UtilsSystem.getStatusHeight(this);
        payBinding.payTitle.llCommonTitleView.setLayoutParams(layoutParams);
        payBinding.payTitle.tvCommonTitle.setText("开通会员");
        payBinding.payTitle.ivCommonTitleBack.setOnClickListener(v -> finish());
        payBinding.payTitle.ivCommonTitleKefu.setVisibility(View.GONE);

        WebView payWeb = payBinding.payWeb;
        payWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading overlay is shown for every page load, including the about:blank load
                // made after an error, and is hidden again in onPageFinished.
                payBinding.payLoading.getRoot().setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                payBinding.payLoading.getRoot().setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                view.loadUrl("about:blank"); //避免出现默认的错误界面
                // The WebView is hidden and the no-network view takes its place. Host lookup,
                // connect and timeout errors count as no network, and every other code suggests an
                // external browser.
                view.setVisibility(View.GONE);
                payBinding.payNoNet.getRoot().setVisibility(View.VISIBLE);
                if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {
                    payBinding.payNoNet.tvNoNet.setText("无法连接到网络");
                } else {
                    payBinding.payNoNet.tvNoNet.setText("网页加载失败，请在外部浏览器进行访问");
                }
            }
        });
        WebSettings mWebSettings = payWeb.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        // The store page is always fetched from the network, never from cache.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A fixed text zoom keeps the system font-size setting from changing the page's layout.
        mWebSettings.setTextZoom(100);
        // Together with overview mode, this honours the page's viewport and zooms it out to fit
        // the screen width.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        //与js交互
        payWeb.addJavascriptInterface(new AndroidtoJs(), "appcall");

        // The store page of the backend; ExchangeActivity sends its "store" links here.
        UtilsUrlParam.secfreeLogin(TAG, APPInfo.AppID.urlBase + "/wc/store", new SecFreeLoginCall() {
            @Override
            public void success(String freeUrl) {
                // The URL returned by secfreeLogin is loaded in place of the plain store address.
                payWeb.loadUrl(freeUrl);
            }

            @Override
            public void fail(String reason) {
                // Without the login the store cannot be used, so the page closes after the toast.
                new UtilsToast(ActivityNewPay.this, "免密登录失败，请重新打开支付页面").show(Toast.LENGTH_SHORT, Gravity.CENTER);
                finish();
            }
        });
    }

    /**
     * Runs on the main thread. pay_way "wx" pays through WeChat, anything else ("zfb") through
     * Alipay; url_para is the AppPay query that the store page built for the chosen plan.
     */
    private void startPay(String payWay, String urlPara) {
        // getString has already thrown on a missing key, so payWay is not null here.
        if (payWay.equals("wx")) {
            if (!WxAPI.api.isWXAppInstalled()) {
                new UtilsToast(this, "您还未安装微信客户端").show(Toast.LENGTH_SHORT, Gravity.CENTER);
                // Returning here also skips the polling below, so no poll starts when WeChat is
                // missing.
                return;
            }
            // Each payment reports back through showPayStatus.
            new HandlePayTask().wechatPayService(this, urlPara, this::showPayStatus);
        } else {
            new HandlePayTask().zfbPayService(this, urlPara, this::showPayStatus);
        }
        // The server grants membership once the payment lands; polling (again, if an earlier poll
        // has ended) finds that and refreshes the user.
        MyApplication app = MyApplication.getInstance();
        // A null binder means the polling service is not bound yet, so initService is called
        // instead of restarting the poll.
        if (app.getBugHoleBinder() != null) {
            app.getBugHoleBinder().startBugHole();
        } else {
            app.initService();
        }
    }

    /**
     * Shows a PAY_* result in toast_pay_status; may be called from any thread.
     */
    private void showPayStatus(String message) {
        // Posted to the UI thread because the pay callbacks may arrive on any thread.
        runOnUiThread(() -> {
            View view = getLayoutInflater().inflate(R.layout.toast_pay_status, null);
            ImageView ivPayStatus = view.findViewById(R.id.iv_pay_status);
            TextView tvPayStatus = view.findViewById(R.id.tv_pay_status_content);
            if (message.equals(HandlePayTask.PAY_SUCCESS)) {
                ivPayStatus.setImageResource(R.drawable.pay_success);
                tvPayStatus.setText("支付成功");
            } else {
                ivPayStatus.setImageResource(R.drawable.pay_fail);
                // Any message other than PAY_SUCCESS or PAY_CANCEL is shown as a failure.
                tvPayStatus.setText(message.equals(HandlePayTask.PAY_CANCEL) ? "支付已取消" : "支付失败");
            }
            Toast toast = new Toast(getApplicationContext());
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // Cancel and failure leave the store open so the user can try again.
            if (message.equals(HandlePayTask.PAY_SUCCESS)) {
                finish();
            }
        });
    }

    /**
     * The page reaches this object as the JavaScript global "appcall", and WebView calls its
     * methods on a background thread.
     */
    public final class AndroidtoJs {
        @JavascriptInterface
        public void postMessage(String message) {
            Log.d(TAG, "postMessage: message = " + message);
            try {
                // The expected message is a JSON object with the string fields "pay_way" and
                // "url_para".
                JSONObject payInfo = new JSONObject(message);
                String payWay = payInfo.getString("pay_way");
                String urlPara = payInfo.getString("url_para");
                // startPay touches views and starts other apps, so it must run on the main thread.
                runOnUiThread(() -> startPay(payWay, urlPara));
            } catch (JSONException e) {
                // Malformed JSON or a missing field is only printed, and the page gets no reply.
                e.printStackTrace();
            }
        }
    }
}

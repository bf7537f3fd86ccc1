/*
 * Shows the exchange-center web page in a WebView, loaded from a URL obtained by a password-free
 * login call, and reacts to what the page does. onCreate sets up the title bar and a
 * WebViewClient. The client shows a loading view while pages load, swaps in a no-network view on
 * errors and routes navigation. onCreate then asks UtilsUrlParam.secfreeLogin for a URL and loads
 * it. If no URL comes back, handleOpenWebError shows a toast and closes the screen. The page talks
 * back through the AndroidtoJs object registered as "appcall"; any non-null message refreshes user
 * info and closes the activity.
 */
package com.jx.jzmp3converter.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jx.jzmp3converter.APPInfo;
import com.jx.jzmp3converter.MyApplication;
import com.jx.jzmp3converter.databinding.ActivityExchangeBinding;
import com.jx.jzmp3converter.utils.SecFreeLoginCall;
import com.jx.jzmp3converter.utils.UtilsSystem;
import com.jx.jzmp3converter.utils.UtilsToast;
import com.jx.jzmp3converter.utils.UtilsUrlParam;

public class ExchangeActivity extends AppCompatActivity {
    private final static String TAG = "ExchangeActivity";
    /**
     * Login URL from secfreeLogin; it is set only on a successful, non-null result, and only then
     * loaded into the WebView.
     */
    private String loadUrl;
    private Context context;

    private ActivityExchangeBinding exchangeBinding;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        exchangeBinding = ActivityExchangeBinding.inflate(getLayoutInflater());
        setContentView(exchangeBinding.getRoot());

        context = ExchangeActivity.this;

        setStateBar();

        exchangeBinding.ecWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs containing create_time or ExchangeCode keep the default handling and load
                // inside this WebView. This test comes first, so a URL that also contains store
                // still stays in the WebView instead of opening the pay screen.
                if (url.contains("create_time")||url.contains("ExchangeCode")){
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // A URL containing store opens ActivityNewPay instead of loading; returning true
                // stops the WebView from loading it itself.
                if (url.contains("store")){
                    startActivity(new Intent(context,ActivityNewPay.class));
                    return true;
                }
                // Every other URL is handed to whichever app handles ACTION_VIEW for it, and the
                // WebView does not load it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                exchangeBinding.exchangeLoading.getRoot().setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                exchangeBinding.exchangeLoading.getRoot().setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                view.loadUrl("about:blank"); //避免出现默认的错误界面
                WebView webView = exchangeBinding.ecWeb;
                webView.setVisibility(View.GONE);
                LinearLayout exNoNetView = exchangeBinding.exchangeNoNet.getRoot();
                exNoNetView.setVisibility(View.VISIBLE);
                // Host lookup, connection and timeout errors get the no-network text; any other
                // error code gets the text pointing the user to an external browser.
                if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {
                    exchangeBinding.exchangeNoNet.tvNoNet.setText("无法连接到网络");
                } else {
                    exchangeBinding.exchangeNoNet.tvNoNet.setText("网页加载失败，请在外部浏览器进行访问");
                }
            }
        });
        WebView ecWeb = exchangeBinding.ecWeb;
        //隐藏网页滚动条
        ecWeb.setVerticalScrollBarEnabled(false);
        ecWeb.setHorizontalScrollBarEnabled(false);

        WebSettings mWebSettings = ecWeb.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        //设置是否允许 JavaScript 弹出窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes every load go to the network, so the exchange page is never served
        // from the WebView cache.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置是否支持页面缩放的功能
        mWebSettings.setSupportZoom(true);

        //设置页面字体的缩放百分比，仅应用于文本字体
        mWebSettings.setTextZoom(100);
        //设置是否支持缩放功能
        mWebSettings.setBuiltInZoomControls(false);
        //设置是否使用一个比较宽的视图窗口
        mWebSettings.setUseWideViewPort(true);
        //当网页尺寸大于设备时，可以启用Overview 模式，整个网页可以直接装入屏幕并缩小所显示的大小
        mWebSettings.setLoadWithOverviewMode(true);

        mWebSettings.setDisplayZoomControls(true);
        //与js交互
        ecWeb.addJavascriptInterface(new AndroidtoJs(), "appcall");


        // The login is asynchronous. A success with a null URL is handled the same way as a
        // failure, by closing the screen.
        UtilsUrlParam.secfreeLogin(TAG, APPInfo.AppID.wc_exchange, new SecFreeLoginCall() {
            @Override
            public void success(String freeUrl) {
                if (freeUrl != null) {
                    loadUrl = freeUrl;
                    ecWeb.loadUrl(loadUrl);
                } else {
                    handleOpenWebError();
                }
            }

            @Override
            public void fail(String reason) {
                handleOpenWebError();
            }
        });
    }

    /**
     * 处理打开Web失败提示
     */
    public void handleOpenWebError() {
        runOnUiThread(() -> {
            UtilsToast toast = new UtilsToast(this, "免密登录失败，请重新打开兑换页面");
            toast.show(Toast.LENGTH_SHORT, Gravity.CENTER);
            finish();
        });
    }

    /**
     * Called once from onCreate before the WebView is set up. The title view's height is set to
     * the status bar height from UtilsSystem, and the right-hand title button is hidden.
     */
    private void setStateBar() {
        UtilsSystem.setTranslucentStatus(this);
        //标题栏顶部高度设为状态栏高度
        View titleView = exchangeBinding.exchangeTitle.llCommonTitleView;
        ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
        layoutParams.height = UtilsSystem.getStatusHeight(ExchangeActivity.this);
        titleView.setLayoutParams(layoutParams);
        //标题文字
        exchangeBinding.exchangeTitle.tvCommonTitle.setText("兑换中心");
        //返回按钮
        exchangeBinding.exchangeTitle.ivCommonTitleBack.setOnClickListener(v -> finish());
        //右上角按钮
        ImageView ivCommonTitleKefu = exchangeBinding.exchangeTitle.ivCommonTitleKefu;
        ivCommonTitleKefu.setVisibility(View.GONE);
    }

    public final class AndroidtoJs {
        @JavascriptInterface
        public void postMessage(String message) {
            Log.d(TAG, "postMessage: message = " + message);
            if (message != null) {
                runOnUiThread(() -> MyApplication.getInstance().initService());  // 虫洞轮询更新用户信息
                finish();
            }
        }
    }
}

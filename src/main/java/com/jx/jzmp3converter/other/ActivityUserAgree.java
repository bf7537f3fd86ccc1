/*
 * Shows the user agreement in a WebView. It also provides showPage, which sets up the title bar
 * and then loads a page into a WebView it creates and adds to the given container. The loading
 * view is visible while a page loads. A load error blanks the page and shows the no-network
 * overlay, whose text depends on whether the error is a connection error.
 */
package com.jx.jzmp3converter.other;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.jx.jzmp3converter.databinding.ActivityCommonTitleBinding;
import com.jx.jzmp3converter.databinding.ActivityUserAgreeBinding;
import com.jx.jzmp3converter.databinding.CommonNoNetworkBinding;
import com.jx.jzmp3converter.utils.UtilsSystem;

/**
 * 用户协议: the agreement page that the first-start dialog also links to, shown in a WebView.
 */
public class ActivityUserAgree extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding stays local because showPage receives every view it needs as an argument.
        ActivityUserAgreeBinding agreeBinding = ActivityUserAgreeBinding.inflate(getLayoutInflater());
        setContentView(agreeBinding.getRoot());
        showPage(this, agreeBinding.agreeTitle, "用户协议", agreeBinding.llAgree, agreeBinding.agreeLoading.getRoot(),
                agreeBinding.agreeNoNet, "https://www.vendor-site.example/mp3converterAgreement");
    }

    /**
     * Sets up the title bar and loads url in a WebView added to webBox, with the loading and
     * no-network overlays as in ActivityWebView. Also used by ActivityHiddenPolicy.
     */
    static void showPage(AppCompatActivity activity, ActivityCommonTitleBinding title, String name, ViewGroup webBox,
                         View loading, CommonNoNetworkBinding noNet, String url) {
        UtilsSystem.setTranslucentStatus(activity);
        ViewGroup.LayoutParams layoutParams = title.llCommonTitleView.getLayoutParams();
        // The title view's height is set to the status-bar height from UtilsSystem, matching the
        // other screens that use the common title bar.
        layoutParams.height = UtilsSystem.getStatusHeight(activity);
        title.llCommonTitleView.setLayoutParams(layoutParams);
        title.tvCommonTitle.setText(name);
        title.ivCommonTitleKefu.setVisibility(View.GONE);
        title.ivCommonTitleBack.setOnClickListener(v -> activity.finish());

        // The WebView is made from the application context and added in code, with LinearLayout
        // MATCH_PARENT parameters, so it fills webBox.
        WebView webView = new WebView(activity.getApplicationContext());
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        webBox.addView(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading view shows at every page start and hides at every page finish.
                loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Loading about:blank replaces the WebView's built-in error page before the
                // no-network overlay is shown.
                view.loadUrl("about:blank");
                noNet.getRoot().setVisibility(View.VISIBLE);
                // Only connect, host-lookup and timeout errors show "无法连接到网络"; every other error
                // code suggests opening the page in an outside browser.
                if (errorCode == ERROR_CONNECT || errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_TIMEOUT) {
                    noNet.tvNoNet.setText("无法连接到网络");
                } else {
                    noNet.tvNoNet.setText("网页加载失败，请在外部浏览器进行访问");
                }
            }
        });
        // The page loads last, after the WebViewClient is set, so the first load's callbacks reach
        // it.
        webView.loadUrl(url);
    }
}

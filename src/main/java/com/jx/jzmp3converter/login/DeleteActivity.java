/*
 * Shows an account-cancellation notice in a WebView and lets the user request cancellation. After
 * each page finishes loading, a 5-second countdown runs and then enables the confirmation checkbox
 * and the delete button. Pressing delete with the box selected opens a confirm dialog, and
 * confirming sends a signed cancellation request. On success the screen sets the person page to
 * logged out, ends membership checking, and returns to MainActivity.
 */
package com.jx.jzmp3converter.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jx.jzmp3converter.MainActivity;
import com.jx.jzmp3converter.MyApplication;
import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.databinding.ActivityDeleteBinding;
import com.jx.jzmp3converter.fragment.FragmentPerson;
import com.jx.jzmp3converter.login.retrofit.RetrofitManage;
import com.jx.jzmp3converter.login.retrofit.RetrofitOKHttp;
import com.jx.jzmp3converter.utils.UtilTwoStyleDialog;
import com.jx.jzmp3converter.utils.UtilsSystem;
import com.jx.jzmp3converter.utils.UtilsToast;
import com.jx.jzmp3converter.utils.UtilsUrlParam;

import java.util.HashMap;

public class DeleteActivity extends AppCompatActivity {

    private ActivityDeleteBinding deleteBinding;
    private WebView webView;
    private UtilTwoStyleDialog enquireDialog;
    /**
     * A new timer is created on each finished page load, and only the latest one is kept for
     * onDestroy to cancel.
     */
    private UtilsCountTimer utilsCountTimer;

    /**
     * Makes the status bar translucent and sets the header's title view height to the status bar
     * height.
     */
    private void setStateBar() {
        //沉浸
        UtilsSystem.setTranslucentStatus(this);
        //提示头
        ViewGroup.LayoutParams layoutParams = deleteBinding.deleteHead.llCommonTitleView.getLayoutParams();
        layoutParams.height = UtilsSystem.getStatusHeight(this);
        deleteBinding.deleteHead.llCommonTitleView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deleteBinding = ActivityDeleteBinding.inflate(getLayoutInflater());
        setContentView(deleteBinding.getRoot());
        //设置顶部状态栏
        setStateBar();
        //设置标题
        deleteBinding.deleteHead.tvCommonTitle.setText("注销须知");
        //隐藏客服入口按钮
        deleteBinding.deleteHead.ivCommonTitleKefu.setVisibility(View.GONE);
        //返回按钮
        deleteBinding.deleteHead.ivCommonTitleBack.setOnClickListener(view -> finish());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The WebView is added in code into llCancelAccount, and onDestroy detaches and destroys
        // it.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(layoutParams);
        deleteBinding.llCancelAccount.addView(webView);
        WebSettings webSettings = webView.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        // 支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 关闭webview中缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //是否支持手势缩放
        webSettings.setSupportZoom(true);
        //文字缩放比例
        webSettings.setTextZoom(100);
        //显示放大缩小
        webSettings.setBuiltInZoomControls(true);
        //是否根据屏幕自动调整网页大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //显示缩放按钮
        webSettings.setDisplayZoomControls(true);
        webView.loadUrl("https://www.appvendor.example/appCancellation");

        //设置Web视图
        webView.setWebViewClient(new WebViewClient() {
                                     @Override
                                     public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                         view.loadUrl(url);
                                         return true;
                                     }

                                     @Override
                                     public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                         super.onPageStarted(view, url, favicon);
                                         deleteBinding.deleteAcLoading.getRoot().setVisibility(View.VISIBLE);
                                     }

                                     @Override
                                     public void onPageFinished(WebView view, String url) {
                                         super.onPageFinished(view, url);
                                         deleteBinding.deleteAcLoading.getRoot().setVisibility(View.GONE);
                                         //加载完成
                                         utilsCountTimer = new UtilsCountTimer(5000, 1000);
                                         utilsCountTimer.start();

                                     }

                                     @Override
                                     public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                         super.onReceivedError(view, errorCode, description, failingUrl);
                                         // Only host-lookup, connect and timeout errors replace
                                         // the page with a blank one and show the no-network view.
                                         // Other errors leave the page as it is.
                                         if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {
                                             view.loadUrl("about:blank");
                                             deleteBinding.deleteAcNoNet.getRoot().setVisibility(View.VISIBLE);
                                         }
                                     }
                                 }

        );


        // The checkbox's selected state gates the request, and unselected gives only a toast.
        deleteBinding.tvDeleteBtn.setOnClickListener(view -> {
            if (deleteBinding.ivDeletePermission.isSelected()) {
                showDialog();
            } else {
                UtilsToast toast = new UtilsToast(this, "请仔细阅读注销须知");
                toast.show(Toast.LENGTH_SHORT, Gravity.CENTER);
            }

        });

        // Tapping toggles the selected state that the delete button checks.
        deleteBinding.ivDeletePermission.setOnClickListener(view -> deleteBinding.ivDeletePermission.setSelected(!deleteBinding.ivDeletePermission.isSelected()));

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onTick and onFinish from touching the binding after the
        // activity is gone.
        if (utilsCountTimer != null) {
            utilsCountTimer.cancel();
        }
        try {
            if (webView != null) {
                // The page is cleared and the history dropped, then the view is detached from its
                // parent before destroy. If the parent is already null, the cast call throws, and
                // the catch below handles it.
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();

                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拼接字符串后转MD5，生成签名
     *
     * @param nonce_str 随机数
     */
    public static String getSign(String nonce_str) {
        StringBuffer string = new StringBuffer();

        String app_u_id = BeanUserInfo.getInstance().getApp_u_id();
        String m_id = BeanUserInfo.getInstance().getM_id();
        String u_id = BeanUserInfo.getInstance().getU_id();
        String version_information = BeanServerInfo.getInstance().getVersion_information();
        // 拼接
        string.append("app_u_id=").append(app_u_id).append("&").append("m_id=").append(m_id).append("&").append("nonce_str=").append(nonce_str).append("&").append("u_id=").append(u_id).append("&").append("version_information=").append(version_information);
        String stringSign = string + "&key=" + BeanServerInfo.getInstance().getKey();

        // 符合标准，并转为MD5
        return UtilsUrlParam.stringToMD5(stringSign);
    }

    /**
     * 发起注销请求
     */
    private void cancelUserData() {
        // These params repeat the fields getSign reads from the same beans, so the signature
        // matches them as long as the beans do not change in between.
        BeanUserInfo beanUserInfo = BeanUserInfo.getInstance();
        //生成随机数
        String nonce_str = UtilsUrlParam.getRandomString(32);
        //拼装接口参数
        HashMap<String, String> params = new HashMap<>();
        params.put("app_u_id", beanUserInfo.getApp_u_id());
        params.put("m_id", beanUserInfo.getM_id());
        params.put("nonce_str", nonce_str);
        params.put("u_id", beanUserInfo.getU_id());
        params.put("version_information", BeanServerInfo.getInstance().getVersion_information());
        params.put("sign", DeleteActivity.getSign(nonce_str));
        RetrofitOKHttp.GetDeleteUserHttp(RetrofitManage.getInstance().GetDeleteUserService(), params, new RetrofitOKHttp.DeleteUserDataListen() {
            @Override
            public void success(String msg) {
                //注销成功，提示语
                UtilsToast toast = new UtilsToast(DeleteActivity.this, msg);
                toast.show(Toast.LENGTH_SHORT, Gravity.CENTER);
                //改变个人页面显示
                FragmentPerson.mineViewModel.setIsLogin(false);
                //停止检测会员状态
                MyApplication.getInstance().endCheck();
                //返回个人界面
                Intent intent = new Intent(DeleteActivity.this, MainActivity.class);
                intent.putExtra("index", 3);
                startActivity(intent);
                finish();
            }

            @Override
            public void error(String msg) {
                //注销失败，提示语
                UtilsToast toast = new UtilsToast(DeleteActivity.this, msg);
                toast.show(Toast.LENGTH_SHORT, Gravity.CENTER);

            }
        });

    }


    /**
     * 创建弹窗
     */
    private void showDialog() {
        //渲染弹窗
        enquireDialog = new UtilTwoStyleDialog(this);
        //传参 第一个弹窗内容 第二个左侧按钮显示内容 第三个右侧按钮显示内容
        enquireDialog.create(getResources().getString(R.string.dialog_cancel_account), "取消", "确定");
        //按钮点击监听
        enquireDialog.setBtnOnclickListen(new UtilTwoStyleDialog.BtnOnclickListen() {
            @Override
            public void leftBtn() {
                enquireDialog.finish();
                enquireDialog = null;
            }

            @Override
            public void rightBtn() {
                // The request is sent and the dialog is closed right away. The outcome is shown
                // later as a toast from the listener.
                cancelUserData();
                enquireDialog.finish();
                enquireDialog = null;
            }

        });
        enquireDialog.show();
        // Tapping outside the dialog does not dismiss it, so the user must pick a button.
        enquireDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Counts down the 5000 ms from the page-finished handler, ticking every 1000 ms. The label
     * shows whole seconds by integer division, so 3999 ms shows "3s".
     */
    private class UtilsCountTimer extends CountDownTimer {

        public UtilsCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String des = "我已阅读并充分理解以上内容" + "(" + (millisUntilFinished / 1000) + "s)";
            deleteBinding.tvCount.setText(des);
        }

        /**
         * When the countdown ends, it resets the label and enables the label, checkbox and delete
         * button.
         */
        @Override
        public void onFinish() {
            deleteBinding.tvCount.setText("我已阅读并充分理解以上内容");
            deleteBinding.tvCount.setEnabled(true);
            deleteBinding.ivDeletePermission.setEnabled(true);
            deleteBinding.tvDeleteBtn.setEnabled(true);
        }
    }
}

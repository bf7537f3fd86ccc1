/*
 * Shows a web page in a WebView built at runtime, taking the title and URL from the intent extras
 * name and url, with an optional title-bar button controlled by is_need_kefu. Both the title-bar
 * arrow and the system back key step back through the WebView history before closing the activity.
 * Only URLs containing one of two marker strings stay in the WebView; any other link is handed to
 * an external app. A file input on the page opens a system chooser, with a camera capture that
 * writes into a new MediaStore row when the accept type is image or video. The launcher callback
 * passes the chosen or captured URIs to the page through fileBack and deletes the row when the
 * capture did not go into it.
 */
package com.jx.jzmp3converter.other;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.jx.jzmp3converter.databinding.ActivityWebViewBinding;
import com.jx.jzmp3converter.kefu.UtilKeFu;
import com.jx.jzmp3converter.utils.UtilsSystem;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityWebView extends AppCompatActivity {

    private static final String TAG = "ActivityWebView";
    private String target;
    private WebView webView;
    private String webName;
    /**
     * The default true matches the default that onCreate uses when reading is_need_kefu.
     */
    private boolean isNeedKefu = true ;
    private ActivityWebViewBinding webViewBinding;
    private boolean isWebAD = true ;
    /**
     * MediaStore row created for a camera capture in onShowFileChooser; reset to null for each new
     * chooser.
     */
    private Uri fileUri = null ;
    /**
     * Set in onShowFileChooser and cleared once the launcher result has handed it a value.
     */
    private ValueCallback<Uri[]> fileBack = null ;
    //注册文件选择结果
    private final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // When no chooser is pending, the result is ignored.
            if(result == null || fileBack == null) return;
            Uri[] results = null;
            // On RESULT_OK with no data, or with an intent that carries no URI, the result is taken
            // to come from the camera, whose output went to fileUri.
            if (result.getResultCode() == Activity.RESULT_OK) {
               //打开相册选择了图片
                if(result.getData() != null){
                    //多选
                    if(result.getData().getClipData() != null){
                        ClipData clipData = result.getData().getClipData();
                        // For multi-select, each ClipData item becomes one URI, in clip order.
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }else if(result.getData().getData() != null){
                        //单选
                        results = new Uri[]{result.getData().getData()};
                    }else if(fileUri != null){
                        // Some camera apps return an intent without a URI; the capture went to
                        // fileUri.
                        results = new Uri[]{fileUri};
                    }
                    // results stays null when the returned intent has neither clip data nor a
                    // single URI and no capture was offered.
                    fileBack.onReceiveValue(results);
                }else {
                    //点击拍摄
                    results = new Uri[]{fileUri};
                    fileBack.onReceiveValue(results);
                }
            }else{
                // Cancel, or any other result code, passes null to the page's callback.
                fileBack.onReceiveValue(null);
            }
            // The row inserted for the camera is removed when the capture did not go into it.
            if (fileUri != null && (results == null || !fileUri.equals(results[0]))) {
                getContentResolver().delete(fileUri, null, null);
            }
            // Clearing the callback lets the next onShowFileChooser start fresh.
            fileBack = null ;

        }

    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webViewBinding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(webViewBinding.getRoot());
        setStateBar();
        Intent intent = getIntent();
        // A missing extra leaves webName or target as null.
        webName = intent.getStringExtra("name");
        target = intent.getStringExtra("url");
        isNeedKefu = intent.getBooleanExtra("is_need_kefu",true);
        webViewBinding.userAgreeTitle.tvCommonTitle.setText(webName);
        if(isNeedKefu){
            webViewBinding.userAgreeTitle.ivCommonTitleKefu.setVisibility(View.VISIBLE);
            // The activity finishes before UtilKeFu.openInWebView is called with it as the
            // context.
            webViewBinding.userAgreeTitle.ivCommonTitleKefu.setOnClickListener(v -> {
                finish();
                UtilKeFu.openInWebView(this);
            });
        }else{
            webViewBinding.userAgreeTitle.ivCommonTitleKefu.setVisibility(View.GONE);
        }
        webViewBinding.userAgreeTitle.ivCommonTitleBack.setOnClickListener(v -> goBackPage());
        initWebView();
        initWebSetting();
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through the same history check as the title-bar arrow.
        goBackPage();
    }
    private void goBackPage() {
        if(webView!=null&&webView.canGoBack()){
            webView.goBack();
        }else {
            finish();
        }
    }


    private void setStateBar() {
        UtilsSystem.setTranslucentStatus(this);
        ViewGroup.LayoutParams layoutParams = webViewBinding.userAgreeTitle.llCommonTitleView.getLayoutParams();
        layoutParams.height = UtilsSystem.getStatusHeight(this);
        webViewBinding.userAgreeTitle.llCommonTitleView.setLayoutParams(layoutParams);
    }

    private void initWebView() {
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        Context context = getApplicationContext();
        // The WebView is created with the application context instead of the activity, and added
        // to llPolicy in code with MATCH_PARENT in both directions.
        webView = new WebView(context);
        webView.setLayoutParams(params);
        webViewBinding.llPolicy.addView(webView);
    }

    private void initWebSetting() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setTextZoom(100);
        //支持js交互
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE fetches each page from the network rather than from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webView.loadUrl(target);
        Log.d("WebView", "initWebSetting: target = "+target);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // 页面加载开始时显示加载动画
                webViewBinding.webviewLoading.getRoot().setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String urls) {
                super.onPageFinished(view, urls);
                // 页面加载完成时隐藏加载动画
                webViewBinding.webviewLoading.getRoot().setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // 处理加载错误（如网络错误）
                view.loadUrl("about:blank");

                webViewBinding.webviewNoNet.getRoot().setVisibility(View.VISIBLE);
                // Connection, host-lookup and timeout errors get the network message; any other
                // error code gets the message suggesting an external browser.
                if (errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_HOST_LOOKUP ||
                        errorCode == WebViewClient.ERROR_TIMEOUT) { // 网络错误
                    webViewBinding.webviewNoNet.tvNoNet.setText("无法连接到网络");
                } else { // 其他错误
                    webViewBinding.webviewNoNet.tvNoNet.setText("网页加载失败，请在外部浏览器进行访问");
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String urls) {

                // Returning the super result leaves these URLs to load inside this WebView.
                if(urls.contains("appFlag") ||urls.contains("qiyukf") ){
                    return super.shouldOverrideUrlLoading(webView, urls);
                }
                Uri webUrl = Uri.parse(urls);
                Intent intent = new Intent(Intent.ACTION_VIEW, webUrl);
                // A link that no installed app handles is dropped, and the page stays as it is.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // true stops the WebView from loading the URL itself, whether or not an external
                // app took it.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                // Any earlier callback is dropped without a value before the new one is stored.
                if(fileBack!=null){
                    fileBack = null ;
                }

                fileBack = filePathCallback ;
                fileUri = null ;
                Intent contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentIntent.addCategory(Intent.CATEGORY_OPENABLE);
                Intent mediaCapture = null ;
                // The type comes from the intent built from the page's file input. If it contains
                // image or video, the picker is narrowed to that media type, and a capture intent
                // is added whose output is a newly inserted MediaStore row.
                String acceptType = fileChooserParams.createIntent().getType();

                if(acceptType.contains("image")){
                    contentIntent.setType("image/*");
                    mediaCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    ContentValues contentValues = new ContentValues(2);
                    contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, createFileName(false));
                    contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    fileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    mediaCapture.putExtra(MediaStore.EXTRA_OUTPUT,fileUri);
                }else if(acceptType.contains("video")){
                    contentIntent.setType("video/*");
                    mediaCapture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    ContentValues contentValues = new ContentValues(2);
                    contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, createFileName(true));
                    contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                    fileUri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                    mediaCapture.putExtra(MediaStore.EXTRA_OUTPUT,fileUri);
                }else{
                    contentIntent.setType("*/*");
                }

                // The chooser wraps the GET_CONTENT picker and, when there is a capture intent,
                // lists it as an extra initial option.
                Intent intent = new Intent(Intent.ACTION_CHOOSER);
                intent.putExtra(Intent.EXTRA_INTENT, contentIntent);
                if(mediaCapture != null){
                    intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { mediaCapture });
                }
                activityResultLauncher.launch(intent);
                // true means this activity has taken the request and will call fileBack once the
                // result arrives.
                return true;

            }


        });
    }

    /**
     * Builds a capture file name from a yyyyMMdd_HHmmss timestamp. A video gets the MP4_ prefix
     * and .mp4 extension; an image gets JPEG_ and .jpeg.
     */
    private String createFileName(boolean isVideo) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = simpleDateFormat.format(new Date());
        String prefix = isVideo? "MP4_": "JPEG_" ;
        String extension = isVideo? ".mp4": ".jpeg" ;
        return prefix+timeStamp+extension;

    }
}

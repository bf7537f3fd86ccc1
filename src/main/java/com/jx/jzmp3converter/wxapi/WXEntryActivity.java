/*
 * Receives the results WeChat sends back after a login or share request, and for a successful
 * login runs a chain of network calls that ends with the app's own user data loaded. onCreate and
 * onNewIntent hand each incoming intent to the SDK, which calls onReq or onResp. For an
 * authorization response, onResp checks the returned state against the one-shot value
 * WxAPI.authState. Then getAccess_token trades the code for a token and openid, getUserMesg
 * fetches the profile, and getUserId logs in to the app's server and loads its user data. Most
 * failure paths show a toast and finish the activity.
 */
package com.jx.jzmp3converter.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.jx.jzmp3converter.APPInfo;
import com.jx.jzmp3converter.JobExecutor;
import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.login.ActivityLogin;
import com.jx.jzmp3converter.login.BeanUserInfo;
import com.jx.jzmp3converter.login.ILogin;
import com.jx.jzmp3converter.login.retrofit.RetrofitManage;
import com.jx.jzmp3converter.login.retrofit.RetrofitOKHttp;
import com.jx.jzmp3converter.sdks.bytedance.BDClass;
import com.jx.jzmp3converter.utils.UtilLog;
import com.jx.jzmp3converter.utils.UtilsToast;
import com.jx.jzmp3converter.utils.UtilsUrlParam;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Loading overlay shown from onCreate and hidden only in the login-success callback; while it
     * is visible, onBackPressed ignores Back.
     */
    private LinearLayout ll_pb_loading;
    /**
     * SDK handle used here only to dispatch incoming intents to this handler; it is separate from
     * WxAPI.api.
     */
    private IWXAPI mWeixinAPI;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        ll_pb_loading = findViewById(R.id.ll_pb_loading);
        // The activity exists only to process a callback, so the overlay is shown at once.
        ll_pb_loading.setVisibility(View.VISIBLE);
        mWeixinAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",true);
        // Dispatches the launching intent to onReq or onResp.
        mWeixinAPI.handleIntent(getIntent(), this);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls see it and not the intent that first
        // launched this reused instance.
        setIntent(intent);
        mWeixinAPI.handleIntent(intent, this);
    }
    @Override
    public void onReq(BaseReq baseReq) {
        // Requests initiated by WeChat are not handled; the activity just closes.
        finish();
    }
    @Override
    public void onResp(BaseResp baseResp) {
        // Outcome is chosen first by error code, then by whether the response is for login or
        // sharing.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) { //登录回调
                    SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                    // Reads and clears the expected state before comparing, so each login request
                    // accepts at most one response: a second or replayed response finds null and
                    // fails.
                    String expectedState = WxAPI.authState;
                    WxAPI.authState = null;
                    // Null or mismatched state fails the login; for example, if loginWx stored one
                    // 32-hex value and the response carries a different one, no token is
                    // requested.
                    if (expectedState == null || !expectedState.equals(authResp.state)) {
                        new UtilsToast(getApplicationContext(), "\u767b\u5f55\u5931\u8d25").show(0, Gravity.CENTER);
                        finish();
                        break;
                    }
                    //用户换取access_token的code
                    String code = authResp.code;
                    // The activity is not finished here because the asynchronous login chain
                    // continues from this call.
                    getAccess_token(code);
                }else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) { //分享回调
                    new UtilsToast(getApplicationContext(), "\u5206\u4eab\u6210\u529f").show(0, Gravity.CENTER);
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) { //登录回调
                    new UtilsToast(getApplicationContext(), "\u767b\u5f55\u53d6\u6d88").show(0, Gravity.CENTER);
                } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) { //分享回调
                    new UtilsToast(getApplicationContext(), "\u5206\u4eab\u53d6\u6d88").show(0, Gravity.CENTER);
                }
                // A cancelled request closes the activity whatever its type.
                finish();
                break;
            // Any error code other than success or user cancel lands here.
            default:
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) { //登录回调
                    new UtilsToast(getApplicationContext(), "\u767b\u5f55\u5931\u8d25").show(0, Gravity.CENTER);
                } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) { //分享回调
                    new UtilsToast(getApplicationContext(), "\u5206\u4eab\u5931\u8d25").show(0, Gravity.CENTER);
                }
                finish();
                break;
        }
    }
    //获取第一步的code后，请求以下链接获取access_token
    private void getAccess_token(String code) {
        // A null code returns early without a request.
        if (code==null) return;
        //获取授权
        String getTokenRUL = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID" +
                "&secret=YOUR_WECHAT_APP_SECRET" + "&code=" + code + "&grant_type=authorization_code";
        // Asynchronous GET; the callbacks below continue or end the chain.
        OkHttpUtils.get().url(getTokenRUL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                new UtilsToast(getApplicationContext(), "\u7f51\u7edc\u4e0d\u7a33\u5b9a\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc").show(0, Gravity.CENTER);
                finish();
            }

            //请求到access_token后得到 jsonObject,需要获取里面的数据（access_token,就是网页版授权用到的access_token）
            @Override
            public void onResponse(String s, int i) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s);
                    // getString throws JSONException when a key is absent, so a reply without
                    // openid or access_token goes to the catch and fails the login.
                    String openid = jsonObject.getString("openid").trim();
                    String access_token = jsonObject.getString("access_token").trim();
                    getUserMesg(access_token, openid);
                } catch (JSONException e) {
                    e.printStackTrace();
                    new UtilsToast(getApplicationContext(), "\u767b\u5f55\u5931\u8d25").show(0, Gravity.CENTER);
                    finish();
                }
            }
        });
    }
    //请求到tocken后就可以得到用户的基本信息
    public void getUserMesg(String access_token, String openid) {
        //https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID
        String getUserInfoURL = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openid;
        // Second asynchronous GET, using the token and openid from the previous step.
        OkHttpUtils.get().url(getUserInfoURL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                new UtilsToast(getApplicationContext(), "\u7f51\u7edc\u4e0d\u7a33\u5b9a\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc").show(0, Gravity.CENTER);
                Log.e("TAGgetUserMesg", "getUserMesg:onError");
                finish();
            }

            @Override
            public void onResponse(String s, int i) {
                UtilLog.debug("TAGonResponse", "\u5168\u90e8\u6570\u636e: " + s);
                // A null body returns without finishing the activity.
                if (s==null) return;
                try {
                    // Shared singleton; nickname and avatar are stored before the server login is
                    // attempted.
                    BeanUserInfo beanUserInfo = BeanUserInfo.getInstance();
                    JSONObject jsonObject = new JSONObject(s);
                    String nickname = jsonObject.getString("nickname");// 用户昵称
                    // Going through toString accepts the value whether the JSON holds it as a
                    // number or a string, e.g. 1 or "1" both give 1; the result is not used
                    // further here.
                    int sex = Integer.parseInt(jsonObject.get("sex").toString());// 用户的性别（值为1时是男性，值为2时是女性，值为0时是未知）
                    String headimgurl = jsonObject.getString("headimgurl");// 用户头像
                    String openid = jsonObject.getString("openid");// 用户的唯一标识
                    // A missing unionid throws JSONException and ends the flow in the catch below.
                    String unionid = jsonObject.getString("unionid");// 用户的唯一标识
                    beanUserInfo.setHead_portrait(headimgurl);
                    beanUserInfo.setU_name(nickname);
                    //登录
                    String callback = UtilsUrlParam.getWxLoginString(unionid);
                    // Nickname and avatar URL are percent-encoded with Uri.encode, so a space
                    // becomes %20 and an '&' in a nickname cannot split the query.
                    callback = callback + "&u_name=" + Uri.encode(nickname) + "&head_portrait=" + Uri.encode(headimgurl);
                    // getUserId joins base, path and query into the request URL.
                    getUserId(callback,"/Index/WapAppUser/GetAppWxUser", APPInfo.AppID.urlBase);
                } catch (JSONException e) {
                    e.printStackTrace();
                    new UtilsToast(getApplicationContext(), "\u767b\u9646\u9519\u8bef,\u8bf7\u91cd\u65b0\u518d\u8bd5").show(0, Gravity.CENTER);
                    finish();
                }
            }
        });
    }
    //微信登录
    public void getUserId(final String UrlPara, final String UrlPart, final String UrlBase) {
        // The task only builds and enqueues the request, so it returns before any response
        // arrives.
        JobExecutor.getInstance().execute(new JobExecutor.Task<Object>() {
            @Override
            public Object run() {
                try{
                    // A new client per call, with a 10-second connect and 20-second read timeout.
                    OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
                    Log.d("getUserId", "run: " + UrlBase + UrlPart + "?" + UrlPara);
                    // URL is base + path + "?" + params, so UrlPara must be an already encoded
                    // query without its own leading '?'.
                    Request request = new Request.Builder().url(UrlBase + UrlPart + "?" + UrlPara).build();
                    okHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // OkHttp runs callbacks on a background thread, so the toast and
                            // finish are posted to the UI thread.
                            WXEntryActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new UtilsToast(WXEntryActivity.this, "\u8bf7\u6c42\u8d85\u65f6").show(0, Gravity.CENTER);
                                    WXEntryActivity.this.finish();
                                }
                            });
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try{
                                // The body can be read only once, so it is kept in a local for
                                // parsing and logging.
                                String string = response.body().string();
                                JSONObject jsonObject = new JSONObject(string);
                                int code = jsonObject.getInt("code");
                                // Only a server code of 200 counts as a successful login; any
                                // other code shows a failure toast.
                                if (code == 200){
                                    // Calls BDClass.regist with "wechat" once the server accepts
                                    // the login, before user data is fetched.
                                    BDClass.regist("wechat");
                                    String result = jsonObject.getString("result");
                                    // The result field is a string holding nested JSON, so it is
                                    // parsed a second time to reach u_id.
                                    JSONObject rjsonObject = new JSONObject(result);
                                    String u_id = rjsonObject.getString("u_id");
                                    String getUserData = UtilsUrlParam.newGetUserDataParam(u_id);
                                    // Loads the user data for u_id; which of the three callbacks
                                    // fires decides how the activity ends.
                                    RetrofitOKHttp.GetUserDataHttp(RetrofitManage.getInstance().GetUserDataService(), getUserData, new ILogin.GetUserDataCallBack() {
                                        @Override
                                        public void success() {
                                            // The only place the loading overlay is hidden.
                                            ll_pb_loading.setVisibility(View.GONE);
                                            new UtilsToast(WXEntryActivity.this,"\u767b\u5f55\u6210\u529f").show(0,Gravity.CENTER);
                                            NextHandle();
                                        }
                                        @Override
                                        public void overTime() {
                                            new UtilsToast(WXEntryActivity.this,"\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc").show(0,Gravity.CENTER);
                                            WXEntryActivity.this.finish();
                                        }
                                        @Override
                                        public void error(String msg) {
                                            // Shows the server's message when it is non-empty;
                                            // otherwise a generic failure toast.
                                            if (msg!=null && !msg.equals("")) {
                                                new UtilsToast(WXEntryActivity.this,msg).show(0,Gravity.CENTER);
                                            } else {
                                                new UtilsToast(WXEntryActivity.this,"\u767b\u5f55\u5931\u8d25").show(0,Gravity.CENTER);
                                            }
                                            WXEntryActivity.this.finish();
                                        }
                                    });
                                } else {
                                    WXEntryActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            new UtilsToast(WXEntryActivity.this, "\u767b\u5f55\u5931\u8d25").show(0, Gravity.CENTER);
                                            WXEntryActivity.this.finish();
                                        }
                                    });
                                }
                                // Logs the raw response in both the success and failure branches.
                                Log.w("TAG", "\u8fd4\u56de\u7ed3\u679c" + string);
                            }catch (JSONException e){
                                // A malformed response closes the activity without a toast.
                                WXEntryActivity.this.finish();
                                e.printStackTrace();
                            }
                        }
                    });
                }catch (Exception e){
                    // Catches exceptions thrown while building the client or request, for example
                    // Request.Builder.url rejecting an invalid URL.
                    WXEntryActivity.this.finish();
                    e.printStackTrace();
                }
                // Returns whatever the base task's run returns; nothing here reads the result.
                return super.run();
            }
        });
    }
    //登录成功去指定页面
    private void NextHandle(){
        // ActivityLogin.handleAfterLogin runs before finish, while this activity is still alive.
        ActivityLogin.handleAfterLogin();
        finish();
    }
    @Override
    public void onBackPressed() {
        // Back is ignored while the loading overlay is visible.
        if (ll_pb_loading.getVisibility() == View.VISIBLE){ }else {
            finish();
        }
    }
}

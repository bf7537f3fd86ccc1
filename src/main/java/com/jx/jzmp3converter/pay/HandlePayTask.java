/*
 * Starts a payment in one of two ways; both ask the app's pay endpoint for order data built from
 * the caller's URL parameters. zfbPayService extracts the order number from the returned result
 * string and stores it in OrderInfo. It then runs the Alipay SDK's PayTask on that string and
 * reports success or fail to the listener. wechatPayService builds a WeChat PayReq from the result
 * JSON, stores its out_trade_no and sends it through WxAPI; the final payment outcome is not
 * reported from this class. The listener is a static field, so each call replaces the one set by
 * the previous call and only the most recent caller can be answered.
 */
package com.jx.jzmp3converter.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.jx.jzmp3converter.APPInfo;
import com.jx.jzmp3converter.JobExecutor;
import com.jx.jzmp3converter.wxapi.WxAPI;
import com.jx.jzmp3converter.utils.UtilLog;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HandlePayTask {

    private static final String TAG = "HandlePayTask";
    /**
     * Public and static, so other classes can reach the current listener; each service call
     * overwrites it.
     */
    public static PayResultListener payResultListener;
    /**
     * The three strings a listener may receive through onPayResponse.
     */
    public final static String PAY_SUCCESS = "success";
    public final static String PAY_FAIL = "fail";
    public final static String PAY_CANCEL = "cancel";

    /**
     * 支付宝支付服务
     *
     * @param needAcContext 依赖的activity的上下文
     * @param urlPara       URL参数
     */
    public void zfbPayService(Activity needAcContext, String urlPara, PayResultListener zfbPayResult) {
        payResultListener = zfbPayResult;
        // The JobExecutor task only builds the client and enqueues the request; the request itself
        // runs on OkHttp's own threads. So only setup errors reach the outer catch below.
        JobExecutor.getInstance().execute(new JobExecutor.Task<Void>() {
            @Override
            public Void run() {
                try {
                    // Connect timeout of 5 s and read timeout of 10 s; a new client is built for
                    // every payment.
                    final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
                    String requestUrl = APPInfo.AppID.urlBase + "/Index/WapAppUser/AppPay?" + urlPara;
                    Log.d(TAG, "zfbPayService: requestUrl = " + requestUrl);
                    final Request request = new Request.Builder().url(requestUrl).build();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                // result is the order string that payV2 consumes unchanged below;
                                // the decoding and splitting only serve to pull out the order
                                // number.
                                String value = new JSONObject(response.body().string()).getString("result");
                                // Decoding and splitting on & turns, for example,
                                // a=1&biz_content={"out_trade_no":"42"}&sign=x into three pairs.
                                // The first pair containing biz_content then yields the text after
                                // its first =, here {"out_trade_no":"42"}.
                                String[] split = URLDecoder.decode(value).split("&");
                                if (split != null && split.length > 0) {
                                    String biz_content_value = null;
                                    for (String s : split) {
                                        //获取订单id
                                        if (s.contains("biz_content")) {
                                            biz_content_value = s.substring(s.indexOf("=") + 1);
                                            break;
                                        }
                                    }
                                    if (biz_content_value != null) {
                                        UtilLog.debug(TAG, "biz_content_value : " + biz_content_value);
                                        JSONObject biz_content = new JSONObject(biz_content_value);
                                        // The order number is stored only if present; otherwise
                                        // OrderInfo keeps whatever id it already held.
                                        if (biz_content.has("out_trade_no")) {
                                            String order_no = biz_content.getString("out_trade_no");
                                            OrderInfo.getInstance().setO_id(order_no);
                                        }
                                    }
                                }

                                // payV2 blocks until the payment UI returns, which this code can
                                // afford because onResponse runs on an OkHttp background thread
                                // rather than the UI thread.
                                Map<String, String> map = new PayTask(needAcContext).payV2(value, true);
                                // Only a resultStatus of 9000 counts as success. Every other
                                // status, or a missing one, is reported as PAY_FAIL.
                                if (map.containsKey("resultStatus") && TextUtils.equals(map.get("resultStatus"), "9000")) {
                                    payResultListener.onPayResponse(PAY_SUCCESS);
                                } else {
                                    payResultListener.onPayResponse(PAY_FAIL);
                                }
                            } catch (JSONException e) {
                                payResultListener.onPayResponse(PAY_FAIL);
                            }
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Timeouts and connection failures re-enqueue the same request with
                            // this same callback, so they retry for as long as the error recurs,
                            // without telling the listener. Any other IOException ends the attempt
                            // with no listener call.
                            if(e instanceof SocketTimeoutException){
                                client.newCall(call.request()).enqueue(this);
                                Log.d(TAG, "zfbPayService-onFailure: 超时异常");
                            }
                            if(e instanceof ConnectException){
                                client.newCall(call.request()).enqueue(this);
                                Log.d(TAG, "zfbPayService-onFailure: 连接异常");
                            }
                        }
                    });
                } catch (Exception e) {
                    payResultListener.onPayResponse(PAY_FAIL);
                }
                return null;
            }
        });
    }

    /**
     * 发起微信支付
     *
     * @param needAcContext 依赖的activity的上下文
     * @param urlPara       URL参数
     */
    public void wechatPayService(Activity needAcContext, String urlPara, PayResultListener wechatPayResult) {
        // Unlike zfbPayService, this first initialises WxAPI on the caller's thread, so WxAPI.api
        // is ready by the time the response arrives.
        payResultListener = wechatPayResult;
        WxAPI.initWx(needAcContext.getApplicationContext());
        JobExecutor.getInstance().execute(new JobExecutor.Task<Void>() {
            @Override
            public Void run() {

                try {
                    final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
                    String requestUrl = APPInfo.AppID.urlBase + "/Index/WapAppUser/AppPay?" + urlPara;
                    Log.d(TAG, "wechatPayService: requestUrl = " + requestUrl);
                    final Request request = new Request.Builder().url(requestUrl).build();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                String responseStr = response.body().string();
                                JSONObject jsonObject = new JSONObject(responseStr);
                                // A body without a result key sends nothing and reports nothing to
                                // the listener.
                                if (jsonObject.has("result")) {
                                    String result = jsonObject.getString("result");
                                    JSONObject json = new JSONObject(result);
                                    PayReq req = new PayReq();
                                    // Each PayReq field is read from one key of the result JSON.
                                    // Any missing key throws JSONException and reports PAY_FAIL
                                    // before the order id is stored.
                                    req.appId = json.getString("appid");
                                    req.partnerId = json.getString("partnerid");
                                    req.prepayId = json.getString("prepayid");
                                    req.nonceStr = json.getString("noncestr");
                                    req.timeStamp = json.getString("timestamp");
                                    req.packageValue = json.getString("package");
                                    req.sign = json.getString("sign");
                                    OrderInfo.getInstance().setO_id(json.getString("out_trade_no"));
                                    // This only hands the request to the WeChat app; neither
                                    // success nor failure of the payment is reported here.
                                    WxAPI.api.sendReq(req);
                                }
                            }catch (JSONException e) {
                                payResultListener.onPayResponse(PAY_FAIL);
                            }
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Same retry rule as in zfbPayService: timeouts and connection errors
                            // resend the request, and any other error is dropped silently.
                            if(e instanceof SocketTimeoutException){
                                client.newCall(call.request()).enqueue(this);
                                Log.d(TAG, "wechatPayService-onFailure: 超时异常");
                            }
                            if(e instanceof ConnectException){
                                client.newCall(call.request()).enqueue(this);
                                Log.d(TAG, "wechatPayService-onFailure: 连接异常");
                            }
                        }
                    });
                } catch (Exception e) {
                    payResultListener.onPayResponse(PAY_FAIL);
                }
                return null;
            }
        });

    }

    public interface PayResultListener {
        void onPayResponse(String message);
    }
}

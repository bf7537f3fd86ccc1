/*
 * Runs an Alipay payment for an Activity. AppPay fetches an order string from
 * UrlBase+UrlPart?UrlPara on a JobExecutor task and stores the order's out_trade_no in OrderInfo.
 * It then passes the order string to the Alipay SDK's PayTask. The SDK result map is posted to a
 * Handler as an SDK_PAY_FLAG message, and handleMessage reports 1 for success or -1 otherwise.
 * setPayResultListener must be called before a payment finishes, because the handler calls the
 * listener without a null check.
 */
package com.jx.jzmp3converter.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alipay.sdk.app.PayTask;
import com.jx.jzmp3converter.JobExecutor;
import com.jx.jzmp3converter.utils.UtilLog;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class ImplZfbPay {
    /**
     * Message code that tags the SDK result map for the handler; messages with any other code are
     * ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    private Activity mactivity;
    private Handler mHandler;
    private PayResultListener payResultListener;

    public interface PayResultListener{
        void onPayResponse(int message);
    }

    public void setPayResultListener(PayResultListener payResultListener) {
        this.payResultListener = payResultListener;
    }

    public ImplZfbPay(Activity activity){
        mactivity=activity;
        // The no-argument Handler binds to the Looper of the constructing thread. So this object
        // must be built on a thread with a Looper, normally the UI thread, and the listener is
        // called on that thread.
        mHandler = new Handler(){
            @Override
            public void handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        Log.w("ImplZfbPay",  "handleMessage: "+resultInfo);
                        // Any status other than 9000, including a null one, is reported as -1.
                        if (TextUtils.equals(resultInfo, "9000")) {
                            payResultListener.onPayResponse(1);
                        } else {
                            payResultListener.onPayResponse(-1);
                        }
                        break;
                    }
                }
            }
        };
    }


    /**
     * 点击事件中调用
     * @param UrlPara URL参数
     * @param UrlPart 接口路径
     * @param UrlBase 接口地址
     */
    public void AppPay(String UrlPara,String UrlPart,String UrlBase){
        ZFBPayHttp(UrlPara,UrlPart,UrlBase);
    }

    private void ZFBPayHttp(final String UrlPara,final String UrlPart,final String UrlBase){
            JobExecutor.getInstance().execute(new JobExecutor.Task<Object>() {
                @Override
                public Object run() {
                    try {
                        final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
                    final Request request = new Request.Builder().url(UrlBase+UrlPart+"?"+UrlPara).build();
                        UtilLog.debug("asd",UrlBase+UrlPart+"?"+UrlPara);
                    client.newCall(request).enqueue(new okhttp3.Callback() {
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                // requireNonNull turns a missing body into an exception, which the
                                // catch below handles like any other failure.
                                String responseStr = Objects.requireNonNull(response.body()).string();
                                JSONObject jsonObject = new JSONObject(responseStr);

                                String orderStr = jsonObject.getString("result");
                                String decodedStr = URLDecoder.decode(orderStr);
                                // Takes the text from the first { through the first }, inclusive.
                                // For example, the decoded
                                // a=1&biz_content={"out_trade_no":"42"}&sign=x yields
                                // {"out_trade_no":"42"}. A string with no { or } throws here, and
                                // the payment never starts.
                                String bizContent = decodedStr.substring(decodedStr.indexOf("{"), decodedStr.indexOf("}") + 1);
                                JSONObject jsonObject1 = new JSONObject(bizContent);
                                OrderInfo.getInstance().setO_id(jsonObject1.getString("out_trade_no"));
                                PayTask alipay = new PayTask(mactivity);
                                // The still-encoded orderStr, not decodedStr, is passed to payV2,
                                // which blocks this OkHttp thread until the user leaves the
                                // payment UI.
                                Map<String, String> result = alipay.payV2(orderStr, true);
                                // The result travels through mHandler so that the listener runs on
                                // the handler's thread rather than on the network thread.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            } catch (Exception e) {
                              e.printStackTrace();
                            }


                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Timeouts and connection errors re-enqueue the same request with this
                            // callback, retrying as long as they recur; other errors end silently.
                            if(e instanceof SocketTimeoutException){
                                client.newCall(call.request()).enqueue(this);
                                Log.w("TAG", "超时异常");
                            }
                            if(e instanceof ConnectException){
                                client.newCall(call.request()).enqueue(this);
                                Log.w("TAG", "连接异常");
                            }
                        }
                    });
                } catch (Exception e) {
                        e.printStackTrace();
                }
                    return super.run();
                }
            });
      }

  }

/*
 * Starts a WeChat payment from a click. The constructor creates and registers an IWXAPI for the
 * given app id. AppPay checks that the WeChat app is installed, then requests order data from
 * UrlBase+UrlPart?UrlPara on a JobExecutor task. The response's result JSON becomes a PayReq, its
 * out_trade_no is saved in OrderInfo, and the request is sent to WeChat. Outcomes arrive through
 * the static setMessages, which forwards to the listener set most recently, shared across all
 * instances.
 */
package com.jx.jzmp3converter.pay;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.jx.jzmp3converter.JobExecutor;
import com.jx.jzmp3converter.utils.UtilLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ImplWxPay {
    private Context mContext;
    /**
     * Created and registered in the constructor; used both for the install check and for sending
     * the PayReq.
     */
    private IWXAPI api;
    public interface PayResultListener{
        void onPayResponse(String message);
    }
    /**
     * Static, so every instance shares one listener and each setPayResultListener call replaces
     * it. setMessages uses it to reach the listener without an instance.
     */
    public static PayResultListener payResultListener;

    public  void setPayResultListener(PayResultListener payResultListener) {
        ImplWxPay.payResultListener = payResultListener;
    }

    /**
     * Does nothing when no listener has been set, so messages arriving before registration are
     * dropped.
     */
    public static void setMessages(String messages){
        if (payResultListener!=null){
            payResultListener.onPayResponse(messages);
        }
    }


    public ImplWxPay(Context mcontext, String APP_ID){
        mContext=mcontext;
        //获取支付api对象
         api = WXAPIFactory.createWXAPI(mcontext,APP_ID,true);
        // 注册到微信
        api.registerApp(APP_ID);

    }


    /**
     * 点击事件中调用
     * @param UrlPara URL参数
     * @param UrlPart 接口路径
     * @param UrlBase 接口地址
     * @return 未安装微信客户端时返回false
     */
    public boolean AppPay(final String UrlPara,final String UrlPart,final String UrlBase){
        // Returns false before any network work when WeChat is missing, so the caller can stop its
        // own flow. A true result only means the request was queued, not that payment happened.
        if (! api.isWXAppInstalled()) {
            Toast.makeText(mContext,"您还未安装微信客户端",Toast.LENGTH_SHORT).show();
            return false;//未安装客户端，阻断
        }
        WXPayHttp(UrlPara,UrlPart,UrlBase);
        return true;
    }

    private void WXPayHttp(final String UrlPara,final String UrlPart,final String UrlBase){
            JobExecutor.getInstance().execute(new JobExecutor.Task<Object>() {
                @Override
                public Object run() {

                    try {
                        final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
                        // The URL is plain concatenation: for example, base X, part /pay and para
                        // a=1 give X/pay?a=1, so UrlPart must carry its leading slash.
                        final Request request = new Request.Builder().url(UrlBase+UrlPart+"?"+UrlPara).build();
                        UtilLog.debug("asd",UrlBase+UrlPart+"?"+UrlPara);
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onResponse(Call call, final Response response) throws IOException {

                                try {
                                    String aa =response.body().string();
                                    JSONObject jsonObject = new JSONObject(aa);
                                    // Nothing is sent when the body has no result key, and no
                                    // listener is told.
                                    if (jsonObject.has("result")) {
                                        String result = jsonObject.getString("result");
                                        JSONObject json = new JSONObject(result);
                                        PayReq req = new PayReq();
                                        req.appId = json.getString("appid");
                                        req.partnerId = json.getString("partnerid");
                                        req.prepayId = json.getString("prepayid");
                                        req.nonceStr = json.getString("noncestr");
                                        req.timeStamp = json.getString("timestamp");
                                        req.packageValue = json.getString("package");
                                        req.sign = json.getString("sign");
                                        OrderInfo.getInstance().setO_id(json.getString("out_trade_no"));
                                        api.sendReq(req);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call call, IOException e) {
                                // Timeouts and connection errors resend the same request with this
                                // callback, repeating while they recur; all other IOExceptions are
                                // dropped without notice.
                                if(e instanceof SocketTimeoutException){
                                    client.newCall(call.request()).enqueue(this);
                                    Log.w("ImplWxPay", "超时异常");
                                }
                                if(e instanceof ConnectException){
                                    client.newCall(call.request()).enqueue(this);
                                    Log.w("ImplWxPay", "连接异常");
                                }
                            }
                        });
                    } catch (Exception e) {
                        Log.w("ImplWxPay", "什么情况");
                        e.printStackTrace();
                    }
                    return super.run();
                }
            });
        }

}

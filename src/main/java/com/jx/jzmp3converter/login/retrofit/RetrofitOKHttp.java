/*
 * Sends the account-service requests: fetching user data, sending and confirming phone or email
 * codes, and deleting the account. Every public method enqueues its Retrofit call with a Reply,
 * which reads the body as JSON, checks for code 200 and then calls success, error or overTime.
 * Each public method only maps those three outcomes onto its caller's callback. Fetching user data
 * also fills the shared BeanUserInfo and stores user_id in the application's SharedPreferences.
 */
package com.jx.jzmp3converter.login.retrofit;

import com.jx.jzmp3converter.MyApplication;
import com.jx.jzmp3converter.login.BeanUserInfo;
import com.jx.jzmp3converter.login.ILogin;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 账号请求。服务端返回 {"code":200,"msg":..,"result":..}，code不为200时把msg交给error()；
 * 连接失败把异常信息交给error()，超时调用overTime()。回调都在主线程执行。
 */
public class RetrofitOKHttp {

    /**
     * Listener for account deletion; GetDeleteUserHttp does not override overTime, so a timeout
     * reaches it through error.
     */
    public interface DeleteUserDataListen {
        void success(String msg);

        void error(String msg);
    }

    /**
     * 获取用户信息，成功后填入BeanUserInfo并保存user_id
     *
     * @param params UtilsUrlParam.newGetUserDataParam生成的参数串
     */
    public static void GetUserDataHttp(RetrofitManage.UserDataService service, String params, ILogin.GetUserDataCallBack callBack) {
        // A LinkedHashMap keeps the parameters in query order, so "a=1&b=2" becomes {a=1, b=2}.
        // Each pair must contain '='. The value is everything after the first '=', so "k=x=y" maps
        // k to "x=y", and a repeated key keeps its last value.
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : params.split("&")) {
            int index = pair.indexOf('=');
            map.put(pair.substring(0, index), pair.substring(index + 1));
        }
        service.getUserData(map).enqueue(new Reply() {
            @Override
            void success(JSONObject json) throws JSONException {
                // result is read with getString and parsed again as its own JSONObject. A
                // JSONException here is caught in Reply.onResponse and reported through error.
                BeanUserInfo.getInstance().setUserData(new JSONObject(json.getString("result")));
                // Runs after setUserData because the stored user_id is read back from the bean;
                // the caller is told of success only after both steps.
                MyApplication.getInstance().getSharedPreferences().edit().putString("user_id", BeanUserInfo.getInstance().getU_id()).apply();
                callBack.success();
            }

            @Override
            void error(String msg) {
                callBack.error(msg);
            }

            @Override
            void overTime(String msg) {
                callBack.overTime();
            }
        });
    }

    public static void SentPhoneCodeHttp(RetrofitManage.SetCodeService service, HashMap<String, String> params, ILogin.SentCodeCallBack callBack) {
        // Phone and email codes share one Reply built by sentCodeReply, so both report outcomes in
        // the same way.
        service.sentPhoneCode(params).enqueue(sentCodeReply(callBack));
    }

    public static void SentEmailCodeHttp(RetrofitManage.SetCodeService service, HashMap<String, String> params, ILogin.SentCodeCallBack callBack) {
        service.sentEmailCode(params).enqueue(sentCodeReply(callBack));
    }

    /**
     * 校验手机验证码，成功时回调u_id
     */
    public static void ConfirmPhoneCodeHttp(RetrofitManage.ConfirmCodeService service, HashMap<String, String> params, ILogin.ConfirmCallBack callBack) {
        // Phone and email confirmation share confirmReply, which hands back the u_id found inside
        // result.
        service.confirmPhoneCode(params).enqueue(confirmReply(callBack));
    }

    public static void ConfirmEmailCodeHttp(RetrofitManage.ConfirmCodeService service, HashMap<String, String> params, ILogin.ConfirmCallBack callBack) {
        service.confirmEmailCode(params).enqueue(confirmReply(callBack));
    }

    /**
     * 注销账号，成功时回调服务端提示
     */
    public static void GetDeleteUserHttp(RetrofitManage.DeleteUserService service, HashMap<String, String> params, DeleteUserDataListen listen) {
        service.deleteUser(params).enqueue(new Reply() {
            @Override
            void success(JSONObject json) {
                // optString gives "" when the response has no msg.
                listen.success(json.optString("msg"));
            }

            @Override
            void error(String msg) {
                listen.error(msg);
            }
        });
    }

    private static Reply sentCodeReply(ILogin.SentCodeCallBack callBack) {
        return new Reply() {
            @Override
            void success(JSONObject json) {
                callBack.success();
            }

            @Override
            void error(String msg) {
                callBack.error(msg);
            }

            @Override
            void overTime(String msg) {
                callBack.overTime();
            }
        };
    }

    private static Reply confirmReply(ILogin.ConfirmCallBack callBack) {
        return new Reply() {
            @Override
            void success(JSONObject json) throws JSONException {
                // u_id sits inside the result object. If result or u_id is missing, the
                // JSONException turns the reply into an error.
                callBack.success(new JSONObject(json.getString("result")).getString("u_id"));
            }

            @Override
            void error(String msg) {
                callBack.error(msg);
            }

            @Override
            void overTime(String msg) {
                callBack.overTime();
            }
        };
    }

    /**
     * Turns a Retrofit response into one of three outcomes; subclasses must implement success and
     * error and may override overTime.
     */
    private abstract static class Reply implements Callback<ResponseBody> {
        abstract void success(JSONObject json) throws JSONException;

        abstract void error(String msg);

        //超时，未单独处理时按错误处理
        void overTime(String msg) {
            error(msg);
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // Retrofit leaves body() null for non-2xx responses, so the HTTP status becomes the
            // message, e.g. "404 Not Found".
            if (response.body() == null) {
                error(response.code() + " " + response.message());
                return;
            }
            try {
                JSONObject json = new JSONObject(response.body().string());
                // optInt gives 0 when code is missing or not a number, so such a reply goes to
                // error with its msg, or "" if msg is absent.
                if (json.optInt("code") == 200) {
                    success(json);
                } else {
                    error(json.optString("msg"));
                }
            } catch (IOException | JSONException e) {
                // Also catches a JSONException thrown by a subclass's success, so a malformed
                // result still ends in error.
                error(e.getMessage());
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // Only a SocketTimeoutException counts as a timeout; any other failure, such as an
            // unresolved host, goes to error with its message, which may be null.
            if (t instanceof SocketTimeoutException) {
                overTime(t.getMessage());
            } else {
                error(t.getMessage());
            }
        }
    }
}

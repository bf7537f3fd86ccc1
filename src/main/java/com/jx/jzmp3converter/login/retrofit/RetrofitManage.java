/*
 * Lazily builds one Retrofit instance for the account endpoints and hands out service proxies from
 * it. Asynchronous callbacks are posted to the main thread's Handler. Each getter calls
 * retrofit.create() again, returning a fresh proxy over the shared client.
 */
package com.jx.jzmp3converter.login.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.jx.jzmp3converter.APPInfo;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 账号接口（Retrofit），回调在主线程执行
 */
public class RetrofitManage {
    private static RetrofitManage instance;
    private final Retrofit retrofit;

    private RetrofitManage() {
        // Connect attempts give up after 10 seconds and reads after 20; these limits apply to
        // every service below.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        // Passed as the callback executor below, so enqueue() callbacks run on the main thread;
        // execute() is synchronous and does not use it.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Retrofit needs a base URL ending in a slash. The relative paths below have no leading
        // slash, so they are appended to it.
        retrofit = new Retrofit.Builder()
                .baseUrl(APPInfo.AppID.urlBase + "/")
                .client(client)
                .callbackExecutor(mainHandler::post)
                .build();
    }

    /**
     * synchronized so that concurrent first calls still build only one instance.
     */
    public static synchronized RetrofitManage getInstance() {
        if (instance == null) {
            instance = new RetrofitManage();
        }
        return instance;
    }

    public UserDataService GetUserDataService() {
        return retrofit.create(UserDataService.class);
    }

    public SetCodeService getSetCodeService() {
        return retrofit.create(SetCodeService.class);
    }

    public ConfirmCodeService getConfirmCodeService() {
        return retrofit.create(ConfirmCodeService.class);
    }

    public DeleteUserService GetDeleteUserService() {
        return retrofit.create(DeleteUserService.class);
    }

    //获取用户信息
    public interface UserDataService {
        /**
         * encoded = true sends the map's keys and values as given, so callers must pass already
         * URL-encoded values, unlike the other services.
         */
        @GET("Index/WapAppUser/AppUserData")
        Call<ResponseBody> getUserData(@QueryMap(encoded = true) Map<String, String> params);
    }

    //发送验证码
    public interface SetCodeService {
        @GET("Index/WapAppUser/SentPhoneCode")
        Call<ResponseBody> sentPhoneCode(@QueryMap Map<String, String> params);

        @GET("Index/WapAppUser/SentEmailCode")
        Call<ResponseBody> sentEmailCode(@QueryMap Map<String, String> params);
    }

    //校验验证码，返回u_id
    public interface ConfirmCodeService {
        @GET("Index/WapAppUser/ConfirmPhoneCode")
        Call<ResponseBody> confirmPhoneCode(@QueryMap Map<String, String> params);

        @GET("Index/WapAppUser/ConfirmEmailCode")
        Call<ResponseBody> confirmEmailCode(@QueryMap Map<String, String> params);
    }

    //注销账号
    public interface DeleteUserService {
        @GET("Index/WapAppUser/DeleteUser")
        Call<ResponseBody> deleteUser(@QueryMap Map<String, String> params);
    }
}

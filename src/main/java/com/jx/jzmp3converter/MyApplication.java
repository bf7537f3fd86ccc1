/*
 * Application singleton that holds app-wide flags shared by activities and manages a bound
 * BugHoleService. onCreate stores the instance for getInstance and registers a silent progress
 * notification channel on Android 8.0 and later. It also runs the pre-initialisation and
 * foreground hooks, while full SDK setup waits for initSDK. initService starts and binds the
 * service, the connection callback keeps its binder and calls startBugHole, and endCheck stops it,
 * unbinds and stops the service.
 */
package com.jx.jzmp3converter;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatDelegate;

import com.jx.jzmp3converter.currentfun.FormatChangeService;
import com.jx.jzmp3converter.login.BugHoleService;
import com.jx.jzmp3converter.sdks.um.UMClass;
import com.jx.jzmp3converter.wxapi.WxAPI;
import com.jx.jzmp3converter.utils.UtilLog;

public class MyApplication extends Application {
    private static final String TAG = "MyApplication";
    // 对托盘状态栏的有关控制
    public static String CHANNEL_ID = "示例MP3转换器";
    static {
        // 设定全局关闭暗黑模式
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
    // 登录回调接口
    public interface VIPCheckBack{
        void IS_VIP();
    }
    /**
     * Set through setLoginCallBack, which replaces any earlier callback.
     */
    public VIPCheckBack vipCheckBack;

    public int intoVipPayTimes = 0;
    public boolean isGoToFirstStart = false;
    public boolean isStartWXPay = false;
    public boolean isAddTimes = false;
    /**
     * Volatile so that the reference set in onCreate is visible to other threads; getInstance
     * returns null until onCreate has run.
     */
    private static volatile MyApplication instance = null;
    private BugHoleService.BugHoleBinder bugHoleBinder;
    public boolean isBindService = false;
    // 服务连接回调
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A null binder is ignored and leaves isBindService false.
            if (service != null) {
                UtilLog.debug(TAG, "onActivityResult: bind service ");
                bugHoleBinder = (BugHoleService.BugHoleBinder) service;
                isBindService = true;
                bugHoleBinder.startBugHole();  // 开启服务
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // 服务断开时重置绑定状态
            isBindService = false;
            // Both are cleared so that initService, which needs both unset, can bind again.
            bugHoleBinder = null;
        }
    };
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        createNotificationChannel();
        UMClass.preInit(this);
        Foreground.init(this); // 进行一些APP全局引导的方法
    }
    public static MyApplication getInstance() {
        return instance;
    }
    public void initSDK() {
        try {
            UMClass.init(this);// 公共初始化
            UMClass.setPageCollectionAUTO(); // 页面统计
            WxAPI.initWx(getApplicationContext()); // --微信配置信息
        }
        catch (Exception e){
            // Any exception is only printed, so a failing SDK does not stop startup.
            e.printStackTrace();
        }
    }
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "进度通知",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("用于展示音频文件处理的进度");
            // The channel has no sound, so progress updates arrive silently.
            channel.setSound(null, null);
            // 注册通知渠道
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
    public void setLoginCallBack( VIPCheckBack vipCheckBack){
        this.vipCheckBack = vipCheckBack;
    }
    public void startFormatChange(String format,String bitrate,String sample,String channel) {
        FormatChangeService.startFormatChange(this,format,bitrate,sample,channel);
    }

    // 解绑并停止服务
    public void endCheck() {
        // The flag is cleared before stopping, so a repeated call does nothing.
        if (isBindService){
            isBindService = false;
            bugHoleBinder.stopBugHole();
            stopAppService();
            this.bugHoleBinder = null;
        }
    }
    public void initService(){
        // Skips when the service is already bound or a binder is still held. The service is
        // started before binding, so stopAppService must both unbind and stop it.
        if (!isBindService && bugHoleBinder == null){
            // 开启服务去进行绑定
           BugHoleService.apiStartService(this);
           bindBugHoleService();
        }
    }
    public BugHoleService.BugHoleBinder getBugHoleBinder(){
        return bugHoleBinder;
    }

    // 自连接服务
    private void bindBugHoleService() {
        Intent temIntent = new Intent(MyApplication.this, BugHoleService.class);
        UtilLog.debug(TAG,"tryConnectNet: 尝试绑定服务");
        bindService(temIntent, MyApplication.this.serviceConnection, BIND_AUTO_CREATE);
    }
    public void stopAppService(){
        // unbindService throws for a connection that is not bound, which is why endCheck calls
        // this only while isBindService is true.
        unbindService(serviceConnection);
        stopService(new Intent(MyApplication.this, BugHoleService.class));
    }
    public SharedPreferences getSharedPreferences(){
        // Uses the same file and mode as the start screen's preferences.
        return  getSharedPreferences("userdata",MODE_PRIVATE);
    }
}

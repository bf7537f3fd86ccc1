package com.jx.jzmp3converter.sdks.um;

import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟统计：启动时预初始化，用户同意协议后正式初始化
 * Statistics never stop the app: errors, also a JVM's VerifyError from the SDK's classes (they pass only
 * Android's checks), are printed and skipped.
 */
public class UMClass {
    private static final String APP_KEY = "YOUR_UMENG_APP_KEY";
    // null: the SDK reads the channel from the manifest's UMENG_CHANNEL
    private static final String CHANNEL = null;

    //预初始化，不采集数据
    public static void preInit(Application application) {
        try {
            UMConfigure.preInit(application, APP_KEY, CHANNEL);
        } catch (Exception | LinkageError e) {
            e.printStackTrace();
        }
    }

    //正式初始化
    public static void init(Context context) {
        try {
            UMConfigure.init(context, APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");
        } catch (Exception | LinkageError e) {
            e.printStackTrace();
        }
    }

    //页面自动采集
    public static void setPageCollectionAUTO() {
        try {
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        } catch (Exception | LinkageError e) {
            e.printStackTrace();
        }
    }
}

/*
 * Runs as a foreground service whose binder starts and stops a background thread that polls the
 * member-status endpoint. The thread requests every 3 seconds during the first 10 hours and every
 * 10 seconds after that, and gives up after 24 hours. A response with is_update "1" ends the loop,
 * and the thread then refreshes the user's data. The flags below are shared: the binder and
 * onDestroy write them, the HTTP callback writes them, and the polling thread reads them.
 */
package com.jx.jzmp3converter.login;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.jx.jzmp3converter.APPInfo;
import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.fragment.FragmentPerson;
import com.jx.jzmp3converter.login.retrofit.RetrofitManage;
import com.jx.jzmp3converter.login.retrofit.RetrofitOKHttp;
import com.jx.jzmp3converter.utils.UtilsUrlParam;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BugHoleService extends Service {
    private static final String TAG = "BugHoleService";
    private BugHoleHandler bugHoleHandler;
    /**
     * Keeps the poll loop running. startBugHole sets it, and stopBugHole, onDestroy and an
     * is_update "1" response clear it.
     */
    private boolean flag = false;
    /**
     * The thread sets this at the start of run and clears it when the loop ends. startBugHole
     * returns early while it is true.
     */
    private boolean isBugHoleRunning = false;
    /**
     * Set only when the server reports an update. After the loop it decides whether user data is
     * refreshed.
     */
    private boolean isBreakWhile = false;
    /**
     * This is true once 10 hours have passed since polling began, which switches the interval from
     * 3 to 10 seconds.
     */
    private boolean isOver10 = false;
    /**
     * This is true once 24 hours have passed, which ends the loop.
     */
    private boolean isOver24 = false;

    BugHoleBinder holeBinder;
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = com.jx.jzmp3converter.MyApplication.CHANNEL_ID;
    private static final String ACTION_START_BUG_HOLE = "start_bug_hole";

    /**
     * On Android O and later, startForegroundService requires the service to call startForeground
     * soon after, which onCreate does.
     */
    public static void apiStartService(Context context) {
        Intent intent = new Intent(context, BugHoleService.class);
        intent.setAction(ACTION_START_BUG_HOLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public class BugHoleBinder extends Binder {
        public void startBugHole() {
            if (isBugHoleRunning) {
                return;
            }
            flag = true;
            bugHoleHandler = new BugHoleHandler();
            bugHoleHandler.start();
        }

        /**
         * Clearing flag and interrupting the thread breaks it out of its sleep. The
         * InterruptedException is caught inside the loop, which then sees flag false and exits.
         * Resetting the phase flags makes the next start begin again with the 3-second interval.
         */
        public void stopBugHole() {
            flag = false;
            isOver24 = false;
            isOver10 = false;
            if (bugHoleHandler != null) {
                bugHoleHandler.interrupt();
                bugHoleHandler = null;
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The binder is also created lazily in onBind in case it is still null.
        holeBinder = new BugHoleBinder();
        Notification notification = createNotification();
        // 启动前台服务，第一个参数是通知ID，第二个参数就是通知栏显示的实体
        // 适配 Android 10 及以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android Q and later, the overload that takes a foreground-service type is used,
            // here with type NONE.
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_NONE);

        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (holeBinder == null) {
            holeBinder = new BugHoleBinder();
        }
        return holeBinder;
    }

    private Notification createNotification() {
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, CHANNEL_ID);
        notification.setContentTitle("金舟MP3转换器");
        notification.setContentText("自由转换，给你想要的音乐");
        notification.setSmallIcon(R.drawable.service_logo);
        return notification.build();
    }

    @Override
    public void onDestroy() {
        flag = false;
        // Passing true removes the notification. Because the thread is not interrupted here, it
        // stops only after its current sleep and request.
        stopForeground(true);
        super.onDestroy();
    }


    public class BugHoleHandler extends Thread {
        @Override
        public void run() {
            try {
                isBugHoleRunning = true;
                Log.d(TAG, "run: BugHoleHandler 开始运行");
                String u_id = BeanUserInfo.getInstance().getU_id();
                String version_information = BeanServerInfo.getInstance().getVersion_information();
                // The signature is the MD5 of "u_id=…&version_information=…&key=…" in that fixed
                // order.
                String sign = UtilsUrlParam.stringToMD5("u_id=" + u_id + "&version_information=" + version_information + "&key=YOUR_SIGN_KEY");
                // u_id and version_information are read once per thread start, so later changes
                // are not picked up until polling restarts.
                String Path = APPInfo.AppID.bugHoleBase + "/loadAppMemberStatus?u_id=" + u_id + "&version_information=" + version_information + "&sign=" + sign;
                Log.d(TAG, "BugHoleHandler testIp: path = " + Path);
                // This start time anchors both the 10-hour and 24-hour checks.
                Date oldDate = new Date();

                // 轮询会员状态，10小时内每3秒一次，之后每10秒一次，24小时后停止
                while (flag && !isOver24) {
                    try {
                        // The phase flags are updated before each sleep, so the interval switch
                        // takes effect on the next iteration.
                        isOVerDate(oldDate);
                        if (!isOver10) {
                            Thread.sleep(3000);
                        } else {
                            Thread.sleep(10000);
                        }
                        OkHttpUtils.get()
                                .url(Path).build().execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        Log.d(TAG, "BugHoleHandler onResponse: response = " + response);
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            // If "is_update" is missing, getString throws
                                            // JSONException, which is caught, and polling
                                            // continues.
                                            String isUpdate = jsonObject.getString("is_update").trim();
                                            if (isUpdate.equals("1")) {
                                                // Only the first "1" response while the loop is
                                                // still running sets isBreakWhile. Later responses
                                                // see flag already false.
                                                if (flag) {
                                                    flag = false;
                                                    isBreakWhile = true;
                                                    isOver24 = false;
                                                    isOver10 = false;
                                                }

                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                Log.d(TAG, "BugHoleHandler testIp: flag = " + flag);
                Log.d(TAG, "BugHoleHandler testIp: isOver24 = " + isOver24);
                isBugHoleRunning = false;

                // Data is refreshed only when the server ended the loop. stopBugHole and the
                // 24-hour timeout do not trigger it.
                if (isBreakWhile) {
                    refreshUserData(u_id);
                }

            } catch (Exception exception) {

            }

        }

        /**
         * Before 10 hours, this compares now with start plus 10 hours and sets isOver10 once that
         * point has passed. After that, it compares with start plus 24 hours and sets isOver24.
         * For example, polling that starts at 08:00 switches to 10-second polling at about 18:00
         * and stops at about 08:00 the next day. Calendar.before compares instants, so the time
         * zone does not change the result.
         */
        private void isOVerDate(Date oldDate) {
            Calendar oldCal = Calendar.getInstance(TimeZone.getTimeZone("GMT + 8"));
            oldCal.setTime(oldDate);
            if (isOver10) {
                oldCal.add(Calendar.HOUR_OF_DAY, 24);  // 24小时
            } else {
                oldCal.add(Calendar.HOUR_OF_DAY, 10);  // 10小时
            }
            Calendar newCal = Calendar.getInstance(TimeZone.getTimeZone("GMT + 8"));
            newCal.setTime(new Date());
            if (oldCal.before(newCal)) {  //oldCal < newCal 时为 true
                if (!isOver10) {
                    isOver10 = true;
                } else {
                    isOver24 = true;
                }
            }
        }

        /**
         * On a successful refresh, it marks the person page as logged in when the refreshed
         * permissions equal "1". Error and timeout are ignored.
         */
        private void refreshUserData(String u_id) {
            Log.d(TAG, "BugHoleHandler refreshUserData: 刷新用户数据");
            RetrofitOKHttp.GetUserDataHttp(RetrofitManage.getInstance().GetUserDataService(), UtilsUrlParam.newGetUserDataParam(u_id), new ILogin.GetUserDataCallBack() {
                @Override
                public void success() {
                    if (BeanUserInfo.getInstance().getPermissions().equals("1")) {  //用户不是会员
                        FragmentPerson.mineViewModel.setIsLogin(true);
                    }
                }

                @Override
                public void error(String msg) {

                }

                @Override
                public void overTime() {

                }
            });
        }
    }

}

/*
 * Runs the welcome screen: on creation it tries to restore the user from the ID stored in the
 * "userdata" preferences, then opens MainActivity and closes itself. A successful login, or an
 * online launch with no stored ID, goes through endStep, which keeps the screen up until about two
 * seconds have passed. Timeouts, errors and skipped logins open MainActivity at once. Failed
 * logins, and online launches where login is off, clear the stored ID and reset the user.
 */
package com.jx.jzmp3converter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jx.jzmp3converter.login.BeanUserInfo;
import com.jx.jzmp3converter.login.ILogin;
import com.jx.jzmp3converter.login.retrofit.RetrofitManage;
import com.jx.jzmp3converter.login.retrofit.RetrofitOKHttp;
import com.jx.jzmp3converter.productservice.ProServiceInfo;
import com.jx.jzmp3converter.utils.UtilsSystem;
import com.jx.jzmp3converter.utils.UtilsToast;
import com.jx.jzmp3converter.utils.UtilsUrlParam;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends AppCompatActivity {

    private SharedPreferences sharedPreferences;
    /**
     * Creation time in milliseconds, which endStep uses to work out how long the screen has been
     * up.
     */
    private long startTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();//初始化当前时间值
        setContentView(R.layout.activity_welcome);
        UtilsSystem.setTranslucentStatus(this);//使内容部分(ContentView)充满全屏,且使状态栏透明
        login();//程序登录，目前帐号系统登录

    }

    /**
     * 程序登录
     */
    private void login() {
        try {
            sharedPreferences = getSharedPreferences("userdata", MODE_PRIVATE);
            String id = sharedPreferences.getString("user_id", null);
            // Login runs only when doLogin equals "1". Any other value clears the stored ID; no
            // network keeps it for the next launch.
            if (UtilsSystem.isNetWorkConn(getApplicationContext()) && ProServiceInfo.getInstance().getDoLogin().equals("1")) {
                //根据用户存储的ID在服务端获取用户信息资料
                if (id != null) {
                    RetrofitOKHttp.GetUserDataHttp(RetrofitManage.getInstance().GetUserDataService(), UtilsUrlParam.newGetUserDataParam(id),
                            new ILogin.GetUserDataCallBack() {
                                @Override
                                public void success() {
                                    endStep();//登录成功进行下一步
                                }

                                @Override
                                public void overTime() {
                                    new UtilsToast(WelcomeActivity.this, "用户登录数据加载失败,检测网络").show(Toast.LENGTH_LONG, Gravity.CENTER);
                                    // Unlike success, a failure skips the wait in endStep and
                                    // opens MainActivity at once.
                                    deleteUserID();//登陆错误删除登录用户ID
                                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                                    finish();//登陆失败按正常登录操作
                                }

                                @Override
                                public void error(String msg) {
                                    // An empty message is replaced by a generic one shown briefly,
                                    // while a server message stays up longer.
                                    if (msg == null || msg.equals("")) {
                                        msg = "登录失败";
                                        new UtilsToast(WelcomeActivity.this, msg).show(Toast.LENGTH_SHORT, Gravity.CENTER);
                                    } else {
                                        new UtilsToast(WelcomeActivity.this, msg).show(Toast.LENGTH_LONG, Gravity.CENTER);
                                    }
                                    deleteUserID();//登陆错误删除登录用户ID
                                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                                    finish();//登陆失败按正常登录操作
                                }
                            });
                } else {
                    // With login on but no stored ID, the minimum display time still applies.
                    endStep();//无用户ID，直接进行下一步
                }
            } else {
                if (UtilsSystem.isNetWorkConn(getApplicationContext())) {
                    deleteUserID();//删除登录用户ID
                }
                startActivity(new Intent(this, MainActivity.class));
                finish();//按正常登录操作
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 登录和请求服务器完成后进行下一步
     */
    private void endStep() {
        // 判断程序开始到现在是否超过2秒，如果有则直接跳转主页页面，若没有则等待后再跳转
        if (System.currentTimeMillis() - startTime <= 2000) {
            // Within 2000 ms of creation, this sleeps 1500 ms off the main thread and then opens
            // MainActivity on the main thread. A login finished at 600 ms opens it at about 2100
            // ms, and one finished at 2500 ms opens it at once through the else branch.
            JobExecutor.getInstance().execute(new JobExecutor.Task<Boolean>() {
                @Override
                public Boolean run() {
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                @Override
                public void onMainThread(Boolean aBoolean) {
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    finish();
                }
            });
        } else {
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            finish();
        }
    }

    /**
     * 登录错误删除登录用户ID
     */
    private void deleteUserID() {
        // Both the stored ID and the in-memory user are reset, so the next launch finds no ID to
        // log in with.
        sharedPreferences.edit().remove("user_id").apply();
        BeanUserInfo.getInstance().resetUser();
    }
}

/*
 * Runs the first screen of a launch: it reads stored launch flags, resets the once-a-day popup
 * record when the date changes, and on a tutorial launch shows a dialog that cannot be cancelled
 * and whose text links open web pages. When the window first changes focus, it goes on only if
 * that dialog has already been closed or the tutorial is done. It then may take a code from the
 * clipboard, sets up the SDKs and a hashed device ID, and requests product-service data. Success
 * clears the tutorial and install flags, while a failure shows a message and may close the screen.
 * Either way it moves on to an optional login by the stored ID, and every path through endStep
 * opens MainActivity and closes this screen. The "userdata" preferences file and its user_id key
 * are also read and cleared by WelcomeActivity.
 */
package com.jx.jzmp3converter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.jx.jzmp3converter.login.BeanUserInfo;
import com.jx.jzmp3converter.login.ILogin;
import com.jx.jzmp3converter.login.retrofit.RetrofitManage;
import com.jx.jzmp3converter.login.retrofit.RetrofitOKHttp;
import com.jx.jzmp3converter.productservice.IStatusCallback;
import com.jx.jzmp3converter.productservice.ProServiceInfo;
import com.jx.jzmp3converter.productservice.ProServiceOkHttp;
import com.jx.jzmp3converter.sdks.bytedance.BDClass;
import com.jx.jzmp3converter.utils.UtilSetParam;
import com.jx.jzmp3converter.utils.UtilsSystem;
import com.jx.jzmp3converter.utils.UtilsToast;
import com.jx.jzmp3converter.utils.UtilsUrlParam;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 程序第一次开启
 */
public class NewFirstStartActivity extends AppCompatActivity {


    /**
     * Install state from preferences, 2 when never stored; it is sent as text in the
     * product-service request and set to 1 after a successful request.
     */
    private int install;
    /**
     * Stays 1 (the default) until a product-service request succeeds, then becomes 0; 1 shows the
     * first-start dialog, and 0 lets the focus handler continue without it.
     */
    private int tutorial;
    private SharedPreferences sharedPreferences;
    /**
     * Registration code, first read from preferences and later possibly replaced by clipboard text
     * in getCmData.
     */
    private String numberString;
    /**
     * Null unless the first-start dialog was built; the focus handler uses null versus non-null to
     * tell a tutorial launch from a normal one, and finish sets it back to null.
     */
    private AlertDialog firstDialog;
    /**
     * Makes onWindowFocusChanged do its work only once per activity instance.
     */
    private boolean isInit = false;
    /**
     * Hashed device ID, set in init and passed to the product-service request; it is null until
     * init runs.
     */
    private String m_id = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        UtilsSystem.setTranslucentStatus(this);//使内容部分(ContentView)充满全屏,且使状态栏透明
        // This flag means an existing task was brought forward, so this extra copy closes at once
        // instead of running the startup flow again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            //如果不是启动的首页，则结束该页面
            finish();
            return;
        }
        MyApplication.getInstance().isGoToFirstStart = true;
        sharedPreferences = getSharedPreferences("userdata", MODE_PRIVATE);
        proSerOperation();//产品服务主流程
    }

    /**
     * 添加产品服务后的流程/操作
     */
    private void proSerOperation() {
        // The defaults 2 and 1 mark a fresh install, so a first launch takes the dialog path.
        install = sharedPreferences.getInt("install", 2);
        tutorial = sharedPreferences.getInt("tutorial", 1);
        numberString = sharedPreferences.getString("numberString", null);//注册码临时值从SharedPreferences中默认获取最后一次
        if (numberString != null) {
            //如果是临时的注册码则把注册码也放入BeanUserInfo中
            BeanUserInfo.getInstance().setPack_name(numberString);
        }
        //判断今日是否首次打开APP
        String todayFirstOpenTime = sharedPreferences.getString("today_first_open_time", "2024-02-04");
        //拿到当前日期
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String format = formatter.format(new Date());
        // The reset runs at most once per calendar day: when today's formatted date differs from
        // the stored one (including the stored default on a first launch), the close-for-today
        // flag is cleared and today is stored, so later launches that day skip this block.
        if (!format.isEmpty() && !format.equals(todayFirstOpenTime)) {
            // 清除今天是否关闭弹窗这次记录
            sharedPreferences.edit().putBoolean("is_today_close", false).apply();
            // 记录今日首次打开的日期
            sharedPreferences.edit().putString("today_first_open_time", format).apply();
        }
        //显示首次启动弹窗
        if (tutorial == 1) {
            // Startup beyond this point runs from onWindowFocusChanged, not from here.
            showFirstDialog();//展示首次启动弹窗
        }
    }

    /**
     * 首次启动弹窗展示
     */

    public void showFirstDialog() {
        // show() is called before the window is set up; the content view, transparent background,
        // gravity and width are then applied to the live dialog window.
        firstDialog = new AlertDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_first_start_layout, null);
        firstDialog.show();

        TextView content1 = view.findViewById(R.id.content1);
        //设置textView字体大小
        content1.setTextSize(14);
        // 设置textView字体颜色
        content1.setTextColor(getColor(R.color.dl_first_start_content));
        content1.setText(getClickableSpan());//设置需要单击的文字点开网页
        // Back presses and outside touches cannot dismiss it, so only the two buttons close it.
        firstDialog.setCancelable(false);
        // LinkMovementMethod is what passes taps to the ClickableSpans; without it the links are
        // drawn but do nothing.
        content1.setMovementMethod(LinkMovementMethod.getInstance());

        WindowManager manager = (WindowManager) getSystemService(Activity.WINDOW_SERVICE);
        Window window = firstDialog.getWindow();
        window.setWindowAnimations(R.style.NoAnimationDialog);   //添加动画 空动画
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(view);
        WindowManager.LayoutParams params = window.getAttributes();
        //居中显示
        window.setGravity(Gravity.CENTER);
        //设置dialog的宽
        Display display = manager.getDefaultDisplay();
        params.x = 0;
        params.y = 0;
        // The width is about 77% of the display: a 1080-pixel-wide display gives (int)(1080 / 1.3)
        // = 830 pixels.
        params.width = (int) (display.getWidth() / 1.3);
        //设置生效
        window.setAttributes(params);
        Button btnCancel = view.findViewById(R.id.btn_start_cancel);
        Button btnCertain = view.findViewById(R.id.btn_start_certain);
        // Cancel closes the dialog and the screen, so startup stops before any SDK setup or
        // network request.
        btnCancel.setOnClickListener(v -> {
            firstDialog.dismiss();
            finish();
        });
        // Confirm only dismisses the dialog; tutorial stays 1 in preferences until a
        // product-service request succeeds, so the dialog returns on later launches until then.
        btnCertain.setOnClickListener(v -> {
            firstDialog.dismiss();
        });
    }

    /**
     * 设置内容可点击的文字
     */
    private SpannableString getClickableSpan() {
        // 从资源文件中获取字符串
        String content = getString(R.string.first_start_content);
        SpannableString spannableString = new SpannableString(content);
        // 设置点击事件
        ClickableSpan agreementClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 处理点击事件
                Uri uri = Uri.parse("https://www.vendor-site.example/mp3converterAgreement");
                // The page opens in whichever app handles ACTION_VIEW for a web link.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // 去掉文本下划线
                ds.setUnderlineText(false);
            }
        };
        // 设置点击事件
        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 处理点击事件
                Uri uri = Uri.parse("https://www.vendor-site.example/mp3converterPrivacy");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // 去掉文本下划线
                ds.setUnderlineText(false);

            }
        };
        // The offsets index characters of the resource string: 82 to 88 covers the six characters
        // at positions 82 to 87, and 89 to 95 covers the next six after one character in between.
        // If that string's wording changes, these numbers must move with it.
        spannableString.setSpan(agreementClickableSpan, 82, 88, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置字体颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2F80ED")), 82, 88, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(privacyClickableSpan, 89, 95, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置字体颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2F80ED")), 89, 95, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * 首次获得或失去焦点时执行一次初始化，
     * 仅在首次启动弹窗已关闭或不是首次启动时继续后续流程
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!isInit) {
            isInit = true;//初始化完成
            // && binds tighter than ||, so this reads as (a dialog was built and is no longer
            // showing) or tutorial is 0.
            if (firstDialog != null && !firstDialog.isShowing() || tutorial == 0) {
                //首次启动时首次启动弹窗已关闭或者不是首次启动
                if (firstDialog != null) {
                    // firstDialog is non-null only on a tutorial launch, so the clipboard is read
                    // only on that run.
                    getCmData();
                }
                init();//启动，ID部分的初始化
                getProSerData();//获取产品服务信息
            }
        }
    }

    /**
     * Reads the first clipboard item; when its text is exactly 11 characters and starts with 437,
     * the last 8 become the registration code in memory and in preferences. For example,
     * 43712345678 becomes 12345678. Any other text is not saved, though numberString still holds
     * it afterwards.
     */
    private void getCmData() {
        ClipboardManager clipboardManager = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            ClipData primaryClip = clipboardManager.getPrimaryClip();
            if (primaryClip != null) {
                if (primaryClip.getItemAt(0) == null) {
                    return;
                }
                if (primaryClip.getItemAt(0).getText() == null) {
                    return;
                }
                numberString = primaryClip.getItemAt(0).getText().toString();
                if (numberString != null) {
                    if (numberString.length() == 11) {
                        //取出11位数字的字符串判断是否以“437”开始以“437”开始删除“437”
                        if (numberString.startsWith("437")) {
                            //删除前三位
                            numberString = numberString.substring(3);
                            //将新的注册码保存到用户信息
                            BeanUserInfo.getInstance().setPack_name(numberString);
                            //记录临时注册码
                            sharedPreferences.edit().putString("numberString", numberString).apply();
                        }
                    }
                }
            }
        }
    }

    /**
     * 公共部分
     */
    private void init() {
        MyApplication.getInstance().initSDK();//初始化所有SDK
        // A failure of either setter only shows a toast, and startup continues.
        if (!UtilSetParam.SetLocalChannelName(this) || !UtilSetParam.SetLocalVersionCode(this)) {
            new UtilsToast(this, "设置本地版本号或渠道号错误").show(Toast.LENGTH_SHORT, Gravity.CENTER);
        }
        // The device ID is placed in a fixed template and MD5-hashed; if the hash call returns
        // null, a fixed fallback ID is used instead.
        m_id = UtilsUrlParam.stringToMD5("LuckCPUID=" + Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + "&1ife");
        if (m_id != null) {
            BeanUserInfo.getInstance().setM_id(m_id);//设置用户ID
        } else {
            BeanUserInfo.getInstance().setM_id("e83a4b1e80c5r3d3");//设置用户ID
        }
        //init BD SDK 字节跳动初始化，公共部分
        BDClass.init(this);
    }

    /**
     * 获取产品服务信息
     */
    public void getProSerData() {
        // install is sent as its decimal text, for example 2 becomes "2"; the pack name is the
        // registration code set earlier from preferences or the clipboard, if there is one.
        String urlData = ProServiceOkHttp.getProUrlData(true, install + "", m_id, BeanUserInfo.getInstance().getPack_name(), ProServiceInfo.getInstance().getVersion_information());
        ProServiceOkHttp.initProductData(urlData, new IStatusCallback() {
            @Override
            public void success() {
                //执行下一步
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Clearing tutorial here makes later launches skip the dialog and pass the focus
                // check through tutorial == 0; install becomes 1 in the same way.
                if (tutorial != 0) {
                    editor.putInt("tutorial", 0).apply();//标记新手教程已完成
                }
                if (install != 1) {
                    editor.putInt("install", 1).apply();//标记程序不是首次安装更新SharedPreferences文件
                }
                login();//程序登录
            }

            @Override
            public void error(String error) {
                //出现操作错误
                handleNextErrorStep();
            }
        });
    }

    /**
     * 获取服务器信息失败后的操作
     */
    private void handleNextErrorStep() {
        // The message is read from ProServiceInfo rather than from the error argument.
        String callBackMsg = ProServiceInfo.getInstance().getCallBackMsg();
        if (callBackMsg != null) {
            Log.d("NewFirstStartActivity", "handleNextErrorStep: " + callBackMsg);
            //域名获取问题导致不能成功连接服务器
            if (callBackMsg.contains("No address associated with hostname") || callBackMsg.contains("app.vendor-api.example")) {
                // The toasts go through runOnUiThread because this may be called from the
                // request's callback thread.
                runOnUiThread(() -> {
                    new UtilsToast(NewFirstStartActivity.this, "当前网络质量较差，建议您检查手机网络状态，尝试重启路由器/手机或切换其他网络（如移动数据）后重新登录").show(Toast.LENGTH_LONG, Gravity.CENTER);
                });
            } else {
                runOnUiThread(() -> {
                    new UtilsToast(NewFirstStartActivity.this, callBackMsg).show(Toast.LENGTH_LONG, Gravity.CENTER);
                });
            }
            // These two messages end startup here without a login; any other message, or none at
            // all, falls through to login.
            if ("未设置的版本信息".equals(callBackMsg) || "异常退出".equals(callBackMsg)) {
                finish();
                return;
            }
        }
        login();//程序登录
    }

    /**
     * 程序登录
     */
    private void login() {
        // Login is tried only when there is a network and doLogin is anything but "0";
        // WelcomeActivity instead requires exactly "1".
        if (UtilsSystem.isNetWorkConn(getApplicationContext()) && !ProServiceInfo.getInstance().getDoLogin().equals("0")) {
            //根据用户存储的ID在服务端获取用户信息资料
            try {
                String id = sharedPreferences.getString("user_id", null);
                // A missing ID, an empty one or "0" counts as no user, so MainActivity opens with
                // the current user info kept.
                if (id == null || id.isEmpty() || "0".equals(id)) {
                    endStep(false);
                    return;
                }
                RetrofitOKHttp.GetUserDataHttp(RetrofitManage.getInstance().GetUserDataService(), UtilsUrlParam.newGetUserDataParam(id),
                        new ILogin.GetUserDataCallBack() {
                            @Override
                            public void success() {
                                endStep(false);//登录成功进行下一步
                            }

                            @Override
                            public void overTime() {
                                // Timeouts and errors both drop the stored ID before moving on, so
                                // the next launch starts without a user.
                                new UtilsToast(NewFirstStartActivity.this, "用户登录数据加载失败,检测网络").show(Toast.LENGTH_LONG, Gravity.CENTER);
                                endStep(true);//登陆超时删除登录用户ID后进行下一步
                            }

                            @Override
                            public void error(String msg) {
                                // A missing message is replaced by a generic failure text, and a
                                // lost connection overrides any message.
                                if (msg == null || msg.isEmpty()) {
                                    msg = "登录失败";
                                }
                                // 如果网络未连接
                                if (!UtilsSystem.isNetWorkConn(NewFirstStartActivity.this)) {
                                    msg = "无网络，登录失败";
                                }
                                new UtilsToast(NewFirstStartActivity.this, msg).show(Toast.LENGTH_LONG, Gravity.CENTER);
                                endStep(true);//登陆错误删除登录用户ID后进行下一步
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                // An exception while building or sending the request is treated like a failed
                // login.
                endStep(true);//登陆错误后进行下一步
            }
        } else {
            //无网络或无须登录，直接进行下一步；无网络时保留登录用户ID
            endStep(UtilsSystem.isNetWorkConn(getApplicationContext()));
        }
    }

    /**
     * 登录和请求服务器完成后进行下一步
     */
    private void endStep(boolean isNeedDeleteId) {
        // Every path through here opens MainActivity and closes this screen. Only failed logins,
        // or logins skipped while online, clear the stored ID.
        if (isNeedDeleteId) {
            //删除登录用户ID，重置为默认用户信息
            sharedPreferences.edit().remove("user_id").apply();
            BeanUserInfo.getInstance().resetUser();
        }
        Intent intent = new Intent(NewFirstStartActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    // 覆盖finish方法，关闭时释放首次启动弹窗
    @Override
    public void finish() {
        // Dismissing here keeps a dialog that is still showing from outliving its activity's
        // window, and nulling the field drops the reference.
        if (firstDialog != null) {
            firstDialog.dismiss();
            firstDialog = null;
        }
        super.finish();
    }
}

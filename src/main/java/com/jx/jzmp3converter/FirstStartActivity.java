/*
 * Startup gate shown before WelcomeActivity. On first run it shows a non-cancelable consent dialog
 * with two link spans. After that it identifies the device, sends a signed load request and waits
 * for the server's reply. onCreate reads stored flags from the "userdata" preferences and may show
 * the dialog. The first window focus change then runs init, getProSerData and checkBackMsg, but
 * only if the dialog has been dismissed or was never needed. A Timer task polls ProServiceInfo's
 * callback message every 500 ms; on the first non-null message it either opens WelcomeActivity,
 * saving the setup flags on success, or just closes, and onDestroy cancels the timer.
 */
package com.jx.jzmp3converter;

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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.jx.jzmp3converter.login.BeanUserInfo;
import com.jx.jzmp3converter.productservice.ProServiceInfo;
import com.jx.jzmp3converter.productservice.ProServiceOkHttp;
import com.jx.jzmp3converter.utils.UtilSetParam;
import com.jx.jzmp3converter.utils.UtilsSystem;
import com.jx.jzmp3converter.utils.UtilsToast;
import com.jx.jzmp3converter.utils.UtilsUrlParam;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class FirstStartActivity extends AppCompatActivity {
    /**
     * Guard for RefreshTask: it is 0 until the first server message is handled and 1 afterwards,
     * so later timer ticks do nothing; init resets it to 0.
     */
    private int count;
    /**
     * Holds the MD5 of the wrapped device ID, set by init and sent as the m_id request parameter.
     */
    private String m_id=null; // 机器码
    // 临时存储信息
    private String numberString ;// 包名 --手机号
    /**
     * A value of 1, the default when unset, makes onCreate show the consent dialog; it is stored
     * as 0 after a successful request so later launches skip it.
     */
    private int tutorial ;
    /**
     * Sent as the install request parameter; it defaults to 2 and is stored as 1 after the first
     * successful request.
     */
    private int install ;
    private Timer timer;
    private AlertDialog firstDialog;
    /**
     * Lets onWindowFocusChanged make its setup check only on its first call.
     */
    private boolean isInit = false;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_start);
        UtilsSystem.SetFullScreen(this, true);
        // 通过判断Flag，若页面是被带到前台的，直接关闭
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) !=0 ){
            // A launch that only brought an existing task forward closes this new copy and returns
            // before any setup runs.
            finish();
            return;
        }
        MyApplication.getInstance().isGoToFirstStart = true;
        ProSerOperation();
    }
    private void ProSerOperation()
    {
        // Opens the same "userdata" file that MyApplication.getSharedPreferences() opens.
        sharedPreferences = getSharedPreferences("userdata", Context.MODE_PRIVATE);
        // 下载依据
        install = sharedPreferences.getInt("install", 2);
        // 弹出提示框的依据
        tutorial = sharedPreferences.getInt("tutorial", 1);
        // 获取包名信息
        numberString = sharedPreferences.getString("numberString", null);
        if (numberString != null) {
            // A package name saved from an earlier clipboard read is restored into the user bean
            // so that the request can send it.
            BeanUserInfo.getInstance().setPack_name(numberString);
        }
        // 每日首次开启的时间判断
        String lastOpenTime = sharedPreferences.getString("today_first_open_time", "2024-02-04");
        // Dates compare as yyyy-MM-dd strings. The first launch on a new calendar day clears
        // is_today_close and stores today; later launches that day change nothing.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!today.isEmpty() && !today.equals(lastOpenTime)) {
            // 新的一天，先更新每天打开时间
            sharedPreferences.edit().putBoolean("is_today_close", false).apply();
            sharedPreferences.edit().putString("today_first_open_time", today).apply();
        }
        // 获取用户类型
        BeanUserInfo.getInstance().setPersonalType(sharedPreferences.getString("personalTypeValue", "1"));
        // 如果是首次启动，就显示弹窗
        if (tutorial == 1) {
            // On a fresh install tutorial is 1 because of the default read above.
            showFirstDialog();
        }
    }
    public void showFirstDialog() {
        firstDialog = new AlertDialog.Builder(this).create();
        // 设置dialog布局
        final View view = getLayoutInflater().inflate(R.layout.dialog_first_start_layout, null);
        firstDialog.show();
        // 显示说明文字
        TextView tv = view.findViewById(R.id.content1);
        tv.setTextSize(14);
        tv.setTextColor(getColor(R.color.dl_first_start_content));
        // 添加超链接
        SpannableString spannableString = getClickableSpan();
        tv.setText(spannableString);
        // Not cancelable, so back presses and outside taps are ignored and only the two buttons
        // close it.
        firstDialog.setCancelable(false);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance()); // 设置movementmethod

        // 设置弹窗窗口属性
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Window window = firstDialog.getWindow();
        // 动画效果
        window.setWindowAnimations(R.style.NoAnimationDialog);
        //      设置背景颜色透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(view);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        Display d = windowManager.getDefaultDisplay();
        layoutParams.x = 0;
        layoutParams.y = 0;
        // The dialog width is the display width divided by 1.3; for example, a 1080 px display
        // gives (int)(1080 / 1.3) = 830 px.
        layoutParams.width = (int) (d.getWidth() / 1.3);
        window.setAttributes(layoutParams);

        Button cancelBtn = view.findViewById(R.id.btn_start_cancel);
        Button certainBtn = view.findViewById(R.id.btn_start_certain);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 退出并关闭启动页；
                firstDialog.dismiss();
                // Declining closes the start screen. tutorial stays 1, so the dialog appears again
                // on the next launch.
                finish();

            }
        });
        // Accepting only dismisses the dialog; setup is started from onWindowFocusChanged, not
        // here.
        certainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 根据剪切板进行
                firstDialog.dismiss();
            }
        });
    }
    /**
     * Links sit at fixed character offsets of the first_start_content string, and span ends are
     * exclusive. The range 82–88 covers the six characters at indices 82 to 87, and 89–95 covers
     * the next six after one gap character. Editing that string without moving these offsets
     * shifts the links.
     */
    private SpannableString getClickableSpan() {
        // 按固定位置为用户协议和隐私政策添加点击链接
        SpannableString spannableString = new SpannableString(getString(R.string.first_start_content));
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View view) {
                // Each span opens its page in whatever app handles ACTION_VIEW for the URI.
                Uri uri = Uri.parse("https://www.appmaker.example/mp3converterAgreement");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                FirstStartActivity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); //去除超链接的下划线
            }
        }, 82, 88, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  //第一个参数是起始点，第二个是结束点，第三个为实现方式

        // The ForegroundColorSpan gives the range its link color separately from the
        // ClickableSpan.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2F80ED")),82,88, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://www.appmaker.example/mp3converterPrivacy");

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                FirstStartActivity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); //去除超链接的下划线
            }
        }, 89, 95, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  //第一个参数是起始点，第二个是结束点，第三个为实现方式

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2F80ED")),89,95, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }
//    弹窗关闭或无需弹窗后获得焦点时，初始化并开启定时器
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!isInit) {
            isInit = true;
            // Setup runs when the consent dialog exists but is no longer showing, or when tutorial
            // is 0 and no dialog was created. Because isInit is set first, this test happens only
            // on the first focus change and is not repeated later.
            if ((firstDialog != null && !firstDialog.isShowing()) || tutorial == 0) {
                // The clipboard is read only on the first-run path, after the dialog was
                // dismissed.
                if (firstDialog != null) {
                    // 获取剪切板中的信息
                    getCmData();
                }
                // 在焦点转移与窗口创建的时候进行数据的初始化
                init();
                getProSerData();
                // 启动返回数据检测
                checkBackMsg();
            }
        }
    }
    // 获取剪切板中携带的手机号
    private void getCmData() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            ClipData clipData = cm.getPrimaryClip();
            if (clipData != null && clipData.getItemAt(0) != null) {
                // 获取剪切板的输入,并截取信息
                CharSequence clipText = clipData.getItemAt(0).getText();
                numberString = clipText == null ? null : clipText.toString();
                // Only an 11-character text starting with 437 is used; for example, "43712345678"
                // becomes "12345678". Any other text returns without updating the bean or the
                // preferences, though the field already holds the raw text.
                if (numberString != null && numberString.length() == 11 && numberString.startsWith("437")) {
                    numberString = numberString.substring(3);
                }
                else
                    return;
                BeanUserInfo.getInstance().setPack_name(numberString);
                // Persisted so that ProSerOperation restores it on later launches.
                sharedPreferences.edit().putString("numberString",numberString).apply();
            }
        }
    }
    private void init() {
        // SDK setup is deferred until here, after the consent dialog path has been passed.
        MyApplication.getInstance().initSDK();
        count = 0;
        // 设置本地版本号和渠道号
        if (!UtilSetParam.SetLocalChannelName(this) || !UtilSetParam.SetLocalVersionCode(this)) {
            UtilsToast myToast=new UtilsToast(FirstStartActivity.this,"设置本地版本号或渠道号错误");
            myToast.show(Toast.LENGTH_SHORT, Gravity.CENTER);
        }

        // 获取本机的唯一标示
        String  m_id0 = Settings.System.getString( getContentResolver(), Settings.Secure.ANDROID_ID);
        // The device ID is wrapped in fixed prefix and suffix text before MD5 hashing; if hashing
        // yields null, a fixed fallback ID is stored instead.
        m_id0   =   "LuckCPUID="+m_id0+"&1ife";
        m_id = UtilsUrlParam.stringToMD5(m_id0);
        if (m_id != null) {
            BeanUserInfo.getInstance().setM_id(m_id);
        }
        else
            BeanUserInfo.getInstance().setM_id("e83a4b1e80c5r3d3");
    }
    private void checkBackMsg() {
        if (timer == null) {
            timer=new Timer();
        }
        // The task runs on the Timer's background thread, first immediately and then every 500 ms,
        // until onDestroy cancels the timer.
        timer.scheduleAtFixedRate(new FirstStartActivity.RefreshTask(),0,500);
    }

    // 在主线程中显示提示信息
    private void HandlerToast(final String msg) {
        // Needed because RefreshTask calls this from the Timer thread, where the toast cannot be
        // shown directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UtilsToast myToast=new UtilsToast(FirstStartActivity.this,msg);
                myToast.show(Toast.LENGTH_LONG,Gravity.CENTER);
            }
        });
    }
    //    定时检查服务器返回信息的任务
    class RefreshTask extends TimerTask {
        public void run() {
            ProServiceInfo proServiceInfo = ProServiceInfo.getInstance();
            // Polls the shared ProServiceInfo singleton until its callback message is non-null;
            // count then blocks every later tick.
            if ( proServiceInfo.getCallBackMsg()!=null && count==0){
                // 加一次数字保证只执行一次
                count++;
                // The exact reply text picks the branch. Success saves tutorial 0 and install 1
                // and moves on. The two failure messages below show a toast and close this screen.
                // Any other message is shown and the app still moves on.
                if (proServiceInfo.getCallBackMsg().equals("请求成功")){
                    // 获取编辑器
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // 首次引导开启，便不需要在进入后提示
                    if (tutorial != 0) {
                        editor.putInt("tutorial",0).apply();
                    }
                    // 正常成功后，可以将安装选项置为正常
                    if(install != 1){
                        editor.putInt("install",1).apply();
                    }
                    // 之后进入下一个页面
                    Intent intent = new Intent(FirstStartActivity.this, WelcomeActivity.class);
                    startActivity(intent);
                    finish();
                }
                else if (proServiceInfo.getCallBackMsg().equals("未设置的版本信息") || proServiceInfo.getCallBackMsg().equals("异常退出")) {
                    // 网络请求出问题该版本被屏蔽
                    HandlerToast(proServiceInfo.getCallBackMsg());
                    finish();
                }
                else {
                    // 其他情况，直接进入下一个页面即可
                    HandlerToast(proServiceInfo.getCallBackMsg());
                    Intent intent = new Intent(FirstStartActivity.this, WelcomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }
    //    与服务器进行交互
    public void getProSerData() {
        ProServiceInfo proServiceInfo = ProServiceInfo.getInstance();
        // Parameters are joined in alphabetical key order with a fresh 32-character nonce. The
        // string and the service key go to appendSign, and the result is sent to the load-info
        // path.
        String keyAll1 ="install="+install+"&m_id="+m_id+"&nonce_str="+UtilsUrlParam.getRandomString(32)+
                "&package_name="+BeanUserInfo.getInstance().getPack_name()+"&version_information="+proServiceInfo.getVersion_information();
        keyAll1 = ProServiceOkHttp.appendSign(keyAll1,proServiceInfo.getKey());
        ProServiceOkHttp.GetProServiceData(keyAll1,"/Index/UserLogin/DoLoadInfo",APPInfo.AppID.urlBase);
    }
    @Override
    public void finish() {
        super.finish();
        // Dismissing here keeps the dialog window from outliving the activity on every exit route,
        // and clearing the field lets it be collected.
        if (firstDialog != null) {
            firstDialog.dismiss();
            firstDialog = null;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 页面销毁时停止返回数据检测，定时器线程随之结束
        if (timer != null) {
            // Cancelling stops further RefreshTask runs; a run already in progress still finishes.
            timer.cancel();
        }
    }
}

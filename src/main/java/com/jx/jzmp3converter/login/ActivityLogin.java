/*
 * Runs the login screen for WeChat, QQ, phone-code and email-code sign-in, and stores which way
 * was used last so the next visit can mark it. onCreate reads the stored way and calls initEvent,
 * which wires every button; the QQ and code flows check network state and the agreement checkbox
 * first, and open a consent dialog when it is unticked. Phone and email sign-in send a code with a
 * 120-second countdown on the send button, then post the entered code with a signed parameter map
 * and fetch user data for the returned u_id. QQ sign-in goes through the Tencent SDK for tokens,
 * union id and profile, then asks the server for a u_id. A successful login runs the pending
 * static loginBehavior once through handleAfterLogin and closes the screen.
 */
package com.jx.jzmp3converter.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jx.jzmp3converter.APPInfo;
import com.jx.jzmp3converter.JobExecutor;
import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.databinding.ActivityLoginBinding;
import com.jx.jzmp3converter.login.retrofit.RetrofitManage;
import com.jx.jzmp3converter.login.retrofit.RetrofitOKHttp;
import com.jx.jzmp3converter.other.ActivityHiddenPolicy;
import com.jx.jzmp3converter.other.ActivityUserAgree;
import com.jx.jzmp3converter.sdks.bytedance.BDClass;
import com.jx.jzmp3converter.wxapi.WxAPI;
import com.jx.jzmp3converter.utils.UtilLog;
import com.jx.jzmp3converter.utils.UtilsSystem;
import com.jx.jzmp3converter.utils.UtilsToast;
import com.jx.jzmp3converter.utils.UtilsUrlParam;
import com.tencent.connect.UnionInfo;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single activity that switches between a large two-button layout (WeChat and phone on top) and
 * a compact layout for phone or email entry, with the other ways shown as a bottom icon row.
 */
public class ActivityLogin extends AppCompatActivity {
    private ActivityLoginBinding loginBinding;

    //login behavior
    public static ILoginBehavior loginBehavior;
    /**
     * Both fields are static, so another screen can set them before opening this one;
     * handleAfterLogin reads them after any successful server login and clears the flag once the
     * behavior has run.
     */
    public static boolean doSomethingAfterLogin;

    //last login way
    private SharedPreferences preferences;
    /**
     * 886 means no way has been recorded yet; the other values follow the trailing note and are
     * written to preferences when a login is started.
     */
    private int last_login_way=886;//0 wc ;1 email ;2 phone; 3 qq

    // let TextView show the description after a period time
    private UtilsCountDownTimer emailDownTimerUtils, phoneDownTimerUtils;
    //which button opened the agree dialog
    private final int ID_CLICK = 0 , WECHAT_CLICK = 1, QQ_CLICK = 2;
    //wrong code attempts
    private int emailErrorTimes = 0, phoneErrorTimes = 0;

    //QQ
    private QQLoginListener mListener;
    /**
     * Created lazily by initQQAPI on the first QQ attempt and reused afterwards, so the QQ
     * listener and onActivityResult work on the same instance.
     */
    private Tencent mTencent;


    /**
     * Countdown bound to one send-code TextView: it shows the remaining seconds while running and
     * restores the prompt text at the end.
     */
    private class UtilsCountDownTimer extends CountDownTimer {
        private TextView tvCodeCount;

        /**
         * The view is disabled as soon as the timer is built, before start() is called, so the
         * send button cannot be tapped in the gap between sending the request and starting the
         * countdown.
         */
        public UtilsCountDownTimer(long millisInFuture, long countDownInterval, TextView tvCodeCount) {
            super(millisInFuture, countDownInterval);
            this.tvCodeCount = tvCodeCount;
            tvCodeCount.setEnabled(false);
        }

        /**
         * Integer division drops the fraction, so 45,600 ms remaining shows "45s".
         */
        @Override
        public void onTick(long millisUntilFinished) {
            tvCodeCount.setText(millisUntilFinished / 1000 + "s");
        }

        /**
         * Puts back the original prompt text and re-enables the view so a new code can be
         * requested.
         */
        @Override
        public void onFinish() {
            tvCodeCount.setText("获取验证码");
            tvCodeCount.setEnabled(true);
        }
    }

    /**
     * The layout is inflated through view binding, so all views below are reached through
     * loginBinding rather than by id lookup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginBinding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(loginBinding.getRoot());
        UtilsSystem.setTranslucentStatus(this);

        // Both "is_first_login" and "last_login_way" live in this file; the login methods below
        // write them and this method reads them back.
        preferences = getSharedPreferences("userdata", Context.MODE_PRIVATE);
        // A recorded way is used only after one login attempt has cleared the first-login flag;
        // otherwise last_login_way stays 886 and no marker is shown. WeChat and phone are marked
        // on the large top buttons, QQ and email on the bottom row, since those are the icons
        // visible in the starting layout.
        if (!preferences.getBoolean("is_first_login", true)) {
            last_login_way = preferences.getInt("last_login_way", 0);
            if (last_login_way == 0)
                loginBinding.ivWechatOften.setVisibility(View.VISIBLE);
            else if (last_login_way == 2)
                loginBinding.ivPhoneOften.setVisibility(View.VISIBLE);
            else if (last_login_way == 3)
                loginBinding.ivBottomQqOften.setVisibility(View.VISIBLE);
            else if (last_login_way == 1)
                loginBinding.ivBottomEmailOften.setVisibility(View.VISIBLE);
        }
        // Listeners are attached after the stored way has been read, because the layout switches
        // in initEvent call controlOftenView, which depends on last_login_way.
        initEvent();
    }


    /**
     * Wires every control on the screen. Two agreement checkboxes exist: onlyTwoWayAgree for the
     * large layout and loginIdAgree for the compact one, and each login button checks the one that
     * belongs to its layout.
     */
    private void initEvent() {
        //set some text style
        loginBinding.loginIdAgree.setText(getClickableSpan("我已阅读并接受 《用户协议》 和 《隐私政策》 ", 12));
        // LinkMovementMethod is what makes the ClickableSpans from getClickableSpan react to taps;
        // without it the links would only be coloured text.
        loginBinding.loginIdAgree.setMovementMethod(LinkMovementMethod.getInstance());
        loginBinding.onlyTwoWayAgree.setText(getClickableSpan("我已阅读并接受 《用户协议》 和 《隐私政策》 ", 12));
        loginBinding.onlyTwoWayAgree.setMovementMethod(LinkMovementMethod.getInstance());

        // Clearing the text fires the TextWatcher below, which then disables the send button and
        // hides the clear icon again.
        loginBinding.loginPhoneInputClear.setOnClickListener(v -> loginBinding.loginPhoneEt.setText(""));
        loginBinding.loginEmailInputClear.setOnClickListener(v -> loginBinding.loginEmailEt.setText(""));
        // Each inserted chunk is matched against the negated character class; if any disallowed
        // character is found, the chunk is replaced by a copy with those characters removed, and
        // returning null keeps the input unchanged. For example, pasting "a b" enters "ab".
        InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9@-–_./-]");
            Matcher matcher = pattern.matcher(source.toString());

            if (matcher.find()) {
                return matcher.replaceAll("");
            } else
                return null;
        };
        // The same filter is installed on both the phone and the email field, so both accept the
        // same character set.
        loginBinding.loginPhoneEt.setFilters(new InputFilter[]{inputFilter});
        loginBinding.loginPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send-code button and the clear icon follow whether the field has text:
                // typing the first character enables and shows them, and deleting the last one
                // disables and hides them.
                if (s.toString().length() > 0) {
                    loginBinding.loginPhoneCodeSend.setEnabled(true);
                    loginBinding.loginPhoneInputClear.setVisibility(View.VISIBLE);
                } else {
                    loginBinding.loginPhoneCodeSend.setEnabled(false);
                    loginBinding.loginPhoneInputClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //send verify code
        loginBinding.loginPhoneCodeSend.setOnClickListener(view -> checkAndSendCode(false));

        // The email field mirrors the phone field: same filter, and a watcher that toggles the
        // email send button and clear icon.
        loginBinding.loginEmailEt.setFilters(new InputFilter[]{inputFilter});
        loginBinding.loginEmailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    loginBinding.loginEmailCodeSend.setEnabled(true);
                    loginBinding.loginEmailInputClear.setVisibility(View.VISIBLE);
                } else {
                    loginBinding.loginEmailCodeSend.setEnabled(false);
                    loginBinding.loginEmailInputClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //send verify code
        loginBinding.loginEmailCodeSend.setOnClickListener(view -> checkAndSendCode(true));

        //back press
        loginBinding.ivLoginBack.setOnClickListener(v -> finish());

        // Tapping a checkbox text flips its selected state; that state is the agreement flag
        // tested before each login.
        loginBinding.onlyTwoWayAgree.setOnClickListener(view -> loginBinding.onlyTwoWayAgree.setSelected(!loginBinding.onlyTwoWayAgree.isSelected()));
        loginBinding.loginIdAgree.setOnClickListener(view -> loginBinding.loginIdAgree.setSelected(!loginBinding.loginIdAgree.isSelected()));

        // Large-layout WeChat button: with no network only a toast is shown; without agreement the
        // consent dialog opens and carries WECHAT_CLICK so it can resume this login.
        loginBinding.ivWechatLong.setOnClickListener(view -> {
            if (UtilsSystem.isNetWorkConn(getApplicationContext())) {
                if (loginBinding.onlyTwoWayAgree.isSelected()) {
                    wcLogin();
                } else {
                    showFastAgreeDialog(WECHAT_CLICK);
                }
            } else {
                new UtilsToast(ActivityLogin.this, "请检查网络").show(Toast.LENGTH_SHORT, Gravity.CENTER);
            }
        });

        // The large phone button only switches to the compact phone layout; network and agreement
        // are checked later, when a code is sent or confirmed.
        loginBinding.ivPhoneLong.setOnClickListener(view -> showPhoneLoginView());

        // The bottom WeChat icon is visible only in the compact layout, so it checks loginIdAgree
        // rather than onlyTwoWayAgree.
        loginBinding.loginBottomWc.setOnClickListener(view -> {
            if (UtilsSystem.isNetWorkConn(getApplicationContext())) {
                if (loginBinding.loginIdAgree.isSelected()) {
                    wcLogin();
                } else {
                    showFastAgreeDialog(WECHAT_CLICK);
                }
            } else {
                new UtilsToast(ActivityLogin.this, "请检查网络").show(Toast.LENGTH_SHORT, Gravity.CENTER);
            }
        });
        // The QQ icon can be tapped in either layout, so the visibility of loginIdGroup decides
        // which agreement checkbox applies.
        loginBinding.loginBottomQq.setOnClickListener(view -> {
            if (UtilsSystem.isNetWorkConn(getApplicationContext())) {
                if (loginBinding.loginIdGroup.getVisibility() == View.VISIBLE) {
                    if (loginBinding.loginIdAgree.isSelected()) {
                        qqLogin();
                    } else {
                        showFastAgreeDialog(QQ_CLICK);
                    }
                } else {
                    if (loginBinding.onlyTwoWayAgree.isSelected()) {
                        qqLogin();
                    } else {
                        showFastAgreeDialog(QQ_CLICK);
                    }
                }

            } else {
                new UtilsToast(ActivityLogin.this, "请检查网络").show(Toast.LENGTH_SHORT, Gravity.CENTER);
            }
        });
        loginBinding.loginBottomPhone.setOnClickListener(view -> showPhoneLoginView());
        loginBinding.loginBottomEmail.setOnClickListener(view -> showEmailLoginView());

        //confirm the email or phoneEt number
        loginBinding.loginIdBtn.setOnClickListener(view -> {
            // Email or phone is chosen by which input field is visible, since only one of the two
            // groups is shown in the compact layout at a time.
            if (UtilsSystem.isNetWorkConn(getApplicationContext())) {
                if (loginBinding.loginIdAgree.isSelected()) {
                    verifyCodeAndLogin(loginBinding.loginEmailEt.getVisibility() == View.VISIBLE);
                } else {
                    showFastAgreeDialog(ID_CLICK);
                }
            } else {
                new UtilsToast(ActivityLogin.this, "请检查网络").show(Toast.LENGTH_SHORT, Gravity.CENTER);
            }
        });
    }

    //show the fast agree dialog
    private void showFastAgreeDialog(int whoClick) {
        // Consent dialog. whoClick is ID_CLICK, WECHAT_CLICK or QQ_CLICK and selects which action
        // resumes once the user agrees.
        final AlertDialog dialog = new AlertDialog.Builder(ActivityLogin.this).create();
        View v = getLayoutInflater().inflate(R.layout.dialog_fast_agree, null);
        // The custom view is placed into the window after show(), when the AlertDialog has built
        // its own content, so it replaces that content.
        dialog.show();

        //set the content of dialog
        TextView tv_dialogContent = v.findViewById(R.id.dialog_fast_content);
        tv_dialogContent.setTextColor(Color.parseColor("#888888"));
        tv_dialogContent.setText(getClickableSpan("需先阅读并理解 《用户协议》 和 《隐私政策》 ", 15));
        // Not cancelable, so the dialog closes only through one of its two buttons.
        dialog.setCancelable(false);
        tv_dialogContent.setMovementMethod(LinkMovementMethod.getInstance());

        //get screen measure
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        //set dialog position and size
        Window d_window = dialog.getWindow();
        // A transparent background lets the custom layout's own shape show; setDimAmount darkens
        // the screen behind the dialog by half.
        d_window.setWindowAnimations(R.style.NoAnimationDialog);
        d_window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d_window.setContentView(v);
        d_window.setDimAmount(0.5f);
        WindowManager.LayoutParams lp = d_window.getAttributes();
        d_window.setGravity(Gravity.CENTER);
        Display d = m.getDefaultDisplay();  // 获取屏幕宽、高用
        //dialog offset
        lp.x = 0;
        lp.y = 0;
        // The width is the display width divided by 1.28 and truncated: on a 1080 px wide display,
        // 1080 / 1.28 = 843.75, giving 843 px.
        lp.width = (int) (d.getWidth() / 1.28);
        d_window.setAttributes(lp);

        //init button
        Button leftBtn = v.findViewById(R.id.dialog_fast_leftBtn);
        Button rightBtn = v.findViewById(R.id.dialog_fast_rightBtn);


        // The left button just closes the dialog and leaves the agreement unticked.
        leftBtn.setOnClickListener(fastAgree -> dialog.dismiss());
        rightBtn.setOnClickListener(fastAgree -> {
            // Agreeing here ticks the checkbox of the layout in view, so later taps in that layout
            // skip the dialog.
            if (loginBinding.loginIdGroup.getVisibility() == View.VISIBLE)
                loginBinding.loginIdAgree.setSelected(true);
            else
                loginBinding.onlyTwoWayAgree.setSelected(true);
            // Resumes the action that opened the dialog; for ID_CLICK the visible field again
            // picks email or phone.
            switch (whoClick) {
                case ID_CLICK:
                    verifyCodeAndLogin(loginBinding.loginEmailEt.getVisibility() == View.VISIBLE);
                    break;
                case WECHAT_CLICK:
                    wcLogin();
                    break;
                case QQ_CLICK:
                    qqLogin();
            }
            dialog.dismiss();
        });
    }

    //set content and clickable event
    private SpannableString getClickableSpan(String content, int txSize) {
        // Builds the agreement text with two tappable links. The offsets are fixed character
        // positions: in both strings used here the prefix and its space take positions 0 to 7, the
        // first bracketed title with its trailing space takes 8 to 14, and the second takes 17 to
        // 23, so editing the text means moving these numbers too.
        SpannableString spannableString = new SpannableString(content);
        //set click event && color
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent i_userAgree = new Intent(ActivityLogin.this, ActivityUserAgree.class);
                startActivity(i_userAgree);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // The span and colour cover [8, 15), which is the first bracketed title plus one space;
        // tapping it opens the user agreement screen.
        spannableString.setSpan(clickableSpan1, 8, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2F80ED")), 8, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //set click event && color
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent i_privacy = new Intent(ActivityLogin.this, ActivityHiddenPolicy.class);
                startActivity(i_privacy);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // [17, 24) covers the second bracketed title and the final space; tapping it opens the
        // privacy policy screen.
        spannableString.setSpan(clickableSpan2, 17, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2F80ED")), 17, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size span covers the whole 24-character string, and the true flag gives txSize in
        // dp, so callers pass 12 for the inline text and 15 for the dialog.
        spannableString.setSpan(new AbsoluteSizeSpan(txSize, true), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        return spannableString;
    }

    //wx login
    private void wcLogin() {
        // WeChat is stored as the last way before the outcome is known. The screen closes only if
        // WxAPI.loginWx() returns true.
        preferences.edit().putBoolean("is_first_login", false).putInt("last_login_way", 0).apply();
        if (WxAPI.loginWx())
            finish();
    }

    //QQ login
    private void qqLogin() {
        // The way is stored as QQ (3) as soon as the attempt starts, before the SDK has answered.
        preferences.edit().putBoolean("is_first_login", false).putInt("last_login_way", 3).apply();
        // initQQAPI logs out any valid session, so the check below normally finds none and an
        // interactive login starts; its result arrives in mListener through onActivityResult.
        initQQAPI();
        if (!mTencent.isSessionValid()) {
            mTencent.login(ActivityLogin.this, "all", mListener);
        }
    }

    //confirm the code
    private void verifyCodeAndLogin(boolean isCodeEmail) {
        // Validation first: the code must be exactly 4 characters, otherwise showErrorHint counts
        // the attempt and may close the screen.
        if (isCodeEmail) {
            if (loginBinding.loginEmailCodeEt.getText().length() != 4) {
                showErrorHint(true, "请准确输入验证码");
                return;
            }
            String emailById = loginBinding.loginEmailEt.getText().toString();
            String emailCode = loginBinding.loginEmailCodeEt.getText().toString();
            // The stored way changes to email (1) only after the address passes
            // UtilsSystem.isEmail, and before the server has confirmed the code.
            if (UtilsSystem.isEmail(emailById)) {
                preferences.edit().putBoolean("is_first_login", false).putInt("last_login_way", 1).apply();

                // The request is a flat map holding device id, version info, a 32-character random
                // nonce, the code and the address.
                HashMap<String, String> params = new HashMap<>();
                params.put("m_id", BeanUserInfo.getInstance().getM_id());
                params.put("version_information", BeanServerInfo.getInstance().getVersion_information());
                params.put("nonce_str", UtilsUrlParam.getRandomString(32));
                params.put("EmailCode", emailCode);
                params.put("Email", emailById);
                // The signature is computed from the map before "sign" is added, so the sign is
                // not part of its own input; adding keys after this line would leave them
                // unsigned.
                String sign = UtilsUrlParam.mapToMD5(params);
                params.put("sign", sign);

                // On success the server returns a u_id, which idLogin uses to fetch user data and
                // finish the login; errors go to errorToast.
                RetrofitOKHttp.ConfirmEmailCodeHttp(RetrofitManage.getInstance().getConfirmCodeService(), params, new ILogin.ConfirmCallBack() {

                    @Override
                    public void success(String u_id) {
                        idLogin(u_id);
                    }

                    @Override
                    public void overTime() {

                    }

                    @Override
                    public void error(String errorMsg) {
                        errorToast(errorMsg);
                    }
                });
            } else {
                errorToast("请准确输入邮箱地址");
            }

        } else {
            // The phone branch repeats the email flow with its own error counter, the keys
            // "v_code" and "phone", and stored way 2.
            if (loginBinding.loginPhoneCodeEt.getText().length() != 4) {
                showErrorHint(false, "请准确输入验证码");
                return;
            }
            String phoneById = loginBinding.loginPhoneEt.getText().toString();
            String phoneCode = loginBinding.loginPhoneCodeEt.getText().toString();

            // A number rejected by UtilsSystem.isMobile shows a toast without touching the error
            // counter or the stored way.
            if (UtilsSystem.isMobile(phoneById)) {
                preferences.edit().putBoolean("is_first_login", false).putInt("last_login_way", 2).apply();
                HashMap<String, String> params = new HashMap<>();
                params.put("m_id", BeanUserInfo.getInstance().getM_id());
                params.put("version_information", BeanServerInfo.getInstance().getVersion_information());
                params.put("nonce_str", UtilsUrlParam.getRandomString(32));
                params.put("v_code", phoneCode);
                params.put("phone", phoneById);
                // As with email, the sign covers the five entries already in the map.
                String sign = UtilsUrlParam.mapToMD5(params);
                params.put("sign", sign);

                // Both confirm requests use the same confirm-code service, and success in either
                // branch ends in idLogin.
                RetrofitOKHttp.ConfirmPhoneCodeHttp(RetrofitManage.getInstance().getConfirmCodeService(), params, new ILogin.ConfirmCallBack() {

                    @Override
                    public void success(String u_id) {
                        idLogin(u_id);
                    }

                    @Override
                    public void overTime() {

                    }

                    @Override
                    public void error(String errorMsg) {
                        errorToast(errorMsg);

                    }
                });
            } else {
                errorToast("请准确输入手机号码");
            }
        }
    }

    //send email or phone verification code
    private void checkAndSendCode(boolean isEmailMethod) {

        // Without network nothing changes: no countdown starts and the error counter is kept.
        if (!UtilsSystem.isNetWorkConn(getApplicationContext())) {
            new UtilsToast(ActivityLogin.this, "请检查网络").show(Toast.LENGTH_SHORT, Gravity.CENTER);
            return;
        }
        if (isEmailMethod) {//email
            if (UtilsSystem.isEmail(loginBinding.loginEmailEt.getText().toString())) {
                // Focus moves to the code field so the user can type the code as soon as it
                // arrives.
                loginBinding.loginEmailCodeEt.requestFocus();
                // A fresh code resets the counter that showErrorHint uses to close the screen
                // after repeated bad entries.
                emailErrorTimes = 0;
                // 120 * 1000 ms with 1000 ms steps gives a two-minute countdown with one update
                // per second; building it disables the send button right away.
                emailDownTimerUtils = new UtilsCountDownTimer(120 * 1000, 1000, loginBinding.loginEmailCodeSend);
                // The request is asynchronous, so the countdown starts without waiting for the
                // server; a failure is shown by errorToast while the timer keeps running.
                sentCodeRequest(true, loginBinding.loginEmailEt.getText().toString());
                emailDownTimerUtils.start();
            } else {
                new UtilsToast(ActivityLogin.this, "请输入正确的邮箱号").showErrorSafe(Toast.LENGTH_SHORT, Gravity.CENTER);
            }
        } else {//phone
            // The phone path mirrors the email one: validation with UtilsSystem.isMobile, focus,
            // counter reset, countdown and request.
            if (UtilsSystem.isMobile(loginBinding.loginPhoneEt.getText().toString())) {
                loginBinding.loginPhoneCodeEt.requestFocus();
                phoneErrorTimes = 0;
                phoneDownTimerUtils = new UtilsCountDownTimer(120 * 1000, 1000, loginBinding.loginPhoneCodeSend);
                sentCodeRequest(false, loginBinding.loginPhoneEt.getText().toString());
                phoneDownTimerUtils.start();
            } else {
                new UtilsToast(ActivityLogin.this, "请输入正确的手机号").showErrorSafe(Toast.LENGTH_SHORT, Gravity.CENTER);
            }
        }
    }

    //when click phone login
    private void showPhoneLoginView() {
        // Switches from the large layout to the compact one with the phone input: the big
        // background and two-button group are hidden and the id group with its checkbox is shown.
        loginBinding.loginBgSmall.setVisibility(View.VISIBLE);
        loginBinding.loginBg.setVisibility(View.GONE);
        loginBinding.onlyTwoWayGroup.setVisibility(View.GONE);
        loginBinding.loginIdGroup.setVisibility(View.VISIBLE);
        loginBinding.loginTvTitle.setText("手机号快捷登录");
        loginBinding.loginPhoneGroup.setVisibility(View.VISIBLE);
        // The clear icon is hidden when the field is empty, because the TextWatcher only updates
        // it on later edits.
        if (TextUtils.isEmpty(loginBinding.loginPhoneEt.getText())) {
            loginBinding.loginPhoneInputClear.setVisibility(View.GONE);
        }
        loginBinding.loginEmailGroup.setVisibility(View.GONE);
        // The phone icon is hidden because phone is the current way, and QQ is anchored to the
        // email icon so the bottom row closes the gap.
        loginBinding.loginBottomPhone.setVisibility(View.GONE);
        ImageView ivBottomEmail = findViewById(R.id.login_bottom_email);
        ImageView ivBottomQq = findViewById(R.id.login_bottom_qq);
        // Changes to the layout params take effect only after they are set back on the view.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) ivBottomQq.getLayoutParams();
        lp.endToStart = ivBottomEmail.getId();
        ivBottomQq.setLayoutParams(lp);
        // WeChat and email stay visible on the bottom row as the other ways to sign in.
        loginBinding.loginBottomWc.setVisibility(View.VISIBLE);
        loginBinding.loginBottomEmail.setVisibility(View.VISIBLE);
        // true tells controlOftenView that the phone icon is hidden, so a phone marker is not
        // shown.
        controlOftenView(true);
    }

    //when click email login
    private void showEmailLoginView() {
        // Same switch as showPhoneLoginView, with the email input shown and the phone input
        // hidden.
        loginBinding.loginBgSmall.setVisibility(View.VISIBLE);
        loginBinding.loginBg.setVisibility(View.GONE);
        loginBinding.onlyTwoWayGroup.setVisibility(View.GONE);
        loginBinding.loginIdGroup.setVisibility(View.VISIBLE);
        loginBinding.loginTvTitle.setText("邮箱快捷登录");
        loginBinding.loginEmailGroup.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(loginBinding.loginEmailEt.getText())) {
            loginBinding.loginEmailInputClear.setVisibility(View.GONE);
        }
        loginBinding.loginPhoneGroup.setVisibility(View.GONE);
        // In the email layout the email icon is hidden and QQ is anchored to the phone icon.
        loginBinding.loginBottomEmail.setVisibility(View.GONE);
        ImageView ivBottomPhone = findViewById(R.id.login_bottom_phone);
        ImageView ivBottomQq = findViewById(R.id.login_bottom_qq);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) ivBottomQq.getLayoutParams();
        lp.endToStart = ivBottomPhone.getId();
        ivBottomQq.setLayoutParams(lp);
        loginBinding.loginBottomWc.setVisibility(View.VISIBLE);
        loginBinding.loginBottomPhone.setVisibility(View.VISIBLE);
        // false marks the email layout, so the email marker is left hidden.
        controlOftenView(false);
    }

    //control the often login view
    private void controlOftenView(boolean phoneView) {
        // All markers are cleared first, because this runs on every layout switch and a marker
        // from the previous layout could otherwise remain.
        loginBinding.ivWechatOften.setVisibility(View.GONE);//top
        loginBinding.ivPhoneOften.setVisibility(View.GONE);//top

        loginBinding.ivBottomEmailOften.setVisibility(View.GONE);//bottom
        loginBinding.ivBottomPhoneOften.setVisibility(View.GONE);//bottom
        loginBinding.ivBottomQqOften.setVisibility(View.GONE);//bottom
        loginBinding.ivBottomWcOften.setVisibility(View.GONE);//bottom

        // With no recorded way (886) every marker stays hidden.
        if (last_login_way != 886) {
            // The email marker is shown only in the phone layout, since in the email layout the
            // email icon itself is hidden.
            if (last_login_way == 1) {
                if (phoneView)
                    loginBinding.ivBottomEmailOften.setVisibility(View.VISIBLE);      //bottom email

            } else if (last_login_way == 0) {
                // WeChat and QQ markers are shown in both compact layouts, since those icons stay
                // visible in each.
                loginBinding.ivBottomWcOften.setVisibility(View.VISIBLE);             //bottom wechat


            } else if (last_login_way == 3)
                loginBinding.ivBottomQqOften.setVisibility(View.VISIBLE);              //bottom qq

            else {
                // This branch covers way 2 (phone) and any other stored value: the phone marker
                // appears only in the email layout, where the phone icon is visible.
                if (!phoneView)
                    loginBinding.ivBottomPhoneOften.setVisibility(View.VISIBLE);      //bottom phone
            }
        }
    }

    /**
     * Prepares QQ login state: the listener and SDK instance are created once and kept, and any
     * valid session is ended so each QQ tap starts a new authorization.
     */
    private void initQQAPI() {
        if (null == mListener)
            mListener = new QQLoginListener();
        if (null == mTencent)
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // Logging out here is why qqLogin's isSessionValid check normally lets the login go ahead.
        if (mTencent.isSessionValid())
            mTencent.logout(ActivityLogin.this);
    }
    /**
     * QQ登录的认证回调
     */
    private class QQLoginListener implements IUiListener {

        /**
         * 登录成功返回的信息，包括access_token等
         */
        @Override
        public void onComplete(Object o) {
            // Receives the authorization result as a JSON object carrying openid, access_token and
            // expires_in.
            UtilLog.debug("QQ登录", "登录成功");
            JSONObject jsonObject = (JSONObject) o;
            try {
                String openID = jsonObject.getString("openid");
                String accessToken = jsonObject.getString("access_token");
                String expires = jsonObject.getString("expires_in");
                // Storing the openid and token on the SDK instance is what makes getQQToken return
                // usable credentials for UnionInfo and UserInfo later on.
                mTencent.setOpenId(openID);
                mTencent.setAccessToken(accessToken, expires);
                // The chain continues only if all three fields were read; a missing field throws
                // JSONException, which is printed and ends the QQ flow.
                getUnionId();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            // Errors and warnings are only logged, so the user sees no message and stays on this
            // screen.
            UtilLog.debug("QQ登录", "QQ登录失败：" + "code:" + uiError.errorCode
                    + "message:" + uiError.errorMessage
                    + "detail:" + uiError.errorDetail);
        }

        @Override
        public void onCancel() {
            // A cancelled login also ends the SDK session.
            mTencent.logout(ActivityLogin.this);
            UtilLog.debug("QQ登录", "取消登录");
        }

        @Override
        public void onWarning(int i) {
            UtilLog.debug("QQ登录", "警告");
        }
    }
    //获取QQ UnionId
    private void getUnionId() {
        // The flow continues from the union id to the user info and then to the server user id.
        // Failure at the first two steps is only logged.
        if (mTencent != null && mTencent.isSessionValid()) {
            // The listener continues the chain only when a union id is present; other outcomes are
            // just logged.
            IUiListener listener = new IUiListener() {
                @Override
                public void onError(UiError e) {
                    UtilLog.debug("Login", "onError");
                }

                @Override
                public void onComplete(final Object response) {
                    // A null response or a missing "unionid" key stops the flow at this point.
                    if (response != null) {
                        JSONObject jsonObject = (JSONObject) response;
                        Log.d("Login", "onComplete: " + jsonObject);
                        try {
                            String unionId = jsonObject.getString("unionid");
                            getUserInfo(unionId);
                        } catch (Exception e) {
                            UtilLog.debug("Login", "no unionid");
                        }
                    } else {
                        UtilLog.debug("Login", "no unionid");
                    }
                }

                @Override
                public void onCancel() {
                    UtilLog.debug("Login", " cancel");
                }

                @Override
                public void onWarning(int i) {
                    UtilLog.debug("Login", "warning");
                }
            };
            // The request uses the token stored in onComplete, which is why the session check
            // above comes first.
            UnionInfo unionInfo = new UnionInfo(this, mTencent.getQQToken());
            unionInfo.getUnionId(listener);
        } else {
            UtilLog.debug("Login", "please login frist!");
        }
    }

    //获取QQ用户信息
    private void getUserInfo(String unionId){
        // Fetches the QQ profile and adds its nickname and avatar URL to the server query, keyed
        // to the openid and union id.
        QQToken qqToken = mTencent.getQQToken();
        UserInfo userInfo = new UserInfo(this, qqToken);
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                JSONObject response = (JSONObject) o;
                try {
                    // figureurl_qq_2 is read as the avatar field and is sent under the same name
                    // in the query.
                    String nickname = response.getString("nickname");
                    String figureUrl = response.getString("figureurl_qq_2");
                    // The one-argument URLEncoder.encode uses the platform default charset, and
                    // encoding is needed because the nickname and URL go into a query string.
                    String nicknameUTF = URLEncoder.encode(nickname);
                    String figureUrlUTF = URLEncoder.encode(figureUrl);
                    // The query starts from the openid and union id; the encoded profile fields
                    // are appended as two more parameters.
                    String UrlParam = UtilsUrlParam.getQQLoginString(mTencent.getOpenId(), unionId);
                    UrlParam += "&figureurl_qq_2=" + figureUrlUTF + "&nickname=" + nicknameUTF;
                     // The path and base URL are passed separately and joined inside getUserId as
                     // base + path + "?" + query.
                     getUserId(UrlParam, "/Index/WapAppUser/GetAppQQUser", APPInfo.AppID.urlBase);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError uiError) {
                UtilLog.debug("QQ登录测试", "获取用户信息Error" + uiError.errorCode + "  " + uiError.errorMessage + "  " + uiError.errorDetail);
            }

            @Override
            public void onCancel() {
                UtilLog.debug("QQ登录测试", "获取用户信息onCancel");
            }

            @Override
            public void onWarning(int i) {
                UtilLog.debug("QQ登录测试", "获取用户信息onWarning");
            }
        });
    }

    //get userid
    public void getUserId(final String UrlPara, final String UrlPart, final String UrlBase) {
        // The work is handed to JobExecutor, but the request itself is enqueued with OkHttp, so
        // the task returns right away and the result arrives on an OkHttp callback thread.
        JobExecutor.getInstance().execute(new JobExecutor.Task<Object>() {

            @Override
            public Object run() {
                try {
                    // A new client with 10-second connect and 20-second read timeouts is built for
                    // each call; a timeout reaches onFailure.
                    final OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .build();

                    //创建一个请求对象
                    Request request = new Request.Builder()
                            .url(UrlBase + UrlPart + "?" + UrlPara)
                            .build();
                    UtilLog.debug("QQ登录", UrlBase + UrlPart + "?" + UrlPara);

                    //发送请求获取响应
                    client.newCall(request).enqueue(new Callback() {
                        // A network failure is shown on the main thread.
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // OkHttp callbacks do not run on the main thread, so the toast is
                            // posted through runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new UtilsToast(ActivityLogin.this, "请求超时").show(Toast.LENGTH_SHORT, Gravity.CENTER);
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {

                            try {
                                //重写的这个方法不能更新UI，需要另起线程
                                String str = response.body().string();
                                // A body that is not JSON, or a missing "code", throws
                                // JSONException, which is logged and shows the user nothing.
                                JSONObject jsonObject = new JSONObject(str);
                                // Only code 200 counts as success, and only then is registration
                                // reported as "qq". "result" holds a JSON string that is parsed a
                                // second time to read u_id.
                                if (jsonObject.getInt("code") == 200) {
                                    BDClass.regist("qq");
                                    String str2 = jsonObject.getString("result");
                                    JSONObject jsonObject1 = new JSONObject(str2);
                                    String u_id = jsonObject1.getString("u_id");
                                    // The u_id is passed to the same user-data request that
                                    // idLogin uses, so both login paths finish the same way.
                                    RetrofitOKHttp.GetUserDataHttp(RetrofitManage.getInstance().GetUserDataService(), UtilsUrlParam.newGetUserDataParam(u_id), new ILogin.GetUserDataCallBack() {
                                        @Override
                                        public void success() {
                                            UtilLog.debug("QQ登录 /Index/WapAppUser/AppUserData ", BeanUserInfo.getInstance().getU_id());
                                            new UtilsToast(ActivityLogin.this, "登录成功").show(Toast.LENGTH_SHORT, Gravity.CENTER);
                                            // lastHandle runs the pending after-login behavior and
                                            // closes the screen.
                                            lastHandle();
                                        }

                                        @Override
                                        public void overTime() {
                                            new UtilsToast(ActivityLogin.this, "网络请求超时，请检查网络").show(Toast.LENGTH_SHORT, Gravity.CENTER);

                                        }

                                        @Override
                                        public void error(String errorMsg) {
                                            if (errorMsg != null && !(errorMsg.equals("")))
                                                new UtilsToast(ActivityLogin.this, errorMsg).show(Toast.LENGTH_SHORT, Gravity.CENTER);
                                            else
                                                new UtilsToast(ActivityLogin.this, "登录失败").show(Toast.LENGTH_SHORT, Gravity.CENTER);
                                        }
                                    });
                                } else {
                                    // Any code other than 200 shows a generic failure toast on the
                                    // main thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            new UtilsToast(ActivityLogin.this, "登录失败").show(Toast.LENGTH_SHORT, Gravity.CENTER);
                                        }
                                    });
                                }
                                UtilLog.debug("QQ登录", "返回结果" + str);
                            } catch (JSONException e) {
                                UtilLog.debug("QQ登录", "返回结果 有异常！！");
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The task's return value is whatever the base Task.run gives, since the real
                // result is handled in the callbacks.
                return super.run();
            }
        });
    }

    /**
     * Final step of phone and email login: fetches user data for the u_id the server confirmed. A
     * null u_id does nothing, so the user sees no message.
     */
    private void idLogin(String u_id) {
        if (null != u_id) {
            RetrofitOKHttp.GetUserDataHttp(RetrofitManage.getInstance().GetUserDataService(), UtilsUrlParam.newGetUserDataParam(u_id), new ILogin.GetUserDataCallBack() {

                @Override
                public void success() {
                    // Both phone and email confirmation reach this callback, and each reports
                    // "phone" here before the success toast.
                    BDClass.regist("phone");
                    new UtilsToast(ActivityLogin.this, "登录成功").show(Toast.LENGTH_SHORT, Gravity.CENTER);
                    lastHandle();
                }

                @Override
                public void overTime() {
                    new UtilsToast(ActivityLogin.this, "网络请求超时，请检查网络").show(Toast.LENGTH_SHORT, Gravity.CENTER);
                }

                @Override
                public void error(String errorMsg) {
                    errorToast(errorMsg);
                }
            });
        }
    }

    //net error toast
    private void errorToast(String msg) {
        if (msg != null && !(msg.equals(""))) {
            // Host-resolution failures, or messages mentioning the API host, get a long toast
            // with network advice. Other non-empty messages are shown as-is, and null or
            // empty messages fall back to a generic text.
            if (msg.contains("No address associated with hostname") || msg.contains("api.service.example"))
                new UtilsToast(ActivityLogin.this, "当前网络质量较差，建议您检查手机网络状态，尝试重启路由器/手机或切换其他网络（如移动数据）后重新登录").show(Toast.LENGTH_LONG, Gravity.CENTER);
            else
                new UtilsToast(ActivityLogin.this, msg).show(Toast.LENGTH_SHORT, Gravity.CENTER);
        } else {
            new UtilsToast(ActivityLogin.this, "请求失败").show(Toast.LENGTH_SHORT, Gravity.CENTER);
        }
    }

    @Override
    protected void onDestroy() {
        // The screen can close while a countdown is running (on success or after too many bad
        // codes), so stopping the timers here keeps them from touching views after the activity is
        // gone.
        super.onDestroy();
        // 页面关闭时停止验证码倒计时
        if (emailDownTimerUtils != null) emailDownTimerUtils.cancel();
        if (phoneDownTimerUtils != null) phoneDownTimerUtils.cancel();
    }

    //get callback after login
    private void lastHandle() {
        // The after-login behavior runs before finish(), while this activity still exists.
        handleAfterLogin();
        finish();
    }

    //sent verification code http request
    private void sentCodeRequest(boolean isSentEmailCode, String emailOrPhone) {
        // Sends a new code. The map holds version info, device id and a 32-character nonce, plus
        // either "Email" or "phone", and is signed the same way as in verifyCodeAndLogin.
        HashMap<String, String> params = new HashMap<>();
        params.put("version_information", BeanServerInfo.getInstance().getVersion_information());
        params.put("m_id", BeanUserInfo.getInstance().getM_id());
        params.put("nonce_str", UtilsUrlParam.getRandomString(32));
        if (isSentEmailCode) {
            params.put("Email", emailOrPhone);
            // The sign is computed after the address is added, so it covers all four entries but
            // not itself.
            String sign = UtilsUrlParam.mapToMD5(params);
            params.put("sign", sign);

            // Success is ignored because the countdown started before the request; errors are
            // shown through errorToast.
            RetrofitOKHttp.SentEmailCodeHttp(RetrofitManage.getInstance().getSetCodeService(), params, new ILogin.SentCodeCallBack() {
                @Override
                public void success() {
                }

                @Override
                public void overTime() {

                }

                @Override
                public void error(String errorMsg) {
                    errorToast(errorMsg);
                }
            });
        } else {
            params.put("phone", emailOrPhone);
            String sign = UtilsUrlParam.mapToMD5(params);
            params.put("sign", sign);

            // The phone request uses the same send-code service as email, with a different method
            // and key.
            RetrofitOKHttp.SentPhoneCodeHttp(RetrofitManage.getInstance().getSetCodeService(), params, new ILogin.SentCodeCallBack() {
                @Override
                public void success() {
                }

                @Override
                public void overTime() {

                }

                @Override
                public void error(String errorMsg) {
                    errorToast(errorMsg);
                }
            });
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the QQ authorization result to the SDK, which calls mListener; without this,
        // QQLoginListener would never hear back after login.
        Tencent.onActivityResultData(requestCode, resultCode, data, mListener);
        super.onActivityResult(requestCode, resultCode, data);
    }

    //set some hints
    private void showErrorHint(boolean isEmailMethod, String msg) {
        // Counts bad code entries per method. With the counter at 0, hints 1 to 5 raise it to 5;
        // the sixth bad entry sees 5, shows the expired-code toast and closes the screen. Sending
        // a new code resets the counter.
        if (isEmailMethod) {
            if (emailErrorTimes >= 5) {
                errorToast("邮箱验证码失效，请重新获取");
                finish();
                return;
            }
            emailErrorTimes++;
            errorToast(msg);
        } else {
            if (phoneErrorTimes >= 5) {
                errorToast("手机验证码失效，请重新获取");
                finish();
                return;
            }
            phoneErrorTimes++;
            errorToast(msg);
        }

    }

    /**
     * Runs the pending behavior once: the flag is cleared only after loginSuccess is called, so if
     * loginBehavior is null the flag stays set for a later login.
     */
    public static void handleAfterLogin() {
        if (doSomethingAfterLogin) {
            if (loginBehavior != null) {
                loginBehavior.loginSuccess();
                doSomethingAfterLogin = false;
            }
        }
    }
}

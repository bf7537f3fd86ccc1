package com.jx.jzmp3converter.login;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.jx.jzmp3converter.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import jzbackend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class LoginScratchI9Test {
    private final Host host = new Host();

    String code(String who) {
        String line = BackendStub.LOG.get(BackendStub.LOG.size() - 1);
        return line.substring(line.length() - 4);
    }

    @Test
    public void scratch() throws Exception {
        BackendStub.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("userdata", 0).edit().putInt("tutorial", 0).commit();
        host.launcher();
        host.tap("rb_tab_personal");
        host.tap("mine_id_part");
        host.tap("iv_phone_long");
        ((EditText) host.find("login_phone_et")).setText("13800000001");
        host.tap("login_phone_code_send");
        ((EditText) host.find("login_phone_code_et")).setText(code("13800000001"));
        host.tap("login_id_btn");
        host.tap("dialog_fast_rightBtn");
        System.out.println("user " + BeanUserInfo.getInstance().getU_id() + " toasts " + host.toasts() + " cur " + host.current());
        System.out.println("ID SHOWN " + ((TextView) host.find("mine_id")).getText() + " shown " + host.find("mine_id").isShown());
        host.tap("mine_iv_copy_id");
        host.tap("tv_mine_setting");
        host.tap("btn_exit_login");
        System.out.println("after logout " + host.current() + " unsign " + host.find("mine_unsign_tv").isShown() + " prefs " + RuntimeEnvironment.getApplication().getSharedPreferences("userdata", 0).getAll());
        host.tap("mine_id_part");
        host.tap("login_bottom_email");
        host.tap("iv_phone_long");
        host.tap("login_bottom_email");
        ((EditText) host.find("login_email_et")).setText("a@b.cn");
        host.tap("login_email_code_send");
        ((EditText) host.find("login_email_code_et")).setText(code("a@b.cn"));
        host.tap("login_id_agree");
        host.tap("login_id_btn");
        System.out.println("user " + BeanUserInfo.getInstance().getU_id() + " toasts " + host.toasts() + " cur " + host.current());
        host.tap("tv_mine_about");
        host.tap("rl_user_logout");
        WebView web = (WebView) ((ViewGroup) host.find("ll_cancel_account")).getChildAt(0);
        System.out.println("url " + shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        host.tap("tv_delete_btn");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        host.tap("tv_delete_btn");
        host.tap("iv_delete_permission");
        host.tap("tv_delete_btn");
        host.tap("dialog_rightBtn_twoStyle");
        System.out.println("user " + BeanUserInfo.getInstance().getU_id() + " toasts " + host.toasts() + " cur " + host.current() + " LOG " + BackendStub.LOG);
    }
}

package com.jx.jzmp3converter.login;

import android.widget.EditText;

import com.jx.jzmp3converter.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jzbackend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class LoginScratchI9Test {
    private final Host host = new Host();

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
        System.out.println("LOG " + BackendStub.LOG);
        String line = BackendStub.LOG.get(BackendStub.LOG.size() - 1);
        ((EditText) host.find("login_phone_code_et")).setText(line.substring(line.length() - 4));
        host.tap("login_id_btn");
        host.tap("dialog_fast_rightBtn");
        System.out.println("user " + BeanUserInfo.getInstance().getU_id() + " toasts " + host.toasts());
    }
}

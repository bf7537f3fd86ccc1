/*
 * Exercises login from the personal tab against BackendStub. The first test logs in by phone, then
 * by e-mail after logging out, and checks the invoice page that waited for the first login, the
 * copy-id button and logout. A second test walks the code checks and the consent step, and a third
 * covers the consent links, the iv_wechat_long and login_bottom_qq ways, and a lost network. Codes
 * are read from BackendStub.LOG by code(). prefs() gives the userdata preferences that
 * AccountDeletionTest also uses.
 */
package com.jx.jzmp3converter.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.jx.jzmp3converter.Host;
import com.jx.jzmp3converter.MainActivity;
import com.jx.jzmp3converter.other.ActivityHiddenPolicy;
import com.jx.jzmp3converter.other.ActivityUserAgree;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import jzbackend.BackendStub;

/** Jobs U1 and U2: login from the personal tab by phone or e-mail code, the deferred action, copy id, log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final Host host = new Host();

    @Before
    public void start() throws Exception {
        BackendStub.start();
        prefs().edit().putInt("tutorial", 0).commit();
        // A new process: no user from an earlier test in this JVM.
        BeanUserInfo.getInstance().resetUser();
    }

    @Test
    public void aNewUserLogsInByPhoneLogsOutAndLogsInByEmail() throws Exception {
        host.launcher();
        host.tap("rb_tab_personal");
        assertTrue(host.find("mine_unsign_tv").isShown());
        // The invoice page needs a login: it waits until the login succeeds.
        host.tap("tv_mine_ticket");
        assertTrue(host.current() instanceof ActivityLogin);
        host.tap("iv_phone_long");
        type("login_phone_et", "13800000001");
        host.tap("login_phone_code_send");
        type("login_phone_code_et", code("13800000001"));
        host.tap("login_id_btn");
        // Consent was not ticked, so login first asks; the right button accepts it and the request
        // goes out.
        host.tap("dialog_fast_rightBtn");
        assertTrue(host.toasts().contains("登录成功"));
        assertTrue(host.current() instanceof MainActivity);
        String id = BeanUserInfo.getInstance().getU_id();
        assertEquals(id, text("mine_id"));
        assertEquals("13800000001", text("mine_user_name"));
        assertEquals(id, prefs().getString("user_id", null));
        // host.outside holds Intents sent out of the app; the single one is the invoice page,
        // opened with the user's token once login succeeded.
        assertEquals(1, host.outside.size());
        assertTrue(host.outside.get(0).getDataString().contains("/wc/myCenter?token="));

        host.tap("mine_iv_copyId");
        ClipboardManager clipboard = (ClipboardManager) host.current().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(id, clipboard.getText().toString());

        host.tap("tv_mine_setting");
        host.tap("btn_exit_login");
        assertTrue(host.current() instanceof MainActivity);
        assertTrue(host.find("mine_unsign_tv").isShown());
        assertNull(prefs().getString("user_id", null));
        // Logging out clears the stored id and leaves an empty, not null, in-memory id.
        assertEquals("", BeanUserInfo.getInstance().getU_id());

        host.tap("mine_id_part");
        host.tap("login_bottom_email");
        type("login_email_et", "user@mail.example");
        host.tap("login_email_code_send");
        type("login_email_code_et", code("user@mail.example"));
        // Consent is ticked by hand this time, so there is no dialog step.
        host.tap("login_id_agree");
        host.tap("login_id_btn");
        assertTrue(host.current() instanceof MainActivity);
        String emailId = BeanUserInfo.getInstance().getU_id();
        assertFalse(emailId.equals(id));
        assertEquals(emailId, text("mine_id"));
        // The deferred invoice action is not run again on the second login.
        assertEquals("the deferred action ran once", 1, host.outside.size());
    }

    @Test
    public void aWrongCodeShowsTheErrorAndTheSixthMalformedOneClosesTheScreen() throws Exception {
        host.launcher();
        host.tap("rb_tab_personal");
        host.tap("mine_id_part");
        host.tap("iv_phone_long");
        // With no number typed, tapping send does nothing.
        assertFalse("no number, no code", host.tap("login_phone_code_send"));
        type("login_phone_et", "13800000003");
        host.tap("login_phone_code_send");
        // Sending starts a 120 s countdown on the button and disables it.
        assertEquals("120s", text("login_phone_code_send"));
        assertFalse(host.find("login_phone_code_send").isEnabled());

        // A code certain to differ from the one sent: 4321 when the real code is 1234, 1234
        // otherwise.
        type("login_phone_code_et", code("13800000003").equals("1234") ? "4321" : "1234");
        host.tap("login_id_btn");
        // Declining the consent dialog sends no request, so no toast appears.
        host.tap("dialog_fast_leftBtn");
        assertTrue("no consent, no request", host.toasts().isEmpty());
        host.tap("login_id_agree");
        host.tap("login_id_btn");
        assertEquals("验证码错误", last(host.toasts()));
        assertTrue(host.current() instanceof ActivityLogin);
        assertFalse(BeanUserInfo.isSuccessLogin());

        // A two-digit code is malformed. The first five taps only warn; the sixth gives up, closes
        // the screen and leaves the user logged out.
        type("login_phone_code_et", "12");
        for (int i = 0; i < 5; i++) {
            host.tap("login_id_btn");
            assertEquals("请准确输入验证码", last(host.toasts()));
        }
        host.tap("login_id_btn");
        assertEquals("手机验证码失效，请重新获取", last(host.toasts()));
        assertTrue(host.current() instanceof MainActivity);
        assertTrue(host.find("mine_unsign_tv").isShown());
    }

    @Test
    public void theConsentLinksOpenTheirPagesAndWeChatAndQqAreNotInstalled() throws Exception {
        host.launcher();
        host.tap("rb_tab_personal");
        host.tap("mine_id_part");
        TextView agree = (TextView) host.find("only_two_way_agree");
        // The consent text's clickable spans, in order: the first opens ActivityUserAgree, the
        // second ActivityHiddenPolicy.
        ClickableSpan[] links = ((Spanned) agree.getText()).getSpans(0, agree.length(), ClickableSpan.class);
        links[0].onClick(agree);
        host.follow();
        assertTrue(host.current() instanceof ActivityUserAgree);
        host.tap("iv_common_title_back");
        links[1].onClick(agree);
        host.follow();
        assertTrue(host.current() instanceof ActivityHiddenPolicy);
        host.tap("iv_common_title_back");
        assertTrue(host.current() instanceof ActivityLogin);

        host.tap("iv_wechat_long");
        host.tap("dialog_fast_rightBtn");
        // The iv_wechat_long attempt, accepted in the consent dialog, ends in this toast and
        // leaves the consent text selected.
        assertEquals("\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef", last(host.toasts()));
        assertTrue(agree.isSelected());
        host.tap("login_bottom_qq");
        assertTrue(host.current() instanceof ActivityLogin);
        assertFalse(BeanUserInfo.isSuccessLogin());
        // Tapping login_bottom_qq stores 3 as last_login_way without logging in.
        assertEquals("QQ is the last way tried", 3, prefs().getInt("last_login_way", -1));

        // With no active network, the next iv_wechat_long tap stops at the network check.
        shadowOf((ConnectivityManager) host.current().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        host.tap("iv_wechat_long");
        assertEquals("请检查网络", last(host.toasts()));
    }

    private static String last(List<String> toasts) {
        return toasts.get(toasts.size() - 1);
    }

    private void type(String idName, String text) {
        ((EditText) host.find(idName)).setText(text);
    }

    private String text(String idName) {
        return ((TextView) host.find(idName)).getText().toString();
    }

    /** The code the backend stand-in sent to this phone or address (it writes it to its log). */
    static String code(String who) {
        // The whole log is scanned, so the latest code for this phone or address wins. The last
        // four characters of the line are taken as the code, and null is returned if none was
        // logged.
        String code = null;
        for (String line : BackendStub.LOG) {
            if (line.startsWith("code for " + who + ": ")) {
                code = line.substring(line.length() - 4);
            }
        }
        return code;
    }

    static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("userdata", 0);
    }
}

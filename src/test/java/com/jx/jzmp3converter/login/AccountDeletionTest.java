/*
 * Runs account deletion end to end. A BackendStub user is stored as logged in, and the personal
 * tab's about page leads to DeleteActivity. There the delete button stays inert until the notice
 * page has loaded and five more seconds have passed. The consent box must then be ticked and the
 * two-button dialog confirmed, after which the app returns to the personal tab logged out with
 * user_id gone from preferences.
 */
package com.jx.jzmp3converter.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.jx.jzmp3converter.Host;
import com.jx.jzmp3converter.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import jzbackend.BackendStub;

/** Job U9: account deletion from About us, back to the personal tab logged out. */
@RunWith(RobolectricTestRunner.class)
public class AccountDeletionTest {

    @Rule
    public final Host host = new Host();

    @Before
    public void start() throws Exception {
        BackendStub.start();
        String userId = BackendStub.user("13800000005", null, null);
        // The stored user_id makes the launch start logged in as that user.
        LoginTest.prefs().edit().putInt("tutorial", 0).putString("user_id", userId).commit();
    }

    @Test
    public void theUserReadsTheNoticeConfirmsAndIsDeleted() throws Exception {
        host.launcher();
        host.tap("rb_tab_personal");
        host.tap("tv_mine_about");
        host.tap("rl_user_logout");
        assertTrue(host.current() instanceof DeleteActivity);
        assertFalse("the notice is still loading", host.tap("tv_delete_btn"));
        // The web engine's part: the notice page finishes loading, then 5 s pass.
        WebView page = (WebView) ((ViewGroup) host.find("ll_cancel_account")).getChildAt(0);
        // The page's load end is reported by hand through its client, with the URL it last loaded.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        host.tap("tv_delete_btn");
        // Without the consent box ticked, the button only warns.
        assertEquals("请仔细阅读注销须知", last(host.toasts()));
        host.tap("iv_delete_permission");
        host.tap("tv_delete_btn");
        host.tap("dialog_rightBtn_twoStyle");
        assertEquals("注销成功", last(host.toasts()));
        assertTrue(host.current() instanceof MainActivity);
        assertTrue(((RadioButton) host.find("rb_tab_personal")).isChecked());
        assertTrue(host.find("mine_unsign_tv").isShown());
        // Deletion removes the stored user_id.
        assertNull(LoginTest.prefs().getString("user_id", null));
    }

    private static String last(List<String> toasts) {
        return toasts.get(toasts.size() - 1);
    }
}

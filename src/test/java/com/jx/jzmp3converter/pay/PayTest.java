package com.jx.jzmp3converter.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.jx.jzmp3converter.Host;
import com.jx.jzmp3converter.MainActivity;
import com.jx.jzmp3converter.MyApplication;
import com.jx.jzmp3converter.login.BeanUserInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jzbackend.BackendStub;

/**
 * Jobs U3 (pay screen, pay results, member-status polling) and U4 (exchange centre), from the launcher, against the
 * backend stand-in, whose billing answers unpaid. Robolectric's WebView runs no JavaScript, so where the served page
 * would call appcall.postMessage (from its pay buttons), the test calls the JS interface object that the screen
 * registered, on a background thread as WebView does; where the user would follow a link, the test hands the link of
 * the served page to the screen's WebViewClient as WebView does.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private static final String USER_DATA = "/Index/WapAppUser/AppUserData";
    private static final String MEMBER_STATUS = "/Index/BugHole/loadAppMemberStatus";
    @Rule
    public final Host host = new Host();

    @Before
    public void backend() throws Exception {
        BackendStub.start();
        BeanUserInfo.getInstance().resetUser();  // the app's statics outlive a test: a new user starts logged out
        RuntimeEnvironment.getApplication().getSharedPreferences("userdata", 0).edit().putInt("tutorial", 0).commit();
    }

    @After
    public void reset() {
        BackendStub.override(USER_DATA, null);
        BackendStub.override(MEMBER_STATUS, null);
        MyApplication.getInstance().endCheck();
        BeanUserInfo.getInstance().resetUser();
    }

    @Test
    public void aLoggedInUserPicksAPlanSeesTheUnpaidResultAndStaysANonMember() throws Exception {
        String uId = openPayScreen("13800000101", false);
        WebView payWeb = (WebView) host.find("pay_web");
        List<String> plans = plans(page(payWeb));
        assertEquals(3, plans.size());

        int orders = orders();
        post(payWeb, "zfb", plans.get(1));
        assertEquals("the order of the picked plan", orders + 1, orders());
        assertTrue(last(BackendStub.LOG).contains("p_type=2"));
        assertEquals("支付失败", last(host.toasts()));
        // The polling is bound and posts its foreground notification on a channel that exists.
        assertNotNull(MyApplication.getInstance().getBugHoleBinder());
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertNotNull(notifications.getNotificationChannel(notification.getChannelId()));

        post(payWeb, "wx", plans.get(0));
        assertEquals("您还未安装微信客户端", last(host.toasts()));
        assertEquals("no WeChat order", orders + 1, orders());

        host.tap("iv_common_title_back");
        assertTrue(host.current() instanceof MainActivity);
        assertEquals("开通会员权益", text("tv_vip_banner_title"));
        assertEquals(uId, BeanUserInfo.getInstance().getU_id());
        assertFalse(BeanUserInfo.isVIP());
    }

    @Test
    public void whenTheStandInAnswersPaidThePollingShowsTheMemberBanner() throws Exception {
        String uId = openPayScreen("13800000102", true);
        WebView payWeb = (WebView) host.find("pay_web");
        post(payWeb, "zfb", plans(page(payWeb)).get(1));
        host.tap("iv_common_title_back");
        assertEquals("开通会员权益", text("tv_vip_banner_title"));

        // Only here: the payment lands on the stand-in's side.
        paid(uId, "2");
        BackendStub.override(MEMBER_STATUS, p -> "{\"code\":200,\"is_update\":\"1\"}");
        for (int i = 0; i < 5 && !BeanUserInfo.isVIP(); i++) {
            host.follow();
        }
        assertTrue(BeanUserInfo.isVIP());
        assertEquals("已享全部专属特权", text("tv_vip_banner_title"));
        assertEquals("2026/12/31到期", text("tv_vip_banner_content"));
        assertEquals("会员续费", text("tv_vip_pay_btn"));
    }

    @Test
    public void theExchangeCentreOpensItsPageAfterLoginAndRoutesItsLinks() throws Exception {
        host.launcher();
        host.tap("rb_tab_personal");
        host.tap("tv_mine_exchange");
        logIn("13800000103");
        assertTrue("the deferred action opens the exchange centre", host.current() instanceof ExchangeActivity);
        assertEquals("兑换中心", text("tv_common_title"));
        WebView ecWeb = (WebView) host.find("ec_web");
        String page = page(ecWeb);
        assertTrue(shadowOf(ecWeb).getLastLoadedUrl().contains("/wc/ExchangeCode?token="));
        assertTrue(page.contains("请输入兑换码"));

        Activity exchange = host.current();
        assertFalse(shadowOf(ecWeb).getWebViewClient().shouldOverrideUrlLoading(ecWeb, shadowOf(ecWeb).getLastLoadedUrl() + "&code=X"));
        Matcher store = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        assertTrue(store.find());
        assertTrue(shadowOf(ecWeb).getWebViewClient().shouldOverrideUrlLoading(ecWeb, store.group(1)));
        assertEquals(ActivityNewPay.class.getName(), shadowOf(exchange).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(ecWeb).getWebViewClient().shouldOverrideUrlLoading(ecWeb, "https://www.example.org/help"));
        Intent browser = shadowOf(exchange).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());

        // After an exchange the page posts to the app: the screen closes and the polling updates the user.
        int toasts = host.toasts().size();
        Object bridge = shadowOf(ecWeb).getJavascriptInterface("appcall");
        Thread thread = new Thread(() -> call(bridge, "{\"exchange\":\"ok\"}"));
        thread.start();
        thread.join();
        host.follow();
        assertTrue(host.current() instanceof MainActivity);
        assertEquals("no toast from the bridge", toasts, host.toasts().size());
        assertNotNull(MyApplication.getInstance().getBugHoleBinder());
    }

    @Test
    public void aPermanentMemberNeedsNoExchangeAndNoPayScreen() throws Exception {
        String uId = BackendStub.user("13800000104", null, null);
        paid(uId, "3");
        host.launcher();
        host.tap("rb_tab_personal");
        host.tap("mine_id_part");
        logIn("13800000104");
        assertTrue(BeanUserInfo.isForeverVip());
        host.tap("tv_mine_exchange");
        assertEquals("账号类型已是永久会员，无需使用兑换", last(host.toasts()));
        host.tap("mine_iv_pay_bg");
        assertFalse(host.started(ExchangeActivity.class));
        assertFalse(host.started(ActivityNewPay.class));
    }

    /** From the launcher: personal tab, log in with a phone code and the pay entry, or the other way round (the pay
     * screen sends a logged-out user to log in and opens after it); returns the user id. */
    private String openPayScreen(String phone, boolean payEntryFirst) throws Exception {
        host.launcher();
        host.tap("rb_tab_personal");
        host.tap(payEntryFirst ? "mine_iv_pay_bg" : "mine_id_part");
        logIn(phone);
        if (!payEntryFirst) {
            host.tap("mine_iv_pay_bg");
        }
        assertTrue(host.current() instanceof ActivityNewPay);
        assertEquals("开通会员", text("tv_common_title"));
        return BeanUserInfo.getInstance().getU_id();
    }

    /** On the login screen: phone login with the code that the stand-in logged, consent in the dialog. */
    private void logIn(String phone) throws Exception {
        host.tap("iv_phone_long");
        ((EditText) host.find("login_phone_et")).setText(phone);
        host.tap("login_phone_code_send");
        String line = last(BackendStub.LOG);
        assertTrue(line, line.startsWith("code for " + phone));
        ((EditText) host.find("login_phone_code_et")).setText(line.substring(line.length() - 4));
        host.tap("login_id_btn");
        host.tap("dialog_fast_rightBtn");
        assertEquals("登录成功", last(host.toasts()));
    }

    /** The stand-in's user data for this user becomes a member's (p_type "3" permanent), valid until 2026-12-31. */
    private static void paid(String uId, String pType) {
        BackendStub.override(USER_DATA, p -> BackendStub.reply(200, "获取成功", BackendStub.map("u_id", uId, "app_u_id", "A" + uId,
                "u_name", uId, "head_portrait", "", "permissions", "1", "p_type", pType, "package_validity", "2026-12-31", "cards", "")));
    }

    /** What the page's pay button does for the checked plan: appcall.postMessage({pay_way, url_para}). */
    private void post(WebView web, String payWay, String plan) throws Exception {
        String message = new JSONObject().put("pay_way", payWay).put("url_para", plan + "&pay_type=" + payWay).toString();
        Object bridge = shadowOf(web).getJavascriptInterface("appcall");
        Thread thread = new Thread(() -> call(bridge, message));
        thread.start();
        thread.join();
        host.follow();
    }

    private static void call(Object bridge, String message) {
        try {
            bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, message);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The page the WebView loaded, as served. */
    private static String page(WebView web) throws Exception {
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** The AppPay query of each plan of the store page, in order. */
    private static List<String> plans(String page) {
        List<String> plans = new ArrayList<>();
        Matcher matcher = Pattern.compile("name=\"plan\"[^>]*value=\"([^\"]+)\"").matcher(page);
        while (matcher.find()) {
            plans.add(matcher.group(1).replace("&amp;", "&"));
        }
        return plans;
    }

    private static int orders() {
        return (int) new ArrayList<>(BackendStub.LOG).stream().filter(line -> line.startsWith("order ")).count();
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    private static String last(List<String> list) {
        return list.get(list.size() - 1);
    }
}

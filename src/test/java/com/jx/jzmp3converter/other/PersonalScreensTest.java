/*
 * Robolectric tests of the screens reached from the main screen's personal tab, driven through the
 * Host rule against the backend stub. Because the WebView loads nothing, load() takes the URL a
 * screen last loaded, fetches it over HTTP with get(), and feeds the screen's WebViewClient the
 * started, error and finished callbacks. This lets loading and no-network views react as they
 * would to a real page. prefs() is the shared "userdata" store that the other two test classes
 * also use to set the user before launching. end() removes the two endpoint overrides tests may
 * install.
 */
package com.jx.jzmp3converter.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jx.jzmp3converter.APPInfo;
import com.jx.jzmp3converter.Host;
import com.jx.jzmp3converter.login.BeanUserInfo;
import com.jx.jzmp3converter.MainActivity;
import com.jx.jzmp3converter.fragment.FragmentPerson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import jzbackend.BackendStub;

/**
 * Jobs U5 to U8: customer service, help centre, about and settings, share, QQ group, invoice and rating, from the
 * personal tab. Robolectric's WebView loads nothing: load() does the engine's part against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalScreensTest {

    @Rule
    public final Host host = new Host();

    @Before
    public void start() throws Exception {
        BackendStub.start();
        // A new process: no user in memory from an earlier test.
        BeanUserInfo.getInstance().resetUser();
        // commit() so the value is written before launcher() reads it.
        prefs().edit().putInt("tutorial", 0).commit();
    }

    @After
    public void end() {
        // Null drops an installed reply, so an empty help list or a member profile does not reach
        // the next test.
        BackendStub.override("/Index/CommonProblem/list", null);
        BackendStub.override("/Index/WapAppUser/AppUserData", null);
    }

    @Test
    public void customerServiceOpensTheSignedPageOfTheBackend() throws Exception {
        personalTab();
        host.tap("tv_mine_service");
        assertTrue(host.current() instanceof ActivityWebView);
        assertEquals("联系客服", text("tv_common_title"));
        assertFalse(host.find("iv_common_title_kefu").isShown());
        WebView web = web();
        String url = shadowOf(web).getLastLoadedUrl();
        // A guest URL has an empty exp, a sign of 32 upper-case hex digits somewhere after
        // frompos, and the guest label as the last parameter.
        assertTrue(url, url.startsWith(APPInfo.AppID.urlBase + "/Index/UserLogin/CustomJump?exp=&frompos=android_button&"));
        assertTrue(url, url.matches(".*&sign=[0-9A-F]{32}&.*&vip=游客"));
        // After load() reports the page finished, the loading and no-network views must both be
        // hidden.
        assertTrue(load(web).contains("您好，游客"));
        assertFalse(host.find("webview_loading").isShown());
        assertFalse(host.find("webview_no_net").isShown());

        // A link for an app the host does not have leaves the page as it is.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/chat"));
        assertTrue(host.current() instanceof ActivityWebView);
    }

    @Test
    public void aPhotoInputGetsTheCameraShotAndACancelLeavesNoEmptyPhoto() throws Exception {
        List<Uri> rows = new ArrayList<>();
        // A fake MediaStore: insert appends a row and returns its Uri with id equal to the new
        // count (the first is 1), and delete removes a matching Uri, returning 1 or 0. This lets
        // the test count the photo rows the page made for the camera.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Host.EmptyProvider() {
            @Override
            public Uri insert(Uri uri, ContentValues values) {
                rows.add(ContentUris.withAppendedId(uri, rows.size() + 1));
                return rows.get(rows.size() - 1);
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return rows.remove(uri) ? 1 : 0;
            }
        });
        personalTab();
        host.tap("tv_mine_service");
        // The camera app answers with an intent that carries no URI: the shot went to the row made for it.
        Uri[] shot = choosePhoto(Activity.RESULT_OK, new Intent());
        assertEquals(1, rows.size());
        assertEquals(rows.get(0), shot[0]);
        assertEquals(null, choosePhoto(Activity.RESULT_CANCELED, null));
        assertEquals(1, rows.size());
    }

    /** The page's photo input asks for a file; the chooser (with the camera) answers with this result. */
    private Uri[] choosePhoto(int resultCode, Intent data) {
        // A one-slot array, because the lambda cannot assign a local; it holds whatever the screen
        // passes back to the page's callback.
        Uri[][] given = new Uri[1][];
        shadowOf(web()).getWebChromeClient().onShowFileChooser(web(), value -> given[0] = value, new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            }
        });
        // The chooser the screen started for the page is answered as if the user had picked or
        // cancelled. Idling the main looper runs any work the screen posted before the callback
        // value is read.
        Intent chooser = shadowOf(host.current()).getNextStartedActivityForResult().intent;
        shadowOf(host.current()).receiveResult(chooser, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
        return given[0];
    }

    @Test
    public void aMembersCustomerServicePageKnowsTheMembership() throws Exception {
        String userId = BackendStub.user("13800000012", null, null);
        // The membership's validity goes into exp, and the member label ends the URL and appears
        // in the fetched greeting.
        BackendStub.override("/Index/WapAppUser/AppUserData", p -> BackendStub.reply(200, "获取成功",
                BackendStub.map("u_id", userId, "u_name", userId, "permissions", "1", "p_type", "1", "package_validity", "2099-01-01")));
        prefs().edit().putString("user_id", userId).commit();
        personalTab();
        host.tap("tv_mine_service");
        String url = shadowOf(web()).getLastLoadedUrl();
        assertTrue(url, url.contains("?exp=2099-01-01&") && url.endsWith("&vip=普通会员"));
        assertTrue(load(web()).contains("您好，普通会员"));
    }

    @Test
    public void customerServiceWithoutTheBackendShowsTheNoNetworkView() throws Exception {
        personalTab();
        // The stub stops after the tab is open but before the service page, so load() gets an
        // IOException, reports ERROR_CONNECT and returns null, and the screen shows its no-network
        // view.
        BackendStub.stop();
        host.tap("tv_mine_service");
        assertEquals(null, load(web()));
        assertTrue(host.find("webview_no_net").isShown());
        assertEquals("无法连接到网络", text("tv_no_net"));
    }

    @Test
    public void theHelpCentreListsBothGroupsAndOpensAnArticle() throws Exception {
        personalTab();
        host.tap("tv_mine_help");
        assertTrue(host.current() instanceof ActivityTutorialTitle);
        // rows() reads only laid-out children and gives an empty list while a list is hidden, so
        // these checks also show that both lists are visible.
        assertEquals("[如何转换音频格式, 如何合并多段音频, 如何给音频混音, 如何从视频中提取音频]", rows("help_use_list").toString());
        assertEquals("[转换后的文件保存在哪里, 为什么音乐库里找不到下载的音乐, 如何把音频设为手机铃声]", rows("help_often_list").toString());
        assertFalse(host.find("loading").isShown());
        RecyclerView often = (RecyclerView) host.find("help_often_list");
        // The third common question opens the article screen titled with that question.
        often.getChildAt(2).performClick();
        host.follow();
        assertTrue(host.current() instanceof ActivityWebView);
        assertEquals("如何把音频设为手机铃声", text("tv_common_title"));
        assertTrue(load(web()).contains("选择设为铃声、通知音或闹钟"));
    }

    @Test
    public void anEmptyHelpListSaysThereIsNothingToLoad() throws Exception {
        // An empty list from the backend reuses the no-network layout with its own message and
        // hides the content.
        BackendStub.override("/Index/CommonProblem/list", p -> BackendStub.reply(200, "获取成功", new ArrayList<>()));
        personalTab();
        host.tap("tv_mine_help");
        assertTrue(host.find("no_network_layout").isShown());
        assertEquals("暂无可加载的教程", text("tv_no_net"));
        assertFalse(host.find("sc_content").isShown());
    }

    @Test
    public void aboutUsAndSettings() throws Exception {
        personalTab();
        host.tap("tv_mine_about");
        assertTrue(host.current() instanceof ActivityAboutUs);
        assertEquals("版本2.1.3", text("tv_mine_app_version"));
        assertFalse("a guest has no account to cancel", host.find("rl_user_logout").isShown());
        host.tap("rl_check_update");
        // With the stub's usual update reply, the manual check shows no dialog.
        assertTrue("this is the latest version", host.dialogs().isEmpty());
        Spanned links = (Spanned) ((TextView) host.find("tv_mine_agreement")).getText();
        // getSpans returns the clickable spans overlapping characters 7 to 13 of the agreement
        // text; the first one must open the policy screen.
        links.getSpans(7, 13, ClickableSpan.class)[0].onClick(host.find("tv_mine_agreement"));
        host.follow();
        assertTrue(host.current() instanceof ActivityHiddenPolicy);
        host.current().finish();
        host.follow();
        host.tap("iv_common_title_back");
        assertTrue(host.current() instanceof MainActivity);

        // A 3 MiB file (3 × 1024 × 1024 bytes) in the cache's merge folder makes the size label
        // start with "3."; cleaning must delete it, show 0.00MB and toast.
        File temp = new File(host.current().getCacheDir(), "merge/part.mp3");
        temp.getParentFile().mkdirs();
        Files.write(temp.toPath(), new byte[3 * 1024 * 1024]);
        host.tap("tv_mine_setting");
        assertTrue(host.current() instanceof ActivitySetting);
        assertFalse("the floating-window switch does nothing, so it is not offered", host.find("switch_float").isShown());
        assertFalse("a guest cannot log out", host.find("btn_exit_login").isShown());
        assertTrue(text("tv_clear").startsWith("3."));
        host.tap("tv_clean");
        assertEquals("0.00MB", text("tv_clear"));
        assertFalse(temp.exists());
        assertTrue(host.toasts().contains("清理完成"));
    }

    @Test
    public void shareTheAppByWeChatQqOrLink() throws Exception {
        personalTab();
        host.tap("tv_mine_share");
        host.tap("share_wc_group");
        assertTrue("the dialog closes before sharing", host.dialogs().isEmpty());
        // The toast count is taken here, so the check below proves that exactly one new toast
        // follows the share attempt.
        int toasts = host.toasts().size();
        host.tap("tv_mine_share");
        host.tap("share_wc");
        assertEquals("the WeChat SDK reports WeChat missing each time", toasts + 1, host.toasts().size());
        host.tap("tv_mine_share");
        host.tap("share_qq");
        assertTrue(host.toasts().contains("QQ未安装，请安装后重试"));
        host.tap("tv_mine_share");
        host.tap("share_link");
        // Sharing by link copies the text to the clipboard and starts no outside intent.
        ClipboardManager clipboard = (ClipboardManager) host.current().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("【金舟MP3转换器APP-自由转换，给你想要的音乐，下载地址：https://www.app-vendor.example/mp3converterapp】",
                clipboard.getText().toString());
        assertTrue(host.toasts().contains("已复制到剪切板"));
        assertTrue(host.outside.isEmpty());
    }

    @Test
    public void aCancelledQqShareIsNotReportedAsShared() throws Exception {
        personalTab();
        Object fragment = ((MainActivity) host.current()).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentPerson).findFirst().get();
        // The listener is a non-static inner class, so its constructor takes the enclosing
        // FragmentPerson; it is not public, so it is made accessible first. Its cancel must give
        // the cancel toast.
        Class<?> type = Class.forName(FragmentPerson.class.getName() + "$QQShareListener");
        java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor(FragmentPerson.class);
        constructor.setAccessible(true);
        ((com.tencent.tauth.IUiListener) constructor.newInstance(fragment)).onCancel();
        assertEquals("取消分享", host.toasts().get(host.toasts().size() - 1));
    }

    @Test
    public void theQqGroupNeedsQqAndRatingOpensTheMarket() throws Exception {
        personalTab();
        // The host has no app for the QQ link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        host.tap("tv_mine_qq2");
        assertTrue(host.toasts().contains("您的手机没有安装QQ或安装的版本不支持"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        host.tap("tv_mine_good");
        Intent market = host.outside.get(host.outside.size() - 1);
        assertEquals("market://details?id=com.jx.jzmp3converter", market.getDataString());
    }

    @Test
    public void aLoggedInUserGetsTheInvoicePageInTheBrowser() throws Exception {
        // A stored user id makes the app load that stub user, and the invoice page goes to the
        // browser. The test fetches the same address itself to confirm the stub serves the page.
        prefs().edit().putString("user_id", BackendStub.user("13800000011", null, null)).commit();
        personalTab();
        host.tap("tv_mine_ticket");
        Intent browser = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(get(browser.getDataString()).contains("发票报销"));
    }

    private void personalTab() throws Exception {
        host.launcher();
        host.tap("rb_tab_personal");
    }

    private WebView web() {
        // The screen adds its WebView as the first child of the ll_policy container.
        return (WebView) ((ViewGroup) host.find("ll_policy")).getChildAt(0);
    }

    private String text(String idName) {
        return ((TextView) host.find(idName)).getText().toString();
    }

    private java.util.List<String> rows(String idName) {
        RecyclerView list = (RecyclerView) host.find(idName);
        java.util.List<String> titles = new ArrayList<>();
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(com.jx.jzmp3converter.R.id.tv_tutorial_title)).getText().toString());
        }
        return titles;
    }

    /**
     * What the WebView engine does with the page it was given: it fetches it and reports to the screen's client
     * (started, an error if it cannot connect, finished). Returns the page, or null when it could not be fetched.
     */
    static String load(WebView web) throws Exception {
        String url = shadowOf(web).getLastLoadedUrl();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The order matches an engine: started first, the error only when the fetch fails, and
        // finished always. This way the screen hides its loading view in both cases, and a failure
        // leaves the no-network view up.
        client.onPageStarted(web, url, null);
        String page = null;
        try {
            page = get(url);
        } catch (IOException e) {
            client.onReceivedError(web, WebViewClient.ERROR_CONNECT, e.toString(), url);
        }
        client.onPageFinished(web, url);
        return page;
    }

    static String get(String url) throws Exception {
        // Spaces become %20 first because the URI constructor rejects them; toASCIIString then
        // percent-encodes non-ASCII query text, such as the member label. A refused connection or
        // an error status throws an IOException, which load() turns into ERROR_CONNECT.
        HttpURLConnection connection = (HttpURLConnection) new URL(new URI(url.replace(" ", "%20")).toASCIIString()).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; "userdata" is the file the app keeps its user id, open count and
        // folders in.
        return RuntimeEnvironment.getApplication().getSharedPreferences("userdata", 0);
    }
}

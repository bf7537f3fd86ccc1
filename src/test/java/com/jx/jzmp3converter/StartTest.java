/*
 * Drives the start screens through Host against BackendStub on loopback. It checks which activity
 * ends up current, the "tutorial" and "user_id" entries in the "userdata" preferences, and the
 * toasts shown. The backend starts before each test, and reset restores the product message a test
 * may change, because that field is static. Offline cases clear the active network through the
 * ConnectivityManager shadow before the launch.
 */
package com.jx.jzmp3converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Timer;
import java.util.TimerTask;

import jzbackend.BackendStub;

import com.jx.jzmp3converter.login.BeanUserInfo;

/** Jobs S1 and S2: the launcher's start path and the older start flow, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final Host host = new Host();

    @Before
    public void backend() throws Exception {
        BackendStub.start();
    }

    @After
    public void reset() {
        // Without this, the blocking message set by one test would reach every later test in the
        // same JVM.
        BackendStub.productMessage = "请求成功";
    }

    @Test
    public void agreeingOpensTheHomeTabAfterTheProductRequest() throws Exception {
        Activity splash = host.launcher();
        assertTrue(splash instanceof NewFirstStartActivity);
        // Fresh preferences have no "tutorial" entry, and that is when the agreement comes up.
        assertNotNull("the first-run agreement shows over the splash", host.find("btn_start_certain"));
        host.tap("btn_start_certain");
        assertTrue(host.current() instanceof MainActivity);
        for (String tile : new String[]{"main_format_change", "main_audio_merge", "main_audio_mix", "main_video_collect", "banner"}) {
            assertTrue(tile, host.find(tile).isShown());
        }
        // "tutorial" is read with a default of 1, so 0 shows the app stored the value after the
        // product answer.
        assertEquals("the product answer was taken", 0, prefs().getInt("tutorial", 1));
    }

    @Test
    public void cancellingTheAgreementClosesTheApp() throws Exception {
        host.launcher();
        host.tap("btn_start_cancel");
        assertTrue(host.current() instanceof NewFirstStartActivity);
        // Cancelling leaves the splash current but finishing, and "tutorial" is never written.
        assertTrue(host.current().isFinishing());
        assertEquals(1, prefs().getInt("tutorial", 1));
    }

    @Test
    public void aBlockedVersionClosesTheApp() throws Exception {
        // A product answer with this message must close the app and show the message as a toast.
        BackendStub.productMessage = "未设置的版本信息";
        host.launcher();
        host.tap("btn_start_certain");
        assertTrue(host.current() instanceof NewFirstStartActivity);
        assertTrue(host.current().isFinishing());
        assertTrue(host.toasts().contains("未设置的版本信息"));
    }

    @Test
    public void withoutTheBackendTheErrorShowsAndHomeStillOpens() throws Exception {
        BackendStub.stop();
        host.launcher();
        host.tap("btn_start_certain");
        // The expected text names the port from the jz.backend.port system property; if that
        // property is unset, Integer.getInteger gives null and the text ends in "null".
        assertTrue(host.toasts().toString(), host.toasts().contains("Failed to connect to /127.0.0.1:" + Integer.getInteger("jz.backend.port")));
        assertTrue(host.current() instanceof MainActivity);
    }

    @Test
    public void aStoredUserIsLoadedAtStart() throws Exception {
        String userId = BackendStub.user("13800000000", null, null);
        // "tutorial" 0 skips the agreement, so the launch goes through without a tap.
        prefs().edit().putInt("tutorial", 0).putString("user_id", userId).commit();
        host.launcher();
        assertTrue(host.current() instanceof MainActivity);
        // The user info singleton must hold the id the backend returned for the stored user.
        assertEquals(userId, BeanUserInfo.getInstance().getU_id());
        assertEquals(userId, prefs().getString("user_id", null));
    }

    @Test
    public void offlineAStoredUserIsKeptForTheNextStart() throws Exception {
        String userId = BackendStub.user("13800000031", null, null);
        prefs().edit().putInt("tutorial", 0).putString("user_id", userId).commit();
        offline();
        host.launcher();
        assertTrue(host.current() instanceof MainActivity);
        // With no network the stored id must stay, so the next start can load it.
        assertEquals(userId, prefs().getString("user_id", null));
    }

    @Test
    public void theOlderFlowGoesThroughWelcomeToHome() throws Exception {
        // Opened by intent, because the launcher starts the newer splash.
        Activity first = host.open(new Intent(RuntimeEnvironment.getApplication(), FirstStartActivity.class));
        host.tap("btn_start_certain");
        assertTrue(host.current() instanceof MainActivity);
        assertTrue(host.started(WelcomeActivity.class));
        // Reads the activity's private "timer" field by reflection.
        Timer poll = ReflectionHelpers.getField(first, "timer");
        // Timer.schedule throws IllegalStateException once the timer is cancelled, so this proves
        // the screen stopped its poll when it ended.
        assertThrows("the reply poll ended with the screen", IllegalStateException.class, () -> poll.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void offlineTheOlderFlowKeepsTheStoredUser() throws Exception {
        String userId = BackendStub.user("13800000032", null, null);
        prefs().edit().putInt("tutorial", 0).putString("user_id", userId).commit();
        offline();
        host.open(new Intent(RuntimeEnvironment.getApplication(), FirstStartActivity.class));
        // No tap is made here: with "tutorial" 0 the older flow reaches home on its own.
        assertTrue(host.current() instanceof MainActivity);
        assertTrue(host.started(WelcomeActivity.class));
        assertEquals(userId, prefs().getString("user_id", null));
    }

    private static void offline() {
        // A null active network makes the app's connectivity checks see no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE, the mode StartApp uses for the same file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("userdata", 0);
    }
}

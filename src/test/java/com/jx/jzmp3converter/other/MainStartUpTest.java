/*
 * Robolectric tests of what the main screen does by itself when it starts: it seeds the
 * music-library table, checks for updates, invites a member to review, and handles back presses.
 * Each test starts the backend stub, clears the in-memory user and the library table, and sets
 * "tutorial" to 0 before launching through the Host rule. Results are read from the database, from
 * the shared "userdata" preferences, and from Host's record of outside intents, dialogs and
 * toasts. end() clears the two endpoint overrides the tests install, so later tests get the stub's
 * usual replies.
 */
package com.jx.jzmp3converter.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.jx.jzmp3converter.Host;
import com.jx.jzmp3converter.login.BeanUserInfo;
import com.jx.jzmp3converter.MainActivity;
import com.jx.jzmp3converter.database.AudioDatabase;
import com.jx.jzmp3converter.database.bean.MusicInfoBean;
import com.jx.jzmp3converter.utils.audio.AppAudioPath;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import jzbackend.BackendStub;

/** Job S3: the main screen's own start-up work: library rows, update check, review invitation, back twice to leave. */
@RunWith(RobolectricTestRunner.class)
public class MainStartUpTest {

    @Rule
    public final Host host = new Host();
    /**
     * The same "userdata" preferences the app reads, so a value committed here is what the
     * launched screen sees.
     */
    private final SharedPreferences prefs = PersonalScreensTest.prefs();

    @Before
    public void start() throws Exception {
        BackendStub.start();
        // A new process: no user in memory from an earlier test.
        BeanUserInfo.getInstance().resetUser();
        // A fresh install: the database (one helper for the whole run) has no library rows yet.
        AudioDatabase.getInstance(RuntimeEnvironment.getApplication()).getMusicLibDao().deleteAll();
        // commit() rather than apply(), so the value is on disk before launcher() reads it.
        prefs.edit().putInt("tutorial", 0).commit();
    }

    @After
    public void end() {
        // A null handler drops the reply a test installed, so a newer-version answer or a member
        // profile does not reach the next test.
        BackendStub.override("/apiv2/app/check", null);
        BackendStub.override("/Index/WapAppUser/AppUserData", null);
    }

    @Test
    public void theTwelveLibraryRowsAreSeededWithTheirLogos() throws Exception {
        host.launcher();
        List<MusicInfoBean> rows = PathSettingsTest.library();
        // The rows can appear after launcher() returns, so this re-reads up to 100 times, 100 ms
        // apart (about ten seconds), and stops as soon as twelve exist; if they never do, the
        // count assert below reports the last size.
        for (int i = 0; i < 100 && rows.size() < 12; i++) {
            Thread.sleep(100);
            rows = PathSettingsTest.library();
        }
        assertEquals(12, rows.size());
        // Rows come back with consecutive ids and sorts: index 0 has id 9 and sort 1, index 11 has
        // id 20 and sort 12, and every row holds non-empty logo bytes.
        for (int i = 0; i < 12; i++) {
            assertEquals(9 + i, rows.get(i).getId());
            assertEquals(1 + i, rows.get(i).getSort());
            assertTrue(rows.get(i).getMusicImg().length > 0);
        }
        assertEquals("喜马拉雅下载的音乐", rows.get(11).getMusicName());
        // Index 10 stores two folders in one path field, joined by a comma.
        assertEquals(AppAudioPath.viperMusicPath + "," + AppAudioPath.viperPath2, rows.get(10).getMusicPath());
    }

    @Test
    public void aNewerVersionIsOfferedForDownload() throws Exception {
        // A non-forced newer version; the dialog shows it with a "V" prefix.
        BackendStub.override("/apiv2/app/check", p -> "{\"code\":0,\"data\":{\"buildHaveNewVersion\":true,\"buildVersion\":\"2.2.0\","
                + "\"buildUpdateDescription\":\"新功能\",\"downloadURL\":\"http://127.0.0.1/app.apk\",\"needForceUpdate\":false}}");
        host.launcher();
        assertEquals("V2.2.0", text("tv_upgrade_app_version"));
        assertEquals("新功能", text("tv_upgrade_content"));
        // Confirming sends the download address out as the first recorded outside intent and
        // closes the dialog.
        host.tap("btn_upgrade_certain");
        assertEquals("http://127.0.0.1/app.apk", host.outside.get(0).getDataString());
        assertTrue(host.dialogs().isEmpty());
    }

    @Test
    public void aMemberIsInvitedToReviewOnTheThirdOpen() throws Exception {
        String userId = BackendStub.user("13800000021", null, null);
        BackendStub.override("/Index/WapAppUser/AppUserData", p -> BackendStub.reply(200, "获取成功", BackendStub.map("u_id", userId,
                "app_u_id", "A" + userId, "u_name", userId, "head_portrait", "", "permissions", "1", "p_type", "1",
                "package_validity", "2030-01-31", "cards", "")));
        // Two earlier opens are stored, so this launch counts the third and shows the invitation;
        // cancelling it sets the count back to 0, stores is_go_good as false and records a
        // positive interval_Time.
        prefs.edit().putString("user_id", userId).putInt("open_times", 2).commit();
        host.launcher();
        assertEquals(3, prefs.getInt("open_times", 0));
        host.tap("btn_please_cancel");
        assertTrue(host.dialogs().isEmpty());
        assertEquals(0, prefs.getInt("open_times", -1));
        assertFalse(prefs.getBoolean("is_go_good", true));
        assertTrue(prefs.getLong("interval_Time", 0) > 0);
    }

    @Test
    public void backTwiceLeavesForTheHomeScreen() throws Exception {
        host.launcher();
        // A single press only shows the toast and sends nothing outside; follow() lets the posted
        // work run first.
        host.current().onBackPressed();
        host.follow();
        assertTrue(host.toasts().contains("再按一次退出本程序"));
        assertTrue(host.outside.isEmpty());
        // A user presses twice within two seconds.
        host.current().onBackPressed();
        host.current().onBackPressed();
        host.follow();
        // The second press of the pair sends one HOME-category intent, and the main screen remains
        // the current activity.
        assertEquals(1, host.outside.size());
        assertTrue(host.outside.get(0).hasCategory(Intent.CATEGORY_HOME));
        assertTrue(host.current() instanceof MainActivity);
    }

    private String text(String idName) {
        return ((TextView) host.find(idName)).getText().toString();
    }
}

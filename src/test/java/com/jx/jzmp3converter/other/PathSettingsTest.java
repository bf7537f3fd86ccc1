/*
 * Robolectric tests of the two screens that set music-library folders. The newer screen, reached
 * from the main screen through the personal tab and settings, lists the twelve library rows from
 * the database. A picked folder is written into a row with its isSet flag, and a reset takes
 * default paths from the backend stub. The older SetPathActivity keeps its folder in the
 * "userdata" preferences instead. choose() plays the system tree picker by answering the screen's
 * last outside intent with an external-storage tree Uri. library() is static so that
 * MainStartUpTest can read the table the same way.
 */
package com.jx.jzmp3converter.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jx.jzmp3converter.Host;
import com.jx.jzmp3converter.login.BeanUserInfo;
import com.jx.jzmp3converter.MainActivity;
import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.database.AudioDatabase;
import com.jx.jzmp3converter.database.bean.MusicInfoBean;
import com.jx.jzmp3converter.utils.audio.AppAudioPath;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import jzbackend.BackendStub;

/**
 * Job U10: the music-library folders (settings → 音乐库路径设置, and the older SetPathActivity). The host's part of the
 * system's folder picker is the tree Uri it answers with.
 */
@RunWith(RobolectricTestRunner.class)
public class PathSettingsTest {

    @Rule
    public final Host host = new Host();

    @Before
    public void start() throws Exception {
        BackendStub.start();
        // A new process: no user in memory from an earlier test.
        BeanUserInfo.getInstance().resetUser();
        // A fresh install: the database (one helper for the whole run) has no library rows yet.
        AudioDatabase.getInstance(RuntimeEnvironment.getApplication()).getMusicLibDao().deleteAll();
        // Same starting state as MainStartUpTest: no user in memory, an empty library table and
        // "tutorial" at 0.
        PersonalScreensTest.prefs().edit().putInt("tutorial", 0).commit();
    }

    @Test
    public void aChosenFolderIsStoredAndResetAsksTheBackend() throws Exception {
        openPathSettings();
        RecyclerView rows = (RecyclerView) host.find("rv_musicPath");
        // The adapter holds all twelve seeded rows; the first shows its name, its default path,
        // and a logo decoded into a bitmap from the stored bytes.
        assertEquals(12, rows.getAdapter().getItemCount());
        assertEquals("酷狗音乐下载的音乐", text(rows, 0, R.id.iv_music_name));
        assertEquals(AppAudioPath.KGMusicPath, text(rows, 0, R.id.tv_music_path));
        assertTrue(((ImageView) rows.getChildAt(0).findViewById(R.id.iv_music_icon)).getDrawable() instanceof BitmapDrawable);

        // Tapping the second row opens the tree picker. The answer "primary:Music/kugou" becomes
        // AppAudioPath.path + "/Music/kugou": the primary volume maps to AppAudioPath.path and the
        // rest of the document id is appended.
        rows.getChildAt(1).performClick();
        host.follow();
        choose(host.current(), "primary:Music/kugou");
        assertEquals(AppAudioPath.path + "/Music/kugou", text(rows, 1, R.id.tv_music_path));
        assertEquals(AppAudioPath.path + "/Music/kugou", library().get(1).getMusicPath());
        assertEquals(1, library().get(1).getIsSet());
        // A later start of the main screen keeps the chosen folder: the rows are seeded only once.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(AppAudioPath.path + "/Music/kugou", library().get(1).getMusicPath());

        // The reset is confirmed with the dialog's right button. Defaults come from the backend
        // stub, so row 1 returns to storageRoot + "/kugou_gn/download" and its isSet drops back to
        // 0.
        host.tap("tv_reset");
        host.tap("dialog_rightBtn_twoStyle");
        assertTrue(host.toasts().contains("重置成功"));
        assertEquals(BackendStub.storageRoot + "/kugou_gn/download", text(rows, 1, R.id.tv_music_path));
        assertEquals(0, library().get(1).getIsSet());
    }

    @Test
    public void aResetWithoutTheBackendChangesNothing() throws Exception {
        openPathSettings();
        // The path is saved before the stub stops, so the failed reset can be shown to leave it
        // unchanged and to hide the loading view again.
        String kugou = library().get(0).getMusicPath();
        BackendStub.stop();
        host.tap("tv_reset");
        host.tap("dialog_rightBtn_twoStyle");
        assertTrue(host.toasts().contains("获取音乐库信息错误"));
        assertEquals(kugou, library().get(0).getMusicPath());
        assertTrue(!host.find("set_path_loading").isShown());
    }

    @Test
    public void theOlderScreenKeepsTheFoldersInThePreferences() throws Exception {
        // The older screen writes the picked folder to KG_MUSIC_PATH. Its reset dialog is
        // confirmed with the left button, and the reset puts back AppAudioPath.KGMusicPath both on
        // screen and in the preferences.
        host.open(new Intent(RuntimeEnvironment.getApplication(), SetPathActivity.class));
        assertEquals(AppAudioPath.KGMusicPath, text("tv_kgMusic_path"));
        host.tap("tv_set_kgMusic");
        choose(host.current(), "primary:Music/kg");
        assertEquals(AppAudioPath.path + "/Music/kg", text("tv_kgMusic_path"));
        assertEquals(AppAudioPath.path + "/Music/kg", PersonalScreensTest.prefs().getString("KG_MUSIC_PATH", null));
        host.tap("tv_reset");
        host.tap("dialog_leftBtn_twoStyle");
        assertEquals(AppAudioPath.KGMusicPath, text("tv_kgMusic_path"));
        assertEquals(AppAudioPath.KGMusicPath, PersonalScreensTest.prefs().getString("KG_MUSIC_PATH", null));
        assertTrue(host.toasts().contains("重置成功"));
    }

    private void openPathSettings() throws Exception {
        host.launcher();
        // Waits up to about ten seconds for the twelve seeded rows, because the path screen lists
        // only what the table holds.
        for (int i = 0; i < 100 && library().size() < 12; i++) {
            Thread.sleep(100);
        }
        host.tap("rb_tab_personal");
        host.tap("tv_mine_setting");
        host.tap("tv_set_path");
        // Fails at once if the settings entry led to any screen other than the newer one.
        assertTrue(host.current() instanceof NewSetPathActivity);
    }

    /** The user picks this folder in the system's tree picker the screen opened. */
    private void choose(Activity screen, String documentId) throws Exception {
        // The picker is taken to be the latest outside intent the screen started; the action check
        // fails early if the tap opened something else.
        Intent picker = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", documentId);
        // The grant flags mirror what a real picker returns with a tree, and the screen may rely
        // on them to persist access.
        Intent answer = new Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // receiveResult delivers the answer to the screen's result handling as if the picker had
        // returned; follow() then lets it finish its work.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, answer);
        host.follow();
    }

    static List<MusicInfoBean> library() {
        // A fresh query on each call, so a caller sees writes the screens have made since the last
        // read.
        return AudioDatabase.getInstance(RuntimeEnvironment.getApplication()).getMusicLibDao().findAll();
    }

    private String text(String idName) {
        return ((TextView) host.find(idName)).getText().toString();
    }

    private static String text(RecyclerView rows, int row, int id) {
        // getChildAt counts only laid-out children, so the row must be on screen; the first rows
        // are.
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }
}

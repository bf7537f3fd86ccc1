/*
 * Covers the My files tab end to end from the launcher. Once per class, media() makes a real 2 s
 * sine MP3 with the ffmpeg and ffprobe programs, which must be on the path, and measures its
 * length. Before each test, files() clears the app's folders, copies that file in three times with
 * set modification times, and tells MediaMetadataRetriever and MediaPlayer its length for each
 * path. Each test then opens the tab, waits for the loading view to go, and works the rows through
 * helpers that tap rows, selection boxes and popup menu items. The players list, the mediaRows
 * list and the refuseRows switch carry state between the shadows and the assertions.
 */
package com.jx.jzmp3converter.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jx.jzmp3converter.Host;
import com.jx.jzmp3converter.login.BeanUserInfo;
import com.jx.jzmp3converter.utils.FileUtils;
import com.jx.jzmp3converter.utils.audio.AppAudioPath;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSeekBar;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadow.api.Shadow;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jzbackend.BackendStub;

/**
 * Jobs F1–F5 of the My files tab, from the launcher, on three files put in the app's output folders on two dates.
 * The host's part: MediaPlayer and MediaMetadataRetriever learn each file's length (ffprobe), the popup menu is
 * tapped where it shows, and a started system screen (share sheet, settings) is read as the host receives it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFilesTest {

    /**
     * Far enough from today to put old.mp3 in a date group of its own.
     */
    private static final long OLD_DAY = 1714528800000L; // 2024-05-01 10:00 UTC
    /**
     * Created once and shared by all tests; put() copies it into place.
     */
    private static File sine;
    /**
     * The sine file's length in ms as ffprobe reads it, rounded: a reading of 2.04 s gives 2040.
     */
    private static int lengthMs;

    @Rule
    public final Host host = new Host();
    /**
     * Every MediaPlayer the app creates, in order, so the last entry is the newest player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Rows the app inserted into the media store; the row at index i was given id i + 1.
     */
    private final List<ContentValues> mediaRows = new ArrayList<>();
    /**
     * When true, the media store refuses every insert by returning null.
     */
    private boolean refuseRows;

    @BeforeClass
    public static void media() throws Exception {
        sine = File.createTempFile("sine", ".mp3");
        // The temp file is removed when the JVM exits, not after each test.
        sine.deleteOnExit();
        // A 440 Hz tone lasting 2 s from ffmpeg's lavfi source. inheritIO puts any error in the
        // test output, and a non-zero exit fails the whole class.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=2",
                sine.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        Process ffprobe = new ProcessBuilder("ffprobe", "-v", "quiet", "-show_entries", "format=duration", "-of", "csv=p=0",
                sine.getPath()).start();
        // ffprobe prints the duration in seconds as one CSV field; the first line is parsed,
        // scaled by 1000 and rounded.
        lengthMs = (int) Math.round(Double.parseDouble(new BufferedReader(new InputStreamReader(ffprobe.getInputStream())).readLine()) * 1000);
    }

    @Before
    public void files() throws Exception {
        BackendStub.start();
        // Cleared again in backend() after each test.
        System.setProperty("settle", "10");
        // A fresh process: no user, and the storage root the app's paths were made from (Robolectric gives each test a
        // new one, while AppAudioPath keeps the first).
        BeanUserInfo.getInstance().resetUser();
        ShadowEnvironment.setExternalStorageDirectory(new File(AppAudioPath.path).toPath());
        RuntimeEnvironment.getApplication().getSharedPreferences("userdata", 0).edit().putInt("tutorial", 0).commit();
        // The output and ringtone folders are wiped so each test starts with only the three files
        // put below.
        FileUtils.deleteFile(new File(AppAudioPath.appPath));
        FileUtils.deleteFile(new File(AppAudioPath.PhoneRingPath));
        FileUtils.deleteFile(new File(AppAudioPath.AlarmRingPath));
        long now = System.currentTimeMillis();
        // new.mp3 is newest and merged.mp3 one second older, both today, so the list shows new,
        // merged, old in that order.
        put(AppAudioPath.formatChange, "new.mp3", now);
        put(AppAudioPath.MergePath, "merged.mp3", now - 1000);
        put(AppAudioPath.formatChange, "old.mp3", OLD_DAY);
        // Each created player is recorded so tests can check the one the app is using.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void backend() {
        System.clearProperty("settle");
        // A null handler removes the member reply that the member test sets.
        BackendStub.override("/Index/WapAppUser/AppUserData", null);
    }

    @Test
    public void theListGroupsFilesByDateAndRefreshes() throws Exception {
        openTab();
        // The title counts all three files.
        assertEquals("(3)", text("tv_title_right"));
        RecyclerView list = (RecyclerView) host.find("cv_files_list");
        assertEquals("new.mp3", name(0));
        assertEquals("old.mp3", name(2));
        // The sticky date header takes room above the first row of each date only.
        RecyclerView.LayoutManager layout = list.getLayoutManager();
        // Rows 0 and 1 share today's date, so only row 0 gets header room; row 2 starts the older
        // date and gets its own.
        assertTrue(layout.getTopDecorationHeight(list.getChildAt(0)) > 0);
        assertEquals(0, layout.getTopDecorationHeight(list.getChildAt(1)));
        assertTrue(layout.getTopDecorationHeight(list.getChildAt(2)) > 0);
        assertEquals("2024.05.01", ((TextView) list.getChildAt(2).findViewById(id("music_file_item_date"))).getText().toString());
        // A non-member's tab hides the save path.
        assertFalse("the save path is for members", host.find("tv_title_file_path").isShown());

        // A fourth file only shows after the refresh button reloads the folders.
        put(AppAudioPath.MixPath, "mixed.mp3", System.currentTimeMillis());
        host.tap("iv_file_refresh");
        listed();
        assertEquals("(4)", text("tv_title_right"));
    }

    @Test
    public void membersSeeTheSavePathAndItsHint() throws Exception {
        String userId = BackendStub.user("13900000000", null, null);
        BackendStub.override("/Index/WapAppUser/AppUserData", p -> BackendStub.reply(200, "获取成功",
                BackendStub.map("u_id", userId, "u_name", userId, "permissions", "1", "p_type", "1", "package_validity", "2099-01-01")));
        RuntimeEnvironment.getApplication().getSharedPreferences("userdata", 0).edit().putString("user_id", userId).commit();
        openTab();
        assertTrue(host.find("tv_title_file_path").isShown());
        assertEquals("文件保存路径：内部存储/Music/JzMp3Convert", text("tv_title_file_path"));
        // The hint opens a one-button dialog, and that button closes it.
        host.tap("iv_path_hint");
        assertEquals("已完成的文件可前往文件存储路径下的文件夹内进行查找", text("dialog_content_oneStyle"));
        host.tap("dialog_btn_oneStyle");
        assertTrue(host.dialogs().isEmpty());
    }

    @Test
    public void aRowPlaysPausesAndSeeksAndAMissingFileIsReported() throws Exception {
        openTab();
        // Row 1 is merged.mp3, so the player dialog shows the type label for MergePath.
        tapRow(1);
        assertEquals("merged.mp3", text("tv_listen_audio_name"));
        assertEquals("音频合并", text("audio_change_type"));
        // 00:02 comes from lengthMs, the 2 s sine shown in whole seconds.
        assertEquals("00:02", text("audio_time"));
        // Only the unit suffix is checked; the text itself is the failure message.
        assertTrue(text("audio_size"), text("audio_size").endsWith("KB") || text("audio_size").endsWith("B"));
        assertEquals("00:02", text("tv_time_end"));
        // The newest player is the one this dialog made.
        MediaPlayer player = players.get(players.size() - 1);
        assertTrue(player.isPlaying());

        // Idling 1200 ms moves playback past 1 s, and the sleep lets the dialog's real-time timer
        // fire before the next idle shows its update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        Thread.sleep(300); // the dialog's timer ticks in real time
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:01", text("tv_time_start"));
        // The play button toggles: this tap pauses, and the one after the seek resumes.
        host.tap("listen_audio_btn");
        assertFalse("paused", player.isPlaying());

        SeekBar bar = (SeekBar) host.find("dialog_musicSeekBar");
        // The drag is simulated by calling the listener around setProgress, which by itself would
        // not count as a user drag.
        SeekBar.OnSeekBarChangeListener drag = ((ShadowSeekBar) Shadow.extract(bar)).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(1500);
        drag.onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idle();
        // Releasing the drag seeks the player to the bar's progress, here 1500 ms.
        assertEquals(1500, player.getCurrentPosition());
        host.tap("listen_audio_btn");
        assertTrue(player.isPlaying());
        host.tap("dialog_listen_close");
        assertTrue(host.dialogs().isEmpty());

        // The file leaves the disk after the list was read, so its row still shows.
        new File(AppAudioPath.formatChange, "old.mp3").delete();
        tapRow(2);
        // Tapping a lost file's row opens no dialog and shows the lost-file toast instead.
        assertTrue(host.dialogs().isEmpty());
        assertTrue(host.toasts().contains("本地源文件已经丢失"));
    }

    @Test
    public void theRowMenuSetsRingtonesAndReportsAFailedCopy() throws Exception {
        // With write-settings denied, the menu sends the user to the system page that grants it
        // instead of setting anything.
        writeSettings(AppOpsManager.MODE_IGNORED);
        // Installed before any ringtone is set, so inserts land in mediaRows.
        mediaStore();
        openTab();
        Intent settings = menu(0, "tv_set_ring");
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());

        // Once granted, the phone choice copies the file into PhoneRingPath and inserts a
        // media-store row flagged as a ringtone. It then points the system RINGTONE setting at
        // that row.
        writeSettings(AppOpsManager.MODE_ALLOWED);
        menu(0, "tv_set_ring");
        host.tap("tv_listen_phone");
        assertTrue(host.toasts().contains("设置来电铃声成功"));
        assertTrue(new File(AppAudioPath.PhoneRingPath, "new.mp3").isFile());
        assertEquals(AppAudioPath.PhoneRingPath + "/new.mp3", mediaRows.get(0).getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(mediaRows.get(0).getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        // The first insert returns id 1, hence the URI ending.
        assertTrue(Settings.System.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.RINGTONE)
                .endsWith("/audio/media/1"));

        // The alarm folder cannot be made when a plain file holds its name, so the copy fails.
        new File(AppAudioPath.AlarmRingPath).createNewFile();
        menu(0, "tv_set_ring");
        host.tap("tv_listen_clock");
        // The failure toast shows and no success toast does; the full toast list serves as the
        // failure message.
        assertTrue(host.toasts().toString(), host.toasts().contains("设置闹钟铃声失败，请联系客服"));
        assertFalse(host.toasts().contains("设置闹钟铃声成功"));

        // The media store takes no row for the copy, so there is nothing to set.
        refuseRows = true;
        menu(0, "tv_set_ring");
        host.tap("tv_listen_notify");
        assertTrue(host.toasts().toString(), host.toasts().contains("设置通知铃声失败，请联系客服"));
        assertFalse(host.toasts().contains("设置通知铃声成功"));
    }

    @Test
    public void theRowMenuSharesAndShowsAndCopiesThePath() throws Exception {
        openTab();
        // Sharing wraps an ACTION_SEND in a chooser, and its stream is a content URI from the
        // app's file provider authority.
        Intent chooser = menu(0, "tv_share_music");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.jx.jzmp3converter.fileprovider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        menu(0, "tv_check_path");
        // The dialog shows the path under a readable storage name, while the copy button puts the
        // real path on the clipboard.
        assertEquals("文件存储路径：内部存储/Music/JzMp3Convert/格式转换/new.mp3", text("dlg_one_message"));
        host.tap("dlg_copy_btn");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(AppAudioPath.formatChange + "/new.mp3", clipboard.getText().toString());
        assertTrue(host.toasts().contains("已复制到剪切板"));
    }

    @Test
    public void renameRefusesAnEmptyOrTakenNameThenRenames() throws Exception {
        openTab();
        menu(0, "tv_rename");
        TextView field = (TextView) host.find("dialog_edit_threeStyle");
        // The edit field starts with the file name without its extension.
        assertEquals("new", field.getText().toString());
        field.setText("");
        host.tap("dialog_rightBtn_threeStyle");
        assertTrue(host.toasts().contains("请输入有效名称"));
        // A name with a slash is refused like an empty one, so the same toast appears a second
        // time.
        field.setText("a/b");
        host.tap("dialog_rightBtn_threeStyle");
        assertEquals(2, count(host.toasts(), "请输入有效名称"));
        // old clashes with old.mp3 in the same folder.
        field.setText("old");
        host.tap("dialog_rightBtn_threeStyle");
        assertTrue("a clash keeps the dialog with its error", host.find("tv_rename_error").isShown());
        // A free name closes the dialog and renames the file on disk; row 0 then shows the new
        // name.
        field.setText("renamed");
        host.tap("dialog_rightBtn_threeStyle");
        assertTrue(host.dialogs().isEmpty());
        assertEquals("renamed.mp3", name(0));
        assertTrue(new File(AppAudioPath.formatChange, "renamed.mp3").isFile());
        assertFalse(new File(AppAudioPath.formatChange, "new.mp3").exists());
    }

    @Test
    public void deleteOneThenAllWithConfirmation() throws Exception {
        openTab();
        // Cancelling keeps the file; confirming deletes it, and the count falls to two.
        menu(1, "tv_delete");
        host.tap("dialog_delete_cancel");
        assertTrue(new File(AppAudioPath.MergePath, "merged.mp3").exists());
        menu(1, "tv_delete");
        host.tap("dialog_delete_yes");
        assertFalse(new File(AppAudioPath.MergePath, "merged.mp3").exists());
        assertEquals("(2)", text("tv_title_right"));

        // Deleting everything removes the formatChange folder but leaves the app's root folder in
        // place.
        host.tap("iv_file_delete");
        assertEquals("确定删除所有文件？", text("dialog_delete_title"));
        host.tap("dialog_delete_yes");
        // The reload after a delete-all is waited for like the first listing.
        listed();
        assertEquals("(0)", text("tv_title_right"));
        assertTrue(host.find("fg_file_no_music").isShown());
        assertFalse(new File(AppAudioPath.formatChange).exists());
        assertTrue(new File(AppAudioPath.appPath).isDirectory());
    }

    @Test
    public void multiSelectSharesDeletesSelectsAllAndCancels() throws Exception {
        openTab();
        assertFalse(host.find("ll_multiple").isShown());
        // Ticking one row's box brings up the multi-select bar with a count of one.
        tapSelect(0);
        assertTrue(host.find("ll_multiple").isShown());
        assertTrue(host.find("cl_multiple_select_view").isShown());
        assertEquals("已选择1项", text("tv_select_num"));
        assertTrue(host.find("tv_multiple_share").isEnabled());

        // Select all toggles: the first tap selects all three, the second clears them and leaves
        // delete disabled.
        host.tap("tv_select_all");
        assertEquals("已选择3项", text("tv_select_num"));
        host.tap("tv_select_all");
        assertEquals("已选择0项", text("tv_select_num"));
        assertFalse(host.find("tv_multiple_delete").isEnabled());

        tapSelect(0);
        tapSelect(2);
        host.find("tv_multiple_share").performClick();
        // The chooser wraps ACTION_SEND_MULTIPLE with one stream per selected file, two here.
        Intent chooser = shadowOf(host.current()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        host.follow();

        host.tap("tv_multiple_delete");
        assertEquals("确定删除所选文件？", text("dialog_delete_title"));
        host.tap("dialog_delete_yes");
        // Rows 0 and 2 were new.mp3 and old.mp3, so only merged.mp3 is left.
        assertEquals("(1)", text("tv_title_right"));
        assertEquals("merged.mp3", name(0));
        assertFalse(new File(AppAudioPath.formatChange, "new.mp3").exists());
        assertFalse("the bar leaves after the delete", host.find("ll_multiple").isShown());

        tapSelect(0);
        // Cancelling a selection hides the bar and brings the bottom tabs back.
        host.tap("tv_cancel_select");
        assertFalse(host.find("ll_multiple").isShown());
        assertTrue(host.find("rg_tabs_bottom").isShown());
    }

    // ---- the host's part and the user's steps

    private void put(String dir, String name, long modified) throws Exception {
        // Copies the shared sine file to dir/name; the modification time stamped next sets its
        // date group and its place in the list.
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.copy(sine.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        file.setLastModified(modified);
        // Both shadows get the length by path, so the tab and the player agree on lengthMs for
        // this file.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(lengthMs));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(lengthMs, 0));
    }

    /** The host's media store for the ringtone rows (Robolectric's own refuses the type "audio/*" that Android takes). */
    private void mediaStore() {
        // The provider only answers inserts. It records the values and returns the table URI with
        // an id equal to the number of rows so far, or null while refuseRows is set.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Host.EmptyProvider() {
            @Override
            public Uri insert(Uri uri, ContentValues values) {
                if (refuseRows) {
                    return null;
                }
                mediaRows.add(values);
                return ContentUris.withAppendedId(uri, mediaRows.size());
            }
        });
    }

    /** The host's answer to the write-settings grant (the system page where the user allows it). */
    private static void writeSettings(int mode) {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the write-settings app op for this app's uid and package to the mode the test
        // chooses, denied or allowed.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                android.os.Process.myUid(), app.getPackageName(), mode);
    }

    private void openTab() throws Exception {
        // Starts from the launcher, switches to the files tab and waits for the list.
        host.launcher();
        host.tap("rb_tab_file");
        listed();
    }

    /** The tab reads the folder on a worker thread (ffprobe per file here); the user waits while it shows its loading. */
    private void listed() throws Exception {
        // Steps the host while the loading view shows, stopping after 60 steps even if it has not
        // gone.
        for (int i = 0; i < 60 && host.find("fg_file_loading").isShown(); i++) {
            host.follow();
        }
    }

    private View row(int position) {
        // A child index, which matches the adapter position only while the first row is the first
        // child.
        return ((RecyclerView) host.find("cv_files_list")).getChildAt(position);
    }

    private String name(int position) {
        // music_file is the row's name view.
        return ((TextView) row(position).findViewById(id("music_file"))).getText().toString();
    }

    private void tapRow(int position) throws Exception {
        row(position).performClick();
        host.follow();
    }

    private void tapSelect(int position) throws Exception {
        row(position).findViewById(id("iv_file_select")).performClick();
        host.follow();
    }

    /** Opens the row's menu, taps an item in it and returns the system screen that this started, if any. */
    private Intent menu(int position, String item) throws Exception {
        row(position).findViewById(id("iv_fg_file_more")).performClick();
        // The popup is found as the application's latest popup window, and the item is tapped
        // inside its content view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id(item)).performClick();
        // getNextStartedActivity gives null when the item started no screen.
        Intent started = shadowOf(host.current()).getNextStartedActivity();
        host.follow();
        return started;
    }

    private String text(String idName) {
        return ((TextView) host.find(idName)).getText().toString();
    }

    private static int id(String name) {
        // Resolves a view id by its name in the app's package; an unknown name gives 0.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.jx.jzmp3converter");
    }

    private static int count(List<String> list, String value) {
        int n = 0;
        for (String item : list) {
            // Counts exact matches, so a toast shown twice is told apart from one shown once.
            n += item.equals(value) ? 1 : 0;
        }
        return n;
    }
}

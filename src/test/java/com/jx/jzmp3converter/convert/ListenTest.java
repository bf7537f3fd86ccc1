/*
 * Drives the results screen NewListenActivity under Robolectric. It gets there either through a
 * full conversion in convert() or by filling APPSelectData's format list by hand and opening the
 * screen directly. The FormatBean rows in that shared singleton list are both the screen's input
 * and what the tests read back: isPlaying, getProgress and isCanPlay show how playback moved along
 * the list. Saves are checked twice. A non-member is sent towards ActivityNewPay; a member, whose
 * user data BackendStub serves, lands on the files tab with the results scanned. noMember removes
 * that override after every test.
 */
package com.jx.jzmp3converter.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.jx.jzmp3converter.MainActivity;
import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.currentfun.APPSelectData;
import com.jx.jzmp3converter.currentfun.FormatBean;
import com.jx.jzmp3converter.currentfun.NewListenActivity;
import com.jx.jzmp3converter.currentfun.NewMediaPlayer;
import com.jx.jzmp3converter.login.BeanUserInfo;
import com.jx.jzmp3converter.pay.ActivityNewPay;
import com.jx.jzmp3converter.utils.audio.AppAudioPath;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import jzbackend.BackendStub;

/** Job L1: the results screen after a conversion: playing, seeking, rows, and the save that membership gates. */
@RunWith(RobolectricTestRunner.class)
public class ListenTest extends Converting {

    @After
    public void noMember() {
        // A null handler drops the member reply set by the member test, so later tests see
        // BackendStub's default user data again.
        BackendStub.override("/Index/WapAppUser/AppUserData", null);
    }

    @Test
    public void theListPlaysAndSeeksAndANonMembersSaveLeadsToPay() throws Exception {
        // convert() returns the live singleton list, so the flags read below follow the screen's
        // player as time is advanced.
        List<FormatBean> rows = convert();
        assertTrue("row 0 plays on open", rows.get(0).isPlaying());
        SeekBar bar = row(0).findViewById(R.id.md_audio_sb);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // setProgress alone would not count as a user drag, so the listener's start and stop calls
        // are made around it the way a touch makes them.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        // The first song lasts 2 s, so seeking to 1800 ms leaves 200 ms of it; idling 300 ms below
        // lets it finish.
        bar.setProgress(1800);
        drag.onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse("row 0 ended 200 ms after the seek", rows.get(0).isPlaying());
        // A finished row has its progress set back to -1.
        assertEquals(-1, rows.get(0).getProgress());
        assertTrue("the next row plays on", rows.get(1).isPlaying());
        // Tapping the picture of the row that is playing stops it.
        row(1).findViewById(R.id.md_music_pic).performClick();
        assertFalse(rows.get(1).isPlaying());

        host.tap("nl_iv_back");
        // Cancelling the leave dialog keeps the screen open.
        tapText("取消");
        assertFalse("a non-member is asked before the results go", host.current().isFinishing());
        host.tap("tv_save");
        // texts() gathers every TextView string in all open dialogs, one per line, so the notice
        // is found wherever it sits.
        assertTrue(texts().contains("非会员不支持保存音频，登录账号后开通VIP即可尊享全部会员功能"));
        tapText("开通会员");
        assertTrue(host.started(ActivityNewPay.class));
        // Going to the pay screen leaves the converted file on disk.
        assertTrue(new File(rows.get(0).getPath()).exists());
    }

    @Test
    public void aMembersSaveKeepsTheFilesScansThemAndOpensMyFiles() throws Exception {
        String userId = BackendStub.user("13800000004", null, null);
        // This reply, with permissions and p_type set, is what makes the user a member for the
        // save below.
        BackendStub.override("/Index/WapAppUser/AppUserData", p -> BackendStub.reply(200, "获取成功",
                BackendStub.map("u_id", userId, "u_name", userId, "permissions", "1", "p_type", "1")));
        // The stored user_id ties the app to the user whose data the override serves.
        RuntimeEnvironment.getApplication().getSharedPreferences("userdata", 0).edit().putString("user_id", userId).commit();
        // A copy, so the loops below still hold every row whatever the screen does to the shared
        // list after the save.
        List<FormatBean> rows = new ArrayList<>(convert());
        for (FormatBean row : rows) {
            // A member's results are already written under AppAudioPath.formatChange by the
            // conversion.
            assertTrue("the service saved it", row.getPath().startsWith(AppAudioPath.formatChange + "/"));
        }
        // The player is taken out of the NewMediaPlayer singleton before the save, so its state
        // can still be read after the screen lets it go.
        MediaPlayer player = ReflectionHelpers.getField(NewMediaPlayer.getInstance(), "mediaPlayer");
        host.tap("tv_save");
        assertEquals("the player is released", ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(host.current() instanceof MainActivity);
        assertTrue(((android.widget.RadioButton) host.find("rb_tab_file")).isChecked());
        for (FormatBean row : rows) {
            assertTrue(new File(row.getPath()).exists());
            assertTrue(scanned(row.getPath()));
        }
        // The behaviour log reaches BackendStub in real time, not on the main looper. The loop
        // therefore polls at most 50 times 100 ms, about 5 s, before the assertion below.
        for (int i = 0; i < 50 && BackendStub.LOG.stream().noneMatch(l -> l.startsWith("client log ")); i++) {
            Thread.sleep(100);
        }
        assertTrue("the behaviour log reached the backend", BackendStub.LOG.stream().anyMatch(l -> l.startsWith("client log ")
                && l.contains("function_type") && l.contains(userId)));
    }

    @Test
    public void withoutAFunctionNameTheScreenOpensAndDiscardingDeletesTheResults() throws Exception {
        File result = song("result.mp3", 1);
        // The list is a process-wide singleton, so it is cleared first to hold only this result.
        APPSelectData.getInstance().getFormatSongList().clear();
        APPSelectData.getInstance().getFormatSongList().add(new FormatBean("result.mp3", result.getPath(), 1000));
        // No function_name extra is put on this Intent.
        host.open(new Intent(RuntimeEnvironment.getApplication(), NewListenActivity.class));
        host.tap("nl_iv_back");
        // Confirming the leave dialog finishes the screen and deletes the unsaved result.
        tapText("确定");
        assertTrue(host.current().isFinishing());
        assertFalse(result.exists());
    }

    @Test
    public void scrolledRowsShowTheirOwnSongAndAPlayableOneCanStart() throws Exception {
        // bad.mp3 holds plain text, not audio; good is a 1 s song.
        File good = song("result.mp3", 1), bad = new File(AppAudioPath.path, "bad.mp3");
        Files.write(bad.toPath(), "no audio".getBytes());
        List<FormatBean> rows = APPSelectData.getInstance().getFormatSongList();
        rows.clear();
        // Rows 0 to 11 point at the bad file and rows 12 to 23 at the good one, so the list is
        // long enough to scroll and recycle rows.
        for (int i = 0; i < 24; i++) {
            rows.add(new FormatBean((i < 12 ? "bad" : "good") + i + ".mp3", (i < 12 ? bad : good).getPath(), 1000));
        }
        // The bad file fails as it starts playing.
        ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(1000, 0);
        // The error fires 10 ms into playback, so each bad row fails right after it starts and
        // playback moves on to the next.
        failing.scheduleErrorAtOffset(10, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(bad.getPath()), failing);
        host.open(new Intent(RuntimeEnvironment.getApplication(), NewListenActivity.class));
        // Within these 500 ms all twelve bad rows fail one after another; row 11 is the last of
        // them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse("the unplayable rows failed in turn", rows.get(11).isCanPlay());
        RecyclerView list = host.current().findViewById(R.id.nl_rv_list);
        // Scrolling to the end and back makes the list bind recycled views to new positions. Each
        // attached row must then show its own bean's name, and its play picture must be enabled
        // exactly when that bean can play.
        for (int position : new int[]{23, 0}) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // The adapter position maps the view back to its bean, whatever order the children
                // are in.
                FormatBean bean = rows.get(list.getChildAdapterPosition(row));
                assertEquals(bean.getName(), ((android.widget.TextView) row.findViewById(R.id.md_audio_name)).getText().toString());
                assertEquals(bean.getName(), bean.isCanPlay(), row.findViewById(R.id.md_music_pic).isEnabled());
            }
        }
    }

    @Test
    public void aMissingNextFileIsMarkedAndThePlayedRowStops() throws Exception {
        File a = song("a.mp3", 1), gone = new File(AppAudioPath.path, "long.mp3");
        // Setting this path as a data source throws as a missing file would; the file itself is
        // never written.
        ShadowMediaPlayer.addException(DataSource.toDataSource(gone.getPath()), new FileNotFoundException(gone.getPath()));
        List<FormatBean> rows = APPSelectData.getInstance().getFormatSongList();
        rows.clear();
        rows.add(new FormatBean("a.mp3", a.getPath(), 1000));
        rows.add(new FormatBean("long.mp3", gone.getPath(), 1000));
        host.open(new Intent(RuntimeEnvironment.getApplication(), NewListenActivity.class));
        // a.mp3 lasts 1 s, so within 1500 ms it ends and the screen tries long.mp3 next, which
        // throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse("row 0 ended", rows.get(0).isPlaying());
        assertFalse("row 1 is marked", rows.get(1).isCanPlay());
    }

    @Test
    public void aSaveThatCannotCopySaysSoAndKeepsTheResult() throws Exception {
        File result = song("result.mp3", 1), folder = new File(AppAudioPath.CollectPath);
        com.jx.jzmp3converter.utils.FileUtils.deleteFile(folder);
        folder.getParentFile().mkdirs();
        // With a plain file holding the save folder's name, the copy into AppAudioPath.CollectPath
        // cannot succeed.
        assertTrue("a file stands where the save folder goes", folder.createNewFile());
        APPSelectData.getInstance().getFormatSongList().clear();
        APPSelectData.getInstance().getFormatSongList().add(new FormatBean("result.mp3", result.getPath(), 1000));
        host.open(new Intent(RuntimeEnvironment.getApplication(), NewListenActivity.class).putExtra("function_name", "extract"));
        // As a non-member, this first save only brings up the dialog offering membership.
        host.tap("tv_save");
        // The user becomes a member on the pay screen and comes back.
        BeanUserInfo.getInstance().setUserData(new JSONObject().put("u_id", "1").put("permissions", "1"));
        // The dialog's button opens the pay screen; the loop then finishes each screen above the
        // results screen until it is on top again.
        tapText("开通会员");
        while (!(host.current() instanceof NewListenActivity)) {
            host.current().finish();
            host.follow();
        }
        host.tap("tv_save");
        // The blocking file is removed once the save has been tried, so it does not outlast the
        // test.
        folder.delete();
        assertTrue(host.toasts().contains("保存失败"));
        assertTrue(result.exists());
    }

    /** Two made songs converted with the dialog's defaults (MP3), from the launcher; the results screen shows. */
    private List<FormatBean> convert() throws Exception {
        // A 2 s MP3 and a 3 s WAV, picked together and converted with the dialog's defaults.
        song("a.mp3", 2);
        song("b.wav", 3);
        pick("a.mp3", "b.wav");
        start();
        // The conversion must end on the results screen; the live list it filled is returned.
        assertTrue(host.current() instanceof NewListenActivity);
        return APPSelectData.getInstance().getFormatSongList();
    }

    private View row(int position) {
        RecyclerView list = host.current().findViewById(R.id.nl_rv_list);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // position must be on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String texts() {
        StringBuilder all = new StringBuilder();
        for (android.app.Dialog dialog : host.dialogs()) {
            // Each dialog's whole view tree is searched, starting from its decor view.
            collect(dialog.getWindow().getDecorView(), all);
        }
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        // Depth-first: a TextView adds its text and a newline, and a ViewGroup recurses into every
        // child in order.
        if (view instanceof android.widget.TextView) {
            all.append(((android.widget.TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            collect(((android.view.ViewGroup) view).getChildAt(i), all);
        }
    }

    /** Whether the app asked the media scanner for this file. */
    private static boolean scanned(String path) {
        // ShadowMediaScannerConnection records each path handed to the media scanner.
        return org.robolectric.shadows.ShadowMediaScannerConnection.getSavedPaths().contains(path);
    }
}

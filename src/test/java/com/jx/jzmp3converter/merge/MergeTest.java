/*
 * Drives the merge flow end to end under Robolectric with native graphics. Each test writes real
 * audio files with ffmpeg into AppAudioPath.appPath, opens the merge screen through the picker,
 * and works on list rows by finding a row by its shown name and then a child view by its id name.
 * setUp empties the shared APPSelectData selections and the app folder so nothing crosses tests,
 * installs the ffprobe-backed media lengths and sets the "settle" system property. tearDown clears
 * the endpoint override and that property. Outcomes are read from APPSelectData's format list, the
 * started activity, toasts and ffprobe lengths of the written file.
 */
package com.jx.jzmp3converter.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jx.jzmp3converter.Host;
import com.jx.jzmp3converter.HostMediaMetadataRetriever;
import com.jx.jzmp3converter.currentfun.APPSelectData;
import com.jx.jzmp3converter.currentfun.AudioSelectActivity;
import com.jx.jzmp3converter.currentfun.FormatBean;
import com.jx.jzmp3converter.currentfun.NewListenActivity;
import com.jx.jzmp3converter.function.page.ActivityMerge;
import com.jx.jzmp3converter.utils.audio.AppAudioPath;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.List;

import jzbackend.BackendStub;

/** Job M1: the merge screen, reached from the home tile through the picker's "我的文件" tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostMediaMetadataRetriever.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MergeTest {

    /**
     * Each test launches, taps and finds views through this rule; follow() runs the app's pending
     * work.
     */
    @Rule
    public final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        BackendStub.start();
        // Each shadow MediaPlayer then reports its file's real duration. The preview test's fade
        // timing depends on this.
        HostMedia.players();
        // The app reads this property; it is "10" here and lowered to "1" in the cancel test.
        // tearDown clears it so no later test sees it.
        System.setProperty("settle", "10");
        // A fresh app process: no selection or files left from another test.
        APPSelectData.getInstance().clearSelectSongs();
        // The merge list lives in a singleton that outlives a test, so rows from an earlier test
        // would otherwise still be there.
        APPSelectData.getInstance().getMergeBeans().clear();
        APPSelectData.getInstance().clearMergeSave();
        // listFiles returns null while the folder does not yet exist, which the loop condition
        // covers.
        File[] files = new File(AppAudioPath.appPath).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("userdata", 0).edit().putInt("tutorial", 0).commit();
    }

    @After
    public void tearDown() {
        BackendStub.override("/Index/WapAppUser/AppUserData", null);
        System.clearProperty("settle");
    }

    @Test
    public void aMemberMergesTwoSongsWithEditsAndABlankClip() throws Exception {
        // Only this test registers a user, and the far-future package_validity makes that user a
        // member.
        String userId = BackendStub.user("13900000005", null, null);
        BackendStub.override("/Index/WapAppUser/AppUserData", p -> BackendStub.reply(200, "获取成功",
                BackendStub.map("u_id", userId, "u_name", userId, "permissions", "1", "p_type", "1", "package_validity", "2099-01-01")));
        RuntimeEnvironment.getApplication().getSharedPreferences("userdata", 0).edit().putString("user_id", userId).commit();
        // A 4 s and a 3 s tone. With the 3 s blank clip added below, the merge must come out at
        // 4000 + 3000 + 3000 = 10000 ms.
        HostMedia.make(AppAudioPath.appPath + "/a.mp3", "sine=frequency=440:duration=4");
        HostMedia.make(AppAudioPath.appPath + "/b.mp3", "sine=frequency=660:duration=3");
        openMerge("a.mp3", "b.mp3");
        assertEquals("已添加2个音频", text(host.find("tv_show_count")));
        // MusicTime shows minutes and seconds, so the 4 s tone reads "00:04".
        assertEquals("00:04", text(inRow("a.mp3", "MusicTime")));

        // a.mp3: volume 150 % and a 2 s fade-out.
        inRow("a.mp3", "increase").performClick();
        // Lets the edit dialog the click opens come up before its seek bar is looked for.
        host.follow();
        ((SeekBar) host.find("seek_bar_voice")).setProgress(15);
        host.tap("tv_merge_out");
        ((SeekBar) host.find("seek_bar_voice")).setProgress(2);
        // The fade-out bar counts whole seconds: progress 2 reads "2s". The volume bar above
        // counts tens of percent: progress 15 is 150 %.
        assertEquals("2s", text(host.find("progress_text")));
        host.tap("define");

        // A 00:03 blank clip.
        host.tap("blankMusic");
        // Sets the blank clip's wheels to 0 minutes and 3 seconds, i.e. 00:03.
        drag("min", 0);
        drag("second", 3);
        host.tap("btnSubmit");
        // Waits for the dialogs to close so the third row is in the list before it is counted.
        settle();
        assertEquals("已添加3个音频", text(host.find("tv_show_count")));

        host.tap("btn_MergeAudio");
        settle();
        // On success the merge opens the results screen, tagged "merge" in its intent.
        assertTrue(host.current() instanceof NewListenActivity);
        assertEquals("merge", host.current().getIntent().getStringExtra("function_name"));
        List<FormatBean> results = APPSelectData.getInstance().getFormatSongList();
        assertEquals(1, results.size());
        File merged = new File(results.get(0).getPath());
        // A member's merge is written straight into MergePath.
        assertEquals(new File(AppAudioPath.MergePath), merged.getParentFile());
        // 10000 ms with 150 ms either way, which leaves room for mp3 encoder padding.
        assertEquals(10000, HostMedia.lengthMs(merged.getPath()), 150);
        // The results screen must show the merged file's name in a visible view.
        assertTrue(shows(host.current().getWindow().getDecorView(), merged.getName()));
    }

    @Test
    public void cancellingTheMergeStopsFfmpegAndStays() throws Exception {
        // Three-minute wav files keep the merge running long enough to cancel it partway through.
        HostMedia.make(AppAudioPath.appPath + "/a.wav", "sine=frequency=440:duration=180:sample_rate=22050");
        HostMedia.make(AppAudioPath.appPath + "/b.wav", "sine=frequency=660:duration=180:sample_rate=22050");
        openMerge("a.wav", "b.wav");
        // Lowered only after the picker and merge screen are open, so it applies to the merge run
        // alone.
        System.setProperty("settle", "1");
        host.tap("btn_MergeAudio");
        // Both songs are unedited, so past two thirds the concat is running.
        for (int i = 0; i < 200 && Integer.parseInt(text(host.find("tv_percent")).replace("%", "")) < 67; i++) {
            host.follow();
        }
        // Cancelling must leave the user on the merge screen and remove the temp_merge cache
        // folder.
        host.tap("tv_cancel_change");
        settle();
        assertTrue(host.toasts().contains("任务取消成功"));
        assertTrue(host.current() instanceof ActivityMerge);
        assertFalse(host.started(NewListenActivity.class));
        assertFalse(new File(host.current().getCacheDir(), "temp_merge").exists());
    }

    @Test
    public void aFailedConcatShowsTheFailureInsteadOfAnEmptyResultsScreen() throws Exception {
        HostMedia.make(AppAudioPath.appPath + "/a.mp3", "sine=frequency=440:duration=2");
        // Four bytes that are no audio format, so the concat step cannot read this file.
        java.nio.file.Files.write(new File(AppAudioPath.appPath, "broken.mp3").toPath(), new byte[]{1, 2, 3, 4});
        openMerge("a.mp3", "broken.mp3");
        host.tap("btn_MergeAudio");
        settle();
        // The failure appears as a toast, and the results screen is never started.
        assertTrue(host.toasts().contains("音频合并失败"));
        assertTrue(host.current() instanceof ActivityMerge);
        assertFalse(host.started(NewListenActivity.class));
    }

    @Test
    public void rowsReorderByDragKeepThatOrderWhenSongsAreAddedAndDeleteDownToTwo() throws Exception {
        for (String name : new String[]{"a.mp3", "b.mp3", "c.mp3", "d.mp3"}) {
            HostMedia.make(AppAudioPath.appPath + "/" + name, "sine=frequency=440:duration=1");
        }
        openMerge("a.mp3", "b.mp3", "c.mp3");
        // The rows are read after layout, so child 0 is the top row, "a.mp3".
        RecyclerView list = (RecyclerView) host.find("merge_data");
        View first = list.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // x and y point at the middle of the first row.
        float x = first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holds the finger still for a second of looper time, long enough for a long press, before
        // moving.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, each a quarter of a row lower, bring the finger 2.5 rows down, past the
            // middle of the third row.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + i * first.getHeight() / 4f, 0));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + 2.5f * first.getHeight(), 0));
        host.follow();
        // Dragging a from the top below two rows turns a, b, c into b, c, a.
        assertEquals("c.mp3", APPSelectData.getInstance().getMergeBeans().get(1).getFullName());
        assertEquals("a.mp3", APPSelectData.getInstance().getMergeBeans().get(2).getFullName());

        // 添加音频: b unticked and d ticked in the picker; the dragged order stays and d comes last.
        host.tap("addMusic");
        // b is already ticked, so tapping it unticks it; d is then ticked. Both taps must find a
        // row.
        assertTrue(HostMedia.tapText(host.current().getWindow().getDecorView(), "b.mp3"));
        assertTrue(HostMedia.tapText(host.current().getWindow().getDecorView(), "d.mp3"));
        host.tap("next");
        List<String> order = new java.util.ArrayList<>();
        for (com.jx.jzmp3converter.database.bean.SongBean song : APPSelectData.getInstance().getMergeBeans()) {
            order.add(song.getFullName());
        }
        // b drops out, c and a keep their dragged order, and d is appended.
        assertEquals("[c.mp3, a.mp3, d.mp3]", order.toString());

        // Deleting c leaves a and d, the fewest rows this screen allows.
        inRow("c.mp3", "iv_merge_delete").performClick();
        host.follow();
        assertEquals("已添加2个音频", text(host.find("tv_show_count")));
        assertEquals(2, APPSelectData.getInstance().getSelectSongs().size());
        // Once only two rows remain, their delete buttons are no longer shown.
        assertFalse("at two rows there is no delete", inRow("a.mp3", "iv_merge_delete").isShown());
    }

    @Test
    public void aSongWhoseEditCannotBeWrittenIsMergedWithoutIt() throws Exception {
        // Debian's ffmpeg cannot write .m4r, so the volume step of that ringtone fails.
        File m4a = HostMedia.make(AppAudioPath.appPath + "/a.m4a", "sine=frequency=440:duration=2");
        // The file keeps its m4a content but takes the .m4r name, so the picker lists a ringtone.
        assertTrue(m4a.renameTo(new File(AppAudioPath.appPath, "a.m4r")));
        HostMedia.make(AppAudioPath.appPath + "/b.mp3", "sine=frequency=660:duration=2");
        openMerge("a.m4r", "b.mp3");
        inRow("a.m4r", "increase").performClick();
        host.follow();
        ((SeekBar) host.find("seek_bar_voice")).setProgress(15);
        host.tap("define");
        host.tap("btn_MergeAudio");
        settle();
        assertTrue(host.current() instanceof NewListenActivity);
        // Both 2 s songs are in the result (2000 + 2000 ms), so only a's failed volume edit was
        // dropped.
        assertEquals("both songs", 4000, HostMedia.lengthMs(APPSelectData.getInstance().getFormatSongList().get(0).getPath()), 150);
    }

    @Test
    public void thePreviewPlaysOneRowWithItsVolumeAndFadesOutBeforeTheEnd() throws Exception {
        HostMedia.make(AppAudioPath.appPath + "/a.mp3", "sine=frequency=440:duration=4");
        HostMedia.make(AppAudioPath.appPath + "/b.mp3", "sine=frequency=660:duration=3");
        openMerge("a.mp3", "b.mp3");
        inRow("a.mp3", "increase").performClick();
        host.follow();
        ((SeekBar) host.find("seek_bar_voice")).setProgress(5);
        host.tap("tv_merge_out");
        ((SeekBar) host.find("seek_bar_voice")).setProgress(2);
        host.tap("define");

        inRow("b.mp3", "playMusic").performClick();
        // The adapter points at the holder of the row now playing, so b's player must be captured
        // before a starts.
        ShadowMediaPlayer b = shadowOf(player());
        inRow("a.mp3", "playMusic").performClick();
        // Starting a releases b's player, which the shadow reports as END.
        assertEquals("one row plays at a time", ShadowMediaPlayer.State.END, b.getState());
        ShadowMediaPlayer a = shadowOf(player());
        assertEquals(ShadowMediaPlayer.State.STARTED, a.getState());
        // The 2 s fade-out of the 4 s song starts at 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1900));
        // At 1.9 s, before the fade begins, the volume is still 0.5, matching the 50 % setting.
        assertEquals(0.5f, a.getLeftVolume(), 0.01f);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        // At 2.9 s, 0.9 s into the fade, the volume has fallen below 0.4.
        assertTrue(a.getLeftVolume() < 0.4f);
    }

    @Test
    public void addMoreKeepsTheEditsAndBackAsksBeforeDroppingThem() throws Exception {
        HostMedia.make(AppAudioPath.appPath + "/a.mp3", "sine=frequency=440:duration=2");
        HostMedia.make(AppAudioPath.appPath + "/b.mp3", "sine=frequency=660:duration=2");
        openMerge("a.mp3", "b.mp3");
        inRow("a.mp3", "increase").performClick();
        host.follow();
        ((SeekBar) host.find("seek_bar_voice")).setProgress(15);
        host.tap("define");
        // Leaving for the picker and coming back through next must keep a's 150 % edit.
        host.tap("addMusic");
        assertTrue(host.current() instanceof AudioSelectActivity);
        host.tap("next");
        inRow("a.mp3", "increase").performClick();
        host.follow();
        assertEquals("150%", text(host.find("progress_text")));
        // Closes the edit dialog so the back button on the screen can be tapped.
        host.tap("close_update");

        host.tap("btn_about_back");
        assertEquals("当前页面配置将清除，是否返回上一级页面？", text(host.find("dialog_content_threeStyle2")));
        // The left button dismisses the prompt and keeps the screen and its edits.
        host.tap("dialog_leftBtn_threeStyle");
        assertTrue(host.current() instanceof ActivityMerge);
        host.current().onBackPressed();
        host.follow();
        // The right button drops the saved configuration and goes back to the picker.
        host.tap("dialog_rightBtn_threeStyle");
        assertTrue(host.current() instanceof AudioSelectActivity);
        assertTrue(APPSelectData.getInstance().getMergeConfigureSave().isEmpty());
    }

    /** Picker (status 1) → "我的文件" lists the app's files → select these → Next. */
    private void openMerge(String... names) throws Exception {
        // Starts from the launcher and taps the home tile, which opens the picker.
        host.launcher();
        host.tap("main_audio_merge");
        android.app.Activity picker = host.current();
        for (String name : names) {
            // The list fills in after the picker opens. tapText stays false until a row shows the
            // name, so each name gets up to 20 follows. If a name never appears, the assertion
            // after next fails.
            for (int i = 0; i < 20 && !HostMedia.tapText(picker.getWindow().getDecorView(), name); i++) {
                host.follow();
            }
        }
        host.tap("next");
        assertTrue(host.current() instanceof ActivityMerge);
    }

    /** Runs the main looper until the merge's dialogs have closed. */
    private void settle() throws Exception {
        // At most 30 turns, so a dialog that never closes cannot keep the test running forever.
        for (int i = 0; i < 30 && !host.dialogs().isEmpty(); i++) {
            host.follow();
        }
    }

    /** The player of the row that plays now. */
    private android.media.MediaPlayer player() {
        // The reflection chain is adapter.dataViewHolder.play.mediaPlayer. The holder is the row
        // last started, so this returns whichever player plays now.
        Object adapter = ((RecyclerView) host.find("merge_data")).getAdapter();
        Object holder = org.robolectric.util.ReflectionHelpers.getField(adapter, "dataViewHolder");
        return org.robolectric.util.ReflectionHelpers.getField(org.robolectric.util.ReflectionHelpers.getField(holder, "play"), "mediaPlayer");
    }

    /** The view with this id in the merge list's row that shows this name. */
    private View inRow(String name, String idName) {
        RecyclerView list = (RecyclerView) host.find("merge_data");
        // Only rows the RecyclerView has laid out are searched, so a row scrolled off screen is
        // reported as missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(text(row.findViewById(id("music_name"))))) {
                return row.findViewById(id(idName));
            }
        }
        // No visible row with that name fails the test at once.
        throw new AssertionError("no row " + name);
    }

    /** Drags a picker wheel down to its least value, then up item by item until it shows the value. */
    private void drag(String wheelId, int value) throws Exception {
        View wheel = host.find(wheelId);
        long t = SystemClock.uptimeMillis();
        float y = 0;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // A single 10000 px move pulls the wheel to its least value whatever it showed before.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y += 10000, 0));
        // The wheel's class is found at run time, so getCurrentValue is reached by reflection.
        java.lang.reflect.Method current = wheel.getClass().getMethod("getCurrentValue");
        while ((int) current.invoke(wheel) < value) {
            // Each 2 px upward step may advance the wheel; the loop stops at the first value not
            // below the target.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y -= 2, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /**
     * The first TextView with this text decides the answer by its visibility; later matches are
     * not checked.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(text(view))) {
            return view.isShown();
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Looks up the id by name in the app's package; an unknown name gives 0.
     */
    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.jx.jzmp3converter");
    }
}

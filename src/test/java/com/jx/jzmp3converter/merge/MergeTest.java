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
import com.jx.jzmp3converter.currentfun.FormatBean;
import com.jx.jzmp3converter.currentfun.NewListenActivity;
import com.jx.jzmp3converter.function.page.ActivityMerge;
import com.jx.jzmp3converter.utils.audio.AppAudioPath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import jzbackend.BackendStub;

/** Job M1: the merge screen, reached from the home tile through the picker's "我的文件" tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostMediaMetadataRetriever.class)
public class MergeTest {

    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        BackendStub.start();
        HostMedia.players();
        RuntimeEnvironment.getApplication().getSharedPreferences("userdata", 0).edit().putInt("tutorial", 0).commit();
    }

    @After
    public void tearDown() {
        BackendStub.override("/Index/WapAppUser/AppUserData", null);
        System.clearProperty("settle");
    }

    @Test
    public void aMemberMergesTwoSongsWithEditsAndABlankClip() throws Exception {
        String userId = BackendStub.user("13900000005", null, null);
        BackendStub.override("/Index/WapAppUser/AppUserData", p -> BackendStub.reply(200, "获取成功",
                BackendStub.map("u_id", userId, "u_name", userId, "permissions", "1", "p_type", "1", "package_validity", "2099-01-01")));
        RuntimeEnvironment.getApplication().getSharedPreferences("userdata", 0).edit().putString("user_id", userId).commit();
        openMerge("sine=frequency=440:duration=4", "sine=frequency=660:duration=3");
        assertEquals("已添加2个音频", text(host.find("tv_show_count")));
        assertEquals("00:04", text(inRow("a.mp3", "MusicTime")));

        // a.mp3: volume 150 % and a 2 s fade-out.
        inRow("a.mp3", "increase").performClick();
        host.follow();
        ((SeekBar) host.find("seek_bar_voice")).setProgress(15);
        host.tap("tv_merge_out");
        ((SeekBar) host.find("seek_bar_voice")).setProgress(2);
        assertEquals("2s", text(host.find("progress_text")));
        host.tap("define");

        // A 00:03 blank clip.
        host.tap("blankMusic");
        drag("min", Integer.MAX_VALUE / 2, 0);
        drag("second", Integer.MAX_VALUE / 2, 3);
        host.tap("btnSubmit");
        while (!host.dialogs().isEmpty()) {
            host.follow();
        }
        assertEquals("已添加3个音频", text(host.find("tv_show_count")));

        host.tap("btn_MergeAudio");
        for (int i = 0; i < 20 && !(host.current() instanceof NewListenActivity); i++) {
            host.follow();
        }
        assertTrue(host.current() instanceof NewListenActivity);
        assertEquals("merge", host.current().getIntent().getStringExtra("function_name"));
        List<FormatBean> results = APPSelectData.getInstance().getFormatSongList();
        assertEquals(1, results.size());
        File merged = new File(results.get(0).getPath());
        assertEquals(new File(AppAudioPath.MergePath), merged.getParentFile());
        assertEquals(10000, HostMedia.lengthMs(merged.getPath()), 150);
        assertTrue(shows(host.current().getWindow().getDecorView(), merged.getName()));
    }

    /** Picker (status 1) → "我的文件" lists a.mp3 and b.mp3 made from these sources → select both → Next. */
    private void openMerge(String a, String b) throws Exception {
        HostMedia.make(AppAudioPath.appPath + "/a.mp3", a);
        HostMedia.make(AppAudioPath.appPath + "/b.mp3", b);
        host.launcher();
        host.tap("main_audio_merge");
        assertTrue(HostMedia.tapText(host.current().getWindow().getDecorView(), "a.mp3"));
        assertTrue(HostMedia.tapText(host.current().getWindow().getDecorView(), "b.mp3"));
        host.tap("next");
        assertTrue(host.current() instanceof ActivityMerge);
    }

    /** The view with this id in the merge list's row that shows this name. */
    private View inRow(String name, String idName) {
        RecyclerView list = (RecyclerView) host.find("merge_data");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(text(row.findViewById(id("music_name"))))) {
                return row.findViewById(id(idName));
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Drags a picker wheel down by this many px, then up item by item until it shows the value. */
    private void drag(String wheelId, int downPx, int value) throws Exception {
        View wheel = host.find(wheelId);
        long t = SystemClock.uptimeMillis();
        float y = 0;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y += downPx, 0));
        java.lang.reflect.Method current = wheel.getClass().getMethod("getCurrentValue");
        while ((int) current.invoke(wheel) < value) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y -= 2, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
    }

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

    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.jx.jzmp3converter");
    }
}

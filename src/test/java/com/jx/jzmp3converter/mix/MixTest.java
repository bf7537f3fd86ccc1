/*
 * Drives the mix screen end to end. Each test makes tones with ffmpeg, opens the mix screen
 * through the picker, sets a track's start offset by dragging its view through the activity's
 * window and a volume through the track's pop-up bar, then mixes. It checks the started results
 * screen, the result's path and its ffprobe length. setUp clears the logged-in user, the selection
 * singleton and the app folder, and makes shadow players report real file lengths. The activity's
 * private distancePerSecond and its play1/play2 players are read by reflection.
 */
package com.jx.jzmp3converter.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jx.jzmp3converter.Host;
import com.jx.jzmp3converter.HostMediaMetadataRetriever;
import com.jx.jzmp3converter.currentfun.APPSelectData;
import com.jx.jzmp3converter.currentfun.AudioSelectActivity;
import com.jx.jzmp3converter.currentfun.NewListenActivity;
import com.jx.jzmp3converter.function.page.ActivityMix;
import com.jx.jzmp3converter.function.page.MixLayout;
import com.jx.jzmp3converter.login.BeanUserInfo;
import com.jx.jzmp3converter.utils.FileUtils;
import com.jx.jzmp3converter.utils.audio.AppAudioPath;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.Arrays;

import jzbackend.BackendStub;

/** Job X1: the mix screen, reached from the home tile through the picker in mix mode. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostMediaMetadataRetriever.class)
public class MixTest {
    /**
     * Each test launches, taps and finds views through this rule; follow() runs the app's pending
     * work.
     */
    @Rule
    public final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        BackendStub.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("userdata", 0).edit().putInt("tutorial", 0).commit();
        // The app's singletons and AppAudioPath outlive a test in this sandbox; a new user starts empty.
        BeanUserInfo.getInstance().resetUser();
        APPSelectData.getInstance().clearSelectSongs();
        APPSelectData.getInstance().getMergeBeans().clear();
        APPSelectData.getInstance().clearMixSave();
        // The whole folder tree is removed, not just its top-level files.
        FileUtils.deleteDirectory(new File(AppAudioPath.appPath));
        // The host's media player knows each file's length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                return new ShadowMediaPlayer.MediaInfo(lengthMs(ReflectionHelpers.getField(source, "dataSource")), 0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @After
    public void tearDown() {
        BackendStub.override("/Index/WapAppUser/AppUserData", null);
    }

    @Test
    public void twoTonesMixWithTheSecondOffsetAndAtHalfVolume() throws Exception {
        // wav: ffprobe gives their exact length (an mp3's includes the encoder's padding).
        File a = tone("a.wav", 440, 2), b = tone("b.wav", 660, 2);
        ActivityMix mix = openMix(a, b);
        View ruler = mix.findViewById(com.jx.jzmp3converter.R.id.timeLine);
        View second = host.find("secondView");
        // Pixels per second on the timeline. Every width and drag below is measured in it.
        float perSecond = ReflectionHelpers.getField(mix, "distancePerSecond");
        // Example: at 20 px per second the ruler must be (4 + 50) × 20 = 1080 px, give or take 2,
        // and secondView must be 4 × 20 = 80 px.
        assertEquals("the ruler spans the tracks plus the 50 s strip", 4 * perSecond + 50 * perSecond, ruler.getWidth(), 2);
        assertEquals(4 * perSecond, second.getWidth(), 1);

        // A 2 s drag on the second track gives offsets 0 and 2, kept in whole seconds.
        drag(second, 2 * perSecond);
        assertEquals("whole seconds per track", Arrays.asList(0, 2), ((MixLayout) host.find("mix")).getDistance());
        volume("v_set_mute_2", 50);
        host.tap("iv_handle_course");
        assertTrue(popup().isShowing());
        assertTrue(texts(popup().getContentView()).contains("调整该音频开始播放的时间"));
        popup().dismiss();

        host.tap("iv_mix_play");
        // play1 starts at once; play2 waits for its 2 s offset, so it is playing by 2.1 s.
        assertTrue(player(mix, "play1").isPlaying());
        assertFalse("the second track waits for its offset", player(mix, "play2").isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(player(mix, "play2").isPlaying());
        // A 50 % setting plays at 0.5 volume.
        assertEquals(0.5f, shadowOf(player(mix, "play2")).getLeftVolume(), 0.001);
        assertTrue("the timeline moves while it plays", host.find("horizontalScrollView").getScrollX() > 0);
        // A touch-down on the timeline deselects the play button; the touch-up afterwards leaves
        // the timeline free for the mix.
        touch(host.find("horizontalScrollView"), MotionEvent.ACTION_DOWN, 10);
        assertFalse("touching the timeline pauses", host.find("iv_mix_play").isSelected());
        touch(host.find("horizontalScrollView"), MotionEvent.ACTION_UP, 10);

        mixAndWait();
        assertTrue(host.current() instanceof NewListenActivity);
        assertEquals("mix", host.current().getIntent().getStringExtra("function_name"));
        String result = APPSelectData.getInstance().getFormatSongList().get(0).getPath();
        // Without a logged-in member, the result stays in the cache's temporary mix folder, unlike
        // the member case below.
        assertTrue(result, result.startsWith(mix.getCacheDir() + AppAudioPath.tempMixPath + "/混音_"));
        assertTrue("2 s longer than the longer input",
                lengthMs(result) >= Math.max(lengthMs(a.getPath()), lengthMs(b.getPath())) + 2000);
        assertTrue(texts(host.current().getWindow().getDecorView()).contains(new File(result).getName()));
    }

    @Test
    public void aMembersMixIsCopiedToTheMixFolder() throws Exception {
        String userId = BackendStub.user("13800000006", null, null);
        BackendStub.override("/Index/WapAppUser/AppUserData", p -> BackendStub.reply(200, "获取成功",
                BackendStub.map("u_id", userId, "u_name", userId, "permissions", "1", "p_type", "1")));
        RuntimeEnvironment.getApplication().getSharedPreferences("userdata", 0).edit().putString("user_id", userId).commit();
        // Neither track is offset, so the mix lasts as long as b: 3000 ms, with 100 ms leeway for
        // mp3 padding.
        openMix(tone("a.mp3", 440, 2), tone("b.mp3", 660, 3));
        mixAndWait();
        String result = APPSelectData.getInstance().getFormatSongList().get(0).getPath();
        assertTrue(result, result.startsWith(AppAudioPath.MixPath + "/混音_"));
        assertEquals("no offsets: as long as the longer input", 3000, lengthMs(result), 100);
    }

    @Test
    public void aFailedVolumeStepLeavesOnlyThatTrackOut() throws Exception {
        // Debian's ffmpeg cannot write .m4r, so halving that ringtone's volume fails.
        openMix(tone("a.m4r", 440, 2), tone("b.mp3", 660, 2));
        // The volume edit on the ringtone cannot be written, so a drops out. b still gets its 2 s
        // offset.
        volume("v_set_mute_1", 50);
        drag(host.find("secondView"), 2 * (float) ReflectionHelpers.getField(host.current(), "distancePerSecond"));
        mixAndWait();
        assertTrue(host.current() instanceof NewListenActivity);
        String result = APPSelectData.getInstance().getFormatSongList().get(0).getPath();
        // b alone, 2 s of tone after a 2 s offset, gives 4000 ms.
        assertEquals("b.mp3 alone, still 2 s late", 4000, lengthMs(result), 100);
    }

    @Test
    public void whenNoTrackCanBeBuiltTheMixFailureShows() throws Exception {
        // Both tracks are ringtones whose volume edits fail, so no track is left to mix.
        openMix(tone("a.m4r", 440, 2), tone("b.m4r", 660, 2));
        volume("v_set_mute_1", 50);
        volume("v_set_mute_2", 50);
        mixAndWait();
        assertTrue(host.current() instanceof ActivityMix);
        assertTrue(host.toasts().toString(), host.toasts().contains("音频混音失败"));
    }

    @Test
    public void cancellingTheMixStaysOnTheScreen() throws Exception {
        ActivityMix mix = openMix(tone("a.mp3", 440, 2), tone("b.mp3", 660, 2));
        // Clicked directly rather than through mixAndWait, so the progress dialog is still up when
        // cancel is tapped.
        host.find("btn_MixAudio").performClick();
        host.tap("tv_cancel_change");
        for (int i = 0; i < 10 && !host.dialogs().isEmpty(); i++) {
            host.follow();
        }
        assertTrue(host.toasts().toString(), host.toasts().contains("任务取消成功"));
        assertFalse(host.started(NewListenActivity.class));
        // list() returns null when the folder was never made, which counts as empty.
        String[] left = new File(mix.getCacheDir() + AppAudioPath.tempMixPath).list();
        assertTrue("no mix file is left", left == null || left.length == 0);
    }

    @Test
    public void aThirdTrackKeepsTheVolumesAndBackAsksFirst() throws Exception {
        // Made before the picker opens so that c appears in its list.
        File c = tone("c.mp3", 880, 1);
        openMix(tone("a.mp3", 440, 2), tone("b.mp3", 660, 2));
        volume("v_set_mute_2", 50);
        host.tap("ll_mix_add");
        assertTrue("back on the picker", host.current() instanceof AudioSelectActivity);
        assertTrue(tapText(host.current().getWindow().getDecorView(), c.getName()));
        host.tap("next");
        // With three tracks the third track view appears and the add button hides.
        assertTrue(host.find("threeView").isShown());
        assertFalse(host.find("ll_mix_add").isShown());
        host.tap("v_set_mute_2");
        // The pop-up's label still reads "50", so adding a track kept track 2's volume.
        assertEquals("50", ((TextView) popup().getContentView().findViewById(com.jx.jzmp3converter.R.id.pop_sb_tv_p)).getText());
        popup().dismiss();

        // The first back is answered with the left button, which keeps the screen. The second back
        // must show the prompt again, and the right button drops the configuration.
        host.current().onBackPressed();
        host.tap("dialog_leftBtn_threeStyle");
        assertTrue(host.current() instanceof ActivityMix);
        host.current().onBackPressed();
        assertTrue(texts(host.dialogs().get(0).getWindow().getDecorView()).contains("当前页面配置将清除"));
        host.tap("dialog_rightBtn_threeStyle");
        assertTrue(host.current() instanceof AudioSelectActivity);
        assertTrue(APPSelectData.getInstance().getMixConfigureSave().isEmpty());
    }

    /** Opens the mix screen from the home tile with these files picked in 我的文件. */
    private ActivityMix openMix(File... files) throws Exception {
        host.launcher();
        host.tap("main_audio_mix");
        for (File file : files) {
            // Each name must be found and tapped, or the test fails naming that file.
            assertTrue(file.getName(), tapText(host.current().getWindow().getDecorView(), file.getName()));
        }
        host.follow();
        // next is checked only after a follow, once the selection has been taken up.
        assertTrue(host.find("next").isEnabled());
        host.tap("next");
        return (ActivityMix) host.current();
    }

    /** Taps 开始混音 and lets the host run until the progress dialog has gone. */
    private void mixAndWait() throws Exception {
        host.tap("btn_MixAudio");
        // Stops when the screen changes, the dialogs are gone, or after 10 turns, whichever comes
        // first.
        for (int i = 0; i < 10 && host.current() instanceof ActivityMix && !host.dialogs().isEmpty(); i++) {
            host.follow();
        }
    }

    /** A tone made with ffmpeg in the app's output folder. */
    private static File tone(String name, int hz, int seconds) throws Exception {
        File file = new File(AppAudioPath.formatChange, name);
        file.getParentFile().mkdirs();
        // A .m4r name gets the aac codec and the mp4 container named outright; other names let
        // ffmpeg choose from the extension.
        String[] format = name.endsWith(".m4r") ? new String[]{"-c:a", "aac", "-f", "mp4"} : new String[0];
        ProcessBuilder builder = new ProcessBuilder("ffmpeg", "-v", "quiet", "-y", "-f", "lavfi", "-i",
                "sine=frequency=" + hz + ":duration=" + seconds);
        // These options go after the input and before the output path, so ffmpeg applies them to
        // the output.
        builder.command().addAll(Arrays.asList(format));
        builder.command().add(file.getPath());
        // A non-zero ffmpeg exit fails the test here instead of leaving a missing file for later
        // steps.
        assertEquals(0, builder.start().waitFor());
        return file;
    }

    private static int lengthMs(String path) throws Exception {
        Process process = new ProcessBuilder("ffprobe", "-v", "quiet", "-show_entries", "format=duration",
                "-of", "csv=p=0", path).start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        process.waitFor();
        // If ffprobe prints nothing, parseDouble throws, which fails the test.
        return (int) Math.round(Double.parseDouble(line) * 1000);
    }

    /** Sets a track's volume in its pop-up, touching the upright bar at that height. */
    private void volume(String button, int percent) throws Exception {
        host.tap(button);
        View bar = popup().getContentView().findViewById(com.jx.jzmp3converter.R.id.vertical_sb);
        assertTrue(bar.getHeight() > 0);
        // The bar is measured from its top: 100 % is y 0 and 0 % is the bottom. At a height of 200
        // px, 50 % gives y 100.
        float y = bar.getHeight() * (100 - percent) / 100f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, bar.getWidth() / 2f, y, 0));
        }
        popup().dismiss();
    }

    private static PopupWindow popup() {
        // The pop-up most recently shown anywhere in the app, which is the one the last tap
        // opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A finger put on the view's left part and moved right by dx px, through the screen's window. */
    private void drag(View view, float dx) {
        // The finger goes down 1 px inside the view, stops halfway, then ends 1 px past the full
        // distance. For dx 40 that is x 1, 21, 42, then up at 42.
        touch(view, MotionEvent.ACTION_DOWN, 1);
        touch(view, MotionEvent.ACTION_MOVE, 1 + dx / 2);
        touch(view, MotionEvent.ACTION_MOVE, 1 + dx + 1);
        touch(view, MotionEvent.ACTION_UP, 1 + dx + 1);
    }

    private void touch(View view, int action, float x) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The event goes through the activity, so it is placed in window coordinates at the view's
        // vertical middle.
        host.current().dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                at[0] + x, at[1] + view.getHeight() / 2f, 0));
        // Runs the work each event posts before the next event arrives.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MediaPlayer player(Activity mix, String field) {
        // Reads the named player holder's mediaPlayer field, such as play1 or play2.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(mix, field), "mediaPlayer");
    }

    /** Taps the row that shows this text. */
    private static boolean tapText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (view != null && !view.hasOnClickListeners()) view = (View) view.getParent();
            // Climbs from the text to the nearest ancestor with a click listener; it returns false
            // if there is none.
            return view != null && view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tapText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Joins every TextView's text depth-first, one per line, so tests can look for a phrase
     * anywhere under the view.
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('\n');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}

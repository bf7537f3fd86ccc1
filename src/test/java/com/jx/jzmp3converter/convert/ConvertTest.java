/*
 * Runs conversion batches end to end through the UI with the helpers of Converting. song() makes
 * sine files with the host's ffmpeg, pick() and tapText() go through the picker and the format
 * dialog, and start() confirms and keeps the host running while the progress dialog shows. Results
 * are checked in APPSelectData's format list, in the cache's temp-format folder, in toasts and
 * with ffprobe. The cancel test watches this JVM's ffmpeg child processes. The speed test calls
 * FFMPEGCommand and NativeLib directly under a German locale.
 */
package com.jx.jzmp3converter.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.jx.jzmp3converter.Host;
import com.jx.jzmp3converter.currentfun.APPSelectData;
import com.jx.jzmp3converter.currentfun.AudioSelectActivity;
import com.jx.jzmp3converter.currentfun.FormatBean;
import com.jx.jzmp3converter.currentfun.NewListenActivity;
import com.jx.jzmp3converter.utils.FFMPEGCommand;
import com.jx.jzmp3converter.utils.audio.AppAudioPath;
import com.xxw.luckyff.NativeLib;

import org.junit.Before;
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
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import jzbackend.BackendStub;

/** Job C1: the picker's Next, the format dialog, FormatChangeService with its progress dialog, then the results. */
@RunWith(RobolectricTestRunner.class)
public class ConvertTest extends Converting {

    @Test
    public void twoSongsBecomeTheChosenFormatAndOpenTheResults() throws Exception {
        song("a.mp3", 3);
        song("b.wav", 3);
        pick("a.mp3", "b.wav");
        // The four dialog choices set container, bitrate, sample rate and channels; the probe
        // below expects one channel.
        for (String choice : new String[]{"M4A", "128kbps", "22050Hz", "单声道"}) {
            tapText(choice);
        }
        start();
        assertTrue(host.current() instanceof NewListenActivity);
        assertEquals("format", host.current().getIntent().getStringExtra("function_name"));
        assertEquals("M4A", host.current().getIntent().getStringExtra("audio_format"));
        assertTrue(host.toasts().contains("全部转换完成！"));
        Dialog progress = progressDialog();
        // After the batch, the dialog keeps its last state: song 2 of 2, b.wav.
        assertEquals("/2", text(progress, "tv_list_total"));
        assertEquals("2", text(progress, "tv_list_position"));
        assertEquals("b.wav", text(progress, "tv_show_name"));
        List<FormatBean> results = APPSelectData.getInstance().getFormatSongList();
        assertEquals(2, results.size());
        for (FormatBean result : results) {
            // M4A must come out as AAC at 22050 Hz with one channel, whatever the source's
            // container.
            assertEquals("aac,22050,1", String.join(",", probe(result.getPath(), "stream=codec_name,sample_rate,channels")));
            assertTrue(result.getPath().startsWith(RuntimeEnvironment.getApplication().getCacheDir() + AppAudioPath.tempFormatPath));
            // The name is the source stem, "@", the label, a suffix and ".m4a".
            assertTrue(result.getName(), result.getName().matches("[ab]@格式转换_.+\\.m4a"));
        }
    }

    @Test
    public void aSongFfmpegCannotReadFailsAndTheBatchGoesOn() throws Exception {
        // Plain text that ffmpeg cannot decode, so this song fails while a.mp3 still converts.
        Files.write(new File(AppAudioPath.path, "bad.mp3").toPath(), "not audio".getBytes());
        song("a.mp3", 2);
        pick("bad.mp3", "a.mp3");
        start();
        assertTrue(host.current() instanceof NewListenActivity);
        assertTrue(host.toasts().toString(), host.toasts().contains("共转换2个文件，\n成功1个，失败1个"));
        List<FormatBean> results = APPSelectData.getInstance().getFormatSongList();
        assertEquals(1, results.size());
        // With no choices tapped, the good song keeps mp3, 44100 Hz and the two channels song()
        // gives it.
        assertEquals("mp3,44100,2", String.join(",", probe(results.get(0).getPath(), "stream=codec_name,sample_rate,channels")));
    }

    @Test
    public void aFormatThisFfmpegCannotWriteEndsInTheErrorHint() throws Exception {
        song("a.mp3", 2);
        pick("a.mp3");
        // Per this test, the host's ffmpeg cannot write AMR, so the only song fails.
        tapText("AMR");
        start();
        // With every song failed, the picker stays current and no results screen is started.
        assertTrue(host.current() instanceof AudioSelectActivity);
        assertFalse(host.started(NewListenActivity.class));
        assertEquals(View.VISIBLE, progressDialog().findViewById(id("tv_error_hint")).getVisibility());
        assertTrue(host.toasts().contains("全部转换失败"));
        // The temp-format folder is left empty: a failed conversion keeps no partial file.
        assertEquals(0, new File(RuntimeEnvironment.getApplication().getCacheDir() + AppAudioPath.tempFormatPath).list().length);
    }

    @Test
    public void anM4rResultIsAnAacRingtoneInTheMp4ContainerAndPlays() throws Exception {
        song("a.mp3", 2);
        pick("a.mp3");
        tapText("M4R");
        start();
        assertTrue(host.current() instanceof NewListenActivity);
        FormatBean result = APPSelectData.getInstance().getFormatSongList().get(0);
        assertTrue(result.getName(), result.getName().endsWith(".m4r"));
        assertEquals("aac", probe(result.getPath(), "stream=codec_name")[0]);
        // format_name is a comma list such as "mov,mp4,m4a,3gp,3g2,mj2", which probe splits, so
        // this tests membership.
        assertTrue(Arrays.asList(probe(result.getPath(), "format=format_name")).contains("mp4"));
        // Playback runs on the MediaPlayer shadow, whose length comes from Converting's
        // ffprobe-based provider.
        assertTrue("it plays on the results screen", result.isPlaying());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void aMembersSongsOfOneStemKeepAFileEach() throws Exception {
        String userId = BackendStub.user("13800000013", null, null);
        // The member answer sends results to AppAudioPath.formatChange instead of the cache.
        BackendStub.override("/Index/WapAppUser/AppUserData", p -> BackendStub.reply(200, "获取成功",
                BackendStub.map("u_id", userId, "u_name", userId, "permissions", "1", "p_type", "1")));
        RuntimeEnvironment.getApplication().getSharedPreferences("userdata", 0).edit().putString("user_id", userId).commit();
        // Four songs of one stem, about half a second apart (all in the list of a tall screen): two would share a second.
        String[] names = {"夜曲.mp3", "夜曲.wav", "夜曲.flac", "夜曲.m4a"};
        try {
            for (String name : names) {
                song(name, 1);
            }
            pick(names);
            start();
        } finally {
            // Cleared in finally, so other tests get the backend's usual user answer even if
            // picking fails.
            BackendStub.override("/Index/WapAppUser/AppUserData", null);
        }
        assertTrue(host.toasts().contains("全部转换完成！"));
        java.util.Set<String> files = new java.util.HashSet<>();
        for (FormatBean result : APPSelectData.getInstance().getFormatSongList()) {
            assertTrue(result.getPath().startsWith(AppAudioPath.formatChange + "/"));
            assertTrue(new File(result.getPath()).exists());
            files.add(result.getPath());
        }
        // The set drops duplicate paths, so 4 means no result overwrote another.
        assertEquals(4, files.size());
    }

    @Test
    public void cancelStopsTheRunningFfmpegAndKeepsTheFinishedSongs() throws Exception {
        song("a.mp3", 1);
        // Ten minutes of 8000 Hz mono at 8k stays small on disk but still takes ffmpeg a while to
        // resample to 48000 Hz.
        song("long.mp3", 600, "-ar", "8000", "-ac", "1", "-b:a", "8k");
        pick("a.mp3", "long.mp3");
        tapText("48000Hz");
        System.setProperty("settle", "3");
        try {
            host.tap("tv_format_select_sure");
            // Follows the host up to 50 times until the dialog shows song 2 and an ffmpeg child is
            // alive, so the cancel lands mid-conversion.
            for (int i = 0; i < 50 && !("2".equals(text(progressDialog(), "tv_list_position")) && ffmpegRuns()); i++) {
                host.follow();
            }
            assertTrue("the long song is converting", ffmpegRuns());
            host.tap("tv_cancel_change");
            // Cancelling asks for confirmation, and this text confirms it.
            tapText("确认");
            // Checked at once after confirming, so the running ffmpeg must already be gone.
            assertFalse(ffmpegRuns());
        } finally {
            System.clearProperty("settle");
        }
        // Lets the app finish the batch and open the results.
        host.follow();
        assertTrue(host.current() instanceof NewListenActivity);
        assertTrue(host.toasts().contains("共转换2个文件，\n成功1个，失败1个"));
        assertEquals(1, APPSelectData.getInstance().getFormatSongList().size());
        // Only the first song's output remains in the temp-format folder.
        assertEquals(1, new File(RuntimeEnvironment.getApplication().getCacheDir() + AppAudioPath.tempFormatPath).list().length);
    }

    @Test
    public void speedCommandsKeepTheDecimalPointAndTakeAPercentSignInAName() throws Exception {
        File song = song("a.mp3", 1);
        File result = new File(AppAudioPath.path, "result.mp3");
        // Holds "not run" until a callback fires; null after onSuccess, the failure message after
        // onFailure.
        String[] failure = {"not run"};
        Locale locale = Locale.getDefault();
        // Under this locale, %f would print 1,500000; the expected string proves the point is kept
        // and that a "%" in the input path passes through.
        Locale.setDefault(Locale.GERMANY); // a comma is the decimal separator here
        try {
            assertEquals("ffmpeg -y -i /m/50%.mp3 -filter:a atempo=1.500000 -vn /m/b.mp3", FFMPEGCommand.setSpeed("/m/50%.mp3", 1.5f, "/m/b.mp3"));
            // The assertions after the finally block expect a callback to have run by the time
            // exec returns.
            NativeLib.exec(FFMPEGCommand.setSpeedNew(song.getPath(), 1.5f, result.getPath()), new NativeLib.Callback() {
                @Override
                public void onProgress(float percent) {
                }

                @Override
                public void onSuccess() {
                    failure[0] = null;
                }

                @Override
                public void onFailure(String message) {
                    failure[0] = message;
                }

                @Override
                public void onCancel() {
                }
            });
        } finally {
            // Restores the default locale so later tests in the JVM format numbers as before.
            Locale.setDefault(locale);
        }
        assertEquals(null, failure[0]);
        assertTrue(result.exists());
    }

    private static boolean ffmpegRuns() {
        // Looks only at this JVM's direct children; a process with no known command counts as ""
        // and never matches.
        return ProcessHandle.current().children().anyMatch(p -> p.isAlive() && p.info().command().orElse("").endsWith("ffmpeg"));
    }
}

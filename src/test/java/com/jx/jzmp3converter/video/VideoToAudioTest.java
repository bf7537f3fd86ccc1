package com.jx.jzmp3converter.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jx.jzmp3converter.Host;
import com.jx.jzmp3converter.HostMediaMetadataRetriever;
import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.currentfun.APPSelectData;
import com.jx.jzmp3converter.currentfun.NewListenActivity;
import com.jx.jzmp3converter.function.VideoSelectActivity;
import com.jx.jzmp3converter.login.BeanUserInfo;
import com.jx.jzmp3converter.utils.UtilCancelingDialog;
import com.jx.jzmp3converter.utils.audio.AppAudioPath;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import jzbackend.BackendStub;

/** Job V1: video to audio, from the home tile through the extraction to the results screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostMediaMetadataRetriever.class)
public class VideoToAudioTest {

    @Rule
    public final Host host = new Host();

    @Before
    public void start() throws Exception {
        BackendStub.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("userdata", 0).edit().putInt("tutorial", 0).commit();
        // Each test runs as a fresh start of the app: no user, nothing selected.
        BeanUserInfo.getInstance().resetUser();
        APPSelectData.getInstance().clearVideoSelectSongs();
        // The results screen's player plays each file for its real length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo((int) (1000 * Double.parseDouble(
                probe(ReflectionHelpers.getField(source, "dataSource"), "format=duration").replace("duration=", ""))), 0));
    }

    @After
    public void reset() {
        BackendStub.override("/Index/WapAppUser/AppUserData", null);
        System.clearProperty("settle");
    }

    @Test
    public void aMembersTwoVideosComeOutAsTwoMp3sOnTheResultsScreen() throws Exception {
        String id = BackendStub.user("13900000007", null, null);
        BackendStub.override("/Index/WapAppUser/AppUserData", p -> BackendStub.reply(200, "获取成功", BackendStub.map(
                "u_id", id, "app_u_id", "A" + id, "u_name", id, "head_portrait", "", "permissions", "1", "p_type", "1",
                "package_validity", "2099-12-31", "cards", "", "is_update", "0")));
        RuntimeEnvironment.getApplication().getSharedPreferences("userdata", 0).edit().putString("user_id", id).commit();
        host.media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video("Movies/clip.mp4", 2), video("Movies/my clip.mp4", 2));
        host.launcher();
        host.tap("main_video_collect");
        assertTrue(host.current() instanceof VideoSelectActivity);
        listed();
        View row = ((RecyclerView) host.find("rv_search_all_content")).getChildAt(0);
        assertEquals("clip.mp4", text(row, R.id.audio_name));
        assertEquals("00:00:02", text(row, R.id.audio_item_time));
        assertTrue(text(row, R.id.audio_item_size).endsWith("KB"));
        assertTrue(text(row, R.id.audio_item_date).matches("\\d{4}\\.\\d\\d\\.\\d\\d"));

        host.tap("tv_sample_select_all");
        assertEquals("2个", text(host.current().getWindow().getDecorView(), R.id.hint_select_count_right));
        host.tap("next");
        for (int i = 0; i < 10 && !(host.current() instanceof NewListenActivity); i++) host.follow();
        assertTrue(host.current() instanceof NewListenActivity);
        assertTrue(host.toasts().contains("全部转换完成！"));
        assertEquals("extract", host.current().getIntent().getStringExtra("function_name"));
        // A member's files are copied to the collect folder; the temporary copies are gone.
        File[] saved = new File(AppAudioPath.CollectPath).listFiles((dir, name) -> name.contains("clip@"));
        assertEquals(2, saved.length);
        for (File mp3 : saved) {
            assertTrue(mp3.getName(), mp3.getName().matches("(clip|my clip)@视频转音频_\\d+\\.mp3"));
            assertEquals("codec_name=mp3", probe(mp3.getPath(), "stream=codec_name"));
            assertTrue(host.find("nl_rv_list").toString(), shows(host.find("nl_rv_list"), mp3.getName()));
        }
        assertEquals(0, new File(host.current().getCacheDir(), "temp_collect").list().length);
    }

    @Test
    public void everyExtractionFailing() throws Exception {
        host.media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video("Movies/silent.mp4", 0), video("Movies/mute clip.mp4", 0));
        host.launcher();
        host.tap("main_video_collect");
        listed();
        host.tap("tv_sample_select_all");
        host.tap("next");
        host.follow();
        assertTrue(host.toasts().toString(), host.toasts().contains("全部转换失败"));
        assertTrue(host.current() instanceof VideoSelectActivity);
        assertFalse(host.started(NewListenActivity.class));
        assertFalse(new File(host.current().getCacheDir(), "temp_collect").exists());
    }

    @Test
    public void oneFailingOfTwoLeavesANonMembersResultInTheTemporaryFolder() throws Exception {
        host.media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video("Movies/a.mp4", 2), video("Movies/b.mp4", 0));
        host.launcher();
        host.tap("main_video_collect");
        listed();
        host.tap("tv_sample_select_all");
        host.tap("next");
        for (int i = 0; i < 10 && !(host.current() instanceof NewListenActivity); i++) host.follow();
        assertTrue(host.toasts().contains("共转换2个文件，\n成功1个，失败1个"));
        assertTrue(host.current() instanceof NewListenActivity);
        String[] saved = new File(AppAudioPath.CollectPath).list((dir, name) -> name.startsWith("a@"));
        assertTrue("a non-member's file is not saved", saved == null || saved.length == 0);
        assertEquals(1, new File(host.current().getCacheDir(), "temp_collect").list().length);
    }

    @Test
    public void cancellingAsksThenStopsTheRunningFfmpeg() throws Exception {
        host.media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video("Movies/long.mp4", -600));
        host.launcher();
        host.tap("main_video_collect");
        listed();
        host.tap("tv_sample_select_all");
        System.setProperty("settle", "10");
        host.tap("next");
        assertTrue(shows(host.dialogs().get(0).getWindow().getDecorView(), "long.mp4"));
        assertTrue("ffmpeg runs", ffmpegRuns());
        host.tap("tv_cancel_change");
        assertTrue(shows(host.dialogs().get(1).getWindow().getDecorView(), "是否取消剩余所有任务，已完成任务将会保存"));
        host.tap("dialog_rightBtn_twoStyle");
        assertTrue(ShadowDialog.getLatestDialog() instanceof UtilCancelingDialog);
        assertFalse("ffmpeg was stopped", ffmpegRuns());
        host.follow();
        assertTrue(host.toasts().toString(), host.toasts().contains("全部转换失败"));
        assertTrue(host.dialogs().isEmpty());
        assertFalse(host.started(NewListenActivity.class));
    }

    /** Waits for the scan to list the videos. */
    private void listed() throws Exception {
        for (int i = 0; i < 10 && !host.find("video_have_data").isShown(); i++) host.follow();
    }

    private static boolean ffmpegRuns() {
        return ProcessHandle.current().descendants().anyMatch(p -> p.info().command().orElse("").endsWith("/ffmpeg"));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** What ffprobe reads of the file's first stream or format, e.g. "codec_name=mp3"; "" when nothing. */
    static String probe(String path, String entry) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "quiet", "-select_streams", "a:0", "-show_entries", entry,
                    "-of", "default=noprint_wrappers=1", path).start();
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            process.waitFor();
            return line == null ? "" : line;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A red video made with ffmpeg in the phone's storage, with a tone of this many seconds, none (0), or that many
     * seconds of silence (negative; small and slow to extract).
     */
    static File video(String name, int sound) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        String picture = "color=c=red:size=64x48:rate=" + (sound < 0 ? "1:duration=" + -sound : "5:duration=2");
        String[] cmd = sound == 0
                ? new String[]{"ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", picture, "-c:v", "mpeg4", file.getPath()}
                : new String[]{"ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", picture, "-f", "lavfi", "-i",
                sound > 0 ? "sine=frequency=440:duration=" + sound : "anullsrc=r=8000:cl=mono", "-shortest",
                "-c:v", "mpeg4", "-c:a", sound > 0 ? "aac" : "flac", "-strict", "-2", file.getPath()};
        assertEquals(Arrays.toString(cmd), 0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
        return file;
    }
}

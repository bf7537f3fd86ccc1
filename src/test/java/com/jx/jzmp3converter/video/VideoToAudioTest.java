package com.jx.jzmp3converter.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.jx.jzmp3converter.Host;
import com.jx.jzmp3converter.HostMediaMetadataRetriever;
import com.jx.jzmp3converter.currentfun.APPSelectData;
import com.jx.jzmp3converter.currentfun.FormatBean;
import com.jx.jzmp3converter.currentfun.NewListenActivity;
import com.jx.jzmp3converter.function.VideoSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import jzbackend.BackendStub;

/** Job V1: video to audio, from the home tile through extraction to the results screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostMediaMetadataRetriever.class)
public class VideoToAudioTest {

    private final Host host = new Host();

    @Before
    public void start() throws Exception {
        BackendStub.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("userdata", 0).edit().putInt("tutorial", 0).commit();
    }

    @Test
    public void twoVideosComeOutAsTwoMp3s() throws Exception {
        File a = video("Movies/clip.mp4", true);
        File b = video("Movies/my clip.mp4", true);
        host.media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, a, b);
        host.launcher();
        host.tap("main_video_collect");
        assertTrue(host.current() instanceof VideoSelectActivity);
        host.tap("tv_sample_select_all");
        assertEquals("2个", ((TextView) host.find("hint_select_count_right")).getText().toString());
        host.tap("next");
        for (int i = 0; i < 10 && !(host.current() instanceof NewListenActivity); i++) host.follow();
        assertTrue(host.current() instanceof NewListenActivity);
        assertEquals(2, APPSelectData.getInstance().getFormatSongList().size());
        for (FormatBean f : APPSelectData.getInstance().getFormatSongList()) {
            System.out.println(f.getName() + " " + f.getPath());
        }
    }

    /** A 2 s video made with ffmpeg (with or without a sound track) in the phone's storage. */
    static File video(String name, boolean sound) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        String[] cmd = sound
                ? new String[]{"ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=64x48:rate=10:duration=2",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-c:v", "mpeg4", "-c:a", "aac", file.getPath()}
                : new String[]{"ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=64x48:rate=10:duration=2",
                "-c:v", "mpeg4", file.getPath()};
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
        return file;
    }
}

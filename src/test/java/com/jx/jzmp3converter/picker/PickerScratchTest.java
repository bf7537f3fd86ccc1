package com.jx.jzmp3converter.picker;

import android.provider.MediaStore;
import com.jx.jzmp3converter.Host;
import com.jx.jzmp3converter.utils.audio.AppAudioPath;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import jzbackend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class PickerScratchTest {
    static File tone(String path) throws Exception {
        File f = new File(AppAudioPath.path + path);
        f.getParentFile().mkdirs();
        new ProcessBuilder("ffmpeg", "-y", "-v", "quiet", "-f", "lavfi", "-i", "sine=frequency=440:duration=1", f.getPath()).inheritIO().start().waitFor();
        return f;
    }
    @Test
    public void scratch() throws Exception {
        long t0 = System.currentTimeMillis();
        BackendStub.start();
        BackendStub.storageRoot = AppAudioPath.path;
        RuntimeEnvironment.getApplication().getSharedPreferences("userdata", 0).edit().putInt("tutorial", 0).commit();
        File a = tone("/Music/song_a.mp3"), b = tone("/kgmusic/download/kg_b.mp3"), c = tone("/Music/JzMp3Convert/格式转换/out_c.mp3");
        Host host = new Host();
        host.media(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, a);
        System.out.println("T launch " + (System.currentTimeMillis() - t0));
        host.launcher();
        System.out.println("T tap " + (System.currentTimeMillis() - t0));
        host.tap("main_audio_merge");
        System.out.println("T after " + (System.currentTimeMillis() - t0));
        System.out.println("CURRENT " + host.current());
        host.follow();
    }
}

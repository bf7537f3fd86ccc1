package com.jx.jzmp3converter.convert;

import android.content.SharedPreferences;

import com.jx.jzmp3converter.Host;
import com.jx.jzmp3converter.utils.audio.AppAudioPath;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import jzbackend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class ScratchI4Test {
    private final Host host = new Host();

    @Before
    public void backend() throws Exception {
        BackendStub.start();
    }

    @Test
    public void explore() throws Exception {
        File dir = new File(AppAudioPath.path, "Download");
        dir.mkdirs();
        for (String n : new String[]{"a", "b"}) {
            new ProcessBuilder("ffmpeg", "-v", "quiet", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=2", new File(dir, n + ".mp3").getPath()).inheritIO().start().waitFor();
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("userdata", 0).edit().putInt("tutorial", 0).commit();
        host.launcher();
        host.tap("main_format_change");
        System.out.println("CURRENT " + host.current());
    }
}

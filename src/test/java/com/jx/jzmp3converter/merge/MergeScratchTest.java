package com.jx.jzmp3converter.merge;

import com.jx.jzmp3converter.Host;
import com.jx.jzmp3converter.HostMediaMetadataRetriever;
import com.jx.jzmp3converter.utils.audio.AppAudioPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jzbackend.BackendStub;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostMediaMetadataRetriever.class)
public class MergeScratchTest {
    @Test
    public void scratch() throws Exception {
        BackendStub.start();
        HostMedia.players();
        HostMedia.make(AppAudioPath.appPath + "/a.mp3", "sine=frequency=440:duration=4");
        HostMedia.make(AppAudioPath.appPath + "/b.mp3", "sine=frequency=660:duration=3");
        RuntimeEnvironment.getApplication().getSharedPreferences("userdata", 0).edit().putInt("tutorial", 0).commit();
        Host host = new Host();
        host.launcher();
        host.tap("main_audio_merge");
        System.out.println("CURRENT " + host.current());
        System.out.println(HostMedia.tapText(host.current().getWindow().getDecorView(), "a.mp3"));
        System.out.println(HostMedia.tapText(host.current().getWindow().getDecorView(), "b.mp3"));
        host.follow();
        host.tap("next");
        System.out.println("CURRENT " + host.current());
    }
}

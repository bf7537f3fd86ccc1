package com.jx.jzmp3converter.mix;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jx.jzmp3converter.Host;
import com.jx.jzmp3converter.HostMediaMetadataRetriever;
import com.jx.jzmp3converter.utils.audio.AppAudioPath;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import jzbackend.BackendStub;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostMediaMetadataRetriever.class)
public class MixTest {
    private final Host host = new Host();

    @Before
    public void setUp() throws Exception {
        BackendStub.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("userdata", 0).edit().putInt("tutorial", 0).commit();
    }

    private static File tone(String name, int hz, int seconds) throws Exception {
        File file = new File(AppAudioPath.formatChange, name);
        file.getParentFile().mkdirs();
        Process p = new ProcessBuilder("ffmpeg", "-v", "quiet", "-y", "-f", "lavfi", "-i",
                "sine=frequency=" + hz + ":duration=" + seconds, file.getPath()).inheritIO().start();
        assertTrue(p.waitFor() == 0);
        return file;
    }

    /** Taps the row that shows this text. */
    private static boolean tapText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (view != null && !view.hasOnClickListeners()) view = (View) view.getParent();
            return view != null && view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tapText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void scratch() throws Exception {
        tone("a.mp3", 440, 2);
        tone("b.mp3", 660, 2);
        host.launcher();
        host.tap("main_audio_mix");
        System.out.println("CURRENT " + host.current());
        System.out.println(tapText(host.current().getWindow().getDecorView(), "a.mp3"));
        System.out.println(tapText(host.current().getWindow().getDecorView(), "b.mp3"));
        host.follow();
        host.tap("next");
        System.out.println("CURRENT " + host.current());
    }
}

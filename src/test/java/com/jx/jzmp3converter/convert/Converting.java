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
import com.jx.jzmp3converter.login.BeanUserInfo;
import com.jx.jzmp3converter.utils.audio.AppAudioPath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jzbackend.BackendStub;

/** The way to the format dialog from the launcher, as a user goes, and the host's media player part. */
public abstract class Converting {

    final Host host = new Host();

    @Before
    public void backend() throws Exception {
        BackendStub.start();
        // The app's static state outlives each test's application here (a device starts the process anew).
        APPSelectData.getInstance().clearSelectSongs();
        for (String name : new String[]{"a.mp3", "b.wav", "bad.mp3", "long.mp3", "result.mp3", "夜曲.mp3", "夜曲.wav", "夜曲.flac", "夜曲.m4a"}) {
            new File(AppAudioPath.path, name).delete();
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("userdata", 0).edit().putInt("tutorial", 0).commit();
        // The host's media player part: each file plays for the length ffprobe reads, an unreadable one fails.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String[] info = probe(ReflectionHelpers.getField(source, "dataSource"), "format=duration");
            ShadowMediaPlayer.MediaInfo mediaInfo = new ShadowMediaPlayer.MediaInfo(
                    info.length == 1 ? (int) (Double.parseDouble(info[0]) * 1000) : 0, 0);
            if (info.length != 1) {
                mediaInfo.scheduleErrorAtOffset(0, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            return mediaInfo;
        });
    }

    @After
    public void close() {
        host.closeAll();
        BeanUserInfo.getInstance().resetUser();
    }

    /** A song at the storage root, made by ffmpeg's sine source (stereo, 44100 Hz unless the options say else). */
    static File song(String name, int seconds, String... options) throws Exception {
        File file = new File(AppAudioPath.path, name);
        file.getParentFile().mkdirs();
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "quiet", "-y", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=" + seconds, "-ac", "2"));
        command.addAll(Arrays.asList(options));
        command.add(file.getPath());
        new ProcessBuilder(command).start().waitFor();
        return file;
    }

    /** From the launcher: the home tile 格式转换, the songs ticked in 手机存储, then Next (the format dialog shows). */
    void pick(String... names) throws Exception {
        host.launcher();
        host.tap("main_format_change");
        for (String name : names) {
            tapText(name);
        }
        host.tap("next");
    }

    /** Starts the conversion and lets the host run while the progress dialog shows (the batch may take a while). */
    void start() throws Exception {
        host.tap("tv_format_select_sure");
        for (int i = 0; i < 20 && progressDialog() != null && progressDialog().isShowing(); i++) {
            host.follow();
        }
    }

    /** Taps the shown text (in a dialog first, then on the screen) as a user does: its nearest clickable view. */
    void tapText(String text) throws Exception {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : host.dialogs()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(host.current().getWindow().getDecorView());
        for (View root : roots) {
            View view = find(root, text);
            while (view != null && !view.hasOnClickListeners()) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            if (view != null) {
                System.out.println("[tap] " + text);
                view.performClick();
                host.follow();
                return;
            }
        }
        throw new AssertionError("no text " + text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The last progress dialog shown (it is gone once the batch ends). */
    static Dialog progressDialog() {
        Dialog last = null;
        for (Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(id("tv_list_total")) != null) {
                last = dialog;
            }
        }
        return last;
    }

    static String text(Dialog dialog, String idName) {
        return ((TextView) dialog.findViewById(id(idName))).getText().toString();
    }

    static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.jx.jzmp3converter");
    }

    /** ffprobe's values of the first audio stream (or format) entries, in order; none for a file it cannot read. */
    static String[] probe(String path, String entries) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "quiet", "-select_streams", "a:0", "-show_entries", entries,
                    "-of", "csv=p=0", path).start();
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            process.waitFor();
            return line == null || line.isEmpty() ? new String[0] : line.split(",");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

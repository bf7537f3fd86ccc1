package com.jx.jzmp3converter.merge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * The host's part for the merge tests: files made with Debian's ffmpeg, their length read by ffprobe, a MediaPlayer
 * that knows each file's real length, and a tap on the list row that shows a text.
 */
class HostMedia {

    /** Makes a file from an ffmpeg lavfi source, e.g. "sine=frequency=440:duration=4". */
    static File make(String path, String source) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", source, path)
                .inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("ffmpeg failed for " + path);
        }
        return file;
    }

    /** Length in ms as ffprobe reads it, -1 when it cannot. */
    static int lengthMs(String path) throws Exception {
        Process process = new ProcessBuilder("ffprobe", "-v", "quiet", "-show_entries", "format=duration",
                "-of", "default=noprint_wrappers=1:nokey=1", path).start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        process.waitFor();
        try {
            return (int) Math.round(Double.parseDouble(line) * 1000);
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    /** Robolectric's MediaPlayer plays each file for its real length. */
    static void players() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                return new ShadowMediaPlayer.MediaInfo(lengthMs(ReflectionHelpers.getField(source, "dataSource")), 0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Taps the row (the nearest clickable view) that shows this text, as a user taps a list item. */
    static boolean tapText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (view != null && !view.hasOnClickListeners()) view = (View) view.getParent();
            return view != null && view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tapText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}

/*
 * Makes MediaMetadataRetriever under Robolectric answer from a real file by running the host's
 * ffprobe and ffmpeg. Either setDataSource stores a file path in the one shared field; a
 * descriptor is first copied to a temp file. extractMetadata and getFrameAtTime then run a command
 * on that path through run, which returns only the first line printed. Until a data source is set,
 * both readers return null.
 */
package com.jx.jzmp3converter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

/**
 * The host's media reader, which Robolectric leaves empty: MediaMetadataRetriever reads the file it is given with
 * Debian's ffprobe (length, video size) and ffmpeg (a frame). A file descriptor is read through a copy of its bytes,
 * as the JVM gives no path for it. Use with {@code @Config(shadows = HostMediaMetadataRetriever.class)}.
 */
@Implements(MediaMetadataRetriever.class)
public class HostMediaMetadataRetriever extends ShadowMediaMetadataRetriever {

    /**
     * Set by either setDataSource; while it is null, extractMetadata and getFrameAtTime return
     * null without running anything.
     */
    private String path;

    @Override
    @Implementation
    protected void setDataSource(String path) {
        // A missing file fails here with IllegalArgumentException, rather than later when ffprobe
        // would print nothing.
        if (!new File(path).isFile()) {
            throw new IllegalArgumentException("no file " + path);
        }
        this.path = path;
    }

    @Override
    @Implementation
    protected void setDataSource(FileDescriptor fd, long offset, long length) {
        try {
            // Each call makes a new copy, and the JVM deletes it on exit.
            File copy = File.createTempFile("retriever", ".media");
            copy.deleteOnExit();
            // The stream is left open: closing it would close the caller's descriptor.
            FileChannel in = new FileInputStream(fd).getChannel();
            try (FileChannel out = new FileOutputStream(copy).getChannel()) {
                // Copies at most length bytes from offset, capped at what the file still holds:
                // size 1000, offset 200 and length Long.MAX_VALUE copy 800 bytes.
                in.transferTo(offset, Math.min(length, in.size() - offset), out);
            }
            path = copy.getPath();
        } catch (Exception e) {
            // Any I/O failure becomes the same exception type as a missing file.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    @Implementation
    protected String extractMetadata(int key) {
        // Only these three keys map to an ffprobe entry; any other key gets null.
        String entry = key == MediaMetadataRetriever.METADATA_KEY_DURATION ? "format=duration"
                : key == MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH ? "stream=width"
                : key == MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT ? "stream=height" : null;
        if (path == null || entry == null) {
            return null;
        }
        // -select_streams v:0 limits stream entries to the first video stream, so a sound-only
        // file prints nothing for width or height and those keys return null.
        String value = run("ffprobe", "-v", "quiet", "-select_streams", "v:0", "-show_entries", entry,
                "-of", "default=noprint_wrappers=1:nokey=1", path);
        // Rejects no output and non-numeric text such as "N/A".
        if (value == null || !value.matches("[\\d.]+")) {
            return null;
        }
        // ffprobe prints seconds, and duration is returned as milliseconds: "3.000000" gives
        // "3000"; width and height pass through as printed.
        return key == MediaMetadataRetriever.METADATA_KEY_DURATION
                ? String.valueOf(Math.round(Double.parseDouble(value) * 1000)) : value;
    }

    @Override
    @Implementation
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        if (path == null) {
            return null;
        }
        try {
            File frame = File.createTempFile("frame", ".png");
            frame.deleteOnExit();
            // -ss takes seconds, so microseconds are divided by 1e6 (2500000 gives "2.5"); -y lets
            // ffmpeg overwrite the empty temp file.
            run("ffmpeg", "-v", "quiet", "-y", "-ss", String.valueOf(timeUs / 1e6), "-i", path, "-frames:v", "1",
                    "-f", "image2", "-c:v", "png", frame.getPath());
            // When ffmpeg writes no frame (time past the end, no video), the temp file stays empty
            // and null is returned.
            return frame.length() > 0 ? BitmapFactory.decodeFile(frame.getPath()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The first line the command prints, or null. */
    private static String run(String... command) {
        try {
            // Errors share the output stream, so the callers' -v quiet keeps them out of the first
            // line.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            String line = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)).readLine();
            process.waitFor();
            return line;
        } catch (Exception e) {
            // A command that cannot start gives null, the same as no output.
            return null;
        }
    }
}

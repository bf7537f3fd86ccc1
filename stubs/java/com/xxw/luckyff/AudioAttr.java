// Stand-in for the luckyff native FFmpeg wrapper (not served by any registry): audio facts read by ffprobe.
package com.xxw.luckyff;

/**
 * The first audio stream of a file, as NativeLib.getFileInfo reads it.
 */
public class AudioAttr {

    private final long duration;
    private final int sampleRate;
    private final int channels;

    AudioAttr(long duration, int sampleRate, int channels) {
        this.duration = duration;
        this.sampleRate = sampleRate;
        this.channels = channels;
    }

    /** Length in milliseconds, -1 when unknown. */
    public long getDuration() {
        return duration;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    /** Channel count, -1 when unknown. */
    public int getChannels() {
        return channels;
    }
}

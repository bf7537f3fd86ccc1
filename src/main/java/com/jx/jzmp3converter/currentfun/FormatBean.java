/*
 * Holds one converted file's display name, its path and length, plus the playback state a results
 * list reads and writes as the file plays: progress, playing, seeking and whether it can be
 * played.
 */
package com.jx.jzmp3converter.currentfun;

/**
 * One result file on the listen/save page with its playback state.
 */
public class FormatBean {
    private final String name;      // 文件名(包括后缀)
    /**
     * Not final because a member's result is copied to the save folder and the bean then points at
     * the copy.
     */
    private String path;
    private final int duration;     // 毫秒, -1 = 未知
    private int progress = -1;      // 毫秒, -1 = 未播放(隐藏进度条)
    private boolean playing;
    private boolean seeking;
    /**
     * Starts true, so a new result is playable until a caller clears it.
     */
    private boolean canPlay = true;

    public FormatBean(String name, String path, int duration) {
        this.name = name;
        this.path = path;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isSeeking() {
        return seeking;
    }

    public void setSeeking(boolean seeking) {
        this.seeking = seeking;
    }

    public boolean isCanPlay() {
        return canPlay;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }
}

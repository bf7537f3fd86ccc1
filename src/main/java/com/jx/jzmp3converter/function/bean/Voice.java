/*
 * Holds one media file's path, duration, name, size and creation time, all fixed at construction,
 * plus a mutable selection flag.
 */
package com.jx.jzmp3converter.function.bean;

/**
 * One video file, the row type of the videos table.
 */
public class Voice {
    private final String path;
    private final int duration;     // 毫秒
    private final String name;      // 文件名(包括后缀)
    /**
     * Size and creation time are kept as ready-made strings; no numeric form is stored.
     */
    private final String fileSize;
    private final String createTime;
    /**
     * Not set by the constructor, so every new Voice starts unselected; it is the only field that
     * can change.
     */
    private boolean selected;

    public Voice(String path, int duration, String name, String fileSize, String createTime) {
        this.path = path;
        this.duration = duration;
        this.name = name;
        this.fileSize = fileSize;
        this.createTime = createTime;
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

package com.jx.jzmp3converter.database.bean;

/**
 * One audio file, the row type of the songs table. The path is its identity.
 * Selection, blank-clip flag and the edited copy (otherPath / otherDuration) live only in memory.
 */
public class SongBean {
    private String path;
    private String fullName;        // 文件名(包括后缀)
    private int duration = -1;      // 毫秒, -1 = 未知
    private String createTime;
    private String fileSize;
    private String formatTime;      // 可排序的修改时间, 例如 "2021-05-01 12:00:00"
    private String changeType;
    private boolean selected;
    private boolean nullAudio;      // 空白音频
    private String otherPath;       // 处理后的副本
    private int otherDuration = -1;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isNullAudio() {
        return nullAudio;
    }

    public void setNullAudio(boolean nullAudio) {
        this.nullAudio = nullAudio;
    }

    public String getOtherPath() {
        return otherPath;
    }

    public void setOtherPath(String otherPath) {
        this.otherPath = otherPath;
    }

    public void setOtherDuration(int otherDuration) {
        this.otherDuration = otherDuration;
    }

    /**
     * The file actually played and processed: the edited copy when there is one, else the original.
     */
    public String getActFilePath() {
        return otherPath != null ? otherPath : path;
    }

    /**
     * Duration in ms of the file returned by getActFilePath().
     */
    public int getRealDuration() {
        return otherDuration != -1 ? otherDuration : duration;
    }
}

/*
 * Holds one row of music_lib, with the image as raw bytes and the folder list kept as one
 * comma-joined string that getMusicPathList splits.
 */
package com.jx.jzmp3converter.database.bean;

import java.util.Arrays;
import java.util.List;

/**
 * One music library (another app's download folder), the row type of the music_lib table.
 * musicPath may hold several folders separated by ",".
 */
public class MusicInfoBean {
    private int id;
    private String musicName;
    private byte[] musicImg;
    private String musicPath;
    /**
     * Stored and read back as is; findAll orders by id, not by sort.
     */
    private int sort;
    private int isSet;      // 1 = 路径由用户设置

    public MusicInfoBean() {
    }

    /**
     * Leaves isSet at 0; readers set it separately.
     */
    public MusicInfoBean(int id, String musicName, byte[] musicImg, String musicPath, int sort) {
        this.id = id;
        this.musicName = musicName;
        this.musicImg = musicImg;
        this.musicPath = musicPath;
        this.sort = sort;
    }

    public int getId() {
        return id;
    }

    public String getMusicName() {
        return musicName;
    }

    public byte[] getMusicImg() {
        return musicImg;
    }

    public void setMusicImg(byte[] musicImg) {
        this.musicImg = musicImg;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    /**
     * For example, "a,b" gives [a, b]; trailing empty parts are dropped, and the list is
     * fixed-size, so add or remove throw.
     */
    public List<String> getMusicPathList() {
        return Arrays.asList(musicPath.split(","));
    }

    public int getSort() {
        return sort;
    }

    public int getIsSet() {
        return isSet;
    }

    public void setIsSet(int isSet) {
        this.isSet = isSet;
    }
}

/*
 * Holds one lazily created, process-wide PathFileData whose public lists carry directory-browsing
 * state between the path bar, the file list and SystemFileFragment.
 */
package com.jx.jzmp3converter.currentfun;

import com.jx.jzmp3converter.database.bean.SongBean;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PathFileData {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private volatile static PathFileData instance;

    public List<AbstractMap.SimpleEntry<String, String>> showPathList;

    /**
     * SystemFileFragment treats entries with key true as ones whose value[0] can match a directory
     * name.
     */
    public List<AbstractMap.SimpleEntry<Boolean, String[]>> currentFileList = new ArrayList<>();
    public HashMap<String, SongBean> currentFileSongs = new HashMap<>();
    public List<String> showPath = new ArrayList<>();


    public static PathFileData getInstance() {
        if (instance == null) {
            synchronized (PathFileData.class) {
                if (instance == null) {
                    instance = new PathFileData();
                }
            }
        }
        return instance;
    }

}

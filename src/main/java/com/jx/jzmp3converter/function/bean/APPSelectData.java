/*
 * Lazily created, process-wide holder of the selected SongBean list plus three refresh callbacks,
 * each registered through its own setter and replaced by the next call.
 */
package com.jx.jzmp3converter.function.bean;

import com.jx.jzmp3converter.database.bean.SongBean;

import java.util.ArrayList;
import java.util.List;

public class APPSelectData {

    // 全局选中的音频列表
    private List<SongBean> selectSongs = new ArrayList<>();
    private RefreshCallback refreshMediaFg;
    private RefreshCallback refreshLibraryFg;
    private RefreshCallback refreshMyFileFg;

    /**
     * volatile makes the double-checked locking in getInstance() publish a fully built instance to
     * other threads.
     */
    private volatile static APPSelectData instance;

    public static APPSelectData getInstance() {
        if (instance == null) {
            synchronized (APPSelectData.class) {
                if (instance == null) {
                    instance = new APPSelectData();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the field itself, so callers read and change the one list held here.
     */
    public List<SongBean> getSelectSongs() {
        return selectSongs;
    }

    public void setRefreshMediaFg(RefreshCallback refreshCallback) {
        refreshMediaFg = refreshCallback;
    }

    public void setRefreshLibraryFg(RefreshCallback refreshCallback) {
        refreshLibraryFg = refreshCallback;
    }

    public void setRefreshMyFileFg(RefreshCallback refreshCallback) {
        refreshMyFileFg = refreshCallback;
    }

    public interface RefreshCallback {
        void refreshFgData();
    }

}

/*
 * Keeps one shared list of MusicInfoBean objects in a lazily created singleton, so different pages
 * read the same music-library data. The getter returns the live list and the setter swaps in a new
 * one.
 */
package com.jx.jzmp3converter.currentfun;

import com.jx.jzmp3converter.database.bean.MusicInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 描述：存储AppMusicLibraryInfo的所有信息
 */
public class AppMusicLibraryInfoData {
    private static volatile AppMusicLibraryInfoData instance = null;

    private List<MusicInfoBean> musicInfoBeanList=new ArrayList<>();

    public static AppMusicLibraryInfoData getInstance(){
        if(instance==null){
            // Creation locks on APPSelectData.class, the same monitor that
            // APPSelectData.getInstance uses.
            synchronized (APPSelectData.class){
                if (instance==null)instance=new AppMusicLibraryInfoData();
            }
        }
        return instance;
    }

    private AppMusicLibraryInfoData(){}

    public List<MusicInfoBean> getMusicInfoBeanList() {
        return musicInfoBeanList;
    }

    public void setMusicInfoBeanList(List<MusicInfoBean> musicInfoBeanList) {
        this.musicInfoBeanList = musicInfoBeanList;
    }
}

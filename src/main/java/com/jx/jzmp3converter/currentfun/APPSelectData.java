/*
 * Holds app-wide selection and configuration state in one lazily created singleton, which pages
 * read and change directly through the live collections it returns. Views are registered through
 * setters: audio fragments, the system-file fragment, the two search activities and two VideoCall
 * callbacks. Once registered, refreshData(int) and refreshData() can make each of them re-check
 * its click state at once. Selected songs, merge candidates, selected videos, file-page
 * selections, format-conversion items, per-path mix and merge settings and a send record stay here
 * until a page clears them. A caller that edits a list itself is expected to call refreshData
 * afterwards.
 */
package com.jx.jzmp3converter.currentfun;

import android.annotation.SuppressLint;

import com.jx.jzmp3converter.database.bean.SongBean;
import com.jx.jzmp3converter.function.bean.Voice;
import com.jx.jzmp3converter.function.page.EasySearchActivity;
import com.jx.jzmp3converter.function.page.FullSearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 描述：存放当前选中的数据，注意：若外部对此数据更改，那么需要通过refreshData()方法重新绑定数据
 */
public class APPSelectData {
    /**
     * volatile makes the instance written inside the synchronized block in getInstance visible to
     * threads that read it without taking the lock.
     */
    private static volatile APPSelectData instance = null;

    /**
     * 发送到格式转换页面的数据list
     */
    private List<FormatBean> formatSongList;

    /**
     * 视频列表的刷新对象
     */
    private VideoCall normalCall;
    private EasySearchActivity easySearchActivity;
    private FullSearchActivity fullSearchActivity;

    /**
     * 搜索界面的视频列表刷新对象
     */
    private VideoCall searchCall;

    /**
     * 多选的选中歌曲数据
     */
    private List<SongBean> selectSongBeans = new ArrayList<>();
    private List<SongBean> mergeBeans = new ArrayList<>();
    private List<Voice> selectVideos = new ArrayList<>();
    private List<SongBean> fgFileSelectList = new ArrayList<>();   //我的文件多选

    /**
     * Returns the live list, so a caller's edits change the shared selection. The setter replaces
     * the list object, so anyone still holding the old reference no longer sees later changes.
     */
    public List<SongBean> getFgFileSelectList() {
        return fgFileSelectList;
    }

    public void setFgFileSelectList(List<SongBean> fgFileSelectList) {
        this.fgFileSelectList = fgFileSelectList;
    }

    //音视频选中的数据
    public List<Voice> getSelectVideos() {
        return selectVideos;
    }
    public void setNeedToClean(boolean needToClean) {
        isNeedToClean = needToClean;
    }

    public boolean isNeedToClean() {
        return isNeedToClean;
    }

    /**
     * 是否需要将APP的数据载入新的list中
     * true，新的数据list对象默认为空
     * false，加载的数据list为保留上次操作的数据
     */
    private boolean isNeedToClean=true;
    /**
     * 发送数据的记录
     */
    private final HashMap<String,Integer> sendMap=new HashMap<>();
    /**
     * Double-checked locking: the unlocked check skips synchronization once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from each creating
     * an instance.
     */
    public static APPSelectData getInstance(){
        if(instance==null){
            synchronized (APPSelectData.class){
                if (instance==null)instance=new APPSelectData();
            }
        }
        return instance;
    }

    private APPSelectData(){}

    /**
     * 记录单独的歌曲数据
     */
    private SongBean songBean=null;

    /**
     * 混音配置信息的数据
     */
    private final HashMap<String, Integer> hashMap = new HashMap<>();
    /**
     * Merge settings keyed by file path; putting the same path again replaces the earlier
     * AudioUpdateData.
     */
    private final Map<String, AudioUpdateData> data = new HashMap<>();


    /**
     * Registered page references; each stays null until its setter is called, and refreshData(int)
     * skips the null ones.
     */
    private AudioFragment fg_audio=null;
    private NewMusicLibraryFragment fg_musicLibrary=null;
    private AudioFragment fg_record=null;
    private AudioFragment fg_cut=null;
    private SystemFileFragment fg_system=null;

    /**
     * 绑定当前的音频交互组件
     * @param fg
     */
    public void setFg_audio(AudioFragment fg) {
        this.fg_audio = fg;
    }

    public void setFg_musicLibrary(NewMusicLibraryFragment fg_musicLibrary) {
        this.fg_musicLibrary = fg_musicLibrary;
    }

    public void setFg_record(AudioFragment fg_record) {
        this.fg_record = fg_record;
    }

    public void setFg_cut(AudioFragment fg_cut) {
        this.fg_cut = fg_cut;
    }

    public void setFg_system(SystemFileFragment fg_system) {
        this.fg_system = fg_system;
    }

    /**
     * 当本地存在旧对象时，点击某个页面则清空之前页面的选中状态
     */
    @SuppressLint("NotifyDataSetChanged")
    public void refreshData(int status){
        // Every registered fragment receives the same status except the system-file fragment,
        // whose refreshClickData takes no argument.
        if (fg_audio!=null){
            fg_audio.refreshClickData(status);
        }
        if (fg_musicLibrary!=null){
            fg_musicLibrary.refreshClickData(status);
        }
        if (fg_record!=null){
            fg_record.refreshClickData(status);
        }
        if (fg_cut!=null){
            fg_cut.refreshClickData(status);
        }
        if (fg_system!=null){
            fg_system.refreshClickData();
        }
        // A stored activity reference is kept after that activity is destroyed, so the search
        // activities are notified only while isDestroyed() is false.
        if (easySearchActivity!=null && !easySearchActivity.isDestroyed()){
            easySearchActivity.refreshClickData(status);
        }
        if (fullSearchActivity!=null && !fullSearchActivity.isDestroyed()){
            fullSearchActivity.refreshClickData(status);
        }
    }

    public void setEasySearchActivity(EasySearchActivity easySearchActivity) {
        this.easySearchActivity = easySearchActivity;
    }

    public void setFullSearchActivity(FullSearchActivity fullSearchActivity) {
        this.fullSearchActivity = fullSearchActivity;
    }

    /**
     * 视频的点击对象绑定（因多个页面存在视频列表的情况）
     */
    public interface VideoCall{
        void refreshClickData();
    }

    /**
     * 添加数据
     * @param songBean
     */
    public void addSelectSong(SongBean songBean){
        this.selectSongBeans.add(songBean);
    }
    public List<SongBean> getSelectSongs(){
        return this.selectSongBeans;
    }
    public void clearSelectSongs(){
        this.selectSongBeans.clear();
    }

    /**
     * 设置歌曲对象
     * @param songBean
     */
    public void setSong(SongBean songBean){
        this.songBean=songBean;
    }
    public SongBean getSong(){
        return this.songBean;
    }

    /**
     * 获取格式转换的数据list
     * @return
     */
    public List<FormatBean> getFormatSongList() {
        // Created on first access, so this getter and clearFormatSongs never return or touch a
        // null list.
        if (formatSongList==null)formatSongList=new ArrayList<>();
        return formatSongList;
    }
    public void clearFormatSongs(){
        getFormatSongList().clear();
    }

    /**
     * 删除空音频数据
     */
    public void clearNullAudio(){
        // Only selectSongBeans is scanned. Beans whose isNullAudio() is true are then removed from
        // both it and mergeBeans, so a null-audio bean present only in mergeBeans stays.
        // Collecting first and removing afterwards avoids changing selectSongBeans while iterating
        // over it, which would throw ConcurrentModificationException.
        List<SongBean> list =new ArrayList<>();
        for (SongBean bean:selectSongBeans){
            if(bean.isNullAudio()){
                list.add(bean);
            }
        }
        mergeBeans.removeAll(list);
        selectSongBeans.removeAll(list);
    }

    /**
     * 设置混音配置信息
     * @param filePath
     * @param audioConfigure
     */
    public void setMixConfigureSave(String filePath, int audioConfigure) {
        // A second call with the same filePath overwrites the earlier setting.
        hashMap.put(filePath, audioConfigure);
    }
    /**
     * 获取混音配置信息
     */
    public HashMap<String, Integer> getMixConfigureSave() {
        // Returns the live map rather than a copy, so the caller's edits change the stored
        // settings.
        return hashMap;
    }
    /**
     * 删除混音配置信息
     */
    public void clearMixSave() {
        hashMap.clear();
    }

    /**
     * 设置合并的配置信息
     * @param filePath
     * @param audioConfigure
     */
    public void setMergeConfigureSave(String filePath, AudioUpdateData audioConfigure) {
        data.put(filePath, audioConfigure);
    }
    /**
     * 获取合并的配置信息
     */
    public Map<String, AudioUpdateData> getMergeConfigureSave() {
        return data;
    }
    /**
     * 删除合并的配置信息
     */
    public void clearMergeSave() {
        data.clear();
    }

    /**
     * 清除所有的选中状态
     */
    public void clearHashMap(){
        // Only sendMap is cleared; the mix and merge maps keep their entries.
        this.sendMap.clear();
    }
    public HashMap<String,Integer> getSendMap() {
        return sendMap;
    }

    /**
     * 通知视频列表重新绑定数据
     */
    public void refreshData(){
        // Unlike refreshData(int), this overload reaches only the two VideoCall callbacks, and
        // each one only if it has been set.
        if (normalCall!=null)normalCall.refreshClickData();
        if (searchCall!=null)searchCall.refreshClickData();
    }

    /**
     * 绑定当前的视频交互
     * @param call
     */
    public void setNormalCall(VideoCall call){
        this.normalCall=call;
    }
    public void setSearchCall(VideoCall call){
        this.searchCall=call;
    }

    public List<SongBean> getMergeBeans() {
        return mergeBeans;
    }

    public void addMergeSong(SongBean songBean) {
        mergeBeans.add(songBean);
    }

    /**
     * 清空视频选中的数据
     */
    public void clearVideoSelectSongs() {
        selectVideos.clear();
    }
}

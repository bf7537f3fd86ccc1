/*
 * Shows a selectable list of audio files and keeps a shared selection list in step with row taps
 * and a select-all toggle. onCreateView inflates the binding, wires the toggle, then starts a job
 * that loads songs from getAudioList when sourceType is 22, or otherwise from files under
 * AppAudioPath.appPath. The job sorts the songs, and its main-thread step either builds the
 * RecyclerView adapter or shows the empty view. Each tap or toggle updates the song's flag and
 * APPSelectData's list, matching by path, then asks the activity callback to refresh.
 */
package com.jx.jzmp3converter.function.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jx.jzmp3converter.JobExecutor;
import com.jx.jzmp3converter.database.bean.SongBean;
import com.jx.jzmp3converter.databinding.FragmentAudioBinding;
import com.jx.jzmp3converter.currentfun.AudioSelectActivity;
import com.jx.jzmp3converter.function.adapter.AudioAdapter;
import com.jx.jzmp3converter.currentfun.APPSelectData;
import com.jx.jzmp3converter.utils.GetAudioMusic;
import com.jx.jzmp3converter.utils.UtilsToast;
import com.jx.jzmp3converter.utils.audio.AppAudioPath;

import java.util.Collections;
import java.util.List;

public class AudioFragment1 extends Fragment {
    private FragmentAudioBinding audioBinding;
    private AudioAdapter audioAdapter;
    private List<SongBean> songList;
    /**
     * Taken from the APPSelectData singleton rather than owned here, so it can hold SongBean
     * objects other than those in songList; that is why lookups below compare getPath().
     */
    private final List<SongBean> instanceSelectList = APPSelectData.getInstance().getSelectSongs();
    private AudioSelectActivity.AcUICallback uiCallback;
    private int sourceType;
    /**
     * Stays 1 when no arguments are given; at 1, clickSongEvent skips its upper-limit check
     * entirely.
     */
    private int maxSelectNum = 1;
    /**
     * Read from "status" with default 3; the select-all button and the bulk select methods act
     * only when it is 3.
     */
    private int nextPageTag;

    public AudioFragment1() {
    }

    /**
     * A fragment built through the empty constructor keeps this null, which is why each
     * updateNextUI call is null-guarded.
     */
    public AudioFragment1(AudioSelectActivity.AcUICallback uiCallback) {
        this.uiCallback = uiCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            nextPageTag = getArguments().getInt("status", 3);
            sourceType = getArguments().getInt("name", 44);
            maxSelectNum = getArguments().getInt("max_select_num", 1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        audioBinding = FragmentAudioBinding.inflate(inflater, container, false);
        initFgEvent();
        initData();
        return audioBinding.getRoot();
    }

    private void initFgEvent() {
        audioBinding.tvSelectAll.setOnClickListener(v -> {
            // The button's selected state serves as the current select-all flag, so each tap flips
            // between the two bulk actions.
            if (audioBinding.tvSelectAll.isSelected()) {
                unselectAllSong();
            } else {
                selectAllSong();
            }
            if (uiCallback != null)
                uiCallback.updateNextUI();
        });
    }

    private void initData() {
        try {
            GetAudioMusic getAudioMusic = new GetAudioMusic(getActivity());
            audioBinding.fgAudioLoading.getRoot().setVisibility(View.VISIBLE);
            JobExecutor.getInstance().execute(new JobExecutor.Task<Boolean>() {
                @Override
                public Boolean run() {
                    if (sourceType == 22) {
                        songList = getAudioMusic.getAudioList();
                    } else {
                        songList = getAudioMusic.getAllFile(AppAudioPath.appPath);
                    }
                    if (songList.size() == 0) return false;
                    // Arguments are reversed, so the lexicographically larger getFormatTime comes
                    // first: with "a" and "b", "b".compareTo("a") is positive and "b" is placed
                    // ahead.
                    Collections.sort(songList, (bean, bean1) -> bean1.getFormatTime().compareTo(bean.getFormatTime()));
                    return true;
                }

                @Override
                public void onMainThread(Boolean result) {
                    if (result) {
                        // Without songs this branch is skipped, and the button is disabled and
                        // hidden in the else branch.
                        if (nextPageTag == 3)
                            audioBinding.tvSelectAll.setVisibility(View.VISIBLE);
                        initAdapter();
                    } else {
                        audioBinding.tvSelectAll.setEnabled(false);
                        audioBinding.tvSelectAll.setVisibility(View.GONE);
                        audioBinding.fgFileNoMusic.getRoot().setVisibility(View.VISIBLE);
                    }
                    audioBinding.fgAudioLoading.getRoot().setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            audioBinding.tvSelectAll.setVisibility(View.GONE);
            audioBinding.cvBelongFgAudio.setVisibility(View.GONE);
            audioBinding.fgAudioLoading.getRoot().setVisibility(View.GONE);
            audioBinding.fgFileNoMusic.getRoot().setVisibility(View.VISIBLE);
        }
    }

    private void initAdapter() {
        // Every row tap goes through clickSongEvent, so the limit check and shared-list update
        // apply to each click.
        audioAdapter = new AudioAdapter(getContext(), songList, this::clickSongEvent);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        audioBinding.cvBelongFgAudio.setLayoutManager(layoutManager);
        audioBinding.cvBelongFgAudio.setAdapter(audioAdapter);

        audioBinding.cvBelongFgAudio.setVisibility(View.VISIBLE);
    }

    private void clickSongEvent(SongBean clickSong) {
        if (clickSong.isSelected()) {
            cancelSelect(clickSong);
        } else {
            // With maxSelectNum 5 and five entries already shared, a sixth tap shows the toast and
            // returns before updateNextUI.
            if (maxSelectNum != 1 && instanceSelectList.size() == maxSelectNum) {//如果多选已经达到上限后再选的情况
                new UtilsToast(getContext(), "最多添加" + maxSelectNum + "个音频文件").show(Toast.LENGTH_SHORT, Gravity.CENTER);
                return;
            } else confirmSelect(clickSong);
        }
        if (uiCallback != null)
            uiCallback.updateNextUI();
    }

    private void cancelSelect(SongBean cancelSong) {
        cancelSong.setSelected(false);
        removeData(cancelSong);
        judgeSelectAllUI();//刷新全选按钮状态
        Log.d("AudioAdapter", "cancelSelect: ");
    }

    private void confirmSelect(SongBean confirmSong) {
        confirmSong.setSelected(true);
        instanceSelectList.add(confirmSong);
        judgeSelectAllUI();//刷新全选按钮状态
        Log.d("AudioAdapter", "confirmSelect: ");
    }

    /**
     * Counts songs whose path appears in the shared list; the button is marked only when all
     * match, so 9 of 10 clears it.
     */
    private void judgeSelectAllUI() {//在已有一部分被选择了的情况下
        if (nextPageTag == 3) {
            int i = 0;
            for (int j = 0; j < songList.size(); j++) {
                for (int i1 = 0; i1 < instanceSelectList.size(); i1++) {
                    if (instanceSelectList.get(i1).getPath().equals(songList.get(j).getPath())) {
                        i++;
                        break;
                    }
                }
            }
            boolean state = i == songList.size();
            audioBinding.tvSelectAll.setSelected(state);
        }
    }

    private void selectAllSong() {//全选
        if (nextPageTag == 3) {
            //step-1刷新全选按钮
            audioBinding.tvSelectAll.setSelected(true);
            //step-2数据刷新
            for (SongBean song : songList) {//避免重复添加
                song.setSelected(true);
                boolean notExist = true;
                for (SongBean temp : instanceSelectList) {
                    if (temp.getPath().equals(song.getPath())) {
                        notExist = false;
                        break;
                    }
                }
                if (notExist) instanceSelectList.add(song);
            }
        }
    }

    private void unselectAllSong() {//取消全选
        if (nextPageTag == 3) {
            //step-1刷新全选按钮
            audioBinding.tvSelectAll.setSelected(false);
            //step-2数据刷新
            for (SongBean song : songList) {
                song.setSelected(false);
                removeData(song);
            }
        }
    }

    /**
     * contains and remove rely on SongBean equality; if that finds nothing, the first entry with
     * the same path is removed, and with no match the list stays unchanged.
     */
    private void removeData(SongBean cancelSong) {
        if (!instanceSelectList.contains(cancelSong)) { //歌曲列表的跟对象集合的不一样，用path路径去找
            for (int a = 0; a < instanceSelectList.size(); a++) {
                SongBean temp = instanceSelectList.get(a);
                if (cancelSong.getPath().equals(temp.getPath())) {
                    instanceSelectList.remove(a);
                    return;
                }
            }
        } else instanceSelectList.remove(cancelSong);
    }

    /**
     * Rebuilds each song's flag from path matches against the shared list and sets the button when
     * every song matched; it reads songList, so the load in initData must have finished.
     */
    public void notifyAllData() {
        int ii = 0;
        for (int j = 0; j < songList.size(); j++) {
            boolean notExist = false;
            for (int i = 0; i < instanceSelectList.size(); i++) {
                if (instanceSelectList.get(i).getPath().equals(songList.get(j).getPath())) {
                    notExist = true;
                    ii++;
                    break;
                }
            }
            songList.get(j).setSelected(notExist);
        }
        boolean isAll = ii == songList.size();
        audioBinding.tvSelectAll.setSelected(isAll);
    }
}

/*
 * Scans a fixed set of music folders, saves what it finds through AudioDao and prepares list
 * adapters keyed by folder path. onCreateView reads twelve folder paths from the "userdata"
 * preferences, falling back to AppAudioPath defaults, then starts one background job. That job
 * fills hashMap with one song list per path, adds a second folder for two paths and, on API 30 and
 * later with permission, adds songs read through the Android/data document tree. The main-thread
 * step saves each non-empty list and puts an entry for every path into libraryAdapters, non-null
 * only for the first path when it has songs.
 */
package com.jx.jzmp3converter.function.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jx.jzmp3converter.JobExecutor;
import com.jx.jzmp3converter.database.AudioDatabase;
import com.jx.jzmp3converter.database.bean.SongBean;
import com.jx.jzmp3converter.database.dao.AudioDao;
import com.jx.jzmp3converter.databinding.FragmentMusicLibraryBinding;
import com.jx.jzmp3converter.currentfun.AudioSelectActivity;
import com.jx.jzmp3converter.function.adapter.AudioAdapter;
import com.jx.jzmp3converter.utils.FileUtils;
import com.jx.jzmp3converter.utils.GetAudioMusic;
import com.jx.jzmp3converter.utils.audio.AppAudioPath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class MusicLibraryFragment extends Fragment {
    private FragmentMusicLibraryBinding libraryBinding;
    private String wx_path, q_path, qM_path, wyyM_path, kgM_path, kwM_path, ximaM_path, bodianM_path, viperM_path, kgGnM_path, iM_path, kuaiM_path;
    private boolean isPhoneBeforeA10 = false;
    /**
     * Keyed by the folder string, so two preferences holding the same path share one entry and the
     * later put wins.
     */
    private HashMap<String, List<SongBean>> hashMap = new HashMap<>();
    private AudioDao audioDao;
    private HashMap<String, AudioAdapter> libraryAdapters = new HashMap<>();
    /**
     * Order matters: each path's index goes to getLibraryAdapter, so wx_path must stay first.
     */
    private List<String> filePaths = new ArrayList<>();
    private AudioSelectActivity.AcUICallback acUICallback;
    private Context thisFgContext;
    private int maxSelectNum = 1;
    private int nextPageTag;
    public MusicLibraryFragment() {
    }

    public MusicLibraryFragment(AudioSelectActivity.AcUICallback acUICallback) {
        this.acUICallback = acUICallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            nextPageTag = getArguments().getInt("status", 3);
            maxSelectNum = getArguments().getInt("max_select_num", 1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        libraryBinding = FragmentMusicLibraryBinding.inflate(getLayoutInflater(), container, false);
        // Kept in a field because the background task and the adapters use it after onCreateView
        // returns.
        thisFgContext = getContext();
        audioDao = AudioDatabase.getInstance(thisFgContext).getAudioDao();
        // This is true below API 30. The Android/data tree scan below runs only when it is
        // false.
        isPhoneBeforeA10 = Build.VERSION.SDK_INT < Build.VERSION_CODES.R;
        initPath();
        initSongs();
        return libraryBinding.getRoot();
    }

    private void initPath() {
        // Each key falls back to its AppAudioPath constant, so a missing preference still adds a
        // path to filePaths.
        SharedPreferences sp = getContext().getSharedPreferences("userdata", Context.MODE_PRIVATE);
        wx_path = sp.getString("WX_RECEIVE_MUSIC_PATH", AppAudioPath.WxPath);
        q_path = sp.getString("QQ_RECEIVE_MUSIC_PATH", AppAudioPath.QQPath);
        qM_path = sp.getString("QQ_MUSIC_PATH", AppAudioPath.QQMusicPath);
        wyyM_path = sp.getString("WY_MUSIC_PATH", AppAudioPath.NeteaseCloudPath);
        kgM_path = sp.getString("KG_MUSIC_PATH", AppAudioPath.KGMusicPath);
        kwM_path = sp.getString("KW_MUSIC_PATH", AppAudioPath.KuWoMusicPath);
        ximaM_path = sp.getString("XIMA_MUSIC_PATH", AppAudioPath.ximaMusicPath);
        bodianM_path = sp.getString("BODIAN_MUSIC_PATH", AppAudioPath.bodianMusicPath);
        viperM_path = sp.getString("VIPER_MUSIC_PATH", AppAudioPath.viperMusicPath);
        kgGnM_path = sp.getString("KG_GN_MUSIC_PATH", AppAudioPath.kgGnMusicPath);
        iM_path = sp.getString("I_MUSIC_PATH", AppAudioPath.iMusicPath);
        kuaiM_path = sp.getString("KUAI_MUSIC_PATH", AppAudioPath.kuaiMusicPath);

        filePaths.add(wx_path);
        filePaths.add(q_path);
        filePaths.add(qM_path);
        filePaths.add(wyyM_path);
        filePaths.add(kgM_path);
        filePaths.add(kwM_path);
        filePaths.add(ximaM_path);
        filePaths.add(bodianM_path);
        filePaths.add(viperM_path);
        filePaths.add(kgGnM_path);
        filePaths.add(iM_path);
        filePaths.add(kuaiM_path);
    }

    private void initSongs() {
        try {
            libraryBinding.fgLibraryLoading.getRoot().setVisibility(View.VISIBLE);
            JobExecutor.getInstance().execute(new JobExecutor.Task<Boolean>() {
                @Override
                public Boolean run() {
                    for (String f : filePaths) {
                        // A fresh instance per path; whatever getData() returns after the scans on
                        // it is stored under that path.
                        GetAudioMusic ML_music = new GetAudioMusic(getActivity());
                        // ximaM_path is read with getBeforeA10XimaFile, which also takes the
                        // context; every other path uses getMusicLibraryFile.
                        if (f.equals(ximaM_path)) {
                            ML_music.getBeforeA10XimaFile(f, thisFgContext);
                        } else {
                            ML_music.getMusicLibraryFile(f);

                            // The extra WxPath2 or viperPath2 scan runs only when the preference
                            // does not already point there, so one folder is not scanned twice
                            // into a list.
                            if (f.equals(wx_path) && !wx_path.equals(AppAudioPath.WxPath2)) {
                                ML_music.getMusicLibraryFile(AppAudioPath.WxPath2);
                            } else if (f.equals(viperM_path) && !viperM_path.equals(AppAudioPath.viperPath2)) {
                                ML_music.getMusicLibraryFile(AppAudioPath.viperPath2);
                            }
                        }
                        hashMap.put(f, ML_music.getData());
                    }

                    // Document-tree results form the new list and the folder-scan list for the
                    // same key is appended after them.
                    if (!isPhoneBeforeA10) {
                        if (FileUtils.hasAndroidDataPermission(thisFgContext)) {
                            Uri androidDataAccessUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
                            GetAudioMusic ML_music = new GetAudioMusic(getActivity());
                            List<SongBean> beans_wx = ML_music.getWXReceiveFile(thisFgContext, androidDataAccessUri);
                            // requireNonNull throws if the loop above stored null for this key.
                            beans_wx.addAll(Objects.requireNonNull(hashMap.get(wx_path)));
                            hashMap.put(wx_path, beans_wx);
                            List<SongBean> beans_q = ML_music.getQQReceiveFile(thisFgContext, androidDataAccessUri);
                            beans_q.addAll(Objects.requireNonNull(hashMap.get(q_path)));
                            hashMap.put(q_path, beans_q);
                            List<SongBean> beans_xm = ML_music.getXimaReceiveFile(thisFgContext, androidDataAccessUri);
                            beans_xm.addAll(Objects.requireNonNull(hashMap.get(ximaM_path)));
                            hashMap.put(ximaM_path, beans_xm);
                        }
                    }
                    return true;
                }

                @Override
                public void onMainThread(Boolean r) {
                    // The Boolean is not read here; run returns true on every path.
                    for (int i = 0; i < filePaths.size(); i++) {
                        List<SongBean> songList = hashMap.get(filePaths.get(i));
                        libraryAdapters.put(filePaths.get(i), getLibraryAdapter(songList, i));
                    }
                    libraryBinding.fgLibraryLoading.getRoot().setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            libraryBinding.fgLibraryLoading.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * Saves every non-empty list through AudioDao, even one that gets no adapter: index 3 with
     * songs is saved and returns null, while a null or empty list skips both.
     */
    private AudioAdapter getLibraryAdapter(List<SongBean> songList, int i) {
        AudioAdapter adapter = null;
        if (songList != null && songList.size() > 0) {
            audioDao.addAll(songList);
            switch (i) {// only the first path (WeChat) gets an adapter
                case 0:
                    adapter = new AudioAdapter(thisFgContext, songList, bean -> {
                    });
                    break;
            }
        }
        return adapter;
    }
}

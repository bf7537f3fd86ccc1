package com.jx.jzmp3converter.function;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jx.jzmp3converter.database.AudioDatabase;
import com.jx.jzmp3converter.database.dao.AudioDao;
import com.jx.jzmp3converter.databinding.ActivityAudioSelectBinding;
import com.jx.jzmp3converter.function.bean.APPSelectData;
import com.jx.jzmp3converter.function.fragment.AudioFragment1;
import com.jx.jzmp3converter.utils.UtilsSystem;

import java.util.ArrayList;
import java.util.List;

public class AudioSelectActivity extends AppCompatActivity {
    private ActivityAudioSelectBinding audioSelectBinding;
    private APPSelectData appSelectData = APPSelectData.getInstance();
    private AudioDao audioDao;
    private int nextPageTag;
    private int maxSelectNum = 1;

    private final String[] title = {"媒体库", "音乐库", "我的文件", "手机存储"};
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Both fragments share this callback, so a selection change in either one updates the button,
     * the count label and the fragments.
     */
    private AcUICallback acUICallback = new AcUICallback() {
        @Override
        public void updateNextUI() {
            // The Next button is enabled only once the selection reaches maxSelectNum. In mixing
            // mode (max 3), it turns on at the third song and stays on after that.
            audioSelectBinding.next.setEnabled(appSelectData.getSelectSongs().size()>= maxSelectNum);
            audioSelectBinding.hintSelectCountRight.setText(appSelectData.getSelectSongs().size() + "个");
            callBackDataRefresh();
        }
    };

    private void setRootView() {
        UtilsSystem.setTranslucentStatus(this);
        ViewGroup.LayoutParams layoutParams = audioSelectBinding.llListView.getLayoutParams();
        layoutParams.height = UtilsSystem.getStatusHeight(this);
        audioSelectBinding.llListView.setLayoutParams(layoutParams);
    }

    private void initData() {
        audioDao = AudioDatabase.getInstance(this.getApplicationContext()).getAudioDao();
        // Clears the audio table every time this screen is created, before any fragment can add
        // rows.
        audioDao.deleteAll();
        // A missing "status" extra means 3: conversion with a single selection.
        nextPageTag = getIntent().getIntExtra("status", 3);
        switch (nextPageTag) {
            case 1:
                audioSelectBinding.selectAudio.setText("音频合并");
                maxSelectNum = 20;
                break;
            case 3:
                audioSelectBinding.selectAudio.setText("音频转换");
                break;
            default:
                audioSelectBinding.selectAudio.setText("音频混音");
                maxSelectNum = 3;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioSelectBinding = ActivityAudioSelectBinding.inflate(getLayoutInflater());
        setContentView(audioSelectBinding.getRoot());
        setRootView();
        // This must run before initFragments(), which copies nextPageTag and maxSelectNum into
        // each fragment's arguments.
        initData();
        // Starts disabled because nothing is selected yet. Only acUICallback changes this
        // afterwards.
        audioSelectBinding.next.setEnabled(false);
        initClickEvent();
        initFragments();

    }

    public interface AcUICallback {
        void updateNextUI();
    }

    private void initClickEvent() {
        audioSelectBinding.selectAudio.setOnClickListener(view -> {

        });
        audioSelectBinding.next.setOnClickListener(view -> {

        });
    }

    private void initFragments() {
        // Both fragments get the same status and limit and differ only in "name".
        Bundle bundle1 = new Bundle();
        AudioFragment1 audioFragment1 = new AudioFragment1(acUICallback);
        bundle1.putInt("status", nextPageTag);
        bundle1.putInt("name", 0x16);
        bundle1.putInt("max_select_num", maxSelectNum);
        audioFragment1.setArguments(bundle1);
        fragmentList.add(audioFragment1);
        Bundle bundle2 = new Bundle();
        AudioFragment1 audioFragment2 = new AudioFragment1(acUICallback);
        bundle2.putInt("status", nextPageTag);
        bundle2.putInt("name", 0x2c);
        bundle2.putInt("max_select_num", maxSelectNum);
        audioFragment2.setArguments(bundle2);
        fragmentList.add(audioFragment2);
    }

    private void callBackDataRefresh() {
        // The size checks keep get() within the list's bounds. Entries 0 and 2 are refreshed when
        // present.
        if (fragmentList.size() >= 1) {
            AudioFragment1 audioFragment1 = (AudioFragment1) fragmentList.get(0);
            if (audioFragment1 != null) {
                audioFragment1.notifyAllData();
            }
        }
        if (fragmentList.size() >= 2) {
            fragmentList.get(1);
        }
        if (fragmentList.size() >= 3) {
            AudioFragment1 audioFragment3 = (AudioFragment1) fragmentList.get(2);
            if (audioFragment3 != null) {
                audioFragment3.notifyAllData();
            }
        }
        if (fragmentList.size() >= 4) {
            fragmentList.get(3);
        }

        audioSelectBinding.groupEasySearchInput.getVisibility();
        audioSelectBinding.groupFullSearchInput.getVisibility();
    }
}

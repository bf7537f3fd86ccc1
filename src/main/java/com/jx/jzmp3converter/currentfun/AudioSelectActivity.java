package com.jx.jzmp3converter.currentfun;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jx.jzmp3converter.Foreground;
import com.jx.jzmp3converter.MyApplication;
import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.database.AudioDatabase;
import com.jx.jzmp3converter.database.bean.SongBean;
import com.jx.jzmp3converter.database.dao.AudioDao;
import com.jx.jzmp3converter.databinding.ActivityAudioSelectBinding;
import com.jx.jzmp3converter.function.IAcCallEvent;
import com.jx.jzmp3converter.function.dialog.NewBottomSelectDialog;
import com.jx.jzmp3converter.function.fragment.AudioFragment1;
import com.jx.jzmp3converter.function.page.ActivityMerge;
import com.jx.jzmp3converter.function.page.ActivityMix;
import com.jx.jzmp3converter.function.page.EasySearchActivity;
import com.jx.jzmp3converter.function.page.FullSearchActivity;
import com.jx.jzmp3converter.utils.UtilCancelingDialog;
import com.jx.jzmp3converter.utils.UtilTwoStyleDialog;
import com.jx.jzmp3converter.utils.UtilsSystem;
import com.jx.jzmp3converter.utils.UtilsToast;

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
     * ChangeStatusReceiver copies this when it is built, so it is set before a conversion starts.
     */
    public static ChangeStatusReceiver.FormatStatusCallback formatStatusCallback;
    private NewMusicLibraryFragment musicLibraryFragment;
    private NewFormatDialogAdapter formatAdapter, bitrateAdapter, rateAdapter, channelAdapter;
    private UtilMultipleProgressDialog multipleProgressDialog;
    private UtilCancelingDialog cancelingDialog;
    private UtilTwoStyleDialog confirmCancelDialog;
    private String selectFormat;
    private boolean isCancelStop = false, isNeedToJumpAct = false;
    /**
     * The search screens' lists report selection changes here. The count and Next follow the
     * same rule as MyAdapter: one song for conversion, two for merge and mix.
     */
    private final IAcCallEvent searchCallEvent = () -> {
        int size = appSelectData.getSelectSongs().size();
        audioSelectBinding.hintSelectCountRight.setText(size + "个");
        audioSelectBinding.next.setEnabled(size >= (nextPageTag == 3 ? 1 : 2));
    };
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
        // rows; the 媒体库 tab then waits for this visit's library load, not one left over from
        // an earlier visit (the Android/data pass sets the flag again when nothing waits).
        audioDao.deleteAll();
        NewMusicLibraryFragment.loadFinish = false;
        // A new visit starts its merge or mix list anew; within a visit nextStep keeps its order.
        appSelectData.getMergeBeans().clear();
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
        // Starts disabled because nothing is selected yet. The lists' adapters and the search
        // callback change this afterwards.
        audioSelectBinding.next.setEnabled(false);
        initClickEvent();
        initFragments();

    }

    public interface AcUICallback {
        void updateNextUI();
    }

    private void initClickEvent() {
        audioSelectBinding.btnAboutBack.setOnClickListener(view -> finish());
        audioSelectBinding.selectAudio.setOnClickListener(view -> {
            if (appSelectData.getSelectSongs().size() == 0) {
                new UtilsToast(this, "暂时未选择任何文件").show(Toast.LENGTH_SHORT, Gravity.CENTER);
                return;
            }
            new NewBottomSelectDialog(this, audioSelectBinding.hintSelectCountRight, audioSelectBinding.next, nextPageTag, this::nextStep).createDialog();
        });
        audioSelectBinding.next.setOnClickListener(view -> {
            nextStep();
        });
        // The keyword search links on to the full search, so both get the callback.
        audioSelectBinding.searchBtn.setOnClickListener(view -> {
            EasySearchActivity.iAcCallEvent = searchCallEvent;
            FullSearchActivity.iAcCallEvent = searchCallEvent;
            Intent intent = new Intent(this, EasySearchActivity.class);
            intent.putExtra("status", nextPageTag);
            intent.putExtra("is_select_all", nextPageTag == 3);
            startActivity(intent);
        });
    }

    /**
     * Conversion asks for the output format. Merge and mix keep their list in the order the user
     * left it: unticked songs drop out, newly ticked ones go last. Blank clips that the merge
     * screen added to the selection stay where they were.
     */
    private void nextStep() {
        if (nextPageTag == 3) {
            showFormatDialog();
            return;
        }
        appSelectData.getMergeBeans().retainAll(appSelectData.getSelectSongs());
        for (SongBean song : appSelectData.getSelectSongs()) {
            if (!appSelectData.getMergeBeans().contains(song)) appSelectData.getMergeBeans().add(song);
        }
        startActivity(new Intent(this, nextPageTag == 1 ? ActivityMerge.class : ActivityMix.class));
    }

    /**
     * 格式选择弹窗：格式、比特率、采样率、声道。选择格式后其余三项换成该格式的选项
     */
    private void showFormatDialog() {
        Dialog formatDialog = new Dialog(this, R.style.bottom_style_dialog);
        formatDialog.setContentView(R.layout.new_format_dialog);
        formatAdapter = new NewFormatDialogAdapter(this, target -> {
            bitrateAdapter.updateTypeTextList(formatAdapter.getBitrateValueMap().get(target));
            rateAdapter.updateTypeTextList(formatAdapter.getSampleValueMap().get(target));
            channelAdapter.updateTypeTextList(formatAdapter.getChannelValueMap().get(target));
        });
        bitrateAdapter = new NewFormatDialogAdapter(this, formatAdapter.getBitrateValueMap().get(formatAdapter.getListTarget()));
        rateAdapter = new NewFormatDialogAdapter(this, formatAdapter.getSampleValueMap().get(formatAdapter.getListTarget()));
        channelAdapter = new NewFormatDialogAdapter(this, formatAdapter.getChannelValueMap().get(formatAdapter.getListTarget()));
        initFormatList(formatDialog.findViewById(R.id.rv_format_type_list), formatAdapter, 4);
        initFormatList(formatDialog.findViewById(R.id.rv_bitrate_type_list), bitrateAdapter, 4);
        initFormatList(formatDialog.findViewById(R.id.rv_rate_list), rateAdapter, 4);
        initFormatList(formatDialog.findViewById(R.id.rv_channel_list), channelAdapter, 3);
        formatDialog.findViewById(R.id.iv_cancel_select_format).setOnClickListener(view -> formatDialog.dismiss());
        formatDialog.findViewById(R.id.tv_format_select_sure).setOnClickListener(view -> {
            formatDialog.dismiss();
            startFormatChange(formatAdapter.getListTarget(), bitrateAdapter.getListTarget(),
                    rateAdapter.getListTarget(), channelAdapter.getListTarget());
        });
        formatDialog.show();
        WindowManager.LayoutParams params = formatDialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        formatDialog.getWindow().setAttributes(params);
    }

    private void initFormatList(RecyclerView recyclerView, NewFormatDialogAdapter adapter, int spanCount) {
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, 8, layoutManager));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the progress dialog and starts FormatChangeService, whose broadcasts reach the
     * dialog through formatStatusCallback. The labels are the format dialog's choices.
     */
    private void startFormatChange(String format, String bitrate, String sample, String channel) {
        selectFormat = format;
        isCancelStop = false;
        multipleProgressDialog = new UtilMultipleProgressDialog(this, getLayoutInflater());
        multipleProgressDialog.setCancelCallback(() -> {
            confirmCancelDialog = new UtilTwoStyleDialog(this);
            confirmCancelDialog.create("是否取消剩余所有任务，已完成任务将会保存", "取消", "确认");
            confirmCancelDialog.setBtnOnclickListen(new UtilTwoStyleDialog.BtnOnclickListen() {
                @Override
                public void leftBtn() {
                    closeConfirmCancelDialog();
                }

                @Override
                public void rightBtn() {
                    closeConfirmCancelDialog();
                    cancelingDialog = new UtilCancelingDialog(AudioSelectActivity.this);
                    cancelingDialog.createHorizontalDialog();
                    isCancelStop = true;
                    FormatChangeService.cancelChange();
                }
            });
            confirmCancelDialog.show();
            confirmCancelDialog.setCanceledOnTouchOutside(false);
            confirmCancelDialog.setCancelable(false);
        });
        multipleProgressDialog.loadMultipleDialog();
        formatStatusCallback = new ChangeStatusReceiver.FormatStatusCallback() {
            @Override
            public void updateProgress(int i) {
                multipleProgressDialog.updateProgress(i);
            }

            @Override
            public void finishChange(boolean isSuccessChange) {
                if (cancelingDialog != null) cancelingDialog.finish();
                closeConfirmCancelDialog();
                multipleProgressDialog.finish();
                int suc = appSelectData.getFormatSongList().size();
                int total = appSelectData.getSelectSongs().size();
                if (!isSuccessChange) {
                    new UtilsToast(AudioSelectActivity.this, "全部转换失败").showBig(Toast.LENGTH_SHORT, Gravity.CENTER, isCancelStop);
                    return;
                }
                if (suc == total) {
                    Toast.makeText(AudioSelectActivity.this, "全部转换完成！", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(AudioSelectActivity.this, "共转换" + total + "个文件，\n成功" + suc + "个，失败" + (total - suc) + "个", Toast.LENGTH_LONG).show();
                }
                // An activity cannot be opened from the background; onResume opens it then.
                if (Foreground.get().isForeground()) {
                    openListenActivity();
                } else {
                    isNeedToJumpAct = true;
                }
            }

            @Override
            public void initTotal(int totalSize) {
                multipleProgressDialog.initTotal(totalSize);
            }

            @Override
            public void startSaveHint() {
                // The progress dialog has no saving state; it stays as it is until finishChange.
            }

            @Override
            public void loopInitPosition(String songName, int position) {
                multipleProgressDialog.loopInitPosition(songName, position);
            }

            @Override
            public void showErrorHint() {
                multipleProgressDialog.showErrorHint(false);
            }
        };
        MyApplication.getInstance().startFormatChange(format, bitrate, sample, channel);
    }

    private void closeConfirmCancelDialog() {
        if (confirmCancelDialog != null) {
            confirmCancelDialog.finish();
            confirmCancelDialog = null;
        }
    }

    /**
     * Any function_name other than extract, mix and merge saves into AppAudioPath.formatChange.
     */
    private void openListenActivity() {
        Intent intent = new Intent(this, NewListenActivity.class);
        intent.putExtra("function_name", "format");
        intent.putExtra("audio_format", selectFormat);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The selection is shared, so it is cleared when this screen is destroyed and is not
        // carried into the next visit, as VideoSelectActivity does with its videos.
        appSelectData.clearSelectSongs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedToJumpAct) {
            isNeedToJumpAct = false;
            openListenActivity();
        }
    }

    /**
     * Request 99 is the Android/data folder grant asked for by the 音乐库 tab. The grant is kept
     * as NewSetPathActivity keeps its folders, then that tab scans the folder.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != 99 || intent == null || intent.getData() == null)
            return;
        Uri uri = intent.getData();
        int flags = intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION |
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        getContentResolver().takePersistableUriPermission(uri, flags);
        // After a re-creation the tab shown is the one the system restored, not the one
        // initFragments made.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewMusicLibraryFragment) musicLibraryFragment = (NewMusicLibraryFragment) fragment;
        }
        musicLibraryFragment.loadDataAPI30(uri);
    }

    private void initFragments() {
        // Both AudioFragments get the same status and limit and differ only in "name". 音乐库 and
        // 手机存储 read only status and is_select_all, so they share these bundles.
        Bundle bundle1 = new Bundle();
        AudioFragment audioFragment1 = new AudioFragment(this);
        bundle1.putInt("status", nextPageTag);
        bundle1.putString("name", "媒体库");
        bundle1.putInt("max_select_num", maxSelectNum);
        bundle1.putBoolean("is_select_all", nextPageTag == 3);
        audioFragment1.setArguments(bundle1);
        fragmentList.add(audioFragment1);
        musicLibraryFragment = new NewMusicLibraryFragment(this, this);
        musicLibraryFragment.setArguments(bundle1);
        fragmentList.add(musicLibraryFragment);
        Bundle bundle2 = new Bundle();
        AudioFragment audioFragment2 = new AudioFragment(this);
        bundle2.putInt("status", nextPageTag);
        bundle2.putString("name", "我的文件");
        bundle2.putInt("max_select_num", maxSelectNum);
        bundle2.putBoolean("is_select_all", nextPageTag == 3);
        audioFragment2.setArguments(bundle2);
        fragmentList.add(audioFragment2);
        SystemFileFragment systemFileFragment = new SystemFileFragment(this);
        systemFileFragment.setArguments(bundle2);
        fragmentList.add(systemFileFragment);
        audioSelectBinding.listContent.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return title[position];
            }
        });
        // 媒体库 waits until 音乐库 has loaded, so all four tabs are created at once.
        audioSelectBinding.listContent.setOffscreenPageLimit(3);
        audioSelectBinding.titleText.setupWithViewPager(audioSelectBinding.listContent);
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
        if (fragmentList.size() >= 3) {
            AudioFragment1 audioFragment3 = (AudioFragment1) fragmentList.get(2);
            if (audioFragment3 != null) {
                audioFragment3.notifyAllData();
            }
        }
    }
}

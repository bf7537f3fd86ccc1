/*
 * Lets the user order and configure the songs queued for merging, then joins them into one file
 * with native FFmpeg commands. onCreate builds the list from the shared merge list in
 * APPSelectData and restores any per-song settings saved earlier, and the time picker can append a
 * generated silent track. The merge button calls startMerge, which prepares cache folders and a
 * cancellable progress dialog. merge then runs a worker task that passes each configured song
 * through a chain of fade, volume or speed steps and concatenates all results. The isCancelStop
 * flag and the progress offsets are shared by the dialog, the worker and the native callbacks.
 */
package com.jx.jzmp3converter.function.page;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jx.jzmp3converter.JobExecutor;
import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.currentfun.APPSelectData;
import com.jx.jzmp3converter.currentfun.AudioUpdateData;
import com.jx.jzmp3converter.currentfun.FormatBean;
import com.jx.jzmp3converter.currentfun.NewListenActivity;
import com.jx.jzmp3converter.database.bean.SongBean;
import com.jx.jzmp3converter.databinding.ActivityMergeBinding;
import com.jx.jzmp3converter.function.ItemTouchCallBack;
import com.jx.jzmp3converter.function.adapter.GridAdapter;
import com.jx.jzmp3converter.login.BeanUserInfo;
import com.jx.jzmp3converter.utils.FFMPEGCommand;
import com.jx.jzmp3converter.utils.FileUtils;
import com.jx.jzmp3converter.utils.GetAudioMusic;
import com.jx.jzmp3converter.utils.UtilThreeStyleDialog;
import com.jx.jzmp3converter.utils.UtilWhiteAudioDialog;
import com.jx.jzmp3converter.utils.UtilsProcessDialog;
import com.jx.jzmp3converter.utils.UtilsSystem;
import com.jx.jzmp3converter.utils.UtilsToast;
import com.jx.jzmp3converter.utils.audio.AppAudioPath;
import com.jx.jzmp3converter.utils.bigkoo.pickerview.builder.TimePickerBuilder;
import com.jx.jzmp3converter.utils.bigkoo.pickerview.view.TimePickerView;
import com.xxw.luckyff.FFCmdParams;
import com.xxw.luckyff.NativeLib;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ActivityMerge extends AppCompatActivity {
    private ActivityMergeBinding mergeBinding;
    private GridAdapter adapter;
    private UtilThreeStyleDialog backEnquireDialog;
    /**
     * Taken from the APPSelectData singleton when the activity is constructed; the adapter, the
     * count text and the merge loop all read this same list.
     */
    private List<SongBean> selectData = APPSelectData.getInstance().getMergeBeans();
    /**
     * Per-song edit settings keyed by SongBean.getPath(); a song with no entry is merged from its
     * file unchanged.
     */
    private Map<String, AudioUpdateData> data = new HashMap<>();
    /**
     * Set by the progress dialog's cancel action or by a native cancel callback and polled by the
     * worker loops; it also decides whether a false result is reported as a cancel or as a
     * failure.
     */
    private boolean isCancelStop = false;
    /**
     * Counts the edit steps already issued for the current song; it is reset to 0 for each
     * configured song and names the intermediate files.
     */
    private int nameCount = 0;
    private UtilsProcessDialog utilsProcessDialog;
    /**
     * Cache folders for intermediate edited files and for the joined output; they are set only
     * when startMerge runs.
     */
    private String tempConfigPath, tempMergePath;
    /**
     * Progress offset (0 to 100) where the current song's share of the bar begins; the native
     * progress callbacks read it.
     */
    double currentChangeStartP = 0;
    private TimePickerView pvTime;
    /**
     * Length picked in the time picker, used to build a silent track of minute * 60 + second
     * seconds.
     */
    private int minute, second;
    /**
     * Cache folder for generated silent tracks; going back with confirmation deletes the whole
     * folder.
     */
    private String cacheBlankPath;

    /**
     * Makes the status bar translucent and sets llListView's height to the status bar height, so
     * the layout leaves room for it.
     */
    private void setRootView() {
        UtilsSystem.setTranslucentStatus(this);
        ViewGroup.LayoutParams layoutParams = mergeBinding.llListView.getLayoutParams();
        layoutParams.height = UtilsSystem.getStatusHeight(this);
        mergeBinding.llListView.setLayoutParams(layoutParams);
    }

    /**
     * Builds the binding before setRootView, because setRootView reads llListView from it; the
     * count text needs selectData, which is filled at construction.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mergeBinding = ActivityMergeBinding.inflate(getLayoutInflater());
        setContentView(mergeBinding.getRoot());
        setRootView();

        mergeBinding.tvShowCount.setText("已添加" + selectData.size() + "个音频");
        cacheBlankPath = getCacheDir().getPath() + AppAudioPath.tempBlankMergePath;
        initView();
        initRecyclerView();
        initTimePicker();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    private void initView() {
        mergeBinding.btnAboutBack.setOnClickListener(v -> onBack());

        // Goes back to pick more songs; first copies each song's settings into APPSelectData so
        // initRecyclerView can restore them when this screen opens again.
        mergeBinding.addMusic.setOnClickListener(v -> {
            // More than 19 means 20 songs are already listed, the limit, so nothing more can be
            // added.
            if (selectData.size() > 19) {
                new UtilsToast(this, "最多添加20个音频文件").show(Toast.LENGTH_SHORT, Gravity.CENTER);
                return;
            }
            for (int i = 0; i < selectData.size(); i++) {
                AudioUpdateData data1 = data.get(selectData.get(i).getPath());
                if (data1 != null) {
                    APPSelectData.getInstance().setMergeConfigureSave(selectData.get(i).getPath(), data1);
                }
            }
            adapter.onDestroy();
            finish();
        });

        // Opens the duration picker for a silent track, within the same 20-song limit as adding
        // music.
        mergeBinding.blankMusic.setOnClickListener(v -> {
            adapter.onDestroy();
            if (selectData.size() > 19) {
                new UtilsToast(this, "最多添加20个音频文件").show(Toast.LENGTH_SHORT, Gravity.CENTER);
                return;
            }
            pvTime.show();
        });


        // Stops any preview playing in the row the adapter holds before the merge starts.
        mergeBinding.btnMergeAudio.setOnClickListener(v -> {
            if (adapter.dataViewHolder != null) {
                adapter.dataViewHolder.play.StopPlay();
            }
            adapter.onDestroy();
            startMerge();
        });
    }

    private void initRecyclerView() {
        // 加载保存的合并配置
        Map<String, AudioUpdateData> mergeConfigureSave = APPSelectData.getInstance().getMergeConfigureSave();
        // Only saved settings whose key equals the path of a song still in selectData are copied
        // into data, so settings for removed songs are dropped.
        if (mergeConfigureSave.size() != 0) {
            Set<String> strings = mergeConfigureSave.keySet();
            for (int i = 0; i < selectData.size(); i++) {
                for (String s : strings) {
                    if (selectData.get(i).getPath().equals(s)) {
                        data.put(s, mergeConfigureSave.get(s));
                    }
                }
            }
        }

        // The adapter gets the same selectData list and data map, so reordering and removals in
        // the list change what merge processes and in which order.
        adapter = new GridAdapter(this, selectData, data);
        // Fires on an item click and refreshes the count, since the adapter can change
        // selectData's size.
        adapter.setItemClick(() -> mergeBinding.tvShowCount.setText("已添加" + selectData.size() + "个音频"));
        adapter.setSongError(position -> new UtilsToast(this, "该格式当前不支持试听播放，请转换其他格式后再试").show(Toast.LENGTH_SHORT, Gravity.CENTER));
        // 实例化ItemTouchCallBack
        ItemTouchCallBack touchCallBack = new ItemTouchCallBack();
        // 为touchCallBack设置监听器
        touchCallBack.setOnItemTouchListener(adapter);
        // 使用touchCallBack实例化ItemTouchHelper
        ItemTouchHelper touchHelper = new ItemTouchHelper(touchCallBack);
        // The adapter also serves as the ItemTouchCallBack listener, which lets rows be dragged
        // into a new order.
        mergeBinding.mergeData.setLayoutManager(new LinearLayoutManager(this));
        mergeBinding.mergeData.setAdapter(adapter);
        // 将touchHelper附加到RecyclerView上
        touchHelper.attachToRecyclerView(mergeBinding.mergeData);
    }

    private void initTimePicker() {
        // On confirm, builds a silent WAV of the chosen length in cacheBlankPath and adds it as a
        // song; for example 2 minutes 30 seconds gives a 150-second track.
        pvTime = new TimePickerBuilder(this, (date, v) -> {//选中事件回调
            // Reads the minute and second fields of the picked Date through the %tM and %tS format
            // conversions.
            minute = Integer.parseInt(String.format("%tM", date));
            second = Integer.parseInt(String.format("%tS", date));
            FileUtils.confirmFolderExist(cacheBlankPath);
            String name = "空白音频_jx" + FileUtils.getNullAudioName() +".wav";
            String outPutFile = cacheBlankPath + "/" + name;

            FFCmdParams getEmptyCmd = FFMPEGCommand.getEmptyAudio(minute * 60 + second, outPutFile);

            // Cancelling this dialog stops the native job and deletes the partly written file.
            UtilWhiteAudioDialog whiteAudioDialog = new UtilWhiteAudioDialog(this);
            whiteAudioDialog.createHorizontalDialog(() -> {
                NativeLib.exit();
                FileUtils.deleteFile(new File(outPutFile));
                whiteAudioDialog.finish();
            });

            JobExecutor.getInstance().execute(new JobExecutor.Task<Boolean>() {
                @Override
                public Boolean run() {
                    // One-element array so the anonymous callback can record a failure that run
                    // reads afterwards.
                    boolean[] failed = {false};
                    NativeLib.exec(getEmptyCmd, new NativeLib.Callback() {
                        @Override
                        public void onProgress(float progress) {

                        }

                        @Override
                        public void onSuccess() {
                            // Turns the new file into a SongBean, marks it as silent audio and
                            // adds it to both the selected and the merge lists in APPSelectData.
                            SongBean songBean = new GetAudioMusic(ActivityMerge.this).fileToMusic(new File(cacheBlankPath + "/" + name));
                            songBean.setNullAudio(true);
                            APPSelectData.getInstance().addSelectSong(songBean);
                            APPSelectData.getInstance().addMergeSong(songBean);
                        }

                        @Override
                        public void onFailure(String result) {
                            failed[0] = true;
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    // False only when the generation failed; a cancel is no failure.
                    return !failed[0];
                }

                @Override
                public void onMainThread(Boolean result) {
                    // Closes the dialog whatever the outcome, then redraws the list and the count
                    // so an added silent track appears.
                    whiteAudioDialog.finish();
                    if (!result) {
                        new UtilsToast(ActivityMerge.this, "空白音频生成失败").show(Toast.LENGTH_SHORT, Gravity.CENTER);
                    }
                    adapter.notifyDataSetChanged();
                    mergeBinding.tvShowCount.setText("已添加" + selectData.size() + "个音频");
                }
            });
        })
                .setType(new boolean[]{false, false, false, false, true, true})// 只显示分和秒
                .isDialog(true)//是否显示为对话框样式
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .setSubmitColor(0xFFFF5C63)
                .setCancelColor(0xFF222222)
                .setSubCalSize(14)
                .setTitleText("设置时长")
                .setBgColor(0xffffffff)
                .setTitleColor(0xFF222222)
                .setTitleSize(18)
                .setItemVisibleCount(7)
                .setLineSpacingMultiplier(2)
                .isAlphaGradient(true)
                .build();

        // When the picker shows as a dialog, pins its content 258 dp high at the bottom with no
        // side margins.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    UtilsSystem.dp2px(this, 258),
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Builds the confirmation dialog lazily; both buttons null it again, so each back press gets a
     * new one.
     */
    private void onBack() {
        if (backEnquireDialog == null) {
            initBackDialog();
        }
        backEnquireDialog.show();
    }

    private void initBackDialog() {
        backEnquireDialog = new UtilThreeStyleDialog(ActivityMerge.this);
        backEnquireDialog.create("温馨提示", "当前页面配置将清除，是否返回上一级页面？", "取消", "确定");
        // Left button only closes the dialog; right button discards this screen's state and
        // finishes.
        backEnquireDialog.setBtnOnclickListen(new UtilThreeStyleDialog.BtnOnclickListen() {
            @Override
            public void leftBtn() {
                backEnquireDialog.finish();
                backEnquireDialog = null;
            }

            @Override
            public void rightBtn() {
                // Confirmed exit removes silent tracks from APPSelectData and deletes their cache
                // folder, unlike the add-music path, which saves the settings.
                backEnquireDialog.finish();
                backEnquireDialog = null;
                APPSelectData.getInstance().clearNullAudio();
                FileUtils.deleteFile(new File(cacheBlankPath));
                // Deletes each song's file at getOtherPath, then resets that path to null and the
                // duration to -1.
                for (SongBean song : selectData) {
                    if (song.getOtherPath() != null) {
                        FileUtils.deleteFile(new File(song.getOtherPath()));
                        song.setOtherPath(null);
                        song.setOtherDuration(-1);
                    }
                }
                // Clears the saved settings so a later visit starts without them.
                APPSelectData.getInstance().clearMergeSave();
                adapter.onDestroy();
                ActivityMerge.this.finish();
            }
        });
        backEnquireDialog.setCanceledOnTouchOutside(false);

    }

    /**
     * Reads the duration in milliseconds from the file's metadata. Returns -1 when the value is
     * missing or not all digits, and 0 when opening or reading throws.
     */
    private int getDuration(String path) {
        int duration = 0;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            FileInputStream inputStream = new FileInputStream(path);
            retriever.setDataSource(inputStream.getFD());
            String durationStr;
            durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            inputStream.close();
            if (durationStr != null && durationStr.matches("\\d+")) {
                duration = Integer.parseInt(durationStr);
            } else duration = -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }

    /**
     * Prepares the two cache folders and the progress dialog before merge starts the worker; the
     * flag is reset so a cancel from an earlier run does not stop this one.
     */
    private void startMerge() {
        tempConfigPath = getCacheDir().getPath() + AppAudioPath.tempConfigMergePath;
        FileUtils.confirmFolderExist(tempConfigPath);
        tempMergePath = getCacheDir().getPath() + AppAudioPath.tempMergePath;
        FileUtils.confirmFolderExist(tempMergePath);
        isCancelStop = false;
        utilsProcessDialog = new UtilsProcessDialog(this, getLayoutInflater());
        // The dialog's cancel action sets the flag the worker polls and stops the running native
        // command.
        utilsProcessDialog.loadDialog("音频合并中...", () -> {
            isCancelStop = true;
            NativeLib.exit();
        });
        merge();
    }

    private void merge() {
        // Emptied first, because the final result is true only if this run's concat puts a file
        // into this list.
        APPSelectData.getInstance().getFormatSongList().clear();
        String outFileName = FileUtils.formatFileName("xx.mp3", "合并");
        String outPutFile = tempMergePath + "/" + outFileName;

        JobExecutor.getInstance().execute(new JobExecutor.Task<Boolean>() {
            @Override
            public Boolean run() {
                try {
                    if (isCancelStop) {
                        return false;
                    }
                    List<String> audioPaths = new ArrayList<>();
                    // Splits the bar into size + 1 equal shares: one per song and one for the
                    // final concat. For 3 songs each share is 100 / 4 = 25.
                    double firstProgress = 100.0 / (selectData.size() + 1);
                    currentChangeStartP = 0;
                    for (int i = 0; i < selectData.size()
                            ; i++) {
                        if (isCancelStop) {
                            break;
                        }
                        // Song i's share starts at i * share; with share 25 the third song (i = 2)
                        // starts at 50.
                        currentChangeStartP = i * firstProgress;
                        SongBean songBean = selectData.get(i);
                        String originPath = songBean.getActFilePath();
                        // With settings, the song goes through one native command per entry, in
                        // the map's iteration order; without them, its file is used as it is.
                        AudioUpdateData data1 = data.get(songBean.getPath());
                        if (data1 != null) {
                            File file = new File(songBean.getActFilePath());
                            String fileName = file.getName();
                            // 最终生成的文件
                            String secondTempFile = tempConfigPath + "/" + FileUtils.getUniqueAliasButSameType(fileName);
                            List<String> saveTempPath = new ArrayList<>();
                            nameCount = 0;
                            // For an empty settings map the share divides by 0, but the loop below
                            // never runs, secondTempFile does not exist, and the song's own file
                            // is used.
                            int size = data1.getTotalAudioUpdateData().size();
                            // The song's share is split again per step: 2 steps in a 25 share give
                            // 12.5 each.
                            double eachConfigProgress = firstProgress / size;
                            Map<String, Float> totalAudioUpdateData = data1.getTotalAudioUpdateData();
                            for (Map.Entry<String, Float> entry : totalAudioUpdateData.entrySet()) {
                                if (isCancelStop) {
                                    break;
                                }
                                String filterPath;
                                // The first step reads the song's file; each later step reads the
                                // newest file in saveTempPath, so the steps are chained.
                                if (saveTempPath.size() == 0) {
                                    filterPath = songBean.getActFilePath();
                                } else {
                                    filterPath = saveTempPath.get(saveTempPath.size() - 1);
                                }
                                // Start of this step within the song's share, taken before
                                // nameCount is incremented: the second of 2 steps starts at 1 *
                                // 12.5 = 12.5.
                                double currentConfigStartP = nameCount * eachConfigProgress;
                                nameCount += 1;
                                // 保存的临时文件
                                String filePath;
                                // Only the last step writes secondTempFile; earlier steps write
                                // files named by step number, for example 1_MergeCmd_song.mp3.
                                if (nameCount == size) {
                                    filePath = secondTempFile;
                                } else {
                                    filePath = tempConfigPath + "/" + nameCount + "_MergeCmd_" + fileName;
                                }
                                saveTempPath.add(filePath);
                                FFCmdParams cmd = null;
                                int funType;
                                // Maps the setting key to a step kind: FadeIn, FadeOn, volume and
                                // speed give 0 to 3, and any other key gives -1.
                                switch (entry.getKey()) {
                                    case "FadeIn":
                                        funType = 0;
                                        break;
                                    case "FadeOn":
                                        funType = 1;
                                        break;
                                    case "volume":
                                        funType = 2;
                                        break;
                                    case "speed":
                                        funType = 3;
                                        break;
                                    default:
                                        funType = -1;
                                }
                                // Kind 3 and the -1 of an unknown key both fall to the default
                                // branch, which builds a speed command.
                                switch (funType) {
                                    case 0:
                                        cmd = FFMPEGCommand.setFadeInNew(filterPath, entry.getValue(), filePath);
                                        break;
                                    case 1:
                                        // The fade lasts from the start value to the end of the
                                        // song in seconds. For a 10000 ms song and start 7, the
                                        // fade lasts 3 s; for start 12 the difference is -2, so
                                        // half the song, 5 s, is used instead.
                                        float startValue = entry.getValue();
                                        float audioDuration = songBean.getRealDuration() / 1000f;
                                        float duration = audioDuration - startValue;
                                        if (duration > 0) {
                                            cmd = FFMPEGCommand.setFadeOutNew(filterPath, startValue, duration, filePath);
                                        } else {
                                            cmd = FFMPEGCommand.setFadeOutNew(filterPath, startValue, audioDuration / 2, filePath);
                                        }
                                        break;
                                    case 2:
                                        cmd = FFMPEGCommand.setVolumeNew(filterPath, entry.getValue(), filePath);
                                        break;
                                    default:
                                        cmd = FFMPEGCommand.setSpeedNew(filterPath, entry.getValue(), filePath);
                                        break;
                                }
                                startDialogEvent();
                                double finalEachConfigProgress = eachConfigProgress;
                                List<String> finalSaveTempPath = saveTempPath;
                                NativeLib.exec(cmd, new NativeLib.Callback() {
                                    @Override
                                    public void onProgress(float progress) {
                                        // Overall percent = step start + step share * progress /
                                        // 100 + song start. For the second of 2 steps of the
                                        // second song (share 25) at 50%, that is 12.5 + 6.25 + 25
                                        // = 43.75, shown as 43.
                                        updateDialogProcess((int) (currentConfigStartP + finalEachConfigProgress * progress / 100 + currentChangeStartP));
                                    }

                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onFailure(String result) {
                                        // Deletes the failed step's output and drops it from
                                        // saveTempPath, so the next step reads the previous output
                                        // again.
                                        stopDialogEvent();
                                        FileUtils.deleteFile(new File(finalSaveTempPath.get(finalSaveTempPath.size() - 1)));
                                        finalSaveTempPath.remove(finalSaveTempPath.size() - 1);
                                    }

                                    @Override
                                    public void onCancel() {
                                        // A cancelled step removes the whole intermediate folder.
                                        stopDialogEvent();
                                        FileUtils.deleteFile(new File(tempConfigPath));
                                    }
                                });
                            }
                            // The final file of the chain is used only if it exists on disk.
                            File file1 = new File(secondTempFile);
                            // 配置处理后的文件加入合并列表
                            if (file1.exists()) {
                                audioPaths.add(secondTempFile);
                            } else {
                                // The last step failed and its output is gone, so the last file
                                // written, or the song's own file, goes in instead.
                                audioPaths.add(saveTempPath.isEmpty() ? originPath : saveTempPath.get(saveTempPath.size() - 1));
                            }
                        } else {
                            audioPaths.add(originPath);
                            // An unedited song needs no work, so the bar jumps straight to the end
                            // of its share.
                            updateDialogProcess((int) (currentChangeStartP + firstProgress));
                        }
                    }

                    // After the loop the offset is the last song's start; adding one share gives
                    // the start of the concat share, for example 50 + 25 = 75 for 3 songs.
                    currentChangeStartP += firstProgress;
                    FFCmdParams ffCmdParams = new FFCmdParams();
                    // Builds -i a -i b -filter_complex [0:a][1:a]concat=n=2:v=0:a=1 out for two
                    // inputs: FFmpeg's concat filter joins the audio streams in list order into
                    // one audio output and no video.
                    for (int i = 0; i < audioPaths.size(); i++) {
                        ffCmdParams.append("-i").append(audioPaths.get(i));
                    }
                    ffCmdParams.append("-filter_complex");
                    StringBuilder mergeParams = new StringBuilder();
                    for (int i = 0; i < audioPaths.size(); i++) {
                        mergeParams.append("[").append(i).append(":a]");
                    }
                    mergeParams.append("concat=n=").append(audioPaths.size()).append(":").append("v=0:a=1");
                    ffCmdParams.append(mergeParams.toString()).append(outPutFile);

                    // A cancel during the per-song steps stops here, before the concat runs.
                    if (isCancelStop) {
                        return false;
                    }
                    startDialogEvent();
                    NativeLib.exec(ffCmdParams, new NativeLib.Callback() {
                        @Override
                        public void onProgress(float progress) {
                            updateDialogProcess((int) (currentChangeStartP + firstProgress * progress / 100));
                        }

                        @Override
                        public void onSuccess() {
                            stopDialogEvent();
                            File file = new File(outPutFile);
                            if (file.exists()) {
                                String path = outPutFile;
                                String name = file.getName();
                                // Permission value "1" copies the result into
                                // AppAudioPath.MergePath and lists that copy; otherwise the file
                                // in the cache folder is listed.
                                if (BeanUserInfo.getInstance().getPermissions().equals("1")) {
                                    path = AppAudioPath.MergePath + "/" + name;
                                    FileUtils.copyFile(outPutFile, path);
                                }
                                // The listed duration comes from getDuration, so it is -1 or 0
                                // when it cannot be read.
                                int duration = getDuration(path);
                                FormatBean addBean = new FormatBean(name, path, duration);
                                APPSelectData.getInstance().getFormatSongList().add(addBean);
                            }
                            // Only the intermediate folder is deleted; tempMergePath is kept
                            // because the listed file may be inside it.
                            FileUtils.deleteDirectory(new File(tempConfigPath));
                        }

                        @Override
                        public void onFailure(String result) {
                            // On failure both cache folders are deleted and nothing is listed, so
                            // run returns false.
                            FileUtils.deleteDirectory(new File(tempConfigPath));
                            FileUtils.deleteDirectory(new File(tempMergePath));
                        }

                        @Override
                        public void onCancel() {
                            // Setting the flag here makes run return false and the toast report a
                            // cancel.
                            isCancelStop = true;
                            stopDialogEvent();
                            FileUtils.deleteDirectory(new File(tempConfigPath));
                            FileUtils.deleteDirectory(new File(tempMergePath));
                        }
                    });
                    // True when the concat listed its result; on true, onMainThread opens NewListenActivity.
                    return !isCancelStop && !APPSelectData.getInstance().getFormatSongList().isEmpty();
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public void onMainThread(Boolean result) {
                // Closes and clears the dialog, so later calls to the dialog helpers do nothing.
                if (utilsProcessDialog != null) {
                    utilsProcessDialog.finish();
                    utilsProcessDialog = null;
                }
                // true opens NewListenActivity with function_name set to "merge"; false shows a
                // toast whose text and the last showBig argument depend on isCancelStop.
                if (result) {
                    Intent intent = new Intent(ActivityMerge.this, NewListenActivity.class);
                    intent.putExtra("function_name", "merge");
                    startActivity(intent);
                } else {
                    String tip = "音频合并失败";
                    if (isCancelStop) {
                        tip = "任务取消成功";
                    }
                    new UtilsToast(ActivityMerge.this, tip).showBig(Toast.LENGTH_SHORT, Gravity.CENTER, isCancelStop);
                }
            }
        });
    }

    /**
     * This helper and the two below do nothing while no progress dialog exists, so native
     * callbacks that arrive after onMainThread has cleared it are ignored.
     */
    private void updateDialogProcess(int po) {
        if (utilsProcessDialog != null) {
            utilsProcessDialog.progress(po);
        }
    }

    private void stopDialogEvent() {
        if (utilsProcessDialog != null) {
            utilsProcessDialog.stopEvent();
        }
    }

    private void startDialogEvent() {
        if (utilsProcessDialog != null) {
            utilsProcessDialog.startEvent();
        }
    }
}

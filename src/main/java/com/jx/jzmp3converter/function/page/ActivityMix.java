/*
 * Previews and mixes two or three selected audio tracks, each with its own volume (0–100) and a
 * start offset in whole seconds taken from the mix view. Preview starts one player per track,
 * delaying or seeking each so the scrolled timeline position and its offset line up, while a
 * worker thread moves the shared scroll position TraverseX every 100 ms. Mixing runs as a
 * JobExecutor task: tracks whose volume is not full are first re-encoded by ffmpeg into a cache
 * folder, then every input goes into one amix command with adelay filters for the offsets. The
 * result is added to the shared format song list, which the main-thread callback checks to open
 * the listening screen or show a cancel or failure toast. Volumes are saved per file path in
 * APPSelectData before leaving to add a track, and initClick restores them.
 */
package com.jx.jzmp3converter.function.page;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jx.jzmp3converter.JobExecutor;
import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.currentfun.APPSelectData;
import com.jx.jzmp3converter.currentfun.FormatBean;
import com.jx.jzmp3converter.currentfun.NewListenActivity;
import com.jx.jzmp3converter.database.bean.SongBean;
import com.jx.jzmp3converter.databinding.ActivityMixBinding;
import com.jx.jzmp3converter.login.BeanUserInfo;
import com.jx.jzmp3converter.utils.FFMPEGCommand;
import com.jx.jzmp3converter.utils.FileUtils;
import com.jx.jzmp3converter.utils.UtilPopHint;
import com.jx.jzmp3converter.utils.UtilThreeStyleDialog;
import com.jx.jzmp3converter.utils.UtilsProcessDialog;
import com.jx.jzmp3converter.utils.UtilsSystem;
import com.jx.jzmp3converter.utils.UtilsToast;
import com.jx.jzmp3converter.utils.audio.AppAudioPath;
import com.jx.jzmp3converter.utils.audio.SeekbarPopHint;
import com.jx.jzmp3converter.utils.audio.UtilMediaPlay;
import com.jx.jzmp3converter.utils.audio.VerticalSeekBar;
import com.xxw.luckyff.FFCmdParams;
import com.xxw.luckyff.NativeLib;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Passed as the end callback to each player in SetSourcePath, so result() runs when a player
 * finishes.
 */
public class ActivityMix extends AppCompatActivity implements UtilMediaPlay.Endoperation {
    private static final String TAG = "ActivityMix";
    private ActivityMixBinding mixBinding;
    /***其他控件**/
    private UtilsProcessDialog utilsProcessDialog;      //混音dialog
    private UtilPopHint utilPopHint;
    private SeekbarPopHint seekbarPop1, seekbarPop2, seekbarPop3;
    private View popMenuView, popSbView1, popSbView2, popSbView3;

    /****音频播放相关****/
    private boolean playflag = false;
    /**
     * Slider value 0–100 for track 1. It is scaled by 0.01 for the live player and for the ffmpeg
     * volume pass, and saved under the track's file path.
     */
    private int current1Mute = 100;     //当前第一个音频的音量
    private int current2Mute = 100;     //当前第二个音频的音量
    private int current3Mute = 100;     //当前第三个音频的音量
    private final UtilMediaPlay play1 = new UtilMediaPlay();
    private final UtilMediaPlay play2 = new UtilMediaPlay();
    private final UtilMediaPlay play3 = new UtilMediaPlay();
    private UtilThreeStyleDialog backEnquireDialog;
    /**
     * Shared selection read once when the activity is built. Positions 0 and 1 are read directly,
     * so it must hold at least two tracks.
     */
    private List<SongBean> selectData = APPSelectData.getInstance().getMergeBeans();
    /**
     * Main-thread handler that holds the delayed starts posted by playMusic. stopMusic clears all
     * of them.
     */
    private final Handler handler = new Handler();

    /**************混音相关**************/
    public final static int SPAN = 50;                 //scrollview 显示的秒数
    /**
     * Pixels per second on the timeline, the wave width divided by SPAN. For example, a 1000 px
     * wave gives 20 px per second.
     */
    private float distancePerSecond;                    //每秒的距离；
    /**
     * Timeline scroll position in pixels. The traverse thread advances it, and playMusic converts
     * it back to seconds.
     */
    private int TraverseX = 0;                            //遍历的X距离

    private String tempConfigPath;                      //混音时支持添加文件夹路径+/名字
    private String tempMixPath;                         //混音后导出路径

    private boolean isTimeViewChange = false;           //时间轴被拖动后为true
    /**
     * Window positions of the three volume buttons, filled on the first click (while x is still 0)
     * and reused as the popup anchor.
     */
    int[] mute1BtnLocation = new int[2];
    int[] mute2BtnLocation = new int[2];
    int[] mute3BtnLocation = new int[2];
    int[] helpBtnLocation = new int[2];         //帮助按钮的位置
    /**
     * Progress value (0–100) where the current ffmpeg stage begins. Each stage's native percent is
     * scaled into its share and added to this.
     */
    double currentChangeStartP = 0.0;           //当前处理阶段的起始进度
    /**
     * Set by the dialog's cancel action on the UI thread and polled by the background job between
     * steps.
     */
    private boolean isCancelStop = false;       //用户是否取消了混音

    /**
     * Makes the status bar translucent and gives llListView the status bar's height, so that view
     * takes the space the bar covers.
     */
    private void setRootView() {
        UtilsSystem.setTranslucentStatus(this);
        ViewGroup.LayoutParams params = mixBinding.llListView.getLayoutParams();
        params.height = UtilsSystem.getStatusHeight(this);
        mixBinding.llListView.setLayoutParams(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mixBinding = ActivityMixBinding.inflate(getLayoutInflater());
        setContentView(mixBinding.getRoot());
        setRootView();
        // With exactly three tracks the add button is hidden and the third row is shown. With any
        // other count the add button is shown instead.
        if (selectData.size() == 3) {
            mixBinding.llMixAdd.setVisibility(View.GONE);
            mixBinding.group333.setVisibility(View.VISIBLE);
        } else {
            mixBinding.llMixAdd.setVisibility(View.VISIBLE);
            mixBinding.group333.setVisibility(View.GONE);
            // Stops and rewinds preview, saves each track's volume keyed by its file path, then
            // closes this screen. initClick reads these values back when the screen opens again.
            mixBinding.llMixAdd.setOnClickListener(v -> {
                if (playflag) {
                    stopMusic(true);
                }
                if (selectData.size() < 3) {            //添加
                    APPSelectData.getInstance().setMixConfigureSave(selectData.get(0).getActFilePath(), current1Mute);
                    APPSelectData.getInstance().setMixConfigureSave(selectData.get(1).getActFilePath(), current2Mute);
                } else {
                    APPSelectData.getInstance().setMixConfigureSave(selectData.get(0).getActFilePath(), current1Mute);
                    APPSelectData.getInstance().setMixConfigureSave(selectData.get(1).getActFilePath(), current2Mute);
                    APPSelectData.getInstance().setMixConfigureSave(selectData.get(2).getActFilePath(), current3Mute);
                }
                finish();
            });
        }
        // initMixLayout must run before any playback, because it computes distancePerSecond, which
        // playMusic and startTraverse both use.
        initMixLayout();
        initClick();
        play1.setStatus(2);
        play2.setStatus(2);
        play3.setStatus(2);
    }

    /******混音位置配置******/
    private void initMixLayout() {
        // The wave width is the screen width minus 53 dp, spread over SPAN (50) seconds.
        int maxWave = UtilsSystem.getScreenWidth(this) - UtilsSystem.dp2px(this, 53);
        distancePerSecond = maxWave / (float) SPAN;
        mixBinding.mix.setData(maxWave, distancePerSecond);
        // Touching any track line in the mix view pauses preview without rewinding it.
        mixBinding.mix.setFirstLineOnTouch(() -> stopMusic(false));
        mixBinding.mix.setSecondLineOnTouch(() -> stopMusic(false));
        mixBinding.mix.setThirdLineOnTouch(() -> stopMusic(false));
        mixBinding.horizontalScrollView.setOnMyTouchEvent(new MyHorizontalScrollView.onMyTouchEvent() {
            @Override
            public void onDown(int distanceX) {
                //暂停播放
                stopMusic(false);
            }

            // Releasing the scroll only sets a flag. playMusic reads the new scroll position on
            // the next start.
            @Override
            public void onUp(int distanceX) {
                //记录位置
                isTimeViewChange = true;
            }
        });
    }

    /******停止播放合并后的音频**** false表示暂停播放，true表示停止播放，且复原时间轴位置;**/
    public void stopMusic(boolean back) {
        playflag = false;   //控制播放器控制动画停止
        mixBinding.ivMixPlay.setSelected(playflag);
        // Cancels the delayed starts posted by playMusic. Without this, a track still waiting for
        // its offset would begin after the stop.
        handler.removeCallbacksAndMessages(null);
        // Player 3 is used only when there are more than two tracks.
        if (selectData.size() > 2) {
            play1.StopPlay();
            play2.StopPlay();
            play3.StopPlay();
        } else {
            play1.StopPlay();
            play2.StopPlay();
        }
        // Rewinding also resets both tick counters, so the traverse drift correction starts again
        // from zero.
        if (back) {
            count_1 = 0;
            count_2 = 0;
            TraverseX = 0;
        }
        if (back) mixBinding.horizontalScrollView.scrollTo(0, 0);
    }

    private void initClick() {
        /**获取configure配置**/
        HashMap<String, Integer> configMap = APPSelectData.getInstance().getMixConfigureSave();
        // For each track, the saved entry whose key equals its file path sets that track's volume.
        // Tracks with no entry keep 100.
        if (configMap.size() != 0) {
            Set<String> configKey = configMap.keySet();
            int configValue;
            for (int i = 0; i < selectData.size(); i++) {
                for (String key : configKey) {
                    if (selectData.get(i).getActFilePath().equals(key)) {
                        configValue = configMap.get(key);
                        if (i == 0) { //第一个音频对应音量
                            current1Mute = configValue;
                        } else if (i == 1) { //第二个音频对应音量
                            current2Mute = configValue;
                        } else if (i == 2) { //第三个音频对应音量
                            current3Mute = configValue;
                        }
                    }
                }
            }
        }

        // The top-left back button stops and rewinds, then asks before clearing the saved
        // configuration. The dialog is built lazily and dropped after each answer.
        mixBinding.btnAboutBack.setOnClickListener(v -> {
            if (playflag) {
                stopMusic(true);
            }
            if (backEnquireDialog == null) {
                initBackDialog();
            }
            backEnquireDialog.show();
        });
        // Play toggles. Starting launches the players and the traverse thread together; stopping
        // rewinds to the beginning.
        mixBinding.ivMixPlay.setOnClickListener(v -> {
            if (!playflag) {
                playflag = true;
                mixBinding.ivMixPlay.setSelected(playflag);
                playMusic();
                startTraverse();
            } else {
                stopMusic(true);
            }
        });
        // Preview is stopped first so the players are not running while the mix is built.
        mixBinding.btnMixAudio.setOnClickListener(v -> {
            if (playflag) {
                stopMusic(true);
            }
            mixAudio();
        });
        mixBinding.ivHandleCourse.setOnClickListener(v -> { //帮助流程
            // The help popup is created once, anchored at the button's window position, and reused
            // on later clicks.
            if (popMenuView == null) {
                mixBinding.ivHandleCourse.getLocationInWindow(helpBtnLocation);//求出控件在屏幕上的位置
                popMenuView = getLayoutInflater().inflate(R.layout.hint_menu, null, false);
                utilPopHint = new UtilPopHint(this, popMenuView, helpBtnLocation[0], helpBtnLocation[1]);
            }
            utilPopHint.show();
        });
        /***点击每个添加的音频编辑按钮**/
        mixBinding.vSetMute1.setOnClickListener(v -> {
            // A new popup is inflated on each click, starting at the track's current volume.
            // Moving the slider updates both the stored volume and the live player at progress ×
            // 0.01, so 40 plays at 0.4.
            if (mute1BtnLocation[0] == 0) mixBinding.vSetMute1.getLocationInWindow(mute1BtnLocation);
            popSbView1 = getLayoutInflater().inflate(R.layout.pop_seekbar, null, false);
            seekbarPop1 = new SeekbarPopHint(this, popSbView1, current1Mute,mute1BtnLocation[0],mute1BtnLocation[1],
                    new VerticalSeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(VerticalSeekBar seekBar, int progress) {
                            current1Mute = progress;
                            play1.SetVolume(progress * 0.01f, progress * 0.01f);
                            seekbarPop1.updateText(String.valueOf(progress));
                        }
                        @Override
                        public void onStartTrackingTouch(VerticalSeekBar seekBar) {}
                        @Override
                        public void onStopTrackingTouch(VerticalSeekBar seekBar) {}
                    });
            seekbarPop1.show();
        });

        // Same popup behaviour as the first track, for track 2 and player 2.
        mixBinding.vSetMute2.setOnClickListener(v -> {
            if (mute2BtnLocation[0] == 0) mixBinding.vSetMute2.getLocationInWindow(mute2BtnLocation);
            popSbView2 = getLayoutInflater().inflate(R.layout.pop_seekbar, null, false);
            seekbarPop2 = new SeekbarPopHint(this, popSbView2, current2Mute,mute2BtnLocation[0],mute2BtnLocation[1],
                    new VerticalSeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(VerticalSeekBar seekBar, int progress) {
                    current2Mute = progress;
                    play2.SetVolume(progress * 0.01f, progress * 0.01f);
                    seekbarPop2.updateText(String.valueOf(progress));
                }

                @Override
                public void onStartTrackingTouch(VerticalSeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(VerticalSeekBar seekBar) { }
            });
            seekbarPop2.show();
        });

        // Same popup behaviour as the first track, for track 3 and player 3.
        mixBinding.vSetMute3.setOnClickListener(v -> {
            if (mute3BtnLocation[0] == 0) mixBinding.vSetMute3.getLocationInWindow(mute3BtnLocation);
            popSbView3 = getLayoutInflater().inflate(R.layout.pop_seekbar, null, false);
            seekbarPop3 = new SeekbarPopHint(this, popSbView3, current3Mute,mute3BtnLocation[0],mute3BtnLocation[1],
                    new VerticalSeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(VerticalSeekBar seekBar, int progress) {
                            current3Mute = progress;
                            play3.SetVolume(progress * 0.01f, progress * 0.01f);
                            seekbarPop3.updateText(String.valueOf(progress));
                        }
                        @Override
                        public void onStartTrackingTouch(VerticalSeekBar seekBar) {}
                        @Override
                        public void onStopTrackingTouch(VerticalSeekBar seekBar) {  }
                    });
            seekbarPop3.show();
        });
        /***显示音频名称**/
        if (selectData != null && selectData.size() > 0) {
            // Fewer than three tracks fill two names; otherwise all three are filled.
            if (selectData.size() < 3) {
                mixBinding.tvMusicName1.setText(selectData.get(0).getFullName());
                mixBinding.tvMusicName2.setText(selectData.get(1).getFullName());
            } else {
                mixBinding.tvMusicName1.setText(selectData.get(0).getFullName());
                mixBinding.tvMusicName2.setText(selectData.get(1).getFullName());
                mixBinding.tvMusicName3.setText(selectData.get(2).getFullName());
            }
        }
    }

    /****返回对话框****/
    private void initBackDialog() {
        // Left cancels. Right clears the saved mix volumes and closes this screen. Both drop the
        // dialog reference, so the next back press rebuilds it.
        backEnquireDialog = new UtilThreeStyleDialog(this);
        backEnquireDialog.create("温馨提示", "当前页面配置将清除，是否返回上一级页面？", "取消", "确定");
        backEnquireDialog.setBtnOnclickListen(new UtilThreeStyleDialog.BtnOnclickListen() {
            @Override
            public void leftBtn() { //点击取消按钮
                backEnquireDialog.finish();
                backEnquireDialog = null;
            }

            @Override
            public void rightBtn() {
                backEnquireDialog.finish();
                backEnquireDialog = null;
                APPSelectData.getInstance().clearMixSave();
                finish();
            }
        });
        //点击外部不关闭
        backEnquireDialog.setCanceledOnTouchOutside(false);
    }

    /*********同时播放3个音频； 0表示正常播放，其他表示大于0则延迟播放，小于0则从后面的某个位置开始播放（延迟的时长表示已经跳过的时长）***/
    public void playMusic() {
        // After a drag, the start position comes from the scroll view, and count_2 is set to the
        // matching number of 100 ms ticks. For example, 130 px at 20 px/s gives 6.5 s, which is 65
        // ticks.
        if (isTimeViewChange == true) {
            TraverseX = mixBinding.horizontalScrollView.getScrollX();//求出x的距离;
            count_1 = 0;
            count_2 = (int) ((TraverseX / distancePerSecond) * 10);
            isTimeViewChange = false;
        }
        // Per-track offsets in whole seconds from the mix view. An empty list starts every track
        // at the same point.
        List<Integer> distance = mixBinding.mix.getDistance();
        // Each start sets the source again, with this activity as the end callback.
        play1.SetSourcePath(selectData.get(0).getActFilePath(), this, true);
        play2.SetSourcePath(selectData.get(1).getActFilePath(), this, true);
        // Example: 130 px at 20 px/s is 6.5 s; adding 0.5 gives 7.0, which is cast to 7, so 7000
        // ms.
        int traverse = (int) ((TraverseX / distancePerSecond) + 0.5) * 1000;//四舍五入到整秒后换算为毫秒
        if (selectData.size() > 2) {//设置第3个音频
            play3.SetSourcePath(selectData.get(2).getActFilePath(), this, true);
            if (distance.size() == 0) {
                play1.StartPlay(playflag, traverse);
                play2.StartPlay(playflag, traverse);
                play3.StartPlay(playflag, traverse);
            } else {//为负数则用传统的播放跳过一段时间，为正数用handle延迟播放
                // A track whose offset lies after the play position waits the difference and then
                // starts from 0. Otherwise it starts now, that far into its file. At 7000 ms, an
                // offset of 10 s waits 3000 ms, and an offset of 4 s starts 3000 ms in.
                if (distance.get(0) * 1000 - traverse > 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            play1.StartPlay(playflag, 0);
                        }
                    }, (distance.get(0) * 1000) - traverse);
                } else {
                    play1.StartPlay(playflag, traverse - distance.get(0) * 1000);
                }
                if ((distance.get(1) * 1000) - traverse > 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            play2.StartPlay(playflag, 0);
                        }
                    }, (distance.get(1) * 1000) - traverse);
                } else {
                    play2.StartPlay(playflag, traverse - distance.get(1) * 1000);
                }
                if (distance.get(2) * 1000 - traverse > 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            play3.StartPlay(playflag, 0);
                        }
                    }, (distance.get(2) * 1000) - traverse);
                } else {
                    play3.StartPlay(playflag, traverse - distance.get(2) * 1000);
                }
            }
        } else {//两个音频
            // Same timing rule as the three-track branch, applied to players 1 and 2 only.
            if (distance.size() == 0) {
                play1.StartPlay(playflag, traverse);
                play2.StartPlay(playflag, traverse);
            } else {//为负数则用传统的播放跳过一段时间，为正数用handle延迟播放
                if (distance.get(0) * 1000 - traverse > 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            play1.StartPlay(playflag, 0);
                        }
                    }, (distance.get(0) * 1000) - traverse);
                } else {
                    play1.StartPlay(playflag, traverse - distance.get(0) * 1000);
                }
                if ((distance.get(1) * 1000) - traverse > 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            play2.StartPlay(playflag, 0);
                        }
                    }, (distance.get(1) * 1000) - traverse);
                } else {
                    play2.StartPlay(playflag, traverse - distance.get(1) * 1000);
                }
            }
        }
    }

    @Override
    public void result() { //播放结束
        // Called as each player ends. Only when none of the three still reports reading is preview
        // stopped and rewound.
        if (!play1.isRead() && !play2.isRead() && !play3.isRead()) {//证明全部读完了
            stopMusic(true);
        }
    }

    @Override
    public void error() {

    }

    /*****************点击返回左上*************/
    @Override
    public void onBackPressed() {
        // System back behaves like the top-left back button: it stops, rewinds and asks before
        // leaving.
        if (playflag) {
            stopMusic(true);
        }
        if (backEnquireDialog == null) {
            initBackDialog();
        }
        backEnquireDialog.show();
    }

    /****************混音，开启子线程去合并混音***********/
    private void mixAudio() {
        // Both work folders live under the app cache: one holds the volume-adjusted copies, the
        // other the mixed output.
        tempConfigPath = getCacheDir().getPath() + AppAudioPath.tempConfigMixPath;//混音时支持添加文件夹路径+/名字
        FileUtils.confirmFolderExist(tempConfigPath);
        tempMixPath = getCacheDir().getPath() + AppAudioPath.tempMixPath;//混音后文件路径
        FileUtils.confirmFolderExist(tempMixPath);
        isCancelStop = false;
        List<Integer> distance = mixBinding.mix.getDistance();
        /****各音轨的音量****/
        List<Float> volumes = new ArrayList<>();
        // The list always has three entries, even with two tracks. The loop below reads only as
        // many entries as there are tracks.
        volumes.add(current1Mute * 0.01f);
        volumes.add(current2Mute * 0.01f);
        volumes.add(current3Mute * 0.01f);
        utilsProcessDialog = new UtilsProcessDialog(this, getLayoutInflater());
        // Cancelling sets the flag that the job polls and stops the running native command.
        utilsProcessDialog.loadDialog("音频处理中...", () -> {
            isCancelStop = true;
            NativeLib.exit();
        });
        // Cleared first so that onMainThread's non-empty check reflects only this run.
        APPSelectData.getInstance().getFormatSongList().clear();
        String name = "xx.wav";
        name = FileUtils.formatFileName(name, "混音");
        String outPutPath = tempMixPath + "/" + name;

        JobExecutor.getInstance().execute(new JobExecutor.Task<Boolean>() {
            @Override
            public Boolean run() {
                try {
                    if (!isCancelStop) {
                        List<String> listPaths = new ArrayList<>();
                        // Progress is split into one equal share per track plus one for the mix.
                        // With two tracks each share is 33.3: the volume passes cover 0–33 and
                        // 33–67, and the mix covers 67–100.
                        double currentProcess = 100d / (selectData.size() + 1);
                        currentChangeStartP = 0l;
                        /**先处理各音频的音量**/
                        for (int i = 0; i < selectData.size(); i++) {
                            if (isCancelStop) break;
                            currentChangeStartP = i * currentProcess;
                            SongBean bean = selectData.get(i);
                            String actFilePath = bean.getActFilePath();
                            // Only a track whose scaled volume is not 1 gets an ffmpeg volume
                            // pass, written into the config folder under a unique name of the same
                            // type. Other tracks are mixed from their own file, and their share of
                            // progress is completed at once.
                            if (volumes.get(i) != 1) {
                                String oldName = new File(bean.getActFilePath()).getName();
                                oldName = FileUtils.getUniqueAliasButSameType(oldName);
                                String realOutPutPath = tempConfigPath + "/" + oldName;
                                NativeLib.exec(FFMPEGCommand.setVolumeCom(actFilePath, volumes.get(i), realOutPutPath), new NativeLib.Callback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onFailure(String errorText) {
                                        FileUtils.deleteFile(new File(realOutPutPath));
                                    }

                                    @Override
                                    public void onProgress(float percent) {
                                        // Native percent 0–100 is mapped into this track's share.
                                        // For example, 50% on track 2 with 33.3 shares gives 16.7
                                        // + 33.3, shown as 49.
                                        updateDialogProcess((int) (currentProcess * percent / 100d + currentChangeStartP));
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                // Only an output that exists after exec returns is listed.
                                // onFailure deletes the partial file, so a failed volume pass adds
                                // nothing, and its offset is dropped with it.
                                if (new File(realOutPutPath).exists()) {
                                    listPaths.add(realOutPutPath);
                                } else if (distance.size() != 0) {
                                    // listPaths.size() is an int, so remove takes an index. That
                                    // index is the slot this track would have had, which keeps
                                    // offset i paired with input i.
                                    distance.remove(listPaths.size());
                                }
                            } else {
                                listPaths.add(actFilePath);
                                updateDialogProcess((int) (currentChangeStartP + currentProcess));
                            }
                        }
                        // After the loop this value is the last track's start, so one more share
                        // gives the start of the mix stage, 66.7 with two tracks.
                        currentChangeStartP += currentProcess;  //进入混音阶段
                        /******正式开启混音******/
                        //ffmpeg -i 1.mp3 -i 1.mp3 -filter_complex "[0]adelay=10000|10000[aud0]; [1]adelay=6000|6000[aud1]; [aud0][aud1]amix=inputs=2" amix.mp3
                        // ffmpeg -i 1.mp3 -i 1.mp3 -filter_complex "amix=inputs=2:duration=longest" amix.mp3
                        FFCmdParams params = new FFCmdParams();

                        int time1 = 0, time2 = 0, time3 = 0;       //用于记录最长的播放时长 [3个音频时长 + 添加的时间距离]
                        // Each surviving path becomes an -i input in list order, so filter label
                        // [i] refers to listPaths.get(i).
                        for (int i = 0; i < listPaths.size(); i++) {
                            if (i == 0) { //第一个音频的时长
                                time1 = (int) NativeLib.getFileInfo(listPaths.get(i)).getDuration();
                            } else if (i == 1) { //第二个音频的时长
                                time2 = (int) NativeLib.getFileInfo(listPaths.get(i)).getDuration();
                            } else {
                                time3 = (int) NativeLib.getFileInfo(listPaths.get(i)).getDuration();
                            }
                            params.append("-i").append(listPaths.get(i));
                        }
                        params.append("-filter_complex");
                        // Without offsets, a single amix over all inputs with duration=longest is
                        // used.
                        if (distance.size() == 0) {
                            params.append("amix=inputs=" + listPaths.size() + ":duration=longest").append(outPutPath);
                        } else {
                            String advanceDleay = "";
                            // Each offset in seconds becomes an adelay in milliseconds for two
                            // channels. Offsets 0 and 5 give
                            // [0]adelay=delays=0|0[aud0];[1]adelay=delays=5000|5000[aud1];[aud0][aud1]amix=inputs=2.
                            for (int i = 0; i < distance.size(); i++) {
                                if (i == 0) { //第一个音频时长加上延迟
                                    time1 += distance.get(i) * 1000;
                                } else if (i == 1) { //第二个音频时长加上延迟
                                    time2 += distance.get(i) * 1000;
                                } else {
                                    time3 += distance.get(i) * 1000;
                                }
                                advanceDleay += "[" + i + "]adelay=delays=" + distance.get(i) * 1000 + "|"
                                        + distance.get(i) * 1000 + "[aud" + i + "];";
                            }
                            // The amix input labels are chosen by the number of offsets, which has
                            // to match the number of inputs.
                            if (distance.size() == 1) {
                                advanceDleay += "[aud0]amix=inputs=1";
                            }
                            if (distance.size() == 2) {
                                advanceDleay += "[aud0][aud1]amix=inputs=2";
                            }
                            if (distance.size() == 3) {
                                advanceDleay += "[aud0][aud1][aud2]amix=inputs=3";
                            }
                            params.append(advanceDleay).append(outPutPath);
                        }
                        int exportVideoDuration = 0;       //导出音频的时长
                        if (time1 > time2) {
                            exportVideoDuration = Math.max(time1, time3);
                        } else {
                            exportVideoDuration = Math.max(time2, time3);
                        }
                        // A cancel during the volume stage stops here, before the mix command
                        // runs.
                        if (isCancelStop) {
                            return false;
                        }
                        // The dialog event started here is stopped in the cancel, success and
                        // failure callbacks below.
                        startDialogEvent();
                        NativeLib.exec(params, new NativeLib.Callback() {
                            @Override
                            public void onProgress(float percent) {
                                updateDialogProcess((int) (currentProcess * percent / 100d + currentChangeStartP));
                            }

                            // Cancel and failure remove both work folders, so nothing reaches the
                            // format list and onMainThread shows the toast.
                            @Override
                            public void onCancel() {
                                stopDialogEvent();
                                FileUtils.deleteDirectory(new File(tempConfigPath));
                                FileUtils.deleteDirectory(new File(tempMixPath));
                            }

                            @Override
                            public void onSuccess() {
                                // On success the mix stays in the cache folder, unless permission
                                // is "1"; then it is copied to the mix folder and that copy is
                                // listed instead. Only the volume-adjusted copies are deleted.
                                stopDialogEvent();
                                File file = new File(outPutPath);
                                if (file.exists()) {
                                    String name = file.getName();
                                    String formatOutPutPath = outPutPath;
                                    if (BeanUserInfo.getInstance().getPermissions().equals("1")) {      //权限为1时复制到混音目录
                                        formatOutPutPath = AppAudioPath.MixPath + "/" + name;
                                        FileUtils.copyFile(outPutPath, formatOutPutPath);
                                    }
                                    // Duration in milliseconds from getDuration, or -1 or 0 when
                                    // it cannot be read.
                                    int duration = getDuration(formatOutPutPath);
                                    APPSelectData.getInstance().getFormatSongList().add(new FormatBean(name, formatOutPutPath, duration));
                                }
                                FileUtils.deleteDirectory(new File(tempConfigPath));
                            }

                            @Override
                            public void onFailure(String errorText) {
                                stopDialogEvent();
                                FileUtils.deleteDirectory(new File(tempConfigPath));
                                FileUtils.deleteDirectory(new File(tempMixPath));
                            }
                        });

                        return true;
                    } else return false;
                } catch (Exception e) {
                    // Any exception ends the job without adding to the format list, so the failure
                    // toast follows.
                    return false;
                }
            }

            @Override
            public void onMainThread(Boolean result) {
                // Runs on the main thread after the job. The dialog is closed whichever way the
                // job ended.
                if (utilsProcessDialog != null) {
                    utilsProcessDialog.finish();
                    utilsProcessDialog = null;
                }
                // Success is judged by the format list, not by the returned flag. A listed mix
                // opens the listening screen in mix mode; otherwise the toast tells a cancel from
                // a failure.
                if (APPSelectData.getInstance().getFormatSongList().size() != 0) {
                    Intent intent = new Intent(ActivityMix.this, NewListenActivity.class);
                    intent.putExtra("function_name", "mix");
                    startActivity(intent);
                } else {
                    String text;
                    if (isCancelStop) {
                        text = "任务取消成功";
                    } else {
                        text = "音频混音失败";
                    }
                    new UtilsToast(ActivityMix.this, text).showBig(Toast.LENGTH_SHORT, Gravity.CENTER, isCancelStop);
                }
            }
        });
    }

    private int count_1; //时间轴每动一下，count+1
    private int count_2; //累计步数，每100步校正真实位置
    boolean flag = false;
    /**
     * Runs a worker thread that, every 100 ms while playflag holds, moves TraverseX by
     * distancePerSecond × 0.1 px and scrolls the timeline there. stopMusic clears playflag, which
     * ends the loop. Because the position is an int, a fractional step is approximated by mixing
     * whole steps of floor and floor+1. Every 100 ticks (10 s) the position is reset to the exact
     * value derived from count_2.
     */
    private void startTraverse() {
        float distance_1 = distancePerSecond * 0.1f;        //每100毫秒移动的距离
        float fraction = distance_1 - (int) distance_1;     //小数点
        float distance_2 = 1 - fraction;                    //互补
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                while (playflag) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Checked again after sleeping, so a stop during the sleep does not move the
                    // timeline.
                    if (playflag) {
                        // A whole step is added as is; the compound assignment truncates the float
                        // sum to int.
                        if (fraction == 0) {
                            TraverseX += distance_1;
                        } else {
                            count_2++;
                            count_1++;
                            // When the fraction is above one half, most ticks take floor+1 and
                            // every Nth tick takes floor. For 1.842 px (fraction 0.842, complement
                            // 0.158), count_1 reaches 6 before 0.158 × count_1 exceeds 0.842. That
                            // gives five steps of 2 and one of 1, 11 px against the exact 11.05.
                            if (distance_2 < fraction) {
                                if (distance_2 * count_1 > fraction) {
                                    flag = true;
                                } else {
                                    flag = false;
                                }
                                if (flag) {
                                    TraverseX = TraverseX + (int) distance_1;
                                    count_1 = 0;
                                } else {
                                    TraverseX = TraverseX + (int) distance_1 + 1;
                                }
                            } else {
                                // When the fraction is at most one half, most ticks take floor and
                                // every Nth takes floor+1. For 2.25 px, 0.25 × count_1 first
                                // exceeds 0.75 at 4, so steps of 2, 2, 2, 3 add 9 px, exactly 4 ×
                                // 2.25.
                                if (count_1 * fraction > distance_2) {
                                    flag = true;
                                } else {
                                    flag = false;
                                }
                                if (flag) {
                                    TraverseX = TraverseX + (int) distance_1 + 1;
                                    count_1 = 0;
                                } else {
                                    TraverseX = TraverseX + (int) distance_1;
                                }
                            }
                            // Every 100 ticks the position is recomputed from count_2, which
                            // playMusic set from the scroll position. Rounding error therefore
                            // never builds up beyond what 100 ticks can add.
                            if (count_2 != 0 && count_2 % 100 == 0) {
                                TraverseX = (int) (distancePerSecond * 0.1 * count_2);
                            }
                        }
                        // Views may only be changed on the UI thread, so the scroll is posted
                        // there.
                        runOnUiThread(() -> {
                            mixBinding.horizontalScrollView.scrollTo(TraverseX, 0);
                        });
                    }
                }
            }
        };
        new Thread(runnable).start();
    }

    /*****************************************子线程常用**************************************/
    private void updateDialogProcess(int process) {
        // These helpers are called from the job and from the native callbacks. They do nothing
        // once onMainThread has cleared the dialog.
        if (utilsProcessDialog != null) utilsProcessDialog.progress(process);
    }

    private void stopDialogEvent() {
        if (utilsProcessDialog != null) utilsProcessDialog.stopEvent();
    }

    private void startDialogEvent() {
        if (utilsProcessDialog != null) utilsProcessDialog.startEvent();
    }

    /**
     * Reads the duration in milliseconds with MediaMetadataRetriever over the file's descriptor.
     * It returns -1 when the tag is missing or not all digits, and 0 if opening or reading throws.
     * A tag of "183000" gives 183000.
     */
    private int getDuration(String path) {
        int duration;
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            FileInputStream fis = new FileInputStream(path);
            mediaMetadataRetriever.setDataSource(fis.getFD());
            // 获取时长
            String durationStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            mediaMetadataRetriever.release();
            fis.close();
            if (durationStr != null && durationStr.matches("\\d+")) {
                duration = Integer.parseInt(durationStr);
            } else {
                duration = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            duration = 0;
        }
        return duration;
    }

}

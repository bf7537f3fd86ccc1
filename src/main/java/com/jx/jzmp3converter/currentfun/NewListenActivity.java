/*
 * Shows the audio files produced by an earlier step in a list, plays them one at a time through
 * the shared NewMediaPlayer singleton, and saves them. onResume registers a player callback once
 * and starts the first item. After that, the callback, the adapter's play, pause and seek
 * callbacks and a 100 ms Timer all share timer, handler, dangqianPosition and currentPlayingBean;
 * the handler copies the player position into the playing row on the main looper. Saving stops
 * playback and, for a VIP, copies or media-scans the files on JobExecutor, sends a behaviour log
 * and returns to MainActivity; others get a dialog leading to ActivityNewPay.
 */
package com.jx.jzmp3converter.currentfun;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jx.jzmp3converter.APPInfo;
import com.jx.jzmp3converter.JobExecutor;
import com.jx.jzmp3converter.MainActivity;
import com.jx.jzmp3converter.databinding.ActivityNewListenBinding;
import com.jx.jzmp3converter.login.BeanServerInfo;
import com.jx.jzmp3converter.login.BeanUserInfo;
import com.jx.jzmp3converter.pay.ActivityNewPay;
import com.jx.jzmp3converter.utils.FileUtils;
import com.jx.jzmp3converter.utils.UtilHintTryDialog;
import com.jx.jzmp3converter.utils.UtilLog;
import com.jx.jzmp3converter.utils.UtilThreeStyleDialog;
import com.jx.jzmp3converter.utils.UtilsSystem;
import com.jx.jzmp3converter.utils.UtilsToast;
import com.jx.jzmp3converter.utils.UtilsUrlParam;
import com.jx.jzmp3converter.utils.audio.AppAudioPath;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 听歌页面
 */
public class NewListenActivity extends AppCompatActivity {
    private static final String TAG = "NewListenActivity";
    private ActivityNewListenBinding listenBinding;
    private UtilThreeStyleDialog backEnquireDialog;
    private LinearLayoutManager listLayoutManager;
    private MultipleListenAdapter multipleListenAdapter;
    private NewMediaPlayer newMediaPlayer;
    private Timer timer;//定时器
    private String finalSavePath = AppAudioPath.formatChange;
    private String function_name = "cut";
    private String selectFormat = "";
    private Boolean isInit = false;
    /**
     * Read once when the activity is built, from the singleton's permissions string equal to "1";
     * onResume reads it again so that a purchase made on the pay page is seen on return.
     */
    private boolean isVip = BeanUserInfo.getInstance().getPermissions().equals("1");
    /**
     * Index of the row that is playing or last played, used both as the player's list index and as
     * the adapter position to refresh; -1 until the first startTimer or errorSong callback sets
     * it.
     */
    private int dangqianPosition = -1;
    /**
     * The item whose progress, playing and seeking flags the handler and callbacks update; it is
     * replaced in startTimer and errorSong, and stays null until one of them runs.
     */
    private FormatBean currentPlayingBean;

    /**
     * Timer tasks run on the Timer's own thread, so they only post messages here; this handler
     * runs on the main looper, where touching the adapter is allowed. msg.what carries the adapter
     * position to refresh.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if (currentPlayingBean != null) {
                currentPlayingBean.setProgress(newMediaPlayer.getCurrentPosition());
                multipleListenAdapter.notifyItemChanged(msg.what);
            }
        }
    };
    /**
     * True from realSaveFile until the background save reports back; onBackPressed ignores the
     * back key while it is set.
     */
    private boolean isSaving = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局
        listenBinding = ActivityNewListenBinding.inflate(getLayoutInflater());
        setContentView(listenBinding.getRoot());
        //设置根布局
        setRootView();
        //初始化列表
        listLayoutManager = new LinearLayoutManager(this);
        listLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The player is fetched only after the adapter and click listeners are set up; nothing
        // uses it before onResume, which runs after onCreate.
        listenBinding.nlRvList.setLayoutManager(listLayoutManager);
        //加载数据
        initData();
        //初始化点击监听
        initClick();
        //初始化播放器
        newMediaPlayer = NewMediaPlayer.getInstance();
    }

    /**
     * 设置根布局样式
     */
    private void setRootView() {
        UtilsSystem.setTranslucentStatus(this);
        ViewGroup.LayoutParams fullHeadParams = listenBinding.nlFullHeadView.getLayoutParams();
        // Makes the spacer view exactly as tall as the status bar, because the status bar was made
        // translucent and the content would otherwise slide under it.
        fullHeadParams.height = UtilsSystem.getStatusHeight(this);
        listenBinding.nlFullHeadView.setLayoutParams(fullHeadParams);
        // Only a user who is not VIP when the page opens gets this title and the button text "保存";
        // realSaveFile later chooses its save path by comparing the button text with that string.
        if (!isVip) {
            listenBinding.nlTitle.setText("保存音频");
            listenBinding.tvSave.setText("保存");
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        // Without a "function_name" extra the default "cut" stays. Values other than the three
        // listed keep the default AppAudioPath.formatChange.
        function_name = intent.getStringExtra("function_name") != null ? intent.getStringExtra("function_name") : function_name;
        // function_name also feeds the "function_type" field of the behaviour log, so it is kept
        // even when it matches no case here.
        switch (function_name) {
            case "extract":
                finalSavePath = AppAudioPath.CollectPath;
                break;
            case "mix":
                finalSavePath = AppAudioPath.MixPath;
                break;
            case "merge":
                finalSavePath = AppAudioPath.MergePath;
                break;
        }
        // May be null when the extra is missing; behaviorLogHandle checks for null and empty
        // before using it.
        selectFormat = intent.getStringExtra("audio_format");
        ((SimpleItemAnimator)listenBinding.nlRvList.getItemAnimator()).setSupportsChangeAnimations(false);
        multipleListenAdapter = new MultipleListenAdapter(this,selectFormat,new MultipleListenAdapter.ItemMatterCallback(){
            @Override
            public void renameSong(int position) {

            }

            @Override
            public void playSong(int position) {
                // Resuming the same row after stopSong needs a fresh Timer, because a cancelled
                // Timer cannot be scheduled again. A different row gets its timer from the
                // startTimer callback registered in onResume, so none is made here.
                if (dangqianPosition == position) {
                    //重新初始化定时器
                    timer = new Timer();
                    // Zero delay and a 100 ms period, so the row's progress is refreshed about ten
                    // times a second; ticks are skipped while the user drags the seek bar
                    // (isSeeking) so the bar does not jump back.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            //发送消息
                            if (handler != null && !currentPlayingBean.isSeeking()) {
                                handler.sendEmptyMessage(dangqianPosition);
                            }
                        }
                    }, 0, 100);
                }
                newMediaPlayer.playMusic(position);
            }

            @Override
            public void startTracking() {

            }

            @Override
            public void stopSong(int position) {
                //暂停播放
                newMediaPlayer.stopVoice();
                // The timer is cancelled and queued messages are removed, so that no late progress
                // update repaints the paused row after the player stops.
                if (timer != null) {
                    timer.cancel();
                }
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            }

            @Override
            public void stopTracking(int position,int seekToPosition) {
                // Releasing the seek bar on a row other than the loaded one starts that item at
                // the chosen offset; on the loaded row it only seeks.
                if (position != dangqianPosition) {
                    //直接播放
                    newMediaPlayer.playMusic(position, seekToPosition);
                }else {
                    //seek（）
                    newMediaPlayer.seekTo(seekToPosition);
                }
            }

            @Override
            public void seekTo(int value) {

            }
        });
        listenBinding.nlRvList.setAdapter(multipleListenAdapter);
        //设置保存地址
        listenBinding.tvSaveAddress.setVisibility(isVip ? View.VISIBLE : View.GONE);
        String saveAddress = finalSavePath.replace(AppAudioPath.path, "内部存储");
        listenBinding.tvSaveAddress.setText("存储位置：" + saveAddress);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断vip状态
        isVip = BeanUserInfo.getInstance().getPermissions().equals("1");
        listenBinding.tvSaveAddress.setVisibility(isVip ? View.VISIBLE : View.GONE);
        // Registration and the automatic start of item 0 happen on the first resume only, so
        // returning from the pay page does not restart playback.
        if (!isInit) {
            isInit = true;
            newMediaPlayer.setMediaPlayerCallback(new NewMediaPlayer.MediaPlayerCallback() {
                @Override
                public void startTimer(int currentPosition) {
                    //重新初始化定时器
                    if (timer != null) {
                        timer.cancel();
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                    }
                    //如果currentPlayingBean不为空，取消播放状态
                    if (currentPlayingBean != null) {
                        // A progress of -1, together with the cleared playing and seeking flags,
                        // returns the old row to its idle look.
                        currentPlayingBean.setProgress(-1);
                        currentPlayingBean.setPlaying(false);
                        currentPlayingBean.setSeeking(false);
                        multipleListenAdapter.notifyItemChanged(dangqianPosition);
                    }
                    //更新dangqianPosition
                    dangqianPosition = currentPosition;
                    // The bean comes from the player's own data list at the index the player
                    // reports, and that index also becomes the row refreshed by later ticks.
                    currentPlayingBean =  NewListenActivity.this.newMediaPlayer.getDataList().get(currentPosition);
                    currentPlayingBean.setPlaying(true);
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            //发送消息
                            if (handler != null && !currentPlayingBean.isSeeking()) {
                                // Uses the position captured for this callback instead of
                                // dangqianPosition, so each timer only ever refreshes the row it
                                // was created for.
                                handler.sendEmptyMessage(currentPosition);
                            }
                        }
                    }, 0, 100);
                }

                @Override
                public void completionOneSong(int currentPosition) {
                    // When an item finishes, the timer and handler are cleared the same way as in
                    // startTimer, but dangqianPosition and currentPlayingBean stay as they are.
                    if (timer != null) {
                        timer.cancel();
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                    }
                    //重置播放状态
                    if (currentPlayingBean != null) {
                        Log.d(TAG, "completionOneSong: ");
                        currentPlayingBean.setProgress(-1);
                        currentPlayingBean.setPlaying(false);
                        currentPlayingBean.setSeeking(false);
                        multipleListenAdapter.notifyItemChanged(dangqianPosition);
                    }
                }

                @Override
                public void errorSong(int currentPosition) {
                    // An error can arrive for an item that never reached startTimer, for example
                    // when item 0 fails to load at once; then the bean is looked up and the shared
                    // fields are pointed at it first.
                    if (currentPlayingBean == null || dangqianPosition != currentPosition) {
                        List<FormatBean> dataList = newMediaPlayer.getDataList();
                        currentPlayingBean = dataList.get(currentPosition);
                        dangqianPosition = currentPosition;
                    }
                    // canPlay false marks the row as unplayable, unlike completionOneSong, which
                    // only resets the row's state.
                    currentPlayingBean.setCanPlay(false);
                    currentPlayingBean.setProgress(-1);
                    currentPlayingBean.setPlaying(false);
                    currentPlayingBean.setSeeking(false);
                    multipleListenAdapter.notifyItemChanged(dangqianPosition);
                }
            });
            newMediaPlayer.playMusic(0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // While a save runs, the back key does nothing, so the activity cannot close before the
        // background task reports back.
        if (!isSaving) {
            closePage();
        }
    }

    /**
     * 初始化点击监听器
     */
    private void initClick() {
        //返回键
        listenBinding.nlIvBack.setOnClickListener(v -> closePage());

        //保存按钮
        listenBinding.tvSave.setOnClickListener(v -> {
            //取消播放状态
            if (currentPlayingBean != null) {
                // Only the playing flag is cleared here; the progress value is left in the bean.
                currentPlayingBean.setPlaying(false);
                multipleListenAdapter.notifyItemChanged(dangqianPosition);
            }
            //暂停播放
            newMediaPlayer.stopVoice();
            if (timer != null) {
                timer.cancel();
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            // Uses the isVip value refreshed in onResume, so a user who has just paid can save
            // without reopening the page.
            if (isVip) {
                //会员模式直接保存
                realSaveFile();
            }else {
                //弹出会员弹窗
                UtilHintTryDialog tryDialog = new UtilHintTryDialog(NewListenActivity.this);
                tryDialog.setNextBtnEvent(new UtilHintTryDialog.NextBtnEvent() {
                    @Override
                    public void nextTryBtn() {

                    }

                    @Override
                    public void goToPayBtn() {
                        //点击前往开通，跳转支付页面
                        if (!UtilsSystem.isNetWorkConn(NewListenActivity.this)) {
                            new UtilsToast(NewListenActivity.this,"打开失败，请检查您的网络").show(Toast.LENGTH_SHORT, Gravity.CENTER);
                        }else{
                            startActivity(new Intent(NewListenActivity.this,ActivityNewPay.class));
                        }
                    }
                });
                // The dialog cannot be dismissed by touching outside or by back; the user must
                // choose one of its buttons.
                tryDialog.createHorizontalDialog("非会员不支持保存音频，登录账号后开通VIP即可尊享全部会员功能", "我再想想");
                tryDialog.setCancelable(false);
                tryDialog.setCanceledOnTouchOutside(false);
                tryDialog.show();
            }
        });
    }

    /**
     * 返回
     */
    private void closePage() {
        // Stops playback and progress updates first, then decides whether to leave; the non-VIP
        // path may stay on the page if the user cancels the dialog.
        if (currentPlayingBean != null) {
            currentPlayingBean.setPlaying(false);
            multipleListenAdapter.notifyItemChanged(dangqianPosition);
        }
        newMediaPlayer.stopVoice();
        if (timer != null) {
            timer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // A non-VIP is asked to confirm because leaving discards the files; the dialog is built on
        // first use and reused afterwards.
        if (!isVip) {
            if (backEnquireDialog == null) {
                initBackDialog();
            }
            backEnquireDialog.show();
        }else {
            finish();
        }
    }

    /**
     * 初始化退出弹窗
     */
    private void initBackDialog() {
        backEnquireDialog = new UtilThreeStyleDialog(this);
        backEnquireDialog.create("温馨提示", "您当前制作的音频尚未保存，是否返回上级页面","取消","确定");
        backEnquireDialog.setBtnOnclickListen(new UtilThreeStyleDialog.BtnOnclickListen() {
            @Override
            public void leftBtn() {
                backEnquireDialog.hide();
            }

            @Override
            public void rightBtn() {
                // Confirming deletes the file behind every listed item before finishing, since a
                // non-VIP cannot save them.
                List<FormatBean> dataList = multipleListenAdapter.getDataList();
                //退出之前删除临时文件夹中内容
                for (FormatBean bean : dataList) {
                    FileUtils.deleteFile(new File(bean.getPath()));
                }
                finish();
            }
        });
        backEnquireDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 将文件保存到本地
     */
    private void realSaveFile() {
        isSaving = true;
        //释放当前的播放器
        newMediaPlayer.releaseMediaPlayer();
        // "保存" is only set by setRootView for a user who was not VIP at creation; that text
        // selects the copy-to-folder save, and any other text selects saveAudioFileVip.
        if (listenBinding.tvSave.getText().equals("保存")) {
            //执行批量保存
            saveAudioFile();
        }else {
            saveAudioFileVip();
        }
    }

    /**
     * 批量保存到手机中
     */
    private void saveAudioFile() {
        //设置保存按钮不可点击
        listenBinding.tvSave.setEnabled(false);
        //显示loading
        listenBinding.nlSaveLoading.getRoot().setVisibility(View.VISIBLE);
        // run executes on JobExecutor's worker and its Boolean is passed to onMainThread, which
        // updates the views and leaves the page.
        JobExecutor.getInstance().execute(new JobExecutor.Task<Boolean>() {
            @Override
            public Boolean run() {
                try {
                    //行为日志上报、执行异步保存、等操作
                    behaviorLogHandle();
                    //清空选中内容
                    APPSelectData.getInstance().clearSelectSongs();
                    // Makes sure the target folder exists before any copy.
                    FileUtils.confirmFolderExist(finalSavePath);
                    List<FormatBean> dataList = multipleListenAdapter.getDataList();
                    // Each file is copied under its own name into finalSavePath. The working copy
                    // is deleted after the copy, and the media scanner is told about the new path.
                    // A failed copy stops the save and keeps its working copy.
                    for (FormatBean bean : dataList) {
                        //复制到指定文件夹中
                        String filePath = finalSavePath + "/" + bean.getName();
                        // The target is the folder plus the item name: with finalSavePath "/x/Mix"
                        // and name "a.mp3" the copy goes to "/x/Mix/a.mp3". A false return from
                        // copyFile skips the remaining items and the removal of the temporary
                        // folder.
                        if (!FileUtils.copyFile(bean.getPath(), filePath)) return false;
                        //删除原来的文件
                        FileUtils.deleteFile(new File(bean.getPath()));
                        //发送广播
                        FileUtils.notifyRefreshFile(NewListenActivity.this, new File(filePath));
                    }
                    //删除临时文件夹中内容
                    FileUtils.deleteFile(new File(getCacheDir().getPath() + AppAudioPath.tempFormatPath));
                    // Reached only when every item was copied and the temporary cache folder under
                    // getCacheDir() was removed.
                    return true;
                }catch (Exception e) {
                    e.printStackTrace();
                }
                // Any exception in the loop or the log step ends here, so onMainThread sees false.
                return false;
            }

            @Override
            public void onMainThread(Boolean result) {
                // The list is cleared and the app returns to MainActivity; a failed save is told
                // to the user first.
                if (!result) {
                    new UtilsToast(NewListenActivity.this, "保存失败").show(Toast.LENGTH_SHORT, Gravity.CENTER);
                }
                isSaving = false;
                // The adapter's list is cleared before leaving, on success and failure alike.
                multipleListenAdapter.getDataList().clear();
                listenBinding.tvSave.setEnabled(true);
                listenBinding.nlSaveLoading.getRoot().setVisibility(View.GONE);
                //跳转回首页
                Intent intent = new Intent(NewListenActivity.this, MainActivity.class);
                intent.putExtra("is_function", true);
                startActivity(intent);
                finish();
            }
        });
    }
    /**
     * 批量保存到手机中
     */
    private void saveAudioFileVip() {
        //设置保存按钮不可点击
        listenBinding.tvSave.setEnabled(false);
        //显示loading
        listenBinding.nlSaveLoading.getRoot().setVisibility(View.VISIBLE);
        JobExecutor.getInstance().execute(new JobExecutor.Task<Boolean>() {
            @Override
            public Boolean run() {
                try {
                    //行为日志上报、执行异步保存、等操作
                    behaviorLogHandle();
                    //删除临时文件夹中内容
                    FileUtils.deleteFile(new File(getCacheDir().getPath() + AppAudioPath.tempFormatPath));
                    //清空选中内容
                    APPSelectData.getInstance().clearSelectSongs();
                    // Here the files are not copied; each existing path is only announced to the
                    // media scanner, and the temporary cache folder is removed before that loop.
                    FileUtils.confirmFolderExist(finalSavePath);
                    List<FormatBean> dataList = multipleListenAdapter.getDataList();
                    for (FormatBean bean : dataList) {
                        //发送广播
                        FileUtils.notifyRefreshFile(NewListenActivity.this, new File(bean.getPath()));
                    }
                    return true;
                }catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public void onMainThread(Boolean result) {
                // Unlike saveAudioFile, the result is not checked; the page always returns to
                // MainActivity.
                isSaving = false;
                multipleListenAdapter.getDataList().clear();
                listenBinding.tvSave.setEnabled(true);
                listenBinding.nlSaveLoading.getRoot().setVisibility(View.GONE);
                //跳转回首页
                Intent intent = new Intent(NewListenActivity.this, MainActivity.class);
                intent.putExtra("is_function", true);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 行为日志上报
     */
    private void behaviorLogHandle() {
        // Called from the save workers; any failure is caught and printed, so logging never
        // changes the save result, and the request itself is sent asynchronously by OkHttpUtils.
        try{
            Map<String, Object> map = new HashMap<>();
            map.put("function_type", function_name);
            if (selectFormat != null && !selectFormat.isEmpty()) {
                // The dots are stripped from the format, so ".mp3" is sent as "mp3".
                map.put("opus_format", selectFormat.replaceAll("\\.",""));
            }
            // The toString of the map kept by APPSelectData is sent as text inside the log object.
            map.put("material_phonology", APPSelectData.getInstance().getSendMap().toString());
            //设置用户类型
            map.put("user_type", getUserType());
            JSONObject logObject = new JSONObject(map);
            UtilLog.debug(TAG,"behaviorLogHandle: logObject = " + logObject);

            //接口调用
            String uId = BeanUserInfo.getInstance().getU_id();
            UtilLog.debug("behaviorLogHandle uId = ", uId);
            String versionInformation = BeanServerInfo.getInstance().getVersion_information();
            Date date = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String sendTime = format.format(date);
            //设置随机码
            String session_id = sendTime + UtilsUrlParam.getRandomString(20);
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("session_id", session_id);
            paramMap.put("u_id", uId);
            paramMap.put("log_src", versionInformation);
            paramMap.put("log_type", "1");
            paramMap.put("log_content", logObject.toString());
            // The JSON of these five fields is both the data parameter and the input to the
            // signature, so the two must be built from the same object.
            JSONObject data = new JSONObject(paramMap);
            String keyData = data + "YOUR_SIGN_KEY";
            // The sign is the MD5 of the data JSON followed by a fixed key string, converted to
            // upper case.
            String sign = UtilsUrlParam.stringToMD5(keyData).toUpperCase();
            // Only data is URL-encoded in UTF-8; send_time and sign contain no characters that
            // need encoding.
            String urlAddress = APPInfo.AppID.dataPbeBase + "/logs/appClientlogs?source_sys=jz_trans_mp3&data=" + URLEncoder.encode(data.toString(), "UTF-8")
                    + "&send_time=" + sendTime + "&sign=" + sign;
            OkHttpUtils.get()
                    .url(urlAddress)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Errors and responses are only logged; nothing is retried or shown to
                            // the user.
                            UtilLog.debug("behaviorLogHandle", e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            UtilLog.debug("behaviorLogHandle onResponse: response = ", response);
                        }
                    });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when not logged in, 1 for a logged-in user who is not VIP, and 2 for a VIP, using
     * BeanUserInfo's static checks instead of the permissions string behind isVip.
     */
    private int getUserType() {
        if (BeanUserInfo.isSuccessLogin()) {
            //判断会员类型
            if (BeanUserInfo.isVIP()) {
                //会员
                return 2;
            }else {
                //普通登录用户
                return 1;
            }
        }
        return 0;
    }


    @Override
    protected void onDestroy() {
        // Nulling timer and handler after cancelling means that a timer task still running sees a
        // null handler and posts nothing more.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (backEnquireDialog != null) {
            backEnquireDialog.finish();
            backEnquireDialog = null;
        }
        // The shared player is destroyed here, after the timer and handler are gone, so no tick
        // can read its position afterwards.
        newMediaPlayer.destroyMediaPlayer();
        super.onDestroy();
    }
}

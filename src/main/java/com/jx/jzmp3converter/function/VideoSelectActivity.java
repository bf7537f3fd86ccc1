/*
 * Scans the device's video library, keeps files whose names end in one of six video extensions,
 * caches them in the video table and lists them for selection, with the chosen videos held in the
 * APPSelectData singleton. Continuing opens a progress dialog and runs each selected video, one
 * after another on a JobExecutor worker, through a native ffmpeg command that extracts an mp3 into
 * a cache folder. Each readable output becomes a FormatBean in the shared formatSongList, whose
 * size counts the successes. When the run ends, VIP users' results are copied to the collection
 * folder and the listening screen opens, or the jump or failure message waits for onResume if the
 * app is in the background.
 */
package com.jx.jzmp3converter.function;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jx.jzmp3converter.Foreground;
import com.jx.jzmp3converter.JobExecutor;
import com.jx.jzmp3converter.currentfun.APPSelectData;
import com.jx.jzmp3converter.currentfun.FormatBean;
import com.jx.jzmp3converter.currentfun.FormatChangeService;
import com.jx.jzmp3converter.currentfun.NewListenActivity;
import com.jx.jzmp3converter.currentfun.UtilMultipleProgressDialog;
import com.jx.jzmp3converter.database.AudioDatabase;
import com.jx.jzmp3converter.databinding.ActivityVideoSelectBinding;
import com.jx.jzmp3converter.function.adapter.VoiceAdapter;
import com.jx.jzmp3converter.function.bean.Voice;
import com.jx.jzmp3converter.function.dialog.NewVideoBottomSelectDialog;
import com.jx.jzmp3converter.function.page.VideoSearchActivity;
import com.jx.jzmp3converter.login.BeanUserInfo;
import com.jx.jzmp3converter.pay.ActivityNewPay;
import com.jx.jzmp3converter.utils.FFMPEGCommand;
import com.jx.jzmp3converter.utils.FileUtils;
import com.jx.jzmp3converter.utils.UtilCancelingDialog;
import com.jx.jzmp3converter.utils.UtilHintTryDialog;
import com.jx.jzmp3converter.utils.UtilTwoStyleDialog;
import com.jx.jzmp3converter.utils.UtilsSystem;
import com.jx.jzmp3converter.utils.UtilsToast;
import com.jx.jzmp3converter.utils.audio.AppAudioPath;
import com.xxw.luckyff.NativeLib;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class VideoSelectActivity extends AppCompatActivity {

    private ActivityVideoSelectBinding videoSelectBinding;

    private VoiceAdapter adapter;
    /**
     * Filled by getAllVoice's worker task and then handed to the adapter, so the adapter is
     * created only after the scan has finished.
     */
    private final List<Voice> data = new ArrayList<>();

    /**
     * Taken from the intent extra "status", with 5 as the default; in this file it only chooses
     * the label shown on selectAudio.
     */
    private int status=5;

    /**
     * Set on the UI thread by the cancel confirmation and read by the worker loop and the native
     * callbacks; it is reset at the start of each run.
     */
    boolean isCancelStop=false;
    boolean isError=false;

    private UtilMultipleProgressDialog multipleProgressDialog;//进度条对话框
    private UtilCancelingDialog cancelingDialog;//正在取消对话框
    UtilTwoStyleDialog confirmCancelDialog;//取消确认对话框

    /**
     * The shared selection store: the adapter, the search screen and the bottom dialog all work on
     * its video selection, which this screen reads by index during conversion.
     */
    private APPSelectData appSelectData=APPSelectData.getInstance();

    private String formatActPath;       //表示需要转的视频真实保存路径
    private String formatActFileName;   //表示需要转的源文件全名 ex:xxx.mp4
    private String ori_withoutFormatName;  //源文件名，无格式
    private String dst_FileName;  //转成格式后的名字  ex:xxx@视频转音频_xxx.mp3
    private String tempOutputPath="";//临时转换输出路径(用于转换成功后，再复制到正式输出路径,最后统一关闭进度条对话框显示"成功，失败"等结果)
    boolean isVip=false;

    private String ifPathHaveSpacePath;//无空格路径,用于ffmpeg输入(返回时需删除)

    /**
     * The current video's temporary mp3 in tempOutputPath, named by a unique alias and not by
     * dst_FileName; the callbacks read this field, so it is reassigned for each video.
     */
    private String outputTempPath;
    /**
     * Reference taken once when the activity is built; successful conversions are appended to it,
     * and its size is read as the success count.
     */
    private List<FormatBean> formatSongList= APPSelectData.getInstance().getFormatSongList();


    /**
     * Set only when a run finishes while the app is not in the foreground, and consumed once by
     * onResume.
     */
    private boolean isNeedToJumpAct=false, isFailChange =false;

    /**
     * Makes the status bar translucent and sizes llListView to the status bar height, so that it
     * fills the space behind the bar.
     */
    private void setRootView(){
        UtilsSystem.setTranslucentStatus(this);

        //设置状态栏高度和背景色相同
        ViewGroup.LayoutParams layoutParams = videoSelectBinding.llListView.getLayoutParams();
        layoutParams.height = UtilsSystem.getStatusHeight(this);
        videoSelectBinding.llListView.setLayoutParams(layoutParams);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        videoSelectBinding=ActivityVideoSelectBinding.inflate(getLayoutInflater());
        setContentView(videoSelectBinding.getRoot());

        //设置状态栏
        setRootView();

        // Lets selection changes made elsewhere refresh this list; the null check covers the time
        // before loading finishes and the case of no videos, where no adapter is created.
        // onDestroy removes it.
        APPSelectData.getInstance().setNormalCall(()->{
            if(adapter!=null){//表示有数据
                adapter.judgeData();
                adapter.notifyDataSetChanged();
            }
        });


        //获取所有视频
        getAllVoice();

        status=getIntent().getIntExtra("status",5);

        if(status!=5){//提取伴奏
            videoSelectBinding.selectAudio.setText("视频提取伴奏");
        }else{
            videoSelectBinding.selectAudio.setText("视频转音频");
        }

        //选择音频
        videoSelectBinding.selectAudio.setOnClickListener(view -> {
            showSelectSongDialog();
        });

        //返回
        videoSelectBinding.btnAboutBack.setOnClickListener(view -> {
            finish();
        });

        //下一步
        videoSelectBinding.next.setOnClickListener(view->{
            continueChange();
        });
        // Starts disabled; the adapter, the search callback and the bottom dialog receive this
        // button and enable it from the selection count.
        videoSelectBinding.next.setEnabled(false);


        //跳转搜索
        videoSelectBinding.searchBtn.setOnClickListener(view->{
            // Static hook that the search screen can call after its selection changes; it sets the
            // count label, e.g. "3个", and enables next only when at least one video is selected.
            VideoSearchActivity.videoSearchCall=()->{
                videoSelectBinding.hintSelectCountRight.setText(appSelectData.getSelectVideos().size()+"个");
                videoSelectBinding.next.setEnabled(appSelectData.getSelectVideos().size()>0);
            };
            startActivity(new Intent(this, VideoSearchActivity.class));
        });
    }

    /**
     * Shows the loading overlay, runs the MediaStore query and the table write on a worker, then
     * on the main thread hides the overlay and shows either the empty view or the list.
     */
    private void getAllVoice() {
        videoSelectBinding.fgLibraryLoading.getRoot().setVisibility(View.VISIBLE);
        AudioDatabase database=AudioDatabase.getInstance(this);

        JobExecutor.getInstance().execute(new JobExecutor.Task<Boolean>() {
            @Override
            public Boolean run() {
                @SuppressLint("SimpleDateFormat")
                @SuppressWarnings("all")
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");

                // Empties the video table first so each scan replaces the stored list instead of
                // adding to it.
                database.getVideoDao().deleteAll();//初始化
                String[] projections = {
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DATE_ADDED,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DISPLAY_NAME
                };

                // 创建Cursor对象并执行查询
                Cursor cursor = getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        projections,
                        null,
                        null,
                        MediaStore.Video.Media.DATE_ADDED + " DESC"
                );

                if (cursor != null) {
                    // 遍历Cursor对象并收集视频
                    while (cursor.moveToNext()) {
                        // 获取视频数据
                        String videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        // Takes the text after the last slash, e.g. "/DCIM/my clip.MP4" gives "my
                        // clip.MP4", which passes the case-insensitive filter.
                        String fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);//文件名字(包括后缀)
                        if (!isVideoYes(fileName)) continue;

                        File file = new File(videoPath);
                        // Duration is read by opening each file, so the scan takes longer as the
                        // number of videos grows; name, size and date come from the File, not from
                        // the cursor columns.
                        Voice voice = new Voice(videoPath, getLocalVideoDuration(videoPath), file.getName(), UtilsSystem.formatSize(file.length()),
                                simpleDateFormat.format(new Date(file.lastModified())));
                        data.add(voice);
                    }
                    cursor.close();
                }

                database.getVideoDao().addAll(data);
                return true;
            }

            @Override
            public void onMainThread(Boolean result) {
                videoSelectBinding.fgLibraryLoading.getRoot().setVisibility(View.GONE);

                // With no matching videos no adapter is built, so the selection callback above
                // stays a no-op.
                if (data.size() == 0) {
                    videoSelectBinding.fgFileNoViedo.getRoot().setVisibility(View.VISIBLE);
                } else {
                    initRecyclerView();
                    videoSelectBinding.videoHaveData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /*
     * 获取本地视频时长
     * */
    public int getLocalVideoDuration(String videoPath) {
        int duration = 0;
        if (videoPath!=null) {
            try {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(videoPath);
                String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                mmr.release();
                duration = Integer.parseInt(durationStr);
            }catch (Exception ignored){
                ignored.printStackTrace();
            }
        }
        return duration;
    }

    //判断是否需要显示的视频
    private boolean isVideoYes(String voiceShowText) {
        String regex = "(.*/)*.+\\.(mp4|wmv|avi|mov|flv|mpeg)$";
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        return p.matcher(voiceShowText).matches();
    }

    /**
     * The adapter receives the data list plus the next button, the count label and the select-all
     * view, so it can update them when the selection changes.
     */
    private void initRecyclerView() {
        adapter = new VoiceAdapter(data, this,videoSelectBinding.next,videoSelectBinding.hintSelectCountRight,false);
        adapter.setSelectAllView(videoSelectBinding.tvSampleSelectAll);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        videoSelectBinding.rvSearchAllContent.setLayoutManager(linearLayoutManager);
        videoSelectBinding.rvSearchAllContent.setAdapter(adapter);
    }

    /*
     * 确定选择
     * */
    private void continueChange() {
        isCancelStop=false;//此时还原回去

        multipleProgressDialog=new UtilMultipleProgressDialog(this,getLayoutInflater());
        // Cancelling needs confirmation; the right button shows a "canceling" dialog, raises the
        // cancel flag and calls NativeLib.exit() on the running command. The canceling dialog is
        // closed when the worker's onMainThread runs.
        multipleProgressDialog.setCancelCallback(() -> {//点击取消事件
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
                    cancelingDialog=new UtilCancelingDialog(VideoSelectActivity.this);
                    cancelingDialog.createHorizontalDialog();

                    isCancelStop=true;
                    NativeLib.exit();
                }
            });
            confirmCancelDialog.show();
            confirmCancelDialog.setCanceledOnTouchOutside(false);
            confirmCancelDialog.setCancelable(false);
        });
        multipleProgressDialog.loadMultipleDialog();

        ResolveVoice();
    }

    /**
     * Nulls the field so repeated calls from both buttons and from run completion do nothing after
     * the first.
     */
    private void closeConfirmCancelDialog(){
        if(confirmCancelDialog!=null){
            confirmCancelDialog.finish();
            confirmCancelDialog =null;
        }
    }

    /*
     * 显示视频选择底部弹窗
     * */
    private void showSelectSongDialog() {
        if(appSelectData.getSelectVideos().size()==0) {
            UtilsToast utilsToast=new UtilsToast(this,"暂时未选择任何文件");
            utilsToast.show(Toast.LENGTH_SHORT,Gravity.CENTER);
            return;
        }
        new NewVideoBottomSelectDialog(this, videoSelectBinding.hintSelectCountRight, videoSelectBinding.next, this::continueChange).createDialog();
    }

    private void intoNextStep(){
        if(isVip){
            continueChange();
        }else{
            UtilHintTryDialog dialog = new UtilHintTryDialog(this);
            dialog.setNextBtnEvent(new UtilHintTryDialog.NextBtnEvent() {
                @Override
                public void nextTryBtn() {
                    continueChange();
                }

                @Override
                public void goToPayBtn() {
                    goPayVip();
                }
            });
            dialog.createHorizontalDialog("非会员每次只能处理一个视频，且仅能试听处理后的音频，无法保存，登录账号后开通VIP即可尊享全部会员功能","继续试用");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /*
     * 进行视频转音频
     * */
    private void ResolveVoice() {
        //如果该路径不存在，则新建
        tempOutputPath=getCacheDir().getPath()+ AppAudioPath.tempCollectPath;
        // The cache folder holds copies of source paths that contain spaces and every temporary
        // mp3 until the run's results are moved or deleted.
        FileUtils.confirmFolderExist(tempOutputPath);

        // Cleared before counting so results from an earlier run are not counted as successes of
        // this one.
        appSelectData.clearFormatSongs();
        // The count is fixed here; the loop reads the selection by index up to this number.
        final int totalSize=appSelectData.getSelectVideos().size();//选中视频数量
        if(multipleProgressDialog!=null) multipleProgressDialog.initTotal(totalSize);


        isCancelStop=false;

        JobExecutor.getInstance().execute(new JobExecutor.Task<Boolean>() {
            @Override
            public Boolean run() {
                String path;
                for(int i=0;i<totalSize;i++){
                    // Checked once at the top of each video; a cancel during a conversion is
                    // handled by NativeLib.exit() and the check in onSuccess.
                    if(isCancelStop){//用户点取消
                        if (ifPathHaveSpacePath!=null) {
                            FileUtils.deleteFile(new File(ifPathHaveSpacePath));
                        }
                        break;
                    }

                    Voice voice=appSelectData.getSelectVideos().get(i);
                    // Effectively final copy of the index for the UI lambda.
                    final int a=i;
                    runOnUiThread(()->{
                        if(multipleProgressDialog!=null && !isCancelStop){//避免多次点击取消
                            multipleProgressDialog.loopInitPosition(voice.getName(),a);
                        }
                    });

                    if(isVideoYes(voice.getName())){
                        formatActPath=voice.getPath();
                        formatActFileName =voice.getName();
                        // The dot is certain to exist because the name passed isVideoYes; e.g.
                        // "trip.mp4" gives "trip" and a final name like "trip@视频转音频_<alias>.mp3".
                        ori_withoutFormatName=formatActFileName.substring(0, formatActFileName.lastIndexOf('.'));
                        dst_FileName=ori_withoutFormatName+"@视频转音频"+"_"+ FileUtils.getUniqueAlias(true)+".mp3";

                        ifPathHaveSpacePath=null;
                        // A source path with a space is copied into the cache folder under a
                        // unique alias with the same extension, e.g. "/a/my clip.mp4" becomes
                        // tempOutputPath + "/" + alias + ".mp4".
                        if(formatActPath.contains(" ")){
                            ifPathHaveSpacePath=tempOutputPath+"/"+FileUtils.getUniqueAlias(false)+formatActFileName.substring(formatActFileName.lastIndexOf('.'));
                            FileUtils.copyFile(formatActPath,ifPathHaveSpacePath);
                        }
                        outputTempPath=tempOutputPath+"/"+FileUtils.getUniqueAlias(false)+".mp3";
                        path=ifPathHaveSpacePath==null?formatActPath:ifPathHaveSpacePath;

                        // The command reads from the source or the space-free copy and writes the
                        // temporary mp3; the callbacks below decide whether that output counts as
                        // a success.
                        NativeLib.exec(FFMPEGCommand.videoGetAudio(path, outputTempPath), new NativeLib.Callback() {
                            @Override
                            public void onProgress(float progressValue) {
                                // Progress values are cast to int and forwarded to the dialog only
                                // while no cancel is pending.
                                if(multipleProgressDialog!=null && !isCancelStop){
                                    runOnUiThread(()->{
                                        multipleProgressDialog.updateProgress((int) progressValue);
                                    });
                                }
                            }

                            @Override
                            public void onSuccess() {
                                // After a cancel, output that still arrives is deleted and not
                                // counted.
                                if(isCancelStop){
                                    FileUtils.deleteFile(new File(outputTempPath));
                                    return;
                                }

                                if (ifPathHaveSpacePath!=null) {//成功转换后，去除缓存无空格文件
                                    FileUtils.deleteFile(new File(ifPathHaveSpacePath));
                                }

                                // An output with no readable duration is deleted and never added,
                                // so it counts as a failure in the summary.
                                if(getTime(new File(outputTempPath))==-1){//若获取不到时长，即声音丢失
                                    FileUtils.deleteFile(new File(outputTempPath));
                                }else {
                                    String duration="-1";
                                    try {
                                        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                                        FileInputStream fos = new FileInputStream(outputTempPath);
                                        mediaMetadataRetriever.setDataSource(fos.getFD());

                                        duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                        mediaMetadataRetriever.release();
                                        fos.close();
                                        // Normalises a missing, non-numeric or zero duration to
                                        // "-1" so the parseInt below can't fail, e.g. "0" becomes
                                        // -1.
                                        if (duration == null || !duration.matches("\\d+") || duration.equals("0")) {
                                            duration = "-1";
                                        }

                                        // The bean takes the display name dst_FileName but points
                                        // at the temporary file; adding it is what counts as a
                                        // success.
                                        FormatBean f=new FormatBean(dst_FileName, outputTempPath,Integer.parseInt(duration));
                                        formatSongList.add(f);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                        FileUtils.deleteFile(new File(outputTempPath));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String s) {
                                // Marks this video failed in the dialog, then removes its
                                // temporary output and any space-free copy; errors while deleting
                                // are ignored.
                                isError=true;
                                runOnUiThread(()->{
                                    if(multipleProgressDialog!=null) multipleProgressDialog.showErrorHint(false);
                                });

                                try {
                                    FileUtils.deleteFile(new File(outputTempPath));
                                    if (ifPathHaveSpacePath!=null) {//失败转换后，去除缓存无空格文件
                                        FileUtils.deleteFile(new File(ifPathHaveSpacePath));
                                    }
                                }catch (Exception ignored){

                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }else{//非视频文件，直接默认转换失败
                        // A name that fails the extension check is shown as a failure without
                        // running ffmpeg, and nothing is added to the list.
                        runOnUiThread(()->{
                            if(multipleProgressDialog!=null) multipleProgressDialog.showErrorHint(false);
                        });
                    }
                }
                // onMainThread does not use this return value; it works from formatSongList and
                // the selection instead.
                return super.run();
            }

            @Override
            public void onMainThread(Boolean result) {
                // Both cancel-related dialogs are closed first, whether or not a cancel happened.
                if(cancelingDialog!=null) cancelingDialog.finish();
                closeConfirmCancelDialog();

                //  formatSongList.size()代表转换成功的数量
                int suc=formatSongList.size();
                // The total is read from the selection again, and the summary compares it with the
                // success count.
                int total=appSelectData.getSelectVideos().size();

                // With no success, the whole temporary folder is removed and the list cleared; the
                // toast also receives the cancel flag, and a background run leaves its message for
                // onResume.
                if(suc==0){//全部转换失败
                    FileUtils.deleteDirectory(new File(tempOutputPath));
                    APPSelectData.getInstance().clearFormatSongs();
                    UtilsToast utilsToast = new UtilsToast(VideoSelectActivity.this, "全部转换失败");
                    utilsToast.showBig(Toast.LENGTH_SHORT, Gravity.CENTER, isCancelStop);

                    if (!Foreground.get().isForeground()) {
                        isFailChange = true;
                    }

                }else{//转换成功有一个即可跳转“试听”界面
                    // Saving runs before the listening screen opens, so for VIP users each bean
                    // already points at its saved copy.
                    if (isVip){//若是vip直接保存
                        vipAutoSave();
                    }

                    // Example: 3 selected and 2 succeeded gives "共转换3个文件，\n成功2个，失败1个".
                    if (suc==total){
                        Toast.makeText(VideoSelectActivity.this,"全部转换完成！",Toast.LENGTH_LONG).show();
                    }else {
                        Toast.makeText(VideoSelectActivity.this,"共转换"+total+"个文件，\n成功"+suc+"个，失败"+(total-suc)+"个",Toast.LENGTH_LONG).show();
                    }
                    // In the foreground the listening screen opens at once with function_name
                    // "extract"; otherwise onResume does it later.
                    if (Foreground.get().isForeground()) {
                        Intent intent = new Intent(VideoSelectActivity.this, NewListenActivity.class);
                        intent.putExtra("function_name", "extract");
                        startActivity(intent);
                    } else {//如果退出则在onResume中处理
                        isNeedToJumpAct = true;
                    }
                }

                // The progress dialog is closed last, after the result is shown or navigation
                // starts.
                if(multipleProgressDialog!=null){
                    multipleProgressDialog.finish();
                    multipleProgressDialog=null;
                }
            }
        });
    }

    /*
     * Vip自动保存
     * */
    private void vipAutoSave() {
        // The target name is the bean's display name, e.g. CollectPath +
        // "/trip@视频转音频_<alias>.mp3".
        String toPath;
        // Each result is copied to the collection folder under its display name. The temporary
        // file is then deleted and the bean's path is pointed at the new copy; a failed copy keeps
        // the temporary file as the result.
        for(FormatBean f:formatSongList){
            toPath= AppAudioPath.CollectPath +"/"+f.getName();
            if (FileUtils.copyFile(f.getPath(), toPath)) {
                FileUtils.deleteFile(new File(f.getPath()));

                f.setPath(toPath);
            }
        }
    }

    /**
     * Tries the file descriptor first and falls back to the path; returns milliseconds only for an
     * all-digit value, e.g. "12345" gives 12345, while null, other text or any exception gives -1.
     */
    private int getTime(File file){
        try {
            int result = -1;
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            FileInputStream fis = new FileInputStream(file.getAbsolutePath());
            try {
                retr.setDataSource(fis.getFD());
            } catch (Exception e) {
                retr.setDataSource(file.getAbsolutePath());
            }
            String durationStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retr.release();
            fis.close();
            if (durationStr != null && durationStr.matches("\\d+")) {
                result = Integer.parseInt(durationStr);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    //跳转开通vip
    private void goPayVip() {
        // Without a network connection only a toast is shown and the payment screen is not opened.
        if (!UtilsSystem.isNetWorkConn(this)){
            UtilsToast utilsToast=new UtilsToast(this,"打开失败，请检查您的网络");
            utilsToast.show(Toast.LENGTH_SHORT,Gravity.CENTER);
            return;
        }
        startActivity(new Intent(this, ActivityNewPay.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so a user coming back from the payment screen is treated as
        // VIP from the next run on, when the permission is "1".
        isVip = (BeanUserInfo.getInstance().getPermissions().equals("1"));
        // A run that ended in the background is finished here: its notification is cancelled, then
        // the listening screen opens just as it would have in the foreground.
        if (isNeedToJumpAct) {//若没转成功不需要跳转
            isNeedToJumpAct = false;
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(FormatChangeService.NEW_NOTIFICATION_ID);
            //正常跳转到试听界面
            Intent intent = new Intent(this, NewListenActivity.class);
            intent.putExtra("function_name", "extract");
            startActivity(intent);
        } else if (isFailChange) {
            isFailChange = false;
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(FormatChangeService.NEW_NOTIFICATION_ID);
            Toast.makeText(this, isCancelStop ? "取消转换，转换失败" : "全部转换失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared video selection so the next time this screen opens it starts with
        // nothing selected.
        APPSelectData.getInstance().clearVideoSelectSongs();
        // The singleton and the search screen outlive this screen, so their callbacks to it go.
        APPSelectData.getInstance().setNormalCall(null);
        VideoSearchActivity.videoSearchCall = null;
    }
}

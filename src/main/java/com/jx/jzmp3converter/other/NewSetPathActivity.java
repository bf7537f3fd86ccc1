/*
 * Shows the music library's per-source folder paths from the local database as a list sorted by
 * each entry's sort value. The user can pick a new folder for one row through the system directory
 * picker, or reset every path from a server response. A row tap starts the picker with the row id
 * as request code. onActivityResult takes a persistable grant on the returned URI, converts it to
 * a path and hands it with that request code to refreshPath. Every change goes to the database, to
 * the in-memory musicLibInfoList and to the adapter, so storage and list stay in step.
 */
package com.jx.jzmp3converter.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jx.jzmp3converter.APPInfo;
import com.jx.jzmp3converter.JobExecutor;
import com.jx.jzmp3converter.database.AudioDatabase;
import com.jx.jzmp3converter.database.bean.MusicInfoBean;
import com.jx.jzmp3converter.database.dao.MusicLibDao;
import com.jx.jzmp3converter.databinding.ActivitySetPathNewBinding;
import com.jx.jzmp3converter.utils.FileUtils;
import com.jx.jzmp3converter.utils.UtilLog;
import com.jx.jzmp3converter.utils.UtilTwoStyleDialogBlue;
import com.jx.jzmp3converter.utils.UtilsSystem;
import com.jx.jzmp3converter.utils.UtilsToast;
import com.jx.jzmp3converter.utils.UtilsUrlParam;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewSetPathActivity extends AppCompatActivity {

    private final static String TAG = "SetPathActivity";
    private ActivitySetPathNewBinding setPathBinding;
    private UtilTwoStyleDialogBlue backEnquireDialog;
    /**
     * Result codes passed to handleResult: 1 for success, -1 for a request, status or parse
     * failure, -2 for no network. They are boxed Integer values, so handleResult compares them
     * with equals rather than ==.
     */
    private final Integer SUCCESS_RES = 1,ERROR_RES=-1,NO_NET=-2;
    private SetPathAdapter setPathAdapter;
    /**
     * This is the same list instance given to SetPathAdapter, so changing its elements and then
     * calling notifyDataSetChanged changes what the rows show.
     */
    private List<MusicInfoBean> musicLibInfoList;
    /**
     * Set in initData. refreshPath and resetPath both write through it, so initData must have run
     * before any picker result or reset arrives.
     */
    private MusicLibDao musicLibDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPathBinding = ActivitySetPathNewBinding.inflate(getLayoutInflater());
        setContentView(setPathBinding.getRoot());
        // The binding must be inflated before setStateBar and initData, because both reach views
        // through it.
        setStateBar();
        initData();
        initClick();
    }

    private void setStateBar() {
        UtilsSystem.setTranslucentStatus(this);
        // Sizes the llSetPathView spacer to the status bar height, so the content starts below the
        // translucent status bar.
        ViewGroup.LayoutParams params = setPathBinding.llSetPathView.getLayoutParams();
        params.height = UtilsSystem.getStatusHeight(this);
        setPathBinding.llSetPathView.setLayoutParams(params);
    }

    private void initData() {
        musicLibDao = AudioDatabase.getInstance(this).getMusicLibDao();
        // Read synchronously during onCreate, and the returned list is then sorted in place.
        musicLibInfoList = musicLibDao.findAll();
        Collections.sort(musicLibInfoList, new Comparator<MusicInfoBean>() {
            @Override
            public int compare(MusicInfoBean o1, MusicInfoBean o2) {
                // Ascending by getSort. For example, sort values 2 and 5 compare negative, so the
                // entry with 2 is listed first, and equal values keep their database order.
                return Integer.compare(o1.getSort(), o2.getSort());
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(NewSetPathActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setPathBinding.rvMusicPath.setLayoutManager(layoutManager);
        setPathAdapter = new SetPathAdapter(this,musicLibInfoList);
        setPathAdapter.setPermissionCallback(new SetPathAdapter.PermissionCallback() {
            @Override
            public void callback(int id,String path) {
                // The picker's request code is id, and onActivityResult hands that request
                // code to refreshPath as the row id. So id must be the MusicInfoBean id of
                // the tapped row, or the wrong row (or none) is updated.
                FileUtils.startForDirectoryPermission(NewSetPathActivity.this, id, path);

            }
        });
        setPathBinding.rvMusicPath.setAdapter(setPathAdapter);
    }
    void initClick(){
        setPathBinding.btnSetPathBack.setOnClickListener(view -> {
            finish();
        });
        setPathBinding.tvReset.setOnClickListener(v -> {
            // The dialog is built lazily, and closeBackEnquireDialog clears the field, so each
            // press after a close builds a fresh dialog.
            if(backEnquireDialog==null)
                initBackDialog();
            backEnquireDialog.show();
        });
    }
    /**
     * Writes the path with flag 1 for row musicId, then mirrors it in the list. The element is
     * only changed when its path differs, so picking the same folder again leaves the in-memory
     * isSet as it was while the database gets 1. If no element has musicId, only the database
     * changes, and the adapter is still refreshed.
     */
    private void refreshPath(String newPath,int musicId){
        musicLibDao.updatePathById(newPath,musicId,1);
        for (MusicInfoBean musicInfoBean:musicLibInfoList){
            if(musicInfoBean.getId()==musicId){
                if(!musicInfoBean.getMusicPath().equals(newPath)){
                    musicInfoBean.setMusicPath(newPath);
                    musicInfoBean.setIsSet(1);
                }
                break;
            }
        }
        setPathAdapter.notifyDataSetChanged();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick comes back with no intent or no data, and returns here before any grant
        // or path change.
        if(intent==null||intent.getData()==null)
            return;
        Uri uri = intent.getData();

        // Keeps only the read and write grant bits of the result, which
        // takePersistableUriPermission accepts. Persisting the grant keeps access to the folder
        // across restarts.
        int flags = intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION |
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        getContentResolver().takePersistableUriPermission(uri, flags);
        // FileUtils turns the tree URI's path into a file-style path, and requestCode then serves
        // as the row id.
        String path = FileUtils.contentChangePath(this,uri.getPath());
        refreshPath(path,requestCode);
    }

    /**
     * 重置音乐库功能确认弹窗
     */
    private void initBackDialog() {
        backEnquireDialog = new UtilTwoStyleDialogBlue(this);
        backEnquireDialog.create("是否重置所有路径", "取消", "确定");
        backEnquireDialog.setBtnOnclickListen(new UtilTwoStyleDialogBlue.BtnOnclickListen() {
            @Override
            public void leftBtn() {
                closeBackEnquireDialog();
            }

            @Override
            public void rightBtn() {
                // The loading overlay is shown before the reset starts, and every outcome ends in
                // handleResult, which hides it again.
                setPathBinding.setPathLoading.getRoot().setVisibility(View.VISIBLE);
                resetAllPath();
                // The dialog closes right away while the reset continues in the background.
                closeBackEnquireDialog();
            }
        });
        backEnquireDialog.setCanceledOnTouchOutside(false);
    }
    private void resetAllPath() {
        // Without a network connection, the overlay shown by the confirm button is hidden again
        // through NO_NET, and no background work starts.
        if(!UtilsSystem.isNetWorkConn(this)){
            handleResult(NO_NET);
            return;
        }
        JobExecutor.getInstance().execute(new JobExecutor.Task<Void>() {
            @Override
            public Void run() {
                // The URL is the base from APPInfo plus the music-info endpoint, followed by the
                // query string from UtilsUrlParam after a '?'.
                String mainMusicLibInfo = APPInfo.AppID.wssBase + "/Index/AppMusic/getMusicInfo";
                String param = UtilsUrlParam.getGetMusicLibInfo();
                String tempUrl = mainMusicLibInfo + "?" + param;
                Log.d(TAG, "发起请求前: currentThread = " + Thread.currentThread().getName());
                OkHttpUtils.get()
                        .url(tempUrl)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                handleResult(ERROR_RES);
                                UtilLog.debug("loadMusicInfo", e.toString());
                            }

                            @Override
                            public void onResponse(String s, int i) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    Log.d(TAG, "响应后: currentThread = " + Thread.currentThread().getName());
                                    // Only code 200 counts as success. Any other code, a missing
                                    // field or malformed JSON ends in ERROR_RES, through either
                                    // the else branch or the catch.
                                    if (jsonObject.getInt("code") == 200 ) {
                                        resetPath(jsonObject);
                                    } else {
                                        handleResult(ERROR_RES);
                                    }
                                } catch (Exception e) {
                                    // This also catches failures thrown partway through resetPath.
                                    // In that case the entries before the failing one are already
                                    // updated in the database and the list.
                                    handleResult(ERROR_RES);
                                    e.printStackTrace();
                                }
                            }
                        });
                return null;
            }
        });


    }
    /**
     * 更新音乐库路径
     *
     * @param jsonObject
     * @throws Exception
     */
    private void resetPath(JSONObject jsonObject) throws Exception {

        // Each entry in result needs an int id and a string music_path, which are written with
        // flag 0 and mirrored into the matching element. For example, {"id":3,"music_path":"/a"}
        // sets row 3's path to /a and its isSet to 0, and ids with no local element only reach the
        // database.
        JSONArray voList = jsonObject.getJSONArray("result");
        for (int i = 0; i < voList.length(); i++) {
            JSONObject musicInfo = voList.getJSONObject(i);
            int id = musicInfo.getInt("id");
            //解析
            String music_path = musicInfo.getString("music_path");
            musicLibDao.updatePathById(music_path, id,0);
            for (MusicInfoBean musicInfoBean:musicLibInfoList){
                if(musicInfoBean.getId()==id){
                    musicInfoBean.setMusicPath(music_path);
                    musicInfoBean.setIsSet(0);
                    break;
                }
            }
        }
        setPathAdapter.notifyDataSetChanged();
        handleResult(SUCCESS_RES);
    }
    /**
     * 在主线程中更新UI
     */
    private void handleResult(Integer result) {
        // SUCCESS_RES and NO_NET each get their own message, and every other value, including
        // ERROR_RES, gets the general error text.
        String msg = result.equals(SUCCESS_RES)?"重置成功":result.equals(NO_NET)?"请检查网络":"获取音乐库信息错误";

        // Posted to the UI thread so that the method can be called from the executor task or from
        // the HTTP callbacks.
        runOnUiThread(() -> {
            setPathBinding.setPathLoading.getRoot().setVisibility(View.GONE);
            new UtilsToast(this, msg).show(Toast.LENGTH_SHORT, Gravity.CENTER);
        });
    }

    private void closeBackEnquireDialog() {
        // The null check lets this run safely when no dialog has been built yet.
        if (backEnquireDialog != null) {
            backEnquireDialog.finish();
            backEnquireDialog = null;
        }
    }
}

/*
 * Fetches the list of music libraries from a server, scans each library's folders for songs, and
 * shows the libraries as an expandable list. The server list is used when it arrives; when offline
 * or on any error, the rows saved from the last successful fetch are used instead. The flow is
 * onCreateView → loadMusicInfo → (fillToList → convertAsync) → handleResult → loadData →
 * initRecyclerView. On Android R and later, when the data directory is granted, loadDataAPI30 then
 * adds songs from four extra folder scans. hashMap (library id → songs) and myAdapters (library id
 * → per-library adapter) are shared by these steps, and onDestroy releases both. The static
 * loadFinish flag is false while a scan runs.
 */
package com.jx.jzmp3converter.currentfun;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jx.jzmp3converter.APPInfo;
import com.jx.jzmp3converter.JobExecutor;
import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.database.AudioDatabase;
import com.jx.jzmp3converter.database.bean.MusicInfoBean;
import com.jx.jzmp3converter.database.bean.SongBean;
import com.jx.jzmp3converter.database.dao.AudioDao;
import com.jx.jzmp3converter.database.dao.MusicLibDao;
import com.jx.jzmp3converter.databinding.NewMusicLibraryFragmentBinding;
import com.jx.jzmp3converter.utils.BitmapUtil;
import com.jx.jzmp3converter.utils.FileUtils;
import com.jx.jzmp3converter.utils.GetAudioMusic;
import com.jx.jzmp3converter.utils.UtilLog;
import com.jx.jzmp3converter.utils.UtilsSystem;
import com.jx.jzmp3converter.utils.UtilsToast;
import com.jx.jzmp3converter.utils.UtilsUrlParam;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewMusicLibraryFragment extends Fragment {

    private static final String TAG = "NewMusicLibraryFragment";
    /**
     * 绑定视图
     */
    private NewMusicLibraryFragmentBinding musicFgBiding;
    /**
     * 当前页面
     */
    private Context m_context;
    private Activity m_activity;
    /**
     * 状态（参数中默认：3）
     */
    private int status = 0;
    /**
     * 是否全选
     */
    private boolean isSelectAll;
    /**
     * 是否加载完成
     */
    public static boolean loadFinish;
    /**
     * Receives the songs of each library that has any, both in initRecyclerView and in
     * loadDataAPI30.
     */
    private AudioDao audioDao;
    private MusicLibDao musicLibDao;
    /**
     * Stays null until initRecyclerView runs, which needs at least one library in musicInfoList.
     */
    private MusicLibraryItemAdapter musicLibraryItemAdapter;
    /**
     * 服务器最新的音乐库信息
     */
    private List<MusicInfoBean> musicInfoList;
    /**
     * 无网时使用的数据
     */
    private List<MusicInfoBean> noNetMusicInfoList;
    /**
     * 每个音乐库的文件数据
     */
    private HashMap<Integer, List<SongBean>> hashMap = new HashMap<>();
    /**
     * 音乐库的Adapter
     */
    private HashMap<Integer, MyAdapter> myAdapters = new HashMap<>();
    /**
     * 设备选择的个数提示view 、下一步按钮
     */
    private TextView selectAudio, Next;

    /**
     * Result codes passed to handleResult. They are Integer objects, so handleResult compares them
     * with equals.
     */
    private final Integer SUCCESS_RES = 1;
    private final Integer ERROR_RES = -1;
    private final Integer NO_NET = -2;
    private final Integer OUT_TIME = -3;

    /**
     * 更新音乐库的监听
     */
    public static UpdateDataMusicCallback updateDataMusicCallback;

    /**
     * Either argument is null when the no-argument constructor is used, until onAttach fills them.
     */
    public NewMusicLibraryFragment(Context context, Activity activity) {
        this.m_context = context;
        this.m_activity = activity;
    }

    /**
     * The system re-creates the fragment through this one (e.g. after a rotation); onAttach then
     * gives it its activity for both.
     */
    public NewMusicLibraryFragment() {
        this(null, null);
    }

    /**
     * Fills the context and activity only when the constructor left them null, so values passed in
     * explicitly are kept.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (m_context == null) {
            m_context = context;
            m_activity = requireActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        musicFgBiding = NewMusicLibraryFragmentBinding.inflate(inflater, container, false);

        Bundle bundle = getArguments();
        // With no arguments at all, status keeps its field value 0. With arguments but no "status"
        // key, it becomes 3.
        if (bundle != null) {
            status = bundle.getInt("status", 3);
            isSelectAll = bundle.getBoolean("is_select_all");
        }

        // These two views are looked up in the host activity's layout, not in this fragment's
        // binding. They are handed to every MyAdapter so the adapters can update the selection
        // count and the next button.
        if (getActivity() != null) {
            selectAudio = getActivity().findViewById(R.id.hint_select_count_right);
            Next = getActivity().findViewById(R.id.next);
        }
        APPSelectData.getInstance().setFg_musicLibrary(this);

        //初始化数据库
        AudioDatabase database = AudioDatabase.getInstance(m_context);
        audioDao = database.getAudioDao();
        // The local rows are read before loadMusicInfo starts, since both the offline fallback in
        // handleResult and the merge in fillToList use noNetMusicInfoList.
        musicLibDao = database.getMusicLibDao();
        // 获取无网时使用的音乐库信息
        noNetMusicInfoList = musicLibDao.findAll();
        // 从服务器获取最新的音乐库信息
        loadMusicInfo();

        setOnClick();
        return musicFgBiding.getRoot();
    }

    /**
     * 获取音乐库信息
     */
    private void loadMusicInfo() {
        // Offline, no request is made and handleResult runs at once on the calling thread, falling
        // back to the local rows.
        if (!UtilsSystem.isNetWorkConn(m_context)) {
            handleResult(NO_NET);
            return;
        }
        JobExecutor.getInstance().execute(new JobExecutor.Task<Void>() {
            @Override
            public Void run() {
                // Connecting may take at most 1 second and the whole call at most 3 seconds. Past
                // either limit the call fails through onFailure.
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(1,TimeUnit.SECONDS)
                        .callTimeout(3,TimeUnit.SECONDS)
                        .build();
                String httpUrl = APPInfo.AppID.wssBase + "/Index/AppMusic/getMusicInfo?" + UtilsUrlParam.getGetMusicLibInfo();
                Request request = new Request.Builder().url(httpUrl).build();

                long start_time = System.currentTimeMillis();
                Log.d(TAG, "start_time:" + System.currentTimeMillis());
                // enqueue returns at once, so the task ends with null right away. onFailure and
                // onResponse later run on an OkHttp thread, not the main thread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d(TAG, "out_time: " + (System.currentTimeMillis() - start_time));
                        // Unknown hosts and interrupted or timed-out I/O (socket timeouts are
                        // InterruptedIOException subclasses) produce the timeout message. Every
                        // other failure produces the general error message.
                        if (e instanceof UnknownHostException || e instanceof InterruptedIOException){
                            handleResult(OUT_TIME);
                        }else{
                            handleResult(ERROR_RES);
                        }
                        UtilLog.debug("loadMusicInfo", e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        Log.d(TAG, "success: " + (System.currentTimeMillis() - start_time));
                        try {
                            // Any failure here falls back to the local rows: a body that is not
                            // JSON, a missing "code", or an exception thrown by fillToList before
                            // it hands off to convertAsync.
                            String data = response.body().string();
                            JSONObject jsonObject = new JSONObject(data);
                            Log.d(TAG, "响应后: currentThread = " + Thread.currentThread().getName());
                            if (jsonObject.getInt("code") == 200) {
                                fillToList(jsonObject);
                            } else {
                                handleResult(ERROR_RES);
                            }
                        } catch (Exception e) {
                            handleResult(ERROR_RES);
                            e.printStackTrace();
                        }
                    }
                });
                return null;
            }
        });
    }

    private void handleResult(Integer result) {
        if (!result.equals(SUCCESS_RES)) {
            // The toast must be posted to the UI thread, because this method is also called from
            // the OkHttp and logo threads.
            m_activity.runOnUiThread(() -> {
                String tips = "";
                if (result.equals(NO_NET)){
                    tips = "请检查网络";
                }else if (result.equals(ERROR_RES)){
                    tips = "获取音乐库信息错误";
                }else if (result.equals(OUT_TIME)){
                    tips = "网络连接超时";
                }
                new UtilsToast(m_context, tips).show(Toast.LENGTH_SHORT, Gravity.CENTER);
            });
            AppMusicLibraryInfoData.getInstance().setMusicInfoBeanList(noNetMusicInfoList);
        }
        // On success fillToList has already stored the sorted server list in the singleton. On
        // failure the line above stored the local rows. In both cases the scan then starts from
        // that list.
        musicInfoList = AppMusicLibraryInfoData.getInstance().getMusicInfoBeanList();
        loadData();
    }

    /**
     * 解析并排序后填充进集合
     */
    private void fillToList(JSONObject jsonObject) throws Exception {
        // Builds one bean per server entry. It keeps a locally changed path when the matching
        // local row is marked as changed, then sorts the beans by sort and stores them once their
        // logos are loaded.
        JSONArray resultArray = jsonObject.getJSONArray("result");
        List<MusicInfoBean> _musicInfoList = new ArrayList<>();
        List<String> logoUrlList = new ArrayList<>();
        //如果服务器返回的数量较多的话，需要补齐noNetMusicInfoList的长度
        int resultLength = resultArray.length();
        int localSize = noNetMusicInfoList.size();
        // Pads the local list with blank beans up to the server count.
        if (resultLength > localSize) {
            // Example: 5 server entries and 3 local rows append 2 blank beans. With 3 or fewer
            // server entries nothing is added.
            for (int i = 0; i < resultLength - localSize; i++) {
                noNetMusicInfoList.add(new MusicInfoBean());
            }
        }
        for (int i = 0; i < resultArray.length(); i++) {
            JSONObject object = resultArray.getJSONObject(i);
            int id = object.getInt("id");
            String music_name = object.getString("music_name");
            //音乐库logo
            String music_img = object.getString("music_img");
            String music_path;
            // The local row of the same id (the local list is in id order, the server's need not be).
            MusicInfoBean local = new MusicInfoBean();
            // The whole list is scanned, so if an id repeats, the last match wins. With no match,
            // the new bean from the line above is used.
            for (MusicInfoBean bean : noNetMusicInfoList) {
                if (bean.getId() == id) local = bean;
            }
            //如果已经修改过路径
            if (local.getIsSet() == 1){
                music_path = local.getMusicPath();
            }else{
                music_path = object.getString("music_path");
            }
            int sort = object.getInt("sort");
            // The image starts as null and is filled by the convertAsync callback.
            MusicInfoBean _musicInfo = new MusicInfoBean(id, music_name, null, music_path, sort);
            //保留本地音乐库的修改状态
            _musicInfo.setIsSet(local.getIsSet());
            _musicInfoList.add(_musicInfo);
            // logoUrlList.get(i) belongs to _musicInfoList.get(i), but only until the sort below
            // reorders _musicInfoList.
            logoUrlList.add(music_img);
        }

        // The logos are in server order, as is this copy.
        List<MusicInfoBean> serverOrder = new ArrayList<>(_musicInfoList);
        //对音乐库以sort排序
        Collections.sort(_musicInfoList, new Comparator<MusicInfoBean>() {
            @Override
            public int compare(MusicInfoBean u1, MusicInfoBean u2) {
                // Sorts ascending by sort. Collections.sort is stable, so entries with equal sort
                // values keep server order.
                return Integer.compare(u1.getSort(), u2.getSort());
            }
        });
        // serverOrder holds the same bean objects as the sorted list, so setting images through it
        // updates the sorted beans. Example: server order [A sort 2, B sort 1] with logos [a, b]
        // sorts to [B, A], and serverOrder.get(0) is A, which gets a. The stored rows are then
        // replaced wholesale, in sorted order.
        convertAsync(logoUrlList, list -> {
            for (int i = 0; i < serverOrder.size(); i++) {
                serverOrder.get(i).setMusicImg(list.get(i));
            }
            musicLibDao.deleteAll();
            musicLibDao.addAll(_musicInfoList);
            AppMusicLibraryInfoData.getInstance().setMusicInfoBeanList(_musicInfoList);
            handleResult(SUCCESS_RES);
        });
    }


    /**
     * 音乐库logo转换完成的回调
     */
    public interface Url2BytesCallback {
        /**
         * The list has one entry per URL, in URL order, and an entry is null when that image
         * failed.
         */
        void onBytesReady(ArrayList<byte[]> res);
    }

    /**
     * 将图片地址转换为字节数组
     *
     * @param urlList 图片地址
     */
    private void convertAsync(List<String> urlList, final Url2BytesCallback callback) {
        (new Thread(() -> {
            // Runs on its own thread because Glide's submit().get() blocks until the image is
            // loaded. Every URL adds exactly one entry, so indices match the input list.
            ArrayList<byte[]> outArray = new ArrayList<>();
            try {
                for (String url : urlList) {
                    // A logo that fails to load is left null, and the others still load.
                    byte[] bytes = null;
                    try {
                        Bitmap bm = Glide.with(m_context)
                                .asBitmap()
                                .load(url)
                                .submit().get();
                        bytes = BitmapUtil.getByteFromBitmap(bm);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    outArray.add(bytes);
                }
                // The callback runs on this background thread. An exception thrown inside it is
                // caught below and only printed.
                callback.onBytesReady(outArray);

            } catch (Exception e) {
                e.printStackTrace();
            }
        })).start();
    }

    /**
     * 加载本地数据
     */
    private void loadData() {
        // loadFinish stays false until onMainThread finishes or scheduling the job throws.
        loadFinish = false;
        try {
            // Posted to the UI thread because handleResult may call this from a background thread.
            m_activity.runOnUiThread(() -> musicFgBiding.fgLibraryLoading.getRoot().setVisibility(View.VISIBLE));
            JobExecutor.getInstance().execute(new JobExecutor.Task<Boolean>() {
                @Override
                public Boolean run() {
                    for (MusicInfoBean musicInfoBean : musicInfoList) {
                        // Each library gets a fresh scanner, so getData returns only the songs
                        // found under that library's own paths.
                        GetAudioMusic getAudioMusic = new GetAudioMusic(getActivity());
                        if (musicInfoBean.getId() == 20) {
                            for (String path : musicInfoBean.getMusicPathList()) {
                                getAudioMusic.getMusicLibraryFile(path);
                            }
                        } else {
                            for (String path : musicInfoBean.getMusicPathList()) {
                                getAudioMusic.getMusicLibraryFile(path);
                            }
                        }
                        List<SongBean> list = getAudioMusic.getData();
                        // Keyed by library id. A library with no songs still gets an entry,
                        // holding an empty list. onDestroy may have released the map meanwhile.
                        HashMap<Integer, List<SongBean>> map = hashMap;
                        if (map == null) return false;
                        map.put(musicInfoBean.getId(), list);
                    }
                    return true;
                }

                @Override
                public void onMainThread(Boolean result) {
                    // With an empty library list, or once onDestroy has released the maps, the
                    // RecyclerView is never built, and musicLibraryItemAdapter stays null.
                    if (hashMap != null && musicInfoList.size() > 0) {
                        initRecyclerView();
                    }
                    //只有R的时候才执行
                    if (hashMap != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // Starts the extra scan of the Android/data tree on the primary storage.
                        // It runs after initRecyclerView, so the scan's notifyDataSetChanged can
                        // reach the list adapter.
                        if (FileUtils.hasAndroidDataPermission(m_context)) {
                            loadDataAPI30(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"));
                        }
                    }
                    //加载结束,隐藏加载View
                    loadFinish = true;
                    musicFgBiding.fgLibraryLoading.getRoot().setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            // Scheduling failed, so the flag is reset here so that code waiting on it does not
            // wait forever.
            loadFinish = true;
            e.printStackTrace();
        }
    }

    /**
     * 填充数据
     */
    private void initRecyclerView() {
        //为有文件的音乐库创建Adapter
        for (MusicInfoBean musicInfoBean : musicInfoList) {
            // A library with a null or empty list gets no adapter, and showOpenView then shows its
            // no-file text.
            List<SongBean> list = hashMap.get(musicInfoBean.getId());
            //判断音乐库是否有文件
            if (list != null && list.size() != 0) {
                //添加进数据库
                audioDao.addAll(list);
                MyAdapter myAdapter = new MyAdapter(list, m_context, status, Next, selectAudio, false);
                myAdapters.put(musicInfoBean.getId(), myAdapter);
            }
        }
        // The list adapter is handed the fragment's own hashMap and myAdapters instances, the same
        // ones loadDataAPI30 later adds to before calling notifyDataSetChanged.
        musicLibraryItemAdapter = new MusicLibraryItemAdapter(
                m_context,
                musicInfoList,
                hashMap,
                audioDao,
                myAdapters, status,
                selectAudio,
                Next
        );
        //点击滚动到底部
        musicLibraryItemAdapter.setMusicLibraryItemClick((holder, position) -> {
            //切换显示或隐藏
            if (holder.music_library_item.isSelected()) {
                // A selected item is open, so a click closes it. The selection flag flips after
                // either branch.
                closeView(holder.ll_have_file, holder.tv_no_file);
            } else {
                if (position == musicLibraryItemAdapter.getItemCount() - 1) {
                    // Only for the last item: after the expanded content is laid out, the list
                    // scrolls to its bottom. The listener removes itself on its first call so
                    // later layouts do not scroll again.
                    musicFgBiding.rvMusicLibraryList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            musicFgBiding.rvMusicLibraryList.scrollToPosition(musicLibraryItemAdapter.getItemCount() - 1);
                            //只调用一次
                            musicFgBiding.rvMusicLibraryList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }
                // position is used as an index into musicInfoList to find the library id whose
                // adapter is shown.
                showOpenView(holder.ll_have_file, holder.rv_files_list, musicInfoList.get(position).getId(), holder.tv_music_library_select_all, holder.tv_no_file);
            }
            holder.music_library_item.setSelected(!holder.music_library_item.isSelected());
        });
        LinearLayoutManager manager = new LinearLayoutManager(m_context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        musicFgBiding.rvMusicLibraryList.setLayoutManager(manager);
        musicFgBiding.rvMusicLibraryList.setAdapter(musicLibraryItemAdapter);
    }

    /**
     * 加载API R+的数据
     *
     * @param uriTree 操作Uri
     */
    public void loadDataAPI30(Uri uriTree) {
        // Hides the permission prompt that setOnClick may have shown.
        musicFgBiding.tvApplyPermission.setVisibility(View.GONE);
        loadFinish = false;
        try {
            // Views are touched directly here, so this must be called on the main thread; loadData
            // calls it from onMainThread.
            musicFgBiding.fgLibraryLoading.getRoot().setVisibility(View.VISIBLE);
            JobExecutor.getInstance().execute(new JobExecutor.Task<Boolean>() {
                @Override
                public Boolean run() {
                    // onDestroy releases the maps; the scan keeps the ones it started with.
                    HashMap<Integer, List<SongBean>> hashMap = NewMusicLibraryFragment.this.hashMap;
                    HashMap<Integer, MyAdapter> myAdapters = NewMusicLibraryFragment.this.myAdapters;
                    if (hashMap == null || myAdapters == null) return false;
                    GetAudioMusic getAudioMusic = new GetAudioMusic(m_context);
                    //微信文件夹的数据，并合并本地已扫描到的微信数据
                    List<SongBean> wxReceiveFileList = getAudioMusic.getWXReceiveFile(m_context, uriTree);
                    // Only library 16 merges: the songs loadData already found for it are appended
                    // after the folder results. For 17, 20 and 15, a non-empty folder result
                    // replaces what loadData found.
                    List<SongBean> localWXFileList = hashMap.get(16);
                    if (localWXFileList != null) {
                        wxReceiveFileList.addAll(localWXFileList);
                    }

                    //qq文件夹的数据
                    List<SongBean> qqReceiveFileList = getAudioMusic.getQQReceiveFile(m_context, uriTree);

                    //喜马拉雅文件夹的数据
                    List<SongBean> ximaReceiveFileList = getAudioMusic.getXimaReceiveFile(m_context, uriTree);

                    //波点音乐的数据
                    List<SongBean> bodianReceiveFileList = getAudioMusic.getBodianReceiveFile(m_context, uriTree);

                    for (MusicInfoBean musicInfoBean : musicInfoList) {
                        // Libraries other than 16, 17, 20 and 15 keep this empty list and are
                        // skipped below.
                        List<SongBean> list = new ArrayList<>();
                        switch (musicInfoBean.getId()) {
                            case 16:
                                list = wxReceiveFileList;
                                break;
                            case 17:
                                list = qqReceiveFileList;
                                break;
                            case 20:
                                list = ximaReceiveFileList;
                                break;
                            case 15:
                                list = bodianReceiveFileList;
                                break;
                        }
                        //添加进数据库
                        if (list.size() != 0) {
                            hashMap.put(musicInfoBean.getId(), list);
                            audioDao.addAll(list);
                            // Replaces any adapter loadData built for this id. The list picks it
                            // up the next time the library is opened.
                            MyAdapter myAdapter = new MyAdapter(list, m_context, status, Next, selectAudio, false);
                            myAdapters.put(musicInfoBean.getId(), myAdapter);
                        }
                    }
                    return true;
                }

                @Override
                public void onMainThread(Boolean result) {
                    // Null when loadData built no list, for example because the library list was
                    // empty.
                    if (musicLibraryItemAdapter != null) {
                        musicLibraryItemAdapter.notifyDataSetChanged();
                    }
                    // The 媒体库 tab sets the callback only once it has songs.
                    if (updateDataMusicCallback != null) updateDataMusicCallback.syncDataMusic();
                    //加载结束,隐藏加载View
                    loadFinish = true;
                    musicFgBiding.fgLibraryLoading.getRoot().setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            loadFinish = true;
            e.printStackTrace();
        }

    }

    /**
     * 按钮的点击事件
     */
    private void setOnClick() {
        // The prompt is hidden by default and shown only on R and later while the permission is
        // missing.
        musicFgBiding.tvApplyPermission.setVisibility(View.GONE);
        //以下操作只适用于API R+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //判断是否已经授权
            if (!FileUtils.hasAndroidDataPermission(m_context)) {
                // Colors the characters from index 8 up to, but not including, index 21.
                musicFgBiding.tvApplyPermission.setText(getClickableSpan("找不到音乐文件？去授权DATA目录访问权限", Color.parseColor("#2F80ED"), 8, 21));
                musicFgBiding.tvApplyPermission.setOnClickListener(view -> {
                    permission_apply_Dialog();
                });
                musicFgBiding.tvApplyPermission.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Non-null while the dialog exists. Both buttons reset it to null, so until one is pressed
     * further clicks on the prompt do nothing, and after that the next click builds a fresh
     * dialog.
     */
    private AlertDialog dlg_permission_apply;

    /**
     * 授权DATA目录的弹窗
     */
    private void permission_apply_Dialog() {
        if (dlg_permission_apply == null) {
            dlg_permission_apply = new AlertDialog.Builder(m_activity).create();
            View view = m_activity.getLayoutInflater().inflate(R.layout.dialog_data_dir_apply, null);
            dlg_permission_apply.setView(view);
            TextView contentText2 = view.findViewById(R.id.dialog_content_threeStyle2);
            // Colors the characters from index 51 up to, but not including, index 61.
            contentText2.setText(getClickableSpan("为了获取更全面音频文件（例：微信、QQ等接收的文件）需要授权DATA目录的访问权限，手动点击屏幕下方的\"允许访问DATA\"来授权", Color.parseColor("#DD2421"), 51, 61));
            //按钮
            Button dialog_leftBtn = view.findViewById(R.id.dialog_leftBtn_threeStyle);
            Button dialog_rightBtn = view.findViewById(R.id.dialog_rightBtn_threeStyle);

            dialog_leftBtn.setOnClickListener(v -> {
                dlg_permission_apply.dismiss();
                dlg_permission_apply = null;
            });
            dialog_rightBtn.setOnClickListener(v -> {
                // Starts the grant flow with 99 as its argument, then closes the dialog.
                FileUtils.startForRoot(m_activity, 99);
                dlg_permission_apply.dismiss();
                dlg_permission_apply = null;
            });
            // The window's background, gravity and width are changed after show(), once the dialog
            // has a window to adjust.
            dlg_permission_apply.show();
            //设置弹窗的背景、位置和宽度
            Window window = dlg_permission_apply.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            layoutParams.x = 0;
            layoutParams.y = 0;
            // Example: a 1080-pixel-wide screen gives 1080 / 1.13 ≈ 955.75, which the cast
            // truncates to 955.
            layoutParams.width = (int) ((m_activity.getResources().getDisplayMetrics().widthPixels) / 1.13);
            window.setAttributes(layoutParams);
            // Back presses and outside taps do not close the dialog, so only the two buttons
            // dismiss it and reset the field.
            dlg_permission_apply.setCancelable(false);
        }
    }

    /**
     * 显示View
     */
    private void showOpenView(LinearLayout ll_have_file, RecyclerView rvList, int id, TextView tv_music_library_select_all, TextView tv_no_file) {
        //查找此音乐库是否有文件数据
        MyAdapter myAdapter = myAdapters.get(id);
        // Only libraries with songs have an adapter, from initRecyclerView or loadDataAPI30.
        if (myAdapter != null) {
            ll_have_file.setVisibility(View.VISIBLE);
            tv_no_file.setVisibility(View.GONE);
            // APP内当前是全选的情况下就显示，全部取消全选按钮不显示
            if (isSelectAll) {
                tv_music_library_select_all.setVisibility(View.VISIBLE);
            } else {
                tv_music_library_select_all.setVisibility(View.GONE);
            }
            // Each time a library is opened, its adapter gets the select-all view and the current
            // status, so changes made while it was closed are picked up.
            tv_music_library_select_all.setEnabled(true);
            myAdapter.setSelectAllView(tv_music_library_select_all);
            myAdapter.judgeData(status);
            myAdapter.setMusicLibrary(true);
            // The inner list cannot scroll by itself, so it expands inside the item and the outer
            // list does the scrolling.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(m_context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvList.setLayoutManager(linearLayoutManager);
            rvList.setAdapter(myAdapter);
        } else {
            //显示本音乐库没有文件
            ll_have_file.setVisibility(View.GONE);
            tv_no_file.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 隐藏View
     */
    private void closeView(LinearLayout ll_have_file, TextView tv_no_file) {
        // Hides both the file list and the no-file text, so a closed library shows neither.
        ll_have_file.setVisibility(View.GONE);
        tv_no_file.setVisibility(View.GONE);
    }

    /**
     * 适配全选等数据的刷新
     */
    public void refreshClickData(int status) {
        // Reapplies the new status to every library that has songs, then redraws each list; a
        // library expanded later takes it too.
        this.status = status;
        // The new status also stays in the field, so showOpenView applies it when a library is
        // opened later.
        for (Integer key : myAdapters.keySet()) {
            MyAdapter adapter = myAdapters.get(key);
            if (adapter != null) {
                adapter.judgeData(status);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置文本指定项的颜色
     */
    private SpannableString getClickableSpan(String text, int _color, int start, int end) {
        // Only a text color is applied to the range from start up to end. Clicks come from the
        // TextView's own listener.
        SpannableString spanableInfo = new SpannableString(text);
        spanableInfo.setSpan(new ForegroundColorSpan(_color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanableInfo;
    }

    /**
     * 清除数据（对myAdapters 数据的回收和hashMap数据的清除）
     */
    @Override
    public void onDestroy() {
        // The background scans check these fields for null; after this they stop or skip building
        // views.
        super.onDestroy();
        if (hashMap != null) {
            hashMap.clear();
            hashMap = null;
        }
        if (myAdapters != null) {
            myAdapters.clear();
            myAdapters = null;
        }
    }

    /**
     * Called after each R-and-later scan finishes, once the list adapter has been refreshed.
     */
    public interface UpdateDataMusicCallback{
        void syncDataMusic();
    }

    /**
     * The callback is static, so it is shared by every instance and stays set after this fragment
     * is destroyed.
     */
    public static void setUpdateDataMusicCallback(UpdateDataMusicCallback callback) {
        updateDataMusicCallback = callback;
    }
}

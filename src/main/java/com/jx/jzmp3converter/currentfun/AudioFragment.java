/*
 * Shows a list of audio files in a RecyclerView: the files are loaded by a background job and the
 * adapter is built on the main thread. The "name" argument picks the source. "媒体库" reads the audio
 * database once the music library signals that loading has finished, and "我的文件" lists files under
 * AppAudioPath.appPath. The fragment registers itself in the APPSelectData singleton so that a
 * click on another page can reset its selection through refreshClickData, which acts only once the
 * adapter exists. The selection-count and next views belong to the hosting activity and are handed
 * to the adapter.
 */
package com.jx.jzmp3converter.currentfun;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jx.jzmp3converter.JobExecutor;
import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.database.AudioDatabase;
import com.jx.jzmp3converter.database.bean.SongBean;
import com.jx.jzmp3converter.database.dao.AudioDao;
import com.jx.jzmp3converter.utils.GetAudioMusic;
import com.jx.jzmp3converter.utils.audio.AppAudioPath;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AudioFragment extends Fragment {
    private final static String TAG="AudioFragment";

    private String name;
    private Context context;
    /**
     * Stays 0 when the fragment has no arguments; with arguments but no "status" key it becomes 3.
     */
    private int status=0;
    private boolean isSelectAll;

    private List<SongBean> data;
    private MyAdapter myAdapter;
    /**
     * This context is used for the database and the adapter. A fragment the system re-creates
     * (e.g. after a rotation) comes through the no-argument constructor and takes its activity in
     * onAttach.
     */
    public AudioFragment(Context context){
        this.context=context;
    }

    public AudioFragment(){
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (this.context==null) this.context=context;
    }
    private RecyclerView recyclerView;

    private TextView rl_select_all;
    private TextView selectAudio;
    private TextView Next;
    private ConstraintLayout loadingGroup;
    private ConstraintLayout ll_no_file;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.audio_fragment, container,false);
        Bundle bundle = getArguments();
        if (bundle!=null){
            status= bundle.getInt("status",3);
            name= bundle.getString("name");
            isSelectAll=bundle.getBoolean("is_select_all");
        }
        // These views are looked up in the activity layout, not the fragment's own view, and they
        // stay null if no activity is attached yet.
        if (getActivity()!=null){
            selectAudio=getActivity().findViewById(R.id.hint_select_count_right);
            Next=getActivity().findViewById(R.id.next);
        }
        recyclerView=view.findViewById(R.id.cv_belong_fg_audio);
        loadingGroup =view.findViewById(R.id.fg_audio_loading);
        ll_no_file=view.findViewById(R.id.fg_file_no_music);
        rl_select_all=view.findViewById(R.id.tv_select_all);
        if (isSelectAll){
            rl_select_all.setVisibility(View.VISIBLE);
        }else {
            rl_select_all.setVisibility(View.GONE);
        }
        APPSelectData appSelectData= APPSelectData.getInstance();
        saveFg(appSelectData);
        initData();
        return view;
    }

    /**
     * 存储audioFragment对象
     * @param appSelectData 选中数据的单例
     */
    private void saveFg(APPSelectData appSelectData) {
        // Only "媒体库" and "我的文件" are registered, as the audio and record fragments. Any other name
        // leaves this fragment unreachable from APPSelectData.refreshData(int).
        if (name!=null){
            switch (name){
                case "媒体库" -> appSelectData.setFg_audio(this);
                case "我的文件" -> appSelectData.setFg_record(this);
            }
        }
    }

    public void initData(){
        try {
            GetAudioMusic getAudioMusic=new GetAudioMusic(getActivity());
            loadingGroup.setVisibility(View.VISIBLE);
            // Reset before the job starts, so a name that matches neither case reaches the size
            // check with an empty list and reports no files.
            data=new ArrayList<>();
            AudioDao audioDao= AudioDatabase.getInstance(context).getAudioDao();
            JobExecutor.getInstance().execute(new JobExecutor.Task<Boolean>() {
                @Override
                public Boolean run() {
                    switch (name){
                        case "媒体库" -> {
                            // On Android 10 (Q) and later, getAudioList runs first, before the
                            // wait for the library.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                getAudioMusic.getAudioList();
                            }
                            // 等待音乐库加载完成
                            while (true) {
                                if (NewMusicLibraryFragment.loadFinish) break;
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            data=audioDao.findAll();
                            NewMusicLibraryFragment.loadFinish=false;   //重置
                        }
                        case "我的文件" -> data = getAudioMusic.getAllFile(AppAudioPath.appPath);
                    }
                    if(data.size() == 0)return false;
                    // The comparator is reversed (o2 against o1), so the order is descending: for
                    // two beans whose times compare t1 < t2, the bean with t2 comes first.
                    Collections.sort(data,(o1, o2) -> o2.getFormatTime().compareTo(o1.getFormatTime()));
                    return true;
                }
                @Override
                public void onMainThread(Boolean response) {
                    // A false response means the list was empty: select-all is disabled and
                    // hidden, and the empty-state layout is shown.
                    if(response) {
                        ll_no_file.setVisibility(View.GONE);
                        myAdapter = new MyAdapter(data, context, status, Next, selectAudio,false);
                        myAdapter.setSelectAllView(rl_select_all);
                        //数据已更新，判断selectList是否需要重置
                        myAdapter.judgeData(status);
                        myAdapter.setMusicLibrary(false);//音频界面

                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(myAdapter);

                        //当音频扫描完毕刷新页面数据
                        if ("媒体库".equals(name)) NewMusicLibraryFragment.setUpdateDataMusicCallback(() -> {
                            Log.d(TAG, "音乐库data目录检索完成");
                            List<SongBean> songBeanList= audioDao.findAll();
                            Collections.sort(songBeanList,(o1, o2) -> o2.getFormatTime().compareTo(o1.getFormatTime()));
                            myAdapter.updateData(songBeanList);
                            myAdapter.judgeData(status);
                        });
                    }else{
                        rl_select_all.setEnabled(false);
                        rl_select_all.setVisibility(View.GONE);
                        ll_no_file.setVisibility(View.VISIBLE);
                    }
                    // Runs for both outcomes, so the loading group is hidden whether or not data
                    // was found.
                    loadingGroup.setVisibility(View.GONE);
                }
            });

        }catch (Exception e){
            // Exceptions thrown while setting up the job, such as while obtaining the DAO, also
            // hide the loading group.
            loadingGroup.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * 当本地存在旧对象时，点击某个页面则清空之前页面的选中状态
     */
    @SuppressLint("NotifyDataSetChanged")
    public void refreshClickData(int status){
        // Until the background load finishes, myAdapter is null and this call does nothing. After
        // that, judgeData re-checks the selection against the given status and the whole list is
        // redrawn.
        if (myAdapter!=null){
            myAdapter.judgeData(status);
            myAdapter.notifyDataSetChanged();
        }
    }

}

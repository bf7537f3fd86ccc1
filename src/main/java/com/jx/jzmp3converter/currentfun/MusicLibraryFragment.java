/*
 * Lists the audio files found in a fixed set of folders as collapsible sections, one per folder.
 * loadData reads the folder paths from the "userdata" preferences and scans them on a JobExecutor
 * worker into hashMap. Back on the main thread it writes each non-empty list to the audio database
 * and wraps it in a MyAdapter kept in myAdapters, keyed by path. On Android 11 and later, when
 * FileUtils reports data-directory access, loadDataAPI30 runs a second scan through a
 * document-tree URI that extends or replaces three of those lists. Tapping a section title opens
 * it through showOpenView, which reads myAdapters, so a section shows files only after a scan has
 * finished.
 */
package com.jx.jzmp3converter.currentfun;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jx.jzmp3converter.JobExecutor;
import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.database.AudioDatabase;
import com.jx.jzmp3converter.database.bean.SongBean;
import com.jx.jzmp3converter.databinding.MusicLibraryFragmentBinding;
import com.jx.jzmp3converter.utils.FileUtils;
import com.jx.jzmp3converter.utils.GetAudioMusic;
import com.jx.jzmp3converter.utils.audio.AppAudioPath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class MusicLibraryFragment extends Fragment {

    private MusicLibraryFragmentBinding musicFgBiding;
    /**
     * Folder paths read in loadData; each one is also the key of its section in hashMap and
     * myAdapters, so two equal paths would share one entry.
     */
    private String qM_path;
    private String wyyM_path;
    private String kgM_path;
    private String kwM_path;
    private String wx_path;
    private String q_path;
    private String iM_path;
    private String kuaiM_path;
    private String viperM_path;
    private String gainianM_path;
    /**
     * Mode passed to every MyAdapter and judgeData call; it stays 0 when there are no arguments,
     * and becomes 3 when arguments exist without a "status" key.
     */
    private int status = 0;
    /**
     * Both views come from the host activity's layout, not this fragment's, and are handed to
     * every adapter; they stay null if there was no activity when onCreateView ran.
     */
    private TextView selectAudio;
    private TextView Next;
    /**
     * Index i in this list decides which section the results at i fill in both main-thread
     * callbacks.
     */
    private List<String> filePaths = new ArrayList<>();
    /**
     * Read from the arguments; decides whether an opened section shows its select-all view.
     */
    private boolean isSelectAll;
    private Activity m_activity;
    private Context m_context;
    /**
     * Cleared when a scan starts, and set again once its results are applied or when starting it
     * throws; being static, it is shared by every instance.
     */
    public static boolean loadFinish = false;
    private String ximaM_path;
    private String bodianM_path;
    /**
     * Scan results per folder path, written by the worker tasks and read on the main thread after
     * each task finishes.
     */
    private HashMap<String, List<SongBean>> hashMap = new HashMap<>();
    /**
     * Adapter per folder path: a null value means the scan found nothing there, and a missing key
     * means no scan has finished yet.
     */
    private HashMap<String, MyAdapter> myAdapters = new HashMap<>();
    /**
     * Non-null only while the permission dialog is showing; permission_apply_Dialog builds a
     * dialog only when this is null.
     */
    private AlertDialog dlg_permission_apply;

    /**
     * Keeps the given context and activity; onAttach does not overwrite them when they are
     * non-null.
     */
    public MusicLibraryFragment(Context context, Activity activity) {
        this.m_context = context;
        this.m_activity = activity;
    }

    /**
     * The system re-creates the fragment through this one (e.g. after a rotation); onAttach then
     * gives it its activity for both.
     */
    public MusicLibraryFragment() {
        this(null, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the no-argument constructor leaves m_context null, so only then are both taken from
        // the host.
        if (m_context == null) {
            m_context = context;
            m_activity = requireActivity();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        musicFgBiding = MusicLibraryFragmentBinding.inflate(inflater, container, false);

        //get Bundle data
        Bundle bundle = getArguments();
        if (bundle != null) {
            status = bundle.getInt("status", 3);
            isSelectAll = bundle.getBoolean("is_select_all");
        }

        if (getActivity() != null) {
            selectAudio = getActivity().findViewById(R.id.hint_select_count_right);
            Next = getActivity().findViewById(R.id.next);
        }

        //get data
        loadData();

        //set onclick
        setOnclick();

        return musicFgBiding.getRoot();
    }

    private void loadData() {
        // Each path falls back to its AppAudioPath default when the preference is absent.
        final SharedPreferences sp = m_context.getSharedPreferences("userdata", Context.MODE_PRIVATE);
        qM_path = sp.getString("QQ_MUSIC_PATH", AppAudioPath.QQMusicPath);
        wyyM_path = sp.getString("WY_MUSIC_PATH", AppAudioPath.NeteaseCloudPath);
        kgM_path = sp.getString("KG_MUSIC_PATH", AppAudioPath.KGMusicPath);
        kwM_path = sp.getString("KW_MUSIC_PATH", AppAudioPath.KuWoMusicPath);
        wx_path = sp.getString("WX_RECEIVE_MUSIC_PATH", AppAudioPath.WxPath);
        q_path = sp.getString("QQ_RECEIVE_MUSIC_PATH", AppAudioPath.QQPath);
        iM_path = sp.getString("I_MUSIC_PATH", AppAudioPath.iMusicPath);
        kuaiM_path = sp.getString("KUAI_MUSIC_PATH", AppAudioPath.kuaiMusicPath);
        viperM_path = sp.getString("VIPER_MUSIC_PATH", AppAudioPath.viperMusicPath);
        ximaM_path = sp.getString("XIMA_MUSIC_PATH", AppAudioPath.ximaMusicPath);
        bodianM_path = sp.getString("BODIAN_MUSIC_PATH", AppAudioPath.bodianMusicPath);
        gainianM_path = sp.getString("KG_GN_MUSIC_PATH", AppAudioPath.kgGnMusicPath);

        // The order below is what both switches on the index rely on: 0, 1 and 6 are the sections
        // loadDataAPI30 rescans, and 6 is scanned with getBeforeA10XimaFile.
        filePaths.add(wx_path);
        filePaths.add(q_path);
        filePaths.add(qM_path);
        filePaths.add(wyyM_path);
        filePaths.add(kgM_path);
        filePaths.add(kwM_path);
        filePaths.add(ximaM_path);
        filePaths.add(bodianM_path);
        filePaths.add(viperM_path);
        filePaths.add(gainianM_path);
        filePaths.add(iM_path);
        filePaths.add(kuaiM_path);

        loadFinish = false;
        try {
            // The spinner stays visible until the callback below hides it.
            musicFgBiding.fgLibraryLoading.getRoot().setVisibility(View.VISIBLE);
            JobExecutor.getInstance().execute(new JobExecutor.Task<Boolean>() {
                @NonNull
                @Override
                public Boolean run() {
                    // onDestroy releases the fields; the scan keeps the ones it started with.
                    List<String> filePaths = MusicLibraryFragment.this.filePaths;
                    HashMap<String, List<SongBean>> hashMap = MusicLibraryFragment.this.hashMap;
                    if (filePaths == null || hashMap == null) return false;
                    for (int i = 0; i < filePaths.size(); i++) {
                        // A new GetAudioMusic for each folder, so results from one folder are not
                        // carried into the next through the same object.
                        GetAudioMusic music = new GetAudioMusic(getActivity());
                        // Index 6 is scanned with getBeforeA10XimaFile, which also takes the
                        // context; every other index uses getMusicLibraryFile.
                        if (i == 6)
                            music.getBeforeA10XimaFile(filePaths.get(i), m_context);
                        else
                            music.getMusicLibraryFile(filePaths.get(i));

                        // When the stored path differs from WxPath2, the files under WxPath2 are
                        // appended as well; if the path already equals it, the step is skipped so
                        // that folder is not read twice.
                        if (wx_path.equals(filePaths.get(i)) && !wx_path.equals(AppAudioPath.WxPath2)) {
                            List<SongBean> data = music.getNewWxFile(AppAudioPath.WxPath2);
                            music.getData().addAll(data);
                        } else if (viperM_path.equals(filePaths.get(i)) && !viperM_path.equals(AppAudioPath.viperPath2)) {
                            music.getMusicLibraryFile(AppAudioPath.viperPath2);
                        }
                        // put replaces any earlier entry, so a path listed twice keeps only its
                        // last scan.
                        hashMap.put(filePaths.get(i), music.getData());
                    }
                    return true;
                }

                @Override
                public void onMainThread(@NonNull Boolean result) {
                    // Nothing is shown once onDestroy has released the fields.
                    if (filePaths == null) return;
                    // Walks the scan order again. hashMap needs no null check here because
                    // onDestroy nulls it together with filePaths.
                    for (int i = 0; i < filePaths.size(); i++) {
                        List<SongBean> data = hashMap.get(filePaths.get(i));
                        // Missing and empty lists both leave the section without an adapter.
                        if (data != null && data.size() != 0) {
                            AudioDatabase.getInstance(getContext()).getAudioDao().addAll(data);
                            MyAdapter adapter = new MyAdapter(data, getContext(), status, Next, selectAudio, false);
                            switch (i) {
                                case 0:
                                    // Example: 5 files at index 0 set the first title to its label
                                    // followed by （5）.
                                    musicFgBiding.wechatTitle.setText("微信接收的音乐（" + data.size() + "）");
                                    adapter.setSelectAllView(musicFgBiding.wechatSelectAll);
                                    break;
                                case 1:
                                    musicFgBiding.qqDownloadTitle.setText("QQ接收的音乐（" + data.size() + "）");
                                    adapter.setSelectAllView(musicFgBiding.qqDownloadSelectAll);
                                    break;
                                case 2:
                                    musicFgBiding.qqMusicTitle.setText("QQ音乐下载的音乐（" + data.size() + "）");
                                    adapter.setSelectAllView(musicFgBiding.qqMusicSelectAll);
                                    break;
                                case 3:
                                    musicFgBiding.wyyTitle.setText("网易云音乐下载的音乐（" + data.size() + "）");
                                    adapter.setSelectAllView(musicFgBiding.wyySelectAll);
                                    break;
                                case 4:
                                    musicFgBiding.kgouTitle.setText("酷狗音乐下载的音乐（" + data.size() + "）");
                                    adapter.setSelectAllView(musicFgBiding.kgouSelectAll);
                                    break;
                                case 5:
                                    musicFgBiding.kwoTitle.setText("酷我音乐下载的音乐（" + data.size() + "）");
                                    adapter.setSelectAllView(musicFgBiding.kwoSelectAll);
                                    break;
                                case 6:
                                    musicFgBiding.ximaTitle.setText("喜马拉雅下载的音乐（" + data.size() + "）");
                                    adapter.setSelectAllView(musicFgBiding.ximaSelectAll);
                                    break;
                                case 7:
                                    musicFgBiding.bodianTitle.setText("波点音乐下载的音乐（" + data.size() + "）");
                                    adapter.setSelectAllView(musicFgBiding.bodianSelectAll);
                                    break;
                                case 8:
                                    musicFgBiding.viperTitle.setText("viperHiFi下载的音乐（" + data.size() + "）");
                                    adapter.setSelectAllView(musicFgBiding.viperSelectAll);
                                    break;
                                case 9:
                                    musicFgBiding.kgGainianTitle.setText("酷狗概念版下载的音乐（" + data.size() + "）");
                                    adapter.setSelectAllView(musicFgBiding.kgGainianSelectAll);
                                    break;
                                case 10:
                                    musicFgBiding.iMTitle.setText("i音乐下载的音乐（" + data.size() + "）");
                                    adapter.setSelectAllView(musicFgBiding.iMSelectAll);
                                    break;
                                case 11:
                                    musicFgBiding.kuaiMTitle.setText("快音app下载的音乐（" + data.size() + "）");
                                    adapter.setSelectAllView(musicFgBiding.kuaiMSelectAll);
                                    break;
                                default:
                                    break;
                            }
                            // Called after setSelectAllView, so the select-all view is already
                            // attached when judgeData runs.
                            adapter.judgeData(status);
                            myAdapters.put(filePaths.get(i), adapter);
                        } else {
                            // Stored as null so showOpenView shows the empty-section text instead
                            // of a list.
                            myAdapters.put(filePaths.get(i), null);
                        }
                    }
                    // Set before the Android 11 pass is started; that pass sets loadFinish back to
                    // false and shows the spinner until its own results are applied.
                    loadFinish = true;
                    musicFgBiding.fgLibraryLoading.getRoot().setVisibility(View.GONE);
                    // The second pass starts only once the first pass's lists are in hashMap,
                    // because loadDataAPI30 appends the first-pass wx_path list to its own
                    // results.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (FileUtils.hasAndroidDataPermission(m_context)) {
                            // Tree URI passed on to the three URI-based readers in loadDataAPI30.
                            Uri uriTree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
                            loadDataAPI30(uriTree);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Reached only if scheduling the task throws synchronously; the flag is set so it does
            // not stay false.
            loadFinish = true;
            e.printStackTrace();
        }
    }

    /**
     * Second scan through the given document-tree URI, run from loadData's callback when
     * data-directory access exists. It hides the permission prompt, runs three URI-based readers
     * on a worker and reapplies sections 0 to 6 on the main thread.
     */
    public void loadDataAPI30(Uri uriTree) {
        musicFgBiding.tvApplyPermission.setVisibility(View.GONE);
        loadFinish = false;
        try {
            musicFgBiding.fgLibraryLoading.getRoot().setVisibility(View.VISIBLE);
            JobExecutor.getInstance().execute(new JobExecutor.Task<Boolean>() {
                @NonNull
                @Override
                public Boolean run() {
                    HashMap<String, List<SongBean>> hashMap = MusicLibraryFragment.this.hashMap;
                    if (hashMap == null) return false;
                    GetAudioMusic music = new GetAudioMusic(m_context);
                    List<SongBean> data = music.getWXReceiveFile(m_context, uriTree);
                    // The URI results come first and the first pass's wx_path files are appended
                    // after them; requireNonNull throws if no entry for wx_path was stored before
                    // this runs.
                    data.addAll(Objects.requireNonNull(hashMap.get(wx_path)));
                    hashMap.put(wx_path, data);
                    // Unlike the wx_path list, these two replace the first pass's lists for q_path
                    // and ximaM_path instead of extending them.
                    hashMap.put(q_path, music.getQQReceiveFile(m_context, uriTree));
                    hashMap.put(ximaM_path, music.getXimaReceiveFile(m_context, uriTree));
                    return true;
                }

                @Override
                public void onMainThread(@NonNull Boolean result) {
                    // Skips the section loop when onDestroy has already run, but the flag and
                    // spinner below are still updated.
                    if (filePaths != null) {
                        // Indices 0 to 6 are walked. The lists at 2 to 5 are unchanged, so they
                        // get fresh adapters built from the same lists and are written to the
                        // database again, while their titles stay as the first pass set them.
                        for (int i = 0; i < 7; i++) {
                            List<SongBean> data = hashMap.get(filePaths.get(i));
                            if (data != null && data.size() != 0) {
                                AudioDatabase.getInstance(getContext()).getAudioDao().addAll(data);
                                MyAdapter adapter = new MyAdapter(data, getContext(), status, Next, selectAudio, false);
                                if (i == 0) {
                                    musicFgBiding.wechatTitle.setText("微信接收的音乐（" + data.size() + "）");
                                    adapter.setSelectAllView(musicFgBiding.wechatSelectAll);
                                } else if (i == 1) {
                                    musicFgBiding.qqDownloadTitle.setText("QQ接收的音乐（" + data.size() + "）");
                                    adapter.setSelectAllView(musicFgBiding.qqDownloadSelectAll);
                                } else if (i == 6) {
                                    musicFgBiding.ximaTitle.setText("喜马拉雅下载的音乐（" + data.size() + "）");
                                    adapter.setSelectAllView(musicFgBiding.ximaSelectAll);
                                }
                                adapter.judgeData(status);
                                myAdapters.put(filePaths.get(i), adapter);
                            } else {
                                // An empty rescanned section also has its select-all view disabled
                                // and hidden; the first pass does not do this for empty sections.
                                if (i == 0){
                                    musicFgBiding.wechatSelectAll.setEnabled(false);
                                    musicFgBiding.wechatSelectAll.setVisibility(View.GONE);
                                } else if (i == 1){
                                    musicFgBiding.qqDownloadSelectAll.setEnabled(false);
                                    musicFgBiding.qqDownloadSelectAll.setVisibility(View.GONE);
                                } else if (i == 6){
                                    musicFgBiding.ximaSelectAll.setEnabled(false);
                                    musicFgBiding.ximaSelectAll.setVisibility(View.GONE);
                                }
                                myAdapters.put(filePaths.get(i), null);
                            }
                        }
                    }
                    // Set on every completion, including when the section loop was skipped.
                    loadFinish = true;
                    musicFgBiding.fgLibraryLoading.getRoot().setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            loadFinish = true;
            e.printStackTrace();
        }
    }

    private void setOnclick() {
        // Hidden by default; shown only on Android 11 and later when FileUtils reports no
        // data-directory access.
        musicFgBiding.tvApplyPermission.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!FileUtils.hasAndroidDataPermission(m_context)) {
                // Characters 8 to 20 of the prompt are coloured (end 21 is exclusive), and tapping
                // anywhere on it opens the permission dialog.
                musicFgBiding.tvApplyPermission.setText(getClickableSpan("找不到音乐文件？去授权DATA目录访问权限", Color.parseColor("#2F80ED"), 8, 21));
                musicFgBiding.tvApplyPermission.setOnClickListener(view -> {
                    permission_apply_Dialog();
                });
                musicFgBiding.tvApplyPermission.setVisibility(View.VISIBLE);
            }
        }

        // Each title works as a toggle, with its selected state meaning open. An open section is
        // closed; a closed one is opened through showOpenView with that folder's path, and then
        // the state is flipped. The sections below follow the same pattern.
        musicFgBiding.wechatTitle.setOnClickListener(view -> {
            if (musicFgBiding.wechatTitle.isSelected()) {
                closeView(musicFgBiding.wechatHaveFileLl, musicFgBiding.wechatNoFile);
            } else {
                showOpenView(musicFgBiding.wechatHaveFileLl, musicFgBiding.wechatFiles, wx_path, musicFgBiding.wechatSelectAll, musicFgBiding.wechatNoFile);
            }
            musicFgBiding.wechatTitle.setSelected(!musicFgBiding.wechatTitle.isSelected());
        });

        musicFgBiding.qqDownloadTitle.setOnClickListener(view -> {
            if (musicFgBiding.qqDownloadTitle.isSelected()) {
                closeView(musicFgBiding.qqDownloadHaveFileLl, musicFgBiding.qqDownloadNoFile);
            } else {
                showOpenView(musicFgBiding.qqDownloadHaveFileLl, musicFgBiding.qqDownloadFiles, q_path, musicFgBiding.qqDownloadSelectAll, musicFgBiding.qqDownloadNoFile);
            }
            musicFgBiding.qqDownloadTitle.setSelected(!musicFgBiding.qqDownloadTitle.isSelected());
        });

        musicFgBiding.qqMusicTitle.setOnClickListener(view -> {
            if (musicFgBiding.qqMusicTitle.isSelected()) {
                closeView(musicFgBiding.qqMusicHaveFileLl, musicFgBiding.qqMusicNoFile);
            } else {
                showOpenView(musicFgBiding.qqMusicHaveFileLl, musicFgBiding.qqMusicFiles, qM_path, musicFgBiding.qqMusicSelectAll, musicFgBiding.qqMusicNoFile);
            }
            musicFgBiding.qqMusicTitle.setSelected(!musicFgBiding.qqMusicTitle.isSelected());
        });

        musicFgBiding.wyyTitle.setOnClickListener(view -> {
            if (musicFgBiding.wyyTitle.isSelected()) {
                closeView(musicFgBiding.wyyHaveFileLl, musicFgBiding.wyyNoFile);
            } else {
                showOpenView(musicFgBiding.wyyHaveFileLl, musicFgBiding.wyyFiles, wyyM_path, musicFgBiding.wyySelectAll, musicFgBiding.wyyNoFile);
            }
            musicFgBiding.wyyTitle.setSelected(!musicFgBiding.wyyTitle.isSelected());
        });

        musicFgBiding.kgouTitle.setOnClickListener(view -> {
            if (musicFgBiding.kgouTitle.isSelected()) {
                closeView(musicFgBiding.kgouHaveFileLl, musicFgBiding.kgouNoFile);
            } else {
                showOpenView(musicFgBiding.kgouHaveFileLl, musicFgBiding.kgouFiles, kgM_path, musicFgBiding.kgouSelectAll, musicFgBiding.kgouNoFile);
            }
            musicFgBiding.kgouTitle.setSelected(!musicFgBiding.kgouTitle.isSelected());
        });

        musicFgBiding.kwoTitle.setOnClickListener(view -> {
            if (musicFgBiding.kwoTitle.isSelected()) {
                closeView(musicFgBiding.kwoHaveFileLl, musicFgBiding.kwoNoFile);
            } else {
                showOpenView(musicFgBiding.kwoHaveFileLl, musicFgBiding.kwoFiles, kwM_path, musicFgBiding.kwoSelectAll, musicFgBiding.kwoNoFile);
            }
            musicFgBiding.kwoTitle.setSelected(!musicFgBiding.kwoTitle.isSelected());
        });

        musicFgBiding.ximaTitle.setOnClickListener(view -> {
            if (musicFgBiding.ximaTitle.isSelected()) {
                closeView(musicFgBiding.ximaHaveFileLl, musicFgBiding.ximaNoFile);
            } else {
                showOpenView(musicFgBiding.ximaHaveFileLl, musicFgBiding.ximaFiles, ximaM_path, musicFgBiding.ximaSelectAll, musicFgBiding.ximaNoFile);
            }
            musicFgBiding.ximaTitle.setSelected(!musicFgBiding.ximaTitle.isSelected());
        });

        musicFgBiding.bodianTitle.setOnClickListener(view -> {
            if (musicFgBiding.bodianTitle.isSelected()) {
                closeView(musicFgBiding.bodianHaveFileLl, musicFgBiding.bodianNoFile);
            } else {
                showOpenView(musicFgBiding.bodianHaveFileLl, musicFgBiding.bodianFiles, bodianM_path, musicFgBiding.bodianSelectAll, musicFgBiding.bodianNoFile);
            }
            musicFgBiding.bodianTitle.setSelected(!musicFgBiding.bodianTitle.isSelected());
        });

        musicFgBiding.viperTitle.setOnClickListener(view -> {
            if (musicFgBiding.viperTitle.isSelected()) {
                closeView(musicFgBiding.viperHaveFileLl, musicFgBiding.viperNoFile);
            } else {
                showOpenView(musicFgBiding.viperHaveFileLl, musicFgBiding.viperFiles, viperM_path, musicFgBiding.viperSelectAll, musicFgBiding.viperNoFile);
            }
            musicFgBiding.viperTitle.setSelected(!musicFgBiding.viperTitle.isSelected());
        });

        musicFgBiding.kgGainianTitle.setOnClickListener(view -> {
            if (musicFgBiding.kgGainianTitle.isSelected()) {
                closeView(musicFgBiding.kgGainianHaveFileLl, musicFgBiding.kgGainianNoFile);
            } else {
                showOpenView(musicFgBiding.kgGainianHaveFileLl, musicFgBiding.kgGainianFiles, gainianM_path, musicFgBiding.kgGainianSelectAll, musicFgBiding.kgGainianNoFile);
            }
            musicFgBiding.kgGainianTitle.setSelected(!musicFgBiding.kgGainianTitle.isSelected());
        });

        musicFgBiding.iMTitle.setOnClickListener(view -> {
            if (musicFgBiding.iMTitle.isSelected()) {
                closeView(musicFgBiding.iMHaveFileLl, musicFgBiding.iMNoFile);
            } else {
                showOpenView(musicFgBiding.iMHaveFileLl, musicFgBiding.iMFiles, iM_path, musicFgBiding.iMSelectAll, musicFgBiding.iMNoFile);
            }
            musicFgBiding.iMTitle.setSelected(!musicFgBiding.iMTitle.isSelected());
        });

        musicFgBiding.kuaiMTitle.setOnClickListener(view -> {
            if (musicFgBiding.kuaiMTitle.isSelected()) {
                closeView(musicFgBiding.kuaiMHaveFileLl, musicFgBiding.kuaiMNoFile);
            } else {
                // last section: scroll to the bottom once the opened list has been laid out
                musicFgBiding.scMusicLibrary.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        musicFgBiding.scMusicLibrary.fullScroll(View.FOCUS_DOWN);
                        musicFgBiding.scMusicLibrary.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                showOpenView(musicFgBiding.kuaiMHaveFileLl, musicFgBiding.kuaiMFiles, kuaiM_path, musicFgBiding.kuaiMSelectAll, musicFgBiding.kuaiMNoFile);
            }
            musicFgBiding.kuaiMTitle.setSelected(!musicFgBiding.kuaiMTitle.isSelected());
        });
    }

    private void permission_apply_Dialog() {
        // While a dialog exists, further taps do nothing; both buttons dismiss it and clear the
        // field, so the next tap builds a new one.
        if (dlg_permission_apply == null) {
            dlg_permission_apply = new AlertDialog.Builder(m_activity).create();
            View dialogView = m_activity.getLayoutInflater().inflate(R.layout.dialog_data_dir_apply, null);
            dlg_permission_apply.setView(dialogView);
            TextView contentTV = dialogView.findViewById(R.id.dialog_content_threeStyle2);
            // Characters 51 to 60 of the message are coloured red; end 61 is exclusive.
            contentTV.setText(getClickableSpan("为了获取更全面音频文件（例：微信、QQ等接收的文件）需要授权DATA目录的访问权限，手动点击屏幕下方的\"允许访问DATA\"来授权",
                    Color.parseColor("#DD2421"),51,61));
            Button leftBT = dialogView.findViewById(R.id.dialog_leftBtn_threeStyle);
            Button rightBT = dialogView.findViewById(R.id.dialog_rightBtn_threeStyle);
            leftBT.setOnClickListener(view -> {
                dlg_permission_apply.dismiss();
                dlg_permission_apply = null;
            });
            rightBT.setOnClickListener(view -> {
                // Hands off to FileUtils.startForRoot with the host activity and 99, then closes
                // the dialog.
                FileUtils.startForRoot(m_activity, 99);
                dlg_permission_apply.dismiss();
                dlg_permission_apply = null;
            });
            dlg_permission_apply.show();
            // The window is adjusted after show(); the transparent background leaves only the
            // inflated layout visible.
            Window window = dlg_permission_apply.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attributes = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            attributes.x = 0;
            attributes.y = 0;
            // Width is the screen width divided by 1.13, truncated: a 1080 px screen gives 955 px.
            attributes.width = (int) (m_activity.getResources().getDisplayMetrics().widthPixels / 1.13);
            window.setAttributes(attributes);
            // Not cancelable, so back and outside taps are ignored and only the two buttons close
            // it.
            dlg_permission_apply.setCancelable(false);
        }
    }

    /**
     * Opens one section. The adapter is looked up by folder path, so when no scan has finished
     * yet, or the scan found nothing, the empty-section text is shown instead of the list.
     */
    private void showOpenView(LinearLayout haveDataLL, RecyclerView cvList, String filePath, TextView haveDataSelectAll, TextView noFile) {
        MyAdapter adapter = myAdapters.get(filePath);
        if (adapter != null) {
            haveDataLL.setVisibility(View.VISIBLE);
            noFile.setVisibility(View.GONE);
            if (isSelectAll) {
                haveDataSelectAll.setVisibility(View.VISIBLE);
            } else {
                haveDataSelectAll.setVisibility(View.GONE);
            }
            // Re-enabled on every opening, because loadDataAPI30 disables it for sections it found
            // empty.
            haveDataSelectAll.setEnabled(true);
            adapter.setSelectAllView(haveDataSelectAll);
            // Called on every opening, so the adapter gets the select-all view and the current
            // status field again.
            adapter.judgeData(status);
            adapter.setMusicLibrary(true);
            // Vertical scrolling is switched off so the outer scroll view scMusicLibrary does the
            // scrolling; a new layout manager is created for each opening.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            cvList.setLayoutManager(linearLayoutManager);
            cvList.setAdapter(adapter);
        } else {
            haveDataLL.setVisibility(View.GONE);
            noFile.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides both the list and the empty text, so a closed section shows only its title.
     */
    private void closeView(LinearLayout cvList, TextView noFile) {
        cvList.setVisibility(View.GONE);
        noFile.setVisibility(View.GONE);
    }

    /**
     * Runs judgeData with the given status on every adapter that exists and redraws it; null
     * entries for empty sections are skipped. The status field is left unchanged, so a section
     * opened later still runs judgeData with the field's value.
     */
    public void refreshClickData(int status) {
        for (String key : myAdapters.keySet()) {
            MyAdapter adapter = myAdapters.get(key);
            if (adapter != null) {
                adapter.judgeData(status);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adds only a foreground colour span, with no click handling. start is inclusive and end
     * exclusive; SPAN_EXCLUSIVE_INCLUSIVE also colours text inserted at the end edge.
     */
    private SpannableString getClickableSpan(String content, int color, int start, int end) {
        SpannableString mSpannableString = new SpannableString(content);
        mSpannableString.setSpan(
                new ForegroundColorSpan(color), start, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return mSpannableString;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The three collections are cleared and nulled. The worker tasks hold their own references
        // taken at start; loadData's callback returns early and loadDataAPI30's skips its section
        // loop once filePaths is null.
        if (hashMap != null) {
            hashMap.clear();
            hashMap = null;
        }
        if (myAdapters != null) {
            myAdapters.clear();
            myAdapters = null;
        }
        if (filePaths != null){
            filePaths.clear();
            filePaths = null;
        }
    }
}

/*
 * Browses folders from AppAudioPath.path with a breadcrumb bar (PathAdapter) above a vertical file
 * list (FileItemAdapter). Each move to a folder shows the progress group, runs
 * FileUtils.getFileList on a JobExecutor worker, then on the main thread hides the progress group,
 * toggles the non-root controls and redraws both lists from PathFileData, which this fragment
 * reads but never fills. Both adapters are created only when the first listing finishes, so before
 * that refreshClickData does nothing. The fragment registers itself with APPSelectData so
 * selection changes made elsewhere can trigger refreshClickData.
 */
package com.jx.jzmp3converter.currentfun;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jx.jzmp3converter.JobExecutor;
import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.databinding.FragmentSystemFileBinding;
import com.jx.jzmp3converter.utils.FileUtils;
import com.jx.jzmp3converter.utils.FolderFileFilter;
import com.jx.jzmp3converter.utils.audio.AppAudioPath;

public class SystemFileFragment extends Fragment {

    private static final String TAG = "SystemFileFragment";
    private Context context;
    private FragmentSystemFileBinding viewBinding;
    /**
     * Stays 0 when the fragment has no arguments; with arguments but no "status" key it becomes 3.
     */
    private int status = 0;
    private boolean isSelectAll;
    private final FolderFileFilter folderFileFilter = new FolderFileFilter();
    /**
     * Null until a folder is clicked in the list; it is never cleared, so later upward moves keep
     * using the most recent folder.
     */
    private String lastClickPath = null;//滚动到固定位置
    private PathAdapter pathAdapter;
    private FileItemAdapter fileItemAdapter;
    private TextView selectAudio;
    private TextView Next;
    private String lastDirectory;

    /**
     * Both are fixed by the constructor and only passed through to FileUtils.getFileList.
     */
    private boolean isGreater;
    private long fileSize;

    public SystemFileFragment(Context context){
        this.context = context;
        this.isGreater=true;
        this.fileSize=0;
    }

    /**
     * The system re-creates the fragment through this one (e.g. after a rotation); onAttach then
     * gives it its activity as the context.
     */
    public SystemFileFragment(){
        this(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context given to the constructor wins; the attached one is used only when none was
        // given.
        if (this.context == null) this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        viewBinding = FragmentSystemFileBinding.inflate(inflater, container, false);
        if (getArguments() != null) {
            status = getArguments().getInt("status", 3);
            isSelectAll = getArguments().getBoolean("is_select_all");
        }

        if (getActivity() != null) {
            // These views belong to the activity's layout, not this fragment's, and stay null if
            // there is no activity.
            selectAudio = getActivity().findViewById(R.id.hint_select_count_right);
            Next=getActivity().findViewById(R.id.next);
        }

        APPSelectData.getInstance().setFg_system(this);

        viewBinding.backRootFileBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fling in progress is stopped and the adapter's list emptied before the reload
                // starts.
                if (viewBinding.rvFileShow.getScrollState() != RecyclerView.SCROLL_STATE_IDLE){
                    viewBinding.rvFileShow.stopScroll();
                    fileItemAdapter.clearList();
                }
                updateUIData(AppAudioPath.path, true);
            }
        });
        viewBinding.backParentFileBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewBinding.rvFileShow.getScrollState() != RecyclerView.SCROLL_STATE_IDLE){
                    viewBinding.rvFileShow.stopScroll();
                    fileItemAdapter.clearList();
                }
                // Joins the path up to the entry before the last crumb; with three crumbs that is
                // index 1.
                updateUIData(FileUtils.joinPath(PathFileData.getInstance().showPath, PathFileData.getInstance().showPath.size() - 2), true);
            }
        });
        initData();
        return viewBinding.getRoot();
    }

    /**
     * Reapplies the select-all flag from the arguments and then redraws every row.
     */
    public void refreshClickData() {
        if (fileItemAdapter != null) {
            fileItemAdapter.judgeData(isSelectAll);
            fileItemAdapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        viewBinding.groupFgFilePb.getRoot().setVisibility(View.VISIBLE);
        JobExecutor.getInstance().execute(new JobExecutor.Task<Void>() {
            @Override
            public Void run() {
                FileUtils.getFileList(AppAudioPath.path, folderFileFilter, isGreater, fileSize);
                return super.run();
            }

            @Override
            public void onMainThread(Void result) {
                viewBinding.groupFgFilePb.getRoot().setVisibility(View.GONE);
                // Crumb clicks reload the chosen folder with scrolling, so the list returns near
                // the folder last opened.
                pathAdapter = new PathAdapter(context, s -> {
                    if (s != null) {
                        updateUIData(s, true);
                    }
                });
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                viewBinding.rvPathShow.setLayoutManager(layoutManager);
                viewBinding.rvPathShow.setAdapter(pathAdapter);

                // A folder click descends without scrolling and remembers the path; a file click
                // only asks APPSelectData to refresh selections for this status.
                fileItemAdapter = new FileItemAdapter(context, status,Next, selectAudio, (position, path, isDir) -> {
                    //点击事件的回调接口
                    if (isDir) {
                        // Keeps the text after the last slash, so "/a/b/Music" gives "Music".
                        lastDirectory=path.substring(path.lastIndexOf("/") + 1);
                        lastClickPath = path;
                        updateUIData(path, false);
                    }else{
                        APPSelectData.getInstance().refreshData(status);
                    }
                });

                fileItemAdapter.setTvSelectAll(viewBinding.backParentLine);
                fileItemAdapter.judgeData(isSelectAll);
                LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
                layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                viewBinding.rvFileShow.setLayoutManager(layoutManager2);
                viewBinding.rvFileShow.setAdapter(fileItemAdapter);
            }
        });
    }

    private void updateUIData(String targetPath, boolean isNeedToScroll) {
        //刷新
        viewBinding.groupFgFilePb.getRoot().setVisibility(View.VISIBLE);
        JobExecutor.getInstance().execute(new JobExecutor.Task<Void>() {
            @Override
            public Void run() {
                FileUtils.getFileList(targetPath, folderFileFilter, isGreater, fileSize);
                return super.run();
            }

            @Override
            public void onMainThread(Void result) {
                viewBinding.groupFgFilePb.getRoot().setVisibility(View.GONE);
                // Non-root controls are hidden only when the target string equals
                // AppAudioPath.path exactly.
                updateUI(targetPath.equals(AppAudioPath.path));
                pathAdapter.notifyDataSetChanged();
                refreshClickData();
                // Scrolling happens only on crumb, root or parent moves, and only once some folder
                // has been opened.
                if (isNeedToScroll && lastClickPath != null) {
                    //可以滚动到固定位置
                    String lastClickDirectory;
                    // At the root, the folder name to look for comes from getFirstClickDirectory;
                    // anywhere else it comes from getLastClickDirectory.
                    if (targetPath.equals(AppAudioPath.path)) {
                        lastClickDirectory = FileUtils.getFirstClickDirectory(lastClickPath);
                    } else {
                        lastClickDirectory = FileUtils.getLastClickDirectory(lastClickPath);
                    }
                    // Scrolls to the first folder entry whose name matches; with no match the list
                    // stays at its current position.
                    for (int i = 0; i < PathFileData.getInstance().currentFileList.size(); i++) {
                        if (PathFileData.getInstance().currentFileList.get(i).getKey() && PathFileData.getInstance().currentFileList.get(i).getValue()[0].equals(lastClickDirectory)) {
                            viewBinding.rvFileShow.scrollToPosition(i);
                            break;
                        }
                    }
                }
            }
        });
    }

    private void updateUI(boolean isRoot) {
        viewBinding.groupNotRootPath.setVisibility(isRoot ? View.GONE : View.VISIBLE);
    }
}

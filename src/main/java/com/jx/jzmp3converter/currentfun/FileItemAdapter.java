/*
 * Shows one folder's entries in a RecyclerView and toggles song selection into a shared selection
 * list, with limits that depend on the app mode. Rows come from the PathFileData singleton:
 * currentFileList holds folder and song entries in order, and currentFileSongs holds the songs
 * keyed by path. Each toggle changes the SongBean's selected flag and the APPSelectData list
 * together, then calls refreshData(status). A row click first updates selection for songs and then
 * always forwards to FileItemCallback. setTvSelectAll must run before judgeData, which uses
 * tvSelectAll without a null check.
 */
package com.jx.jzmp3converter.currentfun;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.database.bean.SongBean;
import com.jx.jzmp3converter.utils.UtilsToast;
import com.jx.jzmp3converter.utils.audio.TimeUtil;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;

public class FileItemAdapter extends RecyclerView.Adapter<FileItemAdapter.FileItemViewHolder> {

    private Context viewContext;// 上下文
    private FileItemCallback fileItemCallback;
    private TextView tvSelectAll;
    /**
     * Key true marks a folder. value[0] is the displayed name. value[1] is passed to the callback,
     * and for songs it is also the key into currentFileSongs.
     */
    private List<AbstractMap.SimpleEntry<Boolean, String[]>> currentFileList = PathFileData.getInstance().currentFileList;// 数据
    private HashMap<String, SongBean> currentFileSongs = PathFileData.getInstance().currentFileSongs;// 歌曲数据
    /**
     * Selection edits go to the list returned by getSelectSongs when the adapter is built, so
     * other screens reading APPSelectData see them.
     */
    private List<SongBean> selectData = APPSelectData.getInstance().getSelectSongs();//  已选集合

    /**
     * Chooses the rule in checkSongClickEvent. Mode 1 caps at 20 songs and mode 2 caps at 3, and
     * both enable next from 2 songs. Mode 3 has no cap, needs 1 song, and is the only mode where
     * select-all acts.
     */
    private int status; // app 状态
    private TextView btn_next;
    private TextView selectAudio;
    /**
     * Mirrors the label state of tvSelectAll and changes only in selectAllUI and unselectAllUI.
     */
    private boolean isSelectAll = false;


    public FileItemAdapter(Context viewContext, int status, TextView btn_next, TextView
            selectAudio, FileItemCallback fileItemCallback) {
        this.viewContext = viewContext;
        this.fileItemCallback = fileItemCallback;
        this.status = status;
        this.btn_next = btn_next;
        this.selectAudio = selectAudio;
    }

    @NonNull
    @Override
    public FileItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(viewContext).inflate(R.layout.item_file_view, parent,
                false);
        return new FileItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FileItemViewHolder holder, int position) {
        //判断是否是文件夹
        boolean isFolder = currentFileList.get(position).getKey();
        String[] holderArray = currentFileList.get(position).getValue();
        if (isFolder) {
            holder.groupFolder.setVisibility(View.VISIBLE);
            holder.groupMusic.setVisibility(View.GONE);
            holder.tvFolderName.setText(holderArray[0]);
        } else {
            holder.groupFolder.setVisibility(View.GONE);
            holder.groupMusic.setVisibility(View.VISIBLE);
            holder.tvMusicName.setText(holderArray[0]);
            // A song row needs a non-null entry in currentFileSongs for holderArray[1], or these
            // lookups throw.
            holder.music_file_item_date.setText(currentFileSongs.get(holderArray[1]).getCreateTime());
            holder.music_file_item_time.setText(TimeUtil.getTimeParse(currentFileSongs.get(holderArray[1]).getDuration(), true));
            holder.music_file_item_size.setText(currentFileSongs.get(holderArray[1]).getFileSize());
        }

        // 选中图标
        if (!isFolder) {
            if (currentFileSongs.get(holderArray[1]).isSelected()) {
                holder.ivMusicSelect.setImageResource(R.drawable.select);
            } else {
                holder.ivMusicSelect.setImageResource(R.drawable.unselect);
            }
        }
        // A new listener is set on every bind, capturing this row's isFolder and holderArray.
        // getAdapterPosition gives the row's position at click time rather than at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFolder) {
                    // Selection changes before the callback runs, so the callback already sees the
                    // new state.
                    checkSongClickEvent(holder.getAdapterPosition(),
                            currentFileSongs.get(holderArray[1]));
                }
                fileItemCallback.fileItemClick(holder.getAdapterPosition(), holderArray[1],
                        isFolder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return currentFileList.size();
    }

    // 点击事件监听
    public interface FileItemCallback {
        void fileItemClick(int position, String currentFileName, boolean isFolder);
    }

    /**
     * Empties the singleton's own map and list, so every holder of those references sees an empty
     * folder.
     */
    public void clearList() {
        currentFileSongs.clear();
        currentFileList.clear();
        notifyDataSetChanged();
    }

    /**
     * At the cap, a selected song can still be unselected, while an unselected one only gets a
     * toast. For example, in mode 2 with 3 songs selected, tapping a fourth song changes nothing.
     * Below the cap the song is toggled: in mode 2 with 1 selected, tapping another gives 2 and
     * enables next.
     */
    private void checkSongClickEvent(int position, SongBean clickSong) {
        if (clickSong != null) {
            switch (status) {
                case 1:
                    if (selectData.size() == 20) {
                        if (clickSong.isSelected()) {
                            clickSong.setSelected(false);
                            removeData(clickSong);
                            selectAudio.setText(selectData.size() + "个");
                        } else {
                            new UtilsToast(viewContext, "最多添加20个音频文件").show(Toast.LENGTH_SHORT, Gravity.CENTER);
                        }
                        return;
                    }
                    updateSelectData(clickSong);
                    selectAudio.setText(selectData.size() + "个");
                    btn_next.setEnabled(selectData.size() >= 2);
                    break;
                case 2:
                    if (selectData.size() == 3) {
                        if (clickSong.isSelected()) {
                            clickSong.setSelected(false);
                            removeData(clickSong);
                            selectAudio.setText(selectData.size() + "个");
                        } else {
                            new UtilsToast(viewContext, "最多添加3个音频文件").show(Toast.LENGTH_SHORT, Gravity.CENTER);
                        }
                        return;
                    }
                    updateSelectData(clickSong);
                    selectAudio.setText(selectData.size() + "个");
                    btn_next.setEnabled(selectData.size() >= 2);
                    break;
                case 3:
                    updateSelectData(clickSong); // 更新集合数据
                    btn_next.setEnabled(selectData.size() > 0);
                    selectAudio.setText(selectData.size() + "个");
                    break;
            }

        }
    }

    /**
     * Flips the flag and list membership together, then calls refreshData once for the change.
     */
    private void updateSelectData(SongBean songBean) {
        if (songBean.isSelected()) {
            songBean.setSelected(false);
            removeData(songBean);
        } else {
            songBean.setSelected(true);
            selectData.add(songBean);
        }
        APPSelectData.getInstance().refreshData(status);
    }

    /**
     * Removes by list equality first. If the object is not in the list, such as a different
     * SongBean for the same file, it falls back to the first entry with the same path. Only one
     * entry is removed either way.
     */
    private void removeData(SongBean songBean) {
        if (!selectData.contains(songBean)) {
            for (int i = 0; i < selectData.size(); i++) {
                if (songBean.getPath().equals(selectData.get(i).getPath())) {
                    selectData.remove(i);
                    break;
                }
            }
        } else {
            selectData.remove(songBean);
        }
    }

    public static class FileItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvFolderName;// 文件夹名
        Group groupFolder;// 文件夹控件组
        TextView tvMusicName;// 音频文件名
        ImageView ivMusicType;// 音频类型
        ImageView ivMusicSelect;// 音频文件选择图标
        Group groupMusic;// 音频文件控件组
        TextView music_file_item_date;//时间
        TextView music_file_item_time;//持续时长
        TextView music_file_item_size;//大小

        public FileItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFolderName = itemView.findViewById(R.id.children_file_btn);
            groupFolder = itemView.findViewById(R.id.group_folder);
            tvMusicName = itemView.findViewById(R.id.music_file);
            ivMusicType = itemView.findViewById(R.id.iv_music_type);
            ivMusicSelect = itemView.findViewById(R.id.iv_file_select);
            groupMusic = itemView.findViewById(R.id.group_music);
            music_file_item_date = itemView.findViewById(R.id.music_file_item_date);
            music_file_item_time = itemView.findViewById(R.id.music_file_item_time);
            music_file_item_size = itemView.findViewById(R.id.music_file_item_size);
        }
    }

    /**
     * Shows tvSelectAll only when the argument is true and the folder has songs. It clears every
     * song's flag, then re-marks the songs whose path is in selectData and counts the matches. If
     * the count equals the folder size, the label switches to select-all. For example, 3 songs
     * with 2 selected gives unselectAllUI. An empty folder gives 0 == 0 and selectAllUI.
     */
    public void judgeData(Boolean isSelectAll) {
        if (isSelectAll && currentFileSongs.size() > 0) {
            tvSelectAll.setVisibility(View.VISIBLE);
        } else {
            tvSelectAll.setVisibility(View.GONE);
        }
        int matchNum = 0;
        for (SongBean value : currentFileSongs.values()) {
            value.setSelected(false);
        }
        for (int i = 0; i < selectData.size(); i++) {
            if (currentFileSongs.containsKey(selectData.get(i).getPath())) {
                matchNum += 1;
                SongBean songBean = currentFileSongs.get(selectData.get(i).getPath());
                if (songBean != null) {
                    songBean.setSelected(true);
                }
            }
        }
        if (currentFileSongs.size() == matchNum) {
            selectAllUI();
        } else {
            unselectAllUI();
        }
    }

    public void setTvSelectAll(TextView tvSelectAll) {
        this.tvSelectAll = tvSelectAll;

        // The handler acts on isSelectAll but changes neither the label nor the flag itself. Those
        // change only when judgeData runs.
        this.tvSelectAll.setOnClickListener(v -> {
            if (isSelectAll) {
                unselectAllData();
            } else {
                selectAllData();
            }
            // Enables next for any non-empty selection, which matches the mode 3 rule that
            // select-all works under.
            btn_next.setEnabled(selectData.size() > 0);
            selectAudio.setText(selectData.size() + "个");
        });
    }

    // 切换为未全选状态
    void unselectAllUI() {
        if (isSelectAll) {
            tvSelectAll.setText("全选");
            tvSelectAll.setSelected(false);
            isSelectAll = false;
        }
    }

    // 切换为全选状态
    void selectAllUI() {
        if (!isSelectAll) {
            tvSelectAll.setSelected(true);
            tvSelectAll.setText("取消全选");
            isSelectAll = true;
        }
    }

    // 取消全选 ===> 清空当前文件夹下选中的文件
    void unselectAllData() {
        // Acts only in mode 3. It clears the flag of every song in this folder and removes it from
        // the selection, then calls refreshData once after the loop.
        if (status == 3) {
            // 遍历currentFileSongs  与已选集合匹配  有相同的则移除
            for (SongBean songBean : currentFileSongs.values()) {
                songBean.setSelected(false);
                removeData(songBean);
            }
            APPSelectData.getInstance().refreshData(status);
        }
    }

    /**
     * Acts only in mode 3. It marks every song in the folder and adds only those whose path is not
     * already selected, so the list gains no duplicate paths. No cap applies here.
     */
    void selectAllData() {
        if (status == 3) {
            for (SongBean songBean : currentFileSongs.values()) {
                songBean.setSelected(true);
                boolean isExist = false;
                for (SongBean songBean1 : selectData) {
                    if (songBean1.getPath().equals(songBean.getPath())){
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    selectData.add(songBean);
                }
            }
            APPSelectData.getInstance().refreshData(status);
        }
    }
}

/*
 * Lists music packages, each row showing the package name, an icon decoded from stored bytes and a
 * song count. Each package is paired by id with its song list in hashMap and with a MyAdapter in
 * myAdapters, and both maps come from the caller. On bind, the package's MyAdapter gets this row's
 * select-all view and re-syncs with judgeData(status). Row taps go to the listener given to
 * setMusicLibraryItemClick, which must be set before any tap.
 */
package com.jx.jzmp3converter.currentfun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.database.bean.MusicInfoBean;
import com.jx.jzmp3converter.database.bean.SongBean;
import com.jx.jzmp3converter.database.dao.AudioDao;
import com.jx.jzmp3converter.utils.BitmapUtil;

import java.util.HashMap;
import java.util.List;

public class MusicLibraryItemAdapter extends RecyclerView.Adapter<MusicLibraryItemAdapter.FileItemViewHolder> {

    private Context viewContext;// 上下文
    private List<MusicInfoBean> musicInfoList;//音乐包集合
    /**
     * Keyed by the package id from MusicInfoBean, the same key used for myAdapters.
     */
    private HashMap<Integer, List<SongBean>> hashMap;// 歌曲数据
    private AudioDao audioDao; // 查询音频数据库
    private HashMap<Integer, MyAdapter> myAdapters;
    MusicLibraryItemClickListener musicLibraryItemClickListener;

    private int status; // app 状态
    private TextView selectAudio;
    private TextView Next;


    public MusicLibraryItemAdapter(Context viewContext,
                                   List<MusicInfoBean> musicInfoList,
                                   HashMap<Integer, List<SongBean>> hashMap,
                                   AudioDao audioDao,
                                   HashMap<Integer, MyAdapter> myAdapters,
                                   int status,
                                   TextView selectAudio,
                                   TextView Next) {
        this.viewContext = viewContext;
        this.musicInfoList = musicInfoList;
        this.hashMap = hashMap;
        this.audioDao = audioDao;
        this.myAdapters = myAdapters;
        this.status = status;
        this.selectAudio = selectAudio;
        this.Next = Next;
    }

    @NonNull
    @Override
    public FileItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(viewContext).inflate(R.layout.music_library_item, parent,
                false);
        return new FileItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FileItemViewHolder holder, int position) {
        holder.tv_title.setText(musicInfoList.get(position).getMusicName());

        holder.rc_music_icon.setImageBitmap(BitmapUtil.getBitmapFromByte(musicInfoList.get(position).getMusicImg()));

        List<SongBean> songs = hashMap.get(musicInfoList.get(position).getId());

        MyAdapter myAdapter = myAdapters.get(musicInfoList.get(position).getId());
        if (myAdapter != null) {
            // The select-all view is handed over again on every bind, so the package's adapter
            // always drives the view of the row that now shows it.
            myAdapter.setSelectAllView(holder.tv_music_library_select_all);
            // When a package has an adapter, its song list in hashMap must be non-null, or size()
            // throws.
            holder.tv_file_num.setText("（" + songs.size() + "）");
            myAdapter.judgeData(status);
        }
        // The lambda passes the bind-time position rather than getAdapterPosition, so it assumes
        // rows are not moved without a rebind.
        holder.music_library_item.setOnClickListener(v -> {
            musicLibraryItemClickListener.itemCallback(holder, position);
        });
    }

    @Override
    public int getItemCount() {
        return musicInfoList.size();
    }


    public interface MusicLibraryItemClickListener {
        void itemCallback(FileItemViewHolder holder, int position);
    }

    public void setMusicLibraryItemClick(MusicLibraryItemClickListener musicLibraryItemClickListener) {
        this.musicLibraryItemClickListener = musicLibraryItemClickListener;

    }

    public static class FileItemViewHolder extends RecyclerView.ViewHolder {
        View music_library_item;
        ImageView rc_music_icon;//图标
        TextView tv_title;//音乐包名字
        TextView tv_file_num;//音乐包中文件数
        TextView tv_no_file;
        LinearLayout ll_have_file;
        TextView tv_music_library_select_all;//全选
        RecyclerView rv_files_list;//具体音乐文件集合


        public FileItemViewHolder(@NonNull View itemView) {
            super(itemView);
            music_library_item = itemView.findViewById(R.id.music_library_item);
            rc_music_icon = itemView.findViewById(R.id.rc_music_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_file_num = itemView.findViewById(R.id.tv_file_num);
            tv_no_file = itemView.findViewById(R.id.tv_no_file);
            ll_have_file = itemView.findViewById(R.id.ll_have_file);
            tv_music_library_select_all = itemView.findViewById(R.id.tv_music_library_select_all);
            rv_files_list = itemView.findViewById(R.id.rv_files_list);
        }
    }

    /**
     * Returning the position as the view type gives each row its own type. A holder, along with
     * its nested files list, is then only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}

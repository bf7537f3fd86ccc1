/*
 * Shows media files (Voice items) with a thumbnail, name, date, duration and size, and lets the
 * user toggle each one into the list returned by APPSelectData.getSelectVideos(). Tapping a row
 * flips its selected flag, adds it to or removes it from that list, refreshes through
 * notifyAllData(), then updates the host's controls. In select state, judgeData() recomputes every
 * row's flag by matching paths and drives the select-all label. setSearchView() or
 * setSelectAllView() must be called before that label can change.
 */
package com.jx.jzmp3converter.function.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.currentfun.APPSelectData;
import com.jx.jzmp3converter.function.IAcCallEvent;
import com.jx.jzmp3converter.function.bean.Voice;
import com.jx.jzmp3converter.utils.audio.TimeUtil;

import java.util.List;

public class VoiceAdapter extends RecyclerView.Adapter<VoiceAdapter.MyViewHolder> {

    private List<Voice> data;
    /**
     * Taken once from APPSelectData at construction; this adapter adds to and removes from this
     * list object directly, and its size drives the count label and next button.
     */
    private List<Voice> selectVideos;
    private final LayoutInflater mInflater;
    private Context context;
    private TextView btn_next, selectAudio;
    public VoiceListener listener;

    private boolean isMusicLibrary = false;
    /**
     * Picks the mode: true reports changes through videoSearchCall and rebuilds flags with
     * judgeData(); false writes the count into selectAudio and toggles btn_next instead.
     */
    private boolean isSelectState = false;
    private MyViewHolder lastholder = null;
    private TextView tvSelectAll;
    private boolean isSelectAll = false;
    private IAcCallEvent videoSearchCall;
    private TextView tvEasySearchFinish;

    /**
     * Sets btn_next and selectAudio, which the click handlers update whenever isSelectState is
     * false; videoSearchCall stays unset here.
     */
    public VoiceAdapter(List<Voice> data, Context context, TextView btn_next, TextView selectAudio,boolean isSelectState) {
        this.data = data;
        this.selectVideos = APPSelectData.getInstance().getSelectVideos();
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.btn_next = btn_next;
        this.selectAudio = selectAudio;
        this.isSelectState = isSelectState;

    }

    public VoiceAdapter(List<Voice> data, Context context, boolean isSelect,IAcCallEvent videoSearchCall) {
        this.data = data;
        this.selectVideos = APPSelectData.getInstance().getSelectVideos();
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.videoSearchCall = videoSearchCall;
        this.isSelectState = isSelect;
    }

    public void setVoiceListener(VoiceListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView;
        convertView = mInflater.inflate(R.layout.voice_item_new, parent, false);
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull VoiceAdapter.MyViewHolder holder, int position) {
        if (position >= 0 && position < data.size()) {
            Voice voice = data.get(position);

            holder.SongNameView.setText(voice.getName());
            holder.itemView.setTag(position);
            // Decodes the frame at 1,000,000 microseconds (one second into the file) as a bitmap
            // thumbnail, falling back to ic_video if loading fails.
            Glide.with(context)
                    .asBitmap()
                    .load(voice.getPath())
                    .frame(1000000L)
                    .error(R.drawable.ic_video)
                    .into(holder.layout);
            holder.tv_audio_day.setText(voice.getCreateTime());
            holder.tv_audio_time.setText(TimeUtil.getTimeParse(voice.getDuration(),false));
            holder.audio_item_size.setText(voice.getFileSize());
            // The icon reflects only the Voice's own flag; judgeData() is what keeps that flag in
            // line with the path-matched selection list.
            if (voice.isSelected()) {
                holder.audio_select.setImageResource(R.drawable.select);
            } else {
                holder.audio_select.setImageResource(R.drawable.unselect);
            }
        }
        holder.itemView.setOnClickListener(view -> {
            Voice selectSong = data.get((int) view.getTag());
            setMultiple(selectSong);
            if (isSelectState) {
                videoSearchCall.updateBtnState();
            } else {
                selectAudio.setText(selectVideos.size() + "个");
                btn_next.setEnabled(selectVideos.size() > 0);
            }
        });
    }

    /**
     * Rebuilds every item's flag by path: an item is marked if any selectVideos entry has an equal
     * path. For example, 5 items with 3 matching paths give checkCount 3, so the label returns to
     * its unselected state; only all 5 matching switches it to cancel mode.
     */
    public void judgeData() {
        int checkCount = 0;
        for (int i = 0; i < data.size(); i++) {
            boolean isSelect = false;
            for (int j = 0; j < selectVideos.size(); j++) {
                if (selectVideos.get(j).getPath().equals(data.get(i).getPath())) {
                    isSelect = true;
                    checkCount++;
                    break;
                }
            }
            data.get(i).setSelected(isSelect);
        }
        if (isSelectState) {
            tvEasySearchFinish.setEnabled(checkCount > 0);
        }
        // An empty data list gives 0 == 0, so it counts as all selected.
        if (checkCount == data.size()) {
            selectAllUI();
        } else {
            unselectAllUI();
        }
    }

    /**
     * Toggles one item. Selecting appends it without a path check, while deselecting goes through
     * removeData() so an entry for the same path is also found.
     */
    private void setMultiple(Voice songBean) {
        if (songBean.isSelected()) {
            songBean.setSelected(false);
            removeData(songBean);
        } else {
            songBean.setSelected(true);
            selectVideos.add(songBean);
        }
        notifyAllData();
    }

    /**
     * Removes by equals() when the list contains the object; otherwise removes only the first
     * entry whose path matches, and does nothing if no path matches.
     */
    private void removeData(Voice songBean) {
        if (!selectVideos.contains(songBean)) {
            for (int i = 0; i < selectVideos.size(); i++) {
                if (songBean.getPath().equals(selectVideos.get(i).getPath())) {
                    selectVideos.remove(i);
                    return;
                }
            }
            return;
        }
        selectVideos.remove(songBean);
    }

    /**
     * Only in select state are the flags recomputed and all rows re-bound; in either mode
     * APPSelectData.refreshData() is called afterwards.
     */
    private void notifyAllData() {
        if (isSelectState) {
            judgeData();
            notifyDataSetChanged();
        }
        APPSelectData.getInstance().refreshData();
    }

    /**
     * Guarded by isSelectAll so the label and its selected state change only on a real transition;
     * tvSelectAll is dereferenced then, so it must have been set.
     */
    void unselectAllUI() {
        if (isSelectAll) {
            tvSelectAll.setText("全选");
            tvSelectAll.setSelected(false);
            isSelectAll = false;
        }
    }

    void selectAllUI() {
        if (!isSelectAll) {
            tvSelectAll.setText("取消全选");
            tvSelectAll.setSelected(true);
            isSelectAll = true;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void updateData(List<Voice> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public interface VoiceListener {
        void ClickItem(Voice voice);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView layout;
        private final TextView SongNameView;
        private final ImageView audio_select;
        TextView tv_audio_day;
        TextView tv_audio_time;
        TextView audio_item_size;

        public MyViewHolder(View convertView) {
            super(convertView);
            SongNameView = convertView.findViewById(R.id.audio_name);
            layout = convertView.findViewById(R.id.MusicPicture);
            audio_select = convertView.findViewById(R.id.audio_select);
            tv_audio_day = convertView.findViewById(R.id.audio_item_date);
            tv_audio_time = convertView.findViewById(R.id.audio_item_time);
            audio_item_size = convertView.findViewById(R.id.audio_item_size);
        }
    }

    /**
     * Stores both search-screen views and installs the select-all click handler; this or
     * setSelectAllView() must run before judgeData() touches tvSelectAll.
     */
    public void setSearchView(TextView tvSelectAll, TextView tvEasySearchFinish) {
        this.tvSelectAll = tvSelectAll;
        this.tvEasySearchFinish = tvEasySearchFinish;
        addSelectAllEvent();
    }

    public void setSelectAllView(TextView tvSelectAll) {
        this.tvSelectAll = tvSelectAll;
        addSelectAllEvent();
    }

    /**
     * When all are selected, clears each shown item through removeData(); otherwise marks each one
     * and appends only paths not yet in selectVideos, so repeated taps add no duplicates.
     */
    public void addSelectAllEvent() {
        tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSelectAll) {
                    for (Voice videoFile : data) {
                        videoFile.setSelected(false);
                        removeData(videoFile);
                    }
                } else {
                    for (Voice videoFile : data) {
                        videoFile.setSelected(true);
                        boolean isAdd = true;
                        for (Voice selectFile : selectVideos) {
                            if (selectFile.getPath().equals(videoFile.getPath())) {
                                isAdd = false;
                                break;
                            }
                        }
                        if (isAdd) {
                            selectVideos.add(videoFile);
                        }
                    }
                }
                notifyAllData();
                if (isSelectState) {
                    videoSearchCall.updateBtnState();
                } else {
                    btn_next.setEnabled(selectVideos.size() > 0);
                    selectAudio.setText(selectVideos.size() + "个");
                }
            }
        });
    }


}

/*
 * Drives a RecyclerView list of songs in which the user ticks entries, keeping each SongBean's
 * selected flag in step with the selection list obtained from APPSelectData. A row tap goes to
 * Click, which applies a per-status limit (20 for status 1, 3 for status 2, none for status 3). It
 * then toggles the song and updates either the host through IAcCallEvent or the count label and
 * next button. judgeData re-derives every row's flag from that selection, or from a single song
 * for other statuses, and switches the select-all control, whose listener is attached by
 * setSearchView or setSelectAllView.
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
import androidx.recyclerview.widget.RecyclerView;

import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.database.bean.SongBean;
import com.jx.jzmp3converter.function.IAcCallEvent;
import com.jx.jzmp3converter.utils.UtilsToast;
import com.jx.jzmp3converter.utils.audio.TimeUtil;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

    private List<SongBean> data;
    /**
     * Selection list obtained from APPSelectData; each change here is followed by
     * refreshData(status) so APPSelectData can react for this status.
     */
    private List<SongBean> selectData;
    private LayoutInflater mInflater;
    private ImageView ivSelectAll;
    private TextView tvSelectAll;
    private TextView tvEasySearchFinish;
    /**
     * Chooses the selection rule: 1 and 2 are capped multi-select needing two songs, 3 is uncapped
     * needing one, and any other value means judgeData marks only APPSelectData's single song.
     */
    private int status;
    private Context context;
    /**
     * When true, button state is delegated to iAcCallEvent.updateBtnState(); otherwise btn_next
     * and selectAudio are updated directly.
     */
    private boolean isSelectState = false;
    private TextView btn_next;
    private TextView selectAudio;
    private TextView btn_selectAll;

    /**
     * Flipped only by selectAllUI and unselectAllUI in this class, and read by the select-all
     * listener to decide which way to toggle.
     */
    private boolean isSelectAll = false;

    public MyAdapter(List<SongBean> data, Context context, int status, TextView btn_next, TextView selectAudio, boolean isSelectState) {
        this.data = data;
        mInflater = LayoutInflater.from(context);
        this.status = status;
        selectData = APPSelectData.getInstance().getSelectSongs();
        this.context=context;
        this.btn_next = btn_next;
        this.selectAudio = selectAudio;
        this.isSelectState = isSelectState;
    }
    public MyAdapter(List<SongBean> data, Context context, int status, IAcCallEvent iAcCallEvent, boolean isSelectState) {
        this.data = data;
        mInflater = LayoutInflater.from(context);
        this.status = status;
        selectData = APPSelectData.getInstance().getSelectSongs();
        this.context=context;
        this.iAcCallEvent = iAcCallEvent;
        this.isSelectState = isSelectState;
    }
    private IAcCallEvent iAcCallEvent;

    public List<SongBean> getSelectData() {
        return selectData;
    }


    public List<SongBean> getData() {
        return data;
    }

    private boolean isMusicLibrary = false;
    public boolean isMusicLibrary() {
        return isMusicLibrary;
    }

    public void setMusicLibrary(boolean musicLibrary) {
        isMusicLibrary = musicLibrary;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(
                R.layout.audio_list_item, viewGroup, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    /**
     * Toggles one song and keeps selectData in step: deselecting removes it via removeData,
     * selecting appends it. Callers must check any limit first, since nothing here does.
     */
    private void setMultiple(SongBean songBean) {
        if (songBean.isSelected()) {
            songBean.setSelected(false);
            //取消选中的数据
            removeData(songBean);
        } else {
            songBean.setSelected(true);
            //添加成选择后的数据
            selectData.add(songBean);
        }
        notifyAllData();
    }


    private CallHintDialog callHintDialog;

    public void setCallHintDialog(CallHintDialog callHintDialog) {
        this.callHintDialog = callHintDialog;
    }

    /**
     * For status 2, with three songs already chosen, tapping an unselected song only shows the
     * toast, while tapping a chosen one removes it and leaves two. Below the cap, the tap goes
     * through setMultiple. Other status values fall through the switch and do nothing.
     */
    private void Click(SongBean songBean) {
        switch (status) {
            case 1:
                if (selectData.size() == 20) {
                    if (songBean.isSelected()) {
                        songBean.setSelected(false);
                        //取消选中的数据
                        removeData(songBean);
                        if (isSelectState)
                            iAcCallEvent.updateBtnState();
                        else
                            selectAudio.setText(selectData.size() + "个");
                        // This branch bypasses setMultiple, so the refresh is issued here
                        // explicitly.
                        notifyAllData();
                    } else {
                        //toast提示选择个数
                        UtilsToast util = new UtilsToast(context, "最多添加20个音频文件");
                        util.show(Toast.LENGTH_SHORT, Gravity.CENTER);

                    }
                } else
                    {
                    setMultiple(songBean);
                    //控制多选键 和底部显示的文件个数
                    if (isSelectState)
                        iAcCallEvent.updateBtnState();
                    else {
                        selectAudio.setText(selectData.size() + "个");
                        // Merging needs at least two songs, so with one selected the button stays
                        // disabled.
                        btn_next.setEnabled(selectData.size()<2?false:true);
                    }

                }
                break;
            case 2:
                if (selectData.size() == 3) {
                    if (songBean.isSelected()) {
                        songBean.setSelected(false);
                        //取消选中的数据
                        removeData(songBean);
                        if (isSelectState)
                            iAcCallEvent.updateBtnState();
                        else
                            selectAudio.setText(selectData.size() + "个");
                        notifyAllData();

                    } else {
                        //toast提示选择个数
                        UtilsToast util = new UtilsToast(context, "最多添加3个音频文件");
                        util.show(Toast.LENGTH_SHORT, Gravity.CENTER);

                    }
                } else
                    {
                    setMultiple(songBean);
                    if (isSelectState)
                        iAcCallEvent.updateBtnState();
                    else {
                        //控制多选键 和底部显示的文件个数
                        selectAudio.setText(selectData.size() + "个");
                        btn_next.setEnabled(selectData.size()<2?false:true);
                    }

                }
                break;
            case 3:
                //改变键是否可以点击
                setMultiple(songBean);
                if (isSelectState)
                    iAcCallEvent.updateBtnState();
                else {
                    // Status 3 accepts a single song, so any non-empty selection enables the
                    // button.
                    btn_next.setEnabled(selectData.size()<=0?false:true);

                    selectAudio.setText(selectData.size() + "个");
                }
                break;
        }
    }

    private void notifyAllData() {
        APPSelectData.getInstance().refreshData(status);
    }

    /**
     * Tries equals-based removal first and falls back to matching by path, removing only the first
     * entry with the same path. This lets a distinct SongBean instance for the same file still be
     * deselected.
     */
    private void removeData(SongBean songBean) {
        if (selectData.contains(songBean))
            selectData.remove(songBean);
        else {
            for (int i = 0; i < selectData.size(); i++) {
                if (songBean.getPath().equals(selectData.get(i).getPath())) {
                    selectData.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds every row's selected flag without notifying the RecyclerView, so callers must
     * refresh it afterwards. For statuses 1–3, a song counts as selected when its path appears in
     * selectData: with 5 rows and 3 matches, count is 3 and the select-all control shows
     * unselected. With 5 of 5 it switches to "取消全选". An empty list gives 0 == 0 and so also
     * reaches selectAllUI.
     */
    public void judgeData(int status) {
        if (status != 2 && status != 3
                && status != 1) {
            SongBean songBean = APPSelectData.getInstance().getSong();
            if (songBean != null) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getPath().equals(songBean.getPath()))
                        data.get(i).setSelected(true);
                    else
                        data.get(i).setSelected(false);

                }
            }
            else {
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setSelected(false);
                }
            }
        } else {
            int count = 0;
            for (int i = 0; i < data.size(); i++) {
                boolean hasFind = false;
                for (int j = 0; j < selectData.size(); j++) {
                    if (selectData.get(j).getPath().equals(data.get(i).getPath())) {
                        count++;
                        hasFind = true;
                        break;
                    }
                }
                data.get(i).setSelected(hasFind);
            }
            // tvEasySearchFinish is assigned only through setSearchView, which must have run
            // before this in select state.
            if (isSelectState)
                tvEasySearchFinish.setEnabled(count > 0);
            if (count == data.size()) {
                selectAllUI();
            } else unselectAllUI();
        }

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        // Guards against positions outside data, so a stale bind leaves the row unchanged.
        if (i >= 0 && i < data.size()) {
            SongBean songBean = data.get(i);
            myViewHolder.tv_audio_name.setText(songBean.getFullName());
            // A duration of -1 is rendered as an empty time field instead of being formatted.
            if (songBean.getDuration() == -1)
                myViewHolder.tv_audio_time.setText("");
            else
                myViewHolder.tv_audio_time.setText(TimeUtil.getTimeParse(songBean.getDuration(), true));
            myViewHolder.tv_audio_day.setText(songBean.getCreateTime());
            if (songBean.isSelected())
                myViewHolder.iv_audio_select.setImageResource(R.drawable.select);
            else
                myViewHolder.iv_audio_select.setImageResource(R.drawable.unselect);
            // The position is stored on the view and read back at tap time to find which song the
            // listener refers to.
            myViewHolder.itemView.setTag(i);
            myViewHolder.itemView.setOnClickListener(view -> {
                Click(data.get((int) view.getTag()));
            });
            myViewHolder.audio_item_size.setText(songBean.getFileSize());
        }

    }

    /**
     * Replaces the list reference; the selection flags of the new items are not recomputed here.
     */
    public void updateData(List<SongBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Clears the list object in place, so any other holder of the same list reference sees it
     * emptied too.
     */
    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the row's child views once per holder so binding avoids repeated findViewById calls.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_audio_name;
        TextView tv_audio_time;
        TextView tv_audio_day;
        ImageView iv_audio_select;
        TextView audio_item_size;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_audio_day = itemView.findViewById(R.id.audio_item_date);
            tv_audio_name = itemView.findViewById(R.id.audio_item_name);
            tv_audio_time = itemView.findViewById(R.id.audio_item_time);
            iv_audio_select = itemView.findViewById(R.id.audio_item_delete);
            audio_item_size = itemView.findViewById(R.id.audio_item_size);
        }
    }

    /**
     * Stores the views and immediately attaches the select-all listener, so tvSelectAll must not
     * be null.
     */
    public void setSearchView(TextView tvSelectAll, TextView tvEasySearchFinish) {
        this.tvSelectAll = tvSelectAll;
        this.tvEasySearchFinish = tvEasySearchFinish;
        addSelectAllEvent();
    }

    /**
     * Renders the current isSelectAll state onto the new button before attaching the listener, so
     * a recreated button matches the adapter.
     */
    public void setSelectAllView(TextView btn_selectAll) {
        this.tvSelectAll = btn_selectAll;
        if (isSelectAll) {
            btn_selectAll.setText("取消全选");
            btn_selectAll.setSelected(true);
        } else {
            btn_selectAll.setText("全选");
            btn_selectAll.setSelected(false);
        }
        addSelectAllEvent();
    }

    /**
     * Chooses the direction from isSelectAll. selectAllData and unselectAllData change data only
     * for status 3, but the button state and count are refreshed either way.
     */
    public void addSelectAllEvent() {
        tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSelectAll) {
                    //如果点击的时候是全选状态 那么就取消全选
                    unselectAllData();
                } else {
                    selectAllData();
                }
                if (isSelectState)
                    iAcCallEvent.updateBtnState();
                else {
                    // Statuses 1 and 2 need at least two songs, as in Click.
                    btn_next.setEnabled(selectData.size() >= (status == 1 || status == 2 ? 2 : 1));
                    selectAudio.setText(selectData.size() + "个");
                }

            }
        });
    }


    // 全部选择上
    void selectAllData() {
        if (status == 3) {
            for (SongBean songBean : data) {
                boolean hasFind = false;
                songBean.setSelected(true);
                //查看是否有重复选择 如果有重复的就不能添加数据
                for (SongBean song : selectData) {
                    if (song.getPath().equals(songBean.getPath())) {
                        hasFind = true;
                        break;
                    }
                }
                //没有重复数据才能进行添加操作
                if (!hasFind)
                    selectData.add(songBean);
            }
            notifyAllData();
        }
    }

    // 取消全部选择
    void unselectAllData() {
        if (status == 3) {
            for (SongBean songBean : data) {
                songBean.setSelected(false);
                removeData(songBean);
            }
            notifyAllData();
        }
    }

    /**
     * The flag guard means the text and selected state are written only on a transition; the flag
     * still changes when no view is attached.
     */
    void unselectAllUI() {
        if (isSelectAll) {
            if (tvSelectAll != null) {
                tvSelectAll.setText("全选");
                tvSelectAll.setSelected(false);
            }
            isSelectAll = false;
        }
    }


    void selectAllUI() {
        if (!isSelectAll) {
            if (tvSelectAll != null) {
                tvSelectAll.setText("取消全选");
                tvSelectAll.setSelected(true);
            }
            isSelectAll = true;
        }
    }


    public interface CallHintDialog {
        void showDialog(SongBean songBean);
    }


}

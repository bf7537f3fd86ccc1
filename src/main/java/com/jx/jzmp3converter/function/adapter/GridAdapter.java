/*
 * Lists the songs picked for merging; each row can preview its audio, open a dialog that edits its
 * settings, be deleted, or be dragged to a new place. The settings live in a map keyed by song
 * path, and a preview applies that entry's volume, speed and fades to the row holder's own
 * UtilMediaPlay. dataViewHolder points at the holder that is playing; starting another row stops
 * it first, and stopping, deleting that row, onDestroy and result all reset it to null. A delete
 * also removes the song from APPSelectData's selection and is refused below three rows, so at
 * least two songs stay.
 */
package com.jx.jzmp3converter.function.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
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
import com.jx.jzmp3converter.currentfun.APPSelectData;
import com.jx.jzmp3converter.currentfun.AudioUpdateData;
import com.jx.jzmp3converter.database.bean.SongBean;
import com.jx.jzmp3converter.function.ItemTouchCallBack;
import com.jx.jzmp3converter.utils.UtilUpdateDialog;
import com.jx.jzmp3converter.utils.UtilsSystem;
import com.jx.jzmp3converter.utils.UtilsToast;
import com.jx.jzmp3converter.utils.audio.TimeUtil;
import com.jx.jzmp3converter.utils.audio.UtilMediaPlay;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 多个音频完成工厂适配器
 */
public class GridAdapter extends RecyclerView.Adapter<GridAdapter.DataViewHolder> implements ItemTouchCallBack.OnTouchItemListener, UtilMediaPlay.Endoperation {
    private final Context context;
    /**
     * Edit settings keyed by SongBean path, filled by the dialog; clearData empties this map and
     * sets it to null.
     */
    private Map<String, AudioUpdateData> map;
    private OnItemClickListener onItemClickListener;
    private RecyclerView recyclerView;
    private SongError songError;
    /**
     * The holder whose preview is playing, or null when nothing plays.
     */
    public DataViewHolder dataViewHolder;
    private List<SongBean> list;
    private ItemClick itemClick;
    /**
     * Carries the delayed fade-out; once clearData sets it to null, no fade-out is scheduled.
     */
    private Handler handler = new Handler();
    /**
     * Index of the row last started, passed to SongError when the player reports an error.
     */
    private int playingPosition=0;

    public GridAdapter(Context context, List<SongBean> list, Map<String, AudioUpdateData> map) {
        this.map = map;
        this.context = context;
        this.list = list;

    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the root gets no layout params from the XML; the next
        // lines set full width and a fixed 66dp height.
        View inflate = LayoutInflater.from(context).inflate(R.layout.merge_item_new, null);
        DataViewHolder dataViewHolder = new DataViewHolder(inflate);
        inflate.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UtilsSystem.dp2px(context, 66)));

        return dataViewHolder;
    }

    /**
     * Reached through the Endoperation interface, since the adapter passes itself to SetSourcePath
     * when a preview starts.
     */
    @Override
    public void error() {
        if (songError != null) {
            songError.songCatPlay(playingPosition);
        }

    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {
        SongBean songBean = list.get(position);
        holder.MusicName.setText(songBean.getFullName());
        holder.MusicTime.setText(TimeUtil.getTimeParse(songBean.getRealDuration(), true));
        holder.v_click_increase.setTag(position);

        // Rows whose audio isNullAudio hide the settings button.
        if (songBean.isNullAudio()) {
            holder.v_click_increase.setVisibility(View.GONE);
        } else {
            holder.v_click_increase.setVisibility(View.VISIBLE);
        }

        // Opens the dialog with this path's current settings, which are null if none were saved,
        // and stores what the dialog returns under the same path.
        holder.v_click_increase.setOnClickListener(view -> {

            int tag = (int) view.getTag();
            SongBean songBean1 = list.get(tag);
            UtilUpdateDialog dialog = new UtilUpdateDialog((Activity) context);
            dialog.create(map.get(songBean1.getPath()));
            dialog.show();
            dialog.setListen(data -> map.put(songBean1.getPath(), data));

        });


        holder.v_click_playMusic.setTag(position);
        holder.v_click_playMusic.setOnClickListener(view -> {
            try {

            // stateflag false means this row is not playing, so the tap starts it; otherwise the
            // tap stops it.
            if (holder.stateflag == false) {
                // The row that was playing before is stopped and reset first, so only one preview
                // plays.
                if (dataViewHolder != null) {
                    dataViewHolder.play.StopPlay();
                    dataViewHolder.v_click_playMusic.setSelected(false);
                    dataViewHolder.stateflag = false;
                }
                dataViewHolder = holder;
                playingPosition = (int) view.getTag();

                SongBean songBean2 = list.get((int) view.getTag());
                dataViewHolder.play.SetSourcePath(songBean2.getActFilePath(), this, true);

                // Volume, speed and fades are applied only when the path has a map entry;
                // otherwise none of them is set.
                if (map.get(songBean2.getPath()) != null) {
                    dataViewHolder.play.SetVolume(map.get(songBean2.getPath()).getVolume(), map.get(songBean2.getPath()).getVolume());
                    dataViewHolder.play.SetPlaySpeed(map.get(songBean2.getPath()).getSpeed());
                    float fadeIn = map.get(songBean2.getPath()).getFadeIn();
                    float fadeOut = map.get(songBean2.getPath()).getFadeOn();
                    // The fade-in is multiplied by 1000 for the 0-to-1 volume ramp, so 1.5 gives
                    // 1500.
                    if (fadeIn != 0)
                    {
                        dataViewHolder.play.volumeGradient(0, 1, (long) (fadeIn * 1000L));
                    }
                    // For example, a real duration of 10000 with fadeIn 2 gives f = 8000.
                    float f = songBean2.getRealDuration() - fadeIn * 1000;
                    // A fade-out is scheduled only when one is set and f is above 1000. It starts
                    // fadeOut seconds before the end, or when the fade-in ends if it is longer than f.
                    if (fadeOut != 0 && f > 1000) {

                        // With duration 10000, fadeIn 2 and fadeOut 3, f is 8000 and 3000 is not
                        // above it, so the delay is 10000 - 3000 = 7000; with fadeOut 9, 9000 is
                        // above 8000, so the delay is 2000.
                        long fadeOutDelay = fadeOut * 1000 > f ?  (long) (fadeIn * 1000L) : (long) (songBean2.getRealDuration() - fadeOut * 1000);

                        if (handler != null) {
                            // The player receives the same handler that carries the fade-out post.
                            dataViewHolder.play.setHandle(handler);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The ramp runs on holder, the row captured when this listener
                                    // was bound.
                                    holder.play.volumeGradient(1, 0, (long) fadeOut * 1000L);
                                }
                            }, fadeOutDelay);
                        }
                    }
                }
                // The row is marked as playing before StartPlay, so a second tap takes the stop
                // branch.
                holder.stateflag = true;
                holder.v_click_playMusic.setSelected(true);
                dataViewHolder.play.StartPlay(true,0);
            } else {
                dataViewHolder = null;
                holder.stateflag = false;
                holder.v_click_playMusic.setSelected(false);
                holder.play.StopPlay();
            }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        holder.v_click_delete.setTag(position);
        holder.v_click_delete.setOnClickListener(view -> {



            // With fewer than three songs the delete is refused with a toast, so the merge keeps
            // at least two.
            if (list.size() >= 3) {

                // If the deleted row is the one playing, it is stopped and the pointer cleared
                // first.
                if (dataViewHolder != null) {
                    if (holder == dataViewHolder) {
                        dataViewHolder.play.StopPlay();
                        dataViewHolder.v_click_playMusic.setSelected(false);
                        dataViewHolder.stateflag = false;
                        dataViewHolder = null;
                    }
                }
                int tag = (int) view.getTag();
                // The song is read from the list by tag before list.remove drops it, so the same
                // SongBean leaves both the selection and this list.
                APPSelectData.getInstance().getSelectSongs().remove(list.get(tag));
                list.remove(tag);
                if (itemClick!=null)
                    itemClick.deleteBtn();
                APPSelectData.getInstance().refreshData(1);
                // Rebinding every row resets each tag to its new index after the removal shifts
                // the rows below it.
                notifyDataSetChanged();

            } else {
                new UtilsToast(context,"最少选择2个音频完成合并").show(Toast.LENGTH_SHORT, Gravity.CENTER);
            }


        });
        // Hiding the delete button at two rows or fewer matches the guard above; after a delete
        // all rows are rebound, so visibility updates.
        if(list.size() <=2){
            holder.v_click_delete.setVisibility(View.GONE);
        }else {
            holder.v_click_delete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Moves one item by swapping neighbours step by step, so the rows between shift by one; from 0
     * to 2, swaps (0,1) and (1,2) turn A, B, C into B, C, A.
     */
    @Override
    public void onMove(int fromPosition, int toPosition) {
        // 表示交换起始位置和结束位置
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        // 刷新页面
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void finish() {
        // Redraws all rows when a drag ends, so each row's position tag follows the new order.
        notifyDataSetChanged();
    }

    /**
     * Each holder owns its own UtilMediaPlay, so the player belongs to the recycled view, not to
     * the song; stateflag is true while that player was started by a tap.
     */
    public static class DataViewHolder extends RecyclerView.ViewHolder {
        ImageView AudioImg;
        ImageView v_click_playMusic;
        TextView MusicName;
        TextView MusicTime;
        /**
         * Public so the adapter's handlers can start, stop and configure this row's player.
         */
        public UtilMediaPlay play = new UtilMediaPlay();
        ImageView v_click_increase;
        ImageView v_click_delete;
        boolean stateflag = false;

        public DataViewHolder(View itemView) {
            super(itemView);
            AudioImg = itemView.findViewById(R.id.audio_img);
            v_click_playMusic = itemView.findViewById(R.id.playMusic);
            MusicName = itemView.findViewById(R.id.music_name);
            MusicTime = itemView.findViewById(R.id.MusicTime);
            v_click_increase = itemView.findViewById(R.id.increase);
            v_click_delete = itemView.findViewById(R.id.iv_merge_delete);

        }

    }

    /**
     * Cancels pending fade-outs and drops both the handler and the settings map; the play and edit
     * handlers read the map, so it must run only after the rows are no longer used.
     */
    public void clearData() {
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        map.clear();
        map = null;
    }

    /**
     * Stops the current preview and clears the pointer; pending handler posts are cancelled only
     * by clearData.
     */
    public void onDestroy() {
        if (dataViewHolder != null) {
            dataViewHolder.play.StopPlay();
            dataViewHolder.v_click_playMusic.setSelected(false);
            dataViewHolder.stateflag = false;
            dataViewHolder = null;
        }
    }

    /**
     * Endoperation callback: it resets the playing row's icon and flag and drops the pointer
     * without calling StopPlay.
     */
    @Override
    public void result() {
        if (dataViewHolder != null) {
            dataViewHolder.v_click_playMusic.setSelected(false);
            dataViewHolder.stateflag = false;
            dataViewHolder = null;
        }
    }

    /**
     * 设置RecyclerView的点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The attached RecyclerView is kept until onDetachedFromRecyclerView clears it.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View v, int position, SongBean songBean);
    }
    public interface ItemClick{
        void deleteBtn();
    }

    /**
     * The SongError receives playingPosition whenever the player calls error.
     */
    public void setSongError(SongError songError) {
        this.songError = songError;
    }

    public interface SongError {
        void songCatPlay(int position);
    }

    /**
     * deleteBtn runs after each accepted delete, once the song is removed from the list and before
     * the selection refresh and redraw.
     */
    public void setItemClick(ItemClick itemClick){
        this.itemClick = itemClick;
    }
}

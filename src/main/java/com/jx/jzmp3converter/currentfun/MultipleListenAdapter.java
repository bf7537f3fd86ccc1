/*
 * Lists the songs from APPSelectData's format list, each row with a play or pause button, a seek
 * bar and time labels. Row state lives in each FormatBean: whether it can play, whether it is
 * playing, its progress, its duration and whether it is being dragged. Playback itself is left to
 * the host through ItemMatterCallback: button taps call playSong or stopSong, and the end of a
 * drag calls stopTracking with the final position. Rows that cannot play show error text and a
 * disabled button.
 */
package com.jx.jzmp3converter.currentfun;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.utils.audio.TimeUtil;

import java.util.List;

public class MultipleListenAdapter extends RecyclerView.Adapter<MultipleListenAdapter.MultipleListenView> {
    private static final String TAG = "MultipleListenAdapter";
    private Context context;
    /**
     * setDataList replaces this reference without notifying the adapter, so the caller has to
     * request a redraw.
     */
    private List<FormatBean> dataList = APPSelectData.getInstance().getFormatSongList();
    private int currentPlaying = 0;
    private String format;
    private int currentProgress = 0;
    private int playIcon;
    private int stopIcon;
    private int errorIcon;
    private final ItemMatterCallback itemMatterCallback;

    public MultipleListenAdapter(Context context, String format, ItemMatterCallback itemMatterCallback) {
        this.context = context;
        this.format = format;
        this.itemMatterCallback = itemMatterCallback;
        playIcon = R.drawable.ic_play_pink;
        stopIcon = R.drawable.ic_pause_pink;
        errorIcon = R.drawable.ic_play_error;
    }

    public int getCurrentPlaying() {
        return currentPlaying;
    }

    public void setDataList(List<FormatBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public MultipleListenView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multiple_listen, parent, false);
        return new MultipleListenView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MultipleListenView holder, int position) {
        // Positions outside the list are skipped. The tag stores the bind-time position on the row
        // view.
        if (position >= 0 && position < getItemCount()) {
            holder.itemView.setTag(position);
            FormatBean songBean = dataList.get(position);
            if (songBean == null) {
                return;
            }
            if (songBean.isCanPlay()) {
                // 可以播放
                if (songBean.getProgress() >= 0) {
                    // 有播放进度——显示进度框
                    holder.md_audio_sb.setVisibility(View.VISIBLE);
                    holder.ll_times.setVisibility(View.VISIBLE);
                    holder.tv_song_error.setVisibility(View.GONE);
                    // Max is set before progress because SeekBar clamps progress to the current
                    // max. For example, progress 90000 against an old max of 100 would show as
                    // full.
                    holder.md_audio_sb.setMax(songBean.getDuration());
                    holder.md_audio_sb.setProgress(songBean.getProgress());
                    // Only the end time is set here. The start time is written by
                    // onProgressChanged when setProgress fires it.
                    holder.md_audio_end_time.setText(TimeUtil.getTimeParse(songBean.getDuration(), true));
                } else {
                    // 无播放进度时隐藏进度框
                    holder.md_audio_sb.setVisibility(View.GONE);
                    holder.ll_times.setVisibility(View.GONE);
                    holder.tv_song_error.setVisibility(View.GONE);
                }
                //设置图标
                holder.md_music_pic.setBackgroundResource(songBean.isPlaying() ? stopIcon : playIcon);
                // A recycled holder may have shown a song that cannot play.
                holder.md_music_pic.setEnabled(true);
                holder.md_audio_name.setText(songBean.getName()); // 音频名字
                // The tap flips the playing flag, tells the host, and redraws this row directly
                // without rebinding it.
                holder.md_music_pic.setOnClickListener(new View.OnClickListener() {//图标点击事件
                    @Override
                    public void onClick(View v) {
                        if (songBean.isPlaying()) {
                            songBean.setPlaying(false);
                            itemMatterCallback.stopSong(holder.getAdapterPosition());
                            holder.md_music_pic.setBackgroundResource(playIcon);
                            holder.md_audio_sb.setVisibility(View.GONE);
                            holder.ll_times.setVisibility(View.GONE);
                        } else {
                            songBean.setPlaying(true);
                            itemMatterCallback.playSong(holder.getAdapterPosition());
                            holder.md_music_pic.setBackgroundResource(stopIcon);
                            holder.md_audio_sb.setVisibility(View.VISIBLE);
                            holder.ll_times.setVisibility(View.VISIBLE);
                        }
                        holder.tv_song_error.setVisibility(View.GONE);
                    }
                });

                //进度条拖动监听
                holder.md_audio_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Uses integer division, so a progress of 90500 becomes 90 before it is
                        // formatted.
                        String p = TimeUtil.calculateTime(progress / 1000);
                        holder.md_audio_start_time.setText(p);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        Log.d(TAG, "onStartTrackingTouch: " + holder.getAdapterPosition());
                        // Marks the bean as being dragged until onStopTrackingTouch clears it.
                        songBean.setSeeking(true);
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        Log.d(TAG, "onStopTrackingTouch: " + holder.getAdapterPosition());
                        songBean.setSeeking(false);
                        // The drag flag is cleared before the host gets the final seek bar value.
                        itemMatterCallback.stopTracking(holder.getAdapterPosition(), seekBar.getProgress());
                    }
                });

            } else {
                // 播放错误
                holder.md_audio_sb.setVisibility(View.GONE);
                holder.ll_times.setVisibility(View.GONE);
                holder.tv_song_error.setVisibility(View.VISIBLE);
                holder.md_music_pic.setBackgroundResource(errorIcon);
                holder.md_audio_name.setText(songBean.getName());
                holder.md_music_pic.setEnabled(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class MultipleListenView extends RecyclerView.ViewHolder {
        ImageView md_music_pic;
        SeekBar md_audio_sb;
        TextView md_audio_end_time, md_audio_start_time;
        TextView md_audio_name;
        LinearLayout ll_times;
        TextView tv_song_error;

        public MultipleListenView(@NonNull View itemView) {
            super(itemView);

            md_music_pic = itemView.findViewById(R.id.md_music_pic);
            md_audio_end_time = itemView.findViewById(R.id.md_audio_end_time);
            md_audio_start_time = itemView.findViewById(R.id.md_audio_start_time);
            md_audio_name = itemView.findViewById(R.id.md_audio_name);
            md_audio_sb = itemView.findViewById(R.id.md_audio_sb);
            ll_times = itemView.findViewById(R.id.ll_times);
            tv_song_error = itemView.findViewById(R.id.tv_song_error);
        }
    }

    public List<FormatBean> getDataList() {
        return this.dataList;

    }

    /**
     * This adapter calls only stopTracking, playSong and stopSong. The other methods are for
     * callers elsewhere.
     */
    public interface ItemMatterCallback {
        void stopTracking(int position, int progress);

        void startTracking();

        void renameSong(int position);

        void playSong(int position);

        void stopSong(int position);

        void seekTo(int progress);

    }

}

/*
 * Shows a list of SongBean rows, each with its full name, formatted duration, creation time and a
 * select or unselect icon. The constructor keeps the caller's list by reference, so the caller
 * owns the songs and their selected flags. A row tap hands the song to the callback and then asks
 * the RecyclerView to rebind that row, so any change the callback makes to the song's selected
 * flag is redrawn in the icon.
 */
package com.jx.jzmp3converter.function.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.database.bean.SongBean;
import com.jx.jzmp3converter.utils.audio.TimeUtil;

import java.util.List;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.AudioViewHolder> {

    private final static String TAG = "AudioAdapter";
    private Context fgContext;
    private List<SongBean> audioListData;
    private AudioItemCallback itemCallback;

    public AudioAdapter(Context context,List<SongBean> audioLists,AudioItemCallback callback){
        this.fgContext = context;
        this.audioListData = audioLists;
        this.itemCallback = callback;
    }


    @NonNull
    @Override
    public AudioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(fgContext).inflate(R.layout.audio_list_item,parent,false);
        return new AudioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AudioViewHolder holder, int position) {
        // A position outside the list is skipped, leaving the row's views as they were last bound.
        if(position<0|| position>=audioListData.size())
            return ;
        SongBean song = audioListData.get(position);
        holder.tv_audioName.setText(song.getFullName());
        // A duration of -1 is shown as empty text; any other value is formatted by TimeUtil.
        if (song.getDuration() == -1)
            holder.tv_audioTime.setText("");
        else
            holder.tv_audioTime.setText(TimeUtil.getTimeParse(song.getDuration(), true));
        holder.tv_audioDate.setText(song.getCreateTime());
        // The icon follows the song's selected flag as it stands at bind time; it changes only
        // when the row is bound again.
        if (song.isSelected()) {
            holder.iv_audioSelector.setImageResource(R.drawable.select);
        } else {
            holder.iv_audioSelector.setImageResource(R.drawable.unselect);
        }

        // The tag stores the index this row was bound to, and the click handler looks the song up
        // from the list again by that index.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(view -> {
            if (itemCallback != null)
                itemCallback.itemClick(audioListData.get((int)view.getTag()));
            Log.d(TAG, "onBindViewHolder: notifyItemChanged ");
            // Rebinding the tapped row lets onBindViewHolder redraw its icon from the song's
            // current state.
            notifyItemChanged((int)view.getTag());
        });
    }

    @Override
    public int getItemCount() {
        return audioListData.size();
    }

    public class AudioViewHolder extends RecyclerView.ViewHolder{

        TextView tv_audioName,tv_audioDate,tv_audioTime,tv_audioSize;
        ImageView iv_audioSelector;

        public AudioViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_audioName = itemView.findViewById(R.id.audio_item_name);
            tv_audioDate = itemView.findViewById(R.id.audio_item_date);
            tv_audioTime = itemView.findViewById(R.id.audio_item_time);
            tv_audioSize = itemView.findViewById(R.id.audio_item_size);
            // The select or unselect icon is drawn into the audio_item_delete view.
            iv_audioSelector = itemView.findViewById(R.id.audio_item_delete);
        }
    }

    /**
     * The callback may be null, since the click handler checks for it before calling itemClick.
     */
    public interface AudioItemCallback{
        void itemClick(SongBean song);
    }

}

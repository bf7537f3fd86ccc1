/*
 * Lists the selected songs by full name, each row with a delete button. The adapter never changes
 * the list itself: a tap passes the row's bound index to the AudioListener, and any removal and
 * the notify that redraws the rows are left to that listener. The list is kept by reference, so
 * the listener's changes to it are what getItemCount and binding see.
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

import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.currentfun.AudioListener;
import com.jx.jzmp3converter.database.bean.SongBean;

import java.util.List;

public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.SelectHolderView> {

    private final List<SongBean> data;
    private final LayoutInflater inflater;
    /**
     * Used without a null check, so the constructor must be given a listener.
     */
    private final AudioListener listener;

    public SelectAdapter(List<SongBean> data, Context context,AudioListener listener){
        this.data = data;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }


    @NonNull
    @Override
    public SelectHolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated into the parent without attaching, so the row keeps the layout params from
        // select_item.
        View view = inflater.inflate(R.layout.select_item,parent,false);
        return new SelectHolderView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectHolderView holder, int position) {
        SongBean song = data.get(position);
        holder.songName.setText(song.getFullName());
        // The tag is the index at bind time; if the list changes without the rows being rebound, a
        // tap can report an index that now names another song or lies past the end.
        holder.audio_delete.setTag(position);
        holder.audio_delete.setOnClickListener(view -> {
            // Only the index is passed on, and the listener resolves it against its own list.
            listener.itemOnClick((int)view.getTag());
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the name view and the delete button, looked up once when the row is created.
     */
    public static class SelectHolderView extends RecyclerView.ViewHolder{

        TextView songName;
        ImageView audio_delete;

        public SelectHolderView(@NonNull View itemView) {
            super(itemView);
            songName = itemView.findViewById(R.id.select_item_name);
            audio_delete = itemView.findViewById(R.id.select_item_delete);
        }
    }
}

/*
 * Turns a list of SongBean into RecyclerView rows built from fg_file_item. Each FileViewHolder
 * looks up its six views once. onBindViewHolder then fills them from the bean at the given
 * position and wires three listeners that pass taps to ClickCallback. The adapter keeps the list
 * reference it was given and reads it on every bind and count. Changes the owner makes to that
 * list appear once it notifies, and updateData replaces the reference.
 */
package com.jx.jzmp3converter.showlist.adapter;

import android.content.Context;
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

/**
 * Rows of the 我的文件 tab: name, date, duration and size, a select toggle and a "more" button.
 * Taps go to ClickCallback with the row position; the owner changes the data and notifies.
 */
public class FgFileListAdapter extends RecyclerView.Adapter<FgFileListAdapter.FileViewHolder> {

    /**
     * The owner's list itself, not a copy; it must not be null, since size() is called on it.
     */
    private List<SongBean> data;
    private final LayoutInflater mInflater;
    private final ClickCallback clickCallback;

    public FgFileListAdapter(List<SongBean> data, Context context, ClickCallback clickCallback) {
        this.data = data;
        // The context is used only to get this inflater.
        mInflater = LayoutInflater.from(context);
        this.clickCallback = clickCallback;
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still applies the layout's own size parameters.
        return new FileViewHolder(mInflater.inflate(R.layout.fg_file_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int i) {
        SongBean songBean = data.get(i);
        holder.tvName.setText(songBean.getFullName());
        holder.tvDate.setText(songBean.getCreateTime());
        // A duration of -1 leaves the time blank.
        holder.tvTime.setText(songBean.getDuration() == -1 ? "" : TimeUtil.getTimeParse(songBean.getDuration(), true));
        holder.tvSize.setText(songBean.getFileSize());
        // The selected state lives in the bean; the owner flips it in clickSelect and notifies,
        // and this line redraws it.
        holder.ivSelect.setImageResource(songBean.isSelected() ? R.drawable.select : R.drawable.unselect);
        // The position is read at tap time rather than taken from i, so a row that moved since
        // binding reports its current index. While a change is pending, getAdapterPosition returns
        // RecyclerView.NO_POSITION (-1), and that value reaches the callback as it is.
        holder.itemView.setOnClickListener(view -> clickCallback.clickMusic(holder.getAdapterPosition()));
        holder.ivSelect.setOnClickListener(view -> clickCallback.clickSelect(holder.getAdapterPosition()));
        holder.ivMore.setOnClickListener(view -> clickCallback.clickMore(holder.getAdapterPosition()));
    }

    /**
     * Only swaps the list; the caller notifies.
     */
    public void updateData(List<SongBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class FileViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvDate;
        TextView tvTime;
        TextView tvSize;
        ImageView ivSelect;
        ImageView ivMore;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.music_file);
            tvDate = itemView.findViewById(R.id.music_file_item_date);
            tvTime = itemView.findViewById(R.id.music_file_item_time);
            tvSize = itemView.findViewById(R.id.music_file_item_size);
            ivSelect = itemView.findViewById(R.id.iv_file_select);
            ivMore = itemView.findViewById(R.id.iv_fg_file_more);
        }
    }

    /**
     * Each method gets the tapped row's adapter position, on the UI thread.
     */
    public interface ClickCallback {
        void clickMore(int position);

        void clickMusic(int position);

        void clickSelect(int position);
    }
}

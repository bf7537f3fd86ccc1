/*
 * Shows a directory path as a horizontal row of clickable crumbs, one per entry of the shared
 * PathFileData.showPath list. The first crumb always reads as the phone-storage label rather than
 * its list text. The last crumb is the current folder: it is drawn black, has no arrow and ignores
 * clicks. Any other crumb, when clicked, hands PathItemCallback the path built by
 * FileUtils.joinPath up to that crumb's position.
 */
package com.jx.jzmp3converter.currentfun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.utils.FileUtils;

import java.util.List;

public class PathAdapter extends RecyclerView.Adapter<PathAdapter.PathViewHolder> {

    private final Context viewContext;
    private final PathItemCallback itemCallback;
    /**
     * The singleton's list object is taken once, at construction, so later changes to that list
     * appear on the next notify.
     */
    public List<String> showPath = PathFileData.getInstance().showPath;


    public PathAdapter(Context viewContext, PathItemCallback itemCallback) {
        this.viewContext = viewContext;
        this.itemCallback = itemCallback;
    }

    @NonNull
    @Override
    public PathViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(viewContext).inflate(R.layout.item_path_view, parent, false);
        return new PathViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PathViewHolder holder, int position) {
        // Position 0 gets a fixed label instead of showPath.get(0).
        if (holder.getAdapterPosition()==0){
            holder.tvPath.setText("手机存储");
        }else {
            holder.tvPath.setText(showPath.get(position));
        }
        // With three entries, only position 2 takes the black, arrowless style.
        if (holder.getAdapterPosition() == showPath.size() - 1) {
            holder.tvPath.setTextColor(viewContext.getResources().getColor(R.color.black_1));
            holder.ivNext.setVisibility(View.GONE);
        } else {
            holder.tvPath.setTextColor(viewContext.getResources().getColor(R.color.blue_1));
            holder.ivNext.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when binding, so it matches the
                // row's current place in the list.
                if (holder.getAdapterPosition() != showPath.size() - 1) {
                    itemCallback.itemClick(FileUtils.joinPath(showPath, holder.getAdapterPosition()));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return showPath.size();
    }

    public static class PathViewHolder extends RecyclerView.ViewHolder {

        TextView tvPath;
        ImageView ivNext;


        public PathViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPath = itemView.findViewById(R.id.tv_path);
            ivNext = itemView.findViewById(R.id.iv_next_point);
        }
    }

    public interface PathItemCallback {
        void itemClick(String path);
    }
}

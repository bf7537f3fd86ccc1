/*
 * Displays a list of MusicInfoBean entries in a RecyclerView, one set_path_item row per entry.
 * Each row shows the music name, the first stored path and a cover image decoded from the bean's
 * bytes. The list is kept by reference, so the caller owns it and must notify the adapter after
 * changing it. Tapping a row passes the entry's id and the path shown in that row to the
 * PermissionCallback, which must be set through setPermissionCallback before any tap.
 */
package com.jx.jzmp3converter.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.database.bean.MusicInfoBean;
import com.jx.jzmp3converter.utils.BitmapUtil;

import java.util.List;

public class SetPathAdapter extends RecyclerView.Adapter<SetPathAdapter.HelpViewHolder> {
    /**
     * Receives row taps. It must be set before rows can be tapped, because the click handler calls
     * it without a null check.
     */
    PermissionCallback permissionCallback;
    private Context context;
    private List<MusicInfoBean> dataList;

    public SetPathAdapter(Context context, List<MusicInfoBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setPermissionCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @NonNull
    @Override
    public HelpViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.set_path_item, viewGroup, false);
        return new HelpViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull HelpViewHolder helpViewHolder, @SuppressLint("RecyclerView") int position) {
        MusicInfoBean bean = dataList.get(position);
        helpViewHolder.iv_music_name.setText(bean.getMusicName());
        // Only the first entry of getMusicPathList is shown; a path list with no entries makes
        // get(0) throw while binding.
        helpViewHolder.tv_music_path.setText(bean.getMusicPathList().get(0));
        Bitmap bitmap = BitmapUtil.getBitmapFromByte(bean.getMusicImg());//音频图片
        helpViewHolder.iv_music_icon.setImageBitmap(bitmap);
        helpViewHolder.view.setOnClickListener(view -> {
            // The path is read back from the row's TextView, so the callback gets exactly the
            // first path displayed above.
            String path = helpViewHolder.tv_music_path.getText().toString();
            permissionCallback.callback(bean.getId(), path);
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public static class HelpViewHolder extends RecyclerView.ViewHolder {
        TextView iv_music_name;
        TextView tv_music_path;
        ImageView iv_music_icon;
        View view;
        public HelpViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_music_name = itemView.findViewById(R.id.iv_music_name);
            tv_music_path = itemView.findViewById(R.id.tv_music_path);
            iv_music_icon = itemView.findViewById(R.id.iv_music_icon);
            view = itemView;
        }
    }

    public interface PermissionCallback {
        void callback(int id,String musicPath);
    }
}

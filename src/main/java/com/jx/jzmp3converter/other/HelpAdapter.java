/*
 * Turns a title list and a title-to-URL map into clickable rows: the list gives each row's text,
 * and the map gives the URL opened in ActivityWebView when the row is tapped. Both collections are
 * held by reference, so callers change their contents and then call notifyDataSetChanged.
 */
package com.jx.jzmp3converter.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jx.jzmp3converter.R;

import java.util.HashMap;
import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.HelpViewHolder> {

    private Context context;
    private HashMap<String,String> dataList;
    private List<String> keyList;

    public HelpAdapter(Context context, HashMap<String,String> dataList,List<String> list) {
        this.context = context;
        this.dataList = dataList;
        this.keyList = list;
    }

    @NonNull
    @Override
    public HelpViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.display_tutorial_title,parent,false);
        return new HelpViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HelpViewHolder holder, int position) {
        // Row text comes from keyList by position, but the row count comes from dataList.size(),
        // so both collections must have the same size for every position to be valid.
        String titleKey = keyList.get(position);
        holder.tvTutorialTitle.setText(titleKey);
        holder.view.setOnClickListener(v -> {
            Intent intent = new Intent(context,ActivityWebView.class);
            // The name and url extras are the keys that ActivityWebView reads in onCreate.
            intent.putExtra("name",titleKey);
            intent.putExtra("url",dataList.get(titleKey));
            context.startActivity(intent);
        });
        // The divider is hidden only on the last row, and set in both branches so a holder never
        // keeps the other state.
        if(position == dataList.size()-1){
            holder.view_tutorial_line.setVisibility(View.GONE);
        }else {
            holder.view_tutorial_line.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public static class HelpViewHolder extends RecyclerView.ViewHolder{
        View view_tutorial_line;

        TextView tvTutorialTitle;

        @SuppressLint("WrongViewCast")
        public HelpViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row root; onBindViewHolder attaches the click listener to it.
            view = itemView;
            tvTutorialTitle = itemView.findViewById(R.id.tv_tutorial_title);
            view_tutorial_line = itemView.findViewById(R.id.view_tutorial_line);
        }

        View view;
    }
}

/*
 * Bottom sheet for the videos returned by APPSelectData.getSelectVideos(), working like
 * CustomBottomDialog but with one fixed title and no two-item rule. Tapping an entry removes it
 * from that list, calls refreshData() and syncs both the dialog's count and the caller's
 * countRight and nextButton; clearing empties everything and closes. The list is capped at 462 dp
 * above seven entries and returned to wrap_content when it shrinks to seven.
 */
package com.jx.jzmp3converter.function.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.currentfun.APPSelectData;
import com.jx.jzmp3converter.currentfun.AudioListener;
import com.jx.jzmp3converter.function.adapter.SelectAdapterVideo;
import com.jx.jzmp3converter.function.bean.Voice;
import com.jx.jzmp3converter.utils.UtilsSystem;

import java.util.List;

public class VideoCustomBottomDialog extends Dialog implements AudioListener {

    private RecyclerView recyclerView;
    private SelectAdapterVideo adapter;
    private final List<Voice> data;
    private TextView hint_select_count_right;
    private TextView select_audio;
    private TextView dialog_btn_next;
    private IDialogEvent dialogWrap;
    private TextView countRight, nextButton;

    public VideoCustomBottomDialog(Context context, int theme, TextView textView, TextView next, IDialogEvent dialogWrap){
        super(context, theme);
        this.data = APPSelectData.getInstance().getSelectVideos();
        this.countRight = textView;
        this.nextButton = next;
        this.dialogWrap = dialogWrap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_audio_dialog);
        findViewById(R.id.dialog_select_audio_clear).setOnClickListener(view -> deleteAll());
        hint_select_count_right = findViewById(R.id.hint_select_count_right);
        select_audio = findViewById(R.id.select_audio);
        dialog_btn_next = findViewById(R.id.dialog_btn_next);
        select_audio.setText("视频转音频");
        select_audio.setOnClickListener(view -> dismiss());
        // The next button's enabled state is not set in onCreate, so it starts as the layout
        // leaves it.
        dialog_btn_next.setOnClickListener(view -> {
            dialogWrap.callDialogNext();
            dismiss();
        });
        hint_select_count_right.setText(data.size()+"个");
        recyclerView = findViewById(R.id.select_audio_list);
        adapter = new SelectAdapterVideo(data,getContext(),this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // 9 videos open with a 462 dp list; 7 open wrapped.
        if (data.size() > 7) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.height = UtilsSystem.dp2px(getContext(),462);
            recyclerView.setLayoutParams(layoutParams);
        }
    }


    /**
     * Removes the entry at the tapped position, so the position must still index data.
     */
    @Override
    public void itemOnClick(int position) {
        data.remove(position);
        adapter.notifyDataSetChanged();
        APPSelectData.getInstance().refreshData();
        if (data.size() > 0) {
            countRight.setText(data.size()+"个");
            hint_select_count_right.setText(data.size()+"个");
            // Any remaining video is enough to continue, so both next buttons are re-enabled on
            // each removal that leaves at least one.
            nextButton.setEnabled(true);
            dialog_btn_next.setEnabled(true);
            // Reached only when dropping from 8 to 7, undoing the cap from onCreate and asking the
            // host window to wrap too.
            if (data.size() == 7) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                recyclerView.setLayoutParams(layoutParams);
                dialogWrap.callDialogWrap();
            }
        } else {
            hint_select_count_right.setText("0个");
            countRight.setText("0个");
            nextButton.setEnabled(false);
            dialog_btn_next.setEnabled(false);
            dismiss();
        }
    }

    /**
     * Clears the whole list and closes without updating the dialog's own label, which disappears
     * with it.
     */
    public void deleteAll(){
        data.clear();
        adapter.notifyDataSetChanged();
        APPSelectData.getInstance().refreshData();
        countRight.setText("0个");
        nextButton.setEnabled(false);
        dismiss();
    }

    public interface IDialogEvent{
        void callDialogWrap();
        void callDialogNext();
    }
}

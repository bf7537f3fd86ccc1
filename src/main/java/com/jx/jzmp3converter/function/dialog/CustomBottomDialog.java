/*
 * Bottom sheet listing the songs returned by APPSelectData.getSelectSongs(), where tapping an
 * entry removes it and the clear button empties the list. Each removal is reported through
 * refreshData(status) and mirrored in both the dialog's own count and the caller's countRight and
 * nextButton. status chooses the title and, for every value except 3, the rule that the next
 * buttons need at least two songs. The list is capped at 462 dp above seven entries and handed
 * back to wrap_content, with a callDialogWrap() request, once it shrinks to seven.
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
import com.jx.jzmp3converter.database.bean.SongBean;
import com.jx.jzmp3converter.function.adapter.SelectAdapter;
import com.jx.jzmp3converter.utils.UtilsSystem;

import java.util.List;

public class CustomBottomDialog extends Dialog implements AudioListener {

    private RecyclerView recyclerView;
    private SelectAdapter adapter;
    private final List<SongBean> data;
    private TextView hint_select_count_right;
    private TextView select_audio;
    private TextView dialog_btn_next;
    private TextView dialog_select_audio_clear;
    private IDialogEvent dialogWrap;
    private int status = 0;
    private TextView countRight, nextButton;

    public CustomBottomDialog(Context context, int theme, int status, TextView textView, TextView next, IDialogEvent dialogWrap){
        super(context, theme);
        this.data = APPSelectData.getInstance().getSelectSongs();
        this.status = status;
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
        // 1 and 3 have their own titles; every other status, 0 included, shows the mixing title.
        switch (status) {
            case 1:
                select_audio.setText("音频合并");
                break;
            case 3:
                select_audio.setText("音频转换");
                break;
            default:
                select_audio.setText("音频混音");
                break;
        }
        select_audio.setOnClickListener(view -> dismiss());
        // For status 3 the next button keeps whatever state the layout gives it, so one song is
        // enough; other modes need two.
        if (status != 3) {
            dialog_btn_next.setEnabled(data.size() >= 2);
        }
        dialog_btn_next.setOnClickListener(view -> {
            dialogWrap.callDialogNext();
            dismiss();
        });
        hint_select_count_right.setText(data.size()+"个");
        recyclerView = findViewById(R.id.select_audio_list);
        adapter = new SelectAdapter(data,getContext(),this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Above seven entries the list stops growing: 8 songs get a fixed 462 dp list, 7 or fewer
        // wrap their content.
        if (data.size() > 7) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.height = UtilsSystem.dp2px(getContext(),462);
            recyclerView.setLayoutParams(layoutParams);
        }
    }


    /**
     * Called with the tapped row's position; it must still index data, since remove() is applied
     * to it directly.
     */
    @Override
    public void itemOnClick(int position) {
        data.remove(position);
        adapter.notifyDataSetChanged();
        APPSelectData.getInstance().refreshData(status);
        if (data.size() > 0) {
            hint_select_count_right.setText(data.size()+"个");
            countRight.setText(data.size()+"个");
            // Buttons are only ever disabled here; a removal cannot make the selection valid
            // again.
            if (data.size() < 2 && status != 3) {
                nextButton.setEnabled(false);
                dialog_btn_next.setEnabled(false);
            }
            // Exactly 7 means the count just dropped from 8, past the cap set in onCreate, so the
            // list wraps again and the host window is asked to do the same; going from 9 to 8
            // keeps the cap.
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

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void realDismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Empties the selection list in one step and closes; the dialog's own count label is left as
     * is since the dialog goes away.
     */
    public void deleteAll(){
        data.clear();
        adapter.notifyDataSetChanged();
        APPSelectData.getInstance().refreshData(status);
        countRight.setText("0个");
        nextButton.setEnabled(false);
        dismiss();
    }

    public interface IDialogEvent{
        void callDialogWrap();
        void callDialogNext();
    }
}

package com.jx.jzmp3converter.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import com.jx.jzmp3converter.databinding.HintTryDialogBinding;

/**
 * Members-only hint (hint_try_dialog): a message, a button to go on as a non-member and a button
 * to the VIP offer, whose text comes from the layout. Either button closes the dialog before its
 * event runs.
 */
public class UtilHintTryDialog extends Dialog {
    private NextBtnEvent nextBtnEvent;

    public UtilHintTryDialog(Context context) {
        super(context);
    }

    /**
     * Builds the content; call it once, before show().
     */
    public void createHorizontalDialog(String hintText, String continueText) {
        HintTryDialogBinding binding = HintTryDialogBinding.inflate(getLayoutInflater());
        binding.hintTryHintText.setText(hintText);
        binding.hintTryContinue.setText(continueText);
        binding.hintTryContinue.setOnClickListener(v -> {
            dismiss();
            nextBtnEvent.nextTryBtn();
        });
        binding.hintTryGoVip.setOnClickListener(v -> {
            dismiss();
            nextBtnEvent.goToPayBtn();
        });
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels / 1.34),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setNextBtnEvent(NextBtnEvent nextBtnEvent) {
        this.nextBtnEvent = nextBtnEvent;
    }

    public interface NextBtnEvent {
        void nextTryBtn();

        void goToPayBtn();
    }
}

package com.jx.jzmp3converter.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jx.jzmp3converter.databinding.DialogCommonTwoNewBinding;

/**
 * Title and message (dialog_common_two_new) in one of two button arrangements: a left and a right
 * button side by side, or one wide top button with a close icon below it. The buttons only report
 * the click; the caller closes the dialog with finish().
 */
public class UtilTwoStyleDialogNew extends Dialog {
    private DialogCommonTwoNewBinding binding;
    private HorizontalBtnEvent horizontalBtnEvent;
    private VerticalBtnEvent verticalBtnEvent;

    public UtilTwoStyleDialogNew(Context context) {
        super(context);
    }

    /**
     * Left and right buttons; the top button and the close icon are hidden.
     */
    public void createHorizontalDialog(String title, String content, String leftText, String rightText) {
        initView(title, content);
        binding.dialogTwoNewTop.setVisibility(View.GONE);
        binding.dialogTwoNewBottom.setVisibility(View.GONE);
        binding.dialogTwoNewLeft.setText(leftText);
        binding.dialogTwoNewRight.setText(rightText);
        binding.dialogTwoNewLeft.setOnClickListener(v -> horizontalBtnEvent.leftBtn());
        binding.dialogTwoNewRight.setOnClickListener(v -> horizontalBtnEvent.rightBtn());
    }

    /**
     * One top button; the close icon below it shows only when showBottom is true. The content
     * may be styled text, e.g. from Html.fromHtml.
     */
    public void createVerticalDialog(String title, CharSequence content, String topText, boolean showBottom) {
        initView(title, content);
        binding.dialogTwoNewLeft.setVisibility(View.GONE);
        binding.dialogTwoNewRight.setVisibility(View.GONE);
        binding.dialogTwoNewBottom.setVisibility(showBottom ? View.VISIBLE : View.GONE);
        binding.dialogTwoNewTop.setText(topText);
        binding.dialogTwoNewTop.setOnClickListener(v -> verticalBtnEvent.topBtn());
        binding.dialogTwoNewBottom.setOnClickListener(v -> verticalBtnEvent.bottomBtn());
    }

    private void initView(String title, CharSequence content) {
        binding = DialogCommonTwoNewBinding.inflate(getLayoutInflater());
        binding.dialogTwoNewTitle.setText(title);
        binding.dialogTwoNewContent.setText(content);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels / 1.34),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setHorizontalBtnEvent(HorizontalBtnEvent horizontalBtnEvent) {
        this.horizontalBtnEvent = horizontalBtnEvent;
    }

    public void setVerticalBtnEvent(VerticalBtnEvent verticalBtnEvent) {
        this.verticalBtnEvent = verticalBtnEvent;
    }

    public void finish() {
        dismiss();
    }

    public interface HorizontalBtnEvent {
        void leftBtn();

        void rightBtn();
    }

    public interface VerticalBtnEvent {
        void topBtn();

        void bottomBtn();
    }
}

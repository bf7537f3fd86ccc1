package com.jx.jzmp3converter.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.jx.jzmp3converter.databinding.DialogCommonTwoBinding;

/**
 * Message dialog with a left and a right button (dialog_common_two). The buttons only report the
 * click; the caller closes the dialog with finish().
 */
public class UtilTwoStyleDialog extends Dialog {
    private BtnOnclickListen btnOnclickListen;

    public UtilTwoStyleDialog(Context context) {
        super(context);
    }

    /**
     * Builds the content; call it once, before show().
     */
    public void create(String content, String leftText, String rightText) {
        DialogCommonTwoBinding binding = DialogCommonTwoBinding.inflate(getLayoutInflater());
        binding.dialogContentTwoStyle.setText(content);
        setUp(binding.getRoot(), binding.dialogLeftBtnTwoStyle, leftText, binding.dialogRightBtnTwoStyle, rightText);
    }

    /** Sets the two buttons and shows the given content in a window 1 / 1.34 of the screen wide. */
    protected void setUp(View root, TextView leftBtn, String leftText, TextView rightBtn, String rightText) {
        leftBtn.setText(leftText);
        rightBtn.setText(rightText);
        leftBtn.setOnClickListener(v -> btnOnclickListen.leftBtn());
        rightBtn.setOnClickListener(v -> btnOnclickListen.rightBtn());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        // The layout draws its own rounded background; the window is 1 / 1.34 of the screen wide.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels / 1.34),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setBtnOnclickListen(BtnOnclickListen btnOnclickListen) {
        this.btnOnclickListen = btnOnclickListen;
    }

    public void finish() {
        dismiss();
    }

    public interface BtnOnclickListen {
        void leftBtn();

        void rightBtn();
    }
}

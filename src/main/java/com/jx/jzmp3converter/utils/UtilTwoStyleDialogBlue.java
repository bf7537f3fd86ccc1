package com.jx.jzmp3converter.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import com.jx.jzmp3converter.databinding.DialogCommonTwoBlueBinding;

/**
 * Blue variant of UtilTwoStyleDialog (dialog_common_two_blue): a message with a left and a right
 * button. The buttons only report the click; the caller closes the dialog with finish().
 */
public class UtilTwoStyleDialogBlue extends Dialog {
    private BtnOnclickListen btnOnclickListen;

    public UtilTwoStyleDialogBlue(Context context) {
        super(context);
    }

    /**
     * Builds the content; call it once, before show().
     */
    public void create(String content, String leftText, String rightText) {
        DialogCommonTwoBlueBinding binding = DialogCommonTwoBlueBinding.inflate(getLayoutInflater());
        binding.dialogContentTwoStyle.setText(content);
        binding.dialogLeftBtnTwoStyle.setText(leftText);
        binding.dialogRightBtnTwoStyle.setText(rightText);
        binding.dialogLeftBtnTwoStyle.setOnClickListener(v -> btnOnclickListen.leftBtn());
        binding.dialogRightBtnTwoStyle.setOnClickListener(v -> btnOnclickListen.rightBtn());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());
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

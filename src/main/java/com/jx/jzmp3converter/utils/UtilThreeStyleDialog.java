package com.jx.jzmp3converter.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import com.jx.jzmp3converter.databinding.DialogCommonThreeBinding;

/**
 * Title, message and two buttons (dialog_common_three). The buttons only report the click; the
 * caller hides or closes the dialog itself.
 */
public class UtilThreeStyleDialog extends Dialog {
    private BtnOnclickListen btnOnclickListen;

    public UtilThreeStyleDialog(Context context) {
        super(context);
    }

    /**
     * Builds the content; call it once, before show().
     */
    public void create(String title, String content, String leftText, String rightText) {
        DialogCommonThreeBinding binding = DialogCommonThreeBinding.inflate(getLayoutInflater());
        binding.dialogContentThreeStyle1.setText(title);
        binding.dialogContentThreeStyle2.setText(content);
        binding.dialogLeftBtnThreeStyle.setText(leftText);
        binding.dialogRightBtnThreeStyle.setText(rightText);
        binding.dialogLeftBtnThreeStyle.setOnClickListener(v -> btnOnclickListen.leftBtn());
        binding.dialogRightBtnThreeStyle.setOnClickListener(v -> btnOnclickListen.rightBtn());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());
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

package com.jx.jzmp3converter.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import com.jx.jzmp3converter.databinding.DialogCommonOneBinding;

/**
 * Title, message and a single button (dialog_common_one).
 */
public class UtilOneStyleDialog extends Dialog {

    public UtilOneStyleDialog(Context context) {
        super(context);
    }

    /**
     * Builds the content; call it once, before show(). The button only runs btnClick, which
     * closes the dialog when it is needed.
     */
    public void create(String title, String content, String btnText, BtnClick btnClick) {
        DialogCommonOneBinding binding = DialogCommonOneBinding.inflate(getLayoutInflater());
        binding.dialogTitleOneStyle.setText(title);
        binding.dialogContentOneStyle.setText(content);
        binding.dialogBtnOneStyle.setText(btnText);
        binding.dialogBtnOneStyle.setOnClickListener(v -> btnClick.onClick());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels / 1.34),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void finish() {
        dismiss();
    }

    public interface BtnClick {
        void onClick();
    }
}

package com.jx.jzmp3converter.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.jx.jzmp3converter.databinding.DialogCommonPermissionBinding;

/**
 * Explains a permission while the system prompt is open (dialog_common_permission). It sits at the
 * top of the screen without dimming, so the prompt below stays in view.
 */
public class PermissionFloatDialog extends Dialog {

    public PermissionFloatDialog(Context context) {
        super(context);
    }

    /**
     * Builds the content; call it once, before show(). A null message or title keeps the text
     * the layout gives it.
     */
    public void create(int iconRes, String content, String title) {
        DialogCommonPermissionBinding binding = DialogCommonPermissionBinding.inflate(getLayoutInflater());
        binding.ivPermissionLogo.setImageResource(iconRes);
        if (content != null) binding.tvPermissionContent.setText(content);
        if (title != null) binding.tvPermissionTitle.setText(title);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.TOP);
        window.setDimAmount(0f);
    }

    public void finish() {
        dismiss();
    }
}

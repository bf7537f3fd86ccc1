package com.jx.jzmp3converter.utils;

import android.content.Context;

import com.jx.jzmp3converter.databinding.DialogCommonThreeBinding;

/**
 * Title, message and two buttons (dialog_common_three). The buttons only report the click; the
 * caller hides or closes the dialog itself.
 */
public class UtilThreeStyleDialog extends UtilTwoStyleDialog {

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
        setUp(binding.getRoot(), binding.dialogLeftBtnThreeStyle, leftText, binding.dialogRightBtnThreeStyle, rightText);
    }
}

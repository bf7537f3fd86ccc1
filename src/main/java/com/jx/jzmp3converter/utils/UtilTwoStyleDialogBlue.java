package com.jx.jzmp3converter.utils;

import android.content.Context;

import com.jx.jzmp3converter.databinding.DialogCommonTwoBlueBinding;

/**
 * Blue variant of UtilTwoStyleDialog (dialog_common_two_blue): a message with a left and a right
 * button. The buttons only report the click; the caller closes the dialog with finish().
 */
public class UtilTwoStyleDialogBlue extends UtilTwoStyleDialog {

    public UtilTwoStyleDialogBlue(Context context) {
        super(context);
    }

    @Override
    public void create(String content, String leftText, String rightText) {
        DialogCommonTwoBlueBinding binding = DialogCommonTwoBlueBinding.inflate(getLayoutInflater());
        binding.dialogContentTwoStyle.setText(content);
        setUp(binding.getRoot(), binding.dialogLeftBtnTwoStyle, leftText, binding.dialogRightBtnTwoStyle, rightText);
    }
}

package com.jx.jzmp3converter.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.jx.jzmp3converter.R;

/**
 * Spinner with a cancel button (white_loading_dialog) shown while a blank clip is written. Back
 * and outside taps are ignored; cancel only runs the callback, which closes the dialog with
 * finish().
 */
public class UtilWhiteAudioDialog extends Dialog {

    public UtilWhiteAudioDialog(Context context) {
        super(context);
    }

    /**
     * Builds and shows the dialog.
     */
    public void createHorizontalDialog(CancelCallback cancelCallback) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.white_loading_dialog);
        findViewById(R.id.tv_cancel_btn).setOnClickListener(v -> cancelCallback.cancel());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        show();
    }

    public void finish() {
        dismiss();
    }

    public interface CancelCallback {
        void cancel();
    }
}

package com.jx.jzmp3converter.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.jx.jzmp3converter.R;

/**
 * "Cancelling" spinner (loading_dialog) kept up while a cancelled job winds down. Back and outside
 * taps are ignored; the job's end closes it with finish().
 */
public class UtilCancelingDialog extends Dialog {

    public UtilCancelingDialog(Context context) {
        super(context);
    }

    /**
     * Builds and shows the dialog.
     */
    public void createHorizontalDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        show();
    }

    public void finish() {
        dismiss();
    }
}

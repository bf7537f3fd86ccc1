package com.jx.jzmp3converter.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jx.jzmp3converter.R;

/**
 * Single-job progress dialog: a title, a progress bar, the percent and a cancel button
 * (dialog_process_loading_simple). progress, startEvent and stopEvent may be called from any
 * thread; they post their work to the main thread.
 */
public class UtilsProcessDialog {

    private final Activity activity;
    private final LayoutInflater layoutInflater;
    /**
     * Bound to the main Looper whatever thread builds this object. It is null after finish(), so
     * later posts are dropped.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private AlertDialog processDialog;
    private ProgressBar progressBar;
    private TextView tvPercent;
    private TextView tvCancel;

    public UtilsProcessDialog(Activity activity, LayoutInflater layoutInflater) {
        this.activity = activity;
        this.layoutInflater = layoutInflater;
    }

    /**
     * Builds and shows the dialog at 0%. Call it on the main thread before any other method. The
     * dialog closes only through finish(); back and outside taps are ignored.
     */
    public void loadDialog(String title, CancelCallback cancelCallback) {
        View view = layoutInflater.inflate(R.layout.dialog_process_loading_simple, null);
        ((TextView) view.findViewById(R.id.tv_dialog_tittle)).setText(title);
        progressBar = view.findViewById(R.id.progressBar);
        tvPercent = view.findViewById(R.id.tv_percent);
        tvCancel = view.findViewById(R.id.tv_cancel_change);
        tvCancel.setOnClickListener(v -> cancelCallback.cancel());
        progressBar.setProgress(0);
        tvPercent.setText("0%");

        processDialog = new AlertDialog.Builder(activity).create();
        processDialog.setView(view);
        processDialog.setCancelable(false);
        processDialog.setCanceledOnTouchOutside(false);
        processDialog.show();

        // Window attributes are applied after show() so the dialog's own layout does not replace
        // them.
        Window window = processDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0.2f);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels / 1.34);
        window.setAttributes(lp);
    }

    /**
     * progress is a percent, 0 to 100.
     */
    public void progress(int progress) {
        post(() -> {
            progressBar.setProgress(progress);
            tvPercent.setText(progress + "%");
        });
    }

    /**
     * A command is running: cancel is available.
     */
    public void startEvent() {
        post(() -> setCancelEnabled(true));
    }

    /**
     * The running command has ended: cancel is greyed out until the next startEvent(), so a late
     * tap cannot discard a finished result.
     */
    public void stopEvent() {
        post(() -> setCancelEnabled(false));
    }

    /**
     * Call on the main thread. Pending updates are dropped.
     */
    public void finish() {
        if (processDialog != null) {
            processDialog.dismiss();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void setCancelEnabled(boolean enabled) {
        tvCancel.setEnabled(enabled);
        tvCancel.setAlpha(enabled ? 1f : 0.4f);
    }

    private void post(Runnable runnable) {
        // Read once: finish() may clear the field on the main thread meanwhile.
        Handler h = handler;
        if (h != null) {
            h.post(runnable);
        }
    }

    public interface CancelCallback {
        void cancel();
    }
}

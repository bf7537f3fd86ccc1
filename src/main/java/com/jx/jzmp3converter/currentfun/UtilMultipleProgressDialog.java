/*
 * Shows a modal, non-cancellable progress dialog for a batch of items: name of the current item,
 * its 1-based position out of a total, a percent bar, an error hint and a cancel button.
 * loadMultipleDialog must run first, since it creates the dialog and finds every view that the
 * other methods use. loopInitPosition, initTotal and showErrorHint post their work through a
 * Handler tied to the thread that built this object, while updateProgress touches views directly
 * and so must be called on that thread. After finish those three posting methods do nothing.
 */
package com.jx.jzmp3converter.currentfun;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jx.jzmp3converter.R;

public class UtilMultipleProgressDialog {

    private final Context context;
    private final LayoutInflater layoutInflater;
    /**
     * new Handler() binds to the constructing thread's Looper; building this object on a thread
     * with no Looper throws.
     */
    private Handler handler = new Handler();
    private TextView tv_song_name;
    private TextView tv_position;
    private TextView tv_total;
    private TextView tv_errorHint;
    private TextView tv_progress;
    private TextView tv_cancel;
    private ProgressBar multipleProgressBar;
    private AlertDialog multipleDialog;
    private CancelCallback cancelCallback;

    public UtilMultipleProgressDialog(Context context, LayoutInflater layoutInflater) {
        this.context = context;
        this.layoutInflater = layoutInflater;
    }

    public void loadMultipleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        multipleDialog = builder.create();
        Window window = multipleDialog.getWindow();
        window.setDimAmount(0.2f);

        View view = layoutInflater.inflate(R.layout.dialog_process_loading, null);

        initDialogView(view);
        multipleDialog.setView(view);
        multipleDialog.show();

        // Window attributes are set after show(); the width is the screen width divided by 1.34,
        // so 1080 px gives 805.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        window.setGravity(Gravity.CENTER);
        lp.x = 0;
        lp.y = 0;
        lp.width = (int) (screenWidth / 1.34);
        window.setAttributes(lp);
        // Back presses and outside touches do not close it; only finish or hide do.
        multipleDialog.setCancelable(false);
        multipleDialog.setCanceledOnTouchOutside(false);
    }

    private void initDialogView(View inflate) {
        //初始化 进度条
        multipleProgressBar = inflate.findViewById(R.id.progressBar);
        multipleProgressBar.setProgress(0);
        tv_progress = inflate.findViewById(R.id.tv_percent);
        tv_progress.setText("0%");
        tv_song_name = inflate.findViewById(R.id.tv_show_name);
        tv_position = inflate.findViewById(R.id.tv_list_position);
        tv_total = inflate.findViewById(R.id.tv_list_total);
        tv_errorHint = inflate.findViewById(R.id.tv_error_hint);
        tv_cancel = inflate.findViewById(R.id.tv_cancel_change);
        // The button only forwards to the callback; closing the dialog is left to whoever handles
        // cancel.
        tv_cancel.setOnClickListener(view -> {
            if (cancelCallback != null) {
                cancelCallback.cancel();
            }
        });
    }

    public void updateProgress(int progress) {
        multipleProgressBar.setProgress(progress);
        // The text shows the raw value, so 45 reads "45%".
        tv_progress.setText(progress + "%");
    }

    public void loopInitPosition(String songName, int position) {
        if (handler != null) {
            handler.post(() -> {
                tv_errorHint.setVisibility(View.INVISIBLE);
                multipleProgressBar.setVisibility(View.VISIBLE);

                multipleProgressBar.setProgress(0);
                tv_progress.setText("0%");
                ellipsizeText(tv_song_name, songName);
                // Positions arrive 0-based and show 1-based: position 2 with initTotal(10) reads
                // "3" and "/10".
                tv_position.setText((position + 1) + "");
            });

        }
    }


    public void finish() {
        if (multipleDialog != null) {
            multipleDialog.dismiss();
        }
        if (handler != null) {
            // Pending posts are dropped and the handler nulled, which turns later posting calls
            // into no-ops.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void show() {
        multipleDialog.show();
    }

    public void hide() {
        if (multipleDialog != null) {
            // hide keeps the dialog, so show() can bring it back; after finish it stays dismissed.
            multipleDialog.hide();
        }
    }

    public void initTotal(int allSize) {
        if (handler != null) {
            handler.post(() -> tv_total.setText("/" + allSize));
        }
    }

    public void showErrorHint(boolean isHide) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The hint and the bar always take opposite visibilities: true shows the bar,
                    // false shows the hint.
                    if (isHide) {
                        tv_errorHint.setVisibility(View.INVISIBLE);
                        multipleProgressBar.setVisibility(View.VISIBLE);
                    } else {
                        tv_errorHint.setVisibility(View.VISIBLE);
                        multipleProgressBar.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    public void setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public interface CancelCallback {
        void cancel();
    }

    /**
     * 名字过长时缩短主体部分，保留扩展名
     */
    private void ellipsizeText(TextView pathView, String filePath) {
        float textWidth = pathView.getPaint().measureText(filePath);
        // Before layout the width is 0; then the suffix check below fails and the full name is
        // set.
        float viewWidth = pathView.getWidth() * 1.0f;

        if (viewWidth >= textWidth) {
            pathView.setText(filePath);
            return;
        }

        // Names with no dot are shown whole and left to the view's own handling.
        int index = filePath.lastIndexOf(".");
        if (index == -1) {
            pathView.setText(filePath);
            return;
        }
        String stem = filePath.substring(0, index);
        String suffix = "... " + filePath.substring(index);
        float firstTextWidth = pathView.getPaint().measureText(stem);
        // The suffix width is scaled by 1.5 as a reserve; with a 300 px view and a 40 px suffix
        // the stem must shrink to 240 px or less.
        float lastTextWidth = pathView.getPaint().measureText(suffix) * 1.5f;

        // If even the reserved suffix is wider than the view, no shortening is tried.
        if (lastTextWidth > viewWidth) {
            pathView.setText(filePath);
            return;
        }
        // This ends because an empty stem measures 0 and the check above guarantees the reserve
        // fits the view.
        while (viewWidth - firstTextWidth < lastTextWidth) {
            //循环缩减字符串
            stem = stem.substring(0, stem.length() - 1);
            firstTextWidth = pathView.getPaint().measureText(stem);

        }
        pathView.setText(stem + suffix);
    }
}

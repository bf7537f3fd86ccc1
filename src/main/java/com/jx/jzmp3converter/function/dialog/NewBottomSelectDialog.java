/*
 * Creates and shows a CustomBottomDialog as a full-width sheet pinned to the bottom of the screen
 * with a 0.2 dim, sized from the current number of selected songs. Its IDialogEvent callbacks
 * either reset the window to wrap_content when the list shrinks back to seven or forward the next
 * action to the caller's CallNext.
 */
package com.jx.jzmp3converter.function.dialog;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.currentfun.APPSelectData;
import com.jx.jzmp3converter.database.bean.SongBean;
import com.jx.jzmp3converter.utils.UtilsSystem;

import java.util.List;

public class NewBottomSelectDialog {
    private final Activity activity;
    private Window window;
    private final TextView countRight;
    private final TextView nextButton;
    private int status = 0;
    private CustomBottomDialog customBottomDialog;
    private final CallNext callNext;
    public NewBottomSelectDialog(Activity activity, TextView countRight, TextView nextButton, int status, CallNext callNext) {
        this.activity = activity;
        this.countRight = countRight;
        this.nextButton = nextButton;
        this.status = status;
        this.callNext = callNext;
    }

    public void createDialog() {
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        List<SongBean> list = APPSelectData.getInstance().getSelectSongs();
        // More than 7 songs fix the window at 594 dp, the same case in which CustomBottomDialog
        // caps its list at 462 dp; 7 or fewer wrap.
        if (list.size() > 7) {
            height = UtilsSystem.dp2px(activity,594);
        }
        customBottomDialog = new CustomBottomDialog(activity, R.style.bottom_style_dialog, status, countRight, nextButton, new CustomBottomDialog.IDialogEvent() {
            @Override
            public void callDialogWrap() {
                // Reads the window field at call time, so it relies on createDialog() having
                // already assigned it.
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.BOTTOM;
                params.dimAmount = 0.2f;
                window.setAttributes(params);
            }

            @Override
            public void callDialogNext() {
                callNext.callNext();
            }
        });
        window = customBottomDialog.getWindow();
        customBottomDialog.setCancelable(true);
        // show() runs the dialog's onCreate() on first display, so its layout exists before the
        // window size below is applied.
        customBottomDialog.show();

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = height;
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0.2f;
        window.setAttributes(params);
    }

    public interface CallNext{
        void callNext();
    }
}

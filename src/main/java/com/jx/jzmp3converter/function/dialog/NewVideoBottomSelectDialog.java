/*
 * Creates and shows a VideoCustomBottomDialog as a full-width, bottom-anchored sheet with a 0.2
 * dim, sized from how many videos APPSelectData.getSelectVideos() returns. Callbacks from the
 * dialog either shrink the window back to wrap_content or pass the next action to the caller's
 * VideoCallNext.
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
import com.jx.jzmp3converter.function.bean.Voice;
import com.jx.jzmp3converter.utils.UtilsSystem;

import java.util.List;

public class NewVideoBottomSelectDialog {
    private final Activity activity;
    private Window window;
    private final TextView countRight;
    private final TextView nextButton;
    private VideoCustomBottomDialog customBottomDialog;
    private final VideoCallNext callNext;
    public NewVideoBottomSelectDialog(Activity activity, TextView countRight, TextView nextButton, VideoCallNext callNext) {
        this.activity = activity;
        this.countRight = countRight;
        this.nextButton = nextButton;
        this.callNext = callNext;
    }

    public void createDialog() {
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        List<Voice> list = APPSelectData.getInstance().getSelectVideos();
        // With 8 or more videos the window is fixed at 594 dp, the case where
        // VideoCustomBottomDialog caps its list at 462 dp; otherwise it wraps.
        if (list.size() > 7) {
            height = UtilsSystem.dp2px(activity,594);
        }
        customBottomDialog = new VideoCustomBottomDialog(activity, R.style.bottom_style_dialog, countRight, nextButton, new VideoCustomBottomDialog.IDialogEvent() {
            @Override
            public void callDialogWrap() {
                // Uses the window field assigned after construction; the dialog calls this only
                // from itemOnClick, once it is showing.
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
        // Taken before show() so the callback and the sizing below work on the same Window.
        window = customBottomDialog.getWindow();
        customBottomDialog.setCancelable(true);
        customBottomDialog.show();

        // Same width, gravity and dim as callDialogWrap(), differing only in the starting height.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = height;
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0.2f;
        window.setAttributes(params);
    }

    public interface VideoCallNext{
        void callNext();
    }
}

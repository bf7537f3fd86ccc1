/*
 * Shows toasts whose layout comes from view-binding classes, with the stored message placed in the
 * text view. The three public styles each inflate their own layout and hand its root to showView,
 * which builds a Toast with that custom view, duration and gravity. The error style posts its work
 * to the main looper, so its inflation and display run later on the UI thread.
 */
package com.jx.jzmp3converter.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.databinding.ActivityBigToastBinding;
import com.jx.jzmp3converter.databinding.ActivityToastBinding;
import com.jx.jzmp3converter.databinding.ActivityToastErrorBinding;

/**
 * 自定义样式的 Toast，例如 new UtilsToast(ctx, msg).show(Toast.LENGTH_SHORT, Gravity.CENTER)
 */
public class UtilsToast {

    /**
     * Used both to inflate the layouts and to create the Toast.
     */
    private final Context context;
    private final String message;

    public UtilsToast(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    /**
     * 普通提示
     *
     * @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1)
     * @param gravity  e.g. Gravity.CENTER
     */
    public void show(int duration, int gravity) {
        // Inflated without a parent, because the Toast takes the root view as its content.
        ActivityToastBinding binding = ActivityToastBinding.inflate(LayoutInflater.from(context));
        binding.tvNotifyContent.setText(message);
        showView(binding.getRoot(), duration, gravity);
    }

    /**
     * 带图标的大提示，用于任务失败或取消的结果
     *
     * @param isCancel true when the task was cancelled by the user, false when it failed
     */
    public void showBig(int duration, int gravity, boolean isCancel) {
        ActivityBigToastBinding binding = ActivityBigToastBinding.inflate(LayoutInflater.from(context));
        binding.bigTv.setText(message);
        binding.bigIv.setImageResource(isCancel ? R.drawable.toast_finish : R.drawable.toast_cancel);
        showView(binding.getRoot(), duration, gravity);
    }

    /**
     * 错误样式的提示，可在任意线程调用（切换到主线程显示）
     */
    public void showErrorSafe(int duration, int gravity) {
        // Posting to the main looper lets background threads call this; the toast appears only
        // once the UI thread runs the posted task.
        new Handler(Looper.getMainLooper()).post(() -> {
            ActivityToastErrorBinding binding = ActivityToastErrorBinding.inflate(LayoutInflater.from(context));
            binding.tvNotifyContent.setText(message);
            showView(binding.getRoot(), duration, gravity);
        });
    }

    private void showView(View view, int duration, int gravity) {
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        // Zero offsets place the toast exactly at the given gravity.
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}

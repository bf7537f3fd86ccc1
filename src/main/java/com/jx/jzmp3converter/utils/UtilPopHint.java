package com.jx.jzmp3converter.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Help hint (the given hint_menu view) shown as a popup at a point in the window, e.g. the help
 * button's location. A tap on the hint or outside it closes it.
 */
public class UtilPopHint {
    private final Activity activity;
    private final PopupWindow popupWindow;
    private final int x, y;

    public UtilPopHint(Activity activity, View view, int x, int y) {
        this.activity = activity;
        this.x = x;
        this.y = y;
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        view.setOnClickListener(v -> popupWindow.dismiss());
    }

    /**
     * Shows the hint below the point, or above it when it would run off the bottom of the screen;
     * it is moved left as far as needed to fit the screen width.
     */
    public void show() {
        View view = popupWindow.getContentView();
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY,
                Math.max(0, Math.min(x, screenWidth - width)), y + height > screenHeight ? y - height : y);
    }
}

package com.jx.jzmp3converter.utils.audio;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jx.jzmp3converter.R;

/**
 * Volume popup (the given pop_seekbar view): an upright seek bar and its value text, shown just
 * above a point in the window such as the volume button's location. A tap outside closes it.
 */
public class SeekbarPopHint {
    private final Activity activity;
    private final PopupWindow popupWindow;
    private final TextView tvProgress;
    private final int x, y;

    /**
     * The bar and the text start at progress; the listener is set after that, so it only hears
     * the user's changes.
     */
    public SeekbarPopHint(Activity activity, View view, int progress, int x, int y,
                          VerticalSeekBar.OnSeekBarChangeListener listener) {
        this.activity = activity;
        this.x = x;
        this.y = y;
        VerticalSeekBar seekBar = view.findViewById(R.id.vertical_sb);
        tvProgress = view.findViewById(R.id.pop_sb_tv_p);
        seekBar.setProgress(progress);
        tvProgress.setText(String.valueOf(progress));
        seekBar.setOnSeekBarChangeListener(listener);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    public void show() {
        View view = popupWindow.getContentView();
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY,
                x, Math.max(0, y - view.getMeasuredHeight()));
    }

    public void updateText(String text) {
        tvProgress.setText(text);
    }
}

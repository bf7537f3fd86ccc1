package com.jx.jzmp3converter.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.currentfun.AudioUpdateData;

/**
 * Edits one song's merge settings (update_data): four tabs (volume, speed, fade-in, fade-out)
 * share one seek bar. Confirm hands a new AudioUpdateData to the listener; close drops the edits.
 */
public class UtilUpdateDialog extends Dialog {
    /**
     * Seek bar steps per tab: volume 0 to 200 % and speed 0.5x to 2.0x in tenths, fades 0 to 10 s.
     */
    private static final int[] MAX = {20, 15, 10, 10};
    /**
     * Volume, speed, fade-in and fade-out, in the tab order.
     */
    private final float[] values = new float[4];
    private TextView[] tabs;
    private TextView tvValue;
    private SeekBar seekBar;
    private int current;
    private Listen listen;

    public UtilUpdateDialog(Context context) {
        super(context);
    }

    /**
     * Builds the content; call it once, before show(). A null data starts from the unchanged
     * values (volume 1, speed 1, no fades). data itself is never changed.
     */
    public void create(AudioUpdateData data) {
        if (data == null) data = new AudioUpdateData();
        values[0] = data.getVolume();
        values[1] = data.getSpeed();
        values[2] = data.getFadeIn();
        values[3] = data.getFadeOn();

        View view = getLayoutInflater().inflate(R.layout.update_data, null);
        tabs = new TextView[]{view.findViewById(R.id.tv_merge_volume), view.findViewById(R.id.tv_merge_speed),
                view.findViewById(R.id.tv_merge_in), view.findViewById(R.id.tv_merge_out)};
        tvValue = view.findViewById(R.id.progress_text);
        seekBar = view.findViewById(R.id.seek_bar_voice);
        for (int i = 0; i < tabs.length; i++) {
            int index = i;
            tabs[i].setOnClickListener(v -> selectTab(index));
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                values[current] = toValue(current, progress);
                tvValue.setText(toText(current, values[current]));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        view.findViewById(R.id.close_update).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.define).setOnClickListener(v -> {
            dismiss();
            listen.update(new AudioUpdateData(values[2], values[3], values[1], values[0]));
        });
        selectTab(0);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels / 1.34),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setListen(Listen listen) {
        this.listen = listen;
    }

    private void selectTab(int index) {
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? 0xFFFF5C63 : 0xFF666666);
        }
        // The value is read before setMax, which may clamp the old progress and fire the listener.
        float value = values[index];
        seekBar.setMax(MAX[index]);
        seekBar.setProgress(toProgress(index, value));
        values[index] = value;
        tvValue.setText(toText(index, value));
    }

    /**
     * Whole steps keep the unchanged values exact: progress 10 gives volume 1f, 5 gives speed 1f.
     */
    private static float toValue(int index, int progress) {
        switch (index) {
            case 0:
                return progress / 10f;
            case 1:
                return (progress + 5) / 10f;
            default:
                return progress;
        }
    }

    private static int toProgress(int index, float value) {
        switch (index) {
            case 0:
                return Math.round(value * 10);
            case 1:
                return Math.round(value * 10) - 5;
            default:
                return Math.round(value);
        }
    }

    private static String toText(int index, float value) {
        switch (index) {
            case 0:
                return Math.round(value * 100) + "%";
            case 1:
                return value + "x";
            default:
                return Math.round(value) + "s";
        }
    }

    public interface Listen {
        void update(AudioUpdateData data);
    }
}

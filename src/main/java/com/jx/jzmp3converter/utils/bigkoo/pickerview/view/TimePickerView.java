package com.jx.jzmp3converter.utils.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.databinding.IncludePickerviewTopbarBinding;
import com.jx.jzmp3converter.utils.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Date;

/**
 * Time picker: a top bar (cancel, title, submit) over up to six wheels, year to seconds
 * (pickerview_time inside layout_basepickerview). The wheels start at the current time. Submit
 * passes the picked time to the listener, with the hidden fields still at the current time, and
 * closes the picker.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] WHEEL_IDS = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second};
    private static final int[] LABELS = {R.string.pickerview_year, R.string.pickerview_month, R.string.pickerview_day,
            R.string.pickerview_hours, R.string.pickerview_minutes, R.string.pickerview_seconds};
    /**
     * Wheel ranges. Months are shown 1 to 12 while Calendar counts them from 0.
     */
    private static final int[][] RANGES = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};

    private final Context context;
    private final WheelView[] wheels = new WheelView[6];
    private final ViewGroup rootView;
    private final ViewGroup contentContainer;
    private Dialog dialog;

    public TimePickerView(PickerOptions options) {
        context = options.context;
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = (ViewGroup) inflater.inflate(R.layout.layout_basepickerview, null);
        contentContainer = rootView.findViewById(R.id.content_container);
        View picker = inflater.inflate(R.layout.pickerview_time, contentContainer);

        IncludePickerviewTopbarBinding topbar = IncludePickerviewTopbarBinding.bind(picker.findViewById(R.id.rv_topbar));
        topbar.tvTitle.setText(options.textContentTitle);
        topbar.tvTitle.setTextColor(options.textColorTitle);
        topbar.tvTitle.setTextSize(options.textSizeTitle);
        topbar.btnSubmit.setTextColor(options.textColorConfirm);
        topbar.btnSubmit.setTextSize(options.textSizeSubmitCancel);
        topbar.btnCancel.setTextColor(options.textColorCancel);
        topbar.btnCancel.setTextSize(options.textSizeSubmitCancel);
        topbar.btnSubmit.setOnClickListener(v -> {
            options.timeSelectListener.onTimeSelect(getTime(), v);
            dismiss();
        });
        topbar.btnCancel.setOnClickListener(v -> dismiss());

        picker.findViewById(R.id.timepicker).setBackgroundColor(options.bgColorWheel);
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = picker.findViewById(WHEEL_IDS[i]);
            wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setRange(RANGES[i][0], RANGES[i][1], now.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            wheels[i].setLabel(context.getString(LABELS[i]));
            wheels[i].setItemsVisibleCount(options.itemsVisibleCount);
            wheels[i].setLineSpacingMultiplier(options.lineSpacingMultiplier);
            wheels[i].setAlphaGradient(options.isAlphaGradient);
        }

        // rootView is the area around the picker; the picker itself is clickable, so only taps
        // outside it land here.
        if (options.cancelable) {
            rootView.setOnClickListener(v -> dismiss());
        }
        if (options.isDialog) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(rootView);
            dialog.setCancelable(options.cancelable);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Laid over the activity's content, the area around the picker is dimmed.
            rootView.setBackgroundColor(0x60000000);
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (rootView.getParent() == null) {
            ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).addView(rootView);
        }
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /**
     * The Dialog holding the picker, or null when it is laid over the activity instead.
     */
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * The FrameLayout holding the picker inside the dialog's content, for sizing and placing it.
     */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    private Date getTime() {
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < wheels.length; i++) {
            calendar.set(FIELDS[i], wheels[i].getCurrentValue() - (i == 1 ? 1 : 0));
        }
        return calendar.getTime();
    }
}

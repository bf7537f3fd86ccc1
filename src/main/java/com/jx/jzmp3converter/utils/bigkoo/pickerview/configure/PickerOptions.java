package com.jx.jzmp3converter.utils.bigkoo.pickerview.configure;

import android.content.Context;

import com.jx.jzmp3converter.utils.bigkoo.pickerview.listener.OnTimeSelectListener;

/**
 * Settings a TimePickerBuilder collects for its TimePickerView. Text sizes are in sp.
 */
public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    /**
     * Which wheels show: year, month, day, hours, minutes, seconds.
     */
    public boolean[] type = {true, true, true, true, true, true};
    public boolean isDialog;
    /**
     * Whether a tap outside the picker closes it.
     */
    public boolean cancelable = true;
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int textSizeSubmitCancel = 17;
    public String textContentTitle = "";
    public int bgColorWheel = 0xFFFFFFFF;
    public int textColorTitle = 0xFF000000;
    public int textSizeTitle = 18;
    public int itemsVisibleCount = 7;
    public float lineSpacingMultiplier = 1.6f;
    /**
     * Whether items fade out towards the wheel's top and bottom.
     */
    public boolean isAlphaGradient;
}

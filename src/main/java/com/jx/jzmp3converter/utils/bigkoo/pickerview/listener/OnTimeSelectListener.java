package com.jx.jzmp3converter.utils.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Receives the picked time when the picker's submit button is pressed; v is that button.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}

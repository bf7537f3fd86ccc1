package com.jx.jzmp3converter.utils;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jx.jzmp3converter.databinding.ActivityFloatDialogBinding;

/**
 * Guide shown over the system's all-files-access screen (activity_float_dialog). Its texts come
 * from the layout; the button closes it and leaves the settings screen in front.
 */
public class FloatDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityFloatDialogBinding binding = ActivityFloatDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvBtnDismiss.setOnClickListener(v -> finish());
    }
}

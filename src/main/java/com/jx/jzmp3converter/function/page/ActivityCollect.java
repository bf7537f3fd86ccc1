/*
 * Displays a screen built from a view binding: onCreate inflates ActivityCollectBinding and sets
 * its root as the content view, with no other behavior.
 */
package com.jx.jzmp3converter.function.page;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jx.jzmp3converter.databinding.ActivityCollectBinding;

public class ActivityCollect extends AppCompatActivity {
    private ActivityCollectBinding collectBinding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        collectBinding = ActivityCollectBinding.inflate(getLayoutInflater());
        setContentView(collectBinding.getRoot());
    }
}

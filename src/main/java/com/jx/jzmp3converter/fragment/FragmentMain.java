/*
 * Home-screen fragment that wires four feature buttons and a two-image banner to the host's
 * permission callback. onCreateView inflates the binding, sizes the top view, attaches click
 * handlers and starts the banner. Every handler only calls callWritePermission with a target
 * activity class name and an integer code, leaving the check and launch to the
 * MainActivity.PermissionCall given to the constructor. The banner reuses the codes of two of the
 * buttons.
 */
package com.jx.jzmp3converter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.jx.jzmp3converter.MainActivity;
import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.currentfun.AudioSelectActivity;
import com.jx.jzmp3converter.databinding.FragmentMainBinding;
import com.jx.jzmp3converter.function.VideoSelectActivity;
import com.jx.jzmp3converter.utils.UtilsSystem;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FragmentMain extends Fragment {

    /**
     * 横幅
     */
    private static class MyImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Loads through the application context so the request is not tied to the lifetime of
            // the activity passed in; path is one of the drawable resource ids listed in
            // initBanner.
            Glide.with(context.getApplicationContext()).load(path).into(imageView);
        }
    }

    private static final String TAG = "FragmentMain";
    private FragmentMainBinding fragmentMainBinding;
    private final MainActivity.PermissionCall permissionCall;


    /**
     * Sets llMainView's height to the value of UtilsSystem.getStatusHeight for the host activity;
     * it reads layout params from the binding, so it must run after inflation in onCreateView.
     */
    private void setRootView() {
        ViewGroup.LayoutParams params = fragmentMainBinding.llMainView.getLayoutParams();
        params.height = UtilsSystem.getStatusHeight(getActivity());
        fragmentMainBinding.llMainView.setLayoutParams(params);
    }

    public FragmentMain(MainActivity.PermissionCall permissionCall) {
        this.permissionCall = permissionCall;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so the permissionCall passed to the
        // constructor is not lost to a recreated fragment.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentMainBinding = FragmentMainBinding.inflate(inflater, container, false);
        setRootView();
        initClickEvent();
        initBanner();
        return fragmentMainBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not held; onCreateView inflates a
        // fresh one.
        fragmentMainBinding = null;
    }

    private void initClickEvent() {
        fragmentMainBinding.mainFormatChange.setOnClickListener(view -> {
            // Three buttons reach AudioSelectActivity, with codes 0x3, 0x1 and 0x2; the code is
            // the only thing that tells those entries apart.
            permissionCall.callWritePermission(AudioSelectActivity.class.getName(), 0x3);
        });

        fragmentMainBinding.mainVideoCollect.setOnClickListener(view -> {
            permissionCall.callWritePermission(VideoSelectActivity.class.getName(), 0x5);
        });

        fragmentMainBinding.mainAudioMerge.setOnClickListener(view -> {
            permissionCall.callWritePermission(AudioSelectActivity.class.getName(), 0x1);
        });

        fragmentMainBinding.mainAudioMix.setOnClickListener(view -> {
            permissionCall.callWritePermission(AudioSelectActivity.class.getName(), 0x2);
        });
    }

    private void initBanner() {
        List<Integer> images = new ArrayList<>();
        images.add(R.drawable.banner1);
        images.add(R.drawable.banner2);
        fragmentMainBinding.banner
                .setBannerStyle(1)
                .setBannerAnimation(Transformer.ZoomOutSlide)
                .setDelayTime(4000)
                .setImageLoader(new MyImageLoader())
                .setImages(images)
                .isAutoPlay(true)
                .setIndicatorGravity(6)
                .setOnBannerListener(position -> {
                    // Slide 0 issues the same request as mainFormatChange (0x3) and slide 1 the
                    // same as mainAudioMerge (0x1); a third image added to the list would match no
                    // case and do nothing when tapped.
                    switch (position) {
                        case 0: {
                            permissionCall.callWritePermission(AudioSelectActivity.class.getName(), 0x3);
                            break;
                        }
                        case 1: {
                            permissionCall.callWritePermission(AudioSelectActivity.class.getName(), 0x1);
                            break;
                        }
                    }
                })
                .start();
    }
}

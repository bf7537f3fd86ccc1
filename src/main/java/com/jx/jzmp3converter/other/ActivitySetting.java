/*
 * The settings screen opens the music-library path screen, shows and clears the app cache
 * directory, and logs the user out. The cache label is worked out by walking getCacheDir()
 * recursively, and it is refreshed after every clear. Logging out marks the shared personal-page
 * view model as logged out, stops the membership check, and closes the screen.
 */
package com.jx.jzmp3converter.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jx.jzmp3converter.MyApplication;
import com.jx.jzmp3converter.databinding.ActivitySettingBinding;
import com.jx.jzmp3converter.fragment.FragmentPerson;
import com.jx.jzmp3converter.login.BeanUserInfo;
import com.jx.jzmp3converter.utils.UtilsSystem;
import com.jx.jzmp3converter.utils.UtilsToast;

import java.io.File;

/**
 * 设置: music-library paths, the cache of the processing screens, and log out.
 */
public class ActivitySetting extends AppCompatActivity {
    /**
     * Kept as a field because showCacheSize updates tvClear again after each clear, not only
     * during onCreate.
     */
    private ActivitySettingBinding settingBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingBinding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(settingBinding.getRoot());
        UtilsSystem.setTranslucentStatus(this);
        ViewGroup.LayoutParams layoutParams = settingBinding.settingTitle.llCommonTitleView.getLayoutParams();
        layoutParams.height = UtilsSystem.getStatusHeight(this);
        settingBinding.settingTitle.llCommonTitleView.setLayoutParams(layoutParams);
        settingBinding.settingTitle.tvCommonTitle.setText("设置");
        settingBinding.settingTitle.ivCommonTitleKefu.setVisibility(View.GONE);
        settingBinding.settingTitle.ivCommonTitleBack.setOnClickListener(v -> finish());

        //音乐库路径设置
        settingBinding.tvSetPath.setOnClickListener(v -> startActivity(new Intent(this, NewSetPathActivity.class)));

        //清理缓存: the temp files that merge, mix, extract and convert leave in the cache folder
        showCacheSize();
        settingBinding.tvClean.setOnClickListener(v -> {
            // The size is recomputed after deleting, so the label shows whatever is left,
            // including any file whose delete failed.
            deleteUnder(getCacheDir());
            showCacheSize();
            new UtilsToast(this, "清理完成").show(Toast.LENGTH_SHORT, Gravity.CENTER);
        });

        //退出登录, shown only to a logged-in user
        settingBinding.btnExitLogin.setVisibility(BeanUserInfo.isSuccessLogin() ? View.VISIBLE : View.GONE);
        // The button's visibility is fixed at creation from the login state. A click clears the
        // login state before ending the check and closing the screen.
        settingBinding.btnExitLogin.setOnClickListener(v -> {
            // The personal page clears the stored user_id and the user data when it sees false.
            FragmentPerson.mineViewModel.setIsLogin(false);
            //停止检测会员状态
            MyApplication.getInstance().endCheck();
            new UtilsToast(this, "已退出登录").show(Toast.LENGTH_SHORT, Gravity.CENTER);
            finish();
        });
    }

    private void showCacheSize() {
        // Bytes are divided by 1024 twice: 1,572,864 bytes gives 1.5, shown as "1.50MB", and an
        // empty cache shows "0.00MB".
        settingBinding.tvClear.setText(String.format("%.2fMB", sizeOf(getCacheDir()) / 1024f / 1024f));
    }

    private long sizeOf(File file) {
        // A file counts its length and a directory the sum of its children; listFiles returns null
        // for an unreadable path, which then counts as 0.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private void deleteUnder(File dir) {
        // Empties each subdirectory before deleting it, because File.delete does not remove a
        // non-empty directory. The directory passed in is kept, and the result of each delete is
        // ignored.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File child : files) {
                if (child.isDirectory()) {
                    deleteUnder(child);
                }
                child.delete();
            }
        }
    }
}

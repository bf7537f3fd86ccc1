/*
 * Builds the about screen in onCreate. It sets up the shared title bar, starts an update check on
 * request, opens the account-deletion screen for a logged-in user, and makes the two halves of one
 * agreement line open the agreement and privacy pages.
 */
package com.jx.jzmp3converter.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.databinding.ActivityCommonTitleBinding;
import com.jx.jzmp3converter.login.BeanUserInfo;
import com.jx.jzmp3converter.login.DeleteActivity;
import com.jx.jzmp3converter.sdks.pgyupdate.UpdateChecker;
import com.jx.jzmp3converter.utils.UtilsSystem;

import java.lang.ref.WeakReference;

/**
 * 关于我们: app name and version, the update check, account cancellation and the agreement links.
 */
public class ActivityAboutUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        UtilsSystem.setTranslucentStatus(this);
        // The title bar is an included layout, so it is bound from the view found by id
        // about_title, not inflated.
        ActivityCommonTitleBinding title = ActivityCommonTitleBinding.bind(findViewById(R.id.about_title));
        ViewGroup.LayoutParams layoutParams = title.llCommonTitleView.getLayoutParams();
        // The title view's height is set to the status-bar height from UtilsSystem, for the
        // translucent status bar set just above.
        layoutParams.height = UtilsSystem.getStatusHeight(this);
        title.llCommonTitleView.setLayoutParams(layoutParams);
        title.tvCommonTitle.setText("关于我们");
        title.ivCommonTitleKefu.setVisibility(View.GONE);
        title.ivCommonTitleBack.setOnClickListener(v -> finish());

        //检查更新, the same check MainActivity runs at start
        findViewById(R.id.rl_check_update).setOnClickListener(v -> {
            // The activity is passed through a WeakReference, so the checker does not keep it from
            // being collected.
            UpdateChecker checker = new UpdateChecker("YOUR_PGY_API_KEY");
            checker.check("YOUR_PGY_APP_KEY", "2.1.3", null, null, new WeakReference<>(this), true);
        });

        //注销账号, only for a logged-in user
        View cancelAccount = findViewById(R.id.rl_user_logout);
        // The login state is read once in onCreate, so the row's visibility reflects the state
        // when the screen was created.
        cancelAccount.setVisibility(BeanUserInfo.isSuccessLogin() ? View.VISIBLE : View.GONE);
        cancelAccount.setOnClickListener(v -> startActivity(new Intent(this, DeleteActivity.class)));

        //《用户协议》与《隐私政策》
        SpannableString agreement = new SpannableString("《用户协议》与《隐私政策》");
        // The text "《用户协议》与《隐私政策》" has 13 characters: span 0–6 covers "《用户协议》", index 6 is "与" and
        // is left plain, and span 7–13 covers "《隐私政策》".
        agreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(ActivityAboutUs.this, ActivityUserAgree.class));
            }
        }, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(ActivityAboutUs.this, ActivityHiddenPolicy.class));
            }
        }, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tvAgreement = findViewById(R.id.tv_mine_agreement);
        tvAgreement.setText(agreement);
        // Without LinkMovementMethod the TextView does not pass touches to its ClickableSpans, so
        // the two links would not respond.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }
}

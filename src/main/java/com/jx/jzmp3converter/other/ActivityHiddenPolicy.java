/*
 * Shows the privacy page by passing its layout's title bar, web container, loading view and
 * no-network overlay to ActivityUserAgree.showPage, together with the page address.
 */
package com.jx.jzmp3converter.other;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.databinding.ActivityCommonTitleBinding;
import com.jx.jzmp3converter.databinding.CommonNoNetworkBinding;

/**
 * 隐私政策: the privacy page that the first-start dialog also links to, shown in a WebView.
 */
public class ActivityHiddenPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_policy);
        // The views are looked up by id in activity_hidden_policy. The title and no-network
        // includes are bound here, and the loading view is passed as is, since showPage only
        // toggles its visibility.
        ActivityUserAgree.showPage(this, ActivityCommonTitleBinding.bind(findViewById(R.id.policy_title)), "隐私政策",
                findViewById(R.id.ll_policy), findViewById(R.id.policy_loading),
                CommonNoNetworkBinding.bind(findViewById(R.id.policy_no_net)), "https://www.vendor-site.example/mp3converterPrivacy");
    }
}

/*
 * Account page fragment: shows the signed-in user's avatar, name, id and membership banner, or a
 * signed-out state, plus entries for paying, redeem codes, invoices, support, the QQ group,
 * sharing and the app-store listing. The view refreshes through the activity-scoped MineViewModel.
 * onCreateView, onResume and onHiddenChanged push BeanUserInfo.isSuccessLogin() into it, and the
 * observer from onCreateView routes each value to loginSuccess or signOutLogin. Actions needing an
 * account run at once, or when signed out store a follow-up in ActivityLogin's static fields and
 * open the login screen. Sharing goes through a bottom dialog to WeChat, QQ or the clipboard.
 */
package com.jx.jzmp3converter.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jx.jzmp3converter.APPInfo;
import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.databinding.FragmentPersonBinding;
import com.jx.jzmp3converter.kefu.UtilKeFu;
import com.jx.jzmp3converter.login.ActivityLogin;
import com.jx.jzmp3converter.login.BeanUserInfo;
import com.jx.jzmp3converter.other.ActivityAboutUs;
import com.jx.jzmp3converter.other.ActivitySetting;
import com.jx.jzmp3converter.other.ActivityTutorialTitle;
import com.jx.jzmp3converter.pay.ActivityNewPay;
import com.jx.jzmp3converter.pay.ExchangeActivity;
import com.jx.jzmp3converter.productservice.ProServiceInfo;
import com.jx.jzmp3converter.wxapi.WxAPI;
import com.jx.jzmp3converter.utils.SecFreeLoginCall;
import com.jx.jzmp3converter.utils.UtilsSystem;
import com.jx.jzmp3converter.utils.UtilsToast;
import com.jx.jzmp3converter.utils.UtilsUrlParam;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * 我的页面
 */
public class FragmentPerson extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroy; the login, logout and banner helpers all write
     * through it.
     */
    private FragmentPersonBinding personBinding;
    /**
     * Created lazily on the first QQ share and reused after that.
     */
    private Tencent mTencent;
    /**
     * Captured in onCreateView and used afterwards for toasts, intents and Glide requests.
     */
    private Context mContext;
    /**
     * Static, so it is reachable without a fragment reference; it is reassigned from the
     * activity-scoped provider each time a view is created, so it refers to the same model for a
     * given activity.
     */
    public static MineViewModel mineViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retains the instance across configuration changes, so fields such as mTencent survive
        // them.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to the activity, so this model is shared with anything else asking the same
        // activity for MineViewModel.
        mineViewModel = new ViewModelProvider(requireActivity()).get(MineViewModel.class);
        personBinding = FragmentPersonBinding.inflate(inflater, container, false);
        mContext = getContext();
        initClickEvent();
        mineViewModel.setIsLogin(BeanUserInfo.isSuccessLogin());
        // Each login value rebuilds the top of the page: true shows the user's details and
        // membership, false clears stored and in-memory user data and shows the signed-out state.
        mineViewModel.getIsLogin().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLogin) {
                if (isLogin) {
                    loginSuccess();
                } else {
                    signOutLogin();
                }
            }
        });
        return personBinding.getRoot();
    }

    private void initClickEvent() {
        // Tapping the id area only opens login when signed out; when signed in it does nothing.
        personBinding.mineIdPart.setOnClickListener(view -> {
            if (!BeanUserInfo.isSuccessLogin()) {
                startActivity(new Intent(mContext, ActivityLogin.class));
            }
        });
        //支付界面
        personBinding.mineIvPayBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires a network connection; a permanent member (isForeverVip) is ignored
                // silently here, whereas the redeem-code button shows a toast in the same case.
                if (!UtilsSystem.isNetWorkConn(mContext)) {
                    new UtilsToast(mContext, "打开失败，请检查您的网络").show(Toast.LENGTH_SHORT, Gravity.CENTER);
                    return;
                }
                if (BeanUserInfo.isForeverVip()) {
                    return;
                }
                startActivity(new Intent(mContext, ActivityNewPay.class));
            }
        });

        //客服
        personBinding.tvMineService.setOnClickListener(view -> UtilKeFu.openInWebView(getContext()));

        //app版本
        personBinding.tvMineShowVersion.setText("版本2.1.3");

        //关于我们
        personBinding.tvMineAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ActivityAboutUs.class);
                startActivity(intent);
            }
        });

        //发票报销
        personBinding.tvMineTicket.setOnClickListener(view -> {
            // When signed out, openInvoiceWeb is stored as the after-login action and the login
            // screen is opened instead.
            if (BeanUserInfo.isSuccessLogin()) {
                openInvoiceWeb();
            } else {
                ActivityLogin.doSomethingAfterLogin = true;
                ActivityLogin.loginBehavior = FragmentPerson.this::openInvoiceWeb;
                startActivity(new Intent(mContext, ActivityLogin.class));
            }
        });

        //qq群
        personBinding.tvMineQq2.setText(ProServiceInfo.getInstance().getQqGroup());
        personBinding.ivQq.setOnClickListener(view -> joinQQGroup());
        personBinding.tvMineQq2.setOnClickListener(view -> joinQQGroup());
        personBinding.tvMineQq1.setOnClickListener(view -> joinQQGroup());

        //分享
        personBinding.tvMineShare.setOnClickListener(view -> initShareDialog());

        //帮助
        personBinding.tvMineHelp.setOnClickListener(view -> {
            startActivity(new Intent(mContext, ActivityTutorialTitle.class));
        });

        //设置
        personBinding.tvMineSetting.setOnClickListener(view -> startActivity(new Intent(mContext, ActivitySetting.class)));

        //复制id
        personBinding.mineIvCopyId.setOnClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the current user id from BeanUserInfo as plain text.
            clipboard.setText(BeanUserInfo.getInstance().getU_id());
            new UtilsToast(requireActivity(), "已复制到剪切板").show(Toast.LENGTH_SHORT, Gravity.CENTER);
        });

        //兑换码
        personBinding.tvMineExchange.setOnClickListener(view -> {
            // Checks run in order: network, then permanent membership, then login; only a
            // connected, non-permanent, signed-in user reaches ExchangeActivity directly.
            if (!UtilsSystem.isNetWorkConn(mContext)) {
                new UtilsToast(mContext, "打开失败，请检查您的网络").show(Toast.LENGTH_SHORT, Gravity.CENTER);
                return;
            }
            if (BeanUserInfo.isForeverVip()) {
                new UtilsToast(mContext, "账号类型已是永久会员，无需使用兑换").show(Toast.LENGTH_SHORT, Gravity.CENTER);
                return;
            }
            if (BeanUserInfo.isSuccessLogin()) {
                startActivity(new Intent(mContext, ExchangeActivity.class));
            } else {
                ActivityLogin.doSomethingAfterLogin = true;
                ActivityLogin.loginBehavior = () -> {
                    // Permanent membership is checked again here, since it could not be known
                    // while the user was signed out.
                    if (BeanUserInfo.isForeverVip()) {
                        new UtilsToast(mContext, "账号类型已是永久会员，无需使用兑换").show(Toast.LENGTH_SHORT, Gravity.CENTER);
                    } else {
                        startActivity(new Intent(mContext, ExchangeActivity.class));
                    }
                };
                startActivity(new Intent(mContext, ActivityLogin.class));
            }
        });

        personBinding.tvMineGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the store listing for this app's own package through a market URI;
                    // startActivity throws when no installed app handles that scheme, and the
                    // catch turns that into a toast.
                    String marketUri = "market://details?id=" + getContext().getPackageName();
                    Uri uri = Uri.parse(marketUri);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    //打开市场失败，可能用户手机没有Android应用市场
                    new UtilsToast(getContext(), "您的手机没有安装Android应用市场").show(Toast.LENGTH_SHORT, Gravity.CENTER);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加入QQ群
     */
    public void joinQQGroup() {
        // Builds a QQ deep link whose encoded query ends with the group key from ProServiceInfo;
        // NEW_TASK starts the target activity in its own task.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq" +
                ".com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + ProServiceInfo.getInstance().getQqGroup_key()));
        // startActivity throws when no app handles the link, for example when QQ is absent or too
        // old, and the catch reports that with a toast instead of crashing.
        try {
            startActivity(intent);
        } catch (Exception e) {
            //打开QQ失败
            new UtilsToast(mContext, "您的手机没有安装QQ或安装的版本不支持").show(Toast.LENGTH_SHORT, Gravity.CENTER);
        }
    }

    private String shareUrl = "https://www.app-vendor.example/mp3converterapp";
    /**
     * Built during field initialisation from shareUrl, so shareUrl must stay declared above it or
     * the text would contain null.
     */
    private String shareLink = "【金舟MP3转换器APP-自由转换，给你想要的音乐，下载地址：" + shareUrl + "】";
    private String shareQQImage = "https://res.app-vendor.example/wm/image/2024-01/1d8693be9f97e865.png";

    /**
     * APP分享弹窗
     */
    private void initShareDialog() {
        // The dialog is created first so its window exists for styling; the transparent
        // background, zero padding, bottom gravity and MATCH_PARENT width make the sheet span the
        // bottom edge of the screen.
        AlertDialog shareDialog = new AlertDialog.Builder(requireActivity()).create();
        View view_share = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_share_app, null);
        shareDialog.setView(view_share, 0, 0, 0, 0);
        Window window = shareDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        shareDialog.show();

        RelativeLayout rl_share_wc_group = view_share.findViewById(R.id.share_wc_group);
        rl_share_wc_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every option dismisses the dialog itself, because setCancelable(false) below
                // stops back presses and outside taps from closing it.
                shareDialog.dismiss();
                // share_wc_group passes 1 and share_wc passes 0 to WxAPI.shareWeChat; that
                // argument is all that distinguishes the two options.
                WxAPI.shareWeChat(1);
            }
        });

        RelativeLayout rl_share_wc = view_share.findViewById(R.id.share_wc);
        rl_share_wc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                WxAPI.shareWeChat(0);
            }
        });

        RelativeLayout rl_share_qq = view_share.findViewById(R.id.share_qq);
        rl_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                onClickShare_QQ();
            }
        });

        RelativeLayout rl_share_link = view_share.findViewById(R.id.share_link);
        rl_share_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies shareLink, the full message wrapping the download address, not the bare
                // shareUrl.
                clipboard.setText(shareLink);
                new UtilsToast(mContext, "已复制到剪切板").show(Toast.LENGTH_SHORT, Gravity.CENTER);
            }
        });

        TextView tv_share_cancel = view_share.findViewById(R.id.share_cancel);
        tv_share_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
            }
        });
        // 设置点击外部不取消对话框
        shareDialog.setCancelable(false);
    }

    /**
     * Creates the Tencent instance once with the application context and reuses it; sharing only
     * proceeds when QQ is installed, otherwise a toast asks the user to install it.
     */
    private void onClickShare_QQ() {
        //第一步：创建实例
        if (mTencent == null) {
            //使用自家应用appID
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext.getApplicationContext());
        }
        //第二部：执行准备和分享操作
        if (mTencent.isQQInstalled(mContext)) {
            Bundle params = new Bundle();
            // The default share type takes the title, summary, image URL and the target URL that
            // opens when the shared card is tapped.
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, "金舟MP3转换器APP");
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "自由转换，给你想要的音乐");
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareQQImage);
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl);
            // Results come back through QQShareListener, which reports each outcome with a toast,
            // except onWarning, which only logs.
            mTencent.shareToQQ(getActivity(), params, new QQShareListener());
        } else {
            new UtilsToast(mContext, "QQ未安装，请安装后重试").show(Toast.LENGTH_SHORT, Gravity.CENTER);
        }
    }

    private class QQShareListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            new UtilsToast(mContext, "分享成功").show(Toast.LENGTH_SHORT, Gravity.CENTER);
        }

        @Override
        public void onError(UiError uiError) {
            // Logs the code, message and detail from UiError before showing a generic failure
            // toast.
            Log.w("QQ分享", "QQ分享失败：code:" + uiError.errorCode +
                    "message:" + uiError.errorMessage +
                    "detail:" + uiError.errorDetail);
            new UtilsToast(mContext, "分享失败").show(Toast.LENGTH_SHORT, Gravity.CENTER);
        }

        @Override
        public void onCancel() {
            Log.w("QQ分享", "取消分享");
            new UtilsToast(mContext, "取消分享").show(Toast.LENGTH_SHORT, Gravity.CENTER);
        }

        @Override
        public void onWarning(int i) {
            Log.w("QQ分享", "警告");
        }
    }

    /**
     * 登录成功后（设置主界面）
     */
    private void loginSuccess() {
        // Fills the signed-in header from BeanUserInfo and picks the banner: a permissions value
        // of exactly "1" gives the member banner, anything else the non-member one.
        BeanUserInfo instance = BeanUserInfo.getInstance();
        // The avatar is only loaded when one is present; without one, the previous image stays.
        if (instance.getHead_portrait() != null) {
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
            // Circle-cropped; the default avatar shows while loading and on error.
            Glide
                    .with(mContext)
                    .load(BeanUserInfo.getInstance().getHead_portrait())
                    .apply(requestOptions)
                    .error(R.drawable.mine_pic_avatar)
                    .placeholder(R.drawable.mine_pic_avatar)
                    .into(personBinding.mineHeadImage);
        }
        personBinding.mineUnsignTv.setVisibility(View.GONE);//未登录提示
        personBinding.mineLoginGroup.setVisibility(View.VISIBLE);
        personBinding.mineUserName.setText(instance.getU_name());
        personBinding.mineId.setText(instance.getU_id());
        setVipBannerState(instance.getPermissions().equals("1"));
    }

    /**
     * 退出登录后
     */
    private void signOutLogin() {
        //无论是否登陆成功，都将清除本地的用户数据
        if (getActivity() != null) {
            // Removes the stored user_id from the private userdata preferences, then resets the
            // in-memory user; all of it, the UI reset included, is skipped when the fragment has
            // no activity.
            SharedPreferences userData = getActivity().getSharedPreferences("userdata", Context.MODE_PRIVATE);
            String userId = userData.getString("user_id", null);
            if (userId != null) {
                userData.edit().remove("user_id").apply();
            }
            BeanUserInfo.getInstance().resetUser();

            // Forces the non-member banner and restores the default avatar, since loginSuccess may
            // have left membership UI and a loaded photo behind.
            setVipBannerState(false);
            personBinding.mineUnsignTv.setVisibility(View.VISIBLE);//未登录提示
            personBinding.mineLoginGroup.setVisibility(View.GONE);
            personBinding.mineHeadImage.setImageResource(R.drawable.mine_pic_avatar);
        }
    }

    /**
     * 变更会员显示界面
     */
    private void setVipBannerState(boolean vipState) {
        // Three states: non-member (vipState false); p_type "3", with the svip badge and no pay or
        // redeem entries; and any other member, whose banner shows the expiry and a renew button.
        if (!vipState) {
            personBinding.exchangeGroup.setVisibility(View.VISIBLE);
            personBinding.listLine4.setVisibility(View.VISIBLE);
            personBinding.mineUserStateIv.setVisibility(View.GONE);
            personBinding.tvVipBannerTitle.setText("开通会员权益");
            personBinding.tvVipBannerContent.setText(BeanUserInfo.getInstance().getCards());
            personBinding.tvVipPayBtn.setVisibility(View.VISIBLE);
            personBinding.tvVipPayBtn.setText("立即开通");
            return;
        }
        personBinding.mineUserStateIv.setVisibility(View.VISIBLE);
        personBinding.tvVipBannerTitle.setText("已享全部专属特权");
        if (BeanUserInfo.getInstance().getP_type().equals("3")) {//永久会员
            personBinding.exchangeGroup.setVisibility(View.GONE);
            personBinding.listLine4.setVisibility(View.GONE);
            personBinding.mineUserStateIv.setImageResource(R.drawable.mine_svip);
            personBinding.tvVipBannerContent.setText(BeanUserInfo.getInstance().getCards());
            personBinding.tvVipPayBtn.setVisibility(View.GONE);
            return;
        }
        //会员
        personBinding.exchangeGroup.setVisibility(View.VISIBLE);
        personBinding.listLine4.setVisibility(View.VISIBLE);
        personBinding.mineUserStateIv.setImageResource(R.drawable.mine_vip);
        String vipContent = "";
        // Only a validity containing "-" counts as an expiry: every "-" becomes "/" and the expiry
        // suffix is appended, so "a-b-c" shows as "a/b/c到期"; anything else shows the failure text.
        if (BeanUserInfo.getInstance().getPackage_validity().contains("-")) {
            String expireTime = BeanUserInfo.getInstance().getPackage_validity().replace("-", "/");
            vipContent = expireTime + "到期";
        } else {
            vipContent = "获取到期时间失败";
        }
        personBinding.tvVipBannerContent.setText(vipContent);
        personBinding.tvVipPayBtn.setVisibility(View.VISIBLE);
        personBinding.tvVipPayBtn.setText("会员续费");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // A hidden fragment gets no onResume when shown again, so the login state is pushed
            // again here to pick up logins or logouts made meanwhile.
            mineViewModel.setIsLogin(BeanUserInfo.isSuccessLogin());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads BeanUserInfo again each time the fragment resumes, so changes made while another
        // activity was in front appear on return.
        mineViewModel.setIsLogin(BeanUserInfo.isSuccessLogin());
    }

    @Override
    public void onDestroy() {
        personBinding = null;
        super.onDestroy();
    }

    /**
     * 跳转到报销页面
     */
    private void openInvoiceWeb() {
        // Asks UtilsUrlParam.secfreeLogin for a link for the myCenter app id; success opens the
        // returned string as a URI with ACTION_VIEW, and failure shows the returned message as a
        // toast.
        UtilsUrlParam.secfreeLogin("openInvoiceWeb", APPInfo.AppID.myCenter, new SecFreeLoginCall() {
            @Override
            public void success(String freeLoginRes) {
                Uri uri = Uri.parse(freeLoginRes);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

            @Override
            public void fail(String failMsg) {
                new UtilsToast(mContext, failMsg).show(Toast.LENGTH_SHORT, Gravity.CENTER);
            }
        });
    }

}

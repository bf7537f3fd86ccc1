/*
 * Binds the activity_web_view layout: a LinearLayout and three included layouts, each wrapped in
 * its own binding. bind() checks the children in field order and throws a NullPointerException
 * with the resource name of the first absent one. inflate() only creates the view tree and then
 * defers to bind().
 */
package com.jx.jzmp3converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.jzmp3converter.R;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llPolicy;

  /**
   * Binding of the included title layout; its own views are reached through its fields.
   */
  @NonNull
  public final ActivityCommonTitleBinding userAgreeTitle;

  @NonNull
  public final LoadingViewBinding webviewLoading;

  @NonNull
  public final CommonNoNetworkBinding webviewNoNet;

  private ActivityWebViewBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llPolicy,
      @NonNull ActivityCommonTitleBinding userAgreeTitle,
      @NonNull LoadingViewBinding webviewLoading, @NonNull CommonNoNetworkBinding webviewNoNet) {
    this.rootView = rootView;
    this.llPolicy = llPolicy;
    this.userAgreeTitle = userAgreeTitle;
    this.webviewLoading = webviewLoading;
    this.webviewNoNet = webviewNoNet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params, but never attached by the inflater.
    // Attachment happens only through addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.ll_policy;
      LinearLayout llPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPolicy == null) {
        break missingId;
      }

      // id is updated before every lookup, so the failure message after the block names the view
      // that was missing.
      id = R.id.user_agree_title;
      View userAgreeTitle = ViewBindings.findChildViewById(rootView, id);
      if (userAgreeTitle == null) {
        break missingId;
      }
      // Each nested bind() call runs only after its include was found. Each may throw on its own
      // missing children before this binding is built.
      ActivityCommonTitleBinding binding_userAgreeTitle = ActivityCommonTitleBinding.bind(
          userAgreeTitle);

      id = R.id.webview_loading;
      View webviewLoading = ViewBindings.findChildViewById(rootView, id);
      if (webviewLoading == null) {
        break missingId;
      }
      LoadingViewBinding binding_webviewLoading = LoadingViewBinding.bind(webviewLoading);

      id = R.id.webview_no_net;
      View webviewNoNet = ViewBindings.findChildViewById(rootView, id);
      if (webviewNoNet == null) {
        break missingId;
      }
      CommonNoNetworkBinding binding_webviewNoNet = CommonNoNetworkBinding.bind(webviewNoNet);

      // The root is cast to ConstraintLayout; this line is reached only once all four lookups
      // succeeded.
      return new ActivityWebViewBinding((ConstraintLayout) rootView, llPolicy,
          binding_userAgreeTitle, binding_webviewLoading, binding_webviewNoNet);
    }
    // Converts the last attempted ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

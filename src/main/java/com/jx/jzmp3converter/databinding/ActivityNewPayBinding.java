/*
 * Turns the activity_new_pay layout into typed references: a WebView plus three included layouts.
 * Each included layout is wrapped in its own binding class. inflate builds the tree from
 * R.layout.activity_new_pay and calls bind. bind finds each child by id in order and nests the
 * included roots. Callers use getRoot() as the screen content and reach the included layouts'
 * widgets through the nested bindings.
 */
package com.jx.jzmp3converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.jzmp3converter.R;

public final class ActivityNewPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for an included layout. This and the next two fields hold bindings rather than
   * views.
   */
  @NonNull
  public final LoadingViewBinding payLoading;

  @NonNull
  public final CommonNoNetworkBinding payNoNet;

  @NonNull
  public final ActivityCommonTitleBinding payTitle;

  @NonNull
  public final WebView payWeb;

  private ActivityNewPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingViewBinding payLoading, @NonNull CommonNoNetworkBinding payNoNet,
      @NonNull ActivityCommonTitleBinding payTitle, @NonNull WebView payWeb) {
    this.rootView = rootView;
    this.payLoading = payLoading;
    this.payNoNet = payNoNet;
    this.payTitle = payTitle;
    this.payWeb = payWeb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root suitable layout params while returning it for bind.
    // Attaching is done by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewPayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Order matters: each included root is wrapped right after it is found. An exception from a
    // nested bind therefore propagates before the later ids are checked. A plain miss breaks out
    // with id naming the absent view.
    missingId: {
      id = R.id.pay_loading;
      View payLoading = ViewBindings.findChildViewById(rootView, id);
      if (payLoading == null) {
        break missingId;
      }
      LoadingViewBinding binding_payLoading = LoadingViewBinding.bind(payLoading);

      id = R.id.pay_no_net;
      View payNoNet = ViewBindings.findChildViewById(rootView, id);
      if (payNoNet == null) {
        break missingId;
      }
      CommonNoNetworkBinding binding_payNoNet = CommonNoNetworkBinding.bind(payNoNet);

      id = R.id.pay_title;
      View payTitle = ViewBindings.findChildViewById(rootView, id);
      if (payTitle == null) {
        break missingId;
      }
      ActivityCommonTitleBinding binding_payTitle = ActivityCommonTitleBinding.bind(payTitle);

      id = R.id.pay_web;
      WebView payWeb = ViewBindings.findChildViewById(rootView, id);
      if (payWeb == null) {
        break missingId;
      }

      // Reached only after all four lookups and the three nested binds succeeded. The cast assumes
      // a ConstraintLayout root.
      return new ActivityNewPayBinding((ConstraintLayout) rootView, binding_payLoading,
          binding_payNoNet, binding_payTitle, payWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

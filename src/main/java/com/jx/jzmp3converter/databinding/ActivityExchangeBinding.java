/*
 * Gives typed access to the activity_exchange layout: one WebView plus three included sections,
 * each wrapped in its own binding type. The inflate overloads load the layout and pass its root to
 * bind. bind resolves the four ids in field order, building each nested binding as soon as its
 * view is found. The first id not found stops the sequence and is named in the thrown
 * NullPointerException.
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

public final class ActivityExchangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView ecWeb;

  /**
   * Holds the binding built from the view at exchange_loading, not that view; exchangeNoNet and
   * exchangeTitle follow the same pattern.
   */
  @NonNull
  public final LoadingViewBinding exchangeLoading;

  @NonNull
  public final CommonNoNetworkBinding exchangeNoNet;

  @NonNull
  public final ActivityCommonTitleBinding exchangeTitle;

  private ActivityExchangeBinding(@NonNull ConstraintLayout rootView, @NonNull WebView ecWeb,
      @NonNull LoadingViewBinding exchangeLoading, @NonNull CommonNoNetworkBinding exchangeNoNet,
      @NonNull ActivityCommonTitleBinding exchangeTitle) {
    this.rootView = rootView;
    this.ecWeb = ecWeb;
    this.exchangeLoading = exchangeLoading;
    this.exchangeNoNet = exchangeNoNet;
    this.exchangeTitle = exchangeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the new root rather than the parent, which bind relies on;
    // parent still supplies layout params. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExchangeBinding bind(@NonNull View rootView) {
    // Keeps the id of each lookup so a missing view can be named in the exception.
    int id;
    // A null from any lookup breaks out of this block, so only the first missing id reaches the
    // exception. For example, if ec_web is absent, none of the nested bindings is built.
    missingId: {
      id = R.id.ec_web;
      WebView ecWeb = ViewBindings.findChildViewById(rootView, id);
      if (ecWeb == null) {
        break missingId;
      }

      id = R.id.exchange_loading;
      View exchangeLoading = ViewBindings.findChildViewById(rootView, id);
      if (exchangeLoading == null) {
        break missingId;
      }
      // The nested binding is built before the next lookup runs, so any failure inside it surfaces
      // before the later ids are checked.
      LoadingViewBinding binding_exchangeLoading = LoadingViewBinding.bind(exchangeLoading);

      id = R.id.exchange_no_net;
      View exchangeNoNet = ViewBindings.findChildViewById(rootView, id);
      if (exchangeNoNet == null) {
        break missingId;
      }
      CommonNoNetworkBinding binding_exchangeNoNet = CommonNoNetworkBinding.bind(exchangeNoNet);

      id = R.id.exchange_title;
      View exchangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (exchangeTitle == null) {
        break missingId;
      }
      ActivityCommonTitleBinding binding_exchangeTitle = ActivityCommonTitleBinding.bind(exchangeTitle);

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivityExchangeBinding((ConstraintLayout) rootView, ecWeb,
          binding_exchangeLoading, binding_exchangeNoNet, binding_exchangeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the user agreement screen, which is mostly three included layouts (loading, no network and
 * title), each wrapped in its own binding class, plus one LinearLayout container. inflate builds
 * the tree from the layout resource, and bind resolves the four children in a fixed order. bind
 * stops at the first id it cannot find and throws an exception naming it, so a constructed
 * instance holds all four children.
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

public final class ActivityUserAgreeBinding implements ViewBinding {
  /**
   * Returned by getRoot; the layout's top element must be a ConstraintLayout for the cast in bind
   * to succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingViewBinding agreeLoading;

  @NonNull
  public final CommonNoNetworkBinding agreeNoNet;

  @NonNull
  public final ActivityCommonTitleBinding agreeTitle;

  /**
   * The only plain view among the four children; the other three are exposed through their nested
   * bindings.
   */
  @NonNull
  public final LinearLayout llAgree;

  private ActivityUserAgreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingViewBinding agreeLoading, @NonNull CommonNoNetworkBinding agreeNoNet,
      @NonNull ActivityCommonTitleBinding agreeTitle, @NonNull LinearLayout llAgree) {
    this.rootView = rootView;
    this.agreeLoading = agreeLoading;
    this.agreeNoNet = agreeNoNet;
    this.agreeTitle = agreeTitle;
    this.llAgree = llAgree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the same root whether or not it is attached; the parent only
    // provides layout params, and addView runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_agree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserAgreeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.agree_loading;
      View agreeLoading = ViewBindings.findChildViewById(rootView, id);
      if (agreeLoading == null) {
        break missingId;
      }
      // Each included root is wrapped as soon as it is found, so nested bindings are created in
      // the order loading, no network, title, and an error thrown inside any of them stops the
      // remaining lookups.
      LoadingViewBinding binding_agreeLoading = LoadingViewBinding.bind(agreeLoading);

      id = R.id.agree_no_net;
      View agreeNoNet = ViewBindings.findChildViewById(rootView, id);
      if (agreeNoNet == null) {
        break missingId;
      }
      CommonNoNetworkBinding binding_agreeNoNet = CommonNoNetworkBinding.bind(agreeNoNet);

      id = R.id.agree_title;
      View agreeTitle = ViewBindings.findChildViewById(rootView, id);
      if (agreeTitle == null) {
        break missingId;
      }
      ActivityCommonTitleBinding binding_agreeTitle = ActivityCommonTitleBinding.bind(agreeTitle);

      id = R.id.ll_agree;
      LinearLayout llAgree = ViewBindings.findChildViewById(rootView, id);
      if (llAgree == null) {
        break missingId;
      }

      // Reached only when all three included roots and ll_agree were found and every nested bind
      // returned normally.
      return new ActivityUserAgreeBinding((ConstraintLayout) rootView, binding_agreeLoading,
          binding_agreeNoNet, binding_agreeTitle, llAgree);
    }
    // id is whichever of the four ids failed first: for example, agree_title when the loading and
    // no-network roots were found but no title root was.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the activity_delete layout. Either inflate overload loads the
 * layout and hands its root to bind. bind finds each required child by id and wraps the three
 * included sections in their own binding types. The private constructor is called only after every
 * lookup succeeds, so a returned instance never holds a null field.
 */
package com.jx.jzmp3converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.jzmp3converter.R;

public final class ActivityDeleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding built from the view at delete_ac_loading, not the view itself; deleteAcNoNet
   * and deleteHead follow the same pattern.
   */
  @NonNull
  public final LoadingViewBinding deleteAcLoading;

  @NonNull
  public final CommonNoNetworkBinding deleteAcNoNet;

  @NonNull
  public final ActivityCommonTitleBinding deleteHead;

  @NonNull
  public final ImageView ivDeletePermission;

  @NonNull
  public final LinearLayout llCancelAccount;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDeleteBtn;

  @NonNull
  public final TextView tvWarnHint;

  private ActivityDeleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingViewBinding deleteAcLoading, @NonNull CommonNoNetworkBinding deleteAcNoNet,
      @NonNull ActivityCommonTitleBinding deleteHead, @NonNull ImageView ivDeletePermission,
      @NonNull LinearLayout llCancelAccount, @NonNull TextView tvCount,
      @NonNull TextView tvDeleteBtn, @NonNull TextView tvWarnHint) {
    this.rootView = rootView;
    this.deleteAcLoading = deleteAcLoading;
    this.deleteAcNoNet = deleteAcNoNet;
    this.deleteHead = deleteHead;
    this.ivDeletePermission = ivDeletePermission;
    this.llCancelAccount = llCancelAccount;
    this.tvCount = tvCount;
    this.tvDeleteBtn = tvDeleteBtn;
    this.tvWarnHint = tvWarnHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only for layout params and return the inflated
    // root, which bind needs. With true it would return the parent instead.
    View root = inflater.inflate(R.layout.activity_delete, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteBinding bind(@NonNull View rootView) {
    // Keeps the id of each lookup so a missing view can be named in the exception.
    int id;
    // Lookups run in field order, and the first null breaks out of this block, so only the first
    // absent id is reported. For example, if delete_head is absent, id still holds
    // R.id.delete_head when the message is built.
    missingId: {
      id = R.id.delete_ac_loading;
      View deleteAcLoading = ViewBindings.findChildViewById(rootView, id);
      if (deleteAcLoading == null) {
        break missingId;
      }
      // The included view is found as a plain View and converted to its binding before the next
      // lookup.
      LoadingViewBinding binding_deleteAcLoading = LoadingViewBinding.bind(deleteAcLoading);

      id = R.id.delete_ac_no_net;
      View deleteAcNoNet = ViewBindings.findChildViewById(rootView, id);
      if (deleteAcNoNet == null) {
        break missingId;
      }
      CommonNoNetworkBinding binding_deleteAcNoNet = CommonNoNetworkBinding.bind(deleteAcNoNet);

      id = R.id.delete_head;
      View deleteHead = ViewBindings.findChildViewById(rootView, id);
      if (deleteHead == null) {
        break missingId;
      }
      ActivityCommonTitleBinding binding_deleteHead = ActivityCommonTitleBinding.bind(deleteHead);

      id = R.id.iv_delete_permission;
      ImageView ivDeletePermission = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletePermission == null) {
        break missingId;
      }

      id = R.id.ll_cancel_account;
      LinearLayout llCancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (llCancelAccount == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_delete_btn;
      TextView tvDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteBtn == null) {
        break missingId;
      }

      id = R.id.tv_warn_hint;
      TextView tvWarnHint = ViewBindings.findChildViewById(rootView, id);
      if (tvWarnHint == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityDeleteBinding((ConstraintLayout) rootView, binding_deleteAcLoading,
          binding_deleteAcNoNet, binding_deleteHead, ivDeletePermission, llCancelAccount, tvCount,
          tvDeleteBtn, tvWarnHint);
    }
    // Reached only through a break; getResourceName turns the numeric id into a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

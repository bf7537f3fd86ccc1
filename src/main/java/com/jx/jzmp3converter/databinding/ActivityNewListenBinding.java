/*
 * Turns the activity_new_listen layout into typed view references. The inflate methods build the
 * tree from R.layout.activity_new_listen and pass its root to bind. bind resolves seven required
 * children by id. One of them, nl_save_loading, is an included layout that is wrapped in its own
 * LoadingViewBinding rather than kept as a bare view. Callers use getRoot() as the screen content
 * and the fields, including the nested binding, to reach each widget.
 */
package com.jx.jzmp3converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.jzmp3converter.R;

public final class ActivityNewListenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View nlFullHeadView;

  @NonNull
  public final ImageView nlIvBack;

  @NonNull
  public final RecyclerView nlRvList;

  /**
   * A nested binding rather than a view, so callers reach the included layout's widgets through
   * it.
   */
  @NonNull
  public final LoadingViewBinding nlSaveLoading;

  @NonNull
  public final TextView nlTitle;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSaveAddress;

  /**
   * Private, so instances come only from bind, after every lookup and the nested bind succeeded.
   */
  private ActivityNewListenBinding(@NonNull ConstraintLayout rootView,
      @NonNull View nlFullHeadView, @NonNull ImageView nlIvBack, @NonNull RecyclerView nlRvList,
      @NonNull LoadingViewBinding nlSaveLoading, @NonNull TextView nlTitle,
      @NonNull TextView tvSave, @NonNull TextView tvSaveAddress) {
    this.rootView = rootView;
    this.nlFullHeadView = nlFullHeadView;
    this.nlIvBack = nlIvBack;
    this.nlRvList = nlRvList;
    this.nlSaveLoading = nlSaveLoading;
    this.nlTitle = nlTitle;
    this.tvSave = tvSave;
    this.tvSaveAddress = tvSaveAddress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewListenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewListenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root suitable layout params while still returning it for
    // bind. The manual attach below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_listen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewListenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookups run in order and stop at the first miss. The break leaves id naming the view that
    // was absent, and later ids go unchecked.
    missingId: {
      id = R.id.nl_full_head_view;
      View nlFullHeadView = ViewBindings.findChildViewById(rootView, id);
      if (nlFullHeadView == null) {
        break missingId;
      }

      id = R.id.nl_iv_back;
      ImageView nlIvBack = ViewBindings.findChildViewById(rootView, id);
      if (nlIvBack == null) {
        break missingId;
      }

      id = R.id.nl_rv_list;
      RecyclerView nlRvList = ViewBindings.findChildViewById(rootView, id);
      if (nlRvList == null) {
        break missingId;
      }

      id = R.id.nl_save_loading;
      // Found as a plain View and then handed to LoadingViewBinding.bind to build the nested
      // binding. Anything that call throws propagates out of this method before nl_title is looked
      // up.
      View nlSaveLoading = ViewBindings.findChildViewById(rootView, id);
      if (nlSaveLoading == null) {
        break missingId;
      }
      LoadingViewBinding binding_nlSaveLoading = LoadingViewBinding.bind(nlSaveLoading);

      id = R.id.nl_title;
      TextView nlTitle = ViewBindings.findChildViewById(rootView, id);
      if (nlTitle == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_save_address;
      TextView tvSaveAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveAddress == null) {
        break missingId;
      }

      return new ActivityNewListenBinding((ConstraintLayout) rootView, nlFullHeadView, nlIvBack,
          nlRvList, binding_nlSaveLoading, nlTitle, tvSave, tvSaveAddress);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Finds every view of the full-search screen's layout once and keeps them as typed fields: inflate
 * builds the layout, bind looks up each id below the root, and the private constructor stores the
 * results. If any id is absent, bind throws and names that id, so a layout edit that removes or
 * renames one of these views fails here rather than at a later use.
 */
package com.jx.jzmp3converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.jzmp3converter.R;

public final class ActivityFullSearchBinding implements ViewBinding {
  /**
   * The layout's top view; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnAboutBack;

  @NonNull
  public final EditText etFullSearch;

  @NonNull
  public final View fullSearchTopView;

  @NonNull
  public final TextView goFullSearchBtn;

  /**
   * A ConstraintLayout Group: changing its visibility applies to all the views it references.
   */
  @NonNull
  public final Group groupFullSearchStatus;

  @NonNull
  public final Group groupSearchAllHaveData;

  @NonNull
  public final ImageView ivFullSearchClose;

  @NonNull
  public final ImageView ivFullSearchStatus;

  /**
   * Still needs an adapter and a layout manager from the caller; binding only finds it.
   */
  @NonNull
  public final RecyclerView rvSearchAllContent;

  @NonNull
  public final TextView tvFullSearchFinish;

  @NonNull
  public final TextView tvFullSearchSelectAll;

  @NonNull
  public final TextView tvFullSearchStatus;

  @NonNull
  public final TextView tvFullSearchingHint;

  /**
   * Private: instances come only from bind, which has already checked that every view is present.
   */
  private ActivityFullSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnAboutBack, @NonNull EditText etFullSearch,
      @NonNull View fullSearchTopView, @NonNull TextView goFullSearchBtn,
      @NonNull Group groupFullSearchStatus, @NonNull Group groupSearchAllHaveData,
      @NonNull ImageView ivFullSearchClose, @NonNull ImageView ivFullSearchStatus,
      @NonNull RecyclerView rvSearchAllContent, @NonNull TextView tvFullSearchFinish,
      @NonNull TextView tvFullSearchSelectAll, @NonNull TextView tvFullSearchStatus,
      @NonNull TextView tvFullSearchingHint) {
    this.rootView = rootView;
    this.btnAboutBack = btnAboutBack;
    this.etFullSearch = etFullSearch;
    this.fullSearchTopView = fullSearchTopView;
    this.goFullSearchBtn = goFullSearchBtn;
    this.groupFullSearchStatus = groupFullSearchStatus;
    this.groupSearchAllHaveData = groupSearchAllHaveData;
    this.ivFullSearchClose = ivFullSearchClose;
    this.ivFullSearchStatus = ivFullSearchStatus;
    this.rvSearchAllContent = rvSearchAllContent;
    this.tvFullSearchFinish = tvFullSearchFinish;
    this.tvFullSearchSelectAll = tvFullSearchSelectAll;
    this.tvFullSearchStatus = tvFullSearchStatus;
    this.tvFullSearchingHint = tvFullSearchingHint;
  }

  /**
   * Returns the root kept from bind, as ViewBinding requires.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; adding it by hand afterwards makes the returned root the
    // layout's own view rather than the parent.
    View root = inflater.inflate(R.layout.activity_full_search, parent, false);
    // attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the id checks for both inflate paths.
    return bind(root);
  }

  @NonNull
  public static ActivityFullSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A labelled block: each missing view breaks out to the throw below, with id still set to the
    // one that failed.
    missingId: {
      // id is assigned before each lookup, so the error can name the exact missing view; a layout
      // without tv_full_search_status, for example, reports that name.
      id = R.id.btn_about_back;
      // findChildViewById searches only below rootView, so it cannot pick up a view with the same
      // id elsewhere in the window.
      ImageView btnAboutBack = ViewBindings.findChildViewById(rootView, id);
      if (btnAboutBack == null) {
        break missingId;
      }

      id = R.id.et_full_search;
      EditText etFullSearch = ViewBindings.findChildViewById(rootView, id);
      if (etFullSearch == null) {
        break missingId;
      }

      id = R.id.full_search_top_view;
      View fullSearchTopView = ViewBindings.findChildViewById(rootView, id);
      if (fullSearchTopView == null) {
        break missingId;
      }

      id = R.id.go_full_search_btn;
      TextView goFullSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (goFullSearchBtn == null) {
        break missingId;
      }

      id = R.id.group_full_search_status;
      Group groupFullSearchStatus = ViewBindings.findChildViewById(rootView, id);
      if (groupFullSearchStatus == null) {
        break missingId;
      }

      id = R.id.group_search_all_have_data;
      Group groupSearchAllHaveData = ViewBindings.findChildViewById(rootView, id);
      if (groupSearchAllHaveData == null) {
        break missingId;
      }

      id = R.id.iv_full_search_close;
      ImageView ivFullSearchClose = ViewBindings.findChildViewById(rootView, id);
      if (ivFullSearchClose == null) {
        break missingId;
      }

      id = R.id.iv_full_search_status;
      ImageView ivFullSearchStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivFullSearchStatus == null) {
        break missingId;
      }

      id = R.id.rv_search_all_content;
      RecyclerView rvSearchAllContent = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchAllContent == null) {
        break missingId;
      }

      id = R.id.tv_full_search_finish;
      TextView tvFullSearchFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFullSearchFinish == null) {
        break missingId;
      }

      id = R.id.tv_full_search_select_all;
      TextView tvFullSearchSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvFullSearchSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_full_search_status;
      TextView tvFullSearchStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFullSearchStatus == null) {
        break missingId;
      }

      id = R.id.tv_full_searching_hint;
      TextView tvFullSearchingHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFullSearchingHint == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityFullSearchBinding((ConstraintLayout) rootView, btnAboutBack, etFullSearch,
          fullSearchTopView, goFullSearchBtn, groupFullSearchStatus, groupSearchAllHaveData,
          ivFullSearchClose, ivFullSearchStatus, rvSearchAllContent, tvFullSearchFinish,
          tvFullSearchSelectAll, tvFullSearchStatus, tvFullSearchingHint);
    }
    // getResourceName gives the full package:id/name form, for example ending in
    // id/btn_about_back.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is how a missing required view is reported; nothing is returned for a
    // partial layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

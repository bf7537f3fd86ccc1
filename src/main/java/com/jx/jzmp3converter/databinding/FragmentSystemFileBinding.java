/*
 * Binds the fragment_system_file layout. inflate builds the layout and passes its root to bind,
 * which finds each required child by id in field order and wraps the loading view in its own
 * LoadingViewBinding. If a child is missing, bind throws naming the first id it cannot find. Only
 * when every lookup succeeds does the private constructor store the views in final fields, with
 * the ConstraintLayout root returned by getRoot.
 */
package com.jx.jzmp3converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.jzmp3converter.R;

public final class FragmentSystemFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backParentFileBtn;

  /**
   * Typed TextView while backRootLine is a plain View, so the view under back_parent_line must be
   * a TextView or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView backParentLine;

  @NonNull
  public final TextView backRootFileBtn;

  @NonNull
  public final View backRootLine;

  /**
   * Holds the binding produced by LoadingViewBinding.bind for the view under group_fg_file_pb, not
   * that view itself.
   */
  @NonNull
  public final LoadingViewBinding groupFgFilePb;

  @NonNull
  public final Group groupNotRootPath;

  @NonNull
  public final RecyclerView rvFileShow;

  @NonNull
  public final RecyclerView rvPathShow;

  private FragmentSystemFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView backParentFileBtn, @NonNull TextView backParentLine,
      @NonNull TextView backRootFileBtn, @NonNull View backRootLine,
      @NonNull LoadingViewBinding groupFgFilePb, @NonNull Group groupNotRootPath,
      @NonNull RecyclerView rvFileShow, @NonNull RecyclerView rvPathShow) {
    this.rootView = rootView;
    this.backParentFileBtn = backParentFileBtn;
    this.backParentLine = backParentLine;
    this.backRootFileBtn = backRootFileBtn;
    this.backRootLine = backRootLine;
    this.groupFgFilePb = groupFgFilePb;
    this.groupNotRootPath = groupNotRootPath;
    this.rvFileShow = rvFileShow;
    this.rvPathShow = rvPathShow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below so the inflater returns the layout root, which bind
    // expects, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_system_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemFileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.back_parent_file_btn;
      TextView backParentFileBtn = ViewBindings.findChildViewById(rootView, id);
      if (backParentFileBtn == null) {
        break missingId;
      }

      id = R.id.back_parent_line;
      TextView backParentLine = ViewBindings.findChildViewById(rootView, id);
      if (backParentLine == null) {
        break missingId;
      }

      id = R.id.back_root_file_btn;
      TextView backRootFileBtn = ViewBindings.findChildViewById(rootView, id);
      if (backRootFileBtn == null) {
        break missingId;
      }

      id = R.id.back_root_line;
      View backRootLine = ViewBindings.findChildViewById(rootView, id);
      if (backRootLine == null) {
        break missingId;
      }

      id = R.id.group_fg_file_pb;
      // Looked up as a plain View and handed to LoadingViewBinding.bind, so its class is not
      // checked here.
      View groupFgFilePb = ViewBindings.findChildViewById(rootView, id);
      if (groupFgFilePb == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws is raised before
      // a missing group_not_root_path, rv_file_show or rv_path_show could be reported.
      LoadingViewBinding binding_groupFgFilePb = LoadingViewBinding.bind(groupFgFilePb);

      id = R.id.group_not_root_path;
      Group groupNotRootPath = ViewBindings.findChildViewById(rootView, id);
      if (groupNotRootPath == null) {
        break missingId;
      }

      id = R.id.rv_file_show;
      RecyclerView rvFileShow = ViewBindings.findChildViewById(rootView, id);
      if (rvFileShow == null) {
        break missingId;
      }

      id = R.id.rv_path_show;
      RecyclerView rvPathShow = ViewBindings.findChildViewById(rootView, id);
      if (rvPathShow == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups; a root of another type
      // throws ClassCastException.
      return new FragmentSystemFileBinding((ConstraintLayout) rootView, backParentFileBtn,
          backParentLine, backRootFileBtn, backRootLine, binding_groupFgFilePb, groupNotRootPath,
          rvFileShow, rvPathShow);
    }
    // id holds the first id that was not found, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

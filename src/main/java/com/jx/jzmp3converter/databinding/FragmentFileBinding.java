/*
 * Wraps the view tree of R.layout.fragment_file in an object that exposes fifteen required
 * children: the file list, the multiple-select bar with its select-all, count and cancel texts,
 * the delete and refresh icons, and the title texts. Two children are included layouts and are
 * held as their own binding objects, not as raw views. Both inflate overloads funnel into bind,
 * which resolves every id once and builds the object only when all are present. The references are
 * final, so callers reuse this object for the life of the view tree instead of calling
 * findViewById again.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.jzmp3converter.R;

public final class FragmentFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMultipleSelectView;

  @NonNull
  public final RecyclerView cvFilesList;

  @NonNull
  public final LoadingViewBinding fgFileLoading;

  @NonNull
  public final NoFileViewBinding fgFileNoMusic;

  /**
   * A ConstraintLayout Group, so setting its visibility shows or hides every view it references at
   * once.
   */
  @NonNull
  public final Group haveFileGroup;

  @NonNull
  public final ImageView ivFileDelete;

  @NonNull
  public final ImageView ivFileRefresh;

  /**
   * Held as a TextView, not an ImageView, so text setters apply to it.
   */
  @NonNull
  public final TextView ivPathHint;

  /**
   * Only the plain View type is known here, so anything layout-specific needs a cast by the
   * caller.
   */
  @NonNull
  public final View llFileView;

  @NonNull
  public final TextView tvCancelSelect;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvSelectNum;

  @NonNull
  public final TextView tvTitleFilePath;

  @NonNull
  public final TextView tvTitleLeft;

  @NonNull
  public final TextView tvTitleRight;

  /**
   * Reached only from bind after every lookup has succeeded, so no argument is null.
   */
  private FragmentFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMultipleSelectView, @NonNull RecyclerView cvFilesList,
      @NonNull LoadingViewBinding fgFileLoading, @NonNull NoFileViewBinding fgFileNoMusic,
      @NonNull Group haveFileGroup, @NonNull ImageView ivFileDelete,
      @NonNull ImageView ivFileRefresh, @NonNull TextView ivPathHint, @NonNull View llFileView,
      @NonNull TextView tvCancelSelect, @NonNull TextView tvSelectAll,
      @NonNull TextView tvSelectNum, @NonNull TextView tvTitleFilePath,
      @NonNull TextView tvTitleLeft, @NonNull TextView tvTitleRight) {
    this.rootView = rootView;
    this.clMultipleSelectView = clMultipleSelectView;
    this.cvFilesList = cvFilesList;
    this.fgFileLoading = fgFileLoading;
    this.fgFileNoMusic = fgFileNoMusic;
    this.haveFileGroup = haveFileGroup;
    this.ivFileDelete = ivFileDelete;
    this.ivFileRefresh = ivFileRefresh;
    this.ivPathHint = ivPathHint;
    this.llFileView = llFileView;
    this.tvCancelSelect = tvCancelSelect;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectNum = tvSelectNum;
    this.tvTitleFilePath = tvTitleFilePath;
    this.tvTitleLeft = tvTitleLeft;
    this.tvTitleRight = tvTitleRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here, and the root is attached by hand
    // afterwards. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in alphabetical id order and stop at the first miss. For example, if both
    // iv_file_delete and tv_select_num were absent, the block breaks at iv_file_delete and only
    // that name appears in the exception.
    missingId: {
      id = R.id.cl_multiple_select_view;
      ConstraintLayout clMultipleSelectView = ViewBindings.findChildViewById(rootView, id);
      if (clMultipleSelectView == null) {
        break missingId;
      }

      id = R.id.cv_files_list;
      RecyclerView cvFilesList = ViewBindings.findChildViewById(rootView, id);
      if (cvFilesList == null) {
        break missingId;
      }

      id = R.id.fg_file_loading;
      View fgFileLoading = ViewBindings.findChildViewById(rootView, id);
      if (fgFileLoading == null) {
        break missingId;
      }
      // The found view is handed to LoadingViewBinding.bind, and the field stores that nested
      // binding, so the loading view's children are reached through it.
      LoadingViewBinding binding_fgFileLoading = LoadingViewBinding.bind(fgFileLoading);

      id = R.id.fg_file_no_music;
      View fgFileNoMusic = ViewBindings.findChildViewById(rootView, id);
      if (fgFileNoMusic == null) {
        break missingId;
      }
      // The same nesting as the loading view: the no-music include is stored as a
      // NoFileViewBinding.
      NoFileViewBinding binding_fgFileNoMusic = NoFileViewBinding.bind(fgFileNoMusic);

      id = R.id.have_file_group;
      Group haveFileGroup = ViewBindings.findChildViewById(rootView, id);
      if (haveFileGroup == null) {
        break missingId;
      }

      id = R.id.iv_file_delete;
      ImageView ivFileDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivFileDelete == null) {
        break missingId;
      }

      id = R.id.iv_file_refresh;
      ImageView ivFileRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivFileRefresh == null) {
        break missingId;
      }

      id = R.id.iv_path_hint;
      TextView ivPathHint = ViewBindings.findChildViewById(rootView, id);
      if (ivPathHint == null) {
        break missingId;
      }

      id = R.id.ll_file_view;
      View llFileView = ViewBindings.findChildViewById(rootView, id);
      if (llFileView == null) {
        break missingId;
      }

      id = R.id.tv_cancel_select;
      TextView tvCancelSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelSelect == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_select_num;
      TextView tvSelectNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectNum == null) {
        break missingId;
      }

      id = R.id.tv_title_file_path;
      TextView tvTitleFilePath = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFilePath == null) {
        break missingId;
      }

      id = R.id.tv_title_left;
      TextView tvTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLeft == null) {
        break missingId;
      }

      id = R.id.tv_title_right;
      TextView tvTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRight == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed, which is why getRoot can
      // return that type.
      return new FragmentFileBinding((ConstraintLayout) rootView, clMultipleSelectView, cvFilesList,
          binding_fgFileLoading, binding_fgFileNoMusic, haveFileGroup, ivFileDelete, ivFileRefresh,
          ivPathHint, llFileView, tvCancelSelect, tvSelectAll, tvSelectNum, tvTitleFilePath,
          tvTitleLeft, tvTitleRight);
    }
    // getResources().getResourceName turns the int id into a readable package:type/entry name for
    // the message. The lookup itself throws if id is not a valid resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_set_path_new layout to six typed fields, including a RecyclerView and a
 * nested LoadingViewBinding. Both inflate methods end in bind, which checks each child id in order
 * and builds the object only when all of them are present. The first missing id raises a
 * NullPointerException naming it.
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

public final class ActivitySetPathNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSetPathBack;

  @NonNull
  public final View llSetPathView;

  @NonNull
  public final RecyclerView rvMusicPath;

  /**
   * Holds a binding object rather than a view. bind wraps the view found under set_path_loading
   * with LoadingViewBinding.bind, so that view's children are reached through this field.
   */
  @NonNull
  public final LoadingViewBinding setPathLoading;

  @NonNull
  public final TextView setPathTitle;

  @NonNull
  public final TextView tvReset;

  /**
   * Private, so bind is the only way to get an instance. The parameter order must match the call
   * at the end of bind.
   */
  private ActivitySetPathNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnSetPathBack, @NonNull View llSetPathView,
      @NonNull RecyclerView rvMusicPath, @NonNull LoadingViewBinding setPathLoading,
      @NonNull TextView setPathTitle, @NonNull TextView tvReset) {
    this.rootView = rootView;
    this.btnSetPathBack = btnSetPathBack;
    this.llSetPathView = llSetPathView;
    this.rvMusicPath = rvMusicPath;
    this.setPathLoading = setPathLoading;
    this.setPathTitle = setPathTitle;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPathNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPathNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params and the returned view is
    // the layout's own root.
    View root = inflater.inflate(R.layout.activity_set_path_new, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPathNewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    missingId: {
      id = R.id.btn_set_path_back;
      ImageView btnSetPathBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSetPathBack == null) {
        break missingId;
      }

      id = R.id.ll_set_path_view;
      View llSetPathView = ViewBindings.findChildViewById(rootView, id);
      if (llSetPathView == null) {
        break missingId;
      }

      id = R.id.rv_musicPath;
      RecyclerView rvMusicPath = ViewBindings.findChildViewById(rootView, id);
      if (rvMusicPath == null) {
        break missingId;
      }

      id = R.id.set_path_loading;
      // Looked up as a plain View because it serves only as the root passed to
      // LoadingViewBinding.bind. This null check covers just the set_path_loading id; checks on
      // that view's children are left to that bind.
      View setPathLoading = ViewBindings.findChildViewById(rootView, id);
      if (setPathLoading == null) {
        break missingId;
      }
      LoadingViewBinding binding_setPathLoading = LoadingViewBinding.bind(setPathLoading);

      id = R.id.set_path_title;
      TextView setPathTitle = ViewBindings.findChildViewById(rootView, id);
      if (setPathTitle == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all six children pass their checks.
      return new ActivitySetPathNewBinding((ConstraintLayout) rootView, btnSetPathBack,
          llSetPathView, rvMusicPath, binding_setPathLoading, setPathTitle, tvReset);
    }
    // Reached only through a break, with id still holding the failed lookup's id. An exception
    // thrown inside LoadingViewBinding.bind propagates directly and never passes through here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

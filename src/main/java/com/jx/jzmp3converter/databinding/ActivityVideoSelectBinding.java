/*
 * Holds typed references to the views of the activity_video_select layout, so callers need no
 * findViewById. inflate() creates the layout and hands its root to bind(). bind() looks up each
 * required child by ID, wraps the two included layouts in their own bindings, and builds the
 * instance. A missing child makes bind() throw a NullPointerException naming that ID. The fields
 * are final, so a binding stays tied to the one view tree it was built from.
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

public final class ActivityVideoSelectBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot(). bind() casts the passed view to
   * ConstraintLayout, so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnAboutBack;

  /**
   * Binding of an included layout rather than a view; its root is reached through getRoot().
   */
  @NonNull
  public final NoVideoViewBinding fgFileNoViedo;

  @NonNull
  public final LoadingViewBinding fgLibraryLoading;

  @NonNull
  public final TextView hintSelectCountRight;

  /**
   * Typed as plain View, so callers that need a specific subclass must cast it themselves.
   */
  @NonNull
  public final View llListView;

  @NonNull
  public final TextView next;

  @NonNull
  public final RecyclerView rvSearchAllContent;

  @NonNull
  public final ImageView searchBtn;

  @NonNull
  public final TextView selectAudio;

  @NonNull
  public final TextView tvSampleSelectAll;

  @NonNull
  public final Group videoHaveData;

  private ActivityVideoSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnAboutBack, @NonNull NoVideoViewBinding fgFileNoViedo,
      @NonNull LoadingViewBinding fgLibraryLoading, @NonNull TextView hintSelectCountRight,
      @NonNull View llListView, @NonNull TextView next, @NonNull RecyclerView rvSearchAllContent,
      @NonNull ImageView searchBtn, @NonNull TextView selectAudio,
      @NonNull TextView tvSampleSelectAll, @NonNull Group videoHaveData) {
    this.rootView = rootView;
    this.btnAboutBack = btnAboutBack;
    this.fgFileNoViedo = fgFileNoViedo;
    this.fgLibraryLoading = fgLibraryLoading;
    this.hintSelectCountRight = hintSelectCountRight;
    this.llListView = llListView;
    this.next = next;
    this.rvSearchAllContent = rvSearchAllContent;
    this.searchBtn = searchBtn;
    this.selectAudio = selectAudio;
    this.tvSampleSelectAll = tvSampleSelectAll;
    this.videoHaveData = videoHaveData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params are built from it. Attachment always happens
    // through the explicit addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching. A break out of this block therefore leaves
    // id set to the first child that was not found, and the code after the block reports that one.
    missingId: {
      id = R.id.btn_about_back;
      ImageView btnAboutBack = ViewBindings.findChildViewById(rootView, id);
      if (btnAboutBack == null) {
        break missingId;
      }

      id = R.id.fg_file_no_viedo;
      View fgFileNoViedo = ViewBindings.findChildViewById(rootView, id);
      if (fgFileNoViedo == null) {
        break missingId;
      }
      // An included layout is located by the ID of its include tag and only then wrapped in its
      // own binding. That binding's bind() casts the found view to ConstraintLayout.
      NoVideoViewBinding binding_fgFileNoViedo = NoVideoViewBinding.bind(fgFileNoViedo);

      id = R.id.fg_library_loading;
      View fgLibraryLoading = ViewBindings.findChildViewById(rootView, id);
      if (fgLibraryLoading == null) {
        break missingId;
      }
      // LoadingViewBinding.bind() then searches this view for its own text child and throws if it
      // is absent, before this binding is built.
      LoadingViewBinding binding_fgLibraryLoading = LoadingViewBinding.bind(fgLibraryLoading);

      id = R.id.hint_select_count_right;
      TextView hintSelectCountRight = ViewBindings.findChildViewById(rootView, id);
      if (hintSelectCountRight == null) {
        break missingId;
      }

      id = R.id.ll_list_view;
      View llListView = ViewBindings.findChildViewById(rootView, id);
      if (llListView == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.rv_search_all_content;
      RecyclerView rvSearchAllContent = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchAllContent == null) {
        break missingId;
      }

      id = R.id.search_btn;
      ImageView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.select_audio;
      TextView selectAudio = ViewBindings.findChildViewById(rootView, id);
      if (selectAudio == null) {
        break missingId;
      }

      id = R.id.tv_sample_select_all;
      TextView tvSampleSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSampleSelectAll == null) {
        break missingId;
      }

      id = R.id.video_have_data;
      Group videoHaveData = ViewBindings.findChildViewById(rootView, id);
      if (videoHaveData == null) {
        break missingId;
      }

      return new ActivityVideoSelectBinding((ConstraintLayout) rootView, btnAboutBack,
          binding_fgFileNoViedo, binding_fgLibraryLoading, hintSelectCountRight, llListView, next,
          rvSearchAllContent, searchBtn, selectAudio, tvSampleSelectAll, videoHaveData);
    }
    // Reached only on a break. getResourceName turns the numeric ID into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

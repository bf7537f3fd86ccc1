/*
 * Binds the new_music_library_fragment layout: the included loading view, a RecyclerView for the
 * list and a TextView. inflate() builds the tree, and bind() resolves the three children in order.
 * It stops at the first absent one with a NullPointerException carrying its resource name. The
 * nested loading binding is built in the same pass, so a missing view inside that include surfaces
 * here too.
 */
package com.jx.jzmp3converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.jzmp3converter.R;

public final class NewMusicLibraryFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wraps the included loading layout; its root view is reached through getRoot().
   */
  @NonNull
  public final LoadingViewBinding fgLibraryLoading;

  @NonNull
  public final RecyclerView rvMusicLibraryList;

  @NonNull
  public final TextView tvApplyPermission;

  private NewMusicLibraryFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingViewBinding fgLibraryLoading, @NonNull RecyclerView rvMusicLibraryList,
      @NonNull TextView tvApplyPermission) {
    this.rootView = rootView;
    this.fgLibraryLoading = fgLibraryLoading;
    this.rvMusicLibraryList = rvMusicLibraryList;
    this.tvApplyPermission = tvApplyPermission;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMusicLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewMusicLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. When it is true, the root is added to
    // parent below, and parent must then not be null.
    View root = inflater.inflate(R.layout.new_music_library_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMusicLibraryFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The label lets each failed lookup jump to the shared error path after the block, instead of
    // repeating the throw for each child.
    missingId: {
      id = R.id.fg_library_loading;
      View fgLibraryLoading = ViewBindings.findChildViewById(rootView, id);
      if (fgLibraryLoading == null) {
        break missingId;
      }
      LoadingViewBinding binding_fgLibraryLoading = LoadingViewBinding.bind(fgLibraryLoading);

      id = R.id.rv_music_library_list;
      RecyclerView rvMusicLibraryList = ViewBindings.findChildViewById(rootView, id);
      if (rvMusicLibraryList == null) {
        break missingId;
      }

      id = R.id.tv_apply_permission;
      TextView tvApplyPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyPermission == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast requires a ConstraintLayout root.
      return new NewMusicLibraryFragmentBinding((ConstraintLayout) rootView,
          binding_fgLibraryLoading, rvMusicLibraryList, tvApplyPermission);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

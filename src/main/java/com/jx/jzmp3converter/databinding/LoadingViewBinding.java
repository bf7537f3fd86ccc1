/*
 * Binds the loading_view layout, a ConstraintLayout with one required TextView.
 * ActivityVideoSelectBinding, ActivityWebViewBinding and NewMusicLibraryFragmentBinding each bind
 * their included loading view through bind(), so this class's check runs inside theirs.
 */
package com.jx.jzmp3converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.jzmp3converter.R;

public final class LoadingViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required: bind() throws if the layout has no view with ID fg_gain_tv_loading.
   */
  @NonNull
  public final TextView fgGainTvLoading;

  private LoadingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fgGainTvLoading) {
    this.rootView = rootView;
    this.fgGainTvLoading = fgGainTvLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView call below, so attachToParent true with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If the lookup fails, id still holds fg_gain_tv_loading, whose resource name goes into the
    // NullPointerException. When this bind() is called from an outer binding, that exception
    // propagates out of the outer bind().
    missingId: {
      id = R.id.fg_gain_tv_loading;
      TextView fgGainTvLoading = ViewBindings.findChildViewById(rootView, id);
      if (fgGainTvLoading == null) {
        break missingId;
      }

      return new LoadingViewBinding((ConstraintLayout) rootView, fgGainTvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the no_file_view layout, which exposes no child views; the binding only holds and returns
 * the root.
 */
package com.jx.jzmp3converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jx.jzmp3converter.R;

import java.util.Objects;

public final class NoFileViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private NoFileViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoFileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoFileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView below attaches it on request and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.no_file_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoFileViewBinding bind(@NonNull View rootView) {
    // With no children to look up, bind() has only two checks. This null test throws a
    // NullPointerException with the message rootView, and the cast below throws ClassCastException
    // for a non-ConstraintLayout root.
    Objects.requireNonNull(rootView, "rootView");

    return new NoFileViewBinding((ConstraintLayout) rootView);
  }
}

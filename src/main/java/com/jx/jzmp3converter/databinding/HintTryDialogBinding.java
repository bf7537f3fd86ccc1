/*
 * Binds the hint_try_dialog layout to its FrameLayout root and four required children: a Guideline
 * and three TextViews. inflate builds the layout and hands the root to bind. bind looks the
 * children up in order and either builds the binding or throws naming the first absent id.
 */
package com.jx.jzmp3converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.jzmp3converter.R;

public final class HintTryDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final TextView hintTryContinue;

  @NonNull
  public final TextView hintTryGoVip;

  @NonNull
  public final TextView hintTryHintText;

  private HintTryDialogBinding(@NonNull FrameLayout rootView, @NonNull Guideline guideline4,
      @NonNull TextView hintTryContinue, @NonNull TextView hintTryGoVip,
      @NonNull TextView hintTryHintText) {
    this.rootView = rootView;
    this.guideline4 = guideline4;
    this.hintTryContinue = hintTryContinue;
    this.hintTryGoVip = hintTryGoVip;
    this.hintTryHintText = hintTryHintText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HintTryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintTryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so bind receives the layout root; when attachment is asked
    // for, it follows here and needs a non-null parent.
    View root = inflater.inflate(R.layout.hint_try_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintTryDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Example: if guideline4 and hint_try_continue exist but hint_try_go_vip does not, id stays
      // at hint_try_go_vip, the hint_try_hint_text lookup never runs, and the message names
      // hint_try_go_vip.
      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.hint_try_continue;
      TextView hintTryContinue = ViewBindings.findChildViewById(rootView, id);
      if (hintTryContinue == null) {
        break missingId;
      }

      id = R.id.hint_try_go_vip;
      TextView hintTryGoVip = ViewBindings.findChildViewById(rootView, id);
      if (hintTryGoVip == null) {
        break missingId;
      }

      id = R.id.hint_try_hint_text;
      TextView hintTryHintText = ViewBindings.findChildViewById(rootView, id);
      if (hintTryHintText == null) {
        break missingId;
      }

      // The FrameLayout cast comes only after all four lookups succeed, so a missing child is
      // reported before a root of the wrong type.
      return new HintTryDialogBinding((FrameLayout) rootView, guideline4, hintTryContinue,
          hintTryGoVip, hintTryHintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

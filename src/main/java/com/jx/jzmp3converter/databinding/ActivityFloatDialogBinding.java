/*
 * Gives typed access to three text views in the activity_float_dialog layout. The inflate
 * overloads load the layout and hand its root to bind. bind finds each view by id and builds the
 * instance only when all three exist. Otherwise it throws a NullPointerException naming the first
 * id not found.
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

public final class ActivityFloatDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fdlgText1;

  @NonNull
  public final TextView tvBtnDismiss;

  @NonNull
  public final TextView tvFdlgTittle;

  private ActivityFloatDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fdlgText1, @NonNull TextView tvBtnDismiss,
      @NonNull TextView tvFdlgTittle) {
    this.rootView = rootView;
    this.fdlgText1 = fdlgText1;
    this.tvBtnDismiss = tvBtnDismiss;
    this.tvFdlgTittle = tvFdlgTittle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFloatDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFloatDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, not the parent; attaching is done
    // separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_float_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFloatDialogBinding bind(@NonNull View rootView) {
    // Keeps the id of each lookup so a missing view can be named in the exception.
    int id;
    // Order matters for the message: if tv_btn_dismiss and tv_fdlg_tittle are both absent, only
    // tv_btn_dismiss is reported, because the break stops at the first null.
    missingId: {
      id = R.id.fdlg_text_1;
      TextView fdlgText1 = ViewBindings.findChildViewById(rootView, id);
      if (fdlgText1 == null) {
        break missingId;
      }

      id = R.id.tv_btn_dismiss;
      TextView tvBtnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnDismiss == null) {
        break missingId;
      }

      id = R.id.tv_fdlg_tittle;
      TextView tvFdlgTittle = ViewBindings.findChildViewById(rootView, id);
      if (tvFdlgTittle == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; the cast requires a ConstraintLayout
      // root.
      return new ActivityFloatDialogBinding((ConstraintLayout) rootView, fdlgText1, tvBtnDismiss,
          tvFdlgTittle);
    }
    // id still holds the value that failed; getResourceName converts it to package:type/name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

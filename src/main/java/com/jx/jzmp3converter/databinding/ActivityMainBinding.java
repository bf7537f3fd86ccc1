/*
 * Gives typed access to the views of the activity_main layout: a fragment container, a bottom
 * RadioGroup of tab buttons, and a LinearLayout with two text views. It follows the same flow as
 * the other binding here: inflate builds the tree and calls bind. bind checks each required id in
 * order and constructs the instance only when all are found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.jx.jzmp3converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.jzmp3converter.R;

/**
 * Field names are the layout ids in camelCase, as in rb_tab_file becoming rbTabFile. The fields
 * are final and set only by the private constructor.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout fragmentContainer;

  @NonNull
  public final LinearLayout llMultiple;

  @NonNull
  public final RadioButton rbTabFile;

  @NonNull
  public final RadioButton rbTabMain;

  @NonNull
  public final RadioButton rbTabPersonal;

  @NonNull
  public final RadioGroup rgTabsBottom;

  @NonNull
  public final TextView tvMultipleDelete;

  @NonNull
  public final TextView tvMultipleShare;

  /**
   * Reached only from bind after every lookup has succeeded. Several parameters share a type, such
   * as the three RadioButtons and the two TextViews, so the argument order in bind must match.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout fragmentContainer, @NonNull LinearLayout llMultiple,
      @NonNull RadioButton rbTabFile, @NonNull RadioButton rbTabMain,
      @NonNull RadioButton rbTabPersonal, @NonNull RadioGroup rgTabsBottom,
      @NonNull TextView tvMultipleDelete, @NonNull TextView tvMultipleShare) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.llMultiple = llMultiple;
    this.rbTabFile = rbTabFile;
    this.rbTabMain = rbTabMain;
    this.rbTabPersonal = rbTabPersonal;
    this.rgTabsBottom = rgTabsBottom;
    this.tvMultipleDelete = tvMultipleDelete;
    this.tvMultipleShare = tvMultipleShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned root is the layout itself, never the
    // parent. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id before the lookup. Breaking out of the block leaves id holding the
    // first absent view, and the code after the block runs only on that path.
    missingId: {
      id = R.id.fragment_container;
      RelativeLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ll_multiple;
      LinearLayout llMultiple = ViewBindings.findChildViewById(rootView, id);
      if (llMultiple == null) {
        break missingId;
      }

      id = R.id.rb_tab_file;
      RadioButton rbTabFile = ViewBindings.findChildViewById(rootView, id);
      if (rbTabFile == null) {
        break missingId;
      }

      id = R.id.rb_tab_main;
      RadioButton rbTabMain = ViewBindings.findChildViewById(rootView, id);
      if (rbTabMain == null) {
        break missingId;
      }

      id = R.id.rb_tab_personal;
      RadioButton rbTabPersonal = ViewBindings.findChildViewById(rootView, id);
      if (rbTabPersonal == null) {
        break missingId;
      }

      id = R.id.rg_tabs_bottom;
      RadioGroup rgTabsBottom = ViewBindings.findChildViewById(rootView, id);
      if (rgTabsBottom == null) {
        break missingId;
      }

      id = R.id.tv_multiple_delete;
      TextView tvMultipleDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvMultipleDelete == null) {
        break missingId;
      }

      id = R.id.tv_multiple_share;
      TextView tvMultipleShare = ViewBindings.findChildViewById(rootView, id);
      if (tvMultipleShare == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws ClassCastException if the layout's root
      // is of another class.
      return new ActivityMainBinding((ConstraintLayout) rootView, fragmentContainer, llMultiple,
          rbTabFile, rbTabMain, rbTabPersonal, rgTabsBottom, tvMultipleDelete, tvMultipleShare);
    }
    // Example: if R.id.ll_multiple were absent, the message would end with its resource name, of
    // the form package:id/ll_multiple.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

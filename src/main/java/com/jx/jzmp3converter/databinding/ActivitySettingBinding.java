/*
 * Binds the settings screen layout: inflate turns the layout resource into a view tree, and bind
 * walks that tree and picks out each required child by id. An instance is built only after every
 * lookup succeeds, so each public field is set once by the private constructor and is never null.
 * The included title bar is exposed as its own ActivityCommonTitleBinding rather than as a plain
 * view, so its inner views are reached through that object.
 */
package com.jx.jzmp3converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.jzmp3converter.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to ConstraintLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnExitLogin;

  @NonNull
  public final View lineTv2;

  @NonNull
  public final View lineTv3;

  /**
   * Binding of the included title layout, created in bind from the view found under setting_title;
   * the title's own children are reached through it, not through fields here.
   */
  @NonNull
  public final ActivityCommonTitleBinding settingTitle;

  @NonNull
  public final Switch switchFloat;

  @NonNull
  public final TextView tvClean;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvFloatHint;

  @NonNull
  public final TextView tvSetPath;

  private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnExitLogin,
      @NonNull View lineTv2, @NonNull View lineTv3, @NonNull ActivityCommonTitleBinding settingTitle,
      @NonNull Switch switchFloat, @NonNull TextView tvClean, @NonNull TextView tvClear,
      @NonNull TextView tvFloatHint, @NonNull TextView tvSetPath) {
    this.rootView = rootView;
    this.btnExitLogin = btnExitLogin;
    this.lineTv2 = lineTv2;
    this.lineTv3 = lineTv3;
    this.settingTitle = settingTitle;
    this.switchFloat = switchFloat;
    this.tvClean = tvClean;
    this.tvClear = tvClear;
    this.tvFloatHint = tvFloatHint;
    this.tvSetPath = tvSetPath;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is left detached and takes no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; attachment is done
    // separately by addView below when requested, and bind runs on the same root either way.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_exit_login;
      Button btnExitLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnExitLogin == null) {
        break missingId;
      }

      id = R.id.line_tv2;
      View lineTv2 = ViewBindings.findChildViewById(rootView, id);
      if (lineTv2 == null) {
        break missingId;
      }

      id = R.id.line_tv3;
      View lineTv3 = ViewBindings.findChildViewById(rootView, id);
      if (lineTv3 == null) {
        break missingId;
      }

      id = R.id.setting_title;
      View settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }
      // Bound right after its root is found, so if the included layout lacks one of its own views,
      // the nested bind throws its own error before switch_float and the later ids are looked up.
      ActivityCommonTitleBinding binding_settingTitle = ActivityCommonTitleBinding.bind(settingTitle);

      id = R.id.switch_float;
      Switch switchFloat = ViewBindings.findChildViewById(rootView, id);
      if (switchFloat == null) {
        break missingId;
      }

      id = R.id.tv_clean;
      TextView tvClean = ViewBindings.findChildViewById(rootView, id);
      if (tvClean == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_float_hint;
      TextView tvFloatHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatHint == null) {
        break missingId;
      }

      id = R.id.tv_set_path;
      TextView tvSetPath = ViewBindings.findChildViewById(rootView, id);
      if (tvSetPath == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivitySettingBinding((ConstraintLayout) rootView, btnExitLogin, lineTv2, lineTv3,
          binding_settingTitle, switchFloat, tvClean, tvClear, tvFloatHint, tvSetPath);
    }
    // id still holds the first lookup that failed: if tv_clean is missing, the lookups for
    // tv_clear onward never run and tv_clean is the name reported, in the package:type/entry form
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

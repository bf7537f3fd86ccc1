/*
 * Binds the tutorial screen layout, which holds a title bar, two RecyclerViews with their title
 * text views, ConstraintLayout groups, a scroll view, and included layouts for loading and
 * no-network states. inflate builds the view tree from the layout resource, and bind then looks up
 * fifteen children in a fixed order. Each of the three included layouts is wrapped in its own
 * binding class as soon as its root is found. Any missing id ends the lookups and raises an
 * exception naming that id, so a built instance has every field set.
 */
package com.jx.jzmp3converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.jzmp3converter.R;

public final class ActivityTutorialTitleBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to ConstraintLayout, so the layout's
   * outermost element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding for the included title layout; its inner views are reached through this object.
   */
  @NonNull
  public final ActivityCommonTitleBinding helpAcTitle;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so one
   * call shows or hides a set of views together.
   */
  @NonNull
  public final Group helpGroup;

  @NonNull
  public final TextView helpHowUseTitle;

  @NonNull
  public final View helpHowUseView;

  @NonNull
  public final RecyclerView helpOftenList;

  @NonNull
  public final View helpOftenPart;

  @NonNull
  public final TextView helpOftenTitle;

  @NonNull
  public final View helpOftenView;

  /**
   * A nested ConstraintLayout found by id under the root; it is a separate view from the one
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout helpUse;

  @NonNull
  public final RecyclerView helpUseList;

  @NonNull
  public final View helpUsePart;

  /**
   * Binding of the included loading layout, wrapped in bind from the view found under the loading
   * id.
   */
  @NonNull
  public final LoadingViewBinding loading;

  /**
   * Binding of the included no-network layout, wrapped in bind from the view found under
   * no_network_layout.
   */
  @NonNull
  public final CommonNoNetworkBinding noNetworkLayout;

  @NonNull
  public final Group oftenGroup;

  @NonNull
  public final ScrollView scContent;

  private ActivityTutorialTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActivityCommonTitleBinding helpAcTitle, @NonNull Group helpGroup,
      @NonNull TextView helpHowUseTitle, @NonNull View helpHowUseView,
      @NonNull RecyclerView helpOftenList, @NonNull View helpOftenPart,
      @NonNull TextView helpOftenTitle, @NonNull View helpOftenView,
      @NonNull ConstraintLayout helpUse, @NonNull RecyclerView helpUseList,
      @NonNull View helpUsePart, @NonNull LoadingViewBinding loading,
      @NonNull CommonNoNetworkBinding noNetworkLayout, @NonNull Group oftenGroup,
      @NonNull ScrollView scContent) {
    this.rootView = rootView;
    this.helpAcTitle = helpAcTitle;
    this.helpGroup = helpGroup;
    this.helpHowUseTitle = helpHowUseTitle;
    this.helpHowUseView = helpHowUseView;
    this.helpOftenList = helpOftenList;
    this.helpOftenPart = helpOftenPart;
    this.helpOftenTitle = helpOftenTitle;
    this.helpOftenView = helpOftenView;
    this.helpUse = helpUse;
    this.helpUseList = helpUseList;
    this.helpUsePart = helpUsePart;
    this.loading = loading;
    this.noNetworkLayout = noNetworkLayout;
    this.oftenGroup = oftenGroup;
    this.scContent = scContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attachment is left to addView below so
    // that bind always receives this same root.
    View root = inflater.inflate(R.layout.activity_tutorial_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialTitleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.help_ac_title;
      View helpAcTitle = ViewBindings.findChildViewById(rootView, id);
      if (helpAcTitle == null) {
        break missingId;
      }
      // Wrapped at once, so a failure inside ActivityCommonTitleBinding.bind propagates from here
      // with the nested layout's missing id, and help_group onward is never looked up.
      ActivityCommonTitleBinding binding_helpAcTitle = ActivityCommonTitleBinding.bind(helpAcTitle);

      id = R.id.help_group;
      Group helpGroup = ViewBindings.findChildViewById(rootView, id);
      if (helpGroup == null) {
        break missingId;
      }

      id = R.id.help_how_use_title;
      TextView helpHowUseTitle = ViewBindings.findChildViewById(rootView, id);
      if (helpHowUseTitle == null) {
        break missingId;
      }

      id = R.id.help_how_use_view;
      View helpHowUseView = ViewBindings.findChildViewById(rootView, id);
      if (helpHowUseView == null) {
        break missingId;
      }

      id = R.id.help_often_list;
      RecyclerView helpOftenList = ViewBindings.findChildViewById(rootView, id);
      if (helpOftenList == null) {
        break missingId;
      }

      id = R.id.help_often_part;
      View helpOftenPart = ViewBindings.findChildViewById(rootView, id);
      if (helpOftenPart == null) {
        break missingId;
      }

      id = R.id.help_often_title;
      TextView helpOftenTitle = ViewBindings.findChildViewById(rootView, id);
      if (helpOftenTitle == null) {
        break missingId;
      }

      id = R.id.help_often_view;
      View helpOftenView = ViewBindings.findChildViewById(rootView, id);
      if (helpOftenView == null) {
        break missingId;
      }

      id = R.id.help_use;
      ConstraintLayout helpUse = ViewBindings.findChildViewById(rootView, id);
      if (helpUse == null) {
        break missingId;
      }

      id = R.id.help_use_list;
      RecyclerView helpUseList = ViewBindings.findChildViewById(rootView, id);
      if (helpUseList == null) {
        break missingId;
      }

      id = R.id.help_use_part;
      View helpUsePart = ViewBindings.findChildViewById(rootView, id);
      if (helpUsePart == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Same pattern as the title: the included loading root is wrapped right away, and any error
      // from LoadingViewBinding.bind stops the remaining lookups.
      LoadingViewBinding binding_loading = LoadingViewBinding.bind(loading);

      id = R.id.no_network_layout;
      View noNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkLayout == null) {
        break missingId;
      }
      CommonNoNetworkBinding binding_noNetworkLayout = CommonNoNetworkBinding.bind(noNetworkLayout);

      id = R.id.often_group;
      Group oftenGroup = ViewBindings.findChildViewById(rootView, id);
      if (oftenGroup == null) {
        break missingId;
      }

      id = R.id.sc_content;
      ScrollView scContent = ViewBindings.findChildViewById(rootView, id);
      if (scContent == null) {
        break missingId;
      }

      // The three included layouts are passed as their binding objects, not as the raw views found
      // above; the cast needs the layout root to be a ConstraintLayout.
      return new ActivityTutorialTitleBinding((ConstraintLayout) rootView, binding_helpAcTitle,
          helpGroup, helpHowUseTitle, helpHowUseView, helpOftenList, helpOftenPart, helpOftenTitle,
          helpOftenView, helpUse, helpUseList, helpUsePart, binding_loading, binding_noNetworkLayout,
          oftenGroup, scContent);
    }
    // If help_use_list is absent, the ten lookups before it have already succeeded and the ones
    // after it never run, so the message names help_use_list even when later ids are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Turns the activity_mix layout into typed view references. The inflate methods build the view
 * tree from R.layout.activity_mix and pass its root to bind. bind resolves twenty-seven required
 * child views by id, including the app's own MixLayout and MyHorizontalScrollView, and keeps them
 * in final fields next to the ConstraintLayout root. Callers use getRoot() as the screen content
 * and the fields to drive the widgets. Binding stops with an exception at the first id the tree
 * lacks, so the layout and this class must declare the same ids.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.function.page.MixLayout;
import com.jx.jzmp3converter.function.page.MyHorizontalScrollView;

public final class ActivityMixBinding implements ViewBinding {
  /**
   * The view given to bind and returned by getRoot. bind casts it to ConstraintLayout, so a
   * different root type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView audioSelectTitle;

  @NonNull
  public final View audioSelectTitleBg;

  @NonNull
  public final ImageView btnAboutBack;

  @NonNull
  public final TextView btnMixAudio;

  /**
   * A ConstraintLayout Group helper; changing its visibility applies to every view it references.
   */
  @NonNull
  public final Group group333;

  @NonNull
  public final Guideline guidelineLeft;

  /**
   * Typed as the app's own scroll view, so callers can use its methods without casting.
   */
  @NonNull
  public final MyHorizontalScrollView horizontalScrollView;

  @NonNull
  public final ImageView ivHandleCourse;

  /**
   * Held only as View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View ivMixPlay;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View linearLayout12;

  @NonNull
  public final View linearLayout22;

  @NonNull
  public final View linearLayout32;

  @NonNull
  public final View llListView;

  @NonNull
  public final TextView llMixAdd;

  /**
   * Typed as the app's MixLayout, so its own methods are reachable directly from the binding.
   */
  @NonNull
  public final MixLayout mix;

  @NonNull
  public final TextView tvHint1;

  @NonNull
  public final TextView tvMusicName1;

  @NonNull
  public final TextView tvMusicName2;

  @NonNull
  public final TextView tvMusicName3;

  @NonNull
  public final View vSetMute1;

  @NonNull
  public final View vSetMute2;

  @NonNull
  public final View vSetMute3;

  @NonNull
  public final View viewRedIcon;

  /**
   * Private, so instances come only from bind, after all twenty-seven views were found non-null.
   * The argument order must match the call in bind exactly, since many parameters share the type
   * View.
   */
  private ActivityMixBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audioSelectTitle, @NonNull View audioSelectTitleBg,
      @NonNull ImageView btnAboutBack, @NonNull TextView btnMixAudio, @NonNull Group group333,
      @NonNull Guideline guidelineLeft, @NonNull MyHorizontalScrollView horizontalScrollView,
      @NonNull ImageView ivHandleCourse, @NonNull View ivMixPlay, @NonNull View line1,
      @NonNull View line2, @NonNull View line3, @NonNull View line4, @NonNull View linearLayout12,
      @NonNull View linearLayout22, @NonNull View linearLayout32, @NonNull View llListView,
      @NonNull TextView llMixAdd, @NonNull MixLayout mix, @NonNull TextView tvHint1,
      @NonNull TextView tvMusicName1, @NonNull TextView tvMusicName2, @NonNull TextView tvMusicName3,
      @NonNull View vSetMute1, @NonNull View vSetMute2, @NonNull View vSetMute3,
      @NonNull View viewRedIcon) {
    this.rootView = rootView;
    this.audioSelectTitle = audioSelectTitle;
    this.audioSelectTitleBg = audioSelectTitleBg;
    this.btnAboutBack = btnAboutBack;
    this.btnMixAudio = btnMixAudio;
    this.group333 = group333;
    this.guidelineLeft = guidelineLeft;
    this.horizontalScrollView = horizontalScrollView;
    this.ivHandleCourse = ivHandleCourse;
    this.ivMixPlay = ivMixPlay;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.linearLayout12 = linearLayout12;
    this.linearLayout22 = linearLayout22;
    this.linearLayout32 = linearLayout32;
    this.llListView = llListView;
    this.llMixAdd = llMixAdd;
    this.mix = mix;
    this.tvHint1 = tvHint1;
    this.tvMusicName1 = tvMusicName1;
    this.tvMusicName2 = tvMusicName2;
    this.tvMusicName3 = tvMusicName3;
    this.vSetMute1 = vSetMute1;
    this.vSetMute2 = vSetMute2;
    this.vSetMute3 = vSetMute3;
    this.viewRedIcon = viewRedIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMixBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build matching layout params but still return
    // the layout's own root for bind. Attaching is done by hand below, which needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMixBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookups run in this order and stop at the first miss. For example, if line_1 and line_2 are
    // found but line_3 is not, id still holds R.id.line_3 at the break. The message names that id,
    // and line_4 onward are never checked.
    missingId: {
      id = R.id.audio_select_title;
      TextView audioSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioSelectTitle == null) {
        break missingId;
      }

      id = R.id.audio_select_title_bg;
      View audioSelectTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (audioSelectTitleBg == null) {
        break missingId;
      }

      id = R.id.btn_about_back;
      ImageView btnAboutBack = ViewBindings.findChildViewById(rootView, id);
      if (btnAboutBack == null) {
        break missingId;
      }

      id = R.id.btn_MixAudio;
      TextView btnMixAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnMixAudio == null) {
        break missingId;
      }

      id = R.id.group333;
      // The generic lookup returns the declared variable type. A view at this id that is not a
      // Group throws ClassCastException here, not the missing-view exception.
      Group group333 = ViewBindings.findChildViewById(rootView, id);
      if (group333 == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      // Same rule for the custom class: a view at this id that is not a MyHorizontalScrollView
      // throws ClassCastException on assignment rather than breaking out.
      MyHorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.iv_handle_course;
      ImageView ivHandleCourse = ViewBindings.findChildViewById(rootView, id);
      if (ivHandleCourse == null) {
        break missingId;
      }

      id = R.id.iv_mix_play;
      View ivMixPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivMixPlay == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line_3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line_4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.linearLayout12;
      View linearLayout12 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout12 == null) {
        break missingId;
      }

      id = R.id.linearLayout22;
      View linearLayout22 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout22 == null) {
        break missingId;
      }

      id = R.id.linearLayout32;
      View linearLayout32 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout32 == null) {
        break missingId;
      }

      id = R.id.ll_list_view;
      View llListView = ViewBindings.findChildViewById(rootView, id);
      if (llListView == null) {
        break missingId;
      }

      id = R.id.ll_mix_add;
      TextView llMixAdd = ViewBindings.findChildViewById(rootView, id);
      if (llMixAdd == null) {
        break missingId;
      }

      id = R.id.mix;
      // A view at this id that is not a MixLayout likewise throws ClassCastException instead of
      // reaching the missing-view path.
      MixLayout mix = ViewBindings.findChildViewById(rootView, id);
      if (mix == null) {
        break missingId;
      }

      id = R.id.tv_hint_1;
      TextView tvHint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint1 == null) {
        break missingId;
      }

      id = R.id.tv_music_name1;
      TextView tvMusicName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName1 == null) {
        break missingId;
      }

      id = R.id.tv_music_name2;
      TextView tvMusicName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName2 == null) {
        break missingId;
      }

      id = R.id.tv_music_name3;
      TextView tvMusicName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName3 == null) {
        break missingId;
      }

      id = R.id.v_set_mute_1;
      View vSetMute1 = ViewBindings.findChildViewById(rootView, id);
      if (vSetMute1 == null) {
        break missingId;
      }

      id = R.id.v_set_mute_2;
      View vSetMute2 = ViewBindings.findChildViewById(rootView, id);
      if (vSetMute2 == null) {
        break missingId;
      }

      id = R.id.v_set_mute_3;
      View vSetMute3 = ViewBindings.findChildViewById(rootView, id);
      if (vSetMute3 == null) {
        break missingId;
      }

      id = R.id.view_red_icon;
      View viewRedIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewRedIcon == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast assumes the inflated root is a
      // ConstraintLayout.
      return new ActivityMixBinding((ConstraintLayout) rootView, audioSelectTitle, audioSelectTitleBg,
          btnAboutBack, btnMixAudio, group333, guidelineLeft, horizontalScrollView, ivHandleCourse,
          ivMixPlay, line1, line2, line3, line4, linearLayout12, linearLayout22, linearLayout32,
          llListView, llMixAdd, mix, tvHint1, tvMusicName1, tvMusicName2, tvMusicName3, vSetMute1,
          vSetMute2, vSetMute3, viewRedIcon);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

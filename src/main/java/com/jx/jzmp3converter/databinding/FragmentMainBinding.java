/*
 * Wraps the view tree of R.layout.fragment_main in an object whose final fields reference its
 * required children: a Banner inside an RCRelativeLayout, two Guidelines, and the text and view
 * entries for the main actions and titles. Either inflate overload creates the tree and passes its
 * root to bind. bind resolves every id in turn and constructs the object only when none is
 * missing, otherwise it throws a NullPointerException naming the first absent id. getRoot then
 * returns the same ConstraintLayout that bind received.
 */
package com.jx.jzmp3converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.utils.gcssloop.widget.RCRelativeLayout;
import com.youth.banner.Banner;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final RCRelativeLayout bannerMainFg;

  /**
   * Guidelines are invisible ConstraintLayout helpers that other views are positioned against.
   * They are still required here, so a layout without one makes bind fail.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline5;

  /**
   * Typed only as View, so callers needing layout-specific methods must cast it themselves.
   */
  @NonNull
  public final View llMainView;

  @NonNull
  public final TextView mainAudioMerge;

  @NonNull
  public final TextView mainAudioMix;

  /**
   * Also a plain View, unlike the other main entries, which are TextViews.
   */
  @NonNull
  public final View mainFormatChange;

  @NonNull
  public final TextView mainVideoCollect;

  @NonNull
  public final TextView tvHotTitle;

  @NonNull
  public final TextView tvMainFgTitle;

  /**
   * Reached only from bind, once all eleven children have been found.
   */
  private FragmentMainBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull RCRelativeLayout bannerMainFg, @NonNull Guideline guideline2,
      @NonNull Guideline guideline5, @NonNull View llMainView, @NonNull TextView mainAudioMerge,
      @NonNull TextView mainAudioMix, @NonNull View mainFormatChange,
      @NonNull TextView mainVideoCollect, @NonNull TextView tvHotTitle,
      @NonNull TextView tvMainFgTitle) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerMainFg = bannerMainFg;
    this.guideline2 = guideline2;
    this.guideline5 = guideline5;
    this.llMainView = llMainView;
    this.mainAudioMerge = mainAudioMerge;
    this.mainAudioMix = mainAudioMix;
    this.mainFormatChange = mainFormatChange;
    this.mainVideoCollect = mainVideoCollect;
    this.tvHotTitle = tvHotTitle;
    this.tvMainFgTitle = tvMainFgTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives attachToParent false regardless of the argument, so parent only
    // contributes layout params and attaching happens in the branch below. attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every null lookup breaks to the throw after this block. id keeps the value assigned just
    // before the failed lookup, so with banner present but banner_main_fg absent, the message
    // names banner_main_fg.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_main_fg;
      RCRelativeLayout bannerMainFg = ViewBindings.findChildViewById(rootView, id);
      if (bannerMainFg == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.ll_main_view;
      View llMainView = ViewBindings.findChildViewById(rootView, id);
      if (llMainView == null) {
        break missingId;
      }

      id = R.id.main_audio_merge;
      TextView mainAudioMerge = ViewBindings.findChildViewById(rootView, id);
      if (mainAudioMerge == null) {
        break missingId;
      }

      id = R.id.main_audio_mix;
      TextView mainAudioMix = ViewBindings.findChildViewById(rootView, id);
      if (mainAudioMix == null) {
        break missingId;
      }

      id = R.id.main_format_change;
      View mainFormatChange = ViewBindings.findChildViewById(rootView, id);
      if (mainFormatChange == null) {
        break missingId;
      }

      id = R.id.main_video_collect;
      TextView mainVideoCollect = ViewBindings.findChildViewById(rootView, id);
      if (mainVideoCollect == null) {
        break missingId;
      }

      id = R.id.tv_hot_title;
      TextView tvHotTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHotTitle == null) {
        break missingId;
      }

      id = R.id.tv_main_fg_title;
      TextView tvMainFgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainFgTitle == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's root is a ConstraintLayout. A different root type
      // throws ClassCastException here even though every child was found.
      return new FragmentMainBinding((ConstraintLayout) rootView, banner, bannerMainFg, guideline2,
          guideline5, llMainView, mainAudioMerge, mainAudioMix, mainFormatChange, mainVideoCollect,
          tvHotTitle, tvMainFgTitle);
    }
    // The numeric id is converted to its resource name so the exception text identifies which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

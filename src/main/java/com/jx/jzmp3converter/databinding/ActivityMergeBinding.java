/*
 * Turns the activity_merge layout into typed view references. The inflate methods build the view
 * tree from R.layout.activity_merge and hand its root to bind. bind looks up ten required child
 * views by id and stores them, with the ConstraintLayout root, in final fields. Callers inflate,
 * or bind an already inflated view, then use getRoot() as the screen content and the public fields
 * to reach each widget.
 */
package com.jx.jzmp3converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.jzmp3converter.R;

public final class ActivityMergeBinding implements ViewBinding {
  /**
   * The view given to bind, returned unchanged by getRoot. bind casts it to ConstraintLayout, so a
   * layout whose root is another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addMusic;

  @NonNull
  public final TextView audioSelectTitle;

  @NonNull
  public final LinearLayout blankMusic;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView btnAboutBack;

  @NonNull
  public final TextView btnMergeAudio;

  @NonNull
  public final View llListView;

  @NonNull
  public final RecyclerView mergeData;

  @NonNull
  public final Guideline mergeLineCenter;

  @NonNull
  public final TextView tvShowCount;

  /**
   * Private, so instances come only from bind, which has already found every view non-null.
   */
  private ActivityMergeBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout addMusic,
      @NonNull TextView audioSelectTitle, @NonNull LinearLayout blankMusic,
      @NonNull View bottomLine, @NonNull ImageView btnAboutBack, @NonNull TextView btnMergeAudio,
      @NonNull View llListView, @NonNull RecyclerView mergeData,
      @NonNull Guideline mergeLineCenter, @NonNull TextView tvShowCount) {
    this.rootView = rootView;
    this.addMusic = addMusic;
    this.audioSelectTitle = audioSelectTitle;
    this.blankMusic = blankMusic;
    this.bottomLine = bottomLine;
    this.btnAboutBack = btnAboutBack;
    this.btnMergeAudio = btnMergeAudio;
    this.llListView = llListView;
    this.mergeData = mergeData;
    this.mergeLineCenter = mergeLineCenter;
    this.tvShowCount = tvShowCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMergeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to the parent, yet
    // returns the layout's own root rather than the parent, which is what bind needs. Attaching
    // happens separately below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_merge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMergeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookups run in this fixed order and stop at the first miss. For example, if addMusic is
    // found but audio_select_title is not, the break leaves id as R.id.audio_select_title. The
    // message names that resource, and later ids are never checked.
    missingId: {
      id = R.id.addMusic;
      LinearLayout addMusic = ViewBindings.findChildViewById(rootView, id);
      if (addMusic == null) {
        break missingId;
      }

      id = R.id.audio_select_title;
      TextView audioSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioSelectTitle == null) {
        break missingId;
      }

      id = R.id.blankMusic;
      LinearLayout blankMusic = ViewBindings.findChildViewById(rootView, id);
      if (blankMusic == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btn_about_back;
      ImageView btnAboutBack = ViewBindings.findChildViewById(rootView, id);
      if (btnAboutBack == null) {
        break missingId;
      }

      id = R.id.btn_MergeAudio;
      TextView btnMergeAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnMergeAudio == null) {
        break missingId;
      }

      id = R.id.ll_list_view;
      View llListView = ViewBindings.findChildViewById(rootView, id);
      if (llListView == null) {
        break missingId;
      }

      id = R.id.merge_data;
      RecyclerView mergeData = ViewBindings.findChildViewById(rootView, id);
      if (mergeData == null) {
        break missingId;
      }

      id = R.id.merge_line_center;
      Guideline mergeLineCenter = ViewBindings.findChildViewById(rootView, id);
      if (mergeLineCenter == null) {
        break missingId;
      }

      id = R.id.tv_show_count;
      TextView tvShowCount = ViewBindings.findChildViewById(rootView, id);
      if (tvShowCount == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast assumes the root is a
      // ConstraintLayout.
      return new ActivityMergeBinding((ConstraintLayout) rootView, addMusic, audioSelectTitle,
          blankMusic, bottomLine, btnAboutBack, btnMergeAudio, llListView, mergeData,
          mergeLineCenter, tvShowCount);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

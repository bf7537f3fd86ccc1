/*
 * Wraps the view tree of R.layout.fragment_audio in an object whose final fields point at its
 * required children: a RecyclerView, two included layouts held as their own binding objects, and a
 * select-all TextView. Callers either inflate the layout through an inflate overload or pass an
 * already inflated root to bind, and both routes end in bind. bind looks up every child once and
 * throws if any is absent. The fields never change afterwards, so a binding stays tied to the one
 * view tree it was built from.
 */
package com.jx.jzmp3converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.jzmp3converter.R;

public final class FragmentAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView cvBelongFgAudio;

  @NonNull
  public final LoadingViewBinding fgAudioLoading;

  @NonNull
  public final NoFileViewBinding fgFileNoMusic;

  @NonNull
  public final TextView tvSelectAll;

  /**
   * Only bind calls this, so every argument has already passed its null check.
   */
  private FragmentAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView cvBelongFgAudio, @NonNull LoadingViewBinding fgAudioLoading,
      @NonNull NoFileViewBinding fgFileNoMusic, @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.cvBelongFgAudio = cvBelongFgAudio;
    this.fgAudioLoading = fgAudioLoading;
    this.fgFileNoMusic = fgFileNoMusic;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false even when attaching, so parent only
    // supplies layout params and the root is added by hand below. Passing attachToParent true with
    // a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block to the throw below, with id still holding the
    // resource that could not be found, so the message names that view.
    missingId: {
      id = R.id.cv_belong_fg_audio;
      RecyclerView cvBelongFgAudio = ViewBindings.findChildViewById(rootView, id);
      if (cvBelongFgAudio == null) {
        break missingId;
      }

      id = R.id.fg_audio_loading;
      View fgAudioLoading = ViewBindings.findChildViewById(rootView, id);
      if (fgAudioLoading == null) {
        break missingId;
      }
      LoadingViewBinding binding_fgAudioLoading = LoadingViewBinding.bind(fgAudioLoading);

      id = R.id.fg_file_no_music;
      View fgFileNoMusic = ViewBindings.findChildViewById(rootView, id);
      if (fgFileNoMusic == null) {
        break missingId;
      }
      NoFileViewBinding binding_fgFileNoMusic = NoFileViewBinding.bind(fgFileNoMusic);

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout, otherwise this
      // throws ClassCastException.
      return new FragmentAudioBinding((ConstraintLayout) rootView, cvBelongFgAudio,
          binding_fgAudioLoading, binding_fgFileNoMusic, tvSelectAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

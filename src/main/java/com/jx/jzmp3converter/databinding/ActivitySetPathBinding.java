/*
 * Binds the activity_set_path layout to typed fields so callers can reach its views without
 * repeated id lookups. Both inflate methods end in bind, and a caller can also pass an already
 * inflated root to bind directly. bind looks up every required child by id in a fixed order and
 * calls the private constructor only after all of them are found. Any instance it returns
 * therefore has all fifty-two public view fields set, and the first absent id stops the lookup and
 * raises a NullPointerException naming that id. getRoot returns the root ConstraintLayout for the
 * caller to attach or display.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.jzmp3converter.R;

/**
 * The ViewBinding contract asks only for getRoot; every other member here is specific to this one
 * layout.
 */
public final class ActivitySetPathBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is typed ConstraintLayout because bind casts the
   * given root to that class, so a root of any other class fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First of twelve TextView fields ending in Head. Each shares a stem with one tvSet...Music
   * field and one tv...MusicPath field, as kgmHead, tvSetKgMusic and tvKgMusicPath do.
   */
  @NonNull
  public final TextView bodianmHead;

  /**
   * The only ImageView in this binding; every other view field is a TextView or a plain View.
   */
  @NonNull
  public final ImageView btnSetPathBack;

  @NonNull
  public final TextView gainianmHead;

  @NonNull
  public final TextView imHead;

  @NonNull
  public final TextView kgmHead;

  @NonNull
  public final TextView kuaimHead;

  @NonNull
  public final TextView kwmHead;

  /**
   * lineTv1 to lineTv12 are typed as plain View, so only View methods are reachable on them
   * without a cast, and any view class under these ids passes bind.
   */
  @NonNull
  public final View lineTv1;

  @NonNull
  public final View lineTv10;

  @NonNull
  public final View lineTv11;

  @NonNull
  public final View lineTv12;

  @NonNull
  public final View lineTv2;

  @NonNull
  public final View lineTv3;

  @NonNull
  public final View lineTv4;

  @NonNull
  public final View lineTv5;

  @NonNull
  public final View lineTv6;

  @NonNull
  public final View lineTv7;

  @NonNull
  public final View lineTv8;

  @NonNull
  public final View lineTv9;

  /**
   * Also a plain View, like the lineTv fields, so this binding does not fix its concrete class in
   * the layout.
   */
  @NonNull
  public final View llSetPathView;

  @NonNull
  public final TextView qmHead;

  @NonNull
  public final TextView qqHead;

  @NonNull
  public final TextView setPathTitle;

  /**
   * First of twelve tv...MusicPath TextViews, each paired by stem with a tvSet...Music field and a
   * ...Head field.
   */
  @NonNull
  public final TextView tvBodianMusicPath;

  @NonNull
  public final TextView tvGainianMusicPath;

  @NonNull
  public final TextView tvIMusicPath;

  @NonNull
  public final TextView tvKgMusicPath;

  @NonNull
  public final TextView tvKuaiMusicPath;

  @NonNull
  public final TextView tvKwMusicPath;

  @NonNull
  public final TextView tvQMusicPath;

  @NonNull
  public final TextView tvQqMusicPath;

  /**
   * Stands apart from the twelve-way stem groups, as do setPathTitle and btnSetPathBack.
   */
  @NonNull
  public final TextView tvReset;

  /**
   * First of twelve tvSet...Music TextViews, matching the tv...MusicPath fields one-to-one by
   * stem.
   */
  @NonNull
  public final TextView tvSetBodianMusic;

  @NonNull
  public final TextView tvSetGainianMusic;

  @NonNull
  public final TextView tvSetIMusic;

  @NonNull
  public final TextView tvSetKgMusic;

  @NonNull
  public final TextView tvSetKuaiMusic;

  @NonNull
  public final TextView tvSetKwMusic;

  @NonNull
  public final TextView tvSetQMusic;

  @NonNull
  public final TextView tvSetQqMusic;

  @NonNull
  public final TextView tvSetViperMusic;

  @NonNull
  public final TextView tvSetWxMusic;

  @NonNull
  public final TextView tvSetWyMusic;

  @NonNull
  public final TextView tvSetXimaMusic;

  @NonNull
  public final TextView tvViperMusicPath;

  @NonNull
  public final TextView tvWxMusicPath;

  @NonNull
  public final TextView tvWyMusicPath;

  @NonNull
  public final TextView tvXimaMusicPath;

  @NonNull
  public final TextView vipermHead;

  @NonNull
  public final TextView wxmHead;

  @NonNull
  public final TextView wymHead;

  @NonNull
  public final TextView ximamHead;

  /**
   * Private, so bind is the only way to get an instance, and bind passes each argument only after
   * its null check. The parameter order must match the call at the end of bind: nearly all
   * parameters share the type TextView or View, so a swapped pair would still compile and silently
   * bind the wrong views.
   */
  private ActivitySetPathBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bodianmHead,
      @NonNull ImageView btnSetPathBack, @NonNull TextView gainianmHead, @NonNull TextView imHead,
      @NonNull TextView kgmHead, @NonNull TextView kuaimHead, @NonNull TextView kwmHead,
      @NonNull View lineTv1, @NonNull View lineTv10, @NonNull View lineTv11, @NonNull View lineTv12,
      @NonNull View lineTv2, @NonNull View lineTv3, @NonNull View lineTv4, @NonNull View lineTv5,
      @NonNull View lineTv6, @NonNull View lineTv7, @NonNull View lineTv8, @NonNull View lineTv9,
      @NonNull View llSetPathView, @NonNull TextView qmHead, @NonNull TextView qqHead,
      @NonNull TextView setPathTitle, @NonNull TextView tvBodianMusicPath,
      @NonNull TextView tvGainianMusicPath, @NonNull TextView tvIMusicPath,
      @NonNull TextView tvKgMusicPath, @NonNull TextView tvKuaiMusicPath,
      @NonNull TextView tvKwMusicPath, @NonNull TextView tvQMusicPath,
      @NonNull TextView tvQqMusicPath, @NonNull TextView tvReset, @NonNull TextView tvSetBodianMusic,
      @NonNull TextView tvSetGainianMusic, @NonNull TextView tvSetIMusic,
      @NonNull TextView tvSetKgMusic, @NonNull TextView tvSetKuaiMusic,
      @NonNull TextView tvSetKwMusic, @NonNull TextView tvSetQMusic, @NonNull TextView tvSetQqMusic,
      @NonNull TextView tvSetViperMusic, @NonNull TextView tvSetWxMusic,
      @NonNull TextView tvSetWyMusic, @NonNull TextView tvSetXimaMusic,
      @NonNull TextView tvViperMusicPath, @NonNull TextView tvWxMusicPath,
      @NonNull TextView tvWyMusicPath, @NonNull TextView tvXimaMusicPath,
      @NonNull TextView vipermHead, @NonNull TextView wxmHead, @NonNull TextView wymHead,
      @NonNull TextView ximamHead) {
    // Each field is assigned exactly once here and is final, so the view references cannot change
    // for the life of the binding.
    this.rootView = rootView;
    this.bodianmHead = bodianmHead;
    this.btnSetPathBack = btnSetPathBack;
    this.gainianmHead = gainianmHead;
    this.imHead = imHead;
    this.kgmHead = kgmHead;
    this.kuaimHead = kuaimHead;
    this.kwmHead = kwmHead;
    this.lineTv1 = lineTv1;
    this.lineTv10 = lineTv10;
    this.lineTv11 = lineTv11;
    this.lineTv12 = lineTv12;
    this.lineTv2 = lineTv2;
    this.lineTv3 = lineTv3;
    this.lineTv4 = lineTv4;
    this.lineTv5 = lineTv5;
    this.lineTv6 = lineTv6;
    this.lineTv7 = lineTv7;
    this.lineTv8 = lineTv8;
    this.lineTv9 = lineTv9;
    this.llSetPathView = llSetPathView;
    this.qmHead = qmHead;
    this.qqHead = qqHead;
    this.setPathTitle = setPathTitle;
    this.tvBodianMusicPath = tvBodianMusicPath;
    this.tvGainianMusicPath = tvGainianMusicPath;
    this.tvIMusicPath = tvIMusicPath;
    this.tvKgMusicPath = tvKgMusicPath;
    this.tvKuaiMusicPath = tvKuaiMusicPath;
    this.tvKwMusicPath = tvKwMusicPath;
    this.tvQMusicPath = tvQMusicPath;
    this.tvQqMusicPath = tvQqMusicPath;
    this.tvReset = tvReset;
    this.tvSetBodianMusic = tvSetBodianMusic;
    this.tvSetGainianMusic = tvSetGainianMusic;
    this.tvSetIMusic = tvSetIMusic;
    this.tvSetKgMusic = tvSetKgMusic;
    this.tvSetKuaiMusic = tvSetKuaiMusic;
    this.tvSetKwMusic = tvSetKwMusic;
    this.tvSetQMusic = tvSetQMusic;
    this.tvSetQqMusic = tvSetQqMusic;
    this.tvSetViperMusic = tvSetViperMusic;
    this.tvSetWxMusic = tvSetWxMusic;
    this.tvSetWyMusic = tvSetWyMusic;
    this.tvSetXimaMusic = tvSetXimaMusic;
    this.tvViperMusicPath = tvViperMusicPath;
    this.tvWxMusicPath = tvWxMusicPath;
    this.tvWyMusicPath = tvWyMusicPath;
    this.tvXimaMusicPath = tvXimaMusicPath;
    this.vipermHead = vipermHead;
    this.wxmHead = wxmHead;
    this.wymHead = wymHead;
    this.ximamHead = ximamHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind received, narrowed by this covariant override of
    // ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static ActivitySetPathBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. Without a parent, the inflater has nothing to
    // build the root's layout params from until the caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. That way parent only
    // supplies layout params during inflation, and the returned view is the layout's own root
    // rather than parent, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_set_path, parent, false);
    if (attachToParent) {
      // Attachment happens as a separate step. A true attachToParent with a null parent reaches
      // this call and throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root that holds the activity_set_path hierarchy, whether it came from inflate or
   * elsewhere, and checks every required id beneath it before building anything.
   */
  @NonNull
  public static ActivitySetPathBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    // The labeled block lets each failed check jump to the single error path with a plain break.
    // Success returns from inside the block, so the code after it runs only on failure.
    missingId: {
      // Each step stores the id before its lookup, which leaves id holding the missing view's id
      // when a break happens. ViewBindings.findChildViewById searches the descendants of rootView,
      // not rootView itself, and returns null when nothing matches.
      id = R.id.bodianm_head;
      // The result type is inferred from the local variable. A view under this id that is not a
      // TextView therefore fails here with a ClassCastException, not with the missing-view
      // message.
      TextView bodianmHead = ViewBindings.findChildViewById(rootView, id);
      if (bodianmHead == null) {
        break missingId;
      }

      // Inferred as ImageView, so this id must name an ImageView or a subclass of it.
      id = R.id.btn_set_path_back;
      ImageView btnSetPathBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSetPathBack == null) {
        break missingId;
      }

      id = R.id.gainianm_head;
      TextView gainianmHead = ViewBindings.findChildViewById(rootView, id);
      if (gainianmHead == null) {
        break missingId;
      }

      id = R.id.im_head;
      TextView imHead = ViewBindings.findChildViewById(rootView, id);
      if (imHead == null) {
        break missingId;
      }

      id = R.id.kgm_head;
      TextView kgmHead = ViewBindings.findChildViewById(rootView, id);
      if (kgmHead == null) {
        break missingId;
      }

      id = R.id.kuaim_head;
      TextView kuaimHead = ViewBindings.findChildViewById(rootView, id);
      if (kuaimHead == null) {
        break missingId;
      }

      id = R.id.kwm_head;
      TextView kwmHead = ViewBindings.findChildViewById(rootView, id);
      if (kwmHead == null) {
        break missingId;
      }

      // Lookups follow the sorted order of the field names, which puts lineTv10, lineTv11 and
      // lineTv12 ahead of lineTv2. When several ids are absent, only the first in this order is
      // reported: with both line_tv_2 and line_tv_10 gone, the message names line_tv_10.
      id = R.id.line_tv_1;
      View lineTv1 = ViewBindings.findChildViewById(rootView, id);
      if (lineTv1 == null) {
        break missingId;
      }

      id = R.id.line_tv_10;
      View lineTv10 = ViewBindings.findChildViewById(rootView, id);
      if (lineTv10 == null) {
        break missingId;
      }

      id = R.id.line_tv_11;
      View lineTv11 = ViewBindings.findChildViewById(rootView, id);
      if (lineTv11 == null) {
        break missingId;
      }

      id = R.id.line_tv_12;
      View lineTv12 = ViewBindings.findChildViewById(rootView, id);
      if (lineTv12 == null) {
        break missingId;
      }

      id = R.id.line_tv_2;
      View lineTv2 = ViewBindings.findChildViewById(rootView, id);
      if (lineTv2 == null) {
        break missingId;
      }

      id = R.id.line_tv_3;
      View lineTv3 = ViewBindings.findChildViewById(rootView, id);
      if (lineTv3 == null) {
        break missingId;
      }

      id = R.id.line_tv_4;
      View lineTv4 = ViewBindings.findChildViewById(rootView, id);
      if (lineTv4 == null) {
        break missingId;
      }

      id = R.id.line_tv_5;
      View lineTv5 = ViewBindings.findChildViewById(rootView, id);
      if (lineTv5 == null) {
        break missingId;
      }

      id = R.id.line_tv_6;
      View lineTv6 = ViewBindings.findChildViewById(rootView, id);
      if (lineTv6 == null) {
        break missingId;
      }

      id = R.id.line_tv_7;
      View lineTv7 = ViewBindings.findChildViewById(rootView, id);
      if (lineTv7 == null) {
        break missingId;
      }

      id = R.id.line_tv_8;
      View lineTv8 = ViewBindings.findChildViewById(rootView, id);
      if (lineTv8 == null) {
        break missingId;
      }

      id = R.id.line_tv_9;
      View lineTv9 = ViewBindings.findChildViewById(rootView, id);
      if (lineTv9 == null) {
        break missingId;
      }

      // Typed View, so this check passes for any view class under the id and can fail only on
      // absence.
      id = R.id.ll_set_path_view;
      View llSetPathView = ViewBindings.findChildViewById(rootView, id);
      if (llSetPathView == null) {
        break missingId;
      }

      id = R.id.qm_head;
      TextView qmHead = ViewBindings.findChildViewById(rootView, id);
      if (qmHead == null) {
        break missingId;
      }

      id = R.id.qq_head;
      TextView qqHead = ViewBindings.findChildViewById(rootView, id);
      if (qqHead == null) {
        break missingId;
      }

      id = R.id.set_path_title;
      TextView setPathTitle = ViewBindings.findChildViewById(rootView, id);
      if (setPathTitle == null) {
        break missingId;
      }

      // From here the ids mix underscores with camel case, as in tv_bodianMusic_path; the field
      // names flatten them into camel case.
      id = R.id.tv_bodianMusic_path;
      TextView tvBodianMusicPath = ViewBindings.findChildViewById(rootView, id);
      if (tvBodianMusicPath == null) {
        break missingId;
      }

      id = R.id.tv_gainianMusic_path;
      TextView tvGainianMusicPath = ViewBindings.findChildViewById(rootView, id);
      if (tvGainianMusicPath == null) {
        break missingId;
      }

      id = R.id.tv_iMusic_path;
      TextView tvIMusicPath = ViewBindings.findChildViewById(rootView, id);
      if (tvIMusicPath == null) {
        break missingId;
      }

      id = R.id.tv_kgMusic_path;
      TextView tvKgMusicPath = ViewBindings.findChildViewById(rootView, id);
      if (tvKgMusicPath == null) {
        break missingId;
      }

      id = R.id.tv_kuaiMusic_path;
      TextView tvKuaiMusicPath = ViewBindings.findChildViewById(rootView, id);
      if (tvKuaiMusicPath == null) {
        break missingId;
      }

      id = R.id.tv_kwMusic_path;
      TextView tvKwMusicPath = ViewBindings.findChildViewById(rootView, id);
      if (tvKwMusicPath == null) {
        break missingId;
      }

      id = R.id.tv_qMusic_path;
      TextView tvQMusicPath = ViewBindings.findChildViewById(rootView, id);
      if (tvQMusicPath == null) {
        break missingId;
      }

      id = R.id.tv_qqMusic_path;
      TextView tvQqMusicPath = ViewBindings.findChildViewById(rootView, id);
      if (tvQqMusicPath == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_set_bodianMusic;
      TextView tvSetBodianMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvSetBodianMusic == null) {
        break missingId;
      }

      id = R.id.tv_set_gainianMusic;
      TextView tvSetGainianMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvSetGainianMusic == null) {
        break missingId;
      }

      id = R.id.tv_set_iMusic;
      TextView tvSetIMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvSetIMusic == null) {
        break missingId;
      }

      id = R.id.tv_set_kgMusic;
      TextView tvSetKgMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvSetKgMusic == null) {
        break missingId;
      }

      id = R.id.tv_set_kuaiMusic;
      TextView tvSetKuaiMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvSetKuaiMusic == null) {
        break missingId;
      }

      id = R.id.tv_set_kwMusic;
      TextView tvSetKwMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvSetKwMusic == null) {
        break missingId;
      }

      id = R.id.tv_set_qMusic;
      TextView tvSetQMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvSetQMusic == null) {
        break missingId;
      }

      id = R.id.tv_set_qqMusic;
      TextView tvSetQqMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvSetQqMusic == null) {
        break missingId;
      }

      id = R.id.tv_set_viperMusic;
      TextView tvSetViperMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvSetViperMusic == null) {
        break missingId;
      }

      id = R.id.tv_set_wxMusic;
      TextView tvSetWxMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvSetWxMusic == null) {
        break missingId;
      }

      id = R.id.tv_set_wyMusic;
      TextView tvSetWyMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvSetWyMusic == null) {
        break missingId;
      }

      id = R.id.tv_set_ximaMusic;
      TextView tvSetXimaMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvSetXimaMusic == null) {
        break missingId;
      }

      id = R.id.tv_viperMusic_path;
      TextView tvViperMusicPath = ViewBindings.findChildViewById(rootView, id);
      if (tvViperMusicPath == null) {
        break missingId;
      }

      id = R.id.tv_wxMusic_path;
      TextView tvWxMusicPath = ViewBindings.findChildViewById(rootView, id);
      if (tvWxMusicPath == null) {
        break missingId;
      }

      id = R.id.tv_wyMusic_path;
      TextView tvWyMusicPath = ViewBindings.findChildViewById(rootView, id);
      if (tvWyMusicPath == null) {
        break missingId;
      }

      id = R.id.tv_ximaMusic_path;
      TextView tvXimaMusicPath = ViewBindings.findChildViewById(rootView, id);
      if (tvXimaMusicPath == null) {
        break missingId;
      }

      id = R.id.viperm_head;
      TextView vipermHead = ViewBindings.findChildViewById(rootView, id);
      if (vipermHead == null) {
        break missingId;
      }

      id = R.id.wxm_head;
      TextView wxmHead = ViewBindings.findChildViewById(rootView, id);
      if (wxmHead == null) {
        break missingId;
      }

      id = R.id.wym_head;
      TextView wymHead = ViewBindings.findChildViewById(rootView, id);
      if (wymHead == null) {
        break missingId;
      }

      // Last check. Reaching the constructor call below means all fifty-two lookups returned
      // non-null.
      id = R.id.ximam_head;
      TextView ximamHead = ViewBindings.findChildViewById(rootView, id);
      if (ximamHead == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every child is found. If the root has the
      // wrong class and a child is also absent, the missing-child error is reported first.
      return new ActivitySetPathBinding((ConstraintLayout) rootView, bodianmHead, btnSetPathBack,
          gainianmHead, imHead, kgmHead, kuaimHead, kwmHead, lineTv1, lineTv10, lineTv11, lineTv12,
          lineTv2, lineTv3, lineTv4, lineTv5, lineTv6, lineTv7, lineTv8, lineTv9, llSetPathView,
          qmHead, qqHead, setPathTitle, tvBodianMusicPath, tvGainianMusicPath, tvIMusicPath,
          tvKgMusicPath, tvKuaiMusicPath, tvKwMusicPath, tvQMusicPath, tvQqMusicPath, tvReset,
          tvSetBodianMusic, tvSetGainianMusic, tvSetIMusic, tvSetKgMusic, tvSetKuaiMusic,
          tvSetKwMusic, tvSetQMusic, tvSetQqMusic, tvSetViperMusic, tvSetWxMusic, tvSetWyMusic,
          tvSetXimaMusic, tvViperMusicPath, tvWxMusicPath, tvWyMusicPath, tvXimaMusicPath,
          vipermHead, wxmHead, wymHead, ximamHead);
    }
    // Reached only through a break. getResourceName turns the stored integer id into its full
    // resource name, of the form package:id/entry, so the message shows which view was absent
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

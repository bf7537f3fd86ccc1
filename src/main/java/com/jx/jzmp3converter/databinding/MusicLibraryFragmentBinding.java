/*
 * Builds a typed holder for the music library layout. The inflate overloads turn the layout
 * resource into a view tree, and bind walks that tree once, fetching each required child by id and
 * passing them all to the private constructor. The views fall into twelve five-part groups (file
 * list, container, empty-state text, select-all text, title), plus a scroll view, a permission
 * text and a nested loading binding. A holder is built only when every looked-up id is present;
 * the first absent one stops the walk and becomes the message of a NullPointerException. All
 * fields are final, so a holder never switches to a different tree.
 */
package com.jx.jzmp3converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.jzmp3converter.R;

/**
 * Callers reach views through the public final fields instead of repeated findViewById calls;
 * getRoot returns the same tree that bind was given.
 */
public final class MusicLibraryFragmentBinding implements ViewBinding {
  /**
   * Top of the tree passed to bind. bind casts it, so the layout's outermost element has to be a
   * ConstraintLayout or the cast throws ClassCastException after all child lookups have passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First member of the bodian group. Every prefix below repeats the same five members in the same
   * order: Files list, HaveFileLl container, NoFile text, SelectAll text and Title text.
   */
  @NonNull
  public final RecyclerView bodianFiles;

  /**
   * Nothing in this class changes the visibility of this container or of bodianNoFile; callers set
   * both.
   */
  @NonNull
  public final LinearLayout bodianHaveFileLl;

  @NonNull
  public final TextView bodianNoFile;

  @NonNull
  public final TextView bodianSelectAll;

  @NonNull
  public final TextView bodianTitle;

  /**
   * Holds a nested binding, not a raw View. bind finds the child with id fg_library_loading and
   * passes it to LoadingViewBinding.bind, so that layout's inner views are reached through this
   * object.
   */
  @NonNull
  public final LoadingViewBinding fgLibraryLoading;

  /**
   * iM group, with the same five members as bodian; its R.id names keep the mixed-case iM form, as
   * in iM_files.
   */
  @NonNull
  public final RecyclerView iMFiles;

  @NonNull
  public final LinearLayout iMHaveFileLl;

  @NonNull
  public final TextView iMNoFile;

  @NonNull
  public final TextView iMSelectAll;

  @NonNull
  public final TextView iMTitle;

  /**
   * kgGainian and kgou are separate groups with their own ids, kg_gainian_* and kgou_*, even
   * though the prefixes start alike.
   */
  @NonNull
  public final RecyclerView kgGainianFiles;

  @NonNull
  public final LinearLayout kgGainianHaveFileLl;

  @NonNull
  public final TextView kgGainianNoFile;

  @NonNull
  public final TextView kgGainianSelectAll;

  @NonNull
  public final TextView kgGainianTitle;

  @NonNull
  public final RecyclerView kgouFiles;

  @NonNull
  public final LinearLayout kgouHaveFileLl;

  @NonNull
  public final TextView kgouNoFile;

  @NonNull
  public final TextView kgouSelectAll;

  @NonNull
  public final TextView kgouTitle;

  @NonNull
  public final RecyclerView kuaiMFiles;

  @NonNull
  public final LinearLayout kuaiMHaveFileLl;

  @NonNull
  public final TextView kuaiMNoFile;

  @NonNull
  public final TextView kuaiMSelectAll;

  @NonNull
  public final TextView kuaiMTitle;

  @NonNull
  public final RecyclerView kwoFiles;

  @NonNull
  public final LinearLayout kwoHaveFileLl;

  @NonNull
  public final TextView kwoNoFile;

  @NonNull
  public final TextView kwoSelectAll;

  @NonNull
  public final TextView kwoTitle;

  /**
   * qqDownload and qqMusic are distinct groups backed by qq_download_* and qq_music_* ids.
   */
  @NonNull
  public final RecyclerView qqDownloadFiles;

  @NonNull
  public final LinearLayout qqDownloadHaveFileLl;

  @NonNull
  public final TextView qqDownloadNoFile;

  @NonNull
  public final TextView qqDownloadSelectAll;

  @NonNull
  public final TextView qqDownloadTitle;

  @NonNull
  public final RecyclerView qqMusicFiles;

  @NonNull
  public final LinearLayout qqMusicHaveFileLl;

  @NonNull
  public final TextView qqMusicNoFile;

  @NonNull
  public final TextView qqMusicSelectAll;

  @NonNull
  public final TextView qqMusicTitle;

  /**
   * Looked up by the camel-case id scMusicLibrary, unlike the snake_case ids of most other
   * children.
   */
  @NonNull
  public final ScrollView scMusicLibrary;

  /**
   * Looked up by the id tv_apply_permission. It sits outside the twelve groups, and nothing here
   * sets its text or visibility.
   */
  @NonNull
  public final TextView tvApplyPermission;

  /**
   * Fields, constructor parameters and bind's lookups are all sorted by field name. Placing a new
   * field at its sorted position keeps the three lists in step.
   */
  @NonNull
  public final RecyclerView viperFiles;

  @NonNull
  public final LinearLayout viperHaveFileLl;

  @NonNull
  public final TextView viperNoFile;

  @NonNull
  public final TextView viperSelectAll;

  @NonNull
  public final TextView viperTitle;

  @NonNull
  public final RecyclerView wechatFiles;

  @NonNull
  public final LinearLayout wechatHaveFileLl;

  @NonNull
  public final TextView wechatNoFile;

  @NonNull
  public final TextView wechatSelectAll;

  @NonNull
  public final TextView wechatTitle;

  @NonNull
  public final RecyclerView wyyFiles;

  @NonNull
  public final LinearLayout wyyHaveFileLl;

  @NonNull
  public final TextView wyyNoFile;

  @NonNull
  public final TextView wyySelectAll;

  @NonNull
  public final TextView wyyTitle;

  /**
   * xima is the last group. ximaTitle is the final lookup in bind, so it is reported missing only
   * when every other view exists.
   */
  @NonNull
  public final RecyclerView ximaFiles;

  @NonNull
  public final LinearLayout ximaHaveFileLl;

  @NonNull
  public final TextView ximaNoFile;

  @NonNull
  public final TextView ximaSelectAll;

  @NonNull
  public final TextView ximaTitle;

  /**
   * Takes one argument per field, in the same order as the field declarations; bind is the only
   * caller shown. Many neighbouring parameters share the TextView type, so swapping two arguments
   * in a call still compiles but binds those fields to the wrong views.
   */
  private MusicLibraryFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bodianFiles, @NonNull LinearLayout bodianHaveFileLl,
      @NonNull TextView bodianNoFile, @NonNull TextView bodianSelectAll,
      @NonNull TextView bodianTitle, @NonNull LoadingViewBinding fgLibraryLoading,
      @NonNull RecyclerView iMFiles, @NonNull LinearLayout iMHaveFileLl,
      @NonNull TextView iMNoFile, @NonNull TextView iMSelectAll, @NonNull TextView iMTitle,
      @NonNull RecyclerView kgGainianFiles, @NonNull LinearLayout kgGainianHaveFileLl,
      @NonNull TextView kgGainianNoFile, @NonNull TextView kgGainianSelectAll,
      @NonNull TextView kgGainianTitle, @NonNull RecyclerView kgouFiles,
      @NonNull LinearLayout kgouHaveFileLl, @NonNull TextView kgouNoFile,
      @NonNull TextView kgouSelectAll, @NonNull TextView kgouTitle, @NonNull RecyclerView kuaiMFiles,
      @NonNull LinearLayout kuaiMHaveFileLl, @NonNull TextView kuaiMNoFile,
      @NonNull TextView kuaiMSelectAll, @NonNull TextView kuaiMTitle, @NonNull RecyclerView kwoFiles,
      @NonNull LinearLayout kwoHaveFileLl, @NonNull TextView kwoNoFile,
      @NonNull TextView kwoSelectAll, @NonNull TextView kwoTitle,
      @NonNull RecyclerView qqDownloadFiles, @NonNull LinearLayout qqDownloadHaveFileLl,
      @NonNull TextView qqDownloadNoFile, @NonNull TextView qqDownloadSelectAll,
      @NonNull TextView qqDownloadTitle, @NonNull RecyclerView qqMusicFiles,
      @NonNull LinearLayout qqMusicHaveFileLl, @NonNull TextView qqMusicNoFile,
      @NonNull TextView qqMusicSelectAll, @NonNull TextView qqMusicTitle,
      @NonNull ScrollView scMusicLibrary, @NonNull TextView tvApplyPermission,
      @NonNull RecyclerView viperFiles, @NonNull LinearLayout viperHaveFileLl,
      @NonNull TextView viperNoFile, @NonNull TextView viperSelectAll, @NonNull TextView viperTitle,
      @NonNull RecyclerView wechatFiles, @NonNull LinearLayout wechatHaveFileLl,
      @NonNull TextView wechatNoFile, @NonNull TextView wechatSelectAll,
      @NonNull TextView wechatTitle, @NonNull RecyclerView wyyFiles,
      @NonNull LinearLayout wyyHaveFileLl, @NonNull TextView wyyNoFile,
      @NonNull TextView wyySelectAll, @NonNull TextView wyyTitle, @NonNull RecyclerView ximaFiles,
      @NonNull LinearLayout ximaHaveFileLl, @NonNull TextView ximaNoFile,
      @NonNull TextView ximaSelectAll, @NonNull TextView ximaTitle) {
    // Stores references only. No view is modified, so each keeps whatever state the inflated
    // layout gave it.
    this.rootView = rootView;
    this.bodianFiles = bodianFiles;
    this.bodianHaveFileLl = bodianHaveFileLl;
    this.bodianNoFile = bodianNoFile;
    this.bodianSelectAll = bodianSelectAll;
    this.bodianTitle = bodianTitle;
    // The loading binding sits between the bodian and iM groups in both the field and the
    // parameter order, so any change has to keep that position in both places.
    this.fgLibraryLoading = fgLibraryLoading;
    this.iMFiles = iMFiles;
    this.iMHaveFileLl = iMHaveFileLl;
    this.iMNoFile = iMNoFile;
    this.iMSelectAll = iMSelectAll;
    this.iMTitle = iMTitle;
    this.kgGainianFiles = kgGainianFiles;
    this.kgGainianHaveFileLl = kgGainianHaveFileLl;
    this.kgGainianNoFile = kgGainianNoFile;
    this.kgGainianSelectAll = kgGainianSelectAll;
    this.kgGainianTitle = kgGainianTitle;
    this.kgouFiles = kgouFiles;
    this.kgouHaveFileLl = kgouHaveFileLl;
    this.kgouNoFile = kgouNoFile;
    this.kgouSelectAll = kgouSelectAll;
    this.kgouTitle = kgouTitle;
    this.kuaiMFiles = kuaiMFiles;
    this.kuaiMHaveFileLl = kuaiMHaveFileLl;
    this.kuaiMNoFile = kuaiMNoFile;
    this.kuaiMSelectAll = kuaiMSelectAll;
    this.kuaiMTitle = kuaiMTitle;
    this.kwoFiles = kwoFiles;
    this.kwoHaveFileLl = kwoHaveFileLl;
    this.kwoNoFile = kwoNoFile;
    this.kwoSelectAll = kwoSelectAll;
    this.kwoTitle = kwoTitle;
    this.qqDownloadFiles = qqDownloadFiles;
    this.qqDownloadHaveFileLl = qqDownloadHaveFileLl;
    this.qqDownloadNoFile = qqDownloadNoFile;
    this.qqDownloadSelectAll = qqDownloadSelectAll;
    this.qqDownloadTitle = qqDownloadTitle;
    this.qqMusicFiles = qqMusicFiles;
    this.qqMusicHaveFileLl = qqMusicHaveFileLl;
    this.qqMusicNoFile = qqMusicNoFile;
    this.qqMusicSelectAll = qqMusicSelectAll;
    this.qqMusicTitle = qqMusicTitle;
    this.scMusicLibrary = scMusicLibrary;
    this.tvApplyPermission = tvApplyPermission;
    this.viperFiles = viperFiles;
    this.viperHaveFileLl = viperHaveFileLl;
    this.viperNoFile = viperNoFile;
    this.viperSelectAll = viperSelectAll;
    this.viperTitle = viperTitle;
    this.wechatFiles = wechatFiles;
    this.wechatHaveFileLl = wechatHaveFileLl;
    this.wechatNoFile = wechatNoFile;
    this.wechatSelectAll = wechatSelectAll;
    this.wechatTitle = wechatTitle;
    this.wyyFiles = wyyFiles;
    this.wyyHaveFileLl = wyyHaveFileLl;
    this.wyyNoFile = wyyNoFile;
    this.wyySelectAll = wyySelectAll;
    this.wyyTitle = wyyTitle;
    this.ximaFiles = ximaFiles;
    this.ximaHaveFileLl = ximaHaveFileLl;
    this.ximaNoFile = ximaNoFile;
    this.ximaSelectAll = ximaSelectAll;
    this.ximaTitle = ximaTitle;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use
   * constraint-specific APIs on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for when no parent exists, such as an activity that passes getRoot to
   * setContentView.
   */
  @NonNull
  public static MusicLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no ViewGroup to build layout params from. The root's
    // layout_width and layout_height from the XML therefore take no effect until the view is added
    // to a container.
    return inflate(inflater, null, false);
  }

  /**
   * Entry point for fragments and adapters that know their container but may not want the view
   * attached yet.
   */
  @NonNull
  public static MusicLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true, so the inflater
    // returns the layout's own root rather than parent. Passing parent still gives the root layout
    // params that match that parent.
    View root = inflater.inflate(R.layout.music_library_fragment, parent, false);
    // Attaching is done by hand afterwards. A true flag with a null parent throws
    // NullPointerException here, so callers must supply a parent whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child is detected only once the root may already
    // be inside parent.
    return bind(root);
  }

  /**
   * Works on any tree already inflated from this layout, for example one handed to a fragment's
   * onViewCreated. Lookups run in a fixed order, and each must succeed before the next one runs.
   */
  @NonNull
  public static MusicLibraryFragmentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first view that is missing.
    int id;
    // Labeled block: normal flow ends at the return near its bottom. The statements after the
    // block therefore run only when a break has left it early.
    missingId: {
      id = R.id.bodian_files;
      // findChildViewById searches below rootView and returns null when no descendant has the id.
      // The result is cast to the declared type at this assignment, so a view of another class
      // with this id fails with ClassCastException instead of reaching the null check.
      RecyclerView bodianFiles = ViewBindings.findChildViewById(rootView, id);
      if (bodianFiles == null) {
        break missingId;
      }

      id = R.id.bodian_have_file_ll;
      LinearLayout bodianHaveFileLl = ViewBindings.findChildViewById(rootView, id);
      if (bodianHaveFileLl == null) {
        break missingId;
      }

      id = R.id.bodian_no_file;
      TextView bodianNoFile = ViewBindings.findChildViewById(rootView, id);
      if (bodianNoFile == null) {
        break missingId;
      }

      id = R.id.bodian_select_all;
      TextView bodianSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (bodianSelectAll == null) {
        break missingId;
      }

      id = R.id.bodian_title;
      TextView bodianTitle = ViewBindings.findChildViewById(rootView, id);
      if (bodianTitle == null) {
        break missingId;
      }

      // The loading view is required like the others; if it is absent, the error names
      // fg_library_loading.
      id = R.id.fg_library_loading;
      // Kept as a plain View because only LoadingViewBinding.bind uses it.
      View fgLibraryLoading = ViewBindings.findChildViewById(rootView, id);
      if (fgLibraryLoading == null) {
        break missingId;
      }
      // The nested bind runs before the iM lookups, so any exception it throws surfaces ahead of a
      // missing iM view.
      LoadingViewBinding binding_fgLibraryLoading = LoadingViewBinding.bind(fgLibraryLoading);

      id = R.id.iM_files;
      RecyclerView iMFiles = ViewBindings.findChildViewById(rootView, id);
      if (iMFiles == null) {
        break missingId;
      }

      id = R.id.iM_have_file_ll;
      LinearLayout iMHaveFileLl = ViewBindings.findChildViewById(rootView, id);
      if (iMHaveFileLl == null) {
        break missingId;
      }

      id = R.id.iM_no_file;
      TextView iMNoFile = ViewBindings.findChildViewById(rootView, id);
      if (iMNoFile == null) {
        break missingId;
      }

      id = R.id.iM_select_all;
      TextView iMSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (iMSelectAll == null) {
        break missingId;
      }

      id = R.id.iM_title;
      TextView iMTitle = ViewBindings.findChildViewById(rootView, id);
      if (iMTitle == null) {
        break missingId;
      }

      id = R.id.kg_gainian_files;
      RecyclerView kgGainianFiles = ViewBindings.findChildViewById(rootView, id);
      if (kgGainianFiles == null) {
        break missingId;
      }

      id = R.id.kg_gainian_have_file_ll;
      LinearLayout kgGainianHaveFileLl = ViewBindings.findChildViewById(rootView, id);
      if (kgGainianHaveFileLl == null) {
        break missingId;
      }

      id = R.id.kg_gainian_no_file;
      TextView kgGainianNoFile = ViewBindings.findChildViewById(rootView, id);
      if (kgGainianNoFile == null) {
        break missingId;
      }

      id = R.id.kg_gainian_select_all;
      TextView kgGainianSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (kgGainianSelectAll == null) {
        break missingId;
      }

      id = R.id.kg_gainian_title;
      TextView kgGainianTitle = ViewBindings.findChildViewById(rootView, id);
      if (kgGainianTitle == null) {
        break missingId;
      }

      id = R.id.kgou_files;
      RecyclerView kgouFiles = ViewBindings.findChildViewById(rootView, id);
      if (kgouFiles == null) {
        break missingId;
      }

      id = R.id.kgou_have_file_ll;
      LinearLayout kgouHaveFileLl = ViewBindings.findChildViewById(rootView, id);
      if (kgouHaveFileLl == null) {
        break missingId;
      }

      id = R.id.kgou_no_file;
      TextView kgouNoFile = ViewBindings.findChildViewById(rootView, id);
      if (kgouNoFile == null) {
        break missingId;
      }

      id = R.id.kgou_select_all;
      TextView kgouSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (kgouSelectAll == null) {
        break missingId;
      }

      id = R.id.kgou_title;
      TextView kgouTitle = ViewBindings.findChildViewById(rootView, id);
      if (kgouTitle == null) {
        break missingId;
      }

      id = R.id.kuaiM_files;
      RecyclerView kuaiMFiles = ViewBindings.findChildViewById(rootView, id);
      if (kuaiMFiles == null) {
        break missingId;
      }

      id = R.id.kuaiM_have_file_ll;
      LinearLayout kuaiMHaveFileLl = ViewBindings.findChildViewById(rootView, id);
      if (kuaiMHaveFileLl == null) {
        break missingId;
      }

      id = R.id.kuaiM_no_file;
      TextView kuaiMNoFile = ViewBindings.findChildViewById(rootView, id);
      if (kuaiMNoFile == null) {
        break missingId;
      }

      id = R.id.kuaiM_select_all;
      TextView kuaiMSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (kuaiMSelectAll == null) {
        break missingId;
      }

      id = R.id.kuaiM_title;
      TextView kuaiMTitle = ViewBindings.findChildViewById(rootView, id);
      if (kuaiMTitle == null) {
        break missingId;
      }

      id = R.id.kwo_files;
      RecyclerView kwoFiles = ViewBindings.findChildViewById(rootView, id);
      if (kwoFiles == null) {
        break missingId;
      }

      id = R.id.kwo_have_file_ll;
      LinearLayout kwoHaveFileLl = ViewBindings.findChildViewById(rootView, id);
      if (kwoHaveFileLl == null) {
        break missingId;
      }

      id = R.id.kwo_no_file;
      TextView kwoNoFile = ViewBindings.findChildViewById(rootView, id);
      if (kwoNoFile == null) {
        break missingId;
      }

      id = R.id.kwo_select_all;
      TextView kwoSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (kwoSelectAll == null) {
        break missingId;
      }

      id = R.id.kwo_title;
      TextView kwoTitle = ViewBindings.findChildViewById(rootView, id);
      if (kwoTitle == null) {
        break missingId;
      }

      id = R.id.qq_download_files;
      RecyclerView qqDownloadFiles = ViewBindings.findChildViewById(rootView, id);
      if (qqDownloadFiles == null) {
        break missingId;
      }

      id = R.id.qq_download_have_file_ll;
      LinearLayout qqDownloadHaveFileLl = ViewBindings.findChildViewById(rootView, id);
      if (qqDownloadHaveFileLl == null) {
        break missingId;
      }

      id = R.id.qq_download_no_file;
      TextView qqDownloadNoFile = ViewBindings.findChildViewById(rootView, id);
      if (qqDownloadNoFile == null) {
        break missingId;
      }

      id = R.id.qq_download_select_all;
      TextView qqDownloadSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (qqDownloadSelectAll == null) {
        break missingId;
      }

      id = R.id.qq_download_title;
      TextView qqDownloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (qqDownloadTitle == null) {
        break missingId;
      }

      id = R.id.qq_music_files;
      RecyclerView qqMusicFiles = ViewBindings.findChildViewById(rootView, id);
      if (qqMusicFiles == null) {
        break missingId;
      }

      id = R.id.qq_music_have_file_ll;
      LinearLayout qqMusicHaveFileLl = ViewBindings.findChildViewById(rootView, id);
      if (qqMusicHaveFileLl == null) {
        break missingId;
      }

      id = R.id.qq_music_no_file;
      TextView qqMusicNoFile = ViewBindings.findChildViewById(rootView, id);
      if (qqMusicNoFile == null) {
        break missingId;
      }

      id = R.id.qq_music_select_all;
      TextView qqMusicSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (qqMusicSelectAll == null) {
        break missingId;
      }

      id = R.id.qq_music_title;
      TextView qqMusicTitle = ViewBindings.findChildViewById(rootView, id);
      if (qqMusicTitle == null) {
        break missingId;
      }

      // Each R.id constant here has to match an id declared in the layout exactly; if the id is
      // renamed in the XML, this constant no longer exists and the class does not compile.
      id = R.id.scMusicLibrary;
      ScrollView scMusicLibrary = ViewBindings.findChildViewById(rootView, id);
      if (scMusicLibrary == null) {
        break missingId;
      }

      id = R.id.tv_apply_permission;
      TextView tvApplyPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyPermission == null) {
        break missingId;
      }

      id = R.id.viper_files;
      RecyclerView viperFiles = ViewBindings.findChildViewById(rootView, id);
      if (viperFiles == null) {
        break missingId;
      }

      id = R.id.viper_have_file_ll;
      LinearLayout viperHaveFileLl = ViewBindings.findChildViewById(rootView, id);
      if (viperHaveFileLl == null) {
        break missingId;
      }

      id = R.id.viper_no_file;
      TextView viperNoFile = ViewBindings.findChildViewById(rootView, id);
      if (viperNoFile == null) {
        break missingId;
      }

      id = R.id.viper_select_all;
      TextView viperSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (viperSelectAll == null) {
        break missingId;
      }

      id = R.id.viper_title;
      TextView viperTitle = ViewBindings.findChildViewById(rootView, id);
      if (viperTitle == null) {
        break missingId;
      }

      id = R.id.wechat_files;
      RecyclerView wechatFiles = ViewBindings.findChildViewById(rootView, id);
      if (wechatFiles == null) {
        break missingId;
      }

      id = R.id.wechat_have_file_ll;
      LinearLayout wechatHaveFileLl = ViewBindings.findChildViewById(rootView, id);
      if (wechatHaveFileLl == null) {
        break missingId;
      }

      id = R.id.wechat_no_file;
      TextView wechatNoFile = ViewBindings.findChildViewById(rootView, id);
      if (wechatNoFile == null) {
        break missingId;
      }

      id = R.id.wechat_select_all;
      TextView wechatSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (wechatSelectAll == null) {
        break missingId;
      }

      id = R.id.wechat_title;
      TextView wechatTitle = ViewBindings.findChildViewById(rootView, id);
      if (wechatTitle == null) {
        break missingId;
      }

      id = R.id.wyy_files;
      RecyclerView wyyFiles = ViewBindings.findChildViewById(rootView, id);
      if (wyyFiles == null) {
        break missingId;
      }

      id = R.id.wyy_have_file_ll;
      LinearLayout wyyHaveFileLl = ViewBindings.findChildViewById(rootView, id);
      if (wyyHaveFileLl == null) {
        break missingId;
      }

      id = R.id.wyy_no_file;
      TextView wyyNoFile = ViewBindings.findChildViewById(rootView, id);
      if (wyyNoFile == null) {
        break missingId;
      }

      id = R.id.wyy_select_all;
      TextView wyySelectAll = ViewBindings.findChildViewById(rootView, id);
      if (wyySelectAll == null) {
        break missingId;
      }

      id = R.id.wyy_title;
      TextView wyyTitle = ViewBindings.findChildViewById(rootView, id);
      if (wyyTitle == null) {
        break missingId;
      }

      id = R.id.xima_files;
      RecyclerView ximaFiles = ViewBindings.findChildViewById(rootView, id);
      if (ximaFiles == null) {
        break missingId;
      }

      id = R.id.xima_have_file_ll;
      LinearLayout ximaHaveFileLl = ViewBindings.findChildViewById(rootView, id);
      if (ximaHaveFileLl == null) {
        break missingId;
      }

      id = R.id.xima_no_file;
      TextView ximaNoFile = ViewBindings.findChildViewById(rootView, id);
      if (ximaNoFile == null) {
        break missingId;
      }

      id = R.id.xima_select_all;
      TextView ximaSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ximaSelectAll == null) {
        break missingId;
      }

      // Last of 63 child lookups: 12 groups of five plus the loading, scroll and permission views.
      // Reaching the return below proves that all 63 were found.
      id = R.id.xima_title;
      TextView ximaTitle = ViewBindings.findChildViewById(rootView, id);
      if (ximaTitle == null) {
        break missingId;
      }

      // The root itself is never looked up by id. It is cast here, so its type is checked only
      // after every child has been found.
      return new MusicLibraryFragmentBinding((ConstraintLayout) rootView, bodianFiles,
          bodianHaveFileLl, bodianNoFile, bodianSelectAll, bodianTitle, binding_fgLibraryLoading,
          iMFiles, iMHaveFileLl, iMNoFile, iMSelectAll, iMTitle, kgGainianFiles,
          kgGainianHaveFileLl, kgGainianNoFile, kgGainianSelectAll, kgGainianTitle, kgouFiles,
          kgouHaveFileLl, kgouNoFile, kgouSelectAll, kgouTitle, kuaiMFiles, kuaiMHaveFileLl,
          kuaiMNoFile, kuaiMSelectAll, kuaiMTitle, kwoFiles, kwoHaveFileLl, kwoNoFile, kwoSelectAll,
          kwoTitle, qqDownloadFiles, qqDownloadHaveFileLl, qqDownloadNoFile, qqDownloadSelectAll,
          qqDownloadTitle, qqMusicFiles, qqMusicHaveFileLl, qqMusicNoFile, qqMusicSelectAll,
          qqMusicTitle, scMusicLibrary, tvApplyPermission, viperFiles, viperHaveFileLl, viperNoFile,
          viperSelectAll, viperTitle, wechatFiles, wechatHaveFileLl, wechatNoFile, wechatSelectAll,
          wechatTitle, wyyFiles, wyyHaveFileLl, wyyNoFile, wyySelectAll, wyyTitle, ximaFiles,
          ximaHaveFileLl, ximaNoFile, ximaSelectAll, ximaTitle);
    }
    // id holds the id of the lookup that broke out, and getResourceName turns it into
    // package:type/entry form. For example, with no kgou_title in the tree, the earlier kgou
    // lookups pass, the break leaves id as R.id.kgou_title, and the message ends with the package
    // name followed by :id/kgou_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported. If several are absent, restoring one and binding
    // again reveals the next, in the lookup order above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the search screen layout: image, edit and text views, a result RecyclerView, plain
 * background views and two ConstraintLayout groups. inflate builds the tree from the layout
 * resource, and bind fetches all fourteen children in a fixed order. There are no included layouts
 * here, so every field is a plain view found directly under the root. The first id that is not
 * found ends the lookups and becomes the name in the thrown exception.
 */
package com.jx.jzmp3converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.jzmp3converter.R;

public final class ActivityVideoSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to ConstraintLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnAboutBack;

  @NonNull
  public final ImageView easySearchClose;

  @NonNull
  public final View easySearchTopView;

  /**
   * Typed as EditText, so the element with this id must be an EditText or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText etEasySearch;

  /**
   * ConstraintLayout Groups: changing a group's visibility applies to all the views it references,
   * so each acts as one switch for a set of views.
   */
  @NonNull
  public final Group groupEasySearchAll;

  @NonNull
  public final Group groupEasySearchHaveData;

  @NonNull
  public final ImageView ivEasySearchStatus;

  @NonNull
  public final RecyclerView searchContent;

  @NonNull
  public final TextView startEasySearchBtn;

  @NonNull
  public final TextView tvEasySearchFinish;

  @NonNull
  public final TextView tvEasySearchStatus;

  @NonNull
  public final TextView tvSearchSelectAll;

  @NonNull
  public final View vEasyInputBg;

  @NonNull
  public final View viewSearchHideBg;

  private ActivityVideoSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnAboutBack, @NonNull ImageView easySearchClose,
      @NonNull View easySearchTopView, @NonNull EditText etEasySearch,
      @NonNull Group groupEasySearchAll, @NonNull Group groupEasySearchHaveData,
      @NonNull ImageView ivEasySearchStatus, @NonNull RecyclerView searchContent,
      @NonNull TextView startEasySearchBtn, @NonNull TextView tvEasySearchFinish,
      @NonNull TextView tvEasySearchStatus, @NonNull TextView tvSearchSelectAll,
      @NonNull View vEasyInputBg, @NonNull View viewSearchHideBg) {
    this.rootView = rootView;
    this.btnAboutBack = btnAboutBack;
    this.easySearchClose = easySearchClose;
    this.easySearchTopView = easySearchTopView;
    this.etEasySearch = etEasySearch;
    this.groupEasySearchAll = groupEasySearchAll;
    this.groupEasySearchHaveData = groupEasySearchHaveData;
    this.ivEasySearchStatus = ivEasySearchStatus;
    this.searchContent = searchContent;
    this.startEasySearchBtn = startEasySearchBtn;
    this.tvEasySearchFinish = tvEasySearchFinish;
    this.tvEasySearchStatus = tvEasySearchStatus;
    this.tvSearchSelectAll = tvSearchSelectAll;
    this.vEasyInputBg = vEasyInputBg;
    this.viewSearchHideBg = viewSearchHideBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent is given, so the root takes no layout params from one and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, and the parent only supplies layout params; addView
    // below attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_about_back;
      ImageView btnAboutBack = ViewBindings.findChildViewById(rootView, id);
      if (btnAboutBack == null) {
        break missingId;
      }

      id = R.id.easy_search_close;
      ImageView easySearchClose = ViewBindings.findChildViewById(rootView, id);
      if (easySearchClose == null) {
        break missingId;
      }

      id = R.id.easy_search_top_view;
      View easySearchTopView = ViewBindings.findChildViewById(rootView, id);
      if (easySearchTopView == null) {
        break missingId;
      }

      id = R.id.et_easy_search;
      EditText etEasySearch = ViewBindings.findChildViewById(rootView, id);
      if (etEasySearch == null) {
        break missingId;
      }

      id = R.id.group_easy_search_all;
      // A Group is found like any other child view, so the layout must give it this id or bind
      // fails here.
      Group groupEasySearchAll = ViewBindings.findChildViewById(rootView, id);
      if (groupEasySearchAll == null) {
        break missingId;
      }

      id = R.id.group_easy_search_have_data;
      Group groupEasySearchHaveData = ViewBindings.findChildViewById(rootView, id);
      if (groupEasySearchHaveData == null) {
        break missingId;
      }

      id = R.id.iv_easy_search_status;
      ImageView ivEasySearchStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivEasySearchStatus == null) {
        break missingId;
      }

      // This id is spelled in camel case, unlike the underscore ids around it, so the field and
      // the R.id entry share the exact name searchContent.
      id = R.id.searchContent;
      RecyclerView searchContent = ViewBindings.findChildViewById(rootView, id);
      if (searchContent == null) {
        break missingId;
      }

      id = R.id.start_easy_search_btn;
      TextView startEasySearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (startEasySearchBtn == null) {
        break missingId;
      }

      id = R.id.tv_easy_search_finish;
      TextView tvEasySearchFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvEasySearchFinish == null) {
        break missingId;
      }

      id = R.id.tv_easy_search_status;
      TextView tvEasySearchStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvEasySearchStatus == null) {
        break missingId;
      }

      id = R.id.tv_search_select_all;
      TextView tvSearchSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchSelectAll == null) {
        break missingId;
      }

      id = R.id.v_easy_input_bg;
      View vEasyInputBg = ViewBindings.findChildViewById(rootView, id);
      if (vEasyInputBg == null) {
        break missingId;
      }

      id = R.id.view_search_hide_bg;
      View viewSearchHideBg = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchHideBg == null) {
        break missingId;
      }

      // All fourteen lookups passed; the cast needs the layout root to be a ConstraintLayout, and
      // the arguments must stay in constructor order, since several share a type and a swap would
      // still compile.
      return new ActivityVideoSearchBinding((ConstraintLayout) rootView, btnAboutBack,
          easySearchClose, easySearchTopView, etEasySearch, groupEasySearchAll,
          groupEasySearchHaveData, ivEasySearchStatus, searchContent, startEasySearchBtn,
          tvEasySearchFinish, tvEasySearchStatus, tvSearchSelectAll, vEasyInputBg, viewSearchHideBg);
    }
    // Lookups stop at the first failure: if both et_easy_search and tv_search_select_all are
    // missing, only et_easy_search is named, because the later lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

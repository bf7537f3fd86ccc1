/*
 * Gives typed access to the views of the activity_easy_search layout: image and text views, an
 * input field, a list, two constraint groups and three plain background views. Both inflate
 * overloads end in bind. bind looks up all fifteen children by id, in field order, and builds the
 * instance only when none is missing. Otherwise it throws a NullPointerException that names the
 * first id not found. Fields are final and set once by the private constructor, so the binding's
 * view set is fixed after bind returns.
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

public final class ActivityEasySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnAboutBack;

  @NonNull
  public final ImageView easySearchClose;

  /**
   * Typed only as View, so callers can use View methods such as visibility and layout on it
   * without a cast; the same applies to vEasyInputBg and viewSearchHideBg.
   */
  @NonNull
  public final View easySearchTopView;

  @NonNull
  public final EditText etEasySearch;

  /**
   * A ConstraintLayout Group whose visibility setting is applied to every view it references, so
   * one call can show or hide several views together; groupEasySearchHaveData works the same way.
   */
  @NonNull
  public final Group groupEasySearchAll;

  @NonNull
  public final Group groupEasySearchHaveData;

  @NonNull
  public final ImageView ivEasySearchStatus;

  /**
   * Found under the id searchContent, which unlike the other ids here is written in camel case.
   */
  @NonNull
  public final RecyclerView searchContent;

  @NonNull
  public final TextView startEasySearchBtn;

  @NonNull
  public final TextView tvEasySearchFinish;

  @NonNull
  public final TextView tvEasySearchStatus;

  @NonNull
  public final TextView tvHintGoFullSearch;

  @NonNull
  public final TextView tvSearchSelectAll;

  @NonNull
  public final View vEasyInputBg;

  @NonNull
  public final View viewSearchHideBg;

  private ActivityEasySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnAboutBack, @NonNull ImageView easySearchClose,
      @NonNull View easySearchTopView, @NonNull EditText etEasySearch,
      @NonNull Group groupEasySearchAll, @NonNull Group groupEasySearchHaveData,
      @NonNull ImageView ivEasySearchStatus, @NonNull RecyclerView searchContent,
      @NonNull TextView startEasySearchBtn, @NonNull TextView tvEasySearchFinish,
      @NonNull TextView tvEasySearchStatus, @NonNull TextView tvHintGoFullSearch,
      @NonNull TextView tvSearchSelectAll, @NonNull View vEasyInputBg,
      @NonNull View viewSearchHideBg) {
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
    this.tvHintGoFullSearch = tvHintGoFullSearch;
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
  public static ActivityEasySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the root has no container layout params until it
    // is placed somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEasySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the inflated root itself; attachment, when requested,
    // happens separately below.
    View root = inflater.inflate(R.layout.activity_easy_search, parent, false);
    // Calling with attachToParent true requires a non-null parent, because addView is invoked on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEasySearchBinding bind(@NonNull View rootView) {
    // Keeps the id of each lookup so a missing view can be named in the exception.
    int id;
    // The first lookup that yields null breaks out of this block and skips every later lookup. For
    // example, if et_easy_search is absent, id holds R.id.et_easy_search and the three lookups
    // before it have already run.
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
      // findChildViewById returns the result typed to the local variable, so a view of an
      // unrelated class under this id fails with ClassCastException rather than null.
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

      id = R.id.tv_hint_go_full_search;
      TextView tvHintGoFullSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvHintGoFullSearch == null) {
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

      // Runs only after all fifteen lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityEasySearchBinding((ConstraintLayout) rootView, btnAboutBack,
          easySearchClose, easySearchTopView, etEasySearch, groupEasySearchAll,
          groupEasySearchHaveData, ivEasySearchStatus, searchContent, startEasySearchBtn,
          tvEasySearchFinish, tvEasySearchStatus, tvHintGoFullSearch, tvSearchSelectAll, vEasyInputBg,
          viewSearchHideBg);
    }
    // Reached only via break, so id is the one that failed; getResourceName renders it as
    // package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

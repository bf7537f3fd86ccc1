/*
 * Gives typed access to each view of the activity_login layout, so screen code never repeats its
 * own id lookups. Callers get an instance from one of the inflate overloads, which build the tree
 * and pass it to bind, or by calling bind on a tree inflated elsewhere. bind resolves the ids one
 * after another in a fixed order and throws a NullPointerException naming the first one it cannot
 * find. It calls the private constructor only when every lookup succeeds, so every public field of
 * a returned instance refers to a real view. Nothing is reassigned after construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.jzmp3converter.R;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot. Each field
 * name is the layout id in camelCase, as in iv_bottom_email_often becoming ivBottomEmailOften, so
 * a renamed id in the layout changes the field name here.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable from outside only through getRoot. It is typed
   * ConstraintLayout because bind casts the view it receives to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ivBottomEmailOften;

  @NonNull
  public final TextView ivBottomPhoneOften;

  @NonNull
  public final TextView ivBottomQqOften;

  @NonNull
  public final TextView ivBottomWcOften;

  @NonNull
  public final ImageView ivCompeny;

  @NonNull
  public final ImageView ivLoginBack;

  @NonNull
  public final ImageView ivPhoneLong;

  @NonNull
  public final TextView ivPhoneOften;

  @NonNull
  public final ImageView ivWechatLong;

  @NonNull
  public final TextView ivWechatOften;

  @NonNull
  public final ImageView loginBg;

  @NonNull
  public final ImageView loginBgSmall;

  @NonNull
  public final ImageView loginBottomEmail;

  @NonNull
  public final ImageView loginBottomPhone;

  @NonNull
  public final ImageView loginBottomQq;

  @NonNull
  public final ImageView loginBottomWc;

  @NonNull
  public final EditText loginEmailCodeEt;

  @NonNull
  public final TextView loginEmailCodeSend;

  @NonNull
  public final EditText loginEmailEt;

  /**
   * A ConstraintLayout Group. Setting its visibility applies to all the views it references in the
   * layout, so a whole block can be shown or hidden with one call on this field.
   */
  @NonNull
  public final Group loginEmailGroup;

  @NonNull
  public final ImageView loginEmailInputClear;

  @NonNull
  public final TextView loginIdAgree;

  @NonNull
  public final TextView loginIdBtn;

  @NonNull
  public final Group loginIdGroup;

  /**
   * Declared as plain View, the same type used for its lookup in bind, so only View methods are
   * available without a cast.
   */
  @NonNull
  public final View loginLine1;

  @NonNull
  public final View loginLine2;

  @NonNull
  public final TextView loginLineText;

  /**
   * Holds a nested binding for the subtree found under R.id.login_loading, not a raw view. The
   * views inside that subtree are reached through this object.
   */
  @NonNull
  public final LoadingViewBinding loginLoading;

  @NonNull
  public final EditText loginPhoneCodeEt;

  @NonNull
  public final TextView loginPhoneCodeSend;

  @NonNull
  public final EditText loginPhoneEt;

  @NonNull
  public final Group loginPhoneGroup;

  @NonNull
  public final ImageView loginPhoneInputClear;

  @NonNull
  public final TextView loginTvTitle;

  @NonNull
  public final TextView onlyTwoWayAgree;

  @NonNull
  public final Group onlyTwoWayGroup;

  @NonNull
  public final View viewEmailCodeLine;

  @NonNull
  public final View viewEmailCodeLineShort;

  @NonNull
  public final View viewEmailLine;

  @NonNull
  public final View viewPhoneCodeLine;

  @NonNull
  public final View viewPhoneCodeLineShort;

  @NonNull
  public final View viewPhoneLine;

  /**
   * Private, so instances come only from bind after all lookups have succeeded. It stores its
   * arguments without checking them. The argument order must match the call in bind, because many
   * parameters share a type and a swapped pair would still compile.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ivBottomEmailOften, @NonNull TextView ivBottomPhoneOften,
      @NonNull TextView ivBottomQqOften, @NonNull TextView ivBottomWcOften,
      @NonNull ImageView ivCompeny, @NonNull ImageView ivLoginBack, @NonNull ImageView ivPhoneLong,
      @NonNull TextView ivPhoneOften, @NonNull ImageView ivWechatLong,
      @NonNull TextView ivWechatOften, @NonNull ImageView loginBg, @NonNull ImageView loginBgSmall,
      @NonNull ImageView loginBottomEmail, @NonNull ImageView loginBottomPhone,
      @NonNull ImageView loginBottomQq, @NonNull ImageView loginBottomWc,
      @NonNull EditText loginEmailCodeEt, @NonNull TextView loginEmailCodeSend,
      @NonNull EditText loginEmailEt, @NonNull Group loginEmailGroup,
      @NonNull ImageView loginEmailInputClear, @NonNull TextView loginIdAgree,
      @NonNull TextView loginIdBtn, @NonNull Group loginIdGroup, @NonNull View loginLine1,
      @NonNull View loginLine2, @NonNull TextView loginLineText,
      @NonNull LoadingViewBinding loginLoading, @NonNull EditText loginPhoneCodeEt,
      @NonNull TextView loginPhoneCodeSend, @NonNull EditText loginPhoneEt,
      @NonNull Group loginPhoneGroup, @NonNull ImageView loginPhoneInputClear,
      @NonNull TextView loginTvTitle, @NonNull TextView onlyTwoWayAgree,
      @NonNull Group onlyTwoWayGroup, @NonNull View viewEmailCodeLine,
      @NonNull View viewEmailCodeLineShort, @NonNull View viewEmailLine,
      @NonNull View viewPhoneCodeLine, @NonNull View viewPhoneCodeLineShort,
      @NonNull View viewPhoneLine) {
    this.rootView = rootView;
    this.ivBottomEmailOften = ivBottomEmailOften;
    this.ivBottomPhoneOften = ivBottomPhoneOften;
    this.ivBottomQqOften = ivBottomQqOften;
    this.ivBottomWcOften = ivBottomWcOften;
    this.ivCompeny = ivCompeny;
    this.ivLoginBack = ivLoginBack;
    this.ivPhoneLong = ivPhoneLong;
    this.ivPhoneOften = ivPhoneOften;
    this.ivWechatLong = ivWechatLong;
    this.ivWechatOften = ivWechatOften;
    this.loginBg = loginBg;
    this.loginBgSmall = loginBgSmall;
    this.loginBottomEmail = loginBottomEmail;
    this.loginBottomPhone = loginBottomPhone;
    this.loginBottomQq = loginBottomQq;
    this.loginBottomWc = loginBottomWc;
    this.loginEmailCodeEt = loginEmailCodeEt;
    this.loginEmailCodeSend = loginEmailCodeSend;
    this.loginEmailEt = loginEmailEt;
    this.loginEmailGroup = loginEmailGroup;
    this.loginEmailInputClear = loginEmailInputClear;
    this.loginIdAgree = loginIdAgree;
    this.loginIdBtn = loginIdBtn;
    this.loginIdGroup = loginIdGroup;
    this.loginLine1 = loginLine1;
    this.loginLine2 = loginLine2;
    this.loginLineText = loginLineText;
    this.loginLoading = loginLoading;
    this.loginPhoneCodeEt = loginPhoneCodeEt;
    this.loginPhoneCodeSend = loginPhoneCodeSend;
    this.loginPhoneEt = loginPhoneEt;
    this.loginPhoneGroup = loginPhoneGroup;
    this.loginPhoneInputClear = loginPhoneInputClear;
    this.loginTvTitle = loginTvTitle;
    this.onlyTwoWayAgree = onlyTwoWayAgree;
    this.onlyTwoWayGroup = onlyTwoWayGroup;
    this.viewEmailCodeLine = viewEmailCodeLine;
    this.viewEmailCodeLineShort = viewEmailCodeLineShort;
    this.viewEmailLine = viewEmailLine;
    this.viewPhoneCodeLine = viewPhoneCodeLine;
    this.viewPhoneCodeLineShort = viewPhoneCodeLineShort;
    this.viewPhoneLine = viewPhoneLine;
  }

  /**
   * Returns the exact view that was given to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root's layout params are therefore not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is requested. The parent is
    // still used to build layout params for the root. Attaching is done separately below so that
    // root stays the inflated layout itself rather than the parent, which is the view bind
    // expects.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id into the shared variable before searching. A break out of this
    // block therefore leaves id holding the first view not found. Code after the block runs only
    // on that path, because the success path returns from inside it.
    missingId: {
      id = R.id.iv_bottom_email_often;
      // findChildViewById searches below rootView and returns null when no descendant has the id.
      // Its result is cast to the declared local type, so a view of another class under this id
      // fails with ClassCastException, not with the missing-id error.
      TextView ivBottomEmailOften = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomEmailOften == null) {
        break missingId;
      }

      id = R.id.iv_bottom_phone_often;
      TextView ivBottomPhoneOften = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomPhoneOften == null) {
        break missingId;
      }

      id = R.id.iv_bottom_qq_often;
      TextView ivBottomQqOften = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomQqOften == null) {
        break missingId;
      }

      id = R.id.iv_bottom_wc_often;
      TextView ivBottomWcOften = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomWcOften == null) {
        break missingId;
      }

      id = R.id.iv_compeny;
      ImageView ivCompeny = ViewBindings.findChildViewById(rootView, id);
      if (ivCompeny == null) {
        break missingId;
      }

      id = R.id.iv_login_back;
      ImageView ivLoginBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginBack == null) {
        break missingId;
      }

      id = R.id.iv_phone_long;
      ImageView ivPhoneLong = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneLong == null) {
        break missingId;
      }

      id = R.id.iv_phone_often;
      TextView ivPhoneOften = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneOften == null) {
        break missingId;
      }

      id = R.id.iv_wechat_long;
      ImageView ivWechatLong = ViewBindings.findChildViewById(rootView, id);
      if (ivWechatLong == null) {
        break missingId;
      }

      id = R.id.iv_wechat_often;
      TextView ivWechatOften = ViewBindings.findChildViewById(rootView, id);
      if (ivWechatOften == null) {
        break missingId;
      }

      id = R.id.login_bg;
      ImageView loginBg = ViewBindings.findChildViewById(rootView, id);
      if (loginBg == null) {
        break missingId;
      }

      id = R.id.login_bg_small;
      ImageView loginBgSmall = ViewBindings.findChildViewById(rootView, id);
      if (loginBgSmall == null) {
        break missingId;
      }

      id = R.id.login_bottom_email;
      ImageView loginBottomEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginBottomEmail == null) {
        break missingId;
      }

      id = R.id.login_bottom_phone;
      ImageView loginBottomPhone = ViewBindings.findChildViewById(rootView, id);
      if (loginBottomPhone == null) {
        break missingId;
      }

      id = R.id.login_bottom_qq;
      ImageView loginBottomQq = ViewBindings.findChildViewById(rootView, id);
      if (loginBottomQq == null) {
        break missingId;
      }

      id = R.id.login_bottom_wc;
      ImageView loginBottomWc = ViewBindings.findChildViewById(rootView, id);
      if (loginBottomWc == null) {
        break missingId;
      }

      id = R.id.login_email_code_et;
      EditText loginEmailCodeEt = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailCodeEt == null) {
        break missingId;
      }

      id = R.id.login_email_code_send;
      TextView loginEmailCodeSend = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailCodeSend == null) {
        break missingId;
      }

      id = R.id.login_email_et;
      EditText loginEmailEt = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailEt == null) {
        break missingId;
      }

      id = R.id.login_email_group;
      // Groups are found and checked exactly like ordinary views, so a missing Group id stops
      // binding just as a missing text field would.
      Group loginEmailGroup = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailGroup == null) {
        break missingId;
      }

      id = R.id.login_email_input_clear;
      ImageView loginEmailInputClear = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailInputClear == null) {
        break missingId;
      }

      id = R.id.login_id_agree;
      TextView loginIdAgree = ViewBindings.findChildViewById(rootView, id);
      if (loginIdAgree == null) {
        break missingId;
      }

      id = R.id.login_id_btn;
      TextView loginIdBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginIdBtn == null) {
        break missingId;
      }

      id = R.id.login_id_group;
      Group loginIdGroup = ViewBindings.findChildViewById(rootView, id);
      if (loginIdGroup == null) {
        break missingId;
      }

      id = R.id.login_line1;
      View loginLine1 = ViewBindings.findChildViewById(rootView, id);
      if (loginLine1 == null) {
        break missingId;
      }

      id = R.id.login_line2;
      View loginLine2 = ViewBindings.findChildViewById(rootView, id);
      if (loginLine2 == null) {
        break missingId;
      }

      id = R.id.login_line_text;
      TextView loginLineText = ViewBindings.findChildViewById(rootView, id);
      if (loginLineText == null) {
        break missingId;
      }

      id = R.id.login_loading;
      // Found as a plain View, because it only needs to exist before being handed to
      // LoadingViewBinding.bind. Any failure inside that call comes from there, not through the
      // missingId path.
      View loginLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (loginLoadingView == null) {
        break missingId;
      }
      // The constructor receives this wrapping binding, not the raw view.
      LoadingViewBinding loginLoading = LoadingViewBinding.bind(loginLoadingView);

      id = R.id.login_phone_code_et;
      EditText loginPhoneCodeEt = ViewBindings.findChildViewById(rootView, id);
      if (loginPhoneCodeEt == null) {
        break missingId;
      }

      id = R.id.login_phone_code_send;
      TextView loginPhoneCodeSend = ViewBindings.findChildViewById(rootView, id);
      if (loginPhoneCodeSend == null) {
        break missingId;
      }

      id = R.id.login_phone_et;
      EditText loginPhoneEt = ViewBindings.findChildViewById(rootView, id);
      if (loginPhoneEt == null) {
        break missingId;
      }

      id = R.id.login_phone_group;
      Group loginPhoneGroup = ViewBindings.findChildViewById(rootView, id);
      if (loginPhoneGroup == null) {
        break missingId;
      }

      id = R.id.login_phone_input_clear;
      ImageView loginPhoneInputClear = ViewBindings.findChildViewById(rootView, id);
      if (loginPhoneInputClear == null) {
        break missingId;
      }

      id = R.id.login_tv_title;
      TextView loginTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTvTitle == null) {
        break missingId;
      }

      id = R.id.only_two_way_agree;
      TextView onlyTwoWayAgree = ViewBindings.findChildViewById(rootView, id);
      if (onlyTwoWayAgree == null) {
        break missingId;
      }

      id = R.id.only_two_way_group;
      Group onlyTwoWayGroup = ViewBindings.findChildViewById(rootView, id);
      if (onlyTwoWayGroup == null) {
        break missingId;
      }

      id = R.id.view_email_code_line;
      View viewEmailCodeLine = ViewBindings.findChildViewById(rootView, id);
      if (viewEmailCodeLine == null) {
        break missingId;
      }

      id = R.id.view_email_code_line_short;
      View viewEmailCodeLineShort = ViewBindings.findChildViewById(rootView, id);
      if (viewEmailCodeLineShort == null) {
        break missingId;
      }

      id = R.id.view_email_line;
      View viewEmailLine = ViewBindings.findChildViewById(rootView, id);
      if (viewEmailLine == null) {
        break missingId;
      }

      id = R.id.view_phone_code_line;
      View viewPhoneCodeLine = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoneCodeLine == null) {
        break missingId;
      }

      id = R.id.view_phone_code_line_short;
      View viewPhoneCodeLineShort = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoneCodeLineShort == null) {
        break missingId;
      }

      id = R.id.view_phone_line;
      View viewPhoneLine = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoneLine == null) {
        break missingId;
      }

      // Reached only when all lookups have succeeded. The cast requires the tree's root to be a
      // ConstraintLayout; otherwise ClassCastException is thrown here.
      return new ActivityLoginBinding((ConstraintLayout) rootView, ivBottomEmailOften,
          ivBottomPhoneOften, ivBottomQqOften, ivBottomWcOften, ivCompeny, ivLoginBack,
          ivPhoneLong, ivPhoneOften, ivWechatLong, ivWechatOften, loginBg, loginBgSmall,
          loginBottomEmail, loginBottomPhone, loginBottomQq, loginBottomWc, loginEmailCodeEt,
          loginEmailCodeSend, loginEmailEt, loginEmailGroup, loginEmailInputClear, loginIdAgree,
          loginIdBtn, loginIdGroup, loginLine1, loginLine2, loginLineText, loginLoading,
          loginPhoneCodeEt, loginPhoneCodeSend, loginPhoneEt, loginPhoneGroup, loginPhoneInputClear,
          loginTvTitle, onlyTwoWayAgree, onlyTwoWayGroup, viewEmailCodeLine,
          viewEmailCodeLineShort, viewEmailLine, viewPhoneCodeLine, viewPhoneCodeLineShort,
          viewPhoneLine);
    }
    // Example: if R.id.login_bg were absent, id still holds that value when the block is left.
    // getResourceName then returns a name of the form package:id/login_bg, and the message reads
    // Missing required view with ID: followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout that lacks any one of the listed ids never yields a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the fragment_person layout, so callers reach them without
 * repeated id lookups. An instance comes from inflate, which builds the layout and passes its root
 * to bind, or from calling bind on a root that is already inflated. bind finds each of the
 * thirty-five required children by id in a fixed order. Only when all are present does it call the
 * private constructor, which stores them in final fields; if any is absent it throws before any
 * instance exists. The root must be a ConstraintLayout, since bind casts it to that type and
 * getRoot returns it as one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jx.jzmp3converter.R;

/**
 * Each field is final and set once in the constructor, so a binding keeps referring to the views
 * it was bound with for its whole life; a freshly inflated layout needs a new call to bind.
 */
public final class FragmentPersonBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is the view passed to bind, cast to
   * ConstraintLayout, not a child found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group exchangeGroup;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView ivQq;

  /**
   * listLine1 to listLine7 are typed as plain View, so bind accepts any view class under those
   * ids, and callers must cast to use subclass methods.
   */
  @NonNull
  public final View listLine1;

  @NonNull
  public final View listLine2;

  @NonNull
  public final View listLine3;

  @NonNull
  public final View listLine4;

  @NonNull
  public final View listLine5;

  @NonNull
  public final View listLine6;

  @NonNull
  public final View listLine7;

  @NonNull
  public final ImageView mineHeadImage;

  @NonNull
  public final TextView mineId;

  @NonNull
  public final TextView mineIdHead;

  /**
   * A plain View, unlike mineId and mineIdHead next to it, which must be TextViews.
   */
  @NonNull
  public final View mineIdPart;

  @NonNull
  public final ImageView mineIvCopyId;

  @NonNull
  public final ImageView mineIvPayBg;

  /**
   * Like exchangeGroup this is a ConstraintLayout Group, which is a View rather than a ViewGroup,
   * so the views it groups cannot be reached through it as children.
   */
  @NonNull
  public final Group mineLoginGroup;

  @NonNull
  public final TextView mineUnsignTv;

  @NonNull
  public final TextView mineUserName;

  @NonNull
  public final ImageView mineUserStateIv;

  @NonNull
  public final TextView tvMineAbout;

  @NonNull
  public final TextView tvMineExchange;

  @NonNull
  public final TextView tvMineGood;

  @NonNull
  public final TextView tvMineHelp;

  @NonNull
  public final TextView tvMineQq1;

  @NonNull
  public final TextView tvMineQq2;

  @NonNull
  public final TextView tvMineService;

  @NonNull
  public final TextView tvMineSetting;

  @NonNull
  public final TextView tvMineShare;

  @NonNull
  public final TextView tvMineShowVersion;

  @NonNull
  public final TextView tvMineTicket;

  @NonNull
  public final TextView tvVipBannerContent;

  @NonNull
  public final TextView tvVipBannerTitle;

  @NonNull
  public final TextView tvVipPayBtn;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the constructor itself checks nothing and stores each reference unchanged.
   */
  private FragmentPersonBinding(@NonNull ConstraintLayout rootView, @NonNull Group exchangeGroup,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView ivQq,
      @NonNull View listLine1, @NonNull View listLine2, @NonNull View listLine3,
      @NonNull View listLine4, @NonNull View listLine5, @NonNull View listLine6,
      @NonNull View listLine7, @NonNull ImageView mineHeadImage, @NonNull TextView mineId,
      @NonNull TextView mineIdHead, @NonNull View mineIdPart, @NonNull ImageView mineIvCopyId,
      @NonNull ImageView mineIvPayBg, @NonNull Group mineLoginGroup, @NonNull TextView mineUnsignTv,
      @NonNull TextView mineUserName, @NonNull ImageView mineUserStateIv,
      @NonNull TextView tvMineAbout, @NonNull TextView tvMineExchange, @NonNull TextView tvMineGood,
      @NonNull TextView tvMineHelp, @NonNull TextView tvMineQq1, @NonNull TextView tvMineQq2,
      @NonNull TextView tvMineService, @NonNull TextView tvMineSetting,
      @NonNull TextView tvMineShare, @NonNull TextView tvMineShowVersion,
      @NonNull TextView tvMineTicket, @NonNull TextView tvVipBannerContent,
      @NonNull TextView tvVipBannerTitle, @NonNull TextView tvVipPayBtn) {
    this.rootView = rootView;
    this.exchangeGroup = exchangeGroup;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.ivQq = ivQq;
    this.listLine1 = listLine1;
    this.listLine2 = listLine2;
    this.listLine3 = listLine3;
    this.listLine4 = listLine4;
    this.listLine5 = listLine5;
    this.listLine6 = listLine6;
    this.listLine7 = listLine7;
    this.mineHeadImage = mineHeadImage;
    this.mineId = mineId;
    this.mineIdHead = mineIdHead;
    this.mineIdPart = mineIdPart;
    this.mineIvCopyId = mineIvCopyId;
    this.mineIvPayBg = mineIvPayBg;
    this.mineLoginGroup = mineLoginGroup;
    this.mineUnsignTv = mineUnsignTv;
    this.mineUserName = mineUserName;
    this.mineUserStateIv = mineUserStateIv;
    this.tvMineAbout = tvMineAbout;
    this.tvMineExchange = tvMineExchange;
    this.tvMineGood = tvMineGood;
    this.tvMineHelp = tvMineHelp;
    this.tvMineQq1 = tvMineQq1;
    this.tvMineQq2 = tvMineQq2;
    this.tvMineService = tvMineService;
    this.tvMineSetting = tvMineSetting;
    this.tvMineShare = tvMineShare;
    this.tvMineShowVersion = tvMineShowVersion;
    this.tvMineTicket = tvMineTicket;
    this.tvVipBannerContent = tvVipBannerContent;
    this.tvVipBannerTitle = tvVipBannerTitle;
    this.tvVipPayBtn = tvVipPayBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind received; after the single-argument inflate it has no parent.
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no LayoutParams from a parent
   * until the caller adds it to one.
   */
  @NonNull
  public static FragmentPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attachment it would return the
    // parent instead of the layout root, and bind would then search and cast the wrong view;
    // passing parent still lets it build LayoutParams from the root's layout attributes.
    View root = inflater.inflate(R.layout.fragment_person, parent, false);
    // When attachToParent is true the caller must supply a non-null parent, to which the root is
    // then added with those LayoutParams.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so when a view is missing the exception is thrown with the root
    // already attached to parent.
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches beneath rootView, not rootView itself; each lookup is
   * followed at once by a null check that leaves the labelled block.
   */
  @NonNull
  public static FragmentPersonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null: if exchange_group and
      // tv_vip_pay_btn were both absent, the message would name only exchange_group, and the
      // thirty-four later lookups would not run.
      id = R.id.exchange_group;
      // findChildViewById returns a generic type, so a view with this id but of another class
      // fails with ClassCastException on this assignment rather than with the missing-view
      // message; the same holds for every typed lookup below.
      Group exchangeGroup = ViewBindings.findChildViewById(rootView, id);
      if (exchangeGroup == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.iv_qq;
      ImageView ivQq = ViewBindings.findChildViewById(rootView, id);
      if (ivQq == null) {
        break missingId;
      }

      id = R.id.list_line_1;
      View listLine1 = ViewBindings.findChildViewById(rootView, id);
      if (listLine1 == null) {
        break missingId;
      }

      id = R.id.list_line_2;
      View listLine2 = ViewBindings.findChildViewById(rootView, id);
      if (listLine2 == null) {
        break missingId;
      }

      id = R.id.list_line_3;
      View listLine3 = ViewBindings.findChildViewById(rootView, id);
      if (listLine3 == null) {
        break missingId;
      }

      id = R.id.list_line_4;
      View listLine4 = ViewBindings.findChildViewById(rootView, id);
      if (listLine4 == null) {
        break missingId;
      }

      id = R.id.list_line_5;
      View listLine5 = ViewBindings.findChildViewById(rootView, id);
      if (listLine5 == null) {
        break missingId;
      }

      id = R.id.list_line_6;
      View listLine6 = ViewBindings.findChildViewById(rootView, id);
      if (listLine6 == null) {
        break missingId;
      }

      id = R.id.list_line_7;
      View listLine7 = ViewBindings.findChildViewById(rootView, id);
      if (listLine7 == null) {
        break missingId;
      }

      id = R.id.mine_head_image;
      ImageView mineHeadImage = ViewBindings.findChildViewById(rootView, id);
      if (mineHeadImage == null) {
        break missingId;
      }

      id = R.id.mine_id;
      TextView mineId = ViewBindings.findChildViewById(rootView, id);
      if (mineId == null) {
        break missingId;
      }

      id = R.id.mine_id_head;
      TextView mineIdHead = ViewBindings.findChildViewById(rootView, id);
      if (mineIdHead == null) {
        break missingId;
      }

      id = R.id.mine_id_part;
      View mineIdPart = ViewBindings.findChildViewById(rootView, id);
      if (mineIdPart == null) {
        break missingId;
      }

      id = R.id.mine_iv_copyId;
      ImageView mineIvCopyId = ViewBindings.findChildViewById(rootView, id);
      if (mineIvCopyId == null) {
        break missingId;
      }

      id = R.id.mine_iv_pay_bg;
      ImageView mineIvPayBg = ViewBindings.findChildViewById(rootView, id);
      if (mineIvPayBg == null) {
        break missingId;
      }

      id = R.id.mine_login_group;
      Group mineLoginGroup = ViewBindings.findChildViewById(rootView, id);
      if (mineLoginGroup == null) {
        break missingId;
      }

      id = R.id.mine_unsign_tv;
      TextView mineUnsignTv = ViewBindings.findChildViewById(rootView, id);
      if (mineUnsignTv == null) {
        break missingId;
      }

      id = R.id.mine_user_name;
      TextView mineUserName = ViewBindings.findChildViewById(rootView, id);
      if (mineUserName == null) {
        break missingId;
      }

      id = R.id.mine_user_state_iv;
      ImageView mineUserStateIv = ViewBindings.findChildViewById(rootView, id);
      if (mineUserStateIv == null) {
        break missingId;
      }

      id = R.id.tv_mine_about;
      TextView tvMineAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvMineAbout == null) {
        break missingId;
      }

      id = R.id.tv_mine_exchange;
      TextView tvMineExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvMineExchange == null) {
        break missingId;
      }

      id = R.id.tv_mine_good;
      TextView tvMineGood = ViewBindings.findChildViewById(rootView, id);
      if (tvMineGood == null) {
        break missingId;
      }

      id = R.id.tv_mine_help;
      TextView tvMineHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvMineHelp == null) {
        break missingId;
      }

      id = R.id.tv_mine_qq1;
      TextView tvMineQq1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMineQq1 == null) {
        break missingId;
      }

      id = R.id.tv_mine_qq2;
      TextView tvMineQq2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMineQq2 == null) {
        break missingId;
      }

      id = R.id.tv_mine_service;
      TextView tvMineService = ViewBindings.findChildViewById(rootView, id);
      if (tvMineService == null) {
        break missingId;
      }

      id = R.id.tv_mine_setting;
      TextView tvMineSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvMineSetting == null) {
        break missingId;
      }

      id = R.id.tv_mine_share;
      TextView tvMineShare = ViewBindings.findChildViewById(rootView, id);
      if (tvMineShare == null) {
        break missingId;
      }

      id = R.id.tv_mine_show_version;
      TextView tvMineShowVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvMineShowVersion == null) {
        break missingId;
      }

      id = R.id.tv_mine_ticket;
      TextView tvMineTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvMineTicket == null) {
        break missingId;
      }

      id = R.id.tv_vip_banner_content;
      TextView tvVipBannerContent = ViewBindings.findChildViewById(rootView, id);
      if (tvVipBannerContent == null) {
        break missingId;
      }

      id = R.id.tv_vip_banner_title;
      TextView tvVipBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipBannerTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_pay_btn;
      TextView tvVipPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPayBtn == null) {
        break missingId;
      }

      // Reached only after all lookups succeed, so the ConstraintLayout cast of the root comes
      // last: a root of another type with all children present throws ClassCastException here,
      // while a missing child is reported first.
      return new FragmentPersonBinding((ConstraintLayout) rootView, exchangeGroup, imageView2,
          imageView3, ivQq, listLine1, listLine2, listLine3, listLine4, listLine5, listLine6,
          listLine7, mineHeadImage, mineId, mineIdHead, mineIdPart, mineIvCopyId, mineIvPayBg,
          mineLoginGroup, mineUnsignTv, mineUserName, mineUserStateIv, tvMineAbout, tvMineExchange,
          tvMineGood, tvMineHelp, tvMineQq1, tvMineQq2, tvMineService, tvMineSetting, tvMineShare,
          tvMineShowVersion, tvMineTicket, tvVipBannerContent, tvVipBannerTitle, tvVipPayBtn);
    }
    // id still holds the value that failed; getResourceName turns it into the full
    // package:type/entry name for the message, and throws Resources.NotFoundException instead if
    // no name exists for it.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on failure, so callers never receive one with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

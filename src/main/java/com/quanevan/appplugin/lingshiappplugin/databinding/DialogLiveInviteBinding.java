/*
 * Binds the invite dialog layout: its root, seventeen directly found views and three nested
 * bindings for included sub-layouts. bind looks views up in a fixed order. For lineContain,
 * qrCodeContain and shareView it passes the found view to that sub-layout's own bind. The line and
 * QR-code content bindings each build a text-block binding of their own, so one call here binds a
 * tree three levels deep. The first null lookup at any level throws a NullPointerException naming
 * its id, and a nested bind's exception passes straight out of this one.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.custom.RAutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundImageView;
import com.ruffian.library.widget.RView;

import viewutil.ViewFinder;

public final class DialogLiveInviteBinding implements ViewBinding {
  private final AutoConstraintLayout rootView;

  public final RView bgContain;

  public final RAutoLinearLayout bgLink;

  public final RAutoLinearLayout bgQrCode;

  public final RView changeTab;

  /**
   * Typed as plain View, so bind stores the lookup result without a cast and checks only that it
   * exists.
   */
  public final View helpLine;

  public final RAutoLinearLayout imgSave;

  public final ImageView ivClose;

  public final RoundImageView ivInst;

  public final ImageView ivLink;

  public final ImageView ivQrCode;

  /**
   * Built by DialogLiveInviteContentLineBinding.bind from the view found under lineContain. Its
   * text views are reached through it, for example lineContain.leftContain.tvCourse.
   */
  public final DialogLiveInviteContentLineBinding lineContain;

  public final RAutoLinearLayout linkShare;

  public final DialogLiveInviteContentQrCodeBinding qrCodeContain;

  public final RAutoLinearLayout qrCodeShare;

  /**
   * Holds a binding built by ViewLiveInviteShareBinding.bind from the view found under shareView,
   * not the raw view.
   */
  public final ViewLiveInviteShareBinding shareView;

  public final AppCompatTextView title;

  public final TextView tvInst;

  public final TextView tvInvite;

  public final TextView tvLink;

  public final TextView tvQrCode;

  /**
   * Parameter order must match the argument order in bind's final return. Neighbours share types,
   * with five RAutoLinearLayout, four TextView and three ImageView parameters, so a swap among
   * them would still compile and silently cross the fields.
   */
  private DialogLiveInviteBinding(AutoConstraintLayout rootView, RView bgContain,
      RAutoLinearLayout bgLink, RAutoLinearLayout bgQrCode,
      RView changeTab, View helpLine, RAutoLinearLayout imgSave,
      ImageView ivClose, RoundImageView ivInst, ImageView ivLink,
      ImageView ivQrCode, DialogLiveInviteContentLineBinding lineContain,
      RAutoLinearLayout linkShare,
      DialogLiveInviteContentQrCodeBinding qrCodeContain,
      RAutoLinearLayout qrCodeShare, ViewLiveInviteShareBinding shareView,
      AppCompatTextView title, TextView tvInst, TextView tvInvite,
      TextView tvLink, TextView tvQrCode) {
    this.rootView = rootView;
    this.bgContain = bgContain;
    this.bgLink = bgLink;
    this.bgQrCode = bgQrCode;
    this.changeTab = changeTab;
    this.helpLine = helpLine;
    this.imgSave = imgSave;
    this.ivClose = ivClose;
    this.ivInst = ivInst;
    this.ivLink = ivLink;
    this.ivQrCode = ivQrCode;
    this.lineContain = lineContain;
    this.linkShare = linkShare;
    this.qrCodeContain = qrCodeContain;
    this.qrCodeShare = qrCodeShare;
    this.shareView = shareView;
    this.title = title;
    this.tvInst = tvInst;
    this.tvInvite = tvInvite;
    this.tvLink = tvLink;
    this.tvQrCode = tvQrCode;
  }

  @Override
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogLiveInviteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogLiveInviteBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; when attachToParent is true, parent must be
    // non-null for the following addView.
    View root = inflater.inflate(AppResources.layout.dialog_live_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogLiveInviteBinding bind(View rootView) {
    int id;
    // As in the other bindings, id is set before every lookup, so after a break it names the
    // failing view.
    missingId: {
      id = AppResources.id.bgContain;
      RView bgContain = (RView) ViewFinder.findChildViewById(id, rootView);
      if (bgContain == null) {
        break missingId;
      }

      id = AppResources.id.bgLink;
      RAutoLinearLayout bgLink = (RAutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (bgLink == null) {
        break missingId;
      }

      id = AppResources.id.bgQrCode;
      RAutoLinearLayout bgQrCode = (RAutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (bgQrCode == null) {
        break missingId;
      }

      id = AppResources.id.changeTab;
      RView changeTab = (RView) ViewFinder.findChildViewById(id, rootView);
      if (changeTab == null) {
        break missingId;
      }

      id = AppResources.id.helpLine;
      View helpLine = ViewFinder.findChildViewById(id, rootView);
      if (helpLine == null) {
        break missingId;
      }

      id = AppResources.id.imgSave;
      RAutoLinearLayout imgSave = (RAutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (imgSave == null) {
        break missingId;
      }

      id = AppResources.id.ivClose;
      ImageView ivClose = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = AppResources.id.ivInst;
      RoundImageView ivInst = (RoundImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivInst == null) {
        break missingId;
      }

      id = AppResources.id.ivLink;
      ImageView ivLink = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivLink == null) {
        break missingId;
      }

      id = AppResources.id.ivQrCode;
      ImageView ivQrCode = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivQrCode == null) {
        break missingId;
      }

      id = AppResources.id.lineContain;
      // The included layout's root is fetched as a plain View; the child binding does its own
      // casting and lookups.
      View lineContain = ViewFinder.findChildViewById(id, rootView);
      if (lineContain == null) {
        break missingId;
      }
      // Runs before the lookups for linkShare and the ids after it. If a view inside the included
      // layout is missing, the child's bind throws first, naming the child's id, even when an
      // outer view further down is also missing.
      DialogLiveInviteContentLineBinding binding_lineContain = DialogLiveInviteContentLineBinding.bind(lineContain);

      id = AppResources.id.linkShare;
      RAutoLinearLayout linkShare = (RAutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (linkShare == null) {
        break missingId;
      }

      id = AppResources.id.qrCodeContain;
      View qrCodeContain = ViewFinder.findChildViewById(id, rootView);
      if (qrCodeContain == null) {
        break missingId;
      }
      // The child's bind casts the found view to its own root class. An included root of another
      // class therefore fails inside that call with a ClassCastException.
      DialogLiveInviteContentQrCodeBinding binding_qrCodeContain = DialogLiveInviteContentQrCodeBinding.bind(qrCodeContain);

      id = AppResources.id.qrCodeShare;
      RAutoLinearLayout qrCodeShare = (RAutoLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (qrCodeShare == null) {
        break missingId;
      }

      id = AppResources.id.shareView;
      View shareView = ViewFinder.findChildViewById(id, rootView);
      if (shareView == null) {
        break missingId;
      }
      // Last of the three nested binds; any exception it raises passes out of this method
      // unchanged.
      ViewLiveInviteShareBinding binding_shareView = ViewLiveInviteShareBinding.bind(shareView);

      id = AppResources.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (title == null) {
        break missingId;
      }

      id = AppResources.id.tvInst;
      TextView tvInst = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvInst == null) {
        break missingId;
      }

      id = AppResources.id.tvInvite;
      TextView tvInvite = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvInvite == null) {
        break missingId;
      }

      id = AppResources.id.tvLink;
      TextView tvLink = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvLink == null) {
        break missingId;
      }

      id = AppResources.id.tvQrCode;
      TextView tvQrCode = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvQrCode == null) {
        break missingId;
      }

      // Reached only after every outer lookup and all three nested binds have returned; the root
      // is cast to AutoConstraintLayout here, last of all.
      return new DialogLiveInviteBinding((AutoConstraintLayout) rootView, bgContain, bgLink,
          bgQrCode, changeTab, helpLine, imgSave, ivClose, ivInst, ivLink, ivQrCode,
          binding_lineContain, linkShare, binding_qrCodeContain, qrCodeShare, binding_shareView,
          title, tvInst, tvInvite, tvLink, tvQrCode);
    }
    // Only reached through a break, so id holds the outer id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

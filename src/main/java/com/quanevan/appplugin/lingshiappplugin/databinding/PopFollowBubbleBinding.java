/*
 * Binds a pop-up bubble layout rooted in an AutoConstraintLayout with ten required children: an
 * ImageView, a plain View, four AutoLinearLayout containers, a Space, a ClickableScrollView and
 * two TextViews. inflate builds the tree from pop_follow_bubble and passes it to bind. bind
 * resolves each child by id in a fixed sequence and fails at the first gap. The resulting object
 * only holds these references. Callers read the public fields and getRoot() and set up text,
 * scrolling and listeners themselves.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScaleLayout.ClickableScrollView;

import androidx.viewbinding.ViewBindings;

public final class PopFollowBubbleBinding implements ViewBinding {
  @NonNull
  private final AutoConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AutoLinearLayout linearPopFollowBubbleParent;

  @NonNull
  public final AutoLinearLayout linearPopFollowBubbleTextArea;

  @NonNull
  public final AutoLinearLayout llActionBar;

  @NonNull
  public final AutoLinearLayout llSearch;

  /**
   * This is androidx.legacy.widget.Space, so the cast in bind needs the layout element under this
   * id to be that class.
   */
  @NonNull
  public final Space spacePopFollowBubble2;

  @NonNull
  public final ClickableScrollView svFollowBubble;

  @NonNull
  public final TextView tvFollowBubble;

  @NonNull
  public final TextView tvFollowBubbleTranslate;

  /**
   * Typed as plain View, so whatever widget carries view_close in the layout is accepted without a
   * cast.
   */
  @NonNull
  public final View viewClose;

  private PopFollowBubbleBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull AutoLinearLayout linearPopFollowBubbleParent,
      @NonNull AutoLinearLayout linearPopFollowBubbleTextArea, @NonNull AutoLinearLayout llActionBar,
      @NonNull AutoLinearLayout llSearch, @NonNull Space spacePopFollowBubble2,
      @NonNull ClickableScrollView svFollowBubble, @NonNull TextView tvFollowBubble,
      @NonNull TextView tvFollowBubbleTranslate, @NonNull View viewClose) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.linearPopFollowBubbleParent = linearPopFollowBubbleParent;
    this.linearPopFollowBubbleTextArea = linearPopFollowBubbleTextArea;
    this.llActionBar = llActionBar;
    this.llSearch = llSearch;
    this.spacePopFollowBubble2 = spacePopFollowBubble2;
    this.svFollowBubble = svFollowBubble;
    this.tvFollowBubble = tvFollowBubble;
    this.tvFollowBubbleTranslate = tvFollowBubbleTranslate;
    this.viewClose = viewClose;
  }

  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopFollowBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopFollowBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately below.
    View root = inflater.inflate(AppResources.layout.pop_follow_bubble, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopFollowBubbleBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Children are checked in the order written here. If ll_search and view_close are both
      // absent, the exception names ll_search, because the search stops at the first miss.
      id = AppResources.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = AppResources.id.linear_popFollowBubble_parent;
      // A view found under this id but of another class throws ClassCastException here, not the
      // missing-view error. The same holds for each cast lookup below.
      AutoLinearLayout linearPopFollowBubbleParent = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearPopFollowBubbleParent == null) {
        break missingId;
      }

      id = AppResources.id.linear_popFollowBubble_textArea;
      AutoLinearLayout linearPopFollowBubbleTextArea = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearPopFollowBubbleTextArea == null) {
        break missingId;
      }

      id = AppResources.id.ll_actionBar;
      AutoLinearLayout llActionBar = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llActionBar == null) {
        break missingId;
      }

      id = AppResources.id.ll_search;
      AutoLinearLayout llSearch = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = AppResources.id.space_popFollowBubble_2;
      Space spacePopFollowBubble2 = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spacePopFollowBubble2 == null) {
        break missingId;
      }

      id = AppResources.id.sv_follow_bubble;
      ClickableScrollView svFollowBubble = (ClickableScrollView) ViewBindings.findChildViewById(rootView, id);
      if (svFollowBubble == null) {
        break missingId;
      }

      id = AppResources.id.tv_follow_bubble;
      TextView tvFollowBubble = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFollowBubble == null) {
        break missingId;
      }

      id = AppResources.id.tv_follow_bubble_translate;
      TextView tvFollowBubbleTranslate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFollowBubbleTranslate == null) {
        break missingId;
      }

      id = AppResources.id.view_close;
      // No cast is applied, so this lookup can fail only by returning null.
      View viewClose = ViewBindings.findChildViewById(rootView, id);
      if (viewClose == null) {
        break missingId;
      }

      // The root cast comes after all ten lookups, so a missing child is reported before a root of
      // the wrong type.
      return new PopFollowBubbleBinding((AutoConstraintLayout) rootView, ivClose,
          linearPopFollowBubbleParent, linearPopFollowBubbleTextArea, llActionBar, llSearch,
          spacePopFollowBubble2, svFollowBubble, tvFollowBubble, tvFollowBubbleTranslate,
          viewClose);
    }
    // Only reached through break, so id is the first id not found. getResourceName gives its full
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

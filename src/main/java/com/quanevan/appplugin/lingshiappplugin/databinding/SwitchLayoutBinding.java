/*
 * Binds the switch_layout views to typed final fields. inflate creates the layout and passes its
 * root to bind. bind resolves three required children by id and treats the root itself as the
 * outer container. A missing child stops binding with a NullPointerException naming its id.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;

import views.ViewLookup;

/**
 * Immutable holder whose instances come only from bind, because the constructor is private.
 */
public final class SwitchLayoutBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  /**
   * Same object as rootView, since bind assigns the root to both fields.
   */
  @NonNull
  public final AutoLinearLayout llSelectLessonSwitchLayout;

  /**
   * The switch_icon child must be a ColorFiltButton or a subclass, or the cast in bind throws a
   * ClassCastException.
   */
  @NonNull
  public final ColorFiltButton switchIcon;

  @NonNull
  public final ImageView switchNewTag;

  @NonNull
  public final TextView switchTitle;

  private SwitchLayoutBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AutoLinearLayout llSelectLessonSwitchLayout, @NonNull ColorFiltButton switchIcon,
      @NonNull ImageView switchNewTag, @NonNull TextView switchTitle) {
    this.rootView = rootView;
    this.llSelectLessonSwitchLayout = llSelectLessonSwitchLayout;
    this.switchIcon = switchIcon;
    this.switchNewTag = switchNewTag;
    this.switchTitle = switchTitle;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens explicitly when requested, which
    // requires a non-null parent.
    View root = inflater.inflate(AppResources.layout.switch_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // The root doubles as this container, so it needs no lookup or null check. A root of another
      // type throws a ClassCastException here, before any child is searched.
      AutoLinearLayout llSelectLessonSwitchLayout = (AutoLinearLayout) rootView;

      id = AppResources.id.switch_icon;
      ColorFiltButton switchIcon = (ColorFiltButton) ViewLookup.findChildViewById(id, rootView);
      if (switchIcon == null) {
        break missingId;
      }

      // If switch_icon was found but switch_new_tag is absent, id is left at switch_new_tag, and
      // the exception names it.
      id = AppResources.id.switch_new_tag;
      ImageView switchNewTag = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (switchNewTag == null) {
        break missingId;
      }

      id = AppResources.id.switch_title;
      TextView switchTitle = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (switchTitle == null) {
        break missingId;
      }

      return new SwitchLayoutBinding((AutoLinearLayout) rootView, llSelectLessonSwitchLayout,
          switchIcon, switchNewTag, switchTitle);
    }
    // Reached only after a break, when id holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the close button, its text and its group container, together with the title text view, of
 * the default title layout. Either inflate overload builds the layout and calls bind, which
 * resolves the four views in a fixed order, stops at the first one not found, and otherwise
 * returns an instance whose fields are final. getRoot returns the root as an AutoRelativeLayout.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import util.ViewFinder;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;

public final class DefaultTitleLayoutBinding implements ViewBinding {
  private final AutoRelativeLayout rootView;

  public final ColorFiltImageView activityCloseBtn;

  public final AutoRelativeLayout activityCloseGroupLayout;

  public final TextView activityCloseTv;

  public final TextView headerBaseTitleBar;

  /**
   * Private so that instances only come from bind, after all four lookups have returned non-null.
   */
  private DefaultTitleLayoutBinding(AutoRelativeLayout rootView,
      ColorFiltImageView activityCloseBtn, AutoRelativeLayout activityCloseGroupLayout,
      TextView activityCloseTv, TextView headerBaseTitleBar) {
    this.rootView = rootView;
    this.activityCloseBtn = activityCloseBtn;
    this.activityCloseGroupLayout = activityCloseGroupLayout;
    this.activityCloseTv = activityCloseTv;
    this.headerBaseTitleBar = headerBaseTitleBar;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  public static DefaultTitleLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, then adds the root only if asked; parent must be
   * non-null in that case.
   */
  public static DefaultTitleLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.default_title_layout, 
      parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast of rootView in the return requires an AutoRelativeLayout root, in addition to the
   * four children having the types cast below.
   */
  public static DefaultTitleLayoutBinding bind(View rootView) {
    int id;
    // Each null lookup breaks to the throw after this block; falling off the end is impossible
    // because the block ends in a return.
    missingId: {
      id = AppResources.id.activity_close_btn;
      ColorFiltImageView activityCloseBtn = (ColorFiltImageView) ViewFinder.findChildViewById(id, rootView);
      if (activityCloseBtn == null) {
        break missingId;
      }

      id = AppResources.id.activity_close_group_layout;
      // Looked up from the same root as the other views, not from inside activityCloseBtn's
      // parent, so its place in the tree does not affect the lookup.
      AutoRelativeLayout activityCloseGroupLayout = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (activityCloseGroupLayout == null) {
        break missingId;
      }

      id = AppResources.id.activity_close_tv;
      TextView activityCloseTv = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (activityCloseTv == null) {
        break missingId;
      }

      id = AppResources.id.header_base_title_bar;
      TextView headerBaseTitleBar = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (headerBaseTitleBar == null) {
        break missingId;
      }

      return new DefaultTitleLayoutBinding((AutoRelativeLayout) rootView, activityCloseBtn,
          activityCloseGroupLayout, activityCloseTv, headerBaseTitleBar);
    }
    // The message takes the resource name of the first id whose lookup failed; for example, a
    // missing header_base_title_bar would be named only after the three earlier lookups succeeded.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

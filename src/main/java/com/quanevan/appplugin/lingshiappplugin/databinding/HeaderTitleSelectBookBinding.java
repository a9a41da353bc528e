/*
 * Wraps the book-selection header layout and exposes its title text view and back button as typed
 * fields. The inflate overloads load the layout and delegate to bind. bind checks the two required
 * children in order and then builds the binding around the root, or throws naming the first child
 * it did not find. It holds the same kinds of children as the secondary header binding but
 * inflates a different layout resource.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;

import viewutil.ViewLookup;

public final class HeaderTitleSelectBookBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind casts the root to AutoLinearLayout, so it must be
   * that class or a subclass.
   */
  private final AutoLinearLayout rootView;

  public final TextView headerTitleTv;

  public final ColorFiltImageView titleLeftBackBtn;

  private HeaderTitleSelectBookBinding(AutoLinearLayout rootView,
      TextView headerTitleTv, ColorFiltImageView titleLeftBackBtn) {
    this.rootView = rootView;
    this.headerTitleTv = headerTitleTv;
    this.titleLeftBackBtn = titleLeftBackBtn;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  public static HeaderTitleSelectBookBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToRoot false, the inflater uses the parent only for layout parameters; the explicit
   * addView is the only step that attaches. Passing true with a null parent fails at addView.
   */
  public static HeaderTitleSelectBookBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.header_title_select_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order of checks is title, then back button, so when several children are absent only the first
   * is reported. The casts of the found views throw ClassCastException if an id resolves to a view
   * of another type.
   */
  public static HeaderTitleSelectBookBinding bind(View rootView) {
    // The label is left with the id of the first required view that is missing.
    int id;
    missingId: {
      id = AppResources.id.header_title_tv;
      TextView headerTitleTv = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (headerTitleTv == null) {
        break missingId;
      }

      id = AppResources.id.title_left_back_btn;
      ColorFiltImageView titleLeftBackBtn = (ColorFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (titleLeftBackBtn == null) {
        break missingId;
      }

      return new HeaderTitleSelectBookBinding((AutoLinearLayout) rootView, headerTitleTv,
          titleLeftBackBtn);
    }
    // Reached only by a break, with id left at the id of the failed lookup, which is turned into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a board background title row on a linear-layout root, exposing a title text view and a
 * bottom line view. The inflate overloads load the layout and call bind. bind finds both by id in
 * order and wraps them with the root, or throws naming the first one missing. The bottom line is
 * kept as a plain View, so callers can only use View methods on it, such as visibility or
 * background.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

import viewutil.ViewLookup;

public final class ItemBoardBgTitleBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to AutoLinearLayout once both children are found.
   */
  private final AutoLinearLayout rootView;

  public final TextView tvTitle;

  public final View viewBottomLine;

  private ItemBoardBgTitleBinding(AutoLinearLayout rootView, TextView tvTitle,
      View viewBottomLine) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.viewBottomLine = viewBottomLine;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  public static ItemBoardBgTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation uses the parent for layout parameters only, and attaching is the explicit addView;
   * attachToParent true with a null parent fails there.
   */
  public static ItemBoardBgTitleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_board_bg_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The title is checked before the line, so with both absent the message names tv_title.
   */
  public static ItemBoardBgTitleBinding bind(View rootView) {
    // The label is left with the id of the first required view that is missing.
    int id;
    missingId: {
      id = AppResources.id.tv_title;
      TextView tvTitle = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = AppResources.id.view_bottom_line;
      // This lookup has no cast, so a view of any class with this id is accepted; only the title
      // lookup can fail on type.
      View viewBottomLine = ViewLookup.findChildViewById(id, rootView);
      if (viewBottomLine == null) {
        break missingId;
      }

      return new ItemBoardBgTitleBinding((AutoLinearLayout) rootView, tvTitle, viewBottomLine);
    }
    // Reached only by a break; id holds the id of the failed lookup, resolved to a resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

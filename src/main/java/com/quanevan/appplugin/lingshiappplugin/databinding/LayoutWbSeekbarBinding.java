/*
 * Gives typed access to the single WhiteBoardSeekbar in the layout_wb_seekbar layout and to its
 * AutoLinearLayout root. Both inflate overloads end in bind, which looks the seekbar up by id and
 * either builds the binding or throws an exception that names the absent id, so a built binding
 * never holds a null view.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.WhiteBoardSeekbar;

import views.ViewLookup;

public final class LayoutWbSeekbarBinding implements ViewBinding {
  private final AutoLinearLayout rootView;

  public final WhiteBoardSeekbar whiteboardSeekbar;

  private LayoutWbSeekbarBinding(AutoLinearLayout rootView,
      WhiteBoardSeekbar whiteboardSeekbar) {
    this.rootView = rootView;
    this.whiteboardSeekbar = whiteboardSeekbar;
  }

  @Override
  public AutoLinearLayout getRoot() {
    // Returns the concrete AutoLinearLayout type, which bind has already cast the root to.
    return rootView;
  }

  public static LayoutWbSeekbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutWbSeekbarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only for layout params. The
    // addView call below does the attaching, so it needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(AppResources.layout.layout_wb_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutWbSeekbarBinding bind(View rootView) {
    int id;
    missingId: {
      id = AppResources.id.whiteboard_seekbar;
      WhiteBoardSeekbar whiteboardSeekbar = (WhiteBoardSeekbar) ViewLookup.findChildViewById(id, rootView);
      if (whiteboardSeekbar == null) {
        break missingId;
      }

      return new LayoutWbSeekbarBinding((AutoLinearLayout) rootView, whiteboardSeekbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

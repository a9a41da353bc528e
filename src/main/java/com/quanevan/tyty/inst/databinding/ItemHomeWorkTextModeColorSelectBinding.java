/*
 * Binds a one-child layout: an AutoConstraintLayout root holding an AppCompatTextView. inflate
 * builds the tree from its layout resource and passes it to bind, which looks up the child and
 * either returns the binding or throws an exception that names the missing id.
 */
package com.quanevan.tyty.inst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoConstraintLayout;

/**
 * Auto-generated class for item_home_work_text_mode_color_select.xml.
 *
 */
public final class ItemHomeWorkTextModeColorSelectBinding implements ViewBinding {
  @NonNull
  private final AutoConstraintLayout root;

  /**
   * Filled from the child with id R.id.tv.
   */
  @NonNull
  public final AppCompatTextView text;

  private ItemHomeWorkTextModeColorSelectBinding(@NonNull AutoConstraintLayout root,
      @NonNull AppCompatTextView text) {
    this.root = root;
    this.text = text;
  }

  @NonNull
  public static ItemHomeWorkTextModeColorSelectBinding bind(@NonNull View rootView) {
    // Keeps the id last looked up; with a single child, the error always names R.id.tv.
    int id;
    missingId: {
      id = R.id.tv;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the root to be an AutoConstraintLayout; any other type throws
      // ClassCastException.
      return new ItemHomeWorkTextModeColorSelectBinding((AutoConstraintLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemHomeWorkTextModeColorSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand just after.
    View root = inflater.inflate(R.layout.item_home_work_text_mode_color_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return root;
  }
}

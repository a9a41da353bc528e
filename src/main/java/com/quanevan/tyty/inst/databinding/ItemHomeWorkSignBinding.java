/*
 * Binds a row rooted in an AutoConstraintLayout that holds two required text views. bind finds
 * content and title by id and throws if either is absent. inflate creates the view tree and then
 * calls bind, so callers get either fully populated final fields or an exception.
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
 * Auto-generated class for item_home_work_sign.xml.
 *
 */
public final class ItemHomeWorkSignBinding implements ViewBinding {
  @NonNull
  private final AutoConstraintLayout root;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final AppCompatTextView title;

  private ItemHomeWorkSignBinding(@NonNull AutoConstraintLayout root,
      @NonNull AppCompatTextView content, @NonNull AppCompatTextView title) {
    this.root = root;
    this.content = content;
    this.title = title;
  }

  @NonNull
  public static ItemHomeWorkSignBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the error message can name it.
    int id;
    // Breaking out skips the return and reaches the throw; content is checked before title, so if
    // both are absent the message names R.id.content.
    missingId: {
      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemHomeWorkSignBinding((AutoConstraintLayout) rootView, content, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemHomeWorkSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false; the manual addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_work_sign, parent, false);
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

/*
 * Binds a layout rooted in an AutoFrameLayout with two AutoLinearLayout containers, content and
 * ll_bgm, and two TextViews, tv_bgm and tv_bgm_name. inflate builds the tree from
 * popup_photoshow_dialog_more and always passes it to bind. bind resolves the four children in
 * order and stops at the first one missing. The binding holds only these references, read through
 * public fields and getRoot().
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

import androidx.viewbinding.ViewBindings;

public final class PopupPhotoshowDialogMoreBinding implements ViewBinding {
  @NonNull
  private final AutoFrameLayout rootView;

  @NonNull
  public final AutoLinearLayout content;

  @NonNull
  public final AutoLinearLayout llBgm;

  @NonNull
  public final TextView tvBgm;

  @NonNull
  public final TextView tvBgmName;

  private PopupPhotoshowDialogMoreBinding(@NonNull AutoFrameLayout rootView,
      @NonNull AutoLinearLayout content, @NonNull AutoLinearLayout llBgm, @NonNull TextView tvBgm,
      @NonNull TextView tvBgmName) {
    this.rootView = rootView;
    this.content = content;
    this.llBgm = llBgm;
    this.tvBgm = tvBgm;
    this.tvBgmName = tvBgmName;
  }

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPhotoshowDialogMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPhotoshowDialogMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.popup_photoshow_dialog_more, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPhotoshowDialogMoreBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The id content names an AutoLinearLayout here, while PermissionPopBinding casts a view
      // with the same id to TextView. Each binding's cast holds only within its own layout.
      id = AppResources.id.content;
      AutoLinearLayout content = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = AppResources.id.ll_bgm;
      AutoLinearLayout llBgm = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBgm == null) {
        break missingId;
      }

      id = AppResources.id.tv_bgm;
      TextView tvBgm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBgm == null) {
        break missingId;
      }

      id = AppResources.id.tv_bgm_name;
      TextView tvBgmName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBgmName == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a missing child is reported
      // before a wrong root class.
      return new PopupPhotoshowDialogMoreBinding((AutoFrameLayout) rootView, content, llBgm, tvBgm,
          tvBgmName);
    }
    // Only reached through break, so id is the first id not found, shown in its full resource-name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

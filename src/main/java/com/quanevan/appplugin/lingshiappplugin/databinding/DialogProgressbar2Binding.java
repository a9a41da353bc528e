/*
 * Binds the dialog_progressbar_2 layout. inflate builds the view tree and passes its root to bind.
 * bind looks up three required children by id and stores them with the root in final fields. If
 * any child is not found, bind throws instead of returning a partly filled binding.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;

import views.ChildViewFinder;
public final class DialogProgressbar2Binding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoConstraintLayout dialogLayout;

  @NonNull
  public final ImageView loadingBar;

  @NonNull
  public final TextView loadingText;

  /**
   * Private, so instances come only from bind after all three lookups succeed; that is what keeps
   * every field non-null.
   */
  private DialogProgressbar2Binding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoConstraintLayout dialogLayout, @NonNull ImageView loadingBar,
      @NonNull TextView loadingText) {
    this.rootView = rootView;
    this.dialogLayout = dialogLayout;
    this.loadingBar = loadingBar;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressbar2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressbar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still build layout params
    // for the root; attaching is done by hand below, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(AppResources.layout.dialog_progressbar_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressbar2Binding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being tried, so a break leaves it on the first missing view: if
    // loading_bar is absent, the message names it and loading_text is never looked up.
    missingId: {
      id = AppResources.id.dialog_layout;
      AutoConstraintLayout dialogLayout = (AutoConstraintLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (dialogLayout == null) {
        break missingId;
      }

      id = AppResources.id.loading_bar;
      ImageView loadingBar = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (loadingBar == null) {
        break missingId;
      }

      id = AppResources.id.loading_text;
      TextView loadingText = (TextView) ChildViewFinder.findChildViewById(id, rootView);
      if (loadingText == null) {
        break missingId;
      }

      return new DialogProgressbar2Binding((AutoRelativeLayout) rootView, dialogLayout, loadingBar,
          loadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

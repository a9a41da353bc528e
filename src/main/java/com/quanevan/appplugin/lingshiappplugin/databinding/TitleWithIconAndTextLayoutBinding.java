/*
 * Binds a title bar layout with a close icon and a title text inside an AutoRelativeLayout root.
 * inflate passes the inflated view to bind, which looks up activity_close_btn and then tvTitle. It
 * builds the binding only when both are found and otherwise throws naming the first id that was
 * missing.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;

import views.ViewFinder;
public final class TitleWithIconAndTextLayoutBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ColorFiltImageView activityCloseBtn;

  @NonNull
  public final AppCompatTextView tvTitle;

  private TitleWithIconAndTextLayoutBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ColorFiltImageView activityCloseBtn, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.activityCloseBtn = activityCloseBtn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleWithIconAndTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, nothing added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleWithIconAndTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind runs on the new view whether or not it is added. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(AppResources.layout.title_with_icon_and_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleWithIconAndTextLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view left in id.
    int id;
    missingId: {
      id = AppResources.id.activity_close_btn;
      ColorFiltImageView activityCloseBtn = (ColorFiltImageView) ViewFinder.findChildViewById(id, rootView);
      if (activityCloseBtn == null) {
        break missingId;
      }

      // Reached only if the close button was found; if tvTitle is absent, the exception names
      // tvTitle.
      id = AppResources.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new TitleWithIconAndTextLayoutBinding((AutoRelativeLayout) rootView, activityCloseBtn,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the live_o2m_teacher_container layout to a typed holder. inflate builds the view tree, and
 * bind finds the one required TextView under the AutoFrameLayout root and stores both in final
 * fields. If that child is missing, bind throws instead of returning a partly filled holder.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;

import androidx.viewbinding.ViewBindings;

public final class LiveO2mTeacherContainerBinding implements ViewBinding {
  private final AutoFrameLayout rootView;

  public final TextView liveO2mTimeTxt;

  private LiveO2mTeacherContainerBinding(AutoFrameLayout rootView,
      TextView liveO2mTimeTxt) {
    this.rootView = rootView;
    this.liveO2mTimeTxt = liveO2mTimeTxt;
  }

  @Override
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  public static LiveO2mTeacherContainerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LiveO2mTeacherContainerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so parent only supplies layout params. If
    // attaching is requested, addView does it after inflation, and the result goes through bind
    // either way.
    View root = inflater.inflate(AppResources.layout.live_o2m_teacher_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LiveO2mTeacherContainerBinding bind(View rootView) {
    int id;
    missingId: {
      id = AppResources.id.live_o2m_time_txt;
      TextView liveO2mTimeTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liveO2mTimeTxt == null) {
        break missingId;
      }

      return new LiveO2mTeacherContainerBinding((AutoFrameLayout) rootView, liveO2mTimeTxt);
    }
    // Reached only through the break, so id still holds the lookup that returned null and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

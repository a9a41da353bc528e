/*
 * Binds the main layout, whose root is a LinearLayout, to typed references for two ImageViews and
 * a RecyclerView. inflate builds the tree from R.layout.activity_main and defers to bind, which
 * looks up the three ids in order and throws, naming the first one that is missing.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quanevan.appplugin.lingshiappplugin.R;

import views.ViewFinder;

/** 主界面 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView splashIv;

  @NonNull
  public final ImageView splashIvBg;

  @NonNull
  public final RecyclerView stuTimetableRc;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView splashIv,
      @NonNull ImageView splashIvBg, @NonNull RecyclerView stuTimetableRc) {
    this.rootView = rootView;
    this.splashIv = splashIv;
    this.splashIvBg = splashIvBg;
    this.stuTimetableRc = stuTimetableRc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout parameters, and attaches by hand, so
    // bind always receives the layout's root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    // Example: if splash_iv is found but splash_iv_bg is not, id holds R.id.splash_iv_bg when the
    // block exits, and stu_timetable_rc is never looked up.
    missingId: {
      id = R.id.splash_iv;
      ImageView splashIv = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (splashIv == null) {
        break missingId;
      }

      id = R.id.splash_iv_bg;
      ImageView splashIvBg = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (splashIvBg == null) {
        break missingId;
      }

      id = R.id.stu_timetable_rc;
      RecyclerView stuTimetableRc = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (stuTimetableRc == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root that is not a LinearLayout fails this
      // cast with ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, splashIv, splashIvBg, stuTimetableRc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

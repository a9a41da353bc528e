/*
 * Binds the layout_white_board_seekbar layout to four typed child views under an AutoLinearLayout
 * root. Every inflation goes through bind, which finds each view by id in a fixed order and stops
 * at the first one that is absent. Callers can therefore use every public field without null
 * checks.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;

import views.ViewLookup;

public final class LayoutWhiteBoardSeekbarBinding implements ViewBinding {
  private final AutoLinearLayout rootView;

  public final ColorFiltImageView playBtn;

  public final SeekBar seekBar;

  public final TextView startTimeTv;

  public final TextView totalTimeTv;

  private LayoutWhiteBoardSeekbarBinding(AutoLinearLayout rootView,
      ColorFiltImageView playBtn, SeekBar seekBar,
      TextView startTimeTv, TextView totalTimeTv) {
    this.rootView = rootView;
    this.playBtn = playBtn;
    this.seekBar = seekBar;
    this.startTimeTv = startTimeTv;
    this.totalTimeTv = totalTimeTv;
  }

  @Override
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  public static LayoutWhiteBoardSeekbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutWhiteBoardSeekbarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true. Parent still supplies the
    // layout params, and addView then attaches the view, so a null parent with attachToParent true
    // throws.
    View root = inflater.inflate(AppResources.layout.layout_white_board_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutWhiteBoardSeekbarBinding bind(View rootView) {
    // id always holds the id currently being looked up, so after a break it names the view that
    // was not found. For example, if play_btn and seek_bar resolve but start_time_tv does not, the
    // exception names start_time_tv.
    int id;
    missingId: {
      id = AppResources.id.play_btn;
      ColorFiltImageView playBtn = (ColorFiltImageView) ViewLookup.findChildViewById(id, rootView);
      if (playBtn == null) {
        break missingId;
      }

      id = AppResources.id.seek_bar;
      SeekBar seekBar = (SeekBar) ViewLookup.findChildViewById(id, rootView);
      if (seekBar == null) {
        break missingId;
      }

      id = AppResources.id.start_time_tv;
      TextView startTimeTv = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (startTimeTv == null) {
        break missingId;
      }

      id = AppResources.id.total_time_tv;
      TextView totalTimeTv = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (totalTimeTv == null) {
        break missingId;
      }

      return new LayoutWhiteBoardSeekbarBinding((AutoLinearLayout) rootView, playBtn, seekBar,
          startTimeTv, totalTimeTv);
    }
    // getResourceName turns the numeric id into its full resource name, so the message is readable
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

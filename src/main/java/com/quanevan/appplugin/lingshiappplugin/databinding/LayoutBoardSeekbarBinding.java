/*
 * Binds the layout_board_seekbar panel: two AppCompatSeekBar controls and two TextView labels
 * under an AutoConstraintLayout root. The inflate methods create the tree and defer to bind. bind
 * fetches the four children in order and throws on the first one not found. Only a complete set
 * reaches the private constructor, so all five fields are set to non-null views.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;

import views.ViewFinder;

public final class LayoutBoardSeekbarBinding implements ViewBinding {
  /**
   * getRoot returns this with its concrete AutoConstraintLayout type.
   */
  @NonNull
  private final AutoConstraintLayout rootView;

  @NonNull
  public final AppCompatSeekBar boardAlphaSeekBar;

  @NonNull
  public final AppCompatSeekBar boardSizeSeekBar;

  @NonNull
  public final TextView boardTvAlphaSeek;

  @NonNull
  public final TextView boardTvSizeSeek;

  /**
   * Private; bind supplies every argument after its null checks, in the order the fields are
   * declared.
   */
  private LayoutBoardSeekbarBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull AppCompatSeekBar boardAlphaSeekBar, @NonNull AppCompatSeekBar boardSizeSeekBar,
      @NonNull TextView boardTvAlphaSeek, @NonNull TextView boardTvSizeSeek) {
    this.rootView = rootView;
    this.boardAlphaSeekBar = boardAlphaSeekBar;
    this.boardSizeSeekBar = boardSizeSeekBar;
    this.boardTvAlphaSeek = boardTvAlphaSeek;
    this.boardTvSizeSeek = boardTvSizeSeek;
  }

  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBoardSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBoardSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater build layout params from
    // parent, while the step below handles addView.
    View root = inflater.inflate(AppResources.layout.layout_board_seekbar, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBoardSeekbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID being searched; e.g. if both seek bars are found but
    // board_tv_alpha_seek is not, the break carries that ID out and board_tv_size_seek is never
    // looked up.
    missingId: {
      id = AppResources.id.board_alpha_seekBar;
      AppCompatSeekBar boardAlphaSeekBar = (AppCompatSeekBar) ViewFinder.findChildViewById(id, rootView);
      if (boardAlphaSeekBar == null) {
        break missingId;
      }

      id = AppResources.id.board_size_seekBar;
      AppCompatSeekBar boardSizeSeekBar = (AppCompatSeekBar) ViewFinder.findChildViewById(id, rootView);
      if (boardSizeSeekBar == null) {
        break missingId;
      }

      id = AppResources.id.board_tv_alpha_seek;
      TextView boardTvAlphaSeek = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (boardTvAlphaSeek == null) {
        break missingId;
      }

      id = AppResources.id.board_tv_size_seek;
      TextView boardTvSizeSeek = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (boardTvSizeSeek == null) {
        break missingId;
      }

      // Casts rootView to AutoConstraintLayout, so bind on a view with any other root type throws
      // ClassCastException.
      return new LayoutBoardSeekbarBinding((AutoConstraintLayout) rootView, boardAlphaSeekBar,
          boardSizeSeekBar, boardTvAlphaSeek, boardTvSizeSeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

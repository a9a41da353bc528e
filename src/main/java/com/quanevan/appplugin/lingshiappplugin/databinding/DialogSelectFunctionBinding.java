/*
 * Binds the dialog_select_function layout to typed fields. inflate builds the view tree, and bind
 * looks up each required child by id under the root and hands the found views to the private
 * constructor. The children form six groups (dubbing, exam, practice, read, record and video).
 * Each group has a container and an image, and every group except practice also has a button. Once
 * bind returns, every field is set and final; if a child is missing, bind instead throws an
 * exception that names the first id it could not find.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the root and seventeen child views. Instances exist only through bind, so a caller never
 * sees a partly filled binding.
 */
public final class DialogSelectFunctionBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. bind casts the given view to AutoFrameLayout only after
   * all children are found, so a root of another type fails late, with a ClassCastException.
   */
  @NonNull
  private final AutoFrameLayout rootView;

  @NonNull
  public final ColorFiltButton selectDubbingBtn;

  @NonNull
  public final AutoLinearLayout selectDubbingContainer;

  @NonNull
  public final ImageView selectDubbingIv;

  @NonNull
  public final ColorFiltButton selectExamBtn;

  @NonNull
  public final AutoLinearLayout selectExamContainer;

  @NonNull
  public final ImageView selectExamIv;

  /**
   * The practice group has a container and an image but no button field, unlike the other five
   * groups, so callers cannot wire a practice button through this binding.
   */
  @NonNull
  public final AutoLinearLayout selectPracticeContainer;

  @NonNull
  public final ImageView selectPracticeIv;

  @NonNull
  public final ColorFiltButton selectReadBtn;

  @NonNull
  public final AutoLinearLayout selectReadContainer;

  @NonNull
  public final ImageView selectReadIv;

  @NonNull
  public final ColorFiltButton selectRecordBtn;

  @NonNull
  public final AutoLinearLayout selectRecordContainer;

  @NonNull
  public final ImageView selectRecordIv;

  @NonNull
  public final ColorFiltButton selectVideoBtn;

  @NonNull
  public final AutoLinearLayout selectVideoContainer;

  @NonNull
  public final ImageView selectVideoIv;

  /**
   * Private, so arguments come only from bind, which has already rejected each null lookup. The
   * constructor stores them as given, without further checks.
   */
  private DialogSelectFunctionBinding(@NonNull AutoFrameLayout rootView,
      @NonNull ColorFiltButton selectDubbingBtn, @NonNull AutoLinearLayout selectDubbingContainer,
      @NonNull ImageView selectDubbingIv, @NonNull ColorFiltButton selectExamBtn,
      @NonNull AutoLinearLayout selectExamContainer, @NonNull ImageView selectExamIv,
      @NonNull AutoLinearLayout selectPracticeContainer, @NonNull ImageView selectPracticeIv,
      @NonNull ColorFiltButton selectReadBtn, @NonNull AutoLinearLayout selectReadContainer,
      @NonNull ImageView selectReadIv, @NonNull ColorFiltButton selectRecordBtn,
      @NonNull AutoLinearLayout selectRecordContainer, @NonNull ImageView selectRecordIv,
      @NonNull ColorFiltButton selectVideoBtn, @NonNull AutoLinearLayout selectVideoContainer,
      @NonNull ImageView selectVideoIv) {
    this.rootView = rootView;
    this.selectDubbingBtn = selectDubbingBtn;
    this.selectDubbingContainer = selectDubbingContainer;
    this.selectDubbingIv = selectDubbingIv;
    this.selectExamBtn = selectExamBtn;
    this.selectExamContainer = selectExamContainer;
    this.selectExamIv = selectExamIv;
    this.selectPracticeContainer = selectPracticeContainer;
    this.selectPracticeIv = selectPracticeIv;
    this.selectReadBtn = selectReadBtn;
    this.selectReadContainer = selectReadContainer;
    this.selectReadIv = selectReadIv;
    this.selectRecordBtn = selectRecordBtn;
    this.selectRecordContainer = selectRecordContainer;
    this.selectRecordIv = selectRecordIv;
    this.selectVideoBtn = selectVideoBtn;
    this.selectVideoContainer = selectVideoContainer;
    this.selectVideoIv = selectVideoIv;
  }

  /**
   * Returns the same view that was passed to bind, typed as AutoFrameLayout.
   */
  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach. Without a parent, the root gets no layout params from
   * one, and the caller must add getRoot to a container itself.
   */
  @NonNull
  public static DialogSelectFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater with attach set to false, so the root's layout params suit that
   * parent, then adds the root by hand only if asked. attachToParent true requires a non-null
   * parent, because addView is called on it directly. Either way, bind runs on the inflated root.
   */
  @NonNull
  public static DialogSelectFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.dialog_select_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order, and the first failed lookup wins. For example, if
   * select_exam_btn were missing, the three dubbing views would be found, id would hold
   * select_exam_btn when the block is left, and the exception would name it. Ids after it are
   * never checked.
   */
  @NonNull
  public static DialogSelectFunctionBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = AppResources.id.select_dubbing_btn;
      // findChildViewById returns null when no child has this id, which takes the missing-view
      // branch. A child found with the wrong type fails on this cast with a ClassCastException
      // instead, not with the missing-view message.
      ColorFiltButton selectDubbingBtn = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
      if (selectDubbingBtn == null) {
        break missingId;
      }

      id = AppResources.id.select_dubbing_container;
      AutoLinearLayout selectDubbingContainer = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectDubbingContainer == null) {
        break missingId;
      }

      id = AppResources.id.select_dubbing_iv;
      ImageView selectDubbingIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectDubbingIv == null) {
        break missingId;
      }

      id = AppResources.id.select_exam_btn;
      ColorFiltButton selectExamBtn = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
      if (selectExamBtn == null) {
        break missingId;
      }

      id = AppResources.id.select_exam_container;
      AutoLinearLayout selectExamContainer = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectExamContainer == null) {
        break missingId;
      }

      id = AppResources.id.select_exam_iv;
      ImageView selectExamIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectExamIv == null) {
        break missingId;
      }

      id = AppResources.id.select_practice_container;
      AutoLinearLayout selectPracticeContainer = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectPracticeContainer == null) {
        break missingId;
      }

      id = AppResources.id.select_practice_iv;
      ImageView selectPracticeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectPracticeIv == null) {
        break missingId;
      }

      id = AppResources.id.select_read_btn;
      ColorFiltButton selectReadBtn = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
      if (selectReadBtn == null) {
        break missingId;
      }

      id = AppResources.id.select_read_container;
      AutoLinearLayout selectReadContainer = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectReadContainer == null) {
        break missingId;
      }

      id = AppResources.id.select_read_iv;
      ImageView selectReadIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectReadIv == null) {
        break missingId;
      }

      id = AppResources.id.select_record_btn;
      ColorFiltButton selectRecordBtn = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
      if (selectRecordBtn == null) {
        break missingId;
      }

      id = AppResources.id.select_record_container;
      AutoLinearLayout selectRecordContainer = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectRecordContainer == null) {
        break missingId;
      }

      id = AppResources.id.select_record_iv;
      ImageView selectRecordIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectRecordIv == null) {
        break missingId;
      }

      id = AppResources.id.select_video_btn;
      ColorFiltButton selectVideoBtn = (ColorFiltButton) ViewBindings.findChildViewById(rootView, id);
      if (selectVideoBtn == null) {
        break missingId;
      }

      id = AppResources.id.select_video_container;
      AutoLinearLayout selectVideoContainer = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectVideoContainer == null) {
        break missingId;
      }

      id = AppResources.id.select_video_iv;
      ImageView selectVideoIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectVideoIv == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The root cast happens here, after the
      // children are checked.
      return new DialogSelectFunctionBinding((AutoFrameLayout) rootView, selectDubbingBtn,
          selectDubbingContainer, selectDubbingIv, selectExamBtn, selectExamContainer, selectExamIv,
          selectPracticeContainer, selectPracticeIv, selectReadBtn, selectReadContainer,
          selectReadIv, selectRecordBtn, selectRecordContainer, selectRecordIv, selectVideoBtn,
          selectVideoContainer, selectVideoIv);
    }
    // id still holds the lookup that failed. getResourceName turns that number into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

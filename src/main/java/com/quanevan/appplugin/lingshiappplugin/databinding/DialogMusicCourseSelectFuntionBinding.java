/*
 * Binds the dialog_music_course_select_funtion layout: an AutoLinearLayout root with three
 * ColorFiltButton and ImageView pairs (exam, read, record) and three AutoLinearLayout containers
 * (explain, look, update). inflate creates the view tree unattached and passes it to bind. bind
 * resolves all nine children by id, one after another, and constructs the binding only when every
 * lookup succeeds. The first failed lookup ends bind with a NullPointerException naming that id. A
 * child found with the wrong widget type fails its cast with ClassCastException instead.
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
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;

import views.ChildViewFinder;

public final class DialogMusicCourseSelectFuntionBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final ColorFiltButton selectExamBtn;

  @NonNull
  public final ImageView selectExamIv;

  @NonNull
  public final AutoLinearLayout selectExplainContainer;

  @NonNull
  public final AutoLinearLayout selectLookContainer;

  @NonNull
  public final ColorFiltButton selectReadBtn;

  @NonNull
  public final ImageView selectReadIv;

  @NonNull
  public final ColorFiltButton selectRecordBtn;

  @NonNull
  public final ImageView selectRecordIv;

  @NonNull
  public final AutoLinearLayout selectUpdateContainer;

  private DialogMusicCourseSelectFuntionBinding(@NonNull AutoLinearLayout rootView,
      @NonNull ColorFiltButton selectExamBtn, @NonNull ImageView selectExamIv,
      @NonNull AutoLinearLayout selectExplainContainer,
      @NonNull AutoLinearLayout selectLookContainer, @NonNull ColorFiltButton selectReadBtn,
      @NonNull ImageView selectReadIv, @NonNull ColorFiltButton selectRecordBtn,
      @NonNull ImageView selectRecordIv, @NonNull AutoLinearLayout selectUpdateContainer) {
    this.rootView = rootView;
    this.selectExamBtn = selectExamBtn;
    this.selectExamIv = selectExamIv;
    this.selectExplainContainer = selectExplainContainer;
    this.selectLookContainer = selectLookContainer;
    this.selectReadBtn = selectReadBtn;
    this.selectReadIv = selectReadIv;
    this.selectRecordBtn = selectRecordBtn;
    this.selectRecordIv = selectRecordIv;
    this.selectUpdateContainer = selectUpdateContainer;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMusicCourseSelectFuntionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent, so the root gets no parent layout parameters and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMusicCourseSelectFuntionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. addView below adds the root when attachToParent is true,
    // which requires a non-null parent, otherwise the call ends in a NullPointerException.
    View root = inflater.inflate(AppResources.layout.dialog_music_course_select_funtion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMusicCourseSelectFuntionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    // Nine lookups run in field order, and each overwrites id before searching. The label's exit
    // therefore leaves id set to the child that was not found, for instance select_read_btn when
    // the four before it exist but it does not.
    missingId: {
      id = AppResources.id.select_exam_btn;
      ColorFiltButton selectExamBtn = (ColorFiltButton) ChildViewFinder.findChildViewById(id, rootView);
      if (selectExamBtn == null) {
        break missingId;
      }

      id = AppResources.id.select_exam_iv;
      ImageView selectExamIv = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (selectExamIv == null) {
        break missingId;
      }

      id = AppResources.id.select_explain_container;
      AutoLinearLayout selectExplainContainer = (AutoLinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (selectExplainContainer == null) {
        break missingId;
      }

      id = AppResources.id.select_look_container;
      AutoLinearLayout selectLookContainer = (AutoLinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (selectLookContainer == null) {
        break missingId;
      }

      id = AppResources.id.select_read_btn;
      ColorFiltButton selectReadBtn = (ColorFiltButton) ChildViewFinder.findChildViewById(id, rootView);
      if (selectReadBtn == null) {
        break missingId;
      }

      id = AppResources.id.select_read_iv;
      ImageView selectReadIv = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (selectReadIv == null) {
        break missingId;
      }

      id = AppResources.id.select_record_btn;
      ColorFiltButton selectRecordBtn = (ColorFiltButton) ChildViewFinder.findChildViewById(id, rootView);
      if (selectRecordBtn == null) {
        break missingId;
      }

      id = AppResources.id.select_record_iv;
      ImageView selectRecordIv = (ImageView) ChildViewFinder.findChildViewById(id, rootView);
      if (selectRecordIv == null) {
        break missingId;
      }

      id = AppResources.id.select_update_container;
      AutoLinearLayout selectUpdateContainer = (AutoLinearLayout) ChildViewFinder.findChildViewById(id, rootView);
      if (selectUpdateContainer == null) {
        break missingId;
      }

      // Reached only after all nine children were found, so every public field of the binding is
      // non-null, as its annotation says.
      return new DialogMusicCourseSelectFuntionBinding((AutoLinearLayout) rootView, selectExamBtn,
          selectExamIv, selectExplainContainer, selectLookContainer, selectReadBtn, selectReadIv,
          selectRecordBtn, selectRecordIv, selectUpdateContainer);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the layout child that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of one music course item and shows its selection mark in multiple-choice mode.
 * Unlike the static builders in the sibling cells, createCellView binds the inflated views to this
 * same instance and tags the view with it, so each cell object serves exactly one view.
 * isInActionMode reports whether the delete or select icon is showing, and updateSelect shows and
 * sets the select icon from SelectBookHelper's current selection.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.IndexView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundImageView;
import com.quanevan.appplugin.lingshiappplugin.sourceselector.helper.SelectBookHelper;

public class MusicCourseCell extends ImageCell {
  public RoundImageView coverImage;
  public TextView titleDesc;
  public TextView bottomDesc;
  public ColorFiltImageView deleteIv;
  public ColorFiltImageView selectedIv;
  public ImageView labelIv;
  public IndexView sortIndexView;
  public ImageView flag;
  public ImageView moreIcon;
  /**
   * The caller picks the default drawable that ImageCell shows when there is no image to load.
   */
  public MusicCourseCell(int defaultImageId) {
    super(defaultImageId);
  }

  @Override
  public View createCellView(LayoutInflater inflater, ViewGroup parent) {
    // Views are looked up by type inference, so each id must name a view of the declared type or
    // the assignment throws ClassCastException.
    View view = inflater.inflate(AppResources.layout.item_music_course, parent, false);
    coverImage = view.findViewById(AppResources.id.base_cover);
    titleDesc = view.findViewById(AppResources.id.base_title_desc);
    bottomDesc = view.findViewById(AppResources.id.base_title_bottom);
    deleteIv = view.findViewById(AppResources.id.delete_btn);
    selectedIv = view.findViewById(AppResources.id.share_btn);
    labelIv = view.findViewById(AppResources.id.label);
    sortIndexView = view.findViewById(AppResources.id.sort_index_view);
    flag = view.findViewById(AppResources.id.flag);
    moreIcon = view.findViewById(AppResources.id.more_icon);
    view.setTag(this);
    return view;
  }

  @Override
  public void updateCellView(int cellIndex, Object cellData, boolean selected) {

  }

  public boolean isInActionMode() {
    // Returns false before createCellView has run, because both icons are still null.
    if (deleteIv == null || selectedIv == null) {
      return false;
    } else {
      return deleteIv.getVisibility() == View.VISIBLE || selectedIv.getVisibility() == View.VISIBLE;
    }
  }

  public void updateSelect(boolean isSelfAudio, String contentId) {
    // Outside multiple-choice mode the method returns without touching the icon's visibility.
    if (SelectBookHelper.getInstance().isMultipleChoiceBook()) {
      // Self-recorded audio never shows a select icon, so it is hidden and the selection lookup is
      // skipped.
      if (isSelfAudio) {
        selectedIv.setVisibility(View.GONE);
        return;
      }
      selectedIv.setVisibility(View.VISIBLE);
      // The checked state comes from whether selectBookActivity already holds this content id;
      // selectBookActivity must be non-null here.
      if (SelectBookHelper.getInstance().selectBookActivity.hasContentIdByPaper(contentId)) {
        SkinResourcesUtils.setImageResource(selectedIv, AppResources.drawable.ls_cell_theme_new_selected);
      } else {
        SkinResourcesUtils.setImageResource(selectedIv, AppResources.drawable.ls_cell_theme_new_normal);
      }
    }
  }
}

/*
 * Holds the views of one music courseware item, laid out like MusicCourseCell but with a stroked
 * rounded cover background and text views for the label and flag. createCellView inflates the
 * layout into this same instance, styles the cover background, binds the remaining views and tags
 * the view with the cell, so one cell object serves one view. isInActionMode reports whether the
 * delete or select icon is visible, and updateSelect sets the select icon in multiple-choice mode
 * from the selection SelectBookHelper holds.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.IndexView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.ShapeUtils;
import com.quanevan.appplugin.lingshiappplugin.sourceselector.helper.SelectBookHelper;

public class MusicCoursewareCell extends ImageCell{
  /**
   * Wraps the cover; its background is rebuilt each time a view is created.
   */
  public AutoRelativeLayout arlCoverBg;
  public RoundImageView coverImage;
  public TextView titleDesc;
  public TextView bottomDesc;
  public ColorFiltImageView deleteIv;
  public ColorFiltImageView selectedIv;
  public TextView labelTv;
  public IndexView sortIndexView;
  public TextView flag;
  public ImageView moreIcon;
  public MusicCoursewareCell(int defaultImageId) {
    super(defaultImageId);
  }

  @Override
  public View createCellView(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(AppResources.layout.item_music_courseware, parent, false);
    arlCoverBg = view.findViewById(AppResources.id.arl_cover_bg);
    // The border colour is read from the current skin when the view is created, so a later skin
    // change does not restyle views that already exist.
    arlCoverBg.setBackground(ShapeUtils.createRoundedStrokeBgDrawable(20, SkinResourcesUtils.getColor(AppResources.color.ls_new_color_line)));
    coverImage = view.findViewById(AppResources.id.base_cover);
    coverImage = view.findViewById(AppResources.id.base_cover);
    titleDesc = view.findViewById(AppResources.id.base_title_desc);
    bottomDesc = view.findViewById(AppResources.id.base_title_bottom);
    deleteIv = view.findViewById(AppResources.id.delete_btn);
    selectedIv = view.findViewById(AppResources.id.share_btn);
    // Here label and flag are TextViews, unlike the ImageViews in MusicCourseCell, so this layout
    // must supply TextViews for these ids or the assignment throws ClassCastException.
    labelTv = view.findViewById(AppResources.id.label);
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
    // False until createCellView has bound both icons.
    if (deleteIv == null || selectedIv == null) {
      return false;
    } else {
      // Either icon being visible counts as action mode; INVISIBLE and GONE both count as not
      // shown.
      return deleteIv.getVisibility() == View.VISIBLE || selectedIv.getVisibility() == View.VISIBLE;
    }
  }

  public void updateSelect(boolean isSelfAudio, String contentId) {
    // Outside multiple-choice mode the icon keeps whatever visibility it had before.
    if (SelectBookHelper.getInstance().isMultipleChoiceBook()) {
      // Self-recorded audio hides the select icon and skips the selection lookup.
      if (isSelfAudio) {
        selectedIv.setVisibility(View.GONE);
        return;
      }
      selectedIv.setVisibility(View.VISIBLE);
      // For example, a content id already held by selectBookActivity gets the selected drawable
      // and any other id gets the normal one; selectBookActivity must be non-null.
      if (SelectBookHelper.getInstance().selectBookActivity.hasContentIdByPaper(contentId)) {
        SkinResourcesUtils.setImageResource(selectedIv, AppResources.drawable.ls_cell_theme_new_selected);
      } else {
        SkinResourcesUtils.setImageResource(selectedIv, AppResources.drawable.ls_cell_theme_new_normal);
      }
    }
  }
}

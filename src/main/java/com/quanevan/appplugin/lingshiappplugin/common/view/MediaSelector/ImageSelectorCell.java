/*
 * Holds the views of one grid cell in the media selector and inflates them, storing itself as the
 * root view's tag so code that only has the view can reach the image view again, as
 * ImageSelectorActivity.showItem does.
 */
package com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.custom.RAutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.IndexView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCell;

public class ImageSelectorCell implements iCell {

	public ImageView imageview;
	public RAutoLinearLayout ll_select_default;
	public View selectView;
	public IndexView indexView;

	public ImageSelectorCell() {

	}

	/**
	 * The tag is set before returning, so every view this returns carries its holder from the
	 * start.
	 */
	public static View createView(LayoutInflater inflater, ViewGroup parent) {
		View cellView = inflater.inflate(AppResources.layout.cell_media_selector, parent, false);
		ImageSelectorCell cell = new ImageSelectorCell();
		cell.imageview = (ImageView) cellView.findViewById(AppResources.id.media_selector_imgv);
		cell.selectView = cellView.findViewById(AppResources.id.media_selector_selectview);
		cell.indexView = (IndexView) cellView.findViewById(AppResources.id.media_selector_selected);
		cell.ll_select_default = (RAutoLinearLayout) cellView.findViewById(AppResources.id.ll_select_default);
		cellView.setTag(cell);
		return cellView;
	}

	/**
	 * Delegates to the static factory, so the holder stored as the tag is a new cell, not this
	 * instance.
	 */
	@Override
	public View createCellView(LayoutInflater inflater, ViewGroup parent) {
		return createView(inflater, parent);
	}

	@Override
	public void setCellVisiable(boolean visiable) {

	}

    @Override
    public void updateCellView(int position, Object data, boolean selected) {

    }

}

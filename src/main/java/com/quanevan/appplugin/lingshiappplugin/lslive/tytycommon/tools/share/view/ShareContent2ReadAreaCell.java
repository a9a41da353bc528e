/*
 * Builds and fills one list row, made of a name label and a checkbox, for share and category
 * pickers. createView inflates the row, loads the font and stores the cell in the view's tag, and
 * callers later read that tag to update the row. updateCellView handles two kinds of data.
 * ShareDestParamter sets the title and check state. Any other value goes through updateView, which
 * acts only on LSCategory. For row 0, when Global.isTytyUSA is false, that row's title is redrawn
 * with a colored and resized substring.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.view;

import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.LSCategory;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.SpannableStringHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.CellCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCellCreator;

public class ShareContent2ReadAreaCell implements iCell {
    /**
     * One static creator, built from this class, is shared by every caller of creator().
     */
    private static iCellCreator<ShareContent2ReadAreaCell> msCreator = new CellCreator<>(ShareContent2ReadAreaCell.class);

    public TextView categoryName;
    public CheckBox categoryStatus;

    public static View createView(LayoutInflater inflater, ViewGroup parent) {
        // 关联View
        View view = inflater.inflate(AppResources.layout.item_share_category_2_readarea, parent, false);

        ShareContent2ReadAreaCell cell = new ShareContent2ReadAreaCell();
        // 从view中获取子view
        cell.categoryName = (TextView) view.findViewById(AppResources.id.share_to_read_area_category_name);
        cell.categoryStatus = (CheckBox) view.findViewById(AppResources.id.share_to_read_status);
        UIUtils.setUIFonTypeface(parent.getContext(), cell.categoryName);

        // The tag is how updateCellView in ShareContenToDialog finds the label and checkbox for a
        // recycled view.
        view.setTag(cell);

        return view;
    }
    public static iCellCreator<ShareContent2ReadAreaCell> creator() {
        return msCreator;
    }
    private void updateShareCell(int position, ShareContenToDialog.ShareDestParamter dest, boolean checked) {
        categoryName.setText(dest.title);
        categoryStatus.setChecked(checked);
    }
    @Override
    public View createCellView(LayoutInflater inflater, ViewGroup parent) {
        return createView(inflater, parent);
    }

    @Override
    public void updateCellView(int position, Object data, boolean isSelected) {
        // Share destinations take the simple path. Everything else falls through to the category
        // handling below.
        if (data instanceof ShareContenToDialog.ShareDestParamter){
            updateShareCell(position,(ShareContenToDialog.ShareDestParamter) data,isSelected);
        }else {
            updateView(data,isSelected);
            // Replaces the plain title set just above with a spannable. The span offsets come from
            // the lengths of two skin strings, and the font size is derived from the normal
            // content dimension.
            if (position == 0 && !Global.isTytyUSA()) {
                SpannableStringHelper spannableStringHelper = new SpannableStringHelper();
                SpannableString spannableString = spannableStringHelper.decorateSubString(
                        ((LSCategory) data).title,
                        SkinResourcesUtils.getString(AppResources.string.button_qbnr).length(),
                        SkinResourcesUtils.getString(AppResources.string.description_jglykj).length(),
                        SkinResourcesUtils.getColor(AppResources.color.text_stress_color),
                        UIUtils.fitFontSize(categoryName.getResources().getDimensionPixelSize(AppResources.dimen.text_content_normal_font)));
                categoryName.setText(spannableString);
                categoryName.setGravity(Gravity.CENTER_VERTICAL);
            }
        }
    }
    /**
     * Ignores any data that is not an LSCategory and leaves the row unchanged.
     */
    public void updateView(Object data, boolean isSelected) {
        if (data instanceof LSCategory) {
            LSCategory category = (LSCategory) data;
            categoryName.setText(category.title);
            categoryStatus.setChecked(isSelected);
        }
    }

    @Override
    public void setCellVisiable(boolean visiable) {

    }
}

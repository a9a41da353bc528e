/*
 * Holds the views of one text row: the text, a check image, a play image and the play container,
 * looked up once from the item layout.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.ViewHolderBase;

class SelectTextViewHolder extends ViewHolderBase {

    public TextView tvText;
    public ImageView ivCheck;
    public ImageView ivPlay;
    public AutoLinearLayout layoutPlay;

    /**
     * The item width goes to ViewHolderBase with the layout, and the four views are found once
     * here so binding code can reuse them.
     */
    public SelectTextViewHolder(ViewGroup vg, int itemWidth) {
        super(AppResources.layout.item_pages_item_text, vg, itemWidth);

        tvText = findView(AppResources.id.tv_text);
        ivCheck = findView(AppResources.id.iv_check);
        ivPlay = findView(AppResources.id.iv_play_btn);
        layoutPlay = findView(AppResources.id.layout_play);
    }

    /**
     * Swaps the check background between the selected and normal drawables, fetched through
     * SkinResourcesUtils each time it is set.
     */
    public void updateIvCheck(boolean isSelected) {
        ivCheck.setBackground(SkinResourcesUtils.getDrawable(isSelected? AppResources.drawable.ls_cell_theme_new_selected: AppResources.drawable.ls_cell_theme_new_normal));
    }

}

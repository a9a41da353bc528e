/*
 * Holds the views of one product item. createView inflates the given layout (product_item_layout
 * by default), builds a ProductCell, looks up the title, time, cover, delete and collect buttons,
 * index, labels and cover background into public fields, and tags the view with the cell.
 * updateCellView does nothing, so these views are filled only through the public fields.
 * updateSelect adjusts the collect icon only during multiple-choice book selection.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLan;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.IndexView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.sourceselector.helper.SelectBookHelper;
import com.ruffian.library.widget.RTextView;

public class ProductCell extends ImageCell {
    public TextView title;
    public TextView time;
    public TextView author;
    public ColorFiltImageView delete;
    public ColorFiltImageView collect;
    public IndexView index;
    public TextView contentFlag;
    public RTextView flagIv;
    public TextView redDotOnly;
    public TextView tvTeacherTag;
    public AutoRelativeLayout arlCoverBg;

    /**
     * The placeholder cover is always the default book drawable.
     */
    public ProductCell() {
        super(AppResources.drawable.ls_book_default);
    }

    public static View createView(LayoutInflater inflater, ViewGroup parent) {
        return createView(inflater, parent, AppResources.layout.product_item_layout);
    }

    @Override
    public View createCellView(LayoutInflater inflater, ViewGroup parent) {
        return createView(inflater, parent);
    }

    /**
     * Ignores its arguments and leaves every view unchanged.
     */
    @Override
    public void updateCellView(int pos, Object data, boolean bSelected) {
    }

    public void updateSelect(boolean isSelected, String path) {
        // Outside multiple-choice mode nothing changes, so the collect icon keeps its previous
        // state. Inside it, a selected cell hides the icon, and an unselected one shows it with
        // the selected or normal drawable depending on whether selectBookActivity holds content
        // for path.
        if (SelectBookHelper.getInstance().isMultipleChoiceBook()) {
            if (!isSelected) {
                collect.setVisibility(View.VISIBLE);
                if (SelectBookHelper.getInstance().selectBookActivity.hasContentIdByPaper(path)) {
                    SkinResourcesUtils.setImageResource(collect, AppResources.drawable.ls_cell_theme_new_selected);
                } else {
                    SkinResourcesUtils.setImageResource(collect, AppResources.drawable.ls_cell_theme_new_normal);
                }
            } else {
                collect.setVisibility(View.GONE);
            }
        }
    }

    /**
     * res lets callers reuse this binding with other layouts; views a layout lacks come back null,
     * which is why contentFlag is checked before use.
     */
    public static View createView(LayoutInflater inflater, ViewGroup parent, int res) {
        View v = inflater.inflate(res, parent, false);
        ProductCell cell = new ProductCell();

        cell.title = (TextView) v.findViewById(AppResources.id.base_title_bottom);
        cell.time = (TextView) v.findViewById(AppResources.id.base_title_time);
        cell.photo = (ImageView) v.findViewById(AppResources.id.base_cover);
        cell.delete = (ColorFiltImageView) v.findViewById(AppResources.id.delete_btn);
        cell.collect = (ColorFiltImageView) v.findViewById(AppResources.id.collect_btn);
        cell.index = (IndexView) v.findViewById(AppResources.id.index);

        cell.contentFlag = (TextView) v.findViewById(AppResources.id.books_content_flag);
        cell.flagIv = (RTextView) v.findViewById(AppResources.id.flag_cfiv);
        // The size is applied as raw pixels from fitFontSize. Any language other than eLan.ch gets
        // the mini button font dimension, and ch gets the small normal one.
        if (cell.contentFlag != null) {
            cell.contentFlag.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    UIUtils.fitFontSize(cell.contentFlag.getContext(), Global.setting.language != eLan.ch ?
                            AppResources.dimen.text_button_name_mini_font : AppResources.dimen.text_button_normal_font_small));
        }
        cell.redDotOnly = (TextView) v.findViewById(AppResources.id.book_red_dot_tv);
        cell.tvTeacherTag = (TextView) v.findViewById(AppResources.id.tv_teacher_tag);
        cell.arlCoverBg = (AutoRelativeLayout) v.findViewById(AppResources.id.arl_cover_bg);
        // Only title and index get the UI typeface.
        UIUtils.setUIFonTypeface(inflater.getContext(), cell.title, cell.index);
        // Stored as the tag so the cell can be fetched from the view later.
        v.setTag(cell);
        return v;
    }
}

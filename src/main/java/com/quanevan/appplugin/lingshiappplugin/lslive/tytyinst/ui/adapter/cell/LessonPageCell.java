/*
 * Builds the view for one lesson page tile, with its cover, page number label, selection
 * background and "learning now" marker. createView inflates the layout, binds the views, sets the
 * skin's "learning now" text and the page number typeface, and tags the view with the cell.
 * updateCellView does nothing, so callers fill the tile through the getters, setChecked and the
 * public mLearningNow field.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.custom.RAutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

public class LessonPageCell extends ImageCell {

    /**
     * Exposed so callers can show or hide the "learning now" marker for the current page.
     */
    public RAutoConstraintLayout mLearningNow;

    private TextView tvPageNum;

    public LessonPageCell() {
        super(AppResources.drawable.ls_book_default);
    }

    private ImageView viewIconBg;

    /**
     * The tagged cell is the only object holding the page number and background views, because
     * those fields are private and set only here.
     */
    public static View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(AppResources.layout.lesson_page_cell, parent, false);
        LessonPageCell cell = new LessonPageCell();
        cell.photo = (ImageView) view.findViewById(AppResources.id.base_cover);
        cell.tvPageNum = (TextView) view.findViewById(AppResources.id.base_title_bottom);
        cell.viewIconBg = (ImageView) view.findViewById(AppResources.id.view_icon_bg);
        cell.mLearningNow = (RAutoConstraintLayout) view.findViewById(AppResources.id.cl_learning_now);
        // The marker's label is optional in the layout and is only given its skin text, so it is
        // not kept on the cell.
        TextView tv_learning_now = (TextView) view.findViewById(AppResources.id.tv_learning_now);
        if (tv_learning_now != null) {
            SkinResourcesUtils.setText(tv_learning_now, AppResources.string.description_learning_now);
        }
        UIUtils.setUIFonTypeface(inflater.getContext(), cell.tvPageNum);
        view.setTag(cell);
        return view;
    }

    @Override
    public View createCellView(LayoutInflater inflater, ViewGroup parent) {
        return createView(inflater, parent);
    }

    @Override
    public void updateCellView(int cellIndex, Object cellData, boolean selected) {}

    /**
     * Swaps the background between the selected and normal skin drawables; it needs a cell that
     * came from createView, or viewIconBg is null.
     */
    public void setChecked(boolean isSelect) {
        viewIconBg.setBackground(SkinResourcesUtils.getDrawable(isSelect ? AppResources.drawable.ls_cell_theme_new_selected : AppResources.drawable.ls_cell_theme_new_normal));
    }

    public TextView getTvPageNum() {
        return tvPageNum;
    }

    public View getViewIconBg() {
        return viewIconBg;
    }
}

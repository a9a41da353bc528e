/*
 * Courseware list cell built on ImageCell. createView inflates the courseware layout or a given
 * layout and looks up its children, any of which may be absent. It sizes the content-flag text by
 * the app language, gives the cover container a rounded stroked background and stores the cell as
 * the view's tag. updateSelect toggles the multi-select icon for a content id.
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
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.ShapeUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.sourceselector.helper.SelectBookHelper;
import com.ruffian.library.widget.RTextView;

public class CoursewareCell extends ImageCell
{
    public TextView title;

    public TextView time;

    public TextView redDotOnly;
    public ColorFiltImageView delete;
    public ColorFiltImageView collect;
    public ColorFiltImageView share;
    public RTextView flagIv;
    public TextView author;
    public TextView contentFlag;

    public AutoRelativeLayout arlCoverBg;

    /**
     * Gives ImageCell the default book cover drawable.
     */
    public CoursewareCell()
    {
        super(AppResources.drawable.ls_book_default);
    }

    /**
     * Uses the standard courseware item layout; the overload takes another layout with the same
     * ids.
     */
    public static View createView(LayoutInflater inflater, ViewGroup root)
    {
        return createView(inflater, root, AppResources.layout.courseware_item_layout);
    }

    public static View createView(LayoutInflater inflater, ViewGroup root, int layoutId)
    {
        View view = inflater.inflate(layoutId, root, false);

        // A fresh cell per inflated view holds references to that view's children.
        CoursewareCell cell = new CoursewareCell();
        cell.title = view.findViewById(AppResources.id.base_title_bottom);
        cell.time = view.findViewById(AppResources.id.base_title_time);
        cell.photo = view.findViewById(AppResources.id.base_cover);

        // Ids missing from the chosen layout leave these fields null, which is why contentFlag and
        // arlCoverBg are checked before use.
        cell.delete = view.findViewById(AppResources.id.iv_delete);
        cell.collect = view.findViewById(AppResources.id.collect_btn);
        cell.share = view.findViewById(AppResources.id.iv_share);
        cell.flagIv = view.findViewById(AppResources.id.flag_cfiv);
        cell.contentFlag = view.findViewById(AppResources.id.books_content_flag);

        if (cell.contentFlag != null) {
            // The fitted size is applied as raw
            // pixels. Chinese uses text_button_normal_font_small, and every other language uses
            // text_button_name_mini_font.
            if (Global.setting.language == eLan.ch) {
                cell.contentFlag.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(cell.contentFlag.getContext(), AppResources.dimen.text_button_normal_font_small));
            } else {
                cell.contentFlag.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(cell.contentFlag.getContext(), AppResources.dimen.text_button_name_mini_font));
            }
        }

        cell.redDotOnly = view.findViewById(AppResources.id.book_red_dot_tv);

        cell.arlCoverBg = view.findViewById(AppResources.id.arl_cover_bg);
        // The cover container gets a rounded, stroked background built with a corner value of 20
        // and the skin's line colour.
        if (cell.arlCoverBg != null) {
            cell.arlCoverBg.setBackground(ShapeUtils.createRoundedStrokeBgDrawable(20, SkinResourcesUtils.getColor(AppResources.color.ls_new_color_line)));
        }

        // The cell is stored as the view's tag so it can be fetched from the view later.
        view.setTag(cell);
        return view;
    }

    @Override
    public View createCellView(LayoutInflater inflater, ViewGroup parent) {
        return createView(inflater, parent);
    }

    @Override
    public void updateCellView(int position, Object data, boolean isSelected) {
    }

    /**
     * Only in multiple-choice selection mode: an offline item hides the selector, and an online
     * item shows it with the selected or normal icon depending on whether contentId is already
     * chosen.
     */
    public void updateSelect(boolean isOffline, String contentId){
        if(SelectBookHelper.getInstance().isMultipleChoiceBook()){
            if(!isOffline) {
                collect.setVisibility(View.VISIBLE);
                if(SelectBookHelper.getInstance().selectBookActivity.hasContentIdByPaper(contentId)){
                    SkinResourcesUtils.setImageResource(collect, AppResources.drawable.ls_cell_theme_new_selected);
                }else {
                    SkinResourcesUtils.setImageResource(collect, AppResources.drawable.ls_cell_theme_new_normal);
                }
            }else {
                collect.setVisibility(View.GONE);
            }
        }
    }

}

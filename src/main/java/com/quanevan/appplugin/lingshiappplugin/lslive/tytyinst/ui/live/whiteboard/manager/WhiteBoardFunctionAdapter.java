/*
 * Binds a sectioned list of whiteboard tool options: header rows get a divider background, and
 * item rows show one of three icon views according to item type. The adapter keeps one selected
 * position for type 1 and one shared position for types 2 and 3. A click updates that position,
 * rebinds every row so the highlight moves, and then reports the view, type and position to the
 * OnItemClickListener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.manager;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.brushes.InputFieldClickListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.WhiteBoardFunctionEntity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.WhiteBoardFunctionItem;

import java.util.List;

public class WhiteBoardFunctionAdapter extends BaseSectionQuickAdapter<WhiteBoardFunctionEntity, BaseViewHolder> {


    public interface OnItemClickListener {
        void onClick(View view, int type, int position);
    }

    /**
     * Selected position for type 1 items. It starts at 0, so the item at position 0 shows as
     * pressed before any click.
     */
    private int mColorSelectPos;
    /**
     * Shared by types 2 and 3: selecting position 2 in either type highlights position 2 in both.
     */
    private int mSizeSelectPos;
    OnItemClickListener listener;

    /**
     * The first layout is used for item rows and the second for header rows, as
     * BaseSectionQuickAdapter expects.
     */
    public WhiteBoardFunctionAdapter(List<WhiteBoardFunctionEntity> data, OnItemClickListener listener) {
        super(AppResources.layout.live_layout_item_white_board_function_newstyle,
                AppResources.layout.live_layout_item_white_board_function_head, data);
        this.listener = listener;
    }

    // Entry point used by the shared click listener set up in convert()
    public static void dispatchItemClick(WhiteBoardFunctionAdapter adapter, WhiteBoardFunctionItem item, View view) {
        adapter.onItemClicked(item, view);
    }

    private void onItemClicked(WhiteBoardFunctionItem item, View v) {
        // With no listener the click is dropped entirely, so neither the selection nor the
        // highlight changes.
        if (listener != null) {
            setSelectItemPosition(item.itemType, item.position);
            // Rebinds every row so that the previously selected row also loses its pressed state
            // and tint.
            notifyDataSetChanged();
            listener.onClick(v, item.itemType, item.position);
        }
    }


    @Override
    public void convert(BaseViewHolder helper, WhiteBoardFunctionEntity item) {
        final WhiteBoardFunctionItem tem = item.t;
        View view = updateUI(helper, tem);
        // The click listener goes on the returned icon view rather than on the whole row.
        view.setOnClickListener(new InputFieldClickListener(this, tem, 14));
    }

    /**
     * Shows the view for the item's type and hides the icon views that the other types use.
     * Returns null for any type other than 1, 2 or 3.
     */
    private View updateUI(BaseViewHolder helper, WhiteBoardFunctionItem tem) {
        View view;
        // Each branch hides the icon views used by the other types, because recycled rows may last
        // have shown a different type.
        switch (tem.itemType) {
            case 1:
                view = helper.getView(AppResources.id.iv_function_icon);
                helper.getView(AppResources.id.iv_function_text_icon).setVisibility(View.GONE);
                helper.setImageDrawable(AppResources.id.iv_function_icon, tem.icon);
                // Type 1 is highlighted only through the pressed state, with no tint.
                view.setPressed(mColorSelectPos == tem.position);
                helper.getView(AppResources.id.iv_function_line_icon).setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
                break;
            case 2:
                view = helper.getView(AppResources.id.iv_function_line_icon);
                helper.getView(AppResources.id.iv_function_text_icon).setVisibility(View.GONE);
                helper.setImageDrawable(AppResources.id.iv_function_line_icon, tem.icon);
                // Tints the icon with the theme colour when it is selected and with a fixed grey
                // otherwise; SRC_IN keeps the icon's shape and replaces its colours.
                tem.icon.setColorFilter(mSizeSelectPos == tem.position ?
                        SkinResourcesUtils.getColor(AppResources.color.ls_color_theme) : Color.parseColor("#A3A3A3"), PorterDuff.Mode.SRC_IN);
                view.setPressed(mSizeSelectPos == tem.position);
                helper.getView(AppResources.id.iv_function_icon).setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
                break;
            case 3:
                view = helper.getView(AppResources.id.iv_function_text_icon);
                helper.getView(AppResources.id.iv_function_line_icon).setVisibility(View.GONE);
                helper.setImageDrawable(AppResources.id.iv_function_text_icon, tem.icon);
                tem.icon.setColorFilter(mSizeSelectPos == tem.position ?
                        SkinResourcesUtils.getColor(AppResources.color.ls_color_theme) : Color.parseColor("#A3A3A3"), PorterDuff.Mode.SRC_IN);
                view.setPressed(mSizeSelectPos == tem.position);
                helper.getView(AppResources.id.iv_function_icon).setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
                break;

            default:
                view = null;
        }

        return view;
    }

    public int getSelectItemPosition(int type) {
        // Unknown types return -1, and types 2 and 3 both return the shared size selection.
        int selectSize = -1;
        switch (type) {
            case 1:
                selectSize = mColorSelectPos;
                break;
            case 2:
                selectSize = mSizeSelectPos;
                break;
            case 3:
                selectSize = mSizeSelectPos;
                break;
        }
        return selectSize;
    }

    /**
     * Unknown types are ignored. Nothing is rebound here, so callers other than onItemClicked must
     * call notifyDataSetChanged to show the change.
     */
    public void setSelectItemPosition(int type, int position) {
        switch (type) {
            case 1:
                mColorSelectPos = position;
                break;
            case 2:
                mSizeSelectPos = position;
                break;
            case 3:
                mSizeSelectPos = position;
                break;
        }
    }

    /**
     * Header rows only receive the live skin's divider colour as their background.
     */
    @Override
    public void convertHead(BaseViewHolder helper, WhiteBoardFunctionEntity item) {
        helper.getView(AppResources.id.item_function_contaienr).setBackgroundColor(LiveSkinResourceUtils.getColor(AppResources.color.live_white_board_pop_divider_color));
    }
}

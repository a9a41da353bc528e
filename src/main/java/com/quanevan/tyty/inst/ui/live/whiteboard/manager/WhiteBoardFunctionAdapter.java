/*
 * Binds white-board function items to a sectioned list in which each item row shows one of three
 * image views, chosen by its item type, and each header row gets a divider background. Selection
 * is held in two indices. Type 1 uses one index, and types 2 and 3 share the other. A click on an
 * item stores its position as the selected index for its type and redraws every row. Only then is
 * the outer listener told, so the pressed state and tint always reflect the latest click. Callers
 * can also read or set the selection by type from outside.
 */
package com.quanevan.tyty.inst.ui.live.whiteboard.manager;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.model.WhiteBoardFunctionEntity;

import java.util.List;

import resources.ResourceUtils;
import resources.ResourceUtils2;
import tracking.ClickTracker;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.WhiteBoardFunctionItem;

public class WhiteBoardFunctionAdapter extends BaseSectionQuickAdapter<WhiteBoardFunctionEntity, BaseViewHolder> {

    /**
     * Selected position for type 1 items, compared with each item's position during binding to set
     * its pressed state.
     */
    private int selectedIconIndex  ;
    /**
     * Selected position shared by type 2 and type 3 items. Both types read and write it, so a
     * click on either moves the highlight for both.
     */
    private int selectedLineIndex;
    OnFunctionClickListener clickListener;

    public WhiteBoardFunctionAdapter(List<WhiteBoardFunctionEntity> data ,OnFunctionClickListener listener) {
        super(R.layout.live_layout_item_white_board_function_newstyle,R.layout.live_layout_item_white_board_function_head,data);
        clickListener = listener;
    }

    /**
     * Selection is updated only when a listener is present. The full refresh comes before the
     * callback, so the listener sees the new state already drawn.
     */
    private void onItemClick(WhiteBoardFunctionItem item, View view) {
        ClickTracker.onClick(view);
        if (clickListener!=null){
            setSelectedIndex(item.itemType,item.position);
            notifyDataSetChanged();
            clickListener.onFunctionClick(view,item.itemType,item.position);
        }

    }

    /**
     * Returns the single image view used for the item's type and hides the other two, because the
     * recycled row may have shown a different type before. Types 2 and 3 also tint the drawable:
     * the theme colour when selected, otherwise a fixed grey.
     */
    private View bindIcon(BaseViewHolder holder, WhiteBoardFunctionItem item) {
        View view = null;
        switch (item.itemType) {
            case 1:
                view = holder.getView(R.id.iv_function_icon);
                holder.getView(R.id.iv_function_text_icon).setVisibility(View.GONE);
                holder.setImageDrawable(R.id.iv_function_icon, item.icon);
                view.setPressed( selectedIconIndex == item.position);
                holder.getView(R.id.iv_function_line_icon).setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
                break;
            case 2:
                view = holder.getView(R.id.iv_function_line_icon);
                holder.getView(R.id.iv_function_text_icon).setVisibility(View.GONE);
                holder.setImageDrawable(R.id.iv_function_line_icon, item.icon);
                // SRC_IN keeps the drawable's alpha shape and replaces its colour. The filter is
                // set on the item's own drawable, not on the view.
                item.icon.setColorFilter(selectedLineIndex == item.position ? ResourceUtils2.getColor(R.color.ls_color_theme) : Color.parseColor("#A3A3A3"), PorterDuff.Mode.SRC_IN);
                view.setPressed( selectedLineIndex == item.position);
                holder.getView(R.id.iv_function_icon).setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
                break;
            case 3:
                view = holder.getView(R.id.iv_function_text_icon);
                holder.getView(R.id.iv_function_line_icon).setVisibility(View.GONE);
                holder.setImageDrawable(R.id.iv_function_text_icon, item.icon);
                item.icon.setColorFilter(selectedLineIndex == item.position ? ResourceUtils2.getColor(R.color.ls_color_theme) : Color.parseColor("#A3A3A3"), PorterDuff.Mode.SRC_IN);
                view.setPressed( selectedLineIndex == item.position);
                holder.getView(R.id.iv_function_icon).setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
                break;
        }
        return view;
    }

    @Override
    protected void convert(BaseViewHolder holder, WhiteBoardFunctionEntity item) {
        WhiteBoardFunctionItem functionItemData = item.t;
        // The clickable view is whichever image view bindIcon made visible. The item captured here
        // is what the click reports.
        bindIcon(holder, functionItemData).setOnClickListener(v -> onItemClick(functionItemData, v));
    }

    @Override
    protected void convertHead(BaseViewHolder helper, WhiteBoardFunctionEntity item) {
        helper.getView(R.id.item_function_contaienr).setBackgroundColor(ResourceUtils.getColor(R.color.live_white_board_pop_divider_color));
    }

    /**
     * Unknown types return -1. Types 2 and 3 return the same shared value.
     */
    public int getSelectedIndex(int type) {
        switch (type) {
            case 2:
                return selectedLineIndex;
            case 1:
                return selectedIconIndex;
            case 3:
                return selectedLineIndex;
            default:
                return -1;

        }
    }

    /**
     * Unknown types are ignored. No redraw happens here, so callers must refresh the list
     * themselves.
     */
    public void setSelectedIndex(int type, int index) {
        switch (type) {
            case 2:
                selectedLineIndex = index;
                break;
            case 1:
                selectedIconIndex = index;
                break;
            case 3:
                selectedLineIndex = index;
                break;
            default:
                break;

        }
    }

    public interface OnFunctionClickListener {
        void onFunctionClick(View v, int type, int position);
    }

}

/*
 * Shows whiteboard functions as a sectioned grid of icons with head rows, and picks the item
 * layout by spinner style. Each function item has an itemType of 1, 2 or 3 and a position.
 * bindFunctionView shows one of two icon views by type and marks it pressed when its position
 * equals the selection stored for its type group. Type 1 keeps its own selection, while types 2
 * and 3 share one. A click stores the selection, refreshes all rows and then calls the listener.
 */
package com.quanevan.tyty.inst.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.WhiteBoardFunctionSpinnerStyle2;
import com.quanevan.tyty.inst.model.WhiteBoardFunctionEntity;

import java.util.List;

import tracking.ClickTracker;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.WhiteBoardFunctionItem;

public class WhiteBoardFunctionAdapter extends BaseSectionQuickAdapter<WhiteBoardFunctionEntity, BaseViewHolder> {

    public WhiteBoardFunctionAdapter(List<WhiteBoardFunctionEntity> data, OnFunctionClickListener listener, WhiteBoardFunctionSpinnerStyle2.eStyle style) {
        // The couse style uses its own item layout, and any other style uses the newstyle layout;
        // both share one head layout.
        super(WhiteBoardFunctionSpinnerStyle2.eStyle.couse == style ? R.layout.layout_item_white_board_function_couse : R.layout.layout_item_white_board_function_newstyle, R.layout.layout_item_white_board_function_head, data);
        clickListener = listener;
    }

    /**
     * Head rows bind nothing.
     */
    @Override
    protected void convertHead(BaseViewHolder helper, WhiteBoardFunctionEntity item) {
    }

    @Override
    protected void convert(BaseViewHolder helper, WhiteBoardFunctionEntity item) {
        WhiteBoardFunctionItem data = item.t;
        View contentView = bindFunctionView(helper, data);

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Without a listener, a click does nothing, not even updating the selection.
                if (clickListener != null) {
                    // 保存当前点击的对象标识；
                    setSelectedId(data.itemType, data.position);
                    // 刷新视图；
                    notifyDataSetChanged();
                    // 回调；
                    clickListener.onFunctionClick(v, data.itemType, data.position);
                }
            }
        });
    }

    private View bindFunctionView(BaseViewHolder helper, WhiteBoardFunctionItem data) {
        View contentView = null;

        // Types 1 and 3 use the plain icon view and type 2 uses the line icon. The other view is
        // hidden so a recycled holder never shows both.
        switch (data.itemType) {
            case 1:
                contentView = helper.getView(R.id.iv_function_icon);
                helper.setImageDrawable(R.id.iv_function_icon, data.icon);
                // Both selections start at 0, so the position-0 items appear pressed before any
                // click.
                contentView.setPressed(selectedIdType1 == data.position);
                helper.getView(R.id.iv_function_line_icon).setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                break;
            case 2:
                contentView = helper.getView(R.id.iv_function_line_icon);
                helper.setImageDrawable(R.id.iv_function_line_icon, data.icon);
                // Types 2 and 3 share one selection, so picking a type 3 item unpresses a type 2
                // item at a different position after the refresh.
                contentView.setPressed(selectedIdType2And3 == data.position);
                helper.getView(R.id.iv_function_icon).setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                break;
            case 3:
                contentView = helper.getView(R.id.iv_function_icon);
                helper.setImageDrawable(R.id.iv_function_icon, data.icon);
                contentView.setPressed(selectedIdType2And3 == data.position);
                helper.getView(R.id.iv_function_line_icon).setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                break;
        }
        return contentView;
    }

    /**
     * type is the item's itemType and id is its position within that type.
     */
    public interface OnFunctionClickListener {
        void onFunctionClick(View v, int type, int id);
    }

    /** 内部监听对象 */
    OnFunctionClickListener clickListener;

    /** 被选择的标识id */
    private int selectedIdType1, selectedIdType2And3;

    /**
     * Types 2 and 3 read the shared field; any other type gives -1.
     */
    public int getSelectedId(int type) {
        switch (type) {
            case 1:
                return selectedIdType1;
            case 2:
            case 3:
                return selectedIdType2And3;
        }
        return -1;
    }

    /**
     * 设置某一个类型下，被选择的标识id；
     * @param type 类型 [1,2,3]
     * @param id 标识id
     */
    public void setSelectedId(int type, int id) {
        // Any type other than 1, 2 or 3 changes nothing.
        switch (type) {
            case 1:
                selectedIdType1 = id;
                break;
            case 2:
                selectedIdType2And3 = id;
                break;
            case 3:
                selectedIdType2And3 = id;
                break;
        }
    }
}

/*
 * Shows WhiteBoardFunctionEntity items in a three-column grid through a WhiteBoardFunctionAdapter,
 * in a popup anchored above or to the right of a view. initView builds the content, adapter and
 * layout manager, then measures the content once to cache its height. show uses that cached height
 * to place the popup above the anchor. Selection state lives in the adapter, and getSelectPos and
 * setSelectItemPosition pass straight through to it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.ViewHolderBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.WhiteBoardFunctionEntity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.manager.WhiteBoardFunctionAdapter;

import java.util.List;

public class WhiteBoardFunctionSpinnerStyle2 extends PopupWindow {
    private Activity mActivity;
    private List<WhiteBoardFunctionEntity> mDatas;
    private View mView;
    private GridLayoutManager linearLayoutManager;
    private WhiteBoardFunctionAdapter.OnItemClickListener listener;
    private int popupHeight;
    private RecyclerView recyclerView;
    private WhiteBoardFunctionAdapter whiteBoardFunctionAdapter;

    public static class ViewHolder extends ViewHolderBase {
        /**
         * This field initializer runs after the ViewHolderBase constructor has finished, so
         * findView is called once that constructor's work is done.
         */
        ImageView mSelectedFlag = ((ImageView) findView(AppResources.id.item_white_board_function));

        public ViewHolder(ViewGroup viewGroup, int i) {
            super(AppResources.layout.live_layout_item_white_board_function, viewGroup, i);
        }
    }

    /**
     * flag is not read. initView runs inside this constructor, so the list and listener are handed
     * to the adapter right away.
     */
    public WhiteBoardFunctionSpinnerStyle2(Activity activity, List<WhiteBoardFunctionEntity> list, WhiteBoardFunctionAdapter.OnItemClickListener onItemClickListener, boolean flag) {
        super(activity, (AttributeSet) null, AppResources.style.common_dialog_style);
        this.mActivity = activity;
        this.mDatas = list;
        this.listener = onItemClickListener;
        initView();
    }

    private void initView() {
        this.mView = this.mActivity.getLayoutInflater().inflate(AppResources.layout.live_layout_popup_white_board_func, (ViewGroup) null);
        setContentView(this.mView);
        setWidth(getMinWidth());
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup height follows its content.
        setHeight(-2);
        setBackgroundDrawable(new ColorDrawable(LiveSkinResourceUtils.getColor(AppResources.color.transparent)));
        this.recyclerView = (RecyclerView) this.mView.findViewById(AppResources.id.white_board_func_listview);
        this.whiteBoardFunctionAdapter = new WhiteBoardFunctionAdapter(this.mDatas, this.listener);
        this.recyclerView.setAdapter(this.whiteBoardFunctionAdapter);
        this.linearLayoutManager = new GridLayoutManager(this.mView.getContext(), 3);
        this.linearLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // The item at position 3 takes the whole row
            @Override
            public int getSpanSize(int i) {
                // Example: positions 0 to 2 fill the first row, position 3 takes a row by itself,
                // and position 4 starts the next row.
                return i == 3 ? 3 : 1;
            }
        });
        this.recyclerView.setLayoutManager(this.linearLayoutManager);
        setFocusable(true);
        setOutsideTouchable(true);
        // measure(0, 0) passes an UNSPECIFIED spec in both directions, which yields the content's
        // unconstrained size. The measured height is cached for show.
        this.mView.measure(0, 0);
        this.popupHeight = this.mView.getMeasuredHeight();
    }

    public int getMinWidth() {
        // 180 is converted through Global.var.scale, so the width follows the current screen
        // scale.
        return Global.var.scale.size().scaleX(180);
    }

    /**
     * Returns -1 when there is no adapter; otherwise returns the adapter's position for i.
     */
    public int getSelectPos(int i) {
        if (this.whiteBoardFunctionAdapter != null) {
            return this.whiteBoardFunctionAdapter.getSelectItemPosition(i);
        }
        return -1;
    }

    public void setSelectItemPosition(int i, int j) {
        if (this.whiteBoardFunctionAdapter != null) {
            this.whiteBoardFunctionAdapter.setSelectItemPosition(i, j);
            // notifyDataSetChanged rebinds every item, so both the previous and the new selection
            // are redrawn.
            this.whiteBoardFunctionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The popup's top is set to anchorTop - popupHeight - 2, so its bottom sits 2 px above the
     * anchor. Example: an anchor at y 500 with popupHeight 120 gives y 378. flag is not read.
     */
    public void show(View view, boolean flag) {
        if (this.mView == null) {
            initView();
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        showAtLocation(view, Gravity.NO_GRAVITY, location[0], (location[1] - this.popupHeight) - 2);
    }

    public void showRight(View view) {
        if (this.mView == null) {
            initView();
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Places the popup top-aligned to the right of the anchor with a scaled gap. Example:
        // anchor x 40 and width 60 with a scaled gap of 13 gives x 113.
        showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() + Global.var.scale.pos().scaleY(13), location[1]);
    }
}

/*
 * Shows the white-board function list in a pop-up, in a three-column grid where the fourth entry
 * takes a whole row. The adapter, and through it the item-selection state, is created once in
 * initView. The selection getter and setter pass through to that adapter. initView measures the
 * content and stores its height, which showAbove uses to place the pop-up's bottom just above the
 * anchor. showBelow uses no measured size and puts the pop-up beside the anchor.
 */
package com.quanevan.tyty.inst.ui.live.whiteboard.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.model.WhiteBoardFunctionEntity;
import com.quanevan.tyty.inst.ui.live.whiteboard.manager.WhiteBoardFunctionAdapter;

import java.util.List;

import resources.ResourceUtils;

public class WhiteBoardFunctionSpinnerStyle2 extends PopupWindow {


    private RecyclerView listView;
    private View contentView;
    private GridLayoutManager layoutManager;
    /**
     * Measured once in initView. It is not measured again if the list contents change later.
     */
    private int contentHeight;
    private WhiteBoardFunctionAdapter adapter;
    private Activity activity;
    private List<WhiteBoardFunctionEntity> functions;
    private WhiteBoardFunctionAdapter.OnFunctionClickListener listener;

    /**
     * The fields must be assigned before initView, because initView builds the adapter from them.
     */
    public WhiteBoardFunctionSpinnerStyle2(Activity activity, List<WhiteBoardFunctionEntity> functions, WhiteBoardFunctionAdapter.OnFunctionClickListener listener, boolean hasMore) {
        super(activity, null, R.style.common_dialog_style);
        this.activity = activity;
        this.functions = functions;
        this.listener = listener;
        initView();
    }

    private void initView() {
        contentView = activity.getLayoutInflater().inflate(R.layout.live_layout_popup_white_board_func, null);
        setContentView(contentView);

        setWidth(getPopupWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(ResourceUtils.getColor(R.color.transparent)));
        listView = contentView.findViewById(R.id.white_board_func_listview);

        adapter = new WhiteBoardFunctionAdapter(functions, listener);
        listView.setAdapter(adapter);
        layoutManager = new GridLayoutManager(activity, 3, LinearLayoutManager.VERTICAL, false);
        // Position 3 spans all three columns, and every other item spans one. For example, items 0
        // to 2 fill the first row, item 3 sits alone on the second, and items 4 to 6 fill the
        // third.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the item at position 3 takes the whole row
                if (position == 3) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        listView.setLayoutManager(layoutManager);
        // Focusable together with outside-touchable lets a tap outside the pop-up dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);

        // Measures the content with no size limit, to get its natural height before it is shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        contentHeight = contentView.getMeasuredHeight();
    }


    /**
     * Returns -1 when there is no adapter, the same value the adapter gives for an unknown type.
     */
    public int getSelectedIndex(int type) {
        if (adapter != null) {
            return adapter.getSelectedIndex(type);
        }
        return -1;
    }

    /**
     * Unlike the adapter's own setter, this also redraws every row, so the new highlight shows at
     * once.
     */
    public void setSelectedIndex(int type, int index) {
        if (adapter != null) {
            adapter.setSelectedIndex(type, index);
            adapter.notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends ViewHolderBase {
        protected ViewHolder() {
            super(0, null);
        }

    }


    /**
     * Rebuilds the content if it is missing, so contentHeight is set before it is used below.
     */
    public void showAbove(View anchor, boolean isAudience) {
        if (contentView == null) {
            this.initView();
        }
        int[] location = new int[2];
        anchor.getLocationInWindow(location);

        // NO_GRAVITY takes x and y as window coordinates. The popup's bottom sits 2 px above the
        // anchor's top. For example, with the anchor at y 600 and a height of 300, y is 298.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - contentHeight - 2);
    }

    /**
     * Places the pop-up to the right of the anchor with their top edges aligned. The x position is
     * the anchor's left edge, plus the anchor's width, plus 13 dp converted to pixels.
     */
    public void showBelow(View anchor) {
        if (contentView == null) {
            this.initView();
        }
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth() + AppContext.flags.metrics.density().dpToPx(13), location[1]);
    }

    /**
     * The width comes from passing 180 to the screen metrics' scaleWidth.
     */
    public int getPopupWidth() {
        return AppContext.flags.metrics.screen().scaleWidth(180);
    }

}

/*
 * Shows a popup grid of whiteboard function entries, seven per row, placed above or beside an
 * anchor view. The constructor builds everything once: it inflates the shared popup layout, picks
 * the background by eStyle, wires a WhiteBoardFunctionAdapter with the caller's click listener,
 * and measures the content so showAbove knows its height ahead of display. Selection state lives
 * in the adapter; getItemPosition and setItemState read and change it by function id.
 */
package com.quanevan.tyty.inst.customView;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import screen.DensityUtils;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.adapter.WhiteBoardFunctionAdapter;
import com.quanevan.tyty.inst.model.WhiteBoardFunctionEntity;

import java.util.List;

import resources.ResourceUtils2;

public class WhiteBoardFunctionSpinnerStyle2 extends PopupWindow{
    private Activity activity;
    private List<WhiteBoardFunctionEntity> entities;

    private WhiteBoardFunctionAdapter adapter;

    private View contentView;
    private RecyclerView recyclerView;
    private int contentHeight;
    private int contentWidth;
    private LinearLayoutManager layoutManager;

    private boolean enabled;

    private WhiteBoardFunctionAdapter.OnFunctionClickListener listener;

    /**
     * Chooses the list background and padding in initView and is passed on to the adapter; the
     * shorter constructor uses live.
     */
    private eStyle style;
    public enum eStyle{
        live,
        couse
    }
    public static class ViewHolder extends ViewHolderBase {

        protected ViewHolder() {
            super(0, null);
        }
    }

    public WhiteBoardFunctionSpinnerStyle2(Activity activity, List<WhiteBoardFunctionEntity> entities, WhiteBoardFunctionAdapter.OnFunctionClickListener listener, boolean enabled) {
        this(activity, entities, listener, enabled,eStyle.live);
    }

    /**
     * entities and listener are stored by reference and handed to the adapter in initView.
     */
    public WhiteBoardFunctionSpinnerStyle2(Activity activity, List<WhiteBoardFunctionEntity> entities, WhiteBoardFunctionAdapter.OnFunctionClickListener listener, boolean enabled,eStyle style) {
        super(activity, null, R.style.common_dialog_style);
        this.activity = activity;
        this.entities = entities;
        this.listener = listener;
        this.enabled = enabled;
        this.style = style;
        initView();
    }

    private void initView() {
        contentView = activity.getLayoutInflater().inflate(R.layout.layout_popup_white_board_func, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(ResourceUtils2.getColor(R.color.transparent)));

        recyclerView = contentView.findViewById(R.id.white_board_func_listview);
        // The couse style gets its own framed background plus 26dp of horizontal padding; any
        // other style, including live, gets the live brush background with padding left as
        // inflated.
        if (style==eStyle.couse){
            recyclerView.setBackground(ResourceUtils2.getDrawable(R.drawable.bg_whiteboard_function));
            int padding = DensityUtils.dpToPx(26);
            recyclerView.setPadding(padding,0,padding,0);
        }else {
            // 直播中
            ResourceUtils2.setBackground(recyclerView, R.drawable.ls_live_ele_brush);
        }
        // Seven columns per row; further entries wrap onto new rows. The grid manager fits the
        // LinearLayoutManager field because it extends that class.
        layoutManager = new GridLayoutManager(activity, 7);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WhiteBoardFunctionAdapter(entities, listener,style);
        recyclerView.setAdapter(adapter);
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        // Measured with no size limits so contentHeight is known before the popup is shown, which
        // showAbove relies on. It is computed only here, so it reflects the entries present at
        // construction.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        contentHeight = contentView.getMeasuredHeight();
        contentWidth = contentView.getMeasuredWidth();
    }

    public int getItemPosition(int id){
        if (adapter!=null) {
            // The adapter does the id lookup; -1 is returned when no adapter exists.
            return adapter.getSelectedId(id);
        }else {
            return -1;
        }
    }
    public void setItemState(int id,int state){
        if (adapter!=null) {
            // The whole grid is refreshed after the state change, not just the one item.
            adapter.setSelectedId(id,state);
            adapter.notifyDataSetChanged();
        }
    }
    public void showAbove(View parent){

        if (contentView == null) {
            initView();
        }
        int[] location = new int[2];
        parent.getLocationInWindow(location);

        // Puts the popup's top at the anchor's top minus contentHeight so its bottom meets the
        // anchor, left edges aligned. E.g. an anchor at window y 500 with contentHeight 120 places
        // the popup at y 380.
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0] , location[1] - contentHeight);
    }

    public void showBeside(View parent){
        if (contentView == null) {
            initView();
        }
        int[] location = new int[2];
        parent.getLocationInWindow(location);

        // Starts 10 scaled units right of the anchor's right edge and 5 scaled units above the
        // anchor's top.
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth() + AppContext.AppFlags.screen.horizontal().scale(10), location[1] - AppContext.AppFlags.screen.horizontal().scaleRounded(5));
    }
}

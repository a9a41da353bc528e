/*
 * Shows a drop-down popup listing icons given as drawable resource ids and reports which one the
 * user taps. The class is both the data requester and the item binder for its RecyclerViewBinder:
 * reload() asks loadData for rows, which hands back the whole list at once, and bindItem paints
 * each row's background from that list and marks the selected row pressed. A tap forwards to the
 * outside listener, moves the selection and redraws, then closes the popup. setSelectedIndex lets
 * callers preset the highlight before showing.
 */
package com.quanevan.tyty.inst.customView;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDataSource;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.ui.base.RecyclerAdapterBase;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

import java.util.List;

import resources.ResourceUtils2;

public class WhiteBoardFunctionSpinner extends PopupWindow implements ListDataSource<Integer>,
        AdapterDataSource<Integer, WhiteBoardFunctionSpinner.ViewHolder> {

    private View contentView;
    private Activity activity;
    private RecyclerView recyclerView;

    /**
     * Gates the pressed-state highlight in bindItem; nothing in this class changes it from true.
     */
    private boolean highlightEnabled = true;

    public static class ViewHolder extends ViewHolderBase {

        ImageView icon = (ImageView) findView(R.id.item_white_board_function);

        public ViewHolder(ViewGroup parent, int viewType) {
            super(R.layout.layout_item_white_board_function, parent, viewType);
        }
    }

    private RecyclerViewBinder<Integer, ViewHolder> binder;
    private RecyclerAdapterBase.ItemClickListener<Integer, ViewHolder> itemClickListener;

    private List<Integer> items;
    private boolean selectable;

    /**
     * Position of the highlighted row; starts at the first item and changes only through a tap
     * while a listener is set, or through setSelectedIndex.
     */
    private int selectedIndex = 0;

    /**
     * The list is kept by reference, so bindItem reads whatever it holds at bind time; selectable
     * only feeds the binder's load-more flag.
     */
    public WhiteBoardFunctionSpinner(Activity activity, @DrawableRes List<Integer> items,boolean selectable) {
        super(activity, null, R.style.common_dialog_style);
        this.activity = activity;
        this.items = items;
        this.selectable = selectable;
        initView();
    }

    private void initView() {
        contentView = activity.getLayoutInflater().inflate(R.layout.layout_popup_white_board_func, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fixed height of 80 units scaled by the app's vertical screen factor, unlike the
        // wrap-content width.
        setHeight(AppContext.AppFlags.screen.vertical().scale(80));
        // PopupWindow needs a background drawable for outside touches to dismiss it; a transparent
        // one keeps only the inflated layout visible.
        setBackgroundDrawable(new ColorDrawable(ResourceUtils2.getColor(R.color.transparent)));

        recyclerView = contentView.findViewById(R.id.white_board_func_listview);
        binder = new RecyclerViewBinder<>(activity, recyclerView, null, 3, 1);
        binder.setRequester(this, this, -1);
        binder.setLoadMoreEnabled(selectable);
        // reload() pulls rows through loadData before the tap handler below is attached.
        binder.reload();

        binder.addItemClickListener(new RecyclerAdapterBase.ItemClickListener<Integer, ViewHolder>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, int position, Integer data) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(viewHolder, position, data);
                    // Selection moves only when a listener is registered; without one the tap just
                    // dismisses.
                    selectedIndex = position;
                    binder.notifyDataChanged();
                }
                // Dismissed on every tap, whether or not a listener handled it.
                dismiss();
            }
        });

        this.setFocusable(true);
        this.setOutsideTouchable(true);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Redraws so the pressed highlight moves to the new index; the index is not range-checked
        // here.
        if (binder!=null)
            binder.notifyDataChanged();
    }

    public void showAsDropDown3(View parent) {
        if (contentView == null) {
            initView();
        }
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Shown below the anchor, left-aligned with it and pushed down by 10 scaled units.
        showAsDropDown(parent, 0, AppContext.AppFlags.screen.horizontal().scale(10));
    }

    @Override
    public void bindItem(ViewHolder viewHolder, int position, Integer data) {
        // Pressed state serves as the highlight and is set only on the row whose position equals
        // selectedIndex, e.g. selectedIndex 2 marks the third icon.
        viewHolder.icon.setPressed(highlightEnabled && selectedIndex == position);
        viewHolder.icon.setBackgroundResource(items.get(position));
    }

    @Override
    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, viewType);
    }

    public void setItemClickListener(RecyclerAdapterBase.ItemClickListener<Integer, ViewHolder> listener) {
        itemClickListener = listener;
    }

    @Override
    public void loadData(int start, int pageSize, final DataCallback<Integer> callback) {
        // start and pageSize are ignored: the full list is returned in a single callback, with
        // null as the second argument.
        callback.onLoaded(items, null);
    }
}

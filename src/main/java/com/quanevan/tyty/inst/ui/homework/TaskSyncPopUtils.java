/*
 * Popup helper for choosing which days receive the current day's content, and whether the sync
 * covers or increments. show() builds the day list, opens a full-height popup on the right of the
 * anchor and dims the activity window to half opacity until the popup is dismissed. The start day
 * and mode are read when show() runs, so setStartDay and setIncrement only affect later calls. The
 * nested item, binder and view-holder classes are shared with TaskSyncBottomDialog.
 */
package com.quanevan.tyty.inst.ui.homework;

import a5.ToastUtils;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDataSource;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.LayoutRadioButton.RadioGroupManager;
import com.quanevan.tyty.common.ui.base.RecyclerAdapterBase;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import n1.ClickTracker;

import xp.ResourceUtils2;

public class TaskSyncPopUtils {

    public interface SyncCallback {

        /**
         * day is the 1-based source day, checkedDayList holds the chosen 1-based target days, and
         * isIncrement is the selected mode.
         */
        void onSync(int day, List<Integer> checkedDayList, boolean isIncrement);
    }

    public BaseActivity activity;
    private String allLabel = ResourceUtils2.getString(R.string.button_all_selected);
    public View anchorView;
    /**
     * 1-based lower bound on the days offered; it persists across show() calls.
     */
    private int startDay = 1;
    private List<SyncDayItem> dayItems;
    /**
     * Kept between shows, so the radio group reopens on the last mode chosen.
     */
    private boolean isIncrement;


    public TaskSyncPopUtils(BaseActivity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    /**
     * Offers day i+1 only when it is not the current day and lies between startDay and lastDay
     * inclusive. Example: startDay 2, lastDay 4, dayCount 6 and selectedCount 3 give all, day 2
     * and day 4.
     */
    private void buildDayItems(int selectedCount, int lastDay, int dayCount, List<Boolean> checkedFlags) {
        dayItems = new ArrayList<>();
        dayItems.add(new SyncDayItem(allLabel, false, 0));

        if (dayCount > 0) {
            for (int i = 0; i < dayCount; i++) {
                if (selectedCount != (i + 1)) {//过滤掉当前天
                    if (i < lastDay && i >= startDay - 1) {
                        dayItems.add(new SyncDayItem(String.format(ResourceUtils2.getString(R.string.description_d_tian_enq_s), i + 1), checkedFlags.get(i), i + 1));
                    }
                }
            }
        }
    }

    /**
     * Each call builds a new list and a new popup; the focusable, full-height window is placed at
     * the right edge of the anchor's window.
     */
    public void show(int selectedCount, int lastDay, int dayCount, List<Boolean> checkedFlags, SyncCallback callback) {
        buildDayItems(selectedCount, lastDay, dayCount, checkedFlags);

        View contentView = activity.getLayoutInflater().inflate(R.layout.pop_task_sync_layout, null);
        PopupWindow pop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        //PopupWindow View
        TextView titleTextView = contentView.findViewById(R.id.pop_task_sync_title);
        ColorFiltButton cancelButton = contentView.findViewById(R.id.pop_task_sync_cancel);
        ColorFiltButton sureButton = contentView.findViewById(R.id.pop_task_sync_sure);
        titleTextView.setText(String.format(ResourceUtils2.getString(R.string.description_tbdtnrz), selectedCount));

        cancelButton.setOnClickListener(v -> dismissWindow(pop, v));

        sureButton.setOnClickListener(v -> onSureClick(callback, selectedCount, pop, v));

        RecyclerView recyclerView = contentView.findViewById(R.id.pop_task_sync_recycle);
        //RecyclerView
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        // The "all" item at position 0 spans both columns, and day items fill two per row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return i == 0 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        RecyclerAdapterBase<SyncDayItem, TaskSyncViewHolder> dayAdapter = new RecyclerAdapterBase<>(dayItems, new TaskSyncItemBinder());
        recyclerView.setAdapter(dayAdapter);

        //条目点击（选中or取消选中）
        dayAdapter.setItemClickListener((RecyclerAdapterBase.ItemClickListener<SyncDayItem, TaskSyncViewHolder>) (itemHolder, position, bean) -> onDayItemClick(dayAdapter, itemHolder, position, bean));

        //二选一（同步或增量同步）
        RadioButton coverRadioButton = contentView.findViewById(R.id.rb_cover);
        RadioButton incrementRadioButton = contentView.findViewById(R.id.rb_increment);
        RadioGroupManager<Boolean> modeRadioGroupManager = new RadioGroupManager<>();

        // The cover button maps to false and the increment button maps to true, and the group
        // starts on the stored mode.
        modeRadioGroupManager.bind(coverRadioButton, false);
        modeRadioGroupManager.bind(incrementRadioButton, true);
        modeRadioGroupManager.setChecked(isIncrement);

        modeRadioGroupManager.setValueChangeListener(mode -> onModeChanged(mode));

        //PopupWindow设置及事件
        pop.setBackgroundDrawable(null);
        pop.showAtLocation(anchorView, Gravity.RIGHT, 0, 0);


        //背景设置半透明
        setWindowAlpha(0.5f);

        // 取消设置透明
        pop.setOnDismissListener(()->onDismiss());
    }

    private void onModeChanged(Boolean mode) {
        isIncrement = mode;
    }

    //pop隐藏时透明度改回来
    private void onDismiss() {
        //恢复原始透明度
        setWindowAlpha(1.0f);
    }

    private static void dismissWindow(PopupWindow popupWindow, View v) {
        ClickTracker.onClick(v);
        popupWindow.dismiss();
    }

    /**
     * An empty selection shows a toast and leaves the popup open; otherwise the callback gets the
     * stored mode before the popup closes.
     */
    private void onSureClick(SyncCallback callback, int selectedCount, PopupWindow popupWindow, View v) {
        ClickTracker.onClick(v);
        ArrayList<Integer> resultList = new ArrayList<>();
        SyncDayItem bean;
        for (int i = 0; i < dayItems.size(); i++) {
            bean = dayItems.get(i);
            if (!bean.text.equals(allLabel) && bean.checked) {
                resultList.add(bean.dayNumber);
            }
        }

        if (resultList.isEmpty()) {
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_sync_content_to_empty_days));
            return;
        }

        callback.onSync(selectedCount, resultList, isIncrement);
        popupWindow.dismiss();
    }

    /**
     * Tapping "all" copies its new state to every item; tapping a day toggles only that item. The
     * whole adapter is redrawn either way.
     */
    private void onDayItemClick(RecyclerAdapterBase dayAdapter, TaskSyncViewHolder itemHolder, int position, SyncDayItem bean) {
        bean.checked = !bean.checked;
        if (bean.text.equals(allLabel)) {
            for (int i = 0; i < dayItems.size(); i++) {
                dayItems.get(i).checked = bean.checked;
            }
        }

        dayAdapter.notifyDataSetChanged();
    }

    /**
     * 设置windows透明
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        activity.getWindow().setAttributes(layoutParams);
    }

    /**
     * dayNumber 0 marks the "all" item, and 1 and above are day numbers; checked always starts
     * false.
     */
    public static class SyncDayItem {

        public String text;
        public int dayNumber;//对应天
        public boolean checked;//选中
        public boolean hasContent;//是否有内容

        public SyncDayItem(String text, boolean hasContent, int dayNumber) {
            this.text = text;
            this.hasContent = hasContent;
            this.dayNumber = dayNumber;
        }
    }

    public static class TaskSyncItemBinder implements AdapterDataSource<SyncDayItem, TaskSyncViewHolder> {

        @Override
        public void bindItem(TaskSyncViewHolder holder, int position, SyncDayItem bean) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.checkIcon.getLayoutParams();;
            // The "all" row has no start margin and day rows are indented 18dp; the margin is set
            // on every bind because holders are reused.
            layoutParams.setMarginStart(AppContext.AppFlags.uiConfig.get().dpToPx(bean.dayNumber == 0 ? 0 : 18));

            holder.checkIcon.setLayoutParams(layoutParams);

            holder.checkIcon.setBackground(ResourceUtils2.getDrawable(bean.checked ? R.drawable.ls_cell_theme_new_selected : R.drawable.ls_cell_theme_new_normal));

            holder.dayText.setText(bean.text);
            holder.contentMark.setVisibility(bean.hasContent ? View.VISIBLE : View.GONE);
        }

        @Override
        public TaskSyncViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new TaskSyncViewHolder(parent, viewType);
        }
    }

    public static class TaskSyncViewHolder extends ViewHolderBase {

        public ImageView checkIcon;
        public TextView dayText;
        public View contentMark;

        public TaskSyncViewHolder(ViewGroup parent, int viewType) {
            super(R.layout.pop_task_sync_item, parent, viewType);

            checkIcon = (ImageView) findView(R.id.item_task_sync_check);
            dayText = findView(R.id.item_task_sync_days);
            contentMark = findView(R.id.item_task_sync_has_content);
        }
    }

    public void setIncrement(boolean isIncrement) {
        this.isIncrement = isIncrement;
    }

    public void setStartDay(int startDay) {
        this.startDay = startDay;
    }
}

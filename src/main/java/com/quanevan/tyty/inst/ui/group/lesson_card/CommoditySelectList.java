package com.quanevan.tyty.inst.ui.group.lesson_card;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.social.model.course.IClassHourCommodity;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import adapter.AdapterDataSource;
import itemlist.BaseBoardFragment;

/**
 * A page of commodities (courses or lesson cards) to tick, searched by a key. The ticked ones are
 * kept by their map id, whether or not they are loaded; each tick asks the callback first and
 * tells it of the change.
 */
abstract class CommoditySelectList<T extends IClassHourCommodity> extends BaseBoardFragment<BaseView, BasePresenter<BaseView>>
        implements ListDataSource<T>, AdapterDataSource<T, CommoditySelectList.CommodityHolder> {
    private static final int PAGE_SIZE = 20;

    private final SelectLessonCardActivity.SelectionCallback callback;
    private LinkedHashMap<String, IClassHourCommodity> selectedMap = new LinkedHashMap<>();
    private String searchKey = "";
    private boolean selectAll;
    private RecyclerViewBinder<T, CommodityHolder> binder;

    CommoditySelectList(BaseActivity activity, SelectLessonCardActivity.SelectionCallback callback) {
        super(activity, R.layout.layout_lesson_card_select_list);
        this.callback = callback;
    }

    /** Loads count items from start, narrowed by key when it isn't empty. */
    protected abstract void loadPage(String key, int start, int count, DataCallback<T> callback);

    /** The second line of an item. */
    protected abstract String describe(T item);

    @Override
    protected void initViews() {
        RecyclerView listView = findView(R.id.rv_lesson_card_select);
        binder = new RecyclerViewBinder<>(getActivity2(), listView, null, 0, 1);
        binder.setRequester(this, this, PAGE_SIZE);
        binder.reload();
    }

    @Override
    public void loadData(int start, int count, DataCallback<T> dataCallback) {
        loadPage(searchKey, start, count, (items, error) -> {
            boolean added = false;
            if (selectAll && items != null) {
                for (T item : items) {
                    if (!selectedMap.containsKey(item.getCommodityMapId())) {
                        selectedMap.put(item.getCommodityMapId(), item);
                        added = true;
                    }
                }
            }
            dataCallback.onLoaded(items, error);
            if (added) {
                callback.onSelectionChanged();
            }
        });
    }

    @Override
    public CommodityHolder createItemHolder(ViewGroup parent, int viewType) {
        return new CommodityHolder(parent);
    }

    @Override
    public void bindItem(CommodityHolder holder, int position, T item) {
        holder.titleView.setText(item.getCommodityTitle());
        holder.descView.setText(describe(item));
        holder.checkBox.setChecked(selectedMap.containsKey(item.getCommodityMapId()));
        holder.itemView.setOnClickListener(v -> toggle(holder, item));
    }

    private void toggle(CommodityHolder holder, T item) {
        String mapId = item.getCommodityMapId();
        if (selectedMap.containsKey(mapId)) {
            selectedMap.remove(mapId);
        } else if (callback.canSelect(mapId)) {
            selectedMap.put(mapId, item);
        } else {
            return;
        }
        holder.checkBox.setChecked(selectedMap.containsKey(mapId));
        callback.onSelectionChanged();
    }

    public LinkedHashMap<String, IClassHourCommodity> getSelectedMap() {
        return selectedMap;
    }

    /**
     * Takes the map itself (a null one becomes empty), so lists given the same map share one
     * selection.
     */
    @SuppressWarnings("unchecked")
    public void setSelectedMap(LinkedHashMap<String, ? extends IClassHourCommodity> map) {
        selectedMap = map == null ? new LinkedHashMap<>() : (LinkedHashMap<String, IClassHourCommodity>) map;
        refresh();
    }

    /** The ticked items of the given kind, in the order they were ticked. */
    protected <E> LinkedHashMap<String, E> selectedOf(Class<E> type) {
        LinkedHashMap<String, E> map = new LinkedHashMap<>();
        for (Map.Entry<String, IClassHourCommodity> entry : selectedMap.entrySet()) {
            if (type.isInstance(entry.getValue())) {
                map.put(entry.getKey(), type.cast(entry.getValue()));
            }
        }
        return map;
    }

    /** Ticks every item loaded so far and every item that loads later. */
    public void selectAll() {
        selectAll = true;
        if (binder != null) {
            List<T> items = binder.getDataList();
            for (T item : items) {
                selectedMap.put(item.getCommodityMapId(), item);
            }
            refresh();
        }
    }

    public void clearSelection() {
        selectAll = false;
        selectedMap.clear();
        refresh();
    }

    public boolean isSearching() {
        return !TextUtils.isEmpty(searchKey);
    }

    public void search(String key) {
        searchKey = key == null ? "" : key.trim();
        if (binder != null) binder.release();
    }

    public void clearSearch() {
        searchKey = "";
        if (binder != null) binder.release();
    }

    private void refresh() {
        if (binder != null) binder.notifyDataChanged();
    }

    static class CommodityHolder extends ViewHolderBase {
        final CheckBox checkBox;
        final TextView titleView;
        final TextView descView;

        CommodityHolder(ViewGroup parent) {
            super(R.layout.item_lesson_card_select, parent);
            checkBox = findView(R.id.cb_lesson_card_select);
            titleView = findView(R.id.tv_lesson_card_title);
            descView = findView(R.id.tv_lesson_card_desc);
        }
    }
}

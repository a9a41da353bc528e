/*
 * ListView adapter that puts an optional single head cell before the items from mDatas and an
 * optional single end cell after them, with each cell kind created and bound by its own
 * iAdapterItem. getView picks the adapter, data and index for a position. It reuses a recycled
 * view only when its cell type matches and otherwise trades the view through a per-type cache.
 * Bound views are tracked until the next notify call, and every view passes through
 * ProxyClickHandler before it is returned.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ProxyClickHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class FixHeadArraryAdapter<DATATYPE> extends BaseAdapter {
    /**
     * View tag key under which getView stores the position last bound to a cell view.
     */
    private static final int POS_TAG_KEY = -110011;
    /**
     * Views that getView swapped out because their cell type differed, keyed by simple class name
     * and handed out again by popCacheView.
     */
    private Map<String, LinkedList<View>> mCacheCellViewItemMap = new HashMap<>();
    /**
     * Views bound since the last notify call; both notify overrides clear it.
     */
    private ArrayList<View> mCacheUpdateDataPosition = new ArrayList<>();
    private iAdapterItem<DATATYPE> mAdapterItem;
    private iArraryAdapterData<DATATYPE> mDatas;
    /**
     * mFixEndCount and mFixHeadCount are each 0 or 1, set by the setter and show methods; they
     * shift data positions and the count.
     */
    private int mFixEndCount = 0;
    private iAdapterItem<Object> mFixEndAdapter;
    private Object mFixEndTag;
    private String mFixEndKey = null;
    private int mFixHeadCount = 0;
    private iAdapterItem<Object> mFixHeadAdapter;
    private Object mFixHeadTag;
    private String mFixHeadKey = null;
    private boolean mVisiable = true;

    public FixHeadArraryAdapter(iArraryAdapterData<DATATYPE> datas, iAdapterItem<DATATYPE> adapterItem) {
        this.mDatas = datas;
        this.mAdapterItem = adapterItem;
    }

    public void cacheView(String type, View convertView) {
        if (type != null && convertView != null) {
            LinkedList<View> cellViewList = this.mCacheCellViewItemMap.get(type);
            if (cellViewList == null) {
                cellViewList = new LinkedList<>();
                this.mCacheCellViewItemMap.put(type, cellViewList);
            }
            // A view already in the list is not added twice, so one view cannot be handed out
            // twice.
            if (!cellViewList.contains(convertView)) {
                cellViewList.add(convertView);
            }
        }
    }

    @Override
    public int getCount() {
        iAdapterItem<DATATYPE> adapterItem = this.mAdapterItem;
        // An iAdapterItemPlus supplies the whole count itself, so head and end cells are not
        // added; otherwise 3 data items with both cells give 5.
        if (adapterItem == null || !(adapterItem instanceof iAdapterItemPlus)) {
            return this.mDatas.getDataCount() + this.mFixHeadCount + this.mFixEndCount;
        }
        return ((iAdapterItemPlus) adapterItem).getItemCount();
    }

    @Override
    public DATATYPE getItem(int position) {
        if (isFixEnd(position)) {
            return null;
        }
        if (isFixedHead(position)) {
            return null;
        }
        iAdapterItem<DATATYPE> adapterItem = this.mAdapterItem;
        if (adapterItem == null || !(adapterItem instanceof iAdapterItemPlus)) {
            // The data index is the position minus the head count; with a head shown, position 1
            // reads data item 0.
            return this.mDatas.getData(position - this.mFixHeadCount);
        }
        return (DATATYPE) ((iAdapterItemPlus) adapterItem).getItem(position - this.mFixHeadCount);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int dataIndex;
        iAdapterItem adapterItem;
        Object data;
        if (isFixedHead(position)) {
            adapterItem = this.mFixHeadAdapter;
            data = this.mFixHeadTag;
            // Head and end cells receive their raw list position as the index and their stored tag
            // object as data.
            dataIndex = position;
        } else if (isFixEnd(position)) {
            adapterItem = this.mFixEndAdapter;
            data = this.mFixEndTag;
            dataIndex = position;
        } else {
            adapterItem = this.mAdapterItem;
            dataIndex = position - this.mFixHeadCount;
            data = getItem(position);
        }
        if (convertView != null) {
            // A recycled view is reused only when its tag's simple class name equals that of the
            // needed cell class; otherwise it is parked in the cache, and a cached view of the
            // right type, or a new one, replaces it. The tag must be non-null.
            Object tag = convertView.getTag();
            Class<?> tmp = adapterItem.getCellClass();
            String cellKey = tag.getClass().getSimpleName();
            String createKey = tmp.getSimpleName();
            if (!createKey.equals(cellKey)) {
                cacheView(cellKey, convertView);
                convertView = popCacheView(createKey);
            }
        }
        if (convertView == null) {
            convertView = adapterItem.createCellView(parent);
        }
        // While mVisiable is false, the cell is hidden through setCellVisible and is not rebound.
        if (this.mVisiable) {
            Object posTag = convertView.getTag(POS_TAG_KEY);
            if (posTag != null) {
                // Skip the refresh only when position 0 was already bound to this view
                if (((Integer) posTag).intValue() != position || position != 0 || !this.mCacheUpdateDataPosition.contains(convertView)) {
                    convertView.setTag(POS_TAG_KEY, Integer.valueOf(position));
                    this.mCacheUpdateDataPosition.add(convertView);
                    adapterItem.updateCellView(dataIndex, convertView, data);
                }
            } else {
                convertView.setTag(POS_TAG_KEY, Integer.valueOf(position));
                this.mCacheUpdateDataPosition.add(convertView);
                adapterItem.updateCellView(dataIndex, convertView, data);
            }
        } else {
            adapterItem.setCellVisible(convertView, false);
        }
        // Every returned view, bound or not, is passed to ProxyClickHandler.
        ProxyClickHandler.getInstance().hookViews(convertView);
        return convertView;
    }

    public boolean isFixEnd(int position) {
        // With 5 positions and an end cell, only position 4 matches; getCount supplies the total,
        // so an iAdapterItemPlus count is used when present.
        return this.mFixEndCount > 0 && position > (getCount() - this.mFixEndCount) - 1;
    }

    public boolean isFixedHead(int position) {
        return position < this.mFixHeadCount;
    }

    @Override
    public void notifyDataSetChanged() {
        this.mCacheUpdateDataPosition.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        this.mCacheUpdateDataPosition.clear();
        super.notifyDataSetInvalidated();
    }

    public View popCacheView(String type) {
        LinkedList<View> cellViewList;
        if (type == null || (cellViewList = this.mCacheCellViewItemMap.get(type)) == null) {
            return null;
        }
        if (cellViewList.isEmpty()) {
            return null;
        }
        // pop takes from the head while cacheView appends, so the view cached first is reused
        // first.
        return cellViewList.pop();
    }

    public void setFixEndAdapter(iAdapterItem<Object> adapter, Object tag) {
        this.mFixEndAdapter = adapter;
        // Passing null removes the end cell; the list sees the change only after a notify call.
        this.mFixEndCount = this.mFixEndAdapter != null ? 1 : 0;
        this.mFixEndTag = tag;
        if (this.mFixEndAdapter != null) {
            this.mFixEndKey = this.mFixEndAdapter.getCellClass().getSimpleName();
            return;
        }
        this.mFixEndKey = null;
    }

    public void setFixHeadAdapter(iAdapterItem<Object> adapter, Object tag) {
        this.mFixHeadAdapter = adapter;
        this.mFixHeadCount = this.mFixHeadAdapter != null ? 1 : 0;
        this.mFixHeadTag = tag;
        if (this.mFixHeadAdapter != null) {
            this.mFixHeadKey = this.mFixHeadAdapter.getCellClass().getSimpleName();
            return;
        }
        this.mFixHeadKey = null;
    }

    public void setVisiable(boolean vis) {
        this.mVisiable = vis;
    }

    public void showFixEnd(boolean show) {
        // Hides or shows the end cell without dropping its adapter; showing has no effect when no
        // adapter is set.
        this.mFixEndCount = this.mFixEndAdapter != null && show ? 1 : 0;
    }

    public void showFixHead(boolean show) {
        this.mFixHeadCount = this.mFixHeadAdapter != null && show ? 1 : 0;
    }
}

/*
 * Base for a list or grid that keeps one selected row and feeds an AbsListView through a
 * FixHeadArraryAdapter. The subclass supplies rows through iArraryAdapterData, and the adapter
 * builds row views from the given iAdapterItem. Changing the selection or the visibility refreshes
 * the whole adapter.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

import android.view.LayoutInflater;
import android.widget.AbsListView;

public abstract class GridListSubviewBase<DATATYPE, LISTVIEW extends AbsListView>
        implements iListRefreshListener<DATATYPE>, iArraryAdapterData<DATATYPE> {
    protected LayoutInflater mInflater;
    protected iAdapterItem<DATATYPE> mAdapterItem;
    protected FixHeadArraryAdapter<DATATYPE> mAdapter;
    /**
     * -1 means nothing is selected.
     */
    protected int mSelected = -1;

    public int getSelected(){
        return  mSelected;
    }

    public DATATYPE getSelectedData() {
        DATATYPE curData = null;
        // Returns null when the adapter is empty or nothing is selected; the upper bound of
        // mSelected is not checked here.
        if (mAdapter.getCount() > 0 && mSelected >= 0) {
            curData = getData(mSelected);
        }

        return curData;
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    public void onSelectChange() {
    }

    public void onDestoryView() {
    }

    public GridListSubviewBase(LISTVIEW listView,
                                  LayoutInflater inflater,
                                  iAdapterItem<DATATYPE> adapterItem) {
        mAdapterItem = adapterItem;
        mInflater = inflater;

        // The adapter reads its data back from this object, so the subclass must be ready for data
        // calls as soon as the adapter is attached.
        mAdapter = new FixHeadArraryAdapter<DATATYPE>(this, mAdapterItem);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void reloadData() {
        mAdapter.notifyDataSetChanged();
    }

    public void setListVisiable(boolean state) {
        mAdapter.setVisiable(state);
        mAdapter.notifyDataSetChanged();
    }

    public void setSelected(int position){
        mSelected = position;
        // The hook runs before the reload, so a subclass can update state that the redrawn rows
        // read.
        onSelectChange();
        reloadData();
    }
}

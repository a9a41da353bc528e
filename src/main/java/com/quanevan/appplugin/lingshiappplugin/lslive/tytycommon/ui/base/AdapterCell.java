/*
 * Adapts an iCellCreator to iAdapterItem. New views are built with a weakly held LayoutInflater.
 * On update, the cell object is taken from the view's tag and given the data and whether its
 * position is the selected one. An optional hook then runs. Any view passed to updateCellView or
 * setCellVisible must carry its cell object as its tag.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCellCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnUpdateCellView;

import java.lang.ref.WeakReference;

public class AdapterCell<DATATYPE, CELL extends iCell> implements iAdapterItem<DATATYPE> {
    protected iCellCreator<CELL> mCellCreator;

    /**
     * Held weakly, so it does not keep the inflater reachable; once it is collected,
     * createCellView returns null.
     */
    protected WeakReference<LayoutInflater> mInflater ;

    public AdapterCell(iCellCreator<CELL> cellCreator, LayoutInflater inflater) {
        mCellCreator = cellCreator;
        mInflater = new WeakReference<>(inflater);
    }

    /**
     * -1 means nothing is selected, since positions start at 0. changeSelect does not redraw
     * anything; the highlight shows on the next updateCellView.
     */
    protected int mSelected = -1;
    public void changeSelect(int index){
            mSelected = index;
    }
    @Override
    public View createCellView(ViewGroup parent) {
        LayoutInflater inflater = mInflater.get();
        if (inflater != null) {
            return mCellCreator.createCell(inflater, parent);
        }
        return null;
    }

    @Override
    public Class<?> getCellClass() {
        return mCellCreator.getCellClass();
    }

    @Override
    public void setCellVisible(View cell, boolean visible){
        iCell tagCell = (iCell) cell.getTag();
        tagCell.setCellVisiable(visible);
    }
    @Override
    public void updateCellView(int position, View cell, DATATYPE data) {
        // Unchecked cast of the tag. Example: with mSelected 3, only position 3 is updated with
        // isHighlight true.
        CELL tagCell = (CELL) cell.getTag();
        mCellCreator.updateCell(position, data, tagCell, position == mSelected);

        // Runs after the creator's update, so the hook can adjust what updateCell set.
        if (mUpdateCellView != null) {
            mUpdateCellView.onUpdateCellView(position, data, tagCell);
        }
    }

    /**
     * 需要在Adapter的updateCell后添加其他操作的话，可以设置这个
     */
    private iOnUpdateCellView<DATATYPE, CELL> mUpdateCellView;

    public void setOnUpdateCellView(iOnUpdateCellView<DATATYPE, CELL> updateCellView) {
        mUpdateCellView = updateCellView;
    }
}

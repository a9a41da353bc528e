/*
 * Factory contract that creates cell views, reports the cell class, and routes updates and
 * visibility to a cell.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface iCellCreator<T> {
    View createCell(LayoutInflater inflater, ViewGroup parent);

    Class<T> getCellClass();

    void updateCell(int position, Object data, T t, boolean isHighlight);

    void setVisibale(T t, boolean visible);
}

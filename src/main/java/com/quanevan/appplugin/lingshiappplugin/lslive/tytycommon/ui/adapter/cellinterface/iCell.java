/*
 * Contract for a list cell that builds its view, then refreshes it by position, data and
 * highlight, and toggles visibility.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface iCell {
    View createCellView(LayoutInflater inflater, ViewGroup parent);

    void updateCellView(int position, Object data, boolean isHighlight);

    void setCellVisiable(boolean visiable);
}

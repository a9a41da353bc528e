/*
 * Builds cell views by reflection from a given iCell class. It forwards visibility changes and
 * data updates to an existing cell instance.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CellCreator<T extends iCell> implements iCellCreator<T> {
    Class<T> mT;

    public CellCreator(Class<T> t) {
        mT = t;
    }

    @Override
    public View createCell(LayoutInflater inflater, ViewGroup parent) {
        try {
            // A new T is created on every call through Class.newInstance, so T needs an accessible
            // no-argument constructor; the instance only builds the view.
            return mT.newInstance().createCellView(inflater, parent);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Reached only when instantiation fails; the caller gets null instead of an exception.
        return null;
    }

    @Override
    public Class<T> getCellClass() {
        return mT;
    }

    @Override
    public void setVisibale(T t, boolean visible){
        t.setCellVisiable(visible);
    }

    @Override
    public void updateCell(int position, Object data, T t, boolean isHighLight) {
        t.updateCellView(position, data, isHighLight);
    }
}

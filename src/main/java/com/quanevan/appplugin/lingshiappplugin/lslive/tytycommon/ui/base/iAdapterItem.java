/*
 * Callbacks a list adapter uses to create a cell view, fill it with the item at a position, and
 * toggle its visibility.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

import android.view.View;
import android.view.ViewGroup;

public interface iAdapterItem<TYPE> {
	
	View createCellView(ViewGroup parent);

	void updateCellView(int _Position, View _CellView, TYPE _Data);

	void setCellVisible(View _CellView, boolean bVisible);
	
	Class<?> getCellClass();
}

/*
 * Callback given a clicked item's position and data; returns a boolean.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface;

public interface iOnClickItem<DATATYPE> {
    boolean onClickItem(int position, DATATYPE dataItem);
}

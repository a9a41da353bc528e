/*
 * Callback with position, data and cell, run after AdapterCell updates a cell.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface;

public interface iOnUpdateCellView <DATATYPE, CELL> {
    void onUpdateCellView(int position, DATATYPE user, CELL holder);
}

/*
 * Refresh hooks for a list: reload its data, or reset it either with a given list or without one.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

import java.util.List;

public interface iListRefreshListener<DATATYPE> {

    void reloadData();

    void resetData(List<DATATYPE> list);

    void resetData();
}

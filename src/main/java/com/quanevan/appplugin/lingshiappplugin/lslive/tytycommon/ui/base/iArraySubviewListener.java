/*
 * Joins page data requesting, cell-view callbacks and item click handling in one type, so a single
 * object can supply all three to a list.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;

public interface iArraySubviewListener<DATATYPE> extends iPageDataRequester<DATATYPE>, iAdapterItem<DATATYPE>,
		iOnClickItem<DATATYPE> {
}

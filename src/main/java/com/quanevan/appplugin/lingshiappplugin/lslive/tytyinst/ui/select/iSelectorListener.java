/*
 * Joins the grid data-source contract with the search and selection callbacks SelectSubview uses.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iArraySubviewListener;

public interface iSelectorListener<DATA_TYPE> extends iArraySubviewListener<DATA_TYPE>, iGetSelectedLisetner<DATA_TYPE> {
}

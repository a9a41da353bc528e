/*
 * Receives whether the list or grid currently has data.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

public interface iGridListNoDataView {

    void setHasData(boolean hasData);
}

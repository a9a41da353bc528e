/*
 * Adds a data source to the cell callbacks: item lookup by position and the item count.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

public interface iAdapterItemPlus<TYPE> extends iAdapterItem<TYPE> {

	TYPE getItem(int position);

	int getItemCount();


}

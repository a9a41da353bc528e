/*
 * Indexed data source: the item at an index and how many items there are.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

public interface iArraryAdapterData<DATATYPE>{	
	DATATYPE getData(int index);
	int getDataCount();
}

/*
 * Callback that hands a listener the chosen items together with a flag for whether all items were
 * selected.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.listener;

import java.util.List;

public interface iSelectedItemsListener<T> {
    /**
     * 提供选中的items
     */
    void getItems(boolean selectedAll, List<T> items);
}

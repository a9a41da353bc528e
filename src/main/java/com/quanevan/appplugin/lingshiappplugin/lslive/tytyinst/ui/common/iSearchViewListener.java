/*
 * Callbacks for a search box: search with the entered text, or cancel.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common;

public interface iSearchViewListener {

    void search(String search);

    void cancelSearch();
}

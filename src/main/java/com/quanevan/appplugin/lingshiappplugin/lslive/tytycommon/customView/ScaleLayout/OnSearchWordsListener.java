/*
 * Callback that receives a single search word on a click.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScaleLayout;

public interface OnSearchWordsListener {
    void onClickSearchWords(String word);
}

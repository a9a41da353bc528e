/*
 * Contract for a list's empty-state view: implementors must supply and prepare the view, while the
 * two message setters default to doing nothing.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView;

import android.view.ViewGroup;

public interface IEmptyRv {
    default void setNoDataMessage(int imgId, String row0, String row1, String... arg) {

    }

    default void setImgAndContent(int imgId, String row1, String... arg) {

    }

    public ViewGroup getEmptyView();

    public  void prepareNoDataView(ViewGroup rv);
}

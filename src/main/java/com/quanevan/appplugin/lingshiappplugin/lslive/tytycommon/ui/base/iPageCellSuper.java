/*
 * Multi-type page cell: ViewPagerAdapter pools views by getViewType and, in this mode, calls the
 * positional onCreatePageView instead of the inherited one.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface iPageCellSuper<T> extends iPageCell<T> {
    /**
     *获取ViewType
     * @param position
     */

    int getViewType(int position);
    
    View onCreatePageView(int position , LayoutInflater inflater, ViewGroup parent);
}

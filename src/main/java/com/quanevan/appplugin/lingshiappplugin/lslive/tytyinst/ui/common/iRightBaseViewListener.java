/*
 * Contract for a content area that a screen fills through stubs and factories: header and bottom
 * layouts, a container, column header cells with optional drawables, pull-down header buttons, and
 * recycler views whose look is picked by eContentStyle.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.RefreshRecyclerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.CustomPullDownButton;

public interface iRightBaseViewListener {
    /**
     *
     * @param resId  布局ID
     */
    ViewStub addBottomResourceId(int resId);

    void addHeaderResourceId(int resId);

    public ViewGroup getContainer();

    @Deprecated
    public View getAbListView(eContentStyle style);

    /**
     * Overloads differ by an optional drawable, given as a String, and an explicit width and
     * height.
     */
    public TextView addAbListHeader(String header, float weight);

    public TextView addAbListHeader(String header, float weight, int width, int height);

    public TextView addAbListHeader(String header, String drawable, float weight);

    public TextView addAbListHeader(String header, String drawable, float weight, int width, int height);

    public CustomPullDownButton addAbListPullDownHeader(String header, float weight);

    public CustomPullDownButton addAbListPullDownHeader(String header, float weight, int width, int height);


    /**
     * refreshListType is varargs, so callers may leave it out.
     */
    public <T> RefreshRecyclerView<T> getRecyclerView(eContentStyle style, int... refreshListType);

    /**
     * ViewBaseActivity gives both list styles a plain divider and both grid styles a 4-column
     * grid.
     */
    public enum eContentStyle {
        ePullToRefreshList,
        ePullToRefreshGrid,
        eSimpleList,
        eSimpleGrid
    }

}

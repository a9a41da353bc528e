/*
 * Hosts a tab page inside a shared frame layout. onCreateView inflates one of two frame layouts,
 * wraps it in a LayoutHelper, applies any header height set earlier and then calls the
 * onCreateContent hook. Subclasses fill the page from that hook by setting a content layout or by
 * asking for a pull-to-refresh list or a RecyclerView; the setup methods also pick up the frame's
 * filter and search buttons. Tapping search toggles between asking for a keyword and clearing it,
 * storing the result in keyword and calling onSearchChanged. Every method that uses contentHelper
 * needs onCreateView to have run first.
 */
package com.quanevan.tyty.inst.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import pagestate.PageState;

import cd.LayoutHelper;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.quanevan.common.UI.TabFragment;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.SearchButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.inst.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import n1.ClickTracker;

import oa.LayoutSelector;

import xp.ResourceUtils2;

public class RightBaseFragment extends TabFragment {

    /**
     * -1 means no height was requested; any non-positive value leaves the root view's own height
     * in place.
     */
    private int height = -1;

    /**
     * Can be called before or after the view exists. Before, the value is only stored and
     * onCreateView applies it; after, the root's params are updated at once.
     */
    public void setHeaderHeight(int height){
        this.height = height;
        if(rootView != null && height > 0){
            ViewGroup.LayoutParams params = rootView.getLayoutParams();
            params.height = height;
            rootView.setLayoutParams(params);
        }
    }

    /*providers*/
    private View rootView;
    private LayoutHelper contentHelper;

    /**
     * While onCreateView is still running, getView() is null, so lookups fall back to rootView;
     * after that the fragment's view is searched.
     */
    public View findViewById(int id){
        if(getView() != null){
            return getView().findViewById(id);
        }else {
            return rootView.findViewById(id);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onDataReady runs before this call inflates anything.
        onDataReady();
        // Inflating with the container but without attaching gives rootView params from the
        // container, which the height step below edits.
        rootView = inflater.inflate(LayoutSelector.select(R.layout.fragment_right_base, R.layout.fragment_right_base_port), container, false);

        // contentHelper must exist before onCreateContent, because subclasses call the setup and
        // content methods from that hook.
        contentHelper = new LayoutHelper(getBaseActivity(), rootView);

        if(getHeaderHeight() > 0){
            ViewGroup.LayoutParams params = rootView.getLayoutParams();
            params.height = getHeaderHeight();
            rootView.setLayoutParams(params);
        }
        onCreateContent(savedInstanceState);
        return rootView;
    }

    /**
     * Builds the list in the requested style and caches the frame's filter and search buttons; the
     * search listener is only attached when a search button exists.
     */
    public PullToRefreshAdapterViewBase setupPullToRefresh(iRightBaseViewListener.eContentStyle style) {
        PullToRefreshAdapterViewBase listView = contentHelper.createPullToRefreshView(style);
        filterButton = contentHelper.getFilterButton();
        searchButton = contentHelper.getSearchButton();
        if (searchButton != null) {
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    // searched is the button's own state: false opens the keyword dialog, true
                    // cancels the current search.
                    if (!searchButton.searched) {
                        InputDialog inputDialog = new InputDialog(getBaseActivity(), ResourceUtils2.getString(R.string.button_s_suo), "", ResourceUtils2.getString(R.string.description_qsrkbmc), new InputDialog.SearchCallback() {
                            @Override
                            public void onInput(String text) {
                                // The button switches to searched only from this callback, after
                                // the dialog reports input, and then the subclass is told about
                                // the new keyword.
                                searchButton.setIsSearched();
                                keyword = text;
                                onSearchChanged();
                            }
                        });
                        inputDialog.show();
                    } else {
                        // Cancelling resets the button, sets keyword to null and notifies the
                        // subclass, so onSearchChanged sees null when no search is active.
                        searchButton.setCancellSearch();
                        keyword = null;
                        onSearchChanged();

                    }

                }
            });
        }
        return listView;
    }

    /**
     * Uses the same search wiring as setupPullToRefresh but returns the helper's RecyclerView
     * instead of creating a pull-to-refresh view.
     */
    public RecyclerView setupRecyclerView() {
        RecyclerView listView = contentHelper.getRecyclerView();
        filterButton = contentHelper.getFilterButton();
        searchButton = contentHelper.getSearchButton();
        if (searchButton != null) {
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);

                    if (!searchButton.searched) {
                        InputDialog inputDialog = new InputDialog(getBaseActivity(), ResourceUtils2.getString(R.string.button_s_suo), "", ResourceUtils2.getString(R.string.description_qsrkbmc), new InputDialog.SearchCallback() {
                            @Override
                            public void onInput(String text) {
                                searchButton.setIsSearched();
                                keyword = text;
                                onSearchChanged();
                            }
                        });
                        inputDialog.show();
                    } else {
                        searchButton.setCancellSearch();
                        keyword = null;
                        onSearchChanged();
                    }

                }
            });
        }
        return listView;
    }

    /**
     * Hook called at the end of onCreateView, after contentHelper exists and the header height is
     * applied; empty by default.
     */
    public void onCreateContent(@Nullable Bundle savedInstanceState) {

    }

    private int getHeaderHeight(){
        return height;
    }

    public void setContentPadding(int dpLeft, int dpTop, int dpRight, int dpBottom) {
        contentHelper.setContentPadding(dpLeft, dpTop, dpRight, dpBottom);
    }

    /**
     * Passes left 20, top 0, right 20 and bottom 20 to setContentPadding.
     */
    public void setDefaultContentPadding() {
        setContentPadding(20, 0, 20, 20);
    }

    public void setPageState(PageState state) {
        contentHelper.setPageState(state);
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleOnScreen) {

    }

    public void setContentLayoutRes(int layoutRes) {
        contentHelper.setContentLayout(layoutRes);
    }

    public ViewStub getViewStub(int viewStubId) {
        return contentHelper.getViewStub(viewStubId);
    }

    public ViewGroup getContentContainer() {
        return this.contentHelper.getContentContainer();
    }

    public SmartRefreshLayout getRefreshLayout() {
        return this.contentHelper.getRefreshLayout();
    }

    /*search*/
    public void onSearchChanged() {
    }

    /**
     * Holds the current search text: set from the dialog, reset to null on cancel, and read by
     * subclasses in onSearchChanged.
     */
    protected String keyword = null;

    /*filter*/
    protected ColorFiltButton filterButton;

    /**
     * Assigned by the setup methods from contentHelper; null until one of them runs, or when the
     * frame has no search button.
     */
    protected SearchButton searchButton;

}

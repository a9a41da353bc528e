/*
 * Builds a tab whose pull-to-refresh grid is run by a ListController that uses this fragment as
 * both its list source and its paged source. loadData always answers with a null list and a null
 * error, so the grid gets no items and shows the empty view set up at creation. onCreateView must
 * create layoutHelper before initListView reads it. The search button either prompts for a keyword
 * or clears it, stores the result in keyword and calls onSearchChanged, an empty hook that
 * subclasses can override.
 */
package com.quanevan.tyty.inst.ui.books;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.LSDefaultImageUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ba.ListController;
import ba.PagedDataSource;
import cd.LayoutHelper;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.UI.TabFragment;
import com.quanevan.service.social.model.Paper;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.SearchButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.iRightBaseViewListener.eContentStyle;

import tracking.ClickTracker;

import resources.ResourceUtils2;

public class NoDataCategoryFragment extends TabFragment implements ListDataSource<Paper>, PagedDataSource<Paper> {

    public PullToRefreshGridView listView;
    public ListController<Paper, GridView> listPresenter;
    private LayoutHelper layoutHelper;
    private String title;
    protected ColorFiltButton colorFilterButton;
    protected SearchButton searchButton;
    /**
     * A null value means no search is active; the input dialog sets it and a second tap on the
     * search button sets it back to null.
     */
    protected String keyword = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_no_data, container, false);

        layoutHelper = new LayoutHelper(getBaseActivity(), layout);
        // The fragment must be created with an arguments bundle; a missing "title" key falls back
        // to the empty string.
        title = getArguments().getString("title", "");
        TextView tv = (TextView) layout.findViewById(R.id.title);
        tv.setText(title);
        tv.setVisibility(View.GONE);
        // This must come after layoutHelper is assigned above, because initListView builds the
        // grid and reads the buttons through it.
        listView = (PullToRefreshGridView) initListView(eContentStyle.ePullToRefreshGrid);
        // The fragment is passed twice, as the list data source and as the paged source, and each
        // page asks for 20 items.
        listPresenter = new ListController<Paper, GridView>(getBaseActivity(), this, this, listView, 20);
        listPresenter.setEmptyView(LSDefaultImageUtils.getDefaultImage(101), ResourceUtils2.getString(R.string.nodata_message_header_no_content_teacher_share), "", ResourceUtils2.getColor(R.color.ls_new_color_main), R.dimen.font_text_t2);

        // Starts the first load at once; with loadData below, this load yields no items.
        listPresenter.refresh();

        return layout;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // The check is needed because visibility changes can arrive before onCreateView has
        // created the controller.
        if (listPresenter != null) {
            listPresenter.setVisible(visible);
        }
    }

    public PullToRefreshAdapterViewBase initListView(eContentStyle style) {
        PullToRefreshAdapterViewBase pullToRefreshGridView = layoutHelper.createPullToRefreshView(style);
        colorFilterButton = layoutHelper.getFilterButton();
        searchButton = layoutHelper.getSearchButton();

        // The layout helper may not provide a search button, and then no search handling is
        // attached.
        if (searchButton != null) {
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // The searched flag decides the branch: the first tap opens the keyword dialog
                    // and the next tap cancels the search.
                    if (!searchButton.searched) {
                        new InputDialog(getBaseActivity(), ResourceUtils2.getString(R.string.button_s_suo), "", ResourceUtils2.getString(R.string.description_qsrkbmc), new InputDialog.SearchCallback() {
                            @Override
                            public void onInput(String keyword) {
                                // Marking the button as searched before storing the keyword makes
                                // the next tap take the cancel branch.
                                searchButton.setIsSearched();
                                NoDataCategoryFragment.this.keyword = keyword;
                                onSearchChanged();
                            }
                        }).show();
                    } else {
                        searchButton.setCancellSearch();
                        NoDataCategoryFragment.this.keyword = null;
                        onSearchChanged();
                    }
                }
            });
        }
        return pullToRefreshGridView;
    }


    /**
     * The cell hooks return null or do nothing, because loadData never supplies items to bind.
     */
    @Override
    public Class<?> getCellClass() {
        return null;
    }

    @Override
    public void setCellVisible(View layout, boolean visible) {

    }

    @Override
    public View createCellView(ViewGroup parent) {
        return null;
    }

    /**
     * Empty here; it runs after each change of keyword so that a subclass can reload with the new
     * filter.
     */
    public void onSearchChanged(){}

    @Override
    public void loadData(int pageIndex, int pageSize, DataCallback<Paper> callback) {
        // Every page request ends at once with a null list and a null error, whatever the index or
        // size.
        callback.onLoaded(null, null);
    }


    @Override
    public void bindCell(int position, View view, Paper model) {

    }


}

/*
 * Hosts a two-tab order screen: tab 0 is a DataLoader page and tab 1 an OrderListPage, added in
 * that order so their menu indices match. The buy header button opens the user picker for buying a
 * course. The filter button forwards to whichever page is selected. Tab clicks show the buy button
 * only on tab 0 before switching the page.
 */
package com.quanevan.tyty.inst.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;
import com.quanevan.tyty.inst.ui.select.user.SelectUser4BuyCourseActivity;
import resources.ResourceUtils2;
import tracking.ClickTracker;

import subviews.OrderListPage;

public class OrderManageListActivity extends HeaderTopMenuActivity {

    private ColorFiltButton buyButton;
    private ColorFiltButton filterButton;

    private void onBuyCourseClick(View v) {
        ClickTracker.onClick(v);
        SelectUser4BuyCourseActivity.start(getActivity2(), true, null);
    }

    private void onFilterClick(View v) {
        ClickTracker.onClick(v);
        // Index 0 opens the first page's filter dialog; any other index toggles the second page's
        // filter.
        if (getMenuModel().getTabMenu().getmSelectIndex() == 0) {
            firstPage.showFilterDialog();
        } else {
            secondPage.toggleFilter();
        }
    }

    private void onTabSelected(View v, int index) {
        // An index other than 0 or 1 leaves the buy button unchanged but still selects the menu
        // item.
        switch (index) {
            case 0:
                buyButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                buyButton.setVisibility(View.GONE);
                break;
        }
        selectMenuItem(index);
    }

    private DataLoader firstPage;
    private OrderListPage secondPage;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, OrderManageListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createSelectableMenu(ResourceUtils2.getString(R.string.title_order_manager),
                ResourceUtils2.getString(R.string.title_lesson_consume_list_details));

        firstPage = new DataLoader(getActivity2());
        addMenuItem(firstPage);
        secondPage = new OrderListPage(getActivity2());
        addMenuItem(secondPage);

        buyButton = getMenuModel().addButton(R.string.description_g_ke);
        buyButton.setOnClickListener(v -> onBuyCourseClick(v));

        filterButton = getMenuModel().addButton(R.string.button_shai_xuan);
        filterButton.setOnClickListener(v -> onFilterClick(v));

        getMenuModel().getTabMenu().setOnItemClickListener((v, index) -> onTabSelected(v, index));

        // Selecting tab 0 here bypasses onTabSelected, so the buy button keeps its initial
        // visibility.
        selectMenuItem(0);
    }
}

/*
 * Shows a user's teaching media as two tabs, each backed by a paged list whose data source queries
 * one media type for the same userId. The owning activity sets the user id and title arguments
 * before the fragment is shown. onDataReady reads the title and delete flag back from the
 * arguments. onCreateContent builds the tab menu and both pages, and links them so the tab
 * highlight stays in step with the visible page.
 */
package com.quanevan.tyty.inst.ui.user;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.tyty.common.customView.TabMenu;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.RightBaseFragment;

import page.ContentPage;

import media.ConfirmDialog;
import media.PriceFormatter;

import subview.ListItem;
import pager.PageController;

import resource.ResourceUtils2;

public class TeachingFragment extends RightBaseFragment {

    private boolean loaded = false;
    private PageController pageController;
    private String userId ;
    private ActivityLauncher pagerAdapter;
    private int selectedTab;
    private ConfirmDialog productList;
    private ConfirmDialog showList;
    private String title;
    private boolean canDelete;

    /**
     * Replaces any existing arguments with a new bundle, but copies the current userId field into
     * it, so an id set earlier through setUserId is kept.
     */
    public void setTitleArgs(String title ,boolean canDelete ) {
        Bundle args = new Bundle();
        args.putString("titleKey",title);
        args.putBoolean("deleteKey",canDelete);
        args.putString("userIdKey",userId);
        this.setArguments(args);
    }

    @Override
    protected void onDataReady(){
        super.onDataReady();
        if(getArguments() !=null) {

            title = getArguments().getString("titleKey");
            canDelete = getArguments().getBoolean("deleteKey");
        }

    }

    @Override
    public void onCreateContent(@Nullable Bundle savedInstanceState) {
        ContentPage contentPage = new ContentPage();
        setPageState(contentPage);

        final TabMenu tabMenu = contentPage.getTabMenu();
        tabMenu.appendTabs( ResourceUtils2.getString(R.string.title_jjzp), ResourceUtils2.getString(R.string.title_creation_courseware));

        pageController = new PageController(getContentContainer());

        pagerAdapter = new ActivityLauncher(getActivity());


        // userId is set through setUserId before this runs, or read back from the arguments after
        // re-creation. It is read only here, when the data sources are built. Both sources share
        // the same message string.
        if (userId == null && getArguments() != null) {
            userId = getArguments().getString("userIdKey");
        }
        // Page 0 lists the show type and page 1 the product type, matching the order of the two
        // tab titles appended above.
        PriceFormatter dataSource1 = new PriceFormatter(getActivity(), eQueryMeidaType.show, userId, ResourceUtils2.getString(R.string.message_tst_courseshow));
        ConfirmDialog listView1 =  new ConfirmDialog.Builder(getBaseActivity())
                .setDataSource(dataSource1)
                .withDefaults()
                .create();
        // Each page is tied to the tab view at the same index, which lets the listener below map a
        // page position straight to a tab.
        pageController.addPage(tabMenu.getTabView(0), listView1);
        showList = listView1;

        PriceFormatter dataSource2 = new PriceFormatter(getActivity(), eQueryMeidaType.product, userId, ResourceUtils2.getString(R.string.message_tst_courseshow));

        ConfirmDialog listView2 = new ConfirmDialog.Builder(getBaseActivity())
                .setDataSource(dataSource2)
                .withDefaults()
                .create();
        pageController.addPage(tabMenu.getTabView(1), listView2);
        productList = listView2;

        // Starts on the first page. The listener is attached afterwards, and from then on it moves
        // the tab highlight to whatever position the controller selects.
        pageController.selectPage(this.selectedTab = 0);
        pageController.setListener(new PageController.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position, ListItem pageItem, String lastTag) {
                tabMenu.selectTab(position);
            }
        });
    }



    /**
     * Keeps the id both in the field and in the arguments bundle, creating the bundle if none
     * exists, so the id survives re-creation of the fragment.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            this.setArguments(args);
        }
        args.putString("userIdKey", userId);
    }
}

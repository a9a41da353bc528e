/*
 * Template-library screen with two tabs, one for "my" templates and one for company templates.
 * Each tab is bound to its own fragment through the subview manager. The tab layout must exist
 * before the fragments are attached, because showSubview uses each tab's view. The subview
 * manager's select listener moves the tab indicator to match the chosen fragment. refreshPage lets
 * a caller switch both the tab and the fragment's inner index. The group id, group name and
 * workcell type come from the launching intent and are passed to both fragments.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import modellib.CompanyModelLibFragment;
import modellib.MyModelLibFragment;

import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.customView.IndicatorTabLayout;
import com.quanevan.tyty.commonqp.ui.base.SubviewSplitActivityPort;
import com.quanevan.tyty.inst.R;

import subview.ListItem;

import resource.ResourceUtils2;

public class HomeworkModelLibActivity_V extends SubviewSplitActivityPort {

    /**
     * The order matters: index 0 is the MyModelLibFragment tab and index 1 is the
     * CompanyModelLibFragment tab, matching setCurrentIndex and refreshPage.
     */
    private final String[] tabTitles = new String[]{ResourceUtils2.getString(R.string.title_wdmbk), ResourceUtils2.getString(R.string.title_qymbk)};
    private IndicatorTabLayout tabLayout;
    private MyModelLibFragment myModelLibFragment;
    private CompanyModelLibFragment companyModelLibFragment;

    public static void launch(Context context) {
        Intent intent = new Intent(context, HomeworkModelLibActivity_V.class);
        context.startActivity(intent);
    }

    /**
     * Adds one tab per title and selects the first tab. It relies on R.id.tab_layout existing in
     * the layout set by setLeftLayout.
     */
    private void setupTabs(String[] tabTitles) {
        tabLayout = (IndicatorTabLayout) findViewTyped(R.id.tab_layout);
        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }

        tabLayout.selectTab(tabLayout.getTabAt(0));
    }

    /**
     * Keeps the tab indicator in step with the subview selection. A MyModelLibFragment selects tab
     * 0, and any other item selects tab 1.
     */
    private void onTabSelected(String tag, ListItem selectedItem) {
        if (selectedItem instanceof MyModelLibFragment) {
            tabLayout.getTabAt(0).select();
        } else {
            tabLayout.getTabAt(1).select();
        }
    }

    /**
     * Only type 0 or 1 is accepted, and any other value is ignored. For example, refreshPage(1, 2)
     * shows the company subview and sets its inner index to 2. The null checks cover calls made
     * before onCreate created the fragments.
     */
    public void refreshPage(int type, int subType) {
        if (type < 0 || type > 1) {
            return;
        }

        setCurrentIndex(type);
        if (type == 0) {
            if (myModelLibFragment != null) {
                myModelLibFragment.setCurrentIndex(subType);
            }
        } else {
            if (companyModelLibFragment != null) {
                companyModelLibFragment.setCurrentIndex(subType);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupTabs looks up R.id.tab_layout, so this layout is set first.
        setLeftLayout(R.layout.include_top_tablayout);

        setupTabs(tabTitles);

        String groupId = getIntent().getStringExtra("groupId");
        String className = getIntent().getStringExtra("groupName");
        eWorkcellType type = (eWorkcellType) getIntent().getSerializableExtra("extra_workcell_type");

        myModelLibFragment = new MyModelLibFragment(activity, groupId, className, type);
        showSubview(tabLayout.getTabAt(0).view, myModelLibFragment);
        companyModelLibFragment = new CompanyModelLibFragment(getActivity2(), groupId, className, type);
        showSubview(tabLayout.getTabAt(1).view, companyModelLibFragment);

        // Margins are cleared and the listener is installed only after both subviews have been
        // registered.
        getSubviewManager().setMargins(0, 0, 0, 0);
        getSubviewManager().setOnSelectListener((tag, item) -> onTabSelected(tag, item));
        setCurrentIndex(0);
        setSimpleTitle(ResourceUtils2.getString(R.string.button_mbk));
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

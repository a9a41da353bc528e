/*
 * Screen for picking content to add to a category, with tabs on the left and a list for each tab.
 * onCreate reads the category id and an optional from-tag from the intent. It then builds the
 * first tab either from school courseware or from a PaperSource, depending on the school flag, and
 * always adds a second tab backed by a BookSource. That source uses the selection logic from
 * SelectAddToQPBooks.SelectBookBundle. The ContentSwitcher instances made here are released in
 * onDestroy, and refresh reloads only the book tab.
 */
package com.quanevan.tyty.qpinst.ui.books.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.material.tabs.TabLayout;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.IndicatorTabLayout;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;

import sections.CoursewareSource;

import pl.BookSource;
import pl.PaperSource;

import refresh.Refreshable;

import u4.ContentSwitcher;

import xp.ResourceUtils2;

public class Add2AllQPActivity extends SubviewSplitActivity implements Refreshable {

    private ContentSwitcher coursewareList, bookList;
    /**
     * Defaults to "0" and is replaced only when the intent supplies a non-empty id.
     */
    private String categoryId = "0";
    private String fromTag;

    /**
     * Opens this screen for a result with request code 0x11. Only the category id is put in the
     * intent, so fromTag stays null when the screen is started this way.
     */
    public static void start(Activity activity, String categoryId) {
        Intent intent = new Intent(activity, Add2AllQPActivity.class);
        intent.putExtra("mCategoryid", categoryId);
        activity.startActivityForResult(intent, 0x11);
    }

    @Override
    public void refresh() {
        // bookList is assigned in onCreate, so a refresh that arrives before that does nothing.
        if (bookList != null) {
            bookList.reload();
            // After the reload, if the switcher reports a size of exactly 2, the list container is
            // hidden.
            if (bookList.size() == 2) {
                setListContainerVisible(false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 更改边缘top，bottom间距
        getTabBar().setMargins(0, 0, 0, 0);
        String mCategoryid = getIntent().getStringExtra("mCategoryid");
        fromTag = getIntent().getStringExtra("mFromTag");
        if (!TextUtils.isEmpty(mCategoryid)) {
            categoryId = mCategoryid;
        }
        inflateLeftTabListPort();
        IndicatorTabLayout tabLayout = findViewById(R.id.tab_layout);
        TabLayout.Tab tab;
        if (AppContext.schoolInfo.hasSchoolCourseWare) {
            // Only this branch creates coursewareList; in the PaperSource branch it stays null, so
            // onDestroy skips it.
            coursewareList = new ContentSwitcher(getActivity2());
            CoursewareSource coursewareSource = new CoursewareSource(getActivity2(), true, false, null, null, coursewareList);
            coursewareList.setSource(coursewareSource);
            tab = tabLayout.newTab().setText(ResourceUtils2.getString(R.string.button_bdwk));
            tabLayout.addTab(tab);
            attachViewToTab(tab.view, coursewareList);
        } else {
            tab = tabLayout.newTab().setText(ResourceUtils2.getString(R.string.button_wkcz));
            tabLayout.addTab(tab);
            PaperSource shareSource = new PaperSource(getActivity2(), null, true, categoryId, fromTag);
            attachViewToTab(tab.view, shareSource);
        }

        tab = tabLayout.newTab().setText(ResourceUtils2.getString(R.string.button_zznr));
        tabLayout.addTab(tab);
        SelectAddToQPBooks.SelectBookBundle selectBookBundle =  new SelectAddToQPBooks.SelectBookBundle(ResourceUtils2.getString(R.string.title_xznr), categoryId);
        bookList = new ContentSwitcher(getActivity2());
        // This activity is passed in as the fifth argument, along with the category id and
        // from-tag, so the source can reach back to it.
        BookSource bookSource = new BookSource<>(activity, selectBookBundle.creator(getActivity2()), bookList, this, false,categoryId,fromTag);
        bookList.setSource(bookSource);
        // The source is set as its own callback.
        bookSource.setCallback(bookSource);
        attachViewToTab(tab.view, bookList);

        // The tab layout's selection and the split activity's selected subview are both set to
        // index 0 so they start in step.
        TabLayout.Tab mTab = tabLayout.getTabAt(0);
        tabLayout.selectTab(mTab);
        selectTab(0);

        setHeaderTitle(ResourceUtils2.getString(R.string.title_xznr));
    }

    @Override
    protected void onDestroy() {
        // bookList and coursewareList are released here. It is done before super.onDestroy.
        if (this.bookList != null) {
            this.bookList.release();
        }
        if (this.coursewareList != null) {
            this.coursewareList.release();
        }
        super.onDestroy();
    }

}

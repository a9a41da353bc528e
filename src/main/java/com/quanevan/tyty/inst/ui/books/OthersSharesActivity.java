/*
 * Builds a split screen whose left list holds two text buttons, each bound to a ShareCategoryView:
 * the first for book media and the second for show_lesson_agc media. The left list is inflated
 * before the scroll container is looked up.
 */
package com.quanevan.tyty.inst.ui.books;

import android.os.Bundle;

import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

public class OthersSharesActivity extends SubviewSplitActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateLeftButtonListAdaptive();

        ScrollContainer scrollView = findViewTyped(R.id.scrollview);

        setDefaultTextButton(scrollView.createBlankButton(this),
                ResourceUtils2.getString(R.string.button_content_category),
                new ShareCategoryView(this, ResourceUtils2.getString(R.string.title_content_category), eQueryMeidaType.book));

        setDefaultTextButton(scrollView.createBlankButton(this),
                ResourceUtils2.getString(R.string.button_work_category),
                new ShareCategoryView(this, ResourceUtils2.getString(R.string.title_work_category), eQueryMeidaType.show_lesson_agc));

        // Index 0 is the content-category button, because buttons are indexed in the order they
        // were added.
        selectTab(0);
    }
}

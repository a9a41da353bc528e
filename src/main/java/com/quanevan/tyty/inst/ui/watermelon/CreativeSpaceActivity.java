/*
 * Builds a tabbed screen of content categories. After the split layout's left button list is
 * inflated, it requests the category list from the share service. For each category returned, it
 * adds a button in the scroll container, paired with a CategoryPage for that category's title and
 * id, and then selects the first tab. An empty or missing list leaves the screen with no tabs.
 */
package com.quanevan.tyty.inst.ui.watermelon;

import android.content.Intent;
import android.os.Bundle;

import com.quanevan.tyty.inst.ui.books.CategoryPage;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.CategoriesResponse;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;

import java.util.List;

import resource.ResourceUtils2;

public class CreativeSpaceActivity extends SubviewSplitActivity {

    /**
     * Starts this screen from the given activity; no extras are needed because all content is
     * fetched in onCreate.
     */
    public static void launch(BaseActivity activity) {
        Intent intent = new Intent(activity, CreativeSpaceActivity.class);
        activity.startActivity(intent);
    }

    private ScrollContainer scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLeftButtonListAdaptive();
        scrollView = (ScrollContainer) findViewTyped(R.id.scrollview);

        loadCategories();
    }

    private void loadCategories() {
        ServiceApi.shareService.getCategories(0, 0, null, new ResponseCallback<CategoriesResponse>() {
            @Override
            public void onResponse(CategoriesResponse result, Exception localError) {

                if (ResponseChecker2.check(result, localError, ResourceUtils2.getString(R.string.message_tst_hqfl))) {

                    // The callback can arrive after the activity has been closed, so no buttons or
                    // pages are created unless it is still alive.
                    if (isActivityAlive()) {
                        List<LSCategory> categories = result.categories;
                        if (categories == null || categories.size() == 0) {
                            return;
                        }
                        for (int i = 0; i < result.categories.size(); i++) {
                            LSCategory category = result.categories.get(i);
                            setDefaultTextButton(scrollView.createBlankButton(getActivity2()),
                                    category.title,
                                    new CategoryPage(getActivity2(), category.title, category.id));
                        }
                        // Tab 0 is the first category's button, which exists here because empty
                        // lists returned earlier.
                        selectTab(0);
                    }
                }

            }
        });
    }
}

/*
 * Builds a tabbed category browser. After the split layout inflates its left button list, it
 * fetches categories from the share service. It adds one tab button per category, each backed by a
 * CategoryPage for that category's title and id, and then selects the first tab. A failed check, a
 * dead activity, or a null or empty category list leaves the tab list empty.
 */
package com.quanevan.tyty.inst.ui.books;

import android.content.Intent;
import android.os.Bundle;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.CategoriesResponse;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;

public class GreatPictureActivity extends SubviewSplitActivity {

    public static void launch(BaseActivity activity) {
        Intent intent = new Intent(activity, GreatPictureActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        inflateLeftButtonListAdaptive();

        // Must be assigned before loadCategories, because the response callback creates tab
        // buttons in this container.
        scrollView = findViewTyped(R.id.scrollview);

        loadCategories();
    }

    private ScrollContainer scrollView;

    private void loadCategories() {
        // The request passes 0, 0 and null, and tabs are added only when the asynchronous reply
        // arrives.
        ServiceApi.shareService.getCategories(0, 0, null, new ResponseCallback<CategoriesResponse>() {
            @Override
            public void onResponse(CategoriesResponse response, Exception exception) {
                // isActivityAlive is checked as well, so a reply that arrives after the screen is
                // gone adds no buttons.
                if (ResponseChecker2.checkWithMessage(response,exception, ResourceUtils2.getString(R.string.message_tst_hqfl)) && isActivityAlive()) {
                    if (response.categories != null && response.categories.size() != 0) {
                        for (int i = 0; i < response.categories.size(); i ++) {
                            LSCategory category = response.categories.get(i);
                            setDefaultTextButton( scrollView.createBlankButton(getActivity2()), category.title, new CategoryPage(getActivity2(), category.title, category.id));
                        }
                        // Reached only when at least one tab was added, so index 0 always exists
                        // here.
                        selectTab(0);
                    }
                }
            }
        });
    }
}

/*
 * Builds a split screen whose left-side tabs come from the server's category list, one
 * CategoryShareView per category. start passes the sync flag, paid-book type and bind type as
 * extras, and onCreate reads them back under the same keys before loadCategories runs, since both
 * the request and each view use them. When the response arrives, it adds one button per category
 * in server order and selects the first.
 */
package com.quanevan.tyty.inst.ui.books;

import android.content.Intent;
import android.os.Bundle;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eBindType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.social.model.CategoriesResponse;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;

import java.util.List;

import resources.ResourceUtils2;

public class PublicMetrialActivity extends SubviewSplitActivity {
    private ScrollContainer scrollView;
    private boolean selectSync = false;
    private String paidBookType;
    private eBindType bindType;

    public static void start(BaseActivity activity, boolean selectSync, String fromViewType, eBindType bindType) {
        Intent intent = new Intent(activity, PublicMetrialActivity.class);
        intent.putExtra("selectsync", selectSync);
        intent.putExtra("paidbooktype", fromViewType);
        intent.putExtra("bindtype", bindType);
        // With REORDER_TO_FRONT, an existing instance in the task is brought forward and onCreate
        // does not run again, so the new extras are not read there.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLeftButtonListAdaptive();
        scrollView = findViewTyped(R.id.scrollview);
        selectSync = getIntent().getBooleanExtra("selectsync", false);
        paidBookType = getIntent().getStringExtra("paidbooktype");
        bindType = (eBindType) getIntent().getSerializableExtra("bindtype");

        loadCategories();
    }

    private void loadCategories() {
        // paidBookType is sent with the request, so the categories returned depend on the type
        // given to start.
        ServiceApi.shareService.getCategories(0, 0, paidBookType, new ResponseCallback<CategoriesResponse>() {
            @Override
            public void onResponse(CategoriesResponse response, Exception e) {
                // When the check fails, the method stops here with no buttons added.
                if (!ResponseChecker2.check(response, e, ResourceUtils2.getString(R.string.message_tst_hqfl))) {
                    return;
                }
                // Stops when the inherited activity reference is null, before any button is
                // created.
                if (activity == null) {
                    return;
                }
                List<LSCategory> categories = response.categories;
                // A null or empty list leaves the left side empty and selects no tab.
                if (categories == null || categories.size() == 0) {
                    return;
                }
                for (int i = 0; i < response.categories.size(); i++) {
                    LSCategory category = response.categories.get(i);
                    setDefaultTextButton(scrollView.createBlankButton(getActivity2()),
                            category.title,
                            new CategoryShareView(getActivity2(), category.id, selectSync, paidBookType, bindType));
                }
                // Selection runs after the loop, so index 0 exists once at least one category was
                // added.
                selectTab(0);
            }
        });
    }
}

/*
 * Shows the paid attainment categories the current user is allowed to see, each as a left-side tab
 * that opens a CategoryPage. On load it empties the shared static
 * PaidBookTypeConstant.attainmentBookType list. It then fills that list with the paid-book type
 * keys of the permitted categories, so after a successful response the list holds only this load's
 * keys.
 */
package com.quanevan.tyty.inst.ui.attainment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.AmuseLearnCategoriesResponse;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.PaidBookTypeConstant;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;

import java.util.ArrayList;
import java.util.List;

import com.quanevan.tyty.inst.ui.books.CategoryPage;

import buttons.CategoryItemView;

import refresh.Refreshable;

import resources.ResourceUtils2;

public class AttainmentModuleActivity extends SubviewSplitActivity implements Refreshable {
    /**
     * Receives one item per permitted category; it must be found in onCreate before loadCategories
     * returns data.
     */
    private ScrollContainer scrollView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AttainmentModuleActivity.class));
    }

    @Override
    public void refresh() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateLeftButtonListAdaptive();
        this.initScrollView();
        this.loadCategories();
    }

    private void initScrollView() {
        scrollView = (ScrollContainer) this.findViewTyped(com.quanevan.tyty.inst.R.id.scrollview);
    }

    private void loadCategories() {
        // The list is static and shared. It is cleared before the request, so it stays empty if
        // the request fails or nothing is permitted.
        if (PaidBookTypeConstant.attainmentBookType == null) {
            PaidBookTypeConstant.attainmentBookType = new ArrayList<>();
        } else {
            PaidBookTypeConstant.attainmentBookType.clear();
        }
        ServiceApi.shareService.fetchPaidBookCategories(eMainItemActionType.attainment, (AmuseLearnCategoriesResponse response, Exception e) -> {

            if (!ResponseChecker2.checkResponse(response, e, ResourceUtils2.getString(R.string.message_tst_hqfl))) {
                return;
            }
            if (response.categories == null || response.categories.size() < 1) {
                return;
            } else {
                List<LSCategory> list = new ArrayList<>();
                for (LSCategory item : response.categories) {
                    // Categories the user has no permission for get neither a tab nor a type
                    // entry.
                    if (AppContext.userPermission.canUserPaidBook(item.paidBookTypeKey)) {
                        list.add(item);
                    }
                }
                // When none are permitted, no tab is created and selectTab is not called.
                if (list.size() < 1) {
                    return;
                }
                for (LSCategory category : list) {
                    // A category with a null key still gets a tab; only its key is left out of the
                    // shared list.
                    if (category.paidBookTypeKey != null) {
                        PaidBookTypeConstant.attainmentBookType.add(category.paidBookTypeKey);
                    }
                    // Each tab has its own CategoryPage built from that category's title and id.
                    CategoryPage listener = new CategoryPage(getActivity2(), category.title, category.id);
                    CategoryItemView item = (CategoryItemView) scrollView.createItemView(this);
                    setDefaultTextButton(item, category.title, listener);
                }
                // Opens the first permitted category as soon as the tabs exist.
                selectTab(0);
            }
        });

    }
}

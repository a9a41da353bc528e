/*
 * Builds the dubbing navigation as one category button and DubItem page per category, fetched in
 * up to two stages. onCreate starts with the general category request when the institution has
 * dubbing categories, or goes straight to the institution request (key "dubbing_inst") when it
 * only has dubbing. The general stage hands over to the institution stage whenever the institution
 * has dubbing. Each stage passes its categories through addCategoryPage, which appends them after
 * those already added. The first tab is selected at the end of the last stage that runs, but only
 * on a successful response that leaves at least one category page.
 */
package com.quanevan.tyty.inst.ui.books.dub;

import android.os.Bundle;
import android.view.View;

import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.CategoriesResponse;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.customView.SingleCategoryButtonHolder;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;
import resources.ResourceUtils2;
import dubbing.DubItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 配音导航页
 */
public class VideoDubbingSelectActivity extends SubviewSplitActivity {

    /**
     * Holds only the general categories; institution categories become pages but are never added
     * here, so its size is both the index where they start and the count that single-category mode
     * checks.
     */
    private List<LSCategory> categories = new ArrayList<>();
    private ScrollContainer scrollView;
    /**
     * Maps category id to its button root and DubItem; a repeated id overwrites the earlier entry
     * in this map.
     */
    private HashMap<String, VideoDubbingSelectActivity.PageItem> pageItems = new HashMap<>();

    /**
     * Recomputed on every addCategoryPage call and handed to each DubItem as it is created, so
     * pages built earlier keep the value that held when they were made.
     */
    private boolean singleCategoryMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLeftButtonListAdaptive();
        scrollView = (ScrollContainer) findViewTyped(R.id.scrollview);
        // Initial visibility before any category arrives; addCategoryPage overwrites it with the
        // single-category rule for each added page.
        setLeftContainerVisible(AppContext.subjectConfig.isPreschoolInfant()  && !AppContext.session.institution.hasDubbing);
        if (AppContext.session.institution.hasDubbingCategory)
            loadCategories();
        else if (AppContext.session.institution.hasDubbing)
            loadInstCategories();
    }

    private void addCategoryPage(int index, LSCategory category){
        // True only for a preschool-infant subject, an institution without dubbing and exactly one
        // general category: one general category and no institution stage gives true and shows the
        // left container, while two categories give false and hide it.
        singleCategoryMode = !AppContext.session.institution.hasDubbing && AppContext.subjectConfig.isPreschoolInfant() && categories.size() == 1;
        setLeftContainerVisible(singleCategoryMode);
        SingleCategoryButtonHolder holder = (SingleCategoryButtonHolder) scrollView.createSingleCategoryButton(getActivity2());
        // Writes the position into the shared category object, so general categories get 0..n-1
        // and institution categories continue from n.
        category.index = index;
        String title = category.title;
        DubItem dubItem = new DubItem(getActivity2(), category.id, category.title, category, singleCategoryMode);
        setDefaultTextButton(holder, title, dubItem);

        pageItems.put(category.id, new VideoDubbingSelectActivity.PageItem(holder.root, dubItem));
    }

    private void loadCategories() {
        ServiceApi.shareService.fetchCategoryPage(0, 0, true, new ResponseCallback<CategoriesResponse>() {
            @Override
            public void onResponse(CategoriesResponse resp, Exception e) {
                if (ResponseChecker2.check(resp, e, ResourceUtils2.getString(R.string.message_tst_hqfl))) {
                    // An empty or missing result keeps the earlier list and goes on to the
                    // institution categories when there are any.
                    if (resp.categories == null || resp.categories.size() == 0) {
                        if (AppContext.session.institution.hasDubbing)
                            loadInstCategories();
                        return;
                    }
                    // Replaces any earlier general list before pages are built; pages already
                    // added are not removed here.
                    categories.clear();
                    categories.addAll(resp.categories);

                    for (int i = 0; i < categories.size(); i++) {
                        LSCategory category = resp.categories.get(i);
                        addCategoryPage(i, category);
                    }

                    // With institution dubbing, tab selection is left to the institution stage so
                    // that it runs after every page exists.
                    if (AppContext.session.institution.hasDubbing)
                        loadInstCategories();
                    else
                        selectTab(0);
                } else if (AppContext.session.institution.hasDubbing) {
                    loadInstCategories();
                }
            }

        });
    }

    private void loadInstCategories() {
        ServiceApi.shareService.fetchDubbingCategories(0, 0, true, "dubbing_inst", new ResponseCallback<CategoriesResponse>() {
            @Override
            public void onResponse(CategoriesResponse resp, Exception e) {
                if (ResponseChecker2.check(resp, e, ResourceUtils2.getString(R.string.message_tst_hqfl))) {
                    if (resp.categories == null || resp.categories.size() == 0) {
                        // An empty institution list still selects the first tab when general pages
                        // exist; with none, no tab is selected.
                        if (categories.size() > 0)
                            selectTab(0);
                        return;
                    }

                    // Institution categories are numbered after the general ones: with 3 general
                    // and 2 institution categories, count is 5, i runs 3..4 and reads response
                    // items 0 and 1; categories does not change inside the loop, so the offset
                    // stays fixed.
                    int count = categories.size() + resp.categories.size();
                    for (int i = categories.size(); i < count; i++) {
                        LSCategory category = resp.categories.get(i - categories.size());
                        addCategoryPage(i, category);
                    }

                    selectTab(0);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pairs the button root view of a category with its DubItem for lookup by category id.
     */
    public static class PageItem {
        public View view;
        public DubItem item;

        public PageItem(View v, DubItem i) {
            view = v;
            item = i;
        }
    }
}

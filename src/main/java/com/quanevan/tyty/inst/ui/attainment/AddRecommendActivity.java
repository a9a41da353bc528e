/*
 * Lets the user pick papers to add as recommendations to one category, then submits them. The
 * intent carries the category id and the papers already recommended, whose share ids go into a
 * separate list. Category tabs are built from the attainment categories returned by the server,
 * and each tab gets a BookUtils listener that reports back through isShareSelected and
 * onPaperChecked. On submit, the checked share ids are sent one request at a time. When every
 * request has returned, event 111 is posted and the activity finishes.
 */
package com.quanevan.tyty.inst.ui.attainment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.CategoriesResponse;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.PapersResponse;
import com.quanevan.service.user.model.eSubjectType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import buttons.CategoryItemView;

import refresh.Refreshable;

import resources.ResourceUtils2;

public class AddRecommendActivity extends SubviewSplitActivity implements Refreshable, AccountService.PaperSelectListener {

    /**
     * Holds the left-side tab buttons; it is looked up in onCreate before initData, because the
     * category callback adds items to it.
     */
    private ScrollContainer scrollView;

    private String categoryId;
    /**
     * Share ids checked in this session, in the order they were checked; onSubmit sends them from
     * the end of the list back to the start.
     */
    private final List<String> selectedShareIds = new ArrayList<>();
    /**
     * Share ids of papers that were already recommended when the activity opened; only
     * isShareSelected reads them.
     */
    private final List<String> existingShareIds = new ArrayList<>();

    /**
     * The "category_id" key and the PapersResponse extra are read back in initData with the same
     * key and type.
     */
    public static void start(Activity activity, String categoryId, PapersResponse recommendPaper) {
        Intent intent = new Intent(activity, AddRecommendActivity.class);
        intent.putExtra("category_id", categoryId);
        IntentUtils.putExtra(intent, recommendPaper);
        activity.startActivity(intent);
    }

    @Override
    public void refresh() {
    }

    @Override
    public boolean isShareSelected(String shareId) {
        // Answers only from the papers that were already recommended, not from those checked in
        // this session.
        return existingShareIds.contains(shareId);
    }

    @Override
    public void onPaperChecked(Paper paper, boolean isChecked) {
        if (isChecked) {
            selectedShareIds.add(paper.toShare().shareId);
        } else {
            selectedShareIds.remove(paper.toShare().shareId);
        }
    }

    @Override
    public void onSubmit() {
        showProgressOnUi();
        // With nothing checked the index is -1, so submitPaper posts the event and finishes at
        // once without sending any request.
        submitPaper(selectedShareIds.size() - 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateLeftButtonListAdaptive();
        scrollView = findViewTyped(R.id.scrollview);
        this.initData();
    }

    // Submits the selected papers one after another, from the last index down to 0.
    private void submitPaper(int index) {
        if (index < 0) {
            // Runs only after the last request's callback has returned, so subscribers to 111 see
            // every submission done.
            AppContext.flags.eventBus.post(111, null);
            setProgressVisible(false);
            finish();
        } else {
            // Each callback starts the next request, so requests run one after another. A failed
            // request only shows a message and the chain goes on. Example: three ids are sent at
            // indices 2, 1 and 0, and then -1 ends the chain.
            ServiceApi.shareService.fetchShareCategorySorted(categoryId, selectedShareIds.get(index), "0", (BaseResponse response, Exception e) -> {
                ResponseChecker2.checkResult(getActivity2(), response, e, ResourceUtils2.getString(R.string.message_tst_add_textbook));
                submitPaper(index - 1);
            });
        }
    }

    private void initData() {
        categoryId = getIntent().getStringExtra("category_id");
        PapersResponse existRecommendPaper = IntentUtils.getExtra(this.getIntent(), PapersResponse.class);
        // Either the extra or its paper list may be absent, and then no share id counts as already
        // selected.
        if (existRecommendPaper != null && existRecommendPaper.papers != null) {
            for (Paper paper : existRecommendPaper.papers) {
                existingShareIds.add(paper.toShare().shareId);
            }
        }
        ServiceApi.shareService.fetchAppBarCategories(eSubjectType.attainment, (CategoriesResponse response, Exception e) -> {
            if (!ResponseChecker2.checkResponse(response, e, ResourceUtils2.getString(com.quanevan.tyty.common.R.string.message_tst_hqfl))) {
                return;
            }
            // An empty or missing category list adds no tabs and selects none.
            if (response.categories == null || response.categories.size() < 1) {
                return;
            } else {
                for (LSCategory category : response.categories) {
                    // the first category is skipped
                    if (response.categories.indexOf(category) == 0) {
                        continue;
                    }
                    if (category.hasCategoryRelation) {
                        continue;
                    }
                    // Passing this activity lets each tab's papers query and update this
                    // activity's two id lists.
                    BookUtils listener = new BookUtils(AddRecommendActivity.this, category.id, category.title, this);
                    CategoryItemView item = (CategoryItemView) scrollView.createItemView(this);
                    setDefaultTextButton(item, category.title, listener);
                }
                // Tab 0 is the first created tab, which comes from the second category in the
                // response, since index 0 is skipped.
                selectTab(0);
            }

        });
    }

}

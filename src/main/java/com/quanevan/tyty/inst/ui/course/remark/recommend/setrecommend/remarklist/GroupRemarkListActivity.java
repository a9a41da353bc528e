/*
 * Shows the remark list for one remark category. open puts the category and the comment type into
 * the intent, and onCreate reads both back. onCreate passes them to a RemarkListPresenter, which
 * supplies the content view, and titles the header with the category name. An add-remark button
 * forwards its clicks to the presenter. The button is hidden for the often-used and recommended
 * category types.
 */
package com.quanevan.tyty.inst.ui.course.remark.recommend.setrecommend.remarklist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.remark.SRecommendRemark;
import com.quanevan.service.social.model.remark.eCommentType;
import com.quanevan.service.social.model.remark.eRemarkCategoryType;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import presenter.RemarkListPresenter;

import tracker.ClickTracker;

public class GroupRemarkListActivity extends HeaderTopMenuActivity {
    /**
     * Key shared by open and onCreate for the category extra; the comment type travels under its
     * own literal key, which must also match in both methods.
     */
    private static String DATA_EXTRA_KEY = "group_data";
    private RemarkListPresenter presenter15;
    private eCommentType commentType;

    public static void open(BaseActivity activity, eCommentType commentType, SRecommendRemark groupCommentCatagory) {
        Intent intent = new Intent(activity, GroupRemarkListActivity.class);
        intent.putExtra(DATA_EXTRA_KEY, groupCommentCatagory);
        intent.putExtra("current_comment_type", commentType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read as Serializable, and item is dereferenced below without a check, so
        // this screen expects to be started through open with both extras present.
        commentType = (eCommentType) getIntent().getSerializableExtra("current_comment_type");
        SRecommendRemark item = (SRecommendRemark) getIntent().getSerializableExtra(DATA_EXTRA_KEY);
        presenter15 = new RemarkListPresenter(activity, commentType, item);
        createTextMenu(item.getCategoryName());
        applyContentView(presenter15);
        // The button is created and given its listener for every category; for the two excluded
        // types it only becomes GONE, so it exists but is never shown.
        View item2 = getMenuModel().addButton(R.string.button_add_remark);
        if(item.categoryType == eRemarkCategoryType.oftenRemark || item.categoryType == eRemarkCategoryType.recommendRemark)
        {
            item2.setVisibility(View.GONE);
        }

        item2.setOnClickListener(v -> onAddRemarkClicked(v));
    }

    private void onAddRemarkClicked(View v)
    {
        ClickTracker.onClick(v);
        presenter15.addRemark();
    }
}

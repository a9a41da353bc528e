/*
 * Quick-comment screen that puts an assignment-records list in the content area and adds AI
 * review, lock and filter buttons to the top menu. Each button logs the click through ClickTracker
 * and then forwards to one method on the list: showAiReview, showSearch with the lock button
 * itself, or showFilter. The list is held in a field so that onDestroy can release it. After that
 * the menu is released too.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.service.apppages.model.ePreSetType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import tracking.ClickTracker;

import resource.ResourceUtils2;

/**
 * Quick-comment screen: an AssignmentRecordsView as content plus AI review, lock and filter buttons
 * in the top menu.
 */
public class FastCommentHomeworkActivity extends HeaderTopMenuActivity {

    private AssignmentRecordsView commentPresenter;
    private String groupId;
    private ColorFiltButton lockButton;
    private ColorFiltButton aiReviewButton;

    public static void launch(Context context) {
        Intent intent = new Intent(context, FastCommentHomeworkActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getStringExtra("groupId");
        createMenu(false, ResourceUtils2.getString(R.string.title_quick_commit_students_works));
        // Records a usage point under the classesManage preset type name.
        LSLogUtils.point(ePreSetType.classesManage.toString());
        // The list is built with a null group; the groupId read above is not passed
        // to it.
        commentPresenter = new AssignmentRecordsView(getActivity2(), null);
        applyContentView(commentPresenter);

        // The AI review button is added before the lock button, which sets their order in the
        // menu. Both use the same width dimension.
        aiReviewButton = getMenuModel().addButton(ResourceUtils2.getString(R.string.button_ai_review), R.dimen.spinner_2_length_w);
        lockButton = getMenuModel().addButton(ResourceUtils2.getString(R.string.button_s_suo), R.dimen.spinner_2_length_w);
        // The handler passes the lockButton field, not the clicked view. The field is assigned
        // before any click can happen.
        lockButton.setOnClickListener(view -> {
            ClickTracker.onClick(view);
            commentPresenter.showSearch(lockButton);
        });

        // This button is added with the plain string-resource overload, without a width dimension.
        View filterBtnObj = getMenuModel().addButton(R.string.button_shai_xuan);
        filterBtnObj.setOnClickListener(view -> {
            ClickTracker.onClick(view);
            commentPresenter.showFilter();
        });

        aiReviewButton.setOnClickListener(view -> {
            ClickTracker.onClick(view);
            commentPresenter.showAiReview();
        });
    }

    /**
     * The list is released and the field is set to null, so a repeated destroy does not release it
     * twice. releaseMenu runs after super.onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (commentPresenter != null) {
            commentPresenter.release();
            commentPresenter = null;
        }
        releaseMenu();
    }
}

/*
 * Shows a group's assignment submission records in an AssignmentRecordsView and adds title-bar
 * buttons for search and filtering, plus an AI review button for teachers. AI review runs from a
 * click through a confirmation dialog to a service call, then refreshes the list and shows a toast
 * 2000 ms after success. The groupId read from the intent feeds both the list and the review
 * request, and callers open the screen through start, which reports the outcome through a
 * FinishCallback.
 */
package com.quanevan.tyty.inst.activity;

import a5.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.eReviewType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.homework.AssignmentRecordsView;

import titlebar.TitleBar2;
import upload.FinishCallback;
import n1.ClickTracker;

import dialog.ConfirmDialog2;
import xp.ResourceUtils2;

/**
 * 作业的提交记录
 */

public class AssignmentRecordsActivity extends ViewBaseActivity {
    /**
     * Created at the end of onCreate; the title-bar handlers and the delayed refresh after AI
     * review both use it.
     */
    private AssignmentRecordsView recordsList;
    private String groupId;

    private void onAiReviewClick(View v) {
        ClickTracker.onClick(v);
        showAiReviewDialog();
    }

    private void showAiReviewDialog() {
        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
        dialog.setTitle(ResourceUtils2.getString(R.string.title_qxdj));
        dialog.setMessage(ResourceUtils2.getString(R.string.message_dig_ai_review_days));
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding_confirm), v -> submitAiReview(v));
        dialog.show();
    }

    private void submitAiReview(View v) {
        // Requests text AI review for the whole group, with null as the third argument; the
        // callback receives the response and any exception.
        ServiceApi.socialService.aiReview(eReviewType.text, groupId, null,
                (response, e) -> onAiReviewResult(response, e));
    }

    private void onAiReviewResult(BaseResponse response, Exception e) {
        // ResponseChecker2 judges the response and exception; when it returns false, nothing more
        // happens here.
        boolean aiReviewSucceed = ResponseChecker2.check(getActivity2(), response, e, "", false, true);
        if (aiReviewSucceed) {
            // The refresh and the finish toast run 2000 ms after a successful review.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recordsList.refresh();
                    ToastUtils.makeText(getActivity2(), R.string.message_tst_ai_review_finish, Toast.LENGTH_SHORT).show();
                }
            }, 2000);
        }
    }

    private void onLockClick(ColorFiltButton lockBtn, View v) {
        ClickTracker.onClick(v);
        // The search button itself is passed to the list's search view.
        recordsList.showSearch(lockBtn);
    }

    private void onFilterClick(View v) {
        ClickTracker.onClick(v);
        recordsList.showFilter();
    }

    public static void start(ActivityLauncher launcher, String groupId, final FinishCallback finishCallback) {
        Intent intent = new Intent(launcher.getActivity(), AssignmentRecordsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("groupId", groupId);
        launcher.startForResult(intent, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // Result code 161 maps to onFinish(true); any other code, including a cancel, maps
                // to onFinish(false), so finishCallback must not be null.
                if (resultCode == 161) {
                    finishCallback.onFinish(true);
                } else {
                    finishCallback.onFinish(false);
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        groupId = getIntent().getStringExtra("groupId");

        // The title text depends on whether the session user is a teacher.
        TitleBar2 titleBar2 = new TitleBar2(ResourceUtils2.getString(AppContext.session.isTeacher() ? R.string.title_quick_commit_students_works : R.string.title_quick_commit_students_works_student));
        setTitleBar(titleBar2);
        titleBar2.clearRightButtons();

        if (AppContext.session.isTeacher()) {
            View aiReviewBtn = titleBar2.addButton(R.string.button_ai_review);
            // The AI review button exists only for teachers and is hidden unless the subject
            // config reports hasAiAutoComment.
            aiReviewBtn.setVisibility(AppContext.subjectConfig.hasAiAutoComment() ? View.VISIBLE : View.GONE);
            aiReviewBtn.setOnClickListener(v -> onAiReviewClick(v));
        }

        // The search button gets its width from the spinner_2_length_w dimension.
        ColorFiltButton lockBtn = titleBar2.addButton(ResourceUtils2.getString(R.string.button_s_suo), R.dimen.spinner_2_length_w);
        lockBtn.setOnClickListener(v -> onLockClick(lockBtn, v));

        titleBar2.addButton(R.string.button_shai_xuan).setOnClickListener(v -> onFilterClick(v));

        // The list is attached to the frame container supplied by the base activity; its handlers
        // run only on later clicks, so wiring the buttons first is harmless.
        recordsList = new AssignmentRecordsView(this, groupId);
        recordsList.attachTo(this.inflateFrameContainer());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

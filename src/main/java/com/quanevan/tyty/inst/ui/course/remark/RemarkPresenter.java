package com.quanevan.tyty.inst.ui.course.remark;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.LectureUsersResponse;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.SUserLecture;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import event.EventRegistration;

import xp.ResourceUtils2;

/**
 * The remarks of one lecture: its students, each with whether the teacher has remarked on them (a
 * student's lecture record carries the remark as its comment). A row opens that student's remark,
 * to view it or, when there is none, to add it; the batch button remarks all students still
 * without one. A remark added (message 105 of the remark screen) reloads the list.
 */
public class RemarkPresenter {

    private final BaseActivity activity;
    private final SLecture lecture;
    private final List<SUserLecture> users = new ArrayList<>();

    private LinearLayout listLayout;
    private TextView batchButton;
    private EventRegistration remarkAdded;

    public RemarkPresenter(BaseActivity activity, SLecture lecture) {
        this.activity = activity;
        this.lecture = lecture;
    }

    public void show(FrameLayout container) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);

        batchButton = new TextView(activity);
        batchButton.setText(R.string.title_batch_comment_stu);
        batchButton.setOnClickListener(v -> onBatchClick());
        root.addView(batchButton);

        ScrollView scrollView = new ScrollView(activity);
        listLayout = new LinearLayout(activity);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listLayout);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        container.addView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        remarkAdded = AppContext.flags.messenger.register(105, (event, data) -> loadUsers());
        loadUsers();
    }

    public void release() {
        if (remarkAdded != null) {
            remarkAdded.unregister();
        }
    }

    private void loadUsers() {
        ServiceApi.courseService.getLectureUsers("", String.valueOf(lecture.id), 0, 1000, (response, e) -> onUsersLoaded(response, e));
    }

    private void onUsersLoaded(LectureUsersResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.description_get_remarks))) {
            return;
        }
        users.clear();
        if (response.lectureUsers != null) {
            users.addAll(response.lectureUsers);
        }
        listLayout.removeAllViews();
        for (SUserLecture user : users) {
            listLayout.addView(createRow(user));
        }
        batchButton.setVisibility(unremarkedIds().isEmpty() ? View.GONE : View.VISIBLE);
    }

    private View createRow(SUserLecture user) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView name = new TextView(activity);
        name.setText(user.getUser() == null ? "" : user.getUser().getShowName());
        row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView state = new TextView(activity);
        state.setText(isRemarked(user) ? R.string.button_check_comment : R.string.description_to_be_commented_sub);
        row.addView(state);
        row.setOnClickListener(v -> onUserClick(user));
        return row;
    }

    private static boolean isRemarked(SUserLecture user) {
        return !TextUtils.isEmpty(user.getComment());
    }

    private void onUserClick(SUserLecture user) {
        if (user.getUser() == null) {
            return;
        }
        LectureRemarkDetailActivity.startSingleRemark(activity, lecture, user.getUser().userId, user.getUser().getShowName(), !isRemarked(user), eRemarkFromType.fromClass);
    }

    private ArrayList<String> unremarkedIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (SUserLecture user : users) {
            if (!isRemarked(user) && user.getUser() != null) {
                ids.add(user.getUser().userId);
            }
        }
        return ids;
    }

    private void onBatchClick() {
        ArrayList<String> ids = unremarkedIds();
        if (ids.isEmpty()) {
            return;
        }
        LectureRemarkDetailActivity.startBatchRemark(activity, lecture, ids.size() == users.size(), null, ids, eRemarkFromType.fromClass);
    }
}

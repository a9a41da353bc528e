package com.quanevan.tyty.inst.ui.homework;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.SharesResponse;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.service.social.model.eReviewType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import dialog.ConfirmDialog2;
import info.TextListPage;
import resource.ResourceUtils2;
import user.UserNameUtils;

/**
 * The homework assigned to a group, as the teacher checks and comments on it: the student who
 * handed a work in, title and time, searchable by title and filtered by state (not started,
 * ongoing, done, expired). Without a group it shows the user's class when the home found just one
 * (AppFlags.singleGroup), else the session's current group, else the works of all the user's
 * classes. The AI review asks the AI to comment on the group's text works.
 */
public class AssignmentRecordsView extends TextListPage {

    private static final int PAGE_SIZE = 100;
    private static final String[] STATUS_KEYS = {"publishing", "ongoing", "done", "expired"};

    private final String groupId;
    private String keyword;
    private String status;

    public AssignmentRecordsView(Activity activity, String groupId) {
        super(activity);
        this.groupId = groupId;
    }

    private String groupId() {
        if (!TextUtils.isEmpty(groupId)) {
            return groupId;
        }
        if (AppContext.state.groupCount == 1 && AppContext.state.singleGroup != null) {
            return AppContext.state.singleGroup.id;
        }
        return AppContext.session.currentGroup != null ? AppContext.session.currentGroup.groupId : null;
    }

    @Override
    protected void load() {
        String id = groupId();
        if (TextUtils.isEmpty(id)) {
            // no one class: the workcell works of all the user's classes
            ServiceApi.shareService.fetchWorkcellGroupShares(0, PAGE_SIZE, status, null, this::onLoaded);
            return;
        }
        ServiceApi.shareService.fetchGroupSharesWorkcell(id, eQueryMeidaType.workcell, keyword, 0, PAGE_SIZE, status,
                null, null, this::onLoaded);
    }

    private void onLoaded(SharesResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        List<String> rows = new ArrayList<>();
        if (response.shares != null) {
            for (SShare share : response.shares) {
                // a work a student handed in starts with the student's name
                String title = share.user != null ? UserNameUtils.getDisplayName(share.user) + "  " + share.title : share.title;
                if (TextUtils.isEmpty(share.startDateTime)) {
                    rows.add(title);
                } else {
                    rows.add(title + "  " + share.startDateTime + " - " + share.endDateTime);
                }
            }
        }
        showRows(rows);
    }

    public void refresh() {
        reload();
    }

    /**
     * Search on: asks for a title and the button turns to cancel. Search off: lists everything
     * again and the button reads search.
     */
    public void showSearch(TextView button) {
        if (keyword != null) {
            keyword = null;
            button.setText(ResourceUtils2.getString(R.string.button_s_suo));
            reload();
            return;
        }
        new InputDialog(activity, ResourceUtils2.getString(R.string.button_s_suo), null, null, text -> {
            keyword = text == null || text.trim().isEmpty() ? null : text.trim();
            if (keyword != null) {
                button.setText(ResourceUtils2.getString(R.string.button_q_xiao));
            }
            reload();
        }).show();
    }

    /**
     * Picks the state the list shows; the first option shows every state.
     */
    public void showFilter() {
        ConfirmDialog2 dialog = new ConfirmDialog2(activity);
        dialog.setTitle(ResourceUtils2.getString(R.string.button_shai_xuan));
        dialog.setOptions(ResourceUtils2.getString(R.string.description_q_bu), ResourceUtils2.getString(R.string.description_wks),
                ResourceUtils2.getString(R.string.description_jxz), ResourceUtils2.getString(R.string.description_ywj),
                ResourceUtils2.getString(R.string.description_ygq));
        dialog.setSelectedIndex(statusIndex());
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding_confirm), v -> {
            int index = dialog.getSelectedIndex();
            status = index > 0 ? STATUS_KEYS[index - 1] : null;
            reload();
        });
        dialog.show();
    }

    private int statusIndex() {
        for (int i = 0; i < STATUS_KEYS.length; i++) {
            if (STATUS_KEYS[i].equals(status)) {
                return i + 1;
            }
        }
        return 0;
    }

    public void showAiReview() {
        ConfirmDialog2 dialog = new ConfirmDialog2(activity);
        dialog.setTitle(ResourceUtils2.getString(R.string.button_ai_review));
        dialog.setMessage(ResourceUtils2.getString(R.string.message_dig_ai_review_days));
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding_confirm), v ->
                ServiceApi.socialService.aiReview(eReviewType.text, groupId(), null, (response, e) -> {
                    if (ResponseChecker2.check(activity, response, e, "", false, true)) {
                        ((BaseActivity) activity).showToastSafely(ResourceUtils2.getString(R.string.message_tst_ai_review_finish));
                        reload();
                    }
                }));
        dialog.show();
    }
}

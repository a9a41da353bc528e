/*
 * Hosts the screen for checking one homework workcell, with two tabs built from the DataItem
 * passed in the launch intent: a member list and a task list. Title-bar buttons for urging,
 * one-key checking and AI review act on the member tab, and a topic button acts on the task tab;
 * switchTabButtons swaps them whenever the tab changes. Network results come back through
 * ServiceApi.socialService callbacks, which refresh the member list or relabel the urge button.
 * The chosen tab is stored per user so the next visit reopens it. The selected date decides which
 * day serial workcells are checked or reviewed.
 */
package com.quanevan.tyty.inst.ui.group.homework;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.CheckWorkcellResponse;
import com.quanevan.service.social.model.eReviewType;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import titlebar.TitleBar;
import n1.ClickTracker;

import a5.ToastUtils;

import xp.ResourceUtils2;

import y9.FontUtils;

import ye.MemberListView;

import ze.CommentDialog;

import ze.TaskListView;

public class CheckHomeworkNewActivity extends HeaderTopMenuActivity {

    /**
     * Preference key under which the last tab is saved per user. It holds the localized tab title,
     * not an index, so initContent maps it back by comparing titles and falls back to the member
     * tab on any mismatch or missing value.
     */
    public static final String SELECTED_TAB_KEY = "selectedTableTag" + CheckHomeworkNewActivity.class.getSimpleName();

    private MemberListView memberView;
    private TaskListView taskView;

    private TitleBar topMenu;

    private View checkButton;
    private View urgeButton;
    ColorFiltButton aiReviewButton;
    ColorFiltButton topicButton;
    private DataItem homeworkItem;
    /**
     * Today's date string at construction; onCreate replaces it with the item's own date when one
     * was set. Used as the fallback date when memberView was never built.
     */
    private String initDate = DateUtils.dateFormat.getTodayString();

    /**
     * User whose row is scrolled to when switching tabs; zero or below means no selection, which
     * onTabSelected handles by scrolling the task list.
     */
    public long selectedUserId;
    /**
     * True only when the working date equals today's date string; updateUrgeText shows the urged
     * label only then.
     */
    private boolean dateIsToday;

    public static String extraData = "data";

    /**
     * Passes the item as a Serializable extra under extraData; onCreate reads it back from the
     * same key.
     */
    public static void start(BaseActivity activity, DataItem workcellItem) {
        Intent intent = new Intent(activity, CheckHomeworkNewActivity.class);
        intent.putExtra(extraData, workcellItem);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            homeworkItem = (DataItem) b.getSerializable(extraData);
        }

        // An item without a date is stamped with today's date, so the views built later all see
        // the same day. Otherwise the item's date becomes initDate and is compared to today as a
        // string.
        if (TextUtils.isEmpty(homeworkItem.dateAtInit)) {
            dateIsToday = true;
            homeworkItem.dateAtInit = initDate;
        } else {
            initDate = homeworkItem.dateAtInit;
            dateIsToday = TextUtils.equals(initDate, DateUtils.dateFormat.getTodayString());
        }

        // Buttons must exist before initContent, since switchTabButtons there sets their
        // visibility.
        initButtons();
        initContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initContent built no views because no item was
        // supplied.
        if (taskView != null) taskView.release();
    }

    private void initButtons() {
        createSelectableMenu(ResourceUtils2.getString(R.string.title_for_member),
                ResourceUtils2.getString(R.string.title_for_task));
        topMenu = getMenuModel();

        urgeButton = topMenu.addIconButton(ResourceUtils2.getString(R.string.button_yjdc), 0, 0, R.drawable.ls_btn_task_urge);
        // The title bar's icon button is itself the text view that updateUrgeText relabels.
        urgeButton.setId(R.id.longer_btn);
        checkButton = topMenu.addIconButton(ResourceUtils2.getString(R.string.button_yjjc), 0, 0, R.drawable.ls_btn_task_check);
        aiReviewButton = topMenu.addButton(R.string.button_ai_review);
        aiReviewButton.setVisibility(AppContext.subjectConfig.hasAiAutoComment() ? View.VISIBLE : View.GONE);
        topicButton = topMenu.addButton(R.string.button_task_topic);

        topicButton.setOnClickListener(this::onTopicClick);
        urgeButton.setOnClickListener(this::onUrgeClick);
        checkButton.setOnClickListener(this::onCheckClick);
        aiReviewButton.setOnClickListener(this::onAiReviewClick);

        // Hides the action buttons up front; switchTabButtons in initContent then shows the ones
        // that fit the restored tab.
        setActionsVisible(false);
    }

    private void initContent() {
        if (homeworkItem != null) {
            memberView = new MemberListView(activity, homeworkItem);
            FrameLayout fl = (FrameLayout) getActivity2().findViewTyped(R.id.base_root_layout);
            FrameLayout frameLayout1 = new FrameLayout(activity);
            // This frame fills the root and hosts the task view's extra
            // content.
            frameLayout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            fl.addView(frameLayout1);
            taskView = new TaskListView(activity, homeworkItem, frameLayout1, (DataItem item) -> CheckHomeworkNewActivity.this.onSelectItem(item));
            // Menu items are added member first, then task, so tab index 0 is the member list and
            // 1 is the task list, which switchTabButtons and onTabSelected rely on.
            addMenuItem(memberView);
            addMenuItem(taskView);

            int lastTabIndex = 0;

            String lastSelectedTab = AppContext.userSettings.getStringWithUserId(SELECTED_TAB_KEY);
            if (ResourceUtils2.getString(R.string.title_for_task).equals(lastSelectedTab)) {
                lastTabIndex = 1;
            }
            selectMenuItem(lastTabIndex);
            switchTabButtons(lastTabIndex);
            getMenuModel().getTabMenu().setOnItemClickListener(this::onTabSelected);

            ServiceApi.socialService.loadDubData(homeworkItem.id, CheckHomeworkNewActivity::onSubmitResult);
        }
    }

    private static void onSubmitResult(BaseResponse resp, Exception e) {

    }

    private void onTopicClick(View v) {
        ClickTracker.onClick(v);
        showCommentDialog();
    }

    private void onUrgeResult(BaseResponse resp, Exception e) {
        if (resp != null) showToastSafely(resp.message);
        // The server message is toasted whatever the outcome; only a passing check relabels the
        // urge button.
        if (ResponseChecker2.check(getActivity2(), resp, e, "", false, false)) {
            updateUrgeText(true);
        }
    }

    private void onUrgeClick(View v) {
        ClickTracker.onClick(v);
        ServiceApi.socialService.urgeWorkcell(null, homeworkItem.id, null, this::onUrgeResult);
    }

    private void onCheckClick(View v) {
        ClickTracker.onClick(v);
        // The member list's selected date wins; initDate is used only if the member view was never
        // built.
        String date = memberView != null ? memberView.getSelectedDate() : getInitDate();
        // Only serial workcells are checked for a specific date; other types send no date.
        ServiceApi.socialService.checkWorkcell(homeworkItem.id, homeworkItem.workcellType == eWorkcellType.serial ? date : null,
                (CheckWorkcellResponse response, Exception e) -> {
                    getActivity2().dismissLoading();
                    if (ResponseChecker2.check(getActivity2(), response, e, "", false, false)) {
                        // recordCount arrives as a string. Example: "3" opens the confirmation
                        // list for scoring, and returning from it refreshes the member list; "0"
                        // means nothing new was checked, so the list refreshes at once.
                        int recordCount = Integer.parseInt(response.recordCount);
                        if (recordCount > 0) {
                            showToastSafely(ResourceUtils2.getString(R.string.message_finish_check_homework_please_confirm_score));
                            OnKeyCheckWorkcellListActivity.launch(getActivity2(), homeworkItem.id,
                                    homeworkItem.workcellType == eWorkcellType.serial ? date : "",
                                    CheckHomeworkNewActivity.this::onCheckListReturned
                            );
                        } else {
                            memberView.refresh();
                            showToastSafely(ResourceUtils2.getString(R.string.message_new_job_has_been_check));
                        }
                    } else if (response != null) {
                        showToastSafely(response.message);
                    }
                });
    }

    private void onAiReviewFinished() {
        memberView.refresh();
        ToastUtils.makeText(getActivity2(), R.string.message_tst_ai_review_finish, Toast.LENGTH_SHORT).show();
    }

    private void onAiReviewResult(BaseResponse response, Exception e) {
        if (ResponseChecker2.check(getActivity2(), response, e, "", false, true)) {
            // The refresh and finish toast run 2000 ms after a successful response, not on the
            // response itself.
            new Handler().postDelayed(this::onAiReviewFinished, 2000);
        }
    }

    private void onAiReviewClick(View v) {
        ClickTracker.onClick(v);
        String date = memberView != null ? memberView.getSelectedDate() : getInitDate();
        ResponseCallback<BaseResponse> callback = this::onAiReviewResult;

        // Same date rule as onCheckClick: only serial workcells pass the selected date.
        if (homeworkItem.workcellType != eWorkcellType.serial) {
            ServiceApi.socialService.aiReview(eReviewType.text, homeworkItem.id, null, callback);
        } else {
            ServiceApi.socialService.aiReview(eReviewType.text, homeworkItem.id, date, callback);
        }
    }

    private static void onSelectItem(DataItem dataItem) {

    }

    private void onTabSelected(View view, int pos) {
        selectMenuIndex(pos);
        switchTabButtons(pos);
        // Stores the tab title, the same format initContent reads back.
        AppContext.userSettings.saveStringWithUserId(SELECTED_TAB_KEY, ResourceUtils2.getString(pos == 0 ? R.string.title_for_member : R.string.title_for_task));
        // the member list is only scrolled when a user is selected; otherwise the task list is
        if (pos == 0 && selectedUserId > 0) {
            if (memberView.initialized) {
                memberView.scrollToTime(selectedUserId);
            }
        } else {
            if (taskView.initialized) {
                taskView.scrollToTime(selectedUserId);
            }
        }
    }

    private void showCommentDialog() {
        if (taskView != null) {
            CommentDialog commentDialog = new CommentDialog(getActivity2());
            // The dialog shows the task view's comment text; without a task view nothing happens.
            commentDialog.setContent(taskView.getCommentText()).show();
        }
    }

    private void switchTabButtons(int pos) {
        if (pos == 0) {
            urgeButton.setVisibility(View.VISIBLE);
            checkButton.setVisibility(View.VISIBLE);
            // AI review shows on the member tab only when the subject config allows AI comments.
            aiReviewButton.setVisibility(AppContext.subjectConfig.hasAiAutoComment() ? View.VISIBLE : View.GONE);
            topicButton.setVisibility(View.GONE);
        } else {
            urgeButton.setVisibility(View.GONE);
            checkButton.setVisibility(View.GONE);
            aiReviewButton.setVisibility(View.GONE);
            topicButton.setVisibility(View.VISIBLE);
        }
    }

    public void setActionsVisible(boolean enable) {
        FontUtils.setVisibleOrGone(urgeButton, enable);
        FontUtils.setVisibleOrGone(checkButton, enable);
        // AI review needs both enable and the subject config flag; the other two buttons follow
        // enable alone.
        FontUtils.setVisibleOrGone(aiReviewButton, AppContext.subjectConfig.hasAiAutoComment() && enable);
    }

    public void updateUrgeText(boolean forbidden) {
        // On any date other than today, the default label is restored whatever forbidden says.
        if (dateIsToday) {
            TextView tv = (TextView) urgeButton.findViewById(R.id.longer_btn);
            tv.setText(forbidden ? ResourceUtils2.getString(R.string.button_jrydc) : ResourceUtils2.getString(R.string.button_yjdc));
        } else {
            TextView tv = (TextView) urgeButton.findViewById(R.id.longer_btn);
            tv.setText(ResourceUtils2.getString(R.string.button_yjdc));
        }
    }

    public String getInitDate() {
        return initDate;
    }

    private void onCheckListReturned(int requestCode, Intent data) {
        // Request code and data are ignored; any return from the check list reloads the members.
        memberView.refresh();
    }
}

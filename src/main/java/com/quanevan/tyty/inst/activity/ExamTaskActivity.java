/*
 * Opens a single student task for review, either as a dubbing/opus task or as a web URL task; the
 * kIsDubbing extra decides which. Each static launcher packs a different set of intent extras, and
 * onCreate reads all of them back. When a kData map of user elements is present, the entry at
 * kCurIndex overrides the element, the user, and the assignment id or URL. An ExamDataLoader is
 * built from the same extras, and its selection callback reports back to the loader with this
 * activity. Header buttons handle back, share and a word-practice result check, while registered
 * listeners reload or refresh the ExamTaskSubview, which is released on back, back press and
 * destroy.
 */
package com.quanevan.tyty.inst.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.ShareStudyClockRecordResponse;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ExamUrlUtils;
import com.quanevan.tyty.inst.ui.adapter.cell.CheckCommentsCell.UserElement;
import com.quanevan.tyty.inst.ui.books.PreviewLauncher;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.homework.ExamTaskSubview;

import java.util.HashMap;

import callback.ResultCallback;

import examdata.ExamDataLoader;

import subview.ItemListView;

import share.ReportDialogHelper;

import events.ActionKeys;
import y8.ScoreEvent;

import tracking.ClickTracker;

public class ExamTaskActivity extends ViewBaseActivity {

    /**
     * Launches over a map of user elements keyed by index; curIndex picks the entry that onCreate
     * opens. taskType and selectedStatus reach only the ExamDataLoader. kNeedTaskId is not set
     * here, but onCreate forces needTaskId to true whenever kData is present.
     */
    public static void launchTask(BaseActivity activity, int curIndex, eTaskType taskType, String selectedStatus
            , HashMap<Integer, UserElement> data, boolean isDubbing, boolean checkHomework, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, ExamTaskActivity.class);
        intent.putExtra("kData", data);
        intent.putExtra("kCurIndex", curIndex);
        intent.putExtra("kTaskType", taskType);
        intent.putExtra("kSelectedStatus", selectedStatus);
        intent.putExtra("kIsDubbing", isDubbing);
        intent.putExtra("kCheckHomework", checkHomework);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Same as launchTask with checkHomework fixed to false.
     */
    public static void launchTaskDefault(BaseActivity activity, int curIndex, eTaskType taskType, String selectedStatus
            , HashMap<Integer, UserElement> data, boolean isDubbing, ActivityLauncher.ActivityResultCallback callback) {
        launchTask(activity, curIndex, taskType, selectedStatus, data, isDubbing, false, callback);
    }

    /**
     * Group variant: it sends kGroupId instead of a task type and status, so onCreate reads
     * kTaskType and kSelectedStatus as null, and it sets kNeedTaskId explicitly.
     */
    public static void launchGroupTask(BaseActivity activity, int curIndex, String group, HashMap<Integer, UserElement> data,
                                       boolean isDubbing, boolean checkHomework, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, ExamTaskActivity.class);
        intent.putExtra("kData", data);
        intent.putExtra("kCurIndex", curIndex);
        intent.putExtra("kGroupId", group);
        intent.putExtra("kIsDubbing", isDubbing);
        intent.putExtra("kNeedTaskId", true);
        intent.putExtra("kCheckHomework", checkHomework);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * URL variant: kIsDubbing is not set and defaults to false, so onCreate takes the URL path and
     * uses kUrl directly unless a kData map is also present.
     */
    public static void launchUrl(BaseActivity activity, String url, SElement element,
                                 SUser user, boolean needTaskId, boolean checkHomework, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, ExamTaskActivity.class);
        intent.putExtra("SUser", user);
        intent.putExtra("SElement", element);
        intent.putExtra("kUrl", url);
        intent.putExtra("kNeedTaskId", needTaskId);
        intent.putExtra("kCheckHomework", checkHomework);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * The argument order differs from launchUrl (callback before needTaskId); checkHomework is
     * fixed to false.
     */
    public static void launchUrlDefault(BaseActivity activity, String url, SElement element,
                                 SUser user, ActivityLauncher.ActivityResultCallback callback, boolean needTaskId) {
        launchUrl(activity, url, element, user, needTaskId, false, callback);
    }

    /**
     * Dubbing variant: kIsDubbing is forced true, and the assignment id is what onCreate passes to
     * loadOpusTask.
     */
    public static void launchDubbing(BaseActivity activity, String assignId, SElement element,
                                     SUser user, ActivityLauncher.ActivityResultCallback callback, boolean needTaskId) {
        Intent intent = new Intent(activity, ExamTaskActivity.class);
        intent.putExtra("SUser", user);
        intent.putExtra("kAssignmentId", assignId);
        intent.putExtra("SElement", element);
        intent.putExtra("kIsDubbing", true);
        intent.putExtra("kNeedTaskId", needTaskId);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Opus variant: no element or assignment id is sent, so loadOpusTask receives null for both
     * along with the opus and the user.
     */
    public static void launchOpus(BaseActivity activity, SOpus opus, SUser user, boolean canTry, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, ExamTaskActivity.class);
        intent.putExtra("kSOpus", opus);
        intent.putExtra("SUser", user);
        intent.putExtra("kIsDubbing", true);
        intent.putExtra("kCanTry", canTry);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Share variant: no user is sent, so onCreate's user stays null unless kData supplies one.
     */
    public static void launchShare(BaseActivity activity, SShare share, boolean canTry, boolean canDoAgain, boolean isStar, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, ExamTaskActivity.class);
        intent.putExtra("SShare", share);
        intent.putExtra("kIsDubbing", true);
        intent.putExtra("kCanTry", canTry);
        intent.putExtra("kCanDoAgain", canDoAgain);
        intent.putExtra("kIsStar", isStar);
        activity.startActivityWithCallback(intent, callback);
    }

    public static void launchShareDefault(BaseActivity activity, SShare share, boolean canTry, boolean canDoAgain, ActivityLauncher.ActivityResultCallback callback) {
        launchShare(activity, share, canTry, canDoAgain, false, callback);
    }

    /**
     * Like launchUrl, except needTaskId and checkHomework fall back to their false defaults.
     */
    public static void launchUrlWithElement(BaseActivity activity, String url, SElement element, SUser user, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, ExamTaskActivity.class);
        intent.putExtra("SUser", user);
        intent.putExtra("SElement", element);
        intent.putExtra("kUrl", url);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Always opens in reviewed mode with kCanTry and kIsStar false; kReviewed makes onCreate hide
     * the share button and mark the subview reviewed.
     */
    public static void launchReviewedShare(BaseActivity activity, SShare share, boolean canTry, boolean canDoAgain, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, ExamTaskActivity.class);
        intent.putExtra("SShare", share);
        intent.putExtra("kIsDubbing", true);
        intent.putExtra("kCanTry", false);
        intent.putExtra("kCanDoAgain", canDoAgain);
        intent.putExtra("kReviewed", true);
        intent.putExtra("kIsStar", false);
        activity.startActivityWithCallback(intent, callback);
    }

    private ExamTaskSubview taskSubview;
    private ItemListView popupHelper;
    private boolean isDubbing;
    private SUser user;
    private String assignmentId;
    private SElement element;
    private SOpus opus;
    private String url;
    private boolean canTry;
    private boolean canDoAgain;
    private boolean isStar;
    private String shareUrl;
    private SShare share;
    private boolean needTaskId;
    /**
     * Set only from the kData extra; together with curIndex it decides hasUserElements.
     */
    private HashMap<Integer, UserElement> userElements;
    /**
     * Stays -1 when kCurIndex is absent, as with the URL, dubbing, opus and share launchers.
     */
    private int curIndex;
    private eTaskType taskType;
    private String selectedStatus;
    private String groupId;
    private ExamDataLoader dataLoader;
    private boolean checkHomework;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateHeader(R.layout.header_exam_review);

        // Every extra is optional: a missing boolean reads as false, a missing object or string as
        // null, and kCurIndex as -1.
        checkHomework = getIntent().getBooleanExtra("kCheckHomework", false);
        isDubbing = getIntent().getBooleanExtra("kIsDubbing", false);

        user = (SUser) getIntent().getSerializableExtra("SUser");
        assignmentId = getIntent().getStringExtra("kAssignmentId");
        element = (SElement) getIntent().getSerializableExtra("SElement");
        share = (SShare) getIntent().getSerializableExtra("SShare");
        opus = (SOpus) getIntent().getSerializableExtra("kSOpus");
        url = getIntent().getStringExtra("kUrl");
        canTry = getIntent().getBooleanExtra("kCanTry", false);
        canDoAgain = getIntent().getBooleanExtra("kCanDoAgain", false);
        isStar = getIntent().getBooleanExtra("kIsStar", false);
        needTaskId = getIntent().getBooleanExtra("kNeedTaskId", false);
        userElements = (HashMap<Integer, UserElement>) getIntent().getSerializableExtra("kData");
        curIndex = getIntent().getIntExtra("kCurIndex", -1);
        taskType = (eTaskType) getIntent().getSerializableExtra("kTaskType");
        selectedStatus = getIntent().getStringExtra("kSelectedStatus");
        groupId = getIntent().getStringExtra("kGroupId");
        // A kData map takes precedence over the single-task extras, and it sets needTaskId to true
        // even when no entry exists for curIndex. If an entry is found, dubbing takes its
        // assignment id; otherwise a student URL is built from the task's exam URL, task id and
        // the entry user's id. Example: curIndex 2 with an entry for key 2 replaces element and
        // user with that entry's values; with curIndex -1 and no key -1, only needTaskId changes.
        if (userElements != null) {
            UserElement userElement = userElements.get(curIndex);
            needTaskId = true;
            if (userElement != null) {
                if (isDubbing) {
                    assignmentId = userElement.assignmentId;
                } else {
                    url = ExamUrlUtils.buildTaskStudentUrl(userElement.element.task.examUrl, userElement.element.task.taskId, userElement.user.userId);
                }
                element = userElement.element;
                user = userElement.user;
            }
        }

        // The loader gets the original curIndex, map, type, status and group. The listener reads
        // the dataLoader field only when it is called, so onItemSelected must not fire before this
        // assignment completes. Its loading callbacks drive the activity's progress indicator.
        dataLoader = new ExamDataLoader(curIndex, userElements, taskType, selectedStatus, groupId, new ExamDataLoader.Listener() {
            @Override
            public void onItemSelected(int index, HashMap<Integer, UserElement> data) {
                dataLoader.notifySelected(ExamTaskActivity.this, index, data);
            }

            @Override
            public void onShowLoading() {
                showProgressOnUi();
            }

            @Override
            public void onDismissLoading() {
                dismissLoading();
            }
        });

        // The title view comes from the header inflated above, so inflateHeader must run before
        // this lookup.
        TextView tvTitle = (TextView) findViewTyped(R.id.exam_review_title);
        popupHelper = new ItemListView(inflateFrameContainer());

        taskSubview = new ExamTaskSubview(getActivity2(), R.layout.layout_exam_task_subview, tvTitle, checkHomework);
        if (isDubbing) {
            taskSubview.loadOpusTask(assignmentId, element, share, opus, user, canTry, canDoAgain, isStar);
        } else {
            // The completion parameter is appended only here, so the stored url field keeps the
            // bare URL.
            taskSubview.loadUrlTask(url + ExamUrlUtils.completeParam(true), element, user);
        }

        // The task subview is registered as the only tab, on the product checkbox with
        // NO_BACKGROUND for both background arguments; selecting index 0 shows it.
        popupHelper.addTab(findViewTyped(R.id.exam_review_product_cb), ItemListView.NO_BACKGROUND, ItemListView.NO_BACKGROUND, taskSubview);
        popupHelper.selectIndex(0);
        bindReviewButtons();
        registerListeners();

        // This runs after bindReviewButtons, so hiding the share button here overrides its normal
        // visible state.
        boolean isReviewed = getIntent().getBooleanExtra("kReviewed", false);
        if (isReviewed) {
            findViewTyped(R.id.exam_review_share_btn).setVisibility(View.GONE);
            taskSubview.markReviewed();
        }
    }

    /**
     * True only when an element exists, the app-wide word-practice switch is on, and either the
     * content type is WordPractice or the task type is word. The task type is read only when the
     * content type does not match.
     */
    private boolean isWordPractice() {
        if (element == null)
            return false;

        if (AppContext.isWordPracticeEnabled()) {
            return element.contentType == eContentType.WordPractice || element.task.taskType == eTaskType.word;
        }

        return false;
    }

    private void bindReviewButtons() {
        findViewTyped(R.id.exam_review_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops and releases the subview before finishing; because releaseSubview nulls
                // the field, the later call from onDestroy does nothing.
                ClickTracker.onClick(v);
                releaseSubview();
                finish();
            }

        });
        findViewTyped(R.id.exam_review_share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Share id: the answer content first, then the share media, then the opus
                if (element != null && element.answer != null && !TextUtils.isEmpty(element.answer.contentId)) {
                    shareUrl = element.answer.contentId;
                } else if (share != null) {
                    shareUrl = share.mediaId;
                } else if (opus != null) {
                    shareUrl = opus.id;
                }

                // Stops here when none of the three sources supplied an id.
                if (TextUtils.isEmpty(shareUrl))
                    return;

                // With needTaskId and a valid answer content id, the answer preview opens with the
                // snapshot, content id and type, and task id instead of a share; otherwise control
                // falls through.
                if (needTaskId) {
                    if (element != null && element.isAnswerContentIdValid()) {
                        PreviewLauncher.launch(activity,
                                element.task.snapShotUrl,
                                element.answer.contentId, element.answer.contentType,
                                element.task.taskId);
                        return;
                    }
                }

                // Dubbing tasks use the subview's own popup, so only URL tasks reach the share
                // service.
                if (isDubbing) {
                    taskSubview.showPopup();
                    return;
                }

                // Fetches share data for the chosen id. The dialog appears only when
                // ResponseChecker2.check accepts the response, and it combines the response's id,
                // title, description and snapshot with the element's answer content type.
                ServiceApi.shareService.getStudyClockRecordShare(shareUrl, new ResponseCallback<ShareStudyClockRecordResponse>() {
                    @Override
                    public void onResponse(ShareStudyClockRecordResponse response, Exception e) {
                        if (ResponseChecker2.check(getActivity2(), response, e, "", false, false)) {
                            ReportDialogHelper.showShareDialog(getActivity2(), response.dataInfo.id, element.answer.contentType,
                                    response.dataInfo.title, response.dataInfo.description,
                                    response.dataInfo.snapshotUrl, shareUrl, "");
                        }
                    }
                });
            }
        });

        TextView btnCheckResult = (TextView) findViewTyped(R.id.exam_check_result);
        // The check-result button is visible and clickable only for word practice; when it is
        // hidden, no listener is attached.
        btnCheckResult.setVisibility(isWordPractice() ? View.VISIBLE : View.GONE);
        if (isWordPractice()) {
            btnCheckResult.setOnClickListener(v -> openExercise(v));
        }
    }

    private void openExercise(View view) {
        ClickTracker.onClick(view);

        // The element is non-null here because the button is wired only when isWordPractice is
        // true; the user must also be set to supply the user id.
        String completeUrl = ExamUrlUtils.buildCheckResultCompleteUrl(element.task.examUrl, element.task.taskId, user.userId, true);
        // Starts through the result helper with a null callback, so nothing here handles the
        // exercise's result.
        ExerciseActivity.start(getResultHelper(),
                new ExerciseActivity.Parameter(completeUrl, element.contentType, element.task.taskId, element.workcellType),
                null);
    }

    /**
     * TASK_RELOAD reloads only when its payload equals Boolean true. ELEMENT_CHANGED refreshes
     * only for SElement payloads. Listener 32 refreshes for any payload, and listener 35 forwards
     * ScoreEvent payloads to the subview.
     */
    private void registerListeners() {
        getActivity2().putListener(ActionKeys.TASK_RELOAD, new ResultCallback() {
            @Override
            public void onResult(int type, Object data) {
                if (data.equals(true)) {
                    taskSubview.reload();
                }
            }
        });

        getActivity2().putListener(ActionKeys.ELEMENT_CHANGED, new ResultCallback() {
            @Override
            public void onResult(int type, Object data) {
                if (data instanceof SElement) {
                    taskSubview.refresh();
                }
            }
        });

        getActivity2().putListener(32, new ResultCallback() {
            @Override
            public void onResult(int type, Object data) {
                taskSubview.refresh();
            }
        });

        // Unlike the three above, which are put on getActivity2(), this listener is put on the
        // activity directly.
        putListener(35, new ResultCallback() {
            @Override
            public void onResult(int type, Object data) {
                if (data != null && data instanceof ScoreEvent) {
                    ScoreEvent event = (ScoreEvent) data;
                    taskSubview.onScoreChanged(event);
                }
            }
        });
    }

    /**
     * Stops the subview before releasing it, then clears the field so repeated calls from the back
     * button, back press and onDestroy are harmless.
     */
    public void releaseSubview() {
        if (taskSubview != null) {
            taskSubview.stop();
            taskSubview.release();
            taskSubview = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The tab helper is released and cleared before the subview, and the null check guards
        // against onCreate not having created it.
        if (popupHelper != null) {
            popupHelper.release();
            popupHelper = null;
        }

        releaseSubview();
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then the subview is released; onDestroy later finds
        // the field already null.
        super.onBackPressed();
        releaseSubview();
    }

    /**
     * Returns the loader created in onCreate; it is null if onCreate has not run.
     */
    public ExamDataLoader getDataLoader() {
        return dataLoader;
    }

    /**
     * True only when the launch supplied both a kData map and an index. Example: launchUrl leaves
     * curIndex at -1, so this returns false.
     */
    public boolean hasUserElements() {
        return curIndex >= 0 && userElements != null;
    }
}

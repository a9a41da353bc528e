/*
 * Shows one assigned task with a header card (title, cover, type label, submitted and comment
 * counts), a paged and filterable list of its assignments from the social service, two bulk action
 * buttons, and an inline audio player. onCreate reads the TaskElement and the extras from the
 * Intent and wraps the task in a one-item TaskPage playlist before wiring the views. The
 * PageLoader fills the list by calling requestAssignments, and each successful response is stored
 * in reviewTaskResponse, which bindTaskInfo and setSubmitLabel read. shareId and the current
 * filter key go into every request, and a failed load closes the screen. The player is built on
 * first use by showPlayer and released in finish.
 */
package com.quanevan.tyty.inst.ui.group.homework;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.AssignmentsResponse;
import com.quanevan.service.social.model.SAssignment;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.BVCategory;
import com.quanevan.tyty.common.model.bookview.task.BVStoryPractiseTask;
import com.quanevan.tyty.common.model.bookview.task.TaskPage;
import com.quanevan.tyty.common.model.bookview.task.PractiseItem;
import com.quanevan.tyty.common.model.bookview.task.AiTask;
import com.quanevan.tyty.common.model.bookview.task.BookTaskItem;
import com.quanevan.tyty.common.model.bookview.task.TaskPhotoshowFactory;
import com.quanevan.tyty.common.model.task.TaskElement;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.DrawableUtil;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.ui.base.LSDividerItemDecoration;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ArrowUtils;
import com.quanevan.tyty.inst.customView.MusicPlayer.MusicPlayerPlaylistViewNew;
import com.quanevan.tyty.inst.customView.MusicPlayer.MusicPlayerPresenter;
import com.quanevan.tyty.inst.customView.MusicPlayer.MusicPlayerSubview_H;
import com.quanevan.tyty.inst.ui.common.BaseHeaderView;
import com.quanevan.tyty.inst.ui.homework.CustomeHomeworkReviewActivity;
import com.quanevan.tyty.inst.ui.homework.PreviewAndDoTaskActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import paging.PageLoader;

import hb.ItemCompletionChecker;
import hb.LessonReporter;

import j8.TaskFilterAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import resources.ResourceUtils2;

import ye.TaskActionHelper;

import tracking.ClickTracker;

import util.FontUtils;
import util.LoginChecker;

/**
 * Implements the player callback interface, but only onPlayRequested does anything, and
 * isPlaybackEnabled always answers false.
 */
public class CheckSingleTaskHomeworkActivity extends BaseActivity implements MusicPlayerPresenter.PlayerCallback {

    /**
     * The task passed in through start. It supplies shareId, the request date, the header texts
     * and counts, and the element returned as the result.
     */
    private TaskElement taskElement;
    /**
     * A playlist of exactly one task, currentTask, whose items feed the player's presenter.
     */
    private TaskPage bookPlaylist;
    /**
     * Presenter that serves the playlist items to the player. showPlayer creates it once and
     * finish sets it back to null.
     */
    private TaskFilterAdapter musicPresenter;
    /**
     * Built by TaskPhotoshowFactory from taskElement. Its runtime subclass picks which branch
     * onCoverClicked takes.
     */
    private BookTaskItem currentTask;

    private MusicPlayerSubview_H musicPlayer;
    private ViewGroup playerContainer;
    /**
     * Set by playIndex. onPlayerButtonClicked uses it to choose between starting at item 0 and
     * toggling the player container.
     */
    private boolean playRequested;

    private ImageView playerButton;

    /**
     * The last successful assignments response. setSubmitLabel reads its endDate, so that method
     * may only run after a load has succeeded.
     */
    private AssignmentsResponse reviewTaskResponse;

    private TextView tvHomeworkTitle;
    private LinearLayout allImgTitleBg;
    private RoundImageView ivHomeworkCover;
    private TextView tvTaskTitle;
    private TextView tvCommitNum;
    private TextView tvCommitNumTotal;
    private TextView tvCommentNum;
    private TextView tvCommentNumTotal;
    private TextView tvHomeworkLabel;

    private View allYjdcLayout;
    private View allYjjcLayout;
    private TextView btnYjdc;
    private TextView btnYjjc;

    /**
     * Drives pull-to-refresh and load-more. Its pageSize and startIndex become the paging
     * arguments of requestAssignments.
     */
    private PageLoader listRefresher;
    private CheckSingleHomeworkAdapter adapter;
    /**
     * The same list instance is handed to the adapter. A refresh clears it and a load-more appends
     * to it.
     */
    private List<SAssignment> assignments;
    private BaseHeaderView headerView;
    private Group noContentGroup;
    /**
     * Becomes true after a successful bulk check. From then on, every successful load sets
     * RESULT_OK carrying taskElement.
     */
    private boolean hasChecked;

    private String fromUser;
    private String groupId;
    /**
     * Copied from taskElement.workcellShareSettingId. It identifies the task in the list, urge and
     * check requests.
     */
    private String shareId;

    /**
     * Makes bindTaskInfo fill the header only once, so later pages and refreshes leave it
     * untouched.
     */
    private boolean infoBound = false;
    private List<TaskPage> categoryList = new ArrayList<>();
    /**
     * Never changed here, so it stays 1. It forms the first part of every progress key.
     */
    private int currentPage = 1;
    /**
     * Play counts keyed by progressKey. recordProgress writes to it and getProgressCount reads it.
     */
    private HashMap<String, PreviewAndDoTaskActivity.TaskProgress> tRecord = new HashMap<>(20);
    private eTaskType taskType;

    /**
     * Server filter keys, parallel to filterLabels: the label at index i sends the key at index i.
     */
    private final String[] filterKeys = {"all", "no_start", "done", "redo", "no_comment", "comment"};
    private final String[] filterLabels = {ResourceUtils2.getString(R.string.description_q_bu), ResourceUtils2.getString(R.string.description_wtj), ResourceUtils2.getString(R.string.description_djc),
            ResourceUtils2.getString(R.string.description_dcz), ResourceUtils2.getString(R.string.description_ddp), ResourceUtils2.getString(R.string.description_ydp)};
    /**
     * Shorter parallel pair of four keys and labels, chosen by showFilterMenu for some task types.
     */
    private final String[] filterKeysSimple = {"all", "no_start", "done", "check"};
    private final String[] filterLabelsSimple = {ResourceUtils2.getString(R.string.description_q_bu), ResourceUtils2.getString(R.string.description_wtj), ResourceUtils2.getString(R.string.description_djc),
            ResourceUtils2.getString(R.string.description_yjc)};
    /**
     * The filter sent with each request. filterIndex is its position in whichever array was shown
     * and preselects that menu item.
     */
    private String filterKey = "all";
    private int filterIndex = 0;

    /**
     * Puts the element and the two extras into the Intent. shareId is not passed separately
     * because onCreate derives it from the element. The callback receives RESULT_OK with the
     * element only after a bulk check has happened.
     */
    public static void start(BaseActivity context, TaskElement reviewTask, String fromUser, String groupId, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(context, CheckSingleTaskHomeworkActivity.class);
        IntentHelper.putElement(intent, reviewTask);
        intent.putExtra("fromUser", fromUser);
        intent.putExtra("groupId", groupId);
        context.startActivityWithCallback(intent, callback);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_single_task_homework);

        this.taskElement = IntentHelper.getElement(getIntent(), TaskElement.class);
        this.fromUser = getIntent().getStringExtra("fromUser");
        this.groupId = getIntent().getStringExtra("groupId");

        // Set before initViews builds the PageLoader, whose callbacks send shareId with every
        // request.
        shareId = taskElement.workcellShareSettingId;
        // initTask must run first: it sets taskType, read by the filter menu, and currentTask,
        // read on cover clicks. initTaskViews must run before any load, because bindTaskInfo
        // writes into those views.
        initTask();
        initTopViews();
        initTaskViews();
        initViews();
        initCoverClick();
        initPlayer();
    }

    /**
     * Builds the single-task playlist from taskElement and records it as the only category.
     */
    private void initTask() {
        this.taskType = taskElement.task.taskType;
        bookPlaylist = new TaskPage(taskType, eTaskType.getTypeName(taskType));
        currentTask = TaskPhotoshowFactory.create(taskElement);
        currentTask.mIsPreviewMode = true;
        bookPlaylist.addTask(currentTask);
        // Registers the task's lesson id as hot only when the task reports one.
        if (currentTask.hasHot()) {
            bookPlaylist.addHotLesson(currentTask.getLessonId());
        }
        categoryList.add(bookPlaylist);
    }

    /**
     * Wires the back button and the two bulk action layouts.
     */
    private void initTopViews() {
        ColorFiltImageView back = (ColorFiltImageView) findViewById(R.id.lessonlist_back_btn);
        back.setOnClickListener(this::onBackClicked);

        allYjdcLayout = findViewTyped(R.id.all_yjdc);
        allYjjcLayout = findViewTyped(R.id.all_yjjc);
        btnYjdc = (TextView) findViewTyped(R.id.btn_yjdc);
        btnYjjc = (TextView) findViewTyped(R.id.btn_yjjc);

        allYjdcLayout.setOnClickListener(this::onYjdcClicked);
        allYjjcLayout.setOnClickListener(this::onYjjcClicked);
    }

    private void initTaskViews() {
        tvHomeworkTitle = (TextView) findViewTyped(R.id.tv_homework_title);
        allImgTitleBg = (LinearLayout) findViewTyped(R.id.all_img_title_bg);
        // Gives the cover's title strip a rounded background, radius 14, in the theme colour.
        allImgTitleBg.setBackground(DrawableUtil.createRounded(14, R.color.ls_color_theme_1));
        ivHomeworkCover = (RoundImageView) findViewTyped(R.id.iv_homework_cover);
        tvTaskTitle = (TextView) findViewTyped(R.id.tv_task_title);
        tvCommitNum = (TextView) findViewTyped(R.id.tv_commit_num);
        tvCommitNumTotal = (TextView) findViewTyped(R.id.tv_commit_num_total);
        tvCommentNum = (TextView) findViewTyped(R.id.tv_comment_num);
        tvCommentNumTotal = (TextView) findViewTyped(R.id.tv_comment_num_total);
        tvHomeworkLabel = (TextView) findViewTyped(R.id.tv_homework_label);
    }

    /**
     * Order matters: the header must exist before the list, and the PageLoader is created in
     * initList.
     */
    private void initViews() {
        initHeader();
        initList();
        initNoContent();
    }

    private void initCoverClick() {
        ivHomeworkCover.setOnClickListener(this::onCoverClicked);
    }

    /**
     * Handles the first matching case and stops: not logged in, locked, AiTask (does nothing),
     * PractiseItem (opens the exam paper), or a story practise task with a usable answer (opens
     * its review). Anything else reaches the listen and show-type handling below.
     */
    private void onCoverClicked(View v) {
        ClickTracker.onClick(v);
        if (!LoginChecker.isLoggedIn()) return;

        // handleLocked returns true when it has dealt with the click itself, so nothing further
        // runs.
        if (TaskActionHelper.handleLocked(getActivity2(), currentTask, CheckSingleTaskHomeworkActivity::onNoopCheckCallback)) {
            return;
        }

        if (currentTask instanceof AiTask) {
            return;
        }

        if (currentTask instanceof PractiseItem) {
            TaskActionHelper.openExamPaper(getActivity2(), currentTask, true, CheckSingleTaskHomeworkActivity::onNoopResultCallback);
            return;
        }

        if (currentTask instanceof BVStoryPractiseTask) {
            BVStoryPractiseTask practiseTask = (BVStoryPractiseTask) currentTask;
            TaskElement reviewTask = practiseTask.getElement();
            // Needs both a valid answer and a non-empty contentId. Otherwise the story task falls
            // through to the generic branches.
            if (practiseTask.isAnswerValid() && !TextUtils.isEmpty(reviewTask.answer.contentId)) {
                // Marks the element as practise homework before the review screen receives it.
                practiseTask.getElement().isPractiseHomework = true;
                CustomeHomeworkReviewActivity.startWithElementCallback(getActivity2(), AppConfig.AppSession.profile.toSUser(), practiseTask.getElement(),
                        reviewTask.assignmentId, true, CheckSingleTaskHomeworkActivity::onNoopPracticeCallback, true, null, null);
                return;
            }
        }


        // For listen-type tasks, a click while the container is hidden shows it. A click while it
        // is visible calls onPlayRequested, which hides it again.
        if (currentTask.getTaskType() == eTaskType.listen) {
            if (playerContainer.getVisibility() != View.VISIBLE) {
                showPlayer(bookPlaylist, true);
            } else {
                onPlayRequested();
            }
        }
        // This check is separate from the listen-type one above, so a listen task can pass through
        // both. Listen show types play audio in the inline player, or open a video, or show a
        // toast. Every other show type opens the task screen.
        if (currentTask.defaultShowType() == eBVShowType.Listen) {
            if (!currentTask.hasAudio()) {
                if (currentTask.hasVideo()) {
                    TaskActionHelper.openTask(getActivity2(), currentTask, null, false, true, null, CheckSingleTaskHomeworkActivity::onNoopGrindCallback, CheckSingleTaskHomeworkActivity::onListenCallback);
                } else {
                    showToastSafely(ResourceUtils2.getString(R.string.message_tst_the_type_does_not_support_grinding_ears));
                }

            } else {
                // With no ID the first item (index 0) plays. Otherwise the matching item is
                // selected, but only if the player knows that id.
                if (currentTask.getID() == null) {
                    playIndex(0);
                } else {
                    playById(currentTask.getID());
                }
            }
        } else {
            TaskActionHelper.openTask(getActivity2(), currentTask, null, false, true, null, CheckSingleTaskHomeworkActivity::onVideoCallback, CheckSingleTaskHomeworkActivity::onNoopBoolCallback);
        }
    }

    /**
     * Adds five column headers from left to right. The third is clickable and opens the filter
     * menu. The numbers are passed as textSizeSp.
     */
    private void initHeader() {
        headerView = (BaseHeaderView) findViewTyped(R.id.header_ablist);
        addHeaderText(ResourceUtils2.getString(R.string.description_x_hao), 12);
        addHeaderText(ResourceUtils2.getString(R.string.title_x_yuan), 36);
        addHeaderButton(ResourceUtils2.getString(R.string.description_z_tai), 15, this::onFilterButtonClicked);
        addHeaderText(ResourceUtils2.getString(R.string.description_tjsj), 15);
        addHeaderText(ResourceUtils2.getString(R.string.description_c_zuo_cao), 15);
    }


    private void initList() {
        RecyclerView recyclerView = (RecyclerView) findViewTyped(R.id.rv_homework);
        SmartRefreshLayout frl = (SmartRefreshLayout) findViewTyped(R.id.srl_homework);
        assignments = new ArrayList<>();
        // Every item click triggers a full refresh; the action code and data are ignored.
        adapter = new CheckSingleHomeworkAdapter(assignments, this::onAdapterItemClick);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity2()));
        recyclerView.addItemDecoration(new LSDividerItemDecoration(LinearLayoutManager.VERTICAL, 1, ResourceUtils2.getColor(R.color.ls_color_grayish)));
        recyclerView.setAdapter(adapter);
        // Refresh and load-more both issue the same request. The loader's startIndex tells the
        // pages apart, and applyAssignments uses isLoadingMore to choose between clearing and
        // appending.
        listRefresher = new PageLoader(frl, new PageLoader.PageLoaderCallback() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
                requestAssignments(listRefresher.pageSize, listRefresher.startIndex);
            }

            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
                requestAssignments(listRefresher.pageSize, listRefresher.startIndex);
            }
        });
    }

    /**
     * Sets the icon and text of the empty-list group. updateEmptyState then switches that group's
     * visibility.
     */
    private void initNoContent() {
        noContentGroup = (Group) findViewTyped(R.id.group_no_content);
        ImageView imgNoContent = (ImageView) findViewTyped(R.id.img_no_content);
        TextView tvNoContent = (TextView) findViewTyped(R.id.tv_no_content);

        imgNoContent.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_default_homework_icon));
        tvNoContent.setText(ResourceUtils2.getString(R.string.description_dqbjzwxy));
    }

    /**
     * Before the end date, hasCommit picks between two labels. For example, true gives
     * button_jrydc and false gives button_yjdc. From the end date on, the label is always
     * button_yjdc.
     */
    public void setSubmitLabel(boolean hasCommit) {
        if (DateUtils.dateFormat.isNotPast(reviewTaskResponse.endDate)) {
            btnYjdc.setText(ResourceUtils2.getString(hasCommit ? R.string.button_jrydc : R.string.button_yjdc));
        } else {
            btnYjdc.setText(ResourceUtils2.getString(R.string.button_yjdc));
        }
    }

    /**
     * Stops and releases the player before the activity finishes, then drops both player
     * references.
     */
    @Override
    public void finish() {
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer.release();
            musicPlayer = null;
        }
        musicPresenter = null;
        super.finish();
    }

    private void showFilterMenu(View v) {
        String[] labelsTemp;
        String[] keysTemp;
        // 听、读、看视频、讲解类任务使用简化的筛选项
        if (this.taskType != null) {
            if (this.taskType == eTaskType.listen || this.taskType == eTaskType.read || this.taskType == eTaskType.watchVideo || this.taskType == eTaskType.lecture) {
                labelsTemp = filterLabelsSimple;
                keysTemp = filterKeysSimple;
            } else {
                labelsTemp = filterLabels;
                keysTemp = filterKeys;
            }
        } else {
            labelsTemp = filterLabels;
            keysTemp = filterKeys;
        }
        // Each item captures its own index and the chosen key array. Dismissing the menu collapses
        // the arrow on the header button.
        SheetMenuBuilder menuBuilder = new SheetMenuBuilder();
        for (int i = 0; i < labelsTemp.length; i++) {
            // Copies the loop counter into a local so the lambda gets a value fixed for each item.
            int index = i;
            menuBuilder.addItem(labelsTemp[i], (view) -> onFilterSelected(keysTemp, index, view));
        }
        menuBuilder.setOnDismissListener(() -> onFilterCancel(v));
        menuBuilder.setStyle(LSSheetMenu.Style.itemStyle);
        menuBuilder.setWidth(180);
        menuBuilder.show(getActivity2(), v);
        // Marks the current filter as selected after the menu has been shown.
        menuBuilder.setSelectedIndex(filterIndex);
    }

    /**
     * Stores the new key and index, then refreshes. The refresh reloads from the first page with
     * the new filter.
     */
    private void onFilterSelected(String[] keysTemp, int i, View v) {
        ClickTracker.onClick(v);
        ArrowUtils.setExpanded(false, v);
        filterKey = keysTemp[i];
        filterIndex = i;
        listRefresher.refresh();
    }

    /**
     * These static no-op callbacks only fill the callback parameters of the helper calls; the
     * results are ignored.
     */
    private static void onNoopResultCallback(int result, Intent data) {
    }

    private static void onNoopBoolCallback(boolean result) {
    }

    private static void onNoopPracticeCallback(int result, Intent data) {
    }

    private static void onNoopCheckCallback(boolean hasInteractive) {
    }

    private static void onListenCallback(boolean isAllDone) {
    }

    private static void onVideoCallback(int result, Intent data) {
    }

    private static void onNoopGrindCallback(int result, Intent data) {
    }

    private static void onNoopIndexCallback(int index) {
    }

    /**
     * Collapses the arrow on the header button when the menu closes without a choice.
     */
    private static void onFilterCancel(View v) {
        ArrowUtils.setExpanded(false, v);
    }

    private void onAdapterItemClick(int action, Intent data) {
        listRefresher.refresh();
    }

    private void onBackClicked(View v) {
        ClickTracker.onClick(v);
        finish();
    }

    /**
     * Does nothing while the loader is not ready, so the filter cannot change in the middle of a
     * load.
     */
    private void onFilterButtonClicked(View v) {
        ClickTracker.onClick(v);
        if (!listRefresher.isReady()) {
            return;
        }
        ArrowUtils.setExpanded(true, v);
        showFilterMenu(v);
    }

    /**
     * Sends the urge request for this shareId. On success the label switches to its committed form
     * and event 119 goes out through the app notifier.
     */
    private void onYjdcClicked(View v) {
        ClickTracker.onClick(v);
        showProgressOnUi();
        ServiceApi.socialService.urgeWorkcell(null, this.shareId, null, (BaseResponse response, Exception e) -> {
            dismissLoading();
            if (ResponseChecker2.checkWithUi(getActivity2(), response, e, ResourceUtils2.getString(R.string.button_yjdc), true)) {
                setSubmitLabel(true);
                AppConfig.AppFlags.notifier.send(119, null);
            }
        });
    }

    /**
     * Sends the check request for this shareId. On success it shows a toast, sets hasChecked and
     * refreshes; that refresh's successful load then sets RESULT_OK.
     */
    private void onYjjcClicked(View v) {
        ClickTracker.onClick(v);
        showProgressOnUi();
        ServiceApi.socialService.checkWorkcell(this.shareId, null, (response, e) -> {
            dismissLoading();
            if (ResponseChecker2.check(response, e, ResourceUtils2.getString(R.string.button_yjjc))) {
                showToastSafely(ResourceUtils2.getString(R.string.message_new_job_has_been_check));
                hasChecked = true;
                listRefresher.refresh();
                AppConfig.AppFlags.notifier.send(119, null);
            }
        });
    }

    /**
     * pageNo is the loader's startIndex.
     */
    private void requestAssignments(int pageSize, int pageNo) {
        String date = "";
        if (taskElement.workcellType != eWorkcellType.plan) {// 计划类型不传日期
            date = taskElement.task.startDateTime;
        }
        // The lambda passes pageNo through to onAssignmentsLoaded, which hands it back to the
        // loader.
        ServiceApi.socialService.getAssignments(this.shareId, filterKey, date, groupId, pageSize, pageNo, (startResponse, e) -> onAssignmentsLoaded(pageNo, startResponse, e));
    }

    /**
     * On success it stores the response, fills the header once and applies the page. Any failure
     * closes the screen, including a failed load-more.
     */
    private void onAssignmentsLoaded(int pageNo, AssignmentsResponse response, Exception e) {
        if (ResponseChecker2.check(response, e, ResourceUtils2.getString(R.string.button_rwxq))) {
            reviewTaskResponse = response;
            bindTaskInfo();
            applyAssignments(pageNo);
            if (hasChecked) {
                Intent data = new Intent();
                IntentHelper.putElement(data, taskElement);
                setResult(RESULT_OK, data);
            }
        } else {
            getActivity2().finish();
        }
    }

    private void applyAssignments(int pageNo) {
        // A refresh replaces the whole list, while a load-more keeps the earlier pages.
        if (!this.listRefresher.isLoadingMore) {
            this.assignments.clear();
        }
        if (reviewTaskResponse.assignments != null) {
            this.assignments.addAll(reviewTaskResponse.assignments);
        }
        // The second argument is true when the page came back null or empty. For example, a page
        // of 0 items passes true.
        listRefresher.onLoaded(true, reviewTaskResponse.assignments == null || reviewTaskResponse.assignments.isEmpty(), pageNo);
        adapter.setNewData(assignments);
        updateEmptyState();
    }

    /**
     * The header counts come from taskElement, not from the response, so they keep the values
     * passed in through start.
     */
    private void bindTaskInfo() {
        if (!infoBound) {
            infoBound = true;
            if (taskElement != null) {
                tvHomeworkTitle.setText(taskElement.title);
                if (TextUtils.isEmpty(taskElement.task.snapShotUrl)) {
                    AppConfig.imageLoader.displayDefault(null, ivHomeworkCover, eTaskType.getDefaultImageId(taskElement.task.taskType));
                } else {
                    AppConfig.imageLoader.displayUrl(taskElement.task.snapShotUrl, ivHomeworkCover);
                }
                tvTaskTitle.setText(taskElement.task.title);
                tvHomeworkLabel.setBackground(createTypeBackground(taskElement.task.taskType));
                tvHomeworkLabel.setText(eTaskType.getTypeName(taskElement.task.taskType));
                // With answerNum 3 and answerTotal 10, the header shows "3" beside "/10".
                tvCommitNum.setText("" + taskElement.answerNum);
                tvCommitNumTotal.setText("/" + taskElement.answerTotal);
                // Check-only tasks show the check counts in place of the comment counts.
                if (taskElement.onlyCheck()) {
                    tvCommentNum.setText("" + taskElement.checkNum);
                    tvCommentNumTotal.setText("/" + taskElement.checkTotal);
                } else {
                    tvCommentNum.setText("" + taskElement.commentNum);
                    tvCommentNumTotal.setText("/" + taskElement.commentTotal);
                }
                String urgeWorkcellDate = taskElement.urgeWorkcellDate;
                // The argument is true only when urgeWorkcellDate is non-empty and not yet past. A
                // null, empty or past date gives false.
                setSubmitLabel(!(urgeWorkcellDate == null || TextUtils.isEmpty(urgeWorkcellDate) || !DateUtils.dateFormat.isNotPast(taskElement.urgeWorkcellDate)));
            }
        }
    }

    /**
     * Picks a label colour for each task type. Types not listed keep the red default. The shape is
     * made with radius 14 passed as the first and third corner arguments and 0 as the other two.
     */
    private MaterialShapeDrawable createTypeBackground(eTaskType taskType) {
        int color = R.color.ls_new_color_red;
        switch (taskType) {
            case read:
                color = R.color.ls_color_taskType_read;
                break;
            case watchVideo:
                color = R.color.ls_color_blue_watch_video;
                break;
            case custom:
                color = R.color.ls_color_taskType_custom;
                break;
            case workbook:
            case word:
            case spell:
                color = R.color.ls_color_task_item_type_yellow;
                break;
            case examinationPaper:
                color = R.color.ls_color_taskType_examination_paper;
                break;
            case listen:
                color = R.color.ls_color_taskType_listen;
                break;
            case video:
                color = R.color.ls_color_task_item_type_cyan;
                break;
            case practice:
            case lecture:
                color = R.color.ls_color_task_item_type_blue;
                break;
            case record:
                color = R.color.ls_color_taskType_record;
                break;
            case dubbing:
                color = R.color.ls_color_taskType_dubbing;
                break;
            case exam:
                color = R.color.ls_color_taskType_exam;
                break;
        }
        int radius = 14;
        return DrawableUtil.createCorners(radius, 0, radius, 0, color);
    }

    /**
     * With at least one row, the empty group is hidden and both bulk action layouts are enabled.
     * With none, the group shows and the layouts are disabled.
     */
    private void updateEmptyState() {
        if (assignments != null && assignments.size() > 0) {
            noContentGroup.setVisibility(View.GONE);
            setNoContentVisible(true);
        } else {
            noContentGroup.setVisibility(View.VISIBLE);
            setNoContentVisible(false);
        }
    }

    /**
     * The flag is passed straight to FontUtils.setEnabled on both action layouts.
     */
    private void setNoContentVisible(boolean visible) {
        FontUtils.setEnabled(allYjdcLayout, visible);
        FontUtils.setEnabled(allYjjcLayout, visible);
    }

    /**
     * Only finds the views and wires the button; the player itself is created on demand.
     */
    private void initPlayer() {
        playerButton = (ImageView) findViewTyped(R.id.task_review_list_player);
        playerContainer = (ViewGroup) findViewTyped(R.id.lesson_list_player_container);
        playerButton.setOnClickListener(this::onPlayerButtonClicked);
    }

    /**
     * Before any play request, the button starts item 0. After one, it shows or hides the
     * container, but only if the playlist has tasks.
     */
    private void onPlayerButtonClicked(View v) {
        ClickTracker.onClick(v);
        if (this.playRequested) {
            if (bookPlaylist.hasTasks()) {
                if (playerContainer.getVisibility() != View.VISIBLE) {
                    showPlayer(bookPlaylist, true);
                } else {
                    onPlayRequested();
                }
            }
        } else {
            playIndex(0);
        }
    }

    /**
     * Creates the player, its presenter and its listeners on the first call only. The completion
     * checker answers false for every item. The animated flag decides visibility: true shows the
     * container and false hides it.
     */
    private void showPlayer(BVCategory bookPlaylist, boolean animated) {
        if (this.musicPlayer == null) {
            musicPlayer = new MusicPlayerSubview_H(getActivity2(), playerButton, true, CheckSingleTaskHomeworkActivity.this, MusicPlayerPlaylistViewNew.ESpeedPosition.BOTTOM, new ItemCompletionChecker() {
                @Override
                public boolean isCompleted(String category, String id) {
                    return false;
                }
            });
            musicPlayer.attachTo(playerContainer);
            if (musicPresenter == null) {
                musicPresenter = new TaskFilterAdapter(activity, CheckSingleTaskHomeworkActivity::onNoopIndexCallback);
            }
            // Every position reported by the player is recorded as progress against the playlist
            // given here.
            musicPlayer.setPlayerListener((musicPosition) -> recordProgress(bookPlaylist, musicPosition));
            musicPlayer.setReporter(new LessonReporter(true));
            musicPlayer.setPlaylistData(musicPresenter);
            musicPlayer.setActivity(activity);
            musicPresenter.setItems(this.bookPlaylist.getItems());
        }
        playerContainer.setVisibility(animated ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds one to the stored count for this position. The entry is written only in teacher
     * sessions; in other sessions the count is worked out and then dropped.
     */
    private void recordProgress(BVCategory bookPlaylist, int musicPosition) {
        int count = getProgressCount(musicPosition, this.bookPlaylist.getTaskType());
        count++;
        if (AppConfig.AppSession.isTeacher()) {
            String tracker = progressKey(musicPosition, this.bookPlaylist.getTaskType());
            // The stored record holds the lesson id at this position, the page and the new count.
            // For example, a position with no entry is saved with count 1, and the next report
            // saves 2.
            tRecord.put(tracker, new PreviewAndDoTaskActivity.TaskProgress(bookPlaylist.getLesson(musicPosition).getLessonId(), currentPage, count));
        }
    }

    /**
     * Marks play as requested, creates the player hidden if it does not exist yet, and moves to
     * the index only if the player accepts it.
     */
    private void playIndex(int index) {
        this.playRequested = true;
        if (this.musicPlayer == null) {
            showPlayer(this.bookPlaylist, false);
        }
        if (musicPlayer.canPlayIndex(index)) {
            musicPlayer.setPlayPosition(index);
        }
    }

    /**
     * Creates the player if needed, like playIndex, but leaves playRequested unchanged.
     */
    private void playById(String id) {
        if (this.musicPlayer == null) {
            showPlayer(this.bookPlaylist, false);
        }
        if (musicPlayer.hasMusicTitle(id)) {
            musicPlayer.setMusicTitle(id);
        }
    }

    /**
     * The key joins currentPage, a bar, the position and the task type's string form. For example,
     * page 1 and position 2 give "1|2" followed by the type.
     */
    private String progressKey(int musicPosition, eTaskType from) {
        return currentPage + "|" + musicPosition + from;
    }

    private int getProgressCount(int musicPosition, eTaskType from) {
        // Returns 0 when no record exists yet for that key.
        return tRecord.get(progressKey(musicPosition, from)) == null ? 0 : tRecord.get(progressKey(musicPosition, from)).count;
    }

    @Override
    public void onItemChanged(String category) {
    }

    @Override
    public boolean isPlaybackEnabled() {
        return false;
    }

    @Override
    public void onStopped() {
    }

    /**
     * Hides the player container. The cover and player button clicks also call this to close a
     * visible player.
     */
    @Override
    public void onPlayRequested() {
        this.playerContainer.setVisibility(View.GONE);
    }

    @Override
    public void onPrepared() {
    }

    /**
     * Adds a clickable header item; addHeaderText adds one without a listener.
     */
    public void addHeaderButton(String text, float textSizeSp, View.OnClickListener listener) {
        headerView.addTextItem(text, textSizeSp, 0, 0, listener);
    }

    public void addHeaderText(String text, float textSizeSp) {
        headerView.addHeaderTextView(text, textSizeSp, 0, 0);
    }
}

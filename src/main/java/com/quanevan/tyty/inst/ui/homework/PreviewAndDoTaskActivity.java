/*
 * Shows a list of homework tasks for one day, one work cell or one set of late tasks, lets the
 * user filter them by status, plays listen tasks in a bottom music player and opens every other
 * task type in its own screen. Tasks reach the screen either through the DailyTask that the static
 * start methods put in CacheStore under "DailyTask", or from a ServiceApi call. buildTaskList
 * wraps each SElement as a BookTaskItem in allTasks and derives the listen-only playlist
 * filteredTasks. refreshTaskAdapter builds the category pages, and lessonBinder asks loadData for
 * the rows, which become visibleTasks and are drawn by bindItem. currentIndex points into
 * visibleTasks and drives next-task logic. Event listeners registered in registerEvents patch rows
 * when other screens change a task.
 */
package com.quanevan.tyty.inst.ui.homework;

import a5.ClickGuard;
import a5.PermissionHelper;
import a5.PlaybackController;
import a5.ToastUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import ao.DensityUtils;

import adapter.AdapterDataSource;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.customview.MarqueeTextView;
import com.quanevan.common.app.CommonApp;
import com.quanevan.common.app.eLan;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.common.StatusResponse;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.model.eSCoreType;
import com.quanevan.service.media.model.EShowViewType;
import com.quanevan.service.media.model.RelatedLesson;
import com.quanevan.service.media.model.RelatedLessonResponse;
import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.SElmAnswer;
import com.quanevan.service.media.model.SElmTask;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.eTaskStatus;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.media.model.eWorkSupportStatusType;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.AssignmentResponse;
import com.quanevan.service.social.model.AssignmentsResponse;
import com.quanevan.service.social.model.SAssignment;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.SWorkcellArgu;
import com.quanevan.service.social.model.SupportLateTaskCountResponse;
import com.quanevan.service.social.model.SupportLateTaskDateResponse;
import com.quanevan.service.social.model.UserTaskDateResponse;
import com.quanevan.service.social.model.WorkcellResponse;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.eOpenMode;
import com.quanevan.service.social.model.eRedoStatus;
import com.quanevan.service.social.model.eWorkcellStatus;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.activity.TxVideoPLayerActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.ColorFilterTextView;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.LoadingDialog.BookLoadingProgress;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.bookview.BVBook;
import com.quanevan.tyty.common.model.bookview.BookItem;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.eEvalutionType;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.common.model.bookview.eOpenType;
import com.quanevan.tyty.common.model.bookview.task.AiTask;
import com.quanevan.tyty.common.model.bookview.task.AnswerTask;
import com.quanevan.tyty.common.model.bookview.task.BVBaseTask;
import com.quanevan.tyty.common.model.bookview.task.BVStoryPractiseTask;
import com.quanevan.tyty.common.model.bookview.task.BookTaskItem;
import com.quanevan.tyty.common.model.bookview.task.ExamItem;
import com.quanevan.tyty.common.model.bookview.task.LectureTask;
import com.quanevan.tyty.common.model.bookview.task.ListenTask;
import com.quanevan.tyty.common.model.bookview.task.PictureTask;
import com.quanevan.tyty.common.model.bookview.task.PractiseItem;
import com.quanevan.tyty.common.model.bookview.task.RecordTask;
import com.quanevan.tyty.common.model.bookview.task.TaskPage;
import com.quanevan.tyty.common.model.bookview.task.TaskBook;
import com.quanevan.tyty.common.model.bookview.task.TaskPhotoshowFactory;
import com.quanevan.tyty.common.model.bookview.task.VideoTask;
import com.quanevan.tyty.common.model.task.DailyTask;
import com.quanevan.tyty.common.model.task.TaskElement;
import com.quanevan.tyty.common.provider.table.TaskStoryRow;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.CacheStore;
import com.quanevan.tyty.inst.Utils.TaskStatusHelper;
import com.quanevan.tyty.inst.customView.LSCalendarView;
import com.quanevan.tyty.inst.customView.MusicPlayer.MusicPlayerPlaylistViewNew;
import com.quanevan.tyty.inst.customView.MusicPlayer.MusicPlayerPresenter;
import com.quanevan.tyty.inst.customView.MusicPlayer.MusicPlayerSubview_H;
import com.quanevan.tyty.inst.customView.widget.DefDividerItemDecoration;
import com.quanevan.tyty.inst.ui.books.PreviewLauncher;
import com.quanevan.tyty.inst.ui.books.lessonlist.PreviewAndTaskHolder;
import com.quanevan.tyty.inst.ui.group.homework.DataItem;
import com.quanevan.tyty.inst.ui.homework.custom.CreateAgcActivity;
import com.quanevan.tyty.inst.ui.homework.custom.dotask.CustomTaskExplainActivity;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import d9.ReviewStatusHelper;

import analytics.EventData;

import hb.ItemCompletionChecker;
import hb.LessonReporter;

import upload.AssignedSharesCallback;
import upload.FinishCallback;
import upload.ResultCallback2;
import j8.TaskFilterAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import m7.VideoPlayerListener;

import n1.ClickTracker;

import dialog.ConfirmDialog2;
import ta.LoginChecker;

import tf.WorkcellEditDialog;

import uf.CategoryController;

import uh.ShareLoader;

import v5.DownloadListener;
import download2.DownloadSession;

import y8.ActionKeys;
import y8.PlayCompleteEvent;

import y9.FontUtils;
import y9.SpanUtils;

import yc.SerialHeaderHelper;

import ye.TaskActionHelper;

import zb.ActivationHelper;
import share.ShareHelper;

import ze.DataItemDialog;

/**
 * The activity is its own row source for lessonBinder (loadData), its own holder factory and
 * binder (createItemHolder, bindItem), and the callback for the music player. Most state lives in
 * fields, which are shared by the network callbacks, the executor task in loadTasks and the click
 * handlers.
 */
public class PreviewAndDoTaskActivity extends BaseActivity implements ListDataSource<BookItem>, AdapterDataSource<BookItem, PreviewAndTaskHolder>, MusicPlayerPresenter.PlayerCallback {
    public static final int defaultTitleRes = R.string.title_jrzy;
    /**
     * Filter labels are read by position: 0 labels the "all" option, 1 "no_start", 2 "redo", 3
     * "review", 4 "done" and 5 "wait_start". The handlers in setupFilterMenu and onXxxFilter
     * depend on this order, so new labels must go at the end or every index must be updated. The
     * strings are resolved once, when the class loads.
     */
    private static final String[] statusLabels = {
            xp.ResourceUtils2.getString(R.string.description_q_bu),
            xp.ResourceUtils2.getString(R.string.description_wwc),
            xp.ResourceUtils2.getString(R.string.description_dcz),
            xp.ResourceUtils2.getString(R.string.description_ydp),
            xp.ResourceUtils2.getString(R.string.description_ywc),
            xp.ResourceUtils2.getString(R.string.description_wks)
    };
    private String snapshotUrl;
    /**
     * Only read in onDestroy, where it allows the task to be moved to the front on API 24 and 25.
     */
    private boolean bringTaskToFront;
    private String startDate;
    private boolean hasNextVideo;
    private String endDate;
    private String workcellId;
    private String taskDesc;
    private boolean isHomePage;
    private boolean isFromWorkCell;
    private boolean isFromJGUser;
    private String shareId;
    /**
     * True when the start intent carried kTaskFromDetailAll. startTask then tags opened tasks with
     * "kTaskFromDetailAll", and onNextTaskEvent only advances on that tag.
     */
    boolean fromTaskDetailAll;
    private String currentDate;
    private boolean fromTaskCalendar;
    private boolean isSupplemented;
    private LSCalendarView calendarView;
    private View preDaysView;
    private SWorkcellArgu workcellArgu;
    private View nextDaysView;
    /**
     * Task to preselect, read from the InitTaskElement extra in loadTasks. buildTaskList moves
     * currentIndex and pendingScrollIndex to the matching row. When it is null, needSelectFirst is
     * set instead.
     */
    private TaskElement initTaskElement;
    private LSCalendarView.DefaultDayRenderer calendarAdapter;
    /**
     * The listen task last handed to playListenTask. handleTaskClick stops and hides the player
     * when a different task is tapped.
     */
    private BookItem currentItem;
    /**
     * Set whenever setPlayerVisible hides the player. The next playListenTask call on a cached id
     * then reloads the playlist and title instead of just showing the container.
     */
    private boolean pendingRefresh;
    private RecyclerView categoryRecycler;
    private MusicPlayerSubview_H musicPlayer;
    /**
     * Holds the TaskBook built by refreshTaskAdapter. categoryList is taken from its pages.
     */
    private com.quanevan.tyty.common.model.bookview.BookViewModel taskCollection;
    private ViewGroup playerContainer;
    private boolean needSelectFirst;
    private ImageView playerImage;
    private MarqueeTextView playerTitle;
    private boolean showStartTime;
    private View playerLayout;
    /**
     * Single delayed refresh timer. scheduleRefresh replaces it, and releaseTimer stops it on
     * pause and finish.
     */
    private PlaybackController delayTimer;
    /**
     * Set true by playListenTask. onPlayerClick only reopens the player container after some
     * listen task has been played.
     */
    private boolean isNeedShowPlayer;
    private TaskFilterAdapter taskListAdapter;
    private RecyclerViewBinder categoryBinder;
    private TextView titleTextView;
    private CategoryController categoryAdapter;
    private TextView daysTextView;
    private List<String> supplementDates;
    private AutoLinearLayout serialDaysContainer;
    private RecyclerView lessonsRecycler;
    private TextView noDataText;
    private AutoRelativeLayout noDataLayout;
    private RecyclerViewBinder<BookItem, PreviewAndTaskHolder> lessonBinder;
    private AutoRelativeLayout supplementLayout;
    private TextView supplementCountText;
    private Handler handler;
    private boolean isAssigned;
    private boolean isPreviewDraft;
    private String mediaId;
    private boolean hasBeenChanged;
    private boolean fromAutoLearn;
    /**
     * Extra passed by the work-cell start methods through IntentUtils. It supplies the group info
     * for assigning and the menus in showWorkcellMenu and showWorkcellView, and the assign button
     * is only shown when it is present.
     */
    private GroupHolder workcellHelper;
    private boolean newVersionDetails;
    private SWorkcell workcell;
    public WorkcellEditDialog editDialog;
    private DailyTask dailyTask;
    private SheetMenuControllerView taskSearchMenu;
    private int serialDays;
    final String TAG = "PreviewAndDoTaskActivity";
    private String title = xp.ResourceUtils2.getString(defaultTitleRes);
    boolean isHelpBook = false;
    boolean isPreviewMode = false;
    boolean isPreviewInGroup = false;
    boolean taskPageFlag = false;
    /**
     * False only when a start method put kNeedRequestWorkcell=false, which skips loading the work
     * cell in onCreate.
     */
    boolean needRequestWorkcell = true;
    /**
     * Index into visibleTasks, the list currently shown. It is set when a row is tapped or a video
     * is played, and advanced by refreshCurrentTask.
     */
    int currentIndex = 0;
    /**
     * Row to scroll to on the next refreshLessonList, or -1 for none. refreshLessonList clears it
     * after one use.
     */
    private int pendingScrollIndex = -1;
    /**
     * Play counts kept in memory for teachers, keyed by buildProgressKey (stage, row index and
     * task type). Counts are lost when the activity is recreated.
     */
    private HashMap<String, TaskProgress> progressMap = new HashMap<>(20);
    /**
     * Current serial day, set by onSerialDaySelected and reset to 1 by onDayTasksLoaded. It is
     * part of every progress key, so counts for different days do not mix.
     */
    private int serialStage = 1;
    private boolean showSerialDays = false;
    private boolean showPractice = true;
    private eWorkcellType workcellType = null;
    private eWorkcellStatus workcellStatus = null;
    private boolean realDataFlag = false;
    /**
     * One of "all", "no_start", "redo", "review", "done" or "wait_start". filterTasks and
     * TaskPhotoshowFactory.filter compare every value except "all" and "done" with
     * TaskPhotoshowFactory.statusKey.
     */
    private String currentFilter = "all";
    /**
     * Rows last handed to the lesson list by loadData. getCurrentTask, the playlist completion
     * check and the "n/total" label all read this list.
     */
    private List<BookTaskItem> visibleTasks = new ArrayList<>();
    /**
     * Start time of the first not-started row bound since the last loadData. bindTaskState uses it
     * to schedule one list refresh for when that task opens.
     */
    private String lastStartTime = null;
    /**
     * Playlist index picked in the player, or -1. onTaskChangedEvent uses it to restore the play
     * position after rows are updated, then clears it.
     */
    private int pendingPlayIndex = -1;
    private List<TaskPage> categoryList = new ArrayList<>();
    /**
     * Index into categoryList. 0 is treated as "all types" by loadData, and refreshTaskAdapter
     * resets it to 0.
     */
    int selectedCategory = 0;
    private List<String> lessonDates = new ArrayList<>();
    /**
     * Red-dot views keyed by taskId, reused across rebinds by bindItem so each task keeps a single
     * dot view. Cleared and nulled in onDestroy.
     */
    private HashMap<String, TextView> taskIndexViews = new HashMap<>();
    /**
     * Every task of the current DailyTask in server order, rebuilt by buildTaskList.
     */
    private List<BookTaskItem> allTasks = new ArrayList<>();
    /**
     * Listen tasks only, from filterTasks(allTasks, currentFilter). This is the music player's
     * playlist, so an index given by the player refers to this list and not to visibleTasks.
     */
    private List<BookItem> filteredTasks = new ArrayList<>();

    /**
     * Central dispatch for a tap on a row (isUploadBtn false) or on its action button (true).
     * Checks run in order, and the first one that applies returns: analytics, click throttle,
     * retry dialog, start time, overdue detail view, story-practise upload, locks, AI tasks,
     * missing taskId, lectures, exam papers, story-practise review, and finally playback or
     * opening the task.
     */
    private void handleTaskClick(PreviewAndTaskHolder holder, int position, BookItem task, boolean isUploadBtn) {
        List<TaskPage> pages = categoryList;
        // The analytics event is sent before the login and retry checks, so taps that are rejected
        // later are still counted. The task id is sent as "-1" when empty.
        if (pages != null && pages.get(selectedCategory).getTaskType() != null) {
            EventData.Builder params = new EventData.Builder()
                    .put("ls_app_task_card_taskId", TextUtils.isEmpty(task.getID()) ? "-1" : task.getID())
                    .put("ls_app_task_card_taskType", categoryList.get(selectedCategory).getTaskType().toString());
            AppContext.components.analytics.track(params);
        }
        if (!y9.LoginChecker.canClick()) {
            return;
        }
        // A row showing its retry state only offers the retry dialog; nothing else happens on tap.
        if (holder.isRetryShown()) {
            holder.showRetryDialog(getActivity2());
            return;
        }
        // Tapping a task other than the one last played stops the player and hides it.
        // setPlayerVisible(false) also sets pendingRefresh.
        if (!task.equals(currentItem)) {
            if (musicPlayer != null) {
                musicPlayer.stop();
                setPlayerVisible(false);
            }
        }
        // Late-task (supplement) mode skips the start-time, overdue and upload checks below and
        // goes straight to the lock handling.
        if (!isSupplemented) {
            if (task instanceof BookTaskItem) {
                final BookTaskItem bookTaskItem = (BookTaskItem) task;
                // Students cannot open a task before it starts. The toast shows the start time
                // reformatted by dateMinuteFormat in the device zone.
                if (!bookTaskItem.checkIsStart() && AppContext.session.isStudent()) {
                    final String startDateTime = bookTaskItem.getElement().task.startDateTime;
                    final String startTime = DateUtils.dateMinuteFormat.formatDateInZone(DateUtils.dateMinuteFormat.parseDate(startDateTime));
                    ToastUtils.show(getActivity2(), xp.ResourceUtils2.getString(R.string.message_task_start_time) + startTime, Toast.LENGTH_LONG);
                    return;
                }
                // A true result here is the same condition that bindTaskState draws as overdue.
                // Such a task is normally shown read-only through openTaskDetail instead of being
                // done.
                if (bookTaskItem.getTaskDaysHmLeftNew(isPreviewMode, false)) {
                    // currentDate is filled with today when empty, because TaskStatusHelper
                    // compares the task against it.
                    if (TextUtils.isEmpty(currentDate)) {
                        currentDate = DateUtils.dateFormat.getNow();
                    }
                    // difResult[1] is a status key and difResult[0] a display label. Detail view
                    // is skipped for "check", and also when support is enabled and today is still
                    // before the share end date, so the task can still be handed in.
                    String[] difResult = TaskStatusHelper.getStatus(bookTaskItem.getElement(), currentDate, true);
                    if (!difResult[1].equals("check") && (bookTaskItem.getElement().task.workSupportStatus == eWorkSupportStatusType.none ||
                            !DateUtils.dateFormat.isBefore(currentDate, bookTaskItem.getElement().workcellShareEndDateTime))) {
                        // The detail opens in outTime mode when the status key is "none" with the
                        // expired label, or when the key is "past_done".
                        boolean checkSer = (difResult[1].equals("none") && difResult[0].equals(xp.ResourceUtils2.getString(R.string.description_ygq))) || difResult[1].equals("past_done");
                        openTaskDetail(bookTaskItem, checkSer);
                        return;
                    }
                }
            }
            // The upload button on a story-practise task either reviews an existing answer (after
            // preparing its share) or starts recording a new one.
            if (task instanceof BVStoryPractiseTask && isUploadBtn) {
                final BVStoryPractiseTask bvStoryPractiseTask = (BVStoryPractiseTask) task;
                final TaskElement taskElement = bvStoryPractiseTask.getElement();
                if (bvStoryPractiseTask.isAnswerValid() && !TextUtils.isEmpty(taskElement.answer.contentId)) {
                    bvStoryPractiseTask.getElement().isPractiseHomework = true;
                    shareThenPractise(bvStoryPractiseTask, taskElement);
                } else {
                    startRecordTask(bvStoryPractiseTask);
                }
                return;
            }
        }
        // handleLocked returns true when it has dealt with a locked task itself, for example by
        // starting activation. Its callback refreshes the list.
        if (TaskActionHelper.handleLocked(getActivity2(), task, isRefresh -> refreshOnShareResult(isRefresh))) {
            return;
        }
        if (task instanceof AiTask) {
            ToastUtils.show(getActivity2(), xp.ResourceUtils2.getString(R.string.message_tst_qysjbtj));
            return;
        }
        // Outside preview mode a task without a taskId cannot be submitted, so only a toast is
        // shown. The cast assumes every non-preview row is a BookTaskItem.
        if (!isPreviewMode && ((BookTaskItem) task).getElement().task.taskId == null) {
            showToastSafely(xp.ResourceUtils2.getString(R.string.message_qtccxjr));
            return;
        }
        // A lecture that is done and checked only shows an information dialog. Otherwise it opens
        // in task mode, or in preview mode when previewing or inside a work cell. onOxfordResult
        // only records completion for task mode.
        if (task instanceof LectureTask) {
            final BookTaskItem lectureItem = (BookTaskItem) task;
            if (task.isDone() && lectureItem.getElement().isCheck()) {
                ConfirmDialog2.showMessage(getActivity2(), xp.ResourceUtils2.getString(R.string.title_t_shi), xp.ResourceUtils2.getString(R.string.message_task_done_look_other_please),
                        xp.ResourceUtils2.getString(R.string.button_q_ding), v -> onNoopClick(v));
                return;
            }
            eOpenMode openMode = eOpenMode.oxford_task;
            if (isPreviewMode || !TextUtils.isEmpty(workcellId)) {
                openMode = eOpenMode.oxford_preview;
            }
            final eOpenMode mode = openMode;
            TaskActionHelper.openLecture(getActivity2(), openMode, task, (rc, data) -> onOxfordResult(mode, task, rc, data));
            return;
        }
        // Exam papers open through TaskActionHelper. onExamPaperResult records both the answer and
        // the done state.
        if (task instanceof PractiseItem) {
            TaskActionHelper.openExamPaper(getActivity2(), task, isPreviewMode, (rc, data) -> onExamPaperResult(task, rc, data));
            return;
        }
        // Tapping the row, not the upload button, of a story-practise task that already has an
        // answer opens that answer's review screen.
        if (task instanceof BVStoryPractiseTask && !isUploadBtn) {
            final BookTaskItem bvStoryPractiseTask = (BVStoryPractiseTask) task;
            final TaskElement taskElement = bvStoryPractiseTask.getElement();
            if (bvStoryPractiseTask.isAnswerValid() && !TextUtils.isEmpty(taskElement.answer.contentId)) {
                bvStoryPractiseTask.getElement().isPractiseHomework = true;
                CustomeHomeworkReviewActivity.startWithElementCallback(activity, AppContext.session.profile.toSUser(), bvStoryPractiseTask.getElement(), taskElement.assignmentId,
                        true, (result, data) -> onNoopResult(result, data), true, null, null);
                return;
            }
        }
        eBVShowType showType = task.defaultShowType();
        eBVShowType listen = eBVShowType.Listen;
        // For listen tasks the player container is shown (and the player created if needed) when
        // hidden. Otherwise onPlayRequested hides it, so repeated taps toggle it.
        if (showType == listen) {
            if (playerContainer.getVisibility() != View.VISIBLE) {
                showMusicPlayer(task, true);
            } else {
                onPlayRequested();
            }
        }
        updatePlayerVisibility(task);
        // position comes from the lesson list, whose rows are a copy of visibleTasks, so it can be
        // used directly as currentIndex.
        currentIndex = position;
        if (task.defaultShowType() == listen) {
            // A listen task without audio falls back to opening its video. With neither audio nor
            // video only a toast is shown.
            if (!task.hasAudio()) {
                if (task.hasVideo()) {
                    startTask(task, null);
                } else {
                    showToastSafely(xp.ResourceUtils2.getString(R.string.message_tst_the_type_does_not_support_grinding_ears));
                }
            } else {
                playListenTask(position, task);
            }
        } else {
            startTask(task, null);
        }
    }

    /**
     * Handles the late-task list for one calendar day. Elements that are done and not sent back
     * for redo are kept only if finished today. All other elements are kept. The three rebuild
     * calls then refresh categories, task lists and rows. A failed response or a missing
     * assignment clears the screen.
     */
    private void onSupplementAssignmentLoaded(AssignmentResponse response, Exception error) {
        dismissLoading();
        if (ResponseChecker2.isValid(getActivity2(), response, error)) {
            SAssignment assignment = response.assignment;
            if (assignment != null) {
                List<SElement> list = new ArrayList<>();
                List<SElement> elements = response.assignment.elements;
                if (elements != null) {
                    for (SElement element : elements) {
                        if (element.isDone() && !element.isRedo()) {
                            // done tasks are kept only when they were finished today
                            if (DateUtils.dateFormat.isEqual(element.task.dateDone, DateUtils.dateFormat.getTodayStart())) {
                                list.add(element);
                            }
                            continue;
                        }
                        list.add(element);
                    }
                }
                assignment.elements = list;
                dailyTask = new DailyTask();
                dailyTask.setElements(list);
                refreshTaskAdapter();
                buildTaskList();
                refreshLessonList();
            } else {
                clearTasks();
            }
        } else {
            clearTasks();
        }
    }

    /**
     * Only RESULT_OK from the assign overview ends this screen, and it passes RESULT_OK on to the
     * caller.
     */
    private void onAssignFinished(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Opens the screen for a day's tasks from the task-detail list. The DailyTask travels through
     * CacheStore and not the intent, so the receiver must read it before another launch overwrites
     * the key. workCellType must not be null because its name() is stored.
     */
    public static void startFromDailyTask(ActivityLauncher launcher, String title, boolean previewMode, DailyTask dailyTask,
                                          ActivityLauncher.ActivityResultCallback callback, boolean isAssigned, boolean showPractice,
                                          String shareId, String date, eWorkcellType workCellType) {
        Intent intent = new Intent(launcher.getActivity(), PreviewAndDoTaskActivity.class);
        intent.putExtra("PrevieTitle", title);
        intent.putExtra("IsPreviewMode", previewMode);
        intent.putExtra("kTaskFromDetailAll", true);
        CacheStore.getInstance().put("DailyTask", dailyTask);
        intent.putExtra("kIsAsigned", isAssigned);
        intent.putExtra("showPractice", showPractice);
        intent.putExtra(".ShareId", shareId);
        intent.putExtra("DATE", date);
        intent.putExtra("workCellType", workCellType.name());
        launcher.launch(intent, callback);
    }

    /**
     * Rebuilds allTasks and filteredTasks from dailyTask and pushes the playlist to the player
     * adapter, returning allTasks. It is also called from the executor in loadTasks, so it must
     * not touch views. With no DailyTask or no elements both lists end up empty.
     */
    private List<BookTaskItem> buildTaskList() {
        filteredTasks.clear();
        allTasks.clear();
        DailyTask task = this.dailyTask;
        if (task != null) {
            List<SElement> elements = task.getElements();
            if (elements != null && !elements.isEmpty()) {
                for (int i = 0; i < elements.size(); i++) {
                    final BookTaskItem item = TaskPhotoshowFactory.create(new TaskElement(elements.get(i), "50"));
                    // With a task to preselect, the last matching element by type and isSameTask
                    // wins. Both currentIndex and the pending scroll point at it.
                    if (initTaskElement != null) {
                        if (item != null) {
                            eTaskType taskType = item.getTaskType();
                            TaskElement element = initTaskElement;
                            if (taskType == element.task.taskType && item.isSameTask(element)) {
                                currentIndex = i;
                                pendingScrollIndex = i;
                            }
                        }
                    } else if (needSelectFirst && item != null && !item.getTaskDaysHmLeftNew(isPreviewMode,
                            item.getElement().task.workSupportStatus != eWorkSupportStatusType.none)
                            && (!item.isDone() || item.isRedoStatus())) {
                        pendingScrollIndex = i - 1;
                        needSelectFirst = false;
                    }
                    item.mIsPreviewMode = isPreviewMode;
                    allTasks.add(item);
                }
            }
        }
        // filteredTasks is replaced, not filled, so the player adapter must be given the new list,
        // which the following lines do.
        List tasks = filteredTasks = filterTasks(allTasks, currentFilter);
        TaskFilterAdapter adapter = taskListAdapter;
        if (adapter != null) {
            adapter.setItems(tasks);
        }
        return allTasks;
    }

    /**
     * Copies the loaded work cell's cover, description and title into the fields used by the info
     * dialog and the edit dialog. Nothing changes on failure.
     */
    private void onWorkcellLoaded(WorkcellResponse resp, Exception error) {
        dismissLoading();
        if (ResponseChecker2.isSuccess(getActivity2(), resp, error, xp.ResourceUtils2.getString(R.string.description_hqzynr))) {
            SWorkcell loaded = resp.workcell;
            workcell = loaded;
            snapshotUrl = loaded.snapshotUrl;
            taskDesc = loaded.desc;
            title = loaded.title;
        }
    }

    /**
     * The assign button opens the work-cell menu when launched from a work cell, the edit dialog
     * when the plan has been changed, and otherwise the assign overview with the group info from
     * workcellHelper. A result from the overview may close this screen through onAssignFinished.
     */
    private void onAssignClick(View view) {
        ClickTracker.onClick(view);
        if (isFromWorkCell) {
            showWorkcellMenu(view, workcell);
        } else if (hasBeenChanged) {
            showWorkcellDialog();
        } else if (workcell != null) {
            GroupHolder helper = this.workcellHelper;
            SGroupInfo groupInfo = helper != null ? helper.getGroupInfo() : null;
            AssignTaskOverviewActivity.launchWithWorkcellPreview(this, workcell, groupInfo, true, true, (resultCode, data) -> onAssignFinished(resultCode, data));
        }
    }

    /**
     * Opens the screen from the calendar with one task preselected. The element goes in the intent
     * and must be Serializable, because loadTasks reads it with getSerializableExtra. The whole
     * DailyTask goes through CacheStore.
     */
    public static void startPreviewElement(ActivityLauncher activityLauncher, String title, boolean previewMode, boolean calendar,
                                           TaskElement element, DailyTask dailyTask, ActivityLauncher.ActivityResultCallback callback,
                                           boolean isAssigned, boolean showPractice) {
        Intent intent = new Intent(activityLauncher.getActivity(), PreviewAndDoTaskActivity.class);
        intent.putExtra("PrevieTitle", title);
        intent.putExtra("IsPreviewMode", previewMode);
        intent.putExtra("kFromTaskCalendar", calendar);
        intent.putExtra("InitTaskElement", element);
        CacheStore.getInstance().put("DailyTask", dailyTask);
        intent.putExtra("kIsAsigned", isAssigned);
        intent.putExtra("showPractice", showPractice);
        activityLauncher.launch(intent, callback);
    }

    /**
     * Middle piece of the three-part type tag. It must use the same type-to-colour grouping as
     * getTaskTypeDrawableLeft and getTaskTypeDrawableRight, or a tag's pieces would not match.
     * Types not listed get the blue piece.
     */
    private Drawable getTaskTypeDrawableMiddle(eTaskType type) {
        Drawable background;
        switch (type) {
            case listen:
            case dubbing:
                background = xp.ResourceUtils2.getDrawable(R.drawable.ls_task_type_blue_light_middle);
                break;
            case read:
                background = xp.ResourceUtils2.getDrawable(R.drawable.ls_task_type_red_middle);
                break;
            case watchVideo:
                background = xp.ResourceUtils2.getDrawable(R.drawable.ls_task_type_sky_blue_middle);
                break;
            case record:
                background = xp.ResourceUtils2.getDrawable(R.drawable.ls_task_type_blue_dark_middle);
                break;
            case practice:
            case custom:
            case exam:
                background = xp.ResourceUtils2.getDrawable(R.drawable.ls_task_type_orange_middle);
                break;
            case examinationPaper:
            case book:
                background = xp.ResourceUtils2.getDrawable(R.drawable.ls_task_type_yellow_middle);
                break;
            case word:
            case spell:
                background = xp.ResourceUtils2.getDrawable(R.drawable.ls_task_type_red_light_middle);
                break;
            default:
                background = xp.ResourceUtils2.getDrawable(R.drawable.ls_task_type_blue_middle);
                break;
        }
        return background;
    }

    private void onBackClick(View v) {
        ClickTracker.onClick(v);
        finish();
    }

    /**
     * Opens the late-task mode for a given day and reports back through the callback. onCreate
     * then skips every work-cell extra.
     */
    public static void startSupplement(BaseActivity activity, String date, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, PreviewAndDoTaskActivity.class);
        intent.putExtra("DATE", date);
        intent.putExtra("kIsSupplemented", true);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Left piece of the type tag, grouped the same way as the middle piece.
     */
    private Drawable getTaskTypeDrawableLeft(eTaskType type) {
        Drawable background;
        switch (type) {
            case listen:
            case dubbing:
                background = xp.ResourceUtils2.getDrawable(R.drawable.ls_task_type_blue_light_left);
                break;
            case read:
                background = xp.ResourceUtils2.getDrawable(R.drawable.ls_task_type_red_left);
                break;
            case watchVideo:
                background = xp.ResourceUtils2.getDrawable(R.drawable.ls_task_type_sky_blue_left);
                break;
            case record:
                background = xp.ResourceUtils2.getDrawable(R.drawable.ls_task_type_blue_dark_left);
                break;
            case practice:
            case custom:
            case exam:
                background = xp.ResourceUtils2.getDrawable(R.drawable.ls_task_type_orange_left);
                break;
            case examinationPaper:
            case book:
                background = xp.ResourceUtils2.getDrawable(R.drawable.ls_task_type_yellow_left);
                break;
            case word:
            case spell:
                background = xp.ResourceUtils2.getDrawable(R.drawable.ls_task_type_red_light_left);
                break;
            default:
                background = xp.ResourceUtils2.getDrawable(R.drawable.ls_task_type_blue_left);
                break;
        }
        return background;
    }

    /**
     * Marks the days that have lessons on the calendar's current page. The list is only replaced
     * when the server sends at least one date, so an empty answer keeps the previous flags.
     */
    private void onLessonDatesLoaded(UserTaskDateResponse resp, Exception error) {
        dismissLoading();
        if (ResponseChecker2.isSuccess(getActivity2(), resp, error, xp.ResourceUtils2.getString(R.string.message_tst_get_has_lesson_dates))) {
            String[] points = resp.points;
            if (points != null && points.length > 0) {
                if (lessonDates != null) {
                    lessonDates.clear();
                }
                lessonDates.addAll(Arrays.asList(resp.points));
                if (lessonDates.size() > 0) {
                    calendarAdapter.setFlagDates(lessonDates, calendarView.getCurrentIndex());
                }
            }
        }
    }

    /**
     * Creates the bottom player on first use and afterwards only shows or hides its container. The
     * item given on that first call is captured by the player listener, so later calls do not
     * change what onPlayItem receives.
     */
    private void showMusicPlayer(BookItem item, boolean needPlay) {
        if (musicPlayer == null) {
            musicPlayer = new MusicPlayerSubview_H(getActivity2(), playerImage, true, this, MusicPlayerPlaylistViewNew.ESpeedPosition.BOTTOM,
                    new ItemCompletionChecker() {
                        @Override
                        public boolean isCompleted(String bookId, String lessonId) {
                            if (TextUtils.isEmpty(lessonId)) {
                                return false;
                            }
                            boolean done = false;
                            for (BookTaskItem task : visibleTasks) {
                                if (task.getID().equals(lessonId)) {
                                    done = task.isDone();
                                    break;
                                }
                            }
                            return !isPreviewMode ? done : false;
                        }
                    });
            musicPlayer.attachTo(playerContainer);
            // Speed control and seeking both follow the institution's assignmentNeedSpeedAndDrag
            // setting. The cover view is also shown when that setting is on, or when the screen
            // came from auto learn.
            musicPlayer.setSpeedEnabled(AppContext.session.institution.instExtendConfig.assignmentNeedSpeedAndDrag);
            musicPlayer.setCanSeek(AppContext.session.institution.instExtendConfig.assignmentNeedSpeedAndDrag);
            musicPlayer.setFadeEnabled(true);
            musicPlayer.setMarqueeView(playerTitle);
            if (fromAutoLearn) {
                musicPlayer.getCoverView().setVisibility(View.VISIBLE);
            } else if (AppContext.session.institution.instExtendConfig.assignmentNeedSpeedAndDrag) {
                musicPlayer.getCoverView().setVisibility(View.VISIBLE);
            } else {
                musicPlayer.getCoverView().setVisibility(View.GONE);
            }
            // The playlist adapter may already exist, because applyFilter can call this method
            // with a null item before any listen task was tapped.
            if (taskListAdapter == null) {
                taskListAdapter = new TaskFilterAdapter(activity, index -> onPlaylistItemClick(index));
            }
            musicPlayer.setPlayerListener(index -> onPlayItem(item, index));
            musicPlayer.setReporter(new LessonReporter(true));
            musicPlayer.setPlaylistData(taskListAdapter);
            musicPlayer.setActivity(activity);
            taskListAdapter.setItems(filteredTasks);
        }
        // needPlay false still creates the player, but its container stays hidden. applyFilter
        // relies on this to prepare the playlist without showing it.
        playerContainer.setVisibility(needPlay ? View.VISIBLE : View.GONE);
    }

    private Drawable getTaskTypeDrawableRight(eTaskType type) {
        Drawable background;
        switch (type) {
            case listen:
            case dubbing:
                background = xp.ResourceUtils2.getDrawable(R.drawable.ls_task_type_blue_light_right);
                break;
            case read:
                background = xp.ResourceUtils2.getDrawable(R.drawable.ls_task_type_red_right);
                break;
            case watchVideo:
                background = xp.ResourceUtils2.getDrawable(R.drawable.ls_task_type_sky_blue_right);
                break;
            case record:
                background = xp.ResourceUtils2.getDrawable(R.drawable.ls_task_type_blue_dark_right);
                break;
            case practice:
            case custom:
            case exam:
                background = xp.ResourceUtils2.getDrawable(R.drawable.ls_task_type_orange_right);
                break;
            case examinationPaper:
            case book:
                background = xp.ResourceUtils2.getDrawable(R.drawable.ls_task_type_yellow_right);
                break;
            case word:
            case spell:
                background = xp.ResourceUtils2.getDrawable(R.drawable.ls_task_type_red_light_right);
                break;
            default:
                background = xp.ResourceUtils2.getDrawable(R.drawable.ls_task_type_blue_right);
                break;
        }
        return background;
    }

    /**
     * Each status option sets the menu text from its statusLabels index and reapplies the filter
     * with the matching key.
     */
    private void onNoStartFilter(SheetMenuControllerView controller, View v) {
        ClickTracker.onClick(v);
        controller.setText(statusLabels[1]);
        applyFilter("no_start");
    }

    /**
     * Called by the player when a playlist item starts. index refers to filteredTasks. For
     * teachers the play count of that slot is increased: at stage 1 a listen task at index 2 moves
     * key "1|2"+type from 0 to 1. The rows are then redrawn so the "(done/cycle)" label updates.
     * Counts are only stored when a captured item exists.
     */
    private void onPlayItem(BookItem item, int index) {
        pendingPlayIndex = index;
        BookTaskItem taskItem = (BookTaskItem) filteredTasks.get(index);
        if (taskItem != null) {
            int progress = getProgressCount(index, taskItem.getTaskType());
            if (AppContext.session.isTeacher() && item != null) {
                progressMap.put(buildProgressKey(index, taskItem.getTaskType()), new TaskProgress(item.getLessonId(), serialStage, ++progress));
            }
            lessonBinder.notifyDataChanged();
        }
        // The player is moved to the chosen index. pendingPlayIndex stays set so
        // onTaskChangedEvent can restore the position after later row updates.
        int playIndex = pendingPlayIndex;
        if (playIndex >= 0) {
            if (musicPlayer != null) {
                musicPlayer.setPlayPosition(playIndex);
            }
        }
    }

    /**
     * Starts late-task mode without a date or result callback. The empty Bundle adds no extras.
     */
    public static void startSupplementActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, PreviewAndDoTaskActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("kIsSupplemented", true);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void onRedoFilter(SheetMenuControllerView controller, View v) {
        ClickTracker.onClick(v);
        controller.setText(statusLabels[2]);
        applyFilter("redo");
    }

    /**
     * Opens the review screen for an existing story-practise answer. A title is only passed when a
     * share id was produced, and the result is ignored.
     */
    private void sharePractise(BVStoryPractiseTask task, TaskElement taskElement, String shareId) {
        CustomeHomeworkReviewActivity.startWithElementCallback(activity, AppContext.session.profile.toSUser(), task.getElement(), taskElement.assignmentId, true,
                new ActivityLauncher.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int result, Intent data) {
                    }
                }, true, shareId, shareId == null ? null : task.getTitle());
    }

    /**
     * Unlocks every task whose media id equals the given id. Called for each id in the delete
     * event. mediaId must be non-null because equals is called on it.
     */
    private void unlockTasks(String mediaId) {
        if (allTasks == null) {
            return;
        }
        for (int i = 0; i < allTasks.size(); i++) {
            final BookTaskItem taskItem = allTasks.get(i);
            if (mediaId.equals(taskItem.getMediaId())) {
                taskItem.unlock();
            }
        }
    }

    /**
     * Stops and releases the pending refresh timer and drops the reference, so a later
     * scheduleRefresh starts from nothing. It does nothing when no timer is pending.
     */
    private void releaseTimer() {
        PlaybackController timer = delayTimer;
        if (timer != null) {
            timer.stop();
            delayTimer.release();
            delayTimer = null;
        }
    }

    private void onReviewFilter(SheetMenuControllerView controller, View v) {
        ClickTracker.onClick(v);
        controller.setText(statusLabels[3]);
        applyFilter("review");
    }

    /**
     * Applies a changed TaskElement from another screen to every matching task. Review, redo,
     * status and answer fields are copied onto the existing element rather than replacing it, so
     * the row object stays the same. Scanning stops early only when the match is at currentIndex.
     */
    private void onTaskUpdated(Object data) {
        for (int i = 0; i < allTasks.size(); i++) {
            if (allTasks.get(i) instanceof BookTaskItem && data instanceof TaskElement) {
                final TaskElement taskElement = (TaskElement) data;
                final BookTaskItem item = allTasks.get(i);
                refreshLessonBinder(item);
                if (item.isSameTask(taskElement)) {
                    item.getElement().review = taskElement.review;
                    item.getElement().audioReviewId = taskElement.audioReviewId;
                    item.getElement().postilCommentId = taskElement.postilCommentId;
                    item.getElement().textReviewId = taskElement.textReviewId;
                    item.getElement().reviewCount = taskElement.reviewCount;
                    item.getElement().redoStatus = taskElement.redoStatus;
                    item.getElement().taskStatus = taskElement.taskStatus;
                    item.getElement().checkStatus = taskElement.checkStatus;
                    item.updateAnswer(taskElement);
                    if (lessonBinder != null) {
                        lessonBinder.notifyDataChanged();
                    }
                    if (i == currentIndex) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * With background music enabled, the answer share is prepared first and then camera permission
     * is asked before the recorder opens with that share id. Otherwise the recorder opens straight
     * away without a share.
     */
    private void startRecordTask(BookItem task) {
        if (AppContext.features.hasWorkBGM) {
            SShare share = new SShare();
            BVStoryPractiseTask storyPractiseTask = (BVStoryPractiseTask) task;
            share.contentType = storyPractiseTask.getContentType();
            share.mediaId = storyPractiseTask.getContentId();
            checkShareThenRun(getActivity2(), new ShareHelper.ShareInfo(share), shareId -> uploadCameraPermission(task, shareId));
        } else {
            CreateAgcActivity.startPractiseTask(getActivity2(), (BVStoryPractiseTask) task, null, true, null);
        }
    }

    private void onDoneFilter(SheetMenuControllerView controller, View v) {
        ClickTracker.onClick(v);
        controller.setText(statusLabels[4]);
        applyFilter("done");
    }

    /**
     * Tap on the lock overlay of a row. The lock handler refreshes the list when it reports a
     * change.
     */
    private void onLockedClick(BookTaskItem task, View v) {
        ClickTracker.onClick(v);
        TaskActionHelper.handleLocked(getActivity2(), task, isRefresh -> refreshOnLockResult(isRefresh));
    }

    /**
     * Prepares the share for an answered story-practise task, then opens its review through
     * sharePractise with the resulting share id (null for non-custom content).
     */
    private void shareThenPractise(BVStoryPractiseTask task, TaskElement taskElement) {
        final SShare share = new SShare();
        share.contentType = task.getContentType();
        share.mediaId = task.getContentId();
        checkShareThenRun(getActivity2(), new ShareHelper.ShareInfo(share), shareId -> sharePractise(task, taskElement, shareId));
    }

    /**
     * Besides filtering, "wait_start" hides the player, because no listen task in that state can
     * be played.
     */
    private void onWaitStartFilter(SheetMenuControllerView controller, View v) {
        ClickTracker.onClick(v);
        controller.setText(statusLabels[5]);
        applyFilter("wait_start");
        setPlayerVisible(false);
    }

    /**
     * Shows the player for listen tasks and the serial-day bar according to showSerialDays while
     * the day has tasks. With an empty day the player is hidden and stopped, and the day bar stays
     * visible so the user can move to another day. dailyTask must not be null here.
     */
    protected void updatePlayerVisibility(BookItem itemPositioned) {
        if (dailyTask.getElements().size() > 0) {
            if (itemPositioned.defaultShowType() == eBVShowType.Listen) {
                setPlayerVisible(true);
            }
            if (serialDaysContainer != null) {
                if (showSerialDays) {
                    serialDaysContainer.setVisibility(View.VISIBLE);
                } else {
                    serialDaysContainer.setVisibility(View.GONE);
                }
            }
        } else {
            setPlayerVisible(false);
            if (musicPlayer != null) {
                musicPlayer.stop();
            }
            if (serialDaysContainer != null) {
                serialDaysContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onAllFilter(SheetMenuControllerView controller, View v) {
        ClickTracker.onClick(v);
        controller.setText(xp.ResourceUtils2.getString(R.string.description_z_tai));
        applyFilter("all");
    }

    /**
     * Row click listener. Locked rows only go through the lock handler. All others are treated as
     * a row tap, not an upload.
     */
    private void onItemClick(PreviewAndTaskHolder holder, int position, BookItem task) {
        if (task.isLocked()) {
            TaskActionHelper.handleLocked(getActivity2(), task, isRefresh -> refreshOnActivation(isRefresh));
        } else {
            handleTaskClick(holder, position, task, false);
        }
    }

    /**
     * Tapping the collapsed player bar reopens the player, but only after a listen task has been
     * played.
     */
    private void onPlayerClick(View v) {
        ClickTracker.onClick(v);
        if (isNeedShowPlayer && playerContainer.getVisibility() != View.VISIBLE) {
            playerContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With a valid answer, a two-item menu opens. The first item previews the work with the task
     * cover. The second, labelled as a share of the task (plan) or of the check-in, previews it
     * without a cover. The menu width depends on the app language (180 for Chinese, 220
     * otherwise). Without an answer the preview opens with content id "0" and no content type.
     */
    private void onShareClick(BookTaskItem task, PreviewAndTaskHolder holder, View v) {
        ClickTracker.onClick(v);
        if (task.getElement().isAnswerContentIdValid()) {
            SheetMenuBuilder sb = new SheetMenuBuilder();
            sb.addItem(xp.ResourceUtils2.getString(R.string.button_share_production), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    PreviewLauncher.startPreview(PreviewAndDoTaskActivity.this, task.getElement().task.snapShotUrl,
                            task.getElement().answer.contentId, task.getElement().answer.contentType,
                            task.getElement().task.taskId);
                }
            });
            sb.addItem(xp.ResourceUtils2.getString(task.getElement().workcellType == eWorkcellType.plan ? R.string.button_fxrw
                    : R.string.button_fxdk), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    PreviewLauncher.startPreview(PreviewAndDoTaskActivity.this, null, task.getElement().answer.contentId,
                            task.getElement().answer.contentType, task.getElement().task.taskId);
                }
            });
            sb.setStyle(LSSheetMenu.Style.itemStyle);
            sb.setWidth(AppContext.settings.language == eLan.ch ? 180 : 220);
            sb.attach(getActivity2(), holder.punchShareLayout);
            sb.show();
        } else {
            PreviewLauncher.startPreview(this, null, "0", eContentType.None, task.getElement().task.taskId);
        }
    }

    /**
     * Returns the visibleTasks row at currentIndex. An index past the end is clamped to the last
     * row: size 3 and currentIndex 5 returns row 2. refreshCurrentTask relies on this when it
     * advances past the end.
     */
    private BookItem getCurrentTask() {
        List<BookTaskItem> list = visibleTasks;
        if (list != null && list.size() > 0 && currentIndex >= visibleTasks.size()) {
            return list.get(list.size() - 1);
        }
        return visibleTasks.get(currentIndex);
    }

    /**
     * fast-click guard drops repeated taps. The condition groups as (preview, element share "0"
     * and no screen share) or draft preview; in that case an info dialog built from the screen's
     * fields is shown. Otherwise the element's share is opened, or the screen's share when the
     * element has none.
     */
    private void onSubmitClick(BookTaskItem item, View v) {
        ClickTracker.onClick(v);
        if (ClickGuard.isFastClick(v)) {
            return;
        }
        if (isPreviewMode && "0".equals(item.getElement().getShareId()) && TextUtils.isEmpty(shareId) || isPreviewDraft) {
            DataItem data = new DataItem("0", title, workcellType, null, endDate, null, null, null);
            data.setStartDate(startDate);
            data.withCoverUrl(snapshotUrl).withDesc(taskDesc).hideAssignInfo(true);
            // Only serial work cells show a duration, given as the number of serial days.
            if (workcellType != eWorkcellType.plan) {
                data.withDuration("" + serialDays);
            }
            new DataItemDialog(activity).setData(data).show();
        } else if (!"0".equals(item.getElement().getShareId())) {
            PreviewLauncher.openShare(getActivity2(), item.getElement().getShareId(), false);
        } else if (!TextUtils.isEmpty(shareId)) {
            PreviewLauncher.openShare(getActivity2(), shareId, false);
        }
    }

    /**
     * tryAcquireLock keeps a second load from starting while one is running. onTaskListLoaded
     * releases the lock.
     */
    private void loadDailyTask() {
        if (!tryAcquireLock()) {
            return;
        }
        showProgressOnUi();
        ServiceApi.shareService.getAssignments((resp, error) -> onTaskListLoaded(resp, error));
    }

    /**
     * Stops playback before opening the full task list, so audio does not continue behind it. The
     * result is ignored.
     */
    private void onTaskDetailClick(View v) {
        ClickTracker.onClick(v);
        if (musicPlayer != null) {
            musicPlayer.stop();
        }
        AllTasksActivity.startForResult(resultHelper, AppContext.session.profile.toSUser(), (result, data) -> onAllTasksResultStatic(result, data));
    }

    private void onVideoClick(int index, View v) {
        ClickTracker.onClick(v);
        playVideoAt(index);
    }

    /**
     * Builds the player playlist, so only ListenTask items are kept. Teachers get every listen
     * task. Students get only tasks that have started and are not overdue. "done" keeps done
     * elements that are not in redo. Any other key except "all" keeps elements whose statusKey
     * equals it. On an exception the items gathered so far are returned.
     */
    private List<BookItem> filterTasks(List<BookTaskItem> listenTasks, String filter) {
        List result = new ArrayList<>();
        if (listenTasks != null && !listenTasks.isEmpty()) {
            try {
                for (BookTaskItem taskBase : listenTasks) {
                    if (AppContext.session.isTeacher()) {
                        if (taskBase instanceof ListenTask) {
                            if (!TextUtils.isEmpty(filter) && !filter.equals("all")) {
                                SElement currentElement = taskBase.getElement();
                                if (filter.equals("done")) {
                                    if (currentElement.isDone() && !currentElement.isRedo()) {
                                        result.add(taskBase);
                                    }
                                    continue;
                                }
                                if (filter.equals(TaskPhotoshowFactory.statusKey(currentElement))) {
                                    result.add(taskBase);
                                }
                                continue;
                            }
                            result.add(taskBase);
                        }
                        continue;
                    }
                    // only tasks that have started and are not overdue take part in the filter
                    if (taskBase instanceof ListenTask && taskBase.checkIsStart() && !taskBase.isOverdue()) {
                        LSLogUtils.d(TAG, "getListenStoriesWithFilter taskBase.checkIsStart() = " + taskBase.checkIsStart()
                                + ", taskBase.isOverdue() = " + taskBase.isOverdue());
                        if (!TextUtils.isEmpty(filter) && !filter.equals("all")) {
                            SElement currentElement = taskBase.getElement();
                            if (filter.equals("done")) {
                                if (currentElement.isDone() && !currentElement.isRedo()) {
                                    result.add(taskBase);
                                }
                                continue;
                            }
                            if (filter.equals(TaskPhotoshowFactory.statusKey(currentElement))) {
                                result.add(taskBase);
                            }
                            continue;
                        }
                        result.add(taskBase);
                    }
                }
            } catch (Exception e1) {
                LSLogUtils.d(TAG, "getListenStoriesWithFilter error: " + e1.getMessage());
                e1.printStackTrace();
                return result;
            }
            LSLogUtils.d(TAG, "getListenStoriesWithFilter listenStories size = " + result.size());
            return result;
        }
        LSLogUtils.d("PreviewAndDoTaskActivityallStories.isEmpty");
        return result;
    }

    /**
     * Finds the row after currentIndex if it is a PictureTask. Outside late-task mode it must also
     * be inside its start and end window right now. The caller reads a return of currentIndex as
     * "no next story". Only the immediately following row is checked, never further ones.
     */
    private int findNextStoryIndex() {
        List<BookTaskItem> list = visibleTasks;
        if (list != null && !list.isEmpty() && !isSupplemented) {
            int nextIndex = currentIndex + 1;
            if (visibleTasks.size() > nextIndex) {
                BookTaskItem nextItem = visibleTasks.get(nextIndex);
                if (nextItem instanceof PictureTask && DateUtils.dateMinuteFormat.isNotAfter(nextItem.getElement().task.startDateTime, DateUtils.dateMinuteFormat.getNow())) {
                    if (DateUtils.dateMinuteFormat.isNotAfter(DateUtils.dateMinuteFormat.getNow(), nextItem.getElement().task.endDateTime)) {
                        return nextIndex;
                    }
                }
            }
        } else {
            if (list != null && !list.isEmpty()) {
                int nextIndex = currentIndex + 1;
                if (visibleTasks.size() > nextIndex && visibleTasks.get(nextIndex) instanceof PictureTask) {
                    return nextIndex;
                }
            }
        }
        return currentIndex;
    }

    private void onDetailClick(View v) {
        ClickTracker.onClick(v);
        if (musicPlayer != null) {
            musicPlayer.stop();
        }
        AllTasksActivity.startForResult(resultHelper, AppContext.session.profile.toSUser(), (result, data) -> onDetailResult(result, data));
    }

    /**
     * The related-lesson button either goes through the related-lock handler or plays the first
     * related lesson's video.
     */
    private void onRelatedClick(BookTaskItem task, View v) {
        ClickTracker.onClick(v);
        if (task.isRelatedLock()) {
            TaskActionHelper.handleRelatedLock(getActivity2(), task, isRefresh -> refreshOnRelatedResult(isRefresh));
        } else {
            playRelatedLesson(task.getLessonId(), task.getLessonContentType());
        }
    }

    /**
     * Same rule as findNextStoryIndex, applied to VideoTask rows.
     */
    private int findNextWatchIndex() {
        List<BookTaskItem> list = visibleTasks;
        if (list != null && !list.isEmpty() && !isSupplemented) {
            int nextIndex = currentIndex + 1;
            if (visibleTasks.size() > nextIndex) {
                BookTaskItem nextItem = visibleTasks.get(nextIndex);
                if (nextItem instanceof VideoTask && DateUtils.dateMinuteFormat.isNotAfter(nextItem.getElement().task.startDateTime, DateUtils.dateMinuteFormat.getNow())) {
                    if (DateUtils.dateMinuteFormat.isNotAfter(DateUtils.dateMinuteFormat.getNow(), nextItem.getElement().task.endDateTime)) {
                        return nextIndex;
                    }
                }
            }
        } else {
            if (list != null && !list.isEmpty()) {
                int nextIndex = currentIndex + 1;
                if (visibleTasks.size() > nextIndex && visibleTasks.get(nextIndex) instanceof VideoTask) {
                    return nextIndex;
                }
            }
        }
        return currentIndex;
    }

    /**
     * Both "my practice" entries stop playback and open the same practice detail screen.
     */
    private void onMyPracticeClick(View v) {
        ClickTracker.onClick(v);
        if (musicPlayer != null) {
            musicPlayer.stop();
        }
        MyPracticeDetailActivity_H.launch(getActivity2());
    }

    private void onMyPracticeDetailClick(View v) {
        ClickTracker.onClick(v);
        if (musicPlayer != null) {
            musicPlayer.stop();
        }
        MyPracticeDetailActivity_H.launch(getActivity2());
    }

    /**
     * The upload button runs the row-tap logic with isUploadBtn true, which only changes the
     * story-practise branches.
     */
    private void onUploadClick(PreviewAndTaskHolder holder, int position, BookTaskItem task, View v) {
        ClickTracker.onClick(v);
        handleTaskClick(holder, position, task, true);
    }

    /**
     * Result of a group-preview day load. The list is rebuilt for the new DailyTask and the player
     * is stopped and hidden, because its playlist belonged to the previous day. serialStage is not
     * changed here.
     */
    private void onPlanTasksLoaded(Integer stage, DailyTask dailyTask) {
        if (dailyTask != null) {
            this.dailyTask = dailyTask;
            if (allTasks != null && !allTasks.isEmpty()) {
                allTasks.clear();
            }
            this.dailyTask.addElements();
            buildTaskList();
            refreshTaskAdapter();
            refreshLessonList();
            if (musicPlayer != null) {
                musicPlayer.stop();
                playerLayout.setVisibility(View.INVISIBLE);
                playerImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Uses the DailyTask handed over through CacheStore when present. Otherwise the assignments
     * are fetched from the server.
     */
    private void loadTaskFromIntent(Intent intent) {
        dailyTask = (DailyTask) CacheStore.getInstance().get("DailyTask");
        if (dailyTask == null) {
            loadDailyTask();
        } else {
            loadTasks(intent);
        }
    }

    /**
     * A serial day was picked. Its stage becomes part of every progress key, so play counts from
     * other days are not shown on this one.
     */
    private void onSerialDaySelected(Integer stage, DailyTask dailyTask) {
        if (dailyTask != null) {
            serialStage = stage;
            this.dailyTask = dailyTask;
            if (allTasks != null && !allTasks.isEmpty()) {
                allTasks.clear();
            }
            this.dailyTask.addElements();
            buildTaskList();
            refreshTaskAdapter();
            refreshLessonList();
            if (musicPlayer != null) {
                musicPlayer.stop();
                playerLayout.setVisibility(View.INVISIBLE);
                playerImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Creates the lesson binder on first use, with this activity as both data source and holder
     * adapter. Otherwise it only reloads, which calls loadData again. The pending scroll is
     * applied after the reload and then cleared, so it happens once.
     */
    private void refreshLessonList() {
        if (lessonsRecycler == null) {
            lessonsRecycler = (RecyclerView) findViewTyped(R.id.lessonlist_lessons_view);
        }
        RecyclerViewBinder<BookItem, PreviewAndTaskHolder> binder = this.lessonBinder;
        if (binder == null) {
            lessonBinder = new RecyclerViewBinder<>(this, lessonsRecycler, null, 1, 1);
            lessonBinder.setRequester(this, this, -1);
            lessonBinder.reload();
        } else {
            binder.reload();
        }
        lessonsRecycler.setVisibility(View.VISIBLE);
        int scrollIndex = pendingScrollIndex;
        if (scrollIndex >= 0) {
            lessonBinder.scrollToPosition(scrollIndex, false);
            pendingScrollIndex = -1;
        }
    }

    /**
     * Moves the calendar one week back and loads the lesson-day flags for the new week.
     */
    private void onPreviousDayClick(View v) {
        ClickTracker.onClick(v);
        calendarView.previousWeek();
        loadCalendarDates();
    }

    /**
     * Reads the display and mode extras. It runs after onCreate has read the work-cell extras. The
     * title field is replaced even when PrevieTitle is absent, so it becomes null in that case.
     * kIsAsigned defaults to true, which leads to the calendar header in initFromIntent.
     */
    private void readIntentExtras(Intent intent) {
        this.isHelpBook = intent.getBooleanExtra("kIsHelpBook", false);
        this.title = intent.getStringExtra("PrevieTitle");
        this.snapshotUrl = intent.getStringExtra("snapShotUrl");
        this.startDate = intent.getStringExtra("startDate");
        this.endDate = intent.getStringExtra("endDate");
        this.taskDesc = intent.getStringExtra("taskDesc");
        this.isPreviewMode = intent.getBooleanExtra("IsPreviewMode", false);
        this.fromTaskCalendar = intent.getBooleanExtra("kFromTaskCalendar", false);
        this.isPreviewInGroup = intent.getBooleanExtra("IsPreviewInGroup", false);
        this.isAssigned = intent.getBooleanExtra("kIsAsigned", true);
        this.mediaId = intent.getStringExtra(".MediaId");
        this.showPractice = intent.getBooleanExtra("showPractice", true);
        this.hasBeenChanged = intent.getBooleanExtra("hasBeenChanged", false);
        this.fromAutoLearn = intent.getBooleanExtra("fromAutoLearn", false);
        this.serialDays = getIntent().getIntExtra(".SerialDays", 0);
    }

    private void onNextDayClick(View v) {
        ClickTracker.onClick(v);
        calendarView.nextWeek();
        loadCalendarDates();
    }

    /**
     * Builds the task lists on AppContext's executor and then sets up the header views on the UI
     * thread. The progress bar shown here is closed by initHeader through dismissLoading.
     * refreshTaskAdapter moves its own view work to the UI thread.
     */
    private void loadTasks(Intent intent) {
        if (intent != null) {
            initTaskElement = (TaskElement) intent.getSerializableExtra("InitTaskElement");
        }
        if (initTaskElement == null) {
            needSelectFirst = true;
        }
        if (allTasks != null && !allTasks.isEmpty()) {
            allTasks.clear();
        }
        setProgressVisible(true);
        AppContext.globals.executor.execute(new Runnable() {
            @Override
            public void run() {
                buildTaskList();
                refreshTaskAdapter();
                runOnUiThread(() -> onBuilt());
            }

            private void onBuilt() {
                initHeader();
            }
        });
    }

    /**
     * Result of a preview day load. The stage is reset to 1 for every such load. Unlike the other
     * day loaders, categories are rebuilt before the task lists.
     */
    private void onDayTasksLoaded(Integer stage, DailyTask dailyTask) {
        dismissLoading();
        if (dailyTask != null) {
            serialStage = 1;
            this.dailyTask = dailyTask;
            if (allTasks != null && !allTasks.isEmpty()) {
                allTasks.clear();
            }
            this.dailyTask.addElements();
            refreshTaskAdapter();
            buildTaskList();
            refreshLessonList();
            if (musicPlayer != null) {
                musicPlayer.stop();
                playerLayout.setVisibility(View.INVISIBLE);
                playerImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * With dailyTask null, refreshTaskAdapter empties categories and both task lists, and
     * refreshLessonList then reloads an empty list so the no-data view appears.
     */
    private void clearTasks() {
        dailyTask = null;
        refreshTaskAdapter();
        refreshLessonList();
    }

    /**
     * The response is handled by onWorkcellLoaded, which also closes the progress shown here.
     */
    private void loadWorkcell(String workcellId) {
        showProgressOnUi();
        ServiceApi.workcellService.getWorkcell(workcellId, (resp, error) -> onWorkcellLoaded(resp, error));
    }

    /**
     * Tapping the already selected date does nothing. In preview mode the day is loaded by its
     * index from the first date: the start date itself is "1", a date three days later is "4". The
     * group cell id is only sent when previewing inside a group. Otherwise the assignments of that
     * date are loaded.
     */
    private void onDateSelected(String startDate, String date, int index) {
        if (date.equals(currentDate)) {
            return;
        }
        showProgressOnUi();
        if (isPreviewMode) {
            BaseActivity context = getActivity2();
            String id = workcellId == null ? shareId : workcellId;
            String cellId = isPreviewInGroup ? mediaId : null;
            loadDayTasks(context, id, cellId, "" + (DateUtils.dateFormat.daysBetween(startDate, date) + 1),
                    (stage, task) -> onDayTasksLoaded(stage, task));
        } else {
            loadSerialDayTasks(date);
        }
    }

    /**
     * Reports the current task as finished after a play-complete event. The serial flag is cleared
     * for listen and record tasks, and for read tasks that have pictures. The answer content id
     * and type are only passed when the answer is valid, otherwise "0" and None.
     */
    private void finishStoryPractise(BaseActivity activity) {
        BVBaseTask task = (BVBaseTask) getCurrentTask();
        boolean isSerial = task.getElement().isSerial();
        if (task.getElement().task != null && isSerial) {
            eTaskType taskType = task.getElement().task.taskType;
            if (taskType == eTaskType.listen || taskType == eTaskType.record
                    || taskType == eTaskType.read && ((PictureTask) getCurrentTask()).hasPictures()) {
                isSerial = false;
            }
        }
        task.onFinish(activity, null, null, null, null, null, eSCoreType.PlayVideo, false, true, eEvalutionType.notSuport,
                0, null, null, task.getElement().isAnswerContentIdValid() ? task.getElement().answer.contentId : "0",
                task.getElement().isAnswerContentIdValid(), isSerial, task.getElement().task.taskId,
                task.getElement().isAnswerContentIdValid() ? task.getElement().answer.contentType : eContentType.None,
                task.getElement().task.snapShotUrl);
    }

    /**
     * Moves to and opens the next task. For read or watch tasks it jumps to the next matching task
     * inside its time window and scrolls to it. Otherwise, or when none is found, it just advances
     * by one. For example, currentIndex 2 on the last of 3 rows becomes 3, and getCurrentTask
     * clamps that back to row 2, so the last task is opened again.
     */
    private void refreshCurrentTask() {
        int newIndex = currentIndex + 1;
        BookItem task = getCurrentTask();
        if (task != null) {
            if (isReadOrWatchTask(task)) {
                int nextIndex;
                if (task instanceof PictureTask) {
                    nextIndex = findNextStoryIndex();
                    if (nextIndex != currentIndex) {
                        lessonBinder.scrollToPosition(nextIndex, false);
                        newIndex = nextIndex;
                    }
                } else if (task instanceof VideoTask) {
                    nextIndex = findNextWatchIndex();
                    if (nextIndex != currentIndex) {
                        lessonBinder.scrollToPosition(nextIndex, false);
                        newIndex = nextIndex;
                    }
                }
            }
            currentIndex = newIndex;
            BookItem nextTask = getCurrentTask();
            if (nextTask != null) {
                startTask(nextTask, null);
            }
        }
    }

    /**
     * In late-task mode the week arrows only page the calendar. The late-task dates were loaded
     * once for all weeks.
     */
    private void onSupplementPrevClick(View v) {
        ClickTracker.onClick(v);
        calendarView.previousWeek();
    }

    /**
     * Plays the video of the row at position and makes that row current. onVideoPlayed counts the
     * play for teachers.
     */
    public void playVideoAt(int position) {
        currentIndex = position;
        BookTaskItem task = (BookTaskItem) getCurrentTask();
        task.playVideo(this, flag -> onVideoPlayed(position, task, flag));
    }

    /**
     * Back button on every header variant simply finishes the screen.
     */
    private void bindBackButton() {
        ((ColorFiltImageView) findViewById(R.id.lessonlist_back_btn)).setOnClickListener(v -> onBackClick(v));
    }

    private void onSupplementNextClick(View v) {
        ClickTracker.onClick(v);
        calendarView.nextWeek();
    }

    /**
     * Requests the task days between the first and last day shown by the calendar renderer for
     * this share. calendarAdapter must already be set up, as initCalendarHeader does before
     * calling this.
     */
    private void loadCalendarDates() {
        String firstDate = calendarAdapter.dayItems.get(0).date;
        SparseArray<LSCalendarView.DayItem> days = calendarAdapter.dayItems;
        String lastDate = days.get(days.size() - 1).date;
        showProgressOnUi();
        ServiceApi.social.getUserTaskDates(shareId, "shareId", firstDate, lastDate, (resp, error) -> onLessonDatesLoaded(resp, error));
    }

    /**
     * In late-task mode a calendar day loads that day's late tasks and hides the player, whose
     * playlist belonged to the previous day.
     */
    private void onCalendarItemClick(String date, int position) {
        loadAssignmentsForDay(date);
        if (musicPlayer != null) {
            musicPlayer.stop();
            playerLayout.setVisibility(View.INVISIBLE);
            playerImage.setVisibility(View.INVISIBLE);
        }
    }

    private void onPracticeResult(BookTaskItem task, eContentType type, int resultCode, Intent data) {
        // The row is marked done, and a copy is broadcast as taskChanged
        // so this and other screens update.
        if (Activity.RESULT_OK == resultCode) {
            task.getElement().taskStatus = eTaskStatus.done;
            if (task.getElement().answer == null) {
                task.getElement().answer = new SElmAnswer();
            }
            if (lessonBinder != null) {
                lessonBinder.notifyDataChanged();
            }
            final TaskElement taskElement = new TaskElement(task.getElement(), "");
            AppContext.app.taskEvents.post(ActionKeys.taskChanged, taskElement);
        }
    }

    /**
     * Only students get the status filter. Each option's label comes from statusLabels by the same
     * index its handler uses.
     */
    private void setupFilterMenu(SheetMenuControllerView menuView) {
        if (!canUseFilter()) {
            return;
        }
        menuView.setTaskStyle();
        SheetMenuBuilder sb = new SheetMenuBuilder();
        String[] labels = statusLabels;
        sb.addOption(labels[0], false, v -> onAllFilter(menuView, v))
                .addOption(labels[1], false, v -> onNoStartFilter(menuView, v))
                .addOption(labels[2], false, v -> onRedoFilter(menuView, v))
                .addOption(labels[3], false, v -> onReviewFilter(menuView, v))
                .addOption(labels[4], false, v -> onDoneFilter(menuView, v))
                .addOption(labels[5], false, v -> onWaitStartFilter(menuView, v))
                .setStyle(LSSheetMenu.Style.taskStyle)
                .setOffset(AppContext.globals.layout.get().scale(5))
                .setTitle(xp.ResourceUtils2.getString(R.string.description_z_tai))
                .setTitleVisible(false)
                .setDismissOnSelect(true)
                .attach(getActivity2(), menuView)
                .build();
    }

    /**
     * Only result code 10 carrying a non-empty kAnswerContentId counts as a submitted answer. The
     * element is marked done and the new answer id and type are stored. The change is then
     * broadcast like in onPracticeResult.
     */
    private void onAnswerResult(BookTaskItem task, eContentType contentType, int resultCode, Intent data) {
        if (10 == resultCode && data != null && !TextUtils.isEmpty(data.getStringExtra("kAnswerContentId"))) {
            eTaskStatus status = task.getElement().taskStatus = eTaskStatus.done;
            if (task.getElement().answer == null) {
                task.getElement().answer = new SElmAnswer();
            }
            task.getElement().answer.contentId = data.getStringExtra("kAnswerContentId");
            task.getElement().answer.contentType = contentType;
            task.getElement().answer.taskStatus = status;
            if (lessonBinder != null) {
                lessonBinder.notifyDataChanged();
            }
            final TaskElement taskElement = new TaskElement(task.getElement(), "");
            AppContext.app.taskEvents.post(ActionKeys.taskChanged, taskElement);
        }
    }

    /**
     * Standard and serial/late-task screens use different player bars. The marquee title only
     * exists in the standard bar, and it is hidden for work cells that are not plans.
     */
    private void initPlayerViews() {
        if (!isSupplemented && workcellType != eWorkcellType.serial) {
            playerImage = (ImageView) findViewTyped(R.id.lesson_list_player);
            playerTitle = (MarqueeTextView) findViewTyped(R.id.lesson_title_player);
            playerTitle.setMaxWidth(DensityUtils.scale(250));
            playerLayout = findViewTyped(R.id.lesson_list_player_layout);
            playerTitle.setVisibility(workcellId != null && workcellType != eWorkcellType.plan ? View.GONE : View.VISIBLE);
        } else {
            playerImage = (ImageView) findViewTyped(R.id.serial_list_player);
            playerLayout = findViewTyped(R.id.serial_player_layout);
        }
        playerContainer = (ViewGroup) findViewTyped(R.id.lesson_list_player_container);
        playerLayout.setOnClickListener(v -> onPlayerClick(v));
    }

    /**
     * Switching the category scrolls the lessons back to the top and reloads them. loadData reads
     * selectedCategory to pick the task type.
     */
    private void onCategoryChanged(RecyclerView.ViewHolder holder, int position, Object data) {
        pendingScrollIndex = 0;
        selectedCategory = position;
        categoryAdapter.select(position);
        refreshLessonList();
        categoryBinder.notifyDataChanged();
    }

    /**
     * Shows a task read-only, for example once its time is over. Locked elements start activation
     * instead. Exam, exam paper and word tasks are not opened; when out of time they only get the
     * overdue toast. Other types get a share built from the task's source content, opened as a
     * book, an explanation screen or a dubbing video by type. outTime chooses the outTime open
     * mode.
     */
    private void openTaskDetail(BookTaskItem item, boolean outTime) {
        if (item == null) {
            return;
        }
        TaskElement element = item.getElement();
        if (element != null) {
            if (element.isLock) {
                ActivationHelper.activate(getActivity2(), element, eActiveOrigin.workcell, true, isActive -> refreshOnUnlock(isActive));
                return;
            }
            SElmTask task = element.task;
            if (task != null) {
                eTaskType taskType = task.taskType;
                if (taskType != eTaskType.exam && taskType != eTaskType.examinationPaper && taskType != eTaskType.word) {
                    SShare share = new SShare();
                    SElmTask elmTask = element.task;
                    eContentType type = share.contentType = elmTask.sourceContentType;
                    share.sourceContentId = elmTask.sourceContentId;
                    share.sourceContentType = type;
                    share.lessonId = elmTask.lessonId;
                    share.isShowScore = true;
                    share.contentIndexes = elmTask.contentIndexs;
                    share.mOpenMode = outTime ? eOpenMode.outTime : eOpenMode.normal;
                    if (taskType == eTaskType.listen || taskType == eTaskType.read || taskType == eTaskType.watchVideo
                            || taskType == eTaskType.record) {
                        share.isWatchVideo = taskType == eTaskType.watchVideo;
                        share.mediaId = elmTask.contentId;
                        ShareHelper.openBook(getActivity2(), share.mediaId, 1, eLoadStoryType.noRecord, eBVShowType.Play, null, null);
                    } else if (taskType == eTaskType.custom || taskType == eTaskType.video || taskType == eTaskType.practice) {
                        AnswerTask answerTask = new AnswerTask(element, true);
                        CustomTaskExplainActivity.startExplain(getActivity2(), answerTask, outTime);
                    } else if (taskType == eTaskType.dubbing) {
                        share.mediaId = element.mediaId;
                        share.bookType = eBookType.dubbing_video;
                        ShareHelper.openBook(getActivity2(), share.mediaId, 1, eLoadStoryType.noRecord, eBVShowType.VideoDubbing, eOpenType.play, null);
                    } else {
                        ToastUtils.show(getActivity2(), xp.ResourceUtils2.getString(R.string.message_tst_not_support_this_type));
                    }
                } else if (outTime) {
                    ToastUtils.show(getActivity2(), xp.ResourceUtils2.getString(R.string.message_tst_homework_overdue));
                }
            }
        }
    }

    private void initNoData() {
        noDataText = (TextView) findViewById(R.id.bookview_nodata);
        noDataLayout = (AutoRelativeLayout) findViewById(R.id.no_data_view);
        noDataText.setText(xp.ResourceUtils2.getString(R.string.nodata_message_header_no_homework_yet));
        FontUtils.applyFont(this, noDataText);
    }

    /**
     * The category list comes from categoryList through loadCategories. Reloading makes the
     * category bar match the pages just built by refreshTaskAdapter.
     */
    private void bindLessonBinder() {
        categoryBinder.setRequester((page, size, callback) -> loadCategories(page, size, callback), categoryAdapter, -1);
        categoryBinder.addItemClickListener((holder, position, data) -> onCategoryChanged(holder, position, data));
        categoryBinder.reload();
    }

    /**
     * Opens a task in its own screen. Late-task mode tags the open with "kIsSupplemented" and
     * skips the start-time check. Otherwise students are stopped before the start time, and the
     * open is tagged "kTaskFromDetailAll" when launched from the task-detail list. onNextTaskEvent
     * later matches these tags to decide whether to move on.
     */
    private void startTask(BookItem task, eBVShowType showType) {
        if (isSupplemented) {
            updateComeFrom(task);
            updateLastFlag(task);
            TaskActionHelper.openTask(getActivity2(), task, showType, false, false, "kIsSupplemented",
                    (rc, data) -> onSupplementTaskResult(task, rc, data), isRefresh -> refreshOnSupplementResult(isRefresh));
        } else {
            if (task instanceof BookTaskItem) {
                BookTaskItem taskItem = (BookTaskItem) task;
                if (!taskItem.checkIsStart() && AppContext.session.isStudent()) {
                    final String startDateTime = taskItem.getElement().task.startDateTime;
                    final String startTime = DateUtils.hourMinuteFormat.formatDateInZone(DateUtils.dateMinuteFormat.parseDate(startDateTime));
                    ToastUtils.show(getActivity2(), xp.ResourceUtils2.getString(R.string.message_task_start_time) + startTime, Toast.LENGTH_LONG);
                    return;
                }
            }
            // The next-task and last-task flags are set on the task before it opens, so the player
            // screen can offer "next".
            updateComeFrom(task);
            updateLastFlag(task);
            TaskActionHelper.openTask(getActivity2(), task, showType, isHelpBook, isPreviewMode, fromTaskDetailAll ? "kTaskFromDetailAll" : null,
                    (rc, data) -> onPracticeEventResult(task, rc, data), isRefresh -> refreshOnCompleteResult(isRefresh));
        }
    }

    /**
     * The detail and practice entries are hidden in preview mode. Detail is also hidden inside a
     * work cell, and both are hidden when showPractice is false. In preview mode the title shows
     * the preview caption instead of the task title.
     */
    private void initDetailContainerHeader() {
        findViewTyped(R.id.lesson_general_header).setVisibility(View.VISIBLE);
        View detailsContainer = (AutoRelativeLayout) findViewById(R.id.detail_container);
        detailsContainer.setVisibility(TextUtils.isEmpty(workcellId) && !isPreviewMode && showPractice ? View.VISIBLE : View.GONE);
        View workDetailView = (ColorFilterTextView) findViewById(R.id.lessonlist_workds_detail);
        titleTextView = (TextView) findViewTyped(R.id.lessonlist_title_tv);
        titleTextView.setTypeface(FontUtils.getTypeface(this));
        titleTextView.setText(isPreviewMode ? xp.ResourceUtils2.getString(R.string.title_ylrwnr) : title);
        workDetailView.setOnClickListener(v -> onTaskDetailClick(v));
        detailsContainer.setOnClickListener(v -> onDetailClick(v));
        View practiseContainer = (AutoRelativeLayout) findViewById(R.id.my_practice_container);
        practiseContainer.setVisibility(!showPractice || isPreviewMode ? View.GONE : View.VISIBLE);
        ((ColorFilterTextView) findViewById(R.id.my_practice)).setOnClickListener(v -> onMyPracticeClick(v));
        practiseContainer.setOnClickListener(v -> onMyPracticeDetailClick(v));
    }

    /**
     * Exam-type results are recorded as an answer, with word tasks stored as WordPractice and
     * others as Exam. Record and answer tasks only have their answer state queried here.
     */
    protected void handleTaskResult(BookItem task, int resultCode, Intent data) {
        if (task.defaultShowType() == eBVShowType.Exam) {
            final BookTaskItem item = (ExamItem) task;
            onAnswerResult(item, item.getTaskType() == eTaskType.word ? eContentType.WordPractice : eContentType.Exam, resultCode, data);
        } else if (task instanceof RecordTask) {
            final RecordTask item = (RecordTask) task;
            if (item.isAnswerValid()) {
                item.hasRecord();
            }
        } else if (task instanceof AnswerTask) {
            ((AnswerTask) task).isAnswerValid();
        }
    }

    /**
     * Header for a serial work cell. The day strip loads its days either for a group preview, for
     * a draft share or for the work cell itself. Picking a day rebuilds the list through
     * onPlanTasksLoaded or onSerialDaySelected.
     */
    private void initSerialHeader(String workcellId, int serialDays) {
        findViewTyped(R.id.lesson_serial_header).setVisibility(View.VISIBLE);
        final TextView serialTitleTv = (TextView) findViewTyped(R.id.title_head_tv);
        if (isPreviewDraft) {
            serialTitleTv.setText(xp.ResourceUtils2.getString(R.string.title_ylrwnr));
        }
        serialTitleTv.setVisibility(View.VISIBLE);
        final RecyclerView serialTitleRv = (RecyclerView) findViewTyped(R.id.serial_lesson_title);
        serialTitleRv.setVisibility(View.VISIBLE);
        preDaysView = findViewTyped(R.id.serial_pre_days);
        nextDaysView = findViewTyped(R.id.serial_next_days);
        daysTextView = (TextView) findViewTyped(R.id.serial_days_tv);
        serialDaysContainer = (AutoLinearLayout) findViewTyped(R.id.serial_days_container);
        daysTextView.setText(String.format(xp.ResourceUtils2.getString(R.string.description_gxt_enq_sub_s), Integer.valueOf(serialDays)));
        serialDaysContainer.setVisibility(View.VISIBLE);
        final SerialHeaderHelper serialHeaderHelper = new SerialHeaderHelper(getActivity2(), preDaysView, nextDaysView, serialTitleRv, serialDays, null, false);
        if (isPreviewInGroup) {
            serialHeaderHelper.loadGroupDays(workcellId, mediaId, (stage, dailyTask) -> onPlanTasksLoaded(stage, dailyTask));
        } else {
            AssignedSharesCallback<Integer, DailyTask> callback = (stage, dailyTask) -> onSerialDaySelected(stage, dailyTask);
            if (isPreviewDraft) {
                serialHeaderHelper.loadDraftDays(shareId, true, callback);
            } else {
                serialHeaderHelper.loadDays(workcellId, callback);
            }
        }
        initAssignButton();
    }

    private void onDetailContainerClick(View v) {
        ClickTracker.onClick(v);
        if (musicPlayer != null) {
            musicPlayer.stop();
        }
        AllTasksActivity.startForResult(resultHelper, AppContext.session.profile.toSUser(), (result, data) -> onDetailContainerResult(result, data));
    }

    /**
     * Plays a listen task in the bottom player. A task without an id is found in filteredTasks by
     * equals, and the player jumps there if it can play that index, else index 0. For a cached id
     * the playlist is refreshed only when pendingRefresh was set; otherwise only the container is
     * shown. An uncached id reloads the playlist and sets the title.
     */
    private void playListenTask(int position, BookItem task) {
        isNeedShowPlayer = true;
        if (musicPlayer == null) {
            return;
        }
        currentItem = task;
        String id = task.getID();
        int location = 0;
        if (id == null) {
            for (int i = 0; i < filteredTasks.size(); i++) {
                if (filteredTasks.get(i).equals(task)) {
                    location = i;
                    break;
                }
            }
            if (musicPlayer.canPlayIndex(location)) {
                musicPlayer.setPlayPosition(location);
            }
            return;
        }
        if (musicPlayer.isCached(id)) {
            if (pendingRefresh) {
                taskListAdapter.setItems(filterTasks(allTasks, currentFilter));
                musicPlayer.setMusicTitle(id);
                pendingRefresh = false;
                return;
            }
            playerContainer.setVisibility(View.VISIBLE);
        } else {
            taskListAdapter.setItems(filterTasks(allTasks, currentFilter));
            musicPlayer.setMusicTitle(id);
        }
    }

    /**
     * View setup for the serial and calendar path of initFromIntent. The rows reload before the
     * categories are built.
     */
    private void initViews() {
        bindBackButton();
        registerEvents();
        initPlayerViews();
        initDetailContainer();
        refreshLessonList();
        refreshTaskAdapter();
    }

    private void onSupplementClick(View v) {
        ClickTracker.onClick(v);
        startSupplementActivity(getActivity2());
    }

    /**
     * Group preview of a serial work cell. kWorkcellStatus decides the calendar's starting day in
     * initCalendarHeader, and DATE is only added when given.
     */
    public static void startPreviewInGroup(Activity activity, DailyTask dailyTask, String shareId, String cellId,
                                           int serialDays, String date, eWorkcellStatus status) {
        Intent intent = new Intent(activity, PreviewAndDoTaskActivity.class);
        CacheStore.getInstance().put("DailyTask", dailyTask);
        intent.putExtra("IsPreviewMode", true);
        intent.putExtra("IsPreviewInGroup", true);
        intent.putExtra(".ShareId", shareId);
        intent.putExtra(".MediaId", cellId);
        intent.putExtra(".SerialDays", serialDays);
        intent.putExtra("kIsAsigned", true);
        intent.putExtra("realData", true);
        intent.putExtra("workCellType", eWorkcellType.serial.name());
        intent.putExtra("kWorkcellStatus", status);
        if (!TextUtils.isEmpty(date)) {
            intent.putExtra("DATE", date);
        }
        activity.startActivity(intent);
    }

    /**
     * Calendar header for assigned serial tasks. The start date is the DATE extra or today. An
     * ongoing work cell opens on today instead, but firstDate stays the extra's date, so day
     * indexes in onDateSelected still count from it. The filter menu is only shown to students.
     */
    private void initCalendarHeader() {
        View titleHeader = findViewTyped(R.id.lesson_serial_header);
        titleHeader.setVisibility(View.VISIBLE);
        calendarView = (LSCalendarView) findViewTyped(R.id.homeworklist_calendar_view);
        calendarView.setVisibility(View.VISIBLE);
        preDaysView = findViewTyped(R.id.serial_pre_days);
        nextDaysView = findViewTyped(R.id.serial_next_days);
        lessonsRecycler = (RecyclerView) findViewTyped(R.id.lessonlist_lessons_view);
        daysTextView = (TextView) findViewTyped(R.id.serial_days_tv);
        daysTextView.setText(String.format(xp.ResourceUtils2.getString(R.string.description_gxt_enq_sub_s), Integer.valueOf(serialDays)));
        serialDaysContainer = (AutoLinearLayout) findViewTyped(R.id.serial_days_container);
        // The serial-day bar is only shown to teachers.
        serialDaysContainer.setVisibility(AppContext.session.isTeacher() ? View.VISIBLE : View.GONE);
        String date = getIntent().getStringExtra("DATE");
        if (TextUtils.isEmpty(date)) {
            date = DateUtils.dateFormat.getNow();
        }
        eWorkcellStatus status = this.workcellStatus;
        calendarView.setInitialDate(status != null && status == eWorkcellStatus.ongoing ? DateUtils.dateFormat.getNow() : date);
        calendarAdapter = new LSCalendarView.DefaultDayRenderer(true, getActivity2());
        calendarAdapter.setShowFlag(true);
        calendarView.setAdapter(calendarAdapter);
        preDaysView.setOnClickListener(v -> onPreviousDayClick(v));
        nextDaysView.setOnClickListener(v -> onNextDayClick(v));
        final String firstDate = date;
        calendarView.setOnClickItemListener((curDate, position) -> onDateSelected(firstDate, curDate, position));
        loadCalendarDates();
        taskSearchMenu = (SheetMenuControllerView) findViewById(R.id.spinner_serial_task_search);
        taskSearchMenu.setVisibility(!canUseFilter() ? View.GONE : View.VISIBLE);
        setupFilterMenu(taskSearchMenu);
    }

    /**
     * Preview of a work cell from its detail screen. The work cell is not reloaded
     * (kNeedRequestWorkcell false), because title, cover and description come with shareArgu.
     */
    public static void startFromWorkcell(Activity activity, GroupHolder workcellHelper, SWorkcellArgu shareArgu, DailyTask dailyTask,
                                         String title, boolean isNeedAssign) {
        Intent intent = new Intent(activity, PreviewAndDoTaskActivity.class);
        CacheStore.getInstance().put("DailyTask", dailyTask);
        intent.putExtra("IsPreviewMode", true);
        intent.putExtra("kNeedRequestWorkcell", false);
        intent.putExtra("PrevieTitle", shareArgu.title);
        intent.putExtra("workCellType", shareArgu.workcellType.name());
        intent.putExtra(".WorkcellId", shareArgu.workcellId);
        intent.putExtra("snapShotUrl", shareArgu.snapshotUrl);
        intent.putExtra("taskDesc", shareArgu.desc);
        intent.putExtra("kIsAsigned", false);
        intent.putExtra("isNeedAssign", isNeedAssign);
        IntentUtils.putExtra(intent, workcellHelper);
        activity.startActivity(intent);
    }

    /**
     * Header for late tasks. The calendar marks the days that have late tasks, and tapping a day
     * loads that day's tasks. initBaseViews then wires back button, events and player.
     */
    private void initSupplementHeader() {
        findViewTyped(R.id.task_review_header).setVisibility(View.VISIBLE);
        titleTextView = (TextView) findViewTyped(R.id.task_review_activity_title_tv);
        titleTextView.setTypeface(FontUtils.getTypeface(this));
        titleTextView.setText(xp.ResourceUtils2.getString(R.string.description_tasks_to_be_completed));
        findViewTyped(R.id.lesson_serial_header).setVisibility(View.VISIBLE);
        calendarView = (LSCalendarView) findViewTyped(R.id.homeworklist_calendar_view);
        calendarView.setVisibility(View.VISIBLE);
        preDaysView = findViewTyped(R.id.serial_pre_days);
        nextDaysView = findViewTyped(R.id.serial_next_days);
        lessonsRecycler = (RecyclerView) findViewTyped(R.id.lessonlist_lessons_view);
        loadSupplementDates();
        preDaysView.setOnClickListener(v -> onSupplementPrevClick(v));
        nextDaysView.setOnClickListener(v -> onSupplementNextClick(v));
        calendarView.setOnClickItemListener((date, position) -> onCalendarItemClick(date, position));
        initBaseViews();
    }

    /**
     * For teachers, each finished video play adds one to the play count of that row's slot, stored
     * under lesson id "0". The rows are then redrawn.
     */
    private void onVideoPlayed(int position, BookTaskItem task, boolean flag) {
        if (flag && AppContext.session.isTeacher()) {
            int progress = getProgressCount(position, task.getTaskType());
            progressMap.put(buildProgressKey(position, task.getElement().task.taskType), new TaskProgress("0", serialStage, progress + 1));
            if (flag) {
                if (lessonBinder != null) {
                    lessonBinder.notifyDataChanged();
                }
            }
        }
    }

    /**
     * Preview of a work cell being edited. The cover and description are empty, so the edit dialog
     * later gets them from the work cell loaded in onCreate.
     */
    public static void startFromWorkcellEdit(Activity activity, GroupHolder workcellHelper, DailyTask dailyTask, String workcellId,
                                             String title, boolean isNeedAssign, eWorkcellType workcellType, boolean hasBeenChanged) {
        Intent intent = new Intent(activity, PreviewAndDoTaskActivity.class);
        CacheStore.getInstance().put("DailyTask", dailyTask);
        Bundle bundle = new Bundle();
        intent.putExtra("IsPreviewMode", true);
        intent.putExtra("workCellType", workcellType.name());
        intent.putExtra(".WorkcellId", workcellId);
        intent.putExtra("PrevieTitle", title);
        intent.putExtra("snapShotUrl", "");
        intent.putExtra("taskDesc", "");
        intent.putExtra("kIsAsigned", false);
        intent.putExtra("hasBeenChanged", hasBeenChanged);
        intent.putExtra("isNeedAssign", isNeedAssign);
        intent.putExtras(bundle);
        IntentUtils.putExtra(intent, workcellHelper);
        activity.startActivity(intent);
    }

    private void initBaseViews() {
        bindBackButton();
        registerEvents();
        initPlayerViews();
    }

    /**
     * Denied storage permission ends the flow with a null result and a toast. When granted, the
     * lesson behind the share is downloaded with a delayed progress dialog. ShareDownloadCallback
     * closes the dialog and passes the content id on success or null on failure.
     */
    private void onStoragePermission(ResultCallback2<String> callback, BaseActivity activity, ShareHelper.ShareInfo shareInfo, boolean granted) {
        if (!granted) {
            callback.onResult(null);
            ToastUtils.makeText(getActivity2(), xp.ResourceUtils2.getString(com.quanevan.tyty.common.R.string.description_xyccqx), Toast.LENGTH_SHORT).show();
            return;
        }
        DownloadSession downloadTask = new DownloadSession(activity, "downloadStroy", 30000);
        BookLoadingProgress progress = new BookLoadingProgress(activity);
        progress.showDelayed();
        ShareDownloadCallback listener = new ShareDownloadCallback(progress, callback);
        AppContext.lessonManager.loadLesson(shareInfo.contentId, shareInfo.contentType, downloadTask, progress.getProgressManager(),
                (success, lesson) -> listener.onFinished(success, shareInfo.contentId));
    }

    /**
     * Plan work cells use the normal header, the cached or loaded tasks, and the assign button
     * with the filter menu.
     */
    private void initPlanIntent(Intent intent) {
        initDetailContainerHeader();
        loadTaskFromIntent(intent);
        initAssignButton();
    }

    /**
     * Rebuilds the category pages from dailyTask and resets the selection to the first page. With
     * no DailyTask it empties categories and both task lists and reloads the category bar. It can
     * run on the executor thread, so binding the category list is posted to the UI thread.
     */
    public void refreshTaskAdapter() {
        selectedCategory = 0;
        DailyTask task = this.dailyTask;
        if (task == null) {
            categoryList.clear();
            filteredTasks.clear();
            allTasks.clear();
            RecyclerViewBinder binder = categoryBinder;
            if (binder != null) {
                binder.reload();
            }
            return;
        }
        task.addElements();
        TaskBook builder = new TaskBook(this.dailyTask, isPreviewMode, isAssigned, taskPageFlag);
        taskCollection = builder;
        categoryList = builder.getPages();
        categoryAdapter.select(selectedCategory);
        runOnUiThread(() -> bindLessonBinder());
    }

    /**
     * Serial path of onCreate. Without a cached DailyTask the screen cannot show anything, so it
     * shows a toast and closes. Assigned work gets the calendar header, unassigned work the serial
     * day strip.
     */
    private void initFromIntent(String workcellId) {
        dailyTask = (DailyTask) CacheStore.getInstance().get("DailyTask");
        if (dailyTask == null) {
            showToastSafely(xp.ResourceUtils2.getString(R.string.message_tst_no_task));
            finish();
            return;
        }
        if (allTasks != null && !allTasks.isEmpty()) {
            allTasks.clear();
        }
        buildTaskList();
        if (isAssigned) {
            initCalendarHeader();
        } else {
            initSerialHeader(workcellId, serialDays);
        }
        initViews();
    }

    /**
     * Runs on the UI thread after loadTasks has built the lists. It also closes the progress shown
     * by loadTasks.
     */
    private void initHeader() {
        registerEvents();
        bindBackButton();
        initPlayerViews();
        initNoData();
        refreshLessonList();
        dismissLoading();
    }

    /**
     * Preview of an automatic serial work cell. A share id in workcellArgu marks the preview as a
     * draft, which changes the day loader and the submit dialog.
     */
    public static void startAutoSerial(Activity activity, boolean isAuto, GroupHolder workcellHelper, SWorkcellArgu workcellArgu,
                                       DailyTask dailyTask, int serialDays, boolean isFromWorkCell, boolean isFromJGUser, boolean isNeedAssign) {
        Intent intent = new Intent(activity, PreviewAndDoTaskActivity.class);
        CacheStore.getInstance().put("DailyTask", dailyTask);
        intent.putExtra("IsPreviewMode", true);
        intent.putExtra("kNeedRequestWorkcell", false);
        intent.putExtra(".WorkcellId", workcellArgu.workcellId);
        intent.putExtra("snapShotUrl", workcellArgu.snapshotUrl);
        intent.putExtra("taskDesc", workcellArgu.desc);
        intent.putExtra(".SerialDays", serialDays);
        intent.putExtra("PrevieTitle", workcellArgu.title);
        intent.putExtra("kIsAuto", isAuto);
        intent.putExtra("kIsAsigned", false);
        intent.putExtra("isFromWorkCell", isFromWorkCell);
        intent.putExtra("isFromJGUser", isFromJGUser);
        intent.putExtra("isNeedAssign", isNeedAssign);
        intent.putExtra("workCellType", eWorkcellType.serial.name());
        if (!TextUtils.isEmpty(workcellArgu.shareId)) {
            intent.putExtra(".ShareId", workcellArgu.shareId);
            intent.putExtra(".IsPreviewDraft", true);
        }
        if (workcellHelper != null) {
            IntentUtils.putExtra(intent, workcellHelper);
        }
        activity.startActivity(intent);
    }

    private void initDetailContainer() {
        View detailsContainer = (AutoRelativeLayout) findViewById(R.id.detail_container);
        detailsContainer.setVisibility(showPractice && !isPreviewMode ? View.VISIBLE : View.GONE);
        detailsContainer.setOnClickListener(v -> onDetailContainerClick(v));
    }

    private void refreshOnSupplementResult(boolean isRefresh) {
        if (lessonBinder != null) {
            lessonBinder.notifyDataChanged();
        }
    }

    /**
     * Serial work-cell preview with empty title, cover and description, which onCreate fills from
     * the server when a work cell id is given.
     */
    public static void startWorkcellSerial(Activity activity, boolean isAuto, GroupHolder workcellHelper, DailyTask dailyTask,
                                           String workcellId, int serialDays, boolean isFromWorkCell, boolean isFromJGUser, boolean isNeedAssign) {
        Intent intent = new Intent(activity, PreviewAndDoTaskActivity.class);
        CacheStore.getInstance().put("DailyTask", dailyTask);
        intent.putExtra("IsPreviewMode", true);
        intent.putExtra(".WorkcellId", workcellId);
        intent.putExtra(".SerialDays", serialDays);
        intent.putExtra("PrevieTitle", "");
        intent.putExtra("snapShotUrl", "");
        intent.putExtra("taskDesc", "");
        intent.putExtra("kIsAuto", isAuto);
        intent.putExtra("kIsAsigned", false);
        intent.putExtra("isFromWorkCell", isFromWorkCell);
        intent.putExtra("isFromJGUser", isFromJGUser);
        intent.putExtra("isNeedAssign", isNeedAssign);
        intent.putExtra("workCellType", eWorkcellType.serial.name());
        if (workcellHelper != null) {
            IntentUtils.putExtra(intent, workcellHelper);
        }
        activity.startActivity(intent);
    }

    /**
     * Work-cell preview that reports back through the callback. No work cell type is put in the
     * intent, so workcellType stays null and onCreate takes the serial path.
     */
    public static void startWorkcellWithCallback(BaseActivity activity, boolean isAuto, GroupHolder workcellHelper, DailyTask dailyTask,
                                                 String workcellId, int serialDays, boolean isFromWorkCell, boolean isFromJGUser,
                                                 boolean isCustomTask, boolean isNeedAssign, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, PreviewAndDoTaskActivity.class);
        CacheStore.getInstance().put("DailyTask", dailyTask);
        intent.putExtra("IsPreviewMode", true);
        intent.putExtra(".WorkcellId", workcellId);
        intent.putExtra(".SerialDays", serialDays);
        intent.putExtra("kIsAuto", isAuto);
        intent.putExtra("kIsAsigned", false);
        intent.putExtra("isFromWorkCell", isFromWorkCell);
        intent.putExtra("kIsCustomTask", isCustomTask);
        intent.putExtra("isFromJGUser", isFromJGUser);
        intent.putExtra("isNeedAssign", isNeedAssign);
        IntentUtils.putExtra(intent, workcellHelper);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * On success the saved day counts are copied into the local work cell and the result is passed
     * on. Events 34 and 49 are then posted on the global event center. On failure the callback
     * gets null, which the edit dialog's handlers treat as "not saved".
     */
    private void onWorkcellUpdated(ResultCallback2<WorkcellResponse> callback, WorkcellResponse resp, Exception error) {
        dismissLoading();
        if (ResponseChecker2.isSuccessQuiet(getActivity2(), resp, error, xp.ResourceUtils2.getString(R.string.message_tst_modify), false)) {
            SWorkcell current = this.workcell;
            SWorkcell updated = resp.workcell;
            current.days = updated.days;
            current.validDays = updated.validDays;
            callback.onResult(resp);
            AppContext.globals.eventCenter.post(34, null);
            AppContext.globals.eventCenter.post(49, null);
        } else {
            callback.onResult(null);
        }
    }

    private void refreshOnCompleteResult(boolean isRefresh) {
        if (lessonBinder != null) {
            lessonBinder.notifyDataChanged();
        }
    }

    private void showWorkcellMenu(View anchor, SWorkcell workcell) {
        GroupHolder helper = this.workcellHelper;
        if (helper != null && workcell != null) {
            helper.showMenu(getActivity2(), anchor, workcell, workcellArgu);
        }
    }

    /**
     * After rows are updated, a playlist position saved by onPlayItem is restored once and then
     * cleared.
     */
    private void onTaskChangedEvent(int action, Object data) {
        onTaskUpdated(data);
        int playIndex = pendingPlayIndex;
        if (playIndex >= 0) {
            if (musicPlayer != null) {
                musicPlayer.setPlayPosition(playIndex);
                pendingPlayIndex = -1;
            }
        }
    }

    private void showWorkcellView(View anchor, SWorkcell workcell, EShowViewType type) {
        GroupHolder helper = this.workcellHelper;
        if (helper != null && workcell != null) {
            if (isFromJGUser) {
                helper.showNext(anchor, getActivity2(), workcell, type);
            } else {
                helper.showNext(anchor, getActivity2(), workcell, type);
            }
        }
    }

    /**
     * Teachers see in-memory play counts for listen, read and watch tasks, capped at the task's
     * cycle: 5 plays with cycle 3 show 3. Other cases use the count stored in TaskStoryRow, or 0
     * when no row exists.
     */
    private int getTaskDoneCount(int index, BookTaskItem taskItem) {
        return AppContext.session.isTeacher() && (taskItem.getTaskType() == eTaskType.listen || taskItem.getTaskType() == eTaskType.read
                || taskItem.getTaskType() == eTaskType.watchVideo)
                ? Math.min(getProgressCount(index, taskItem.getTaskType()), taskItem.getElement().task.cycle)
                : TaskStoryRow.exist(taskItem.getID()) ? TaskStoryRow.getDoneTiems(taskItem.getID()) : 0;
    }

    /**
     * Only a lecture opened in task mode and closed with RESULT_OK is marked done. The result is
     * recorded only after setLectureDone reports success.
     */
    private void onOxfordResult(eOpenMode openMode, BookItem task, int resultCode, Intent data) {
        if (openMode == eOpenMode.oxford_task && resultCode == Activity.RESULT_OK) {
            ((LectureTask) task).setLectureDone(getActivity2(), new FinishCallback() {
                @Override
                public void onFinish(boolean isSuccess) {
                    if (isSuccess) {
                        LectureTask item = (LectureTask) task;
                        onPracticeResult(item, eContentType.Lecture, resultCode, data);
                    }
                }
            });
        }
    }

    /**
     * A list refresh from elsewhere redraws the rows only when the list has items.
     */
    private void onRefreshEvent(int action, Object data) {
        RecyclerViewBinder<BookItem, PreviewAndTaskHolder> binder = this.lessonBinder;
        if (binder != null && binder.getItemCount3() > 0) {
            lessonBinder.notifyDataChanged();
        }
    }

    /**
     * Each event key is tied to one handler. taskChanged and taskReviewed patch rows, refreshList
     * redraws, nextTask advances, 53 handles play completion, 77 unlocks by id, 89 and 33 close
     * the screen, 90 dismisses the edit dialog, and 73 dismisses it and closes.
     */
    private void registerEvents() {
        putListener(ActionKeys.taskChanged, (action, data) -> onTaskChangedEvent(action, data));
        putListener(ActionKeys.taskReviewed, (action, data) -> onTaskReviewedEvent(action, data));
        putListener(ActionKeys.refreshList, (action, data) -> onRefreshEvent(action, data));
        putListener(ActionKeys.nextTask, (action, data) -> onNextTaskEvent(action, data));
        putListener(53, (action, data) -> onPractiseEvent(action, data));
        putListener(77, (action, data) -> onDeleteEvent(action, data));
        putListener(89, (action, data) -> onFinishEvent(action, data));
        putListener(33, (action, data) -> onCloseEvent(action, data));
        putListener(90, (action, data) -> onDismissEvent(action, data));
        putListener(73, (action, data) -> onDismissEvent2(action, data));
    }

    /**
     * An exam paper result is handled both ways: result 10 with an answer id stores the answer,
     * and RESULT_OK marks the task done.
     */
    private void onExamPaperResult(BookItem task, int resultCode, Intent data) {
        PractiseItem item = (PractiseItem) task;
        eContentType type = eContentType.ExaminationPaper;
        onAnswerResult(item, type, resultCode, data);
        onPracticeResult(item, type, resultCode, data);
    }

    /**
     * A next-task event only advances this screen when its tag matches the mode it was opened in,
     * so several stacked task screens do not all move on. An Activity as data always advances.
     */
    private void onNextTaskEvent(int action, Object data) {
        if (data instanceof String) {
            if (isSupplemented && data.equals("kIsSupplemented")) {
                refreshCurrentTask();
            } else if (fromTaskDetailAll && data.equals("kTaskFromDetailAll")) {
                refreshCurrentTask();
            } else if (fromTaskCalendar && data.equals("kFromTaskCalendar")) {
                refreshCurrentTask();
            }
        } else if (data instanceof Activity) {
            refreshCurrentTask();
        }
    }

    /**
     * Changing the filter reloads the rows (loadData reads currentFilter) and rebuilds the
     * playlist. A player that exists drops its cached state and gets the new list. Without a
     * player, a hidden one is created so the playlist is ready.
     */
    private void applyFilter(String filter) {
        currentFilter = filter;
        RecyclerViewBinder<BookItem, PreviewAndTaskHolder> binder = this.lessonBinder;
        if (binder != null) {
            binder.reload();
        }
        List tasks = filteredTasks = filterTasks(allTasks, filter);
        if (musicPlayer != null && taskListAdapter != null) {
            musicPlayer.resetPlayerCache();
            taskListAdapter.setItems(filteredTasks);
        } else if (tasks != null) {
            showMusicPlayer(null, false);
        }
    }

    /**
     * Handles a play-complete event. It only acts when this activity started the play (matching
     * hash), the other screen is still alive, and the lesson id is the current task's. Picture
     * tasks without pictures and videos are marked read. Picture tasks with pictures and other
     * base tasks, except lectures, report a finish through finishStoryPractise.
     */
    private void onPractiseEvent(int action, Object event) {
        if (event instanceof PlayCompleteEvent) {
            PlayCompleteEvent finishedEvent = (PlayCompleteEvent) event;
            BaseActivity eventActivity = finishedEvent.getActivity();
            if (allTasks.size() > 0 && getActivity2().hashCode() == finishedEvent.starterHash) {
                BookItem task = getCurrentTask();
                if (task != null && eventActivity.isActivityAlive() && finishedEvent.lessonId != null && finishedEvent.lessonId.equals(task.getLessonId())) {
                    if (task instanceof PictureTask) {
                        PictureTask item = (PictureTask) task;
                        updateComeFrom(item);
                        updateLastFlag(item);
                        if (!item.hasPictures()) {
                            item.resetGiveStar();
                            item.setReaded(eventActivity, true);
                        } else {
                            finishStoryPractise(eventActivity);
                        }
                    } else if (task instanceof VideoTask) {
                        VideoTask video = (VideoTask) task;
                        updateComeFrom(video);
                        updateLastFlag(video);
                        video.resetGiveStar();
                        video.setReaded(eventActivity, true);
                        LSLogUtils.d("PreviewAndDoTaskActivity ", "  接收视频完成消息：");
                    } else if (!(task instanceof LectureTask) && task instanceof BVBaseTask) {
                        finishStoryPractise(eventActivity);
                    }
                }
            }
        }
    }

    /**
     * The recorder with background music only opens after camera permission is granted. A share id
     * also adds the task title.
     */
    private void onCameraPermission(BookItem task, String shareId, boolean isAccess) {
        if (isAccess) {
            CreateAgcActivity.startPractiseTaskWithBgm(getActivity2(), (BVStoryPractiseTask) task, null, shareId, shareId == null ? null : task.getTitle(), true, null);
        }
    }

    /**
     * The event carries media ids whose tasks become unlocked. The list is redrawn even when the
     * screen is no longer alive.
     */
    private void onDeleteEvent(int action, Object event) {
        if (event instanceof String[]) {
            String[] ids = (String[]) event;
            if (getActivity2() != null && getActivity2().isActivityAlive() && ids != null) {
                for (String id : ids) {
                    unlockTasks(id);
                }
            }
            lessonBinder.notifyDataChanged();
        }
    }

    /**
     * Sets every status view of a row. First the lock overlay. Then one of five branches sets the
     * deadline and status labels: late-task mode, teacher, not started, in time or done, and
     * overdue. After that done or redo marks, and finally the action button text with play
     * progress. Parameter names follow this method; bindItem passes the holder's views in this
     * order.
     */
    private void bindTaskState(int index, BookItem item, ImageView doneMark, TextView actionButton, TextView cornerStatus,
                               TextView timeLimit, View upload, TextView redoCount, View statusLayout, TextView statusText,
                               ImageView statusIcon, ImageView redoDone, View lockMask) {
        final BookTaskItem taskItem = (BookTaskItem) item;
        boolean isRedoStatus = taskItem.getElement().redoStatus != null && taskItem.getElement().redoStatus == eRedoStatus.redo;
        lockMask.setVisibility(taskItem.isLocked() ? View.VISIBLE : View.GONE);
        int lockBackground = R.drawable.bg_gray_radius_80_alpha_20px;
        xp.ResourceUtils2.setBackground(lockMask, lockBackground);
        if (isSupplemented) {
            // In late-task mode a row that still has days left and is not done (or is in redo)
            // shows the upload button for redo. Other rows hide it. The day-count text is set but
            // its view is hidden.
            if (taskItem.getTaskDaysLeft() >= 0 && (!item.isDone() || isRedoStatus)) {
                if (isRedoStatus) {
                    upload.setVisibility(View.VISIBLE);
                    timeLimit.setVisibility(View.VISIBLE);
                    timeLimit.setText(xp.ResourceUtils2.getString(R.string.description_need_redo));
                } else {
                    upload.setVisibility(View.INVISIBLE);
                    timeLimit.setVisibility(View.GONE);
                    timeLimit.setText(String.format(xp.ResourceUtils2.getString(R.string.description_tnwc_enq_s),
                            Integer.valueOf(taskItem.getTaskDaysLeft())));
                }
            } else {
                timeLimit.setVisibility(View.GONE);
                upload.setVisibility(View.INVISIBLE);
            }
        } else if (AppContext.session.isTeacher()) {
            upload.setVisibility(View.INVISIBLE);
            statusLayout.setVisibility(View.GONE);
        } else if (!taskItem.checkIsStart() && !isPreviewMode) {
            upload.setVisibility(View.INVISIBLE);
            statusLayout.setVisibility(View.VISIBLE);
            statusText.setText(taskItem.getTimeNoStart());
            statusText.setTextColor(getResources().getColor(R.color.ls_color_theme));
            xp.ResourceUtils2.setBackground(statusIcon, R.drawable.ls_task_not_start);
            xp.ResourceUtils2.setBackground(lockMask, lockBackground);
            lockMask.setVisibility(View.VISIBLE);
            if (lastStartTime == null) {
                lastStartTime = taskItem.getElement().task.startDateTime;
                showStartTime = true;
            }
        } else if (item.isDone() && !isRedoStatus || !taskItem.getTaskDaysHmLeftNew(isPreviewMode,
                taskItem.getElement().task.workSupportStatus != eWorkSupportStatusType.none)) {
            if (taskItem.getTaskDaysLeft() >= 0 && (!item.isDone() || isRedoStatus)) {
                if (isRedoStatus) {
                    upload.setVisibility(View.VISIBLE);
                    timeLimit.setVisibility(View.VISIBLE);
                    timeLimit.setText(xp.ResourceUtils2.getString(R.string.description_need_redo));
                    statusLayout.setVisibility(View.GONE);
                } else {
                    statusLayout.setVisibility(View.GONE);
                    upload.setVisibility(View.VISIBLE);
                    timeLimit.setVisibility(View.VISIBLE);
                    timeLimit.setText(taskItem.getTimeLimit(isPreviewMode && !realDataFlag));
                }
            } else {
                timeLimit.setVisibility(View.GONE);
                upload.setVisibility(View.INVISIBLE);
                statusLayout.setVisibility(View.GONE);
            }
        } else {
            upload.setVisibility(View.INVISIBLE);
            statusLayout.setVisibility(View.VISIBLE);
            xp.ResourceUtils2.setText(statusText, R.string.message_tst_homework_overdue);
            xp.ResourceUtils2.setBackground(statusIcon, R.drawable.ls_task_expired);
            statusText.setTextColor(getResources().getColor(R.color.ls_color_light));
            xp.ResourceUtils2.setBackground(lockMask, lockBackground);
            lockMask.setVisibility(View.VISIBLE);
        }
        String startTime = lastStartTime;
        if (startTime != null && showStartTime) {
            showStartTime = false;
            // refresh the list once the earliest not-started task opens
            scheduleRefresh(DateUtils.getTimeUntil(startTime));
        }
        // Done rows without review, check or redo hide the button and corner badge. Redo rows show
        // the redo button. Reviewed rows get the reviewed badge and review info. Checked rows get
        // the checked badge. Done rows get the white overlay, and redo rows show neither mark nor
        // overlay.
        if (item.isDone()) {
            if (!taskItem.getElement().hasReview() && !taskItem.getElement().isCheck() && !isRedoStatus) {
                applyStatusStyle(eTaskStatu.done, actionButton);
                cornerStatus.setVisibility(View.GONE);
                redoCount.setVisibility(View.GONE);
                upload.setVisibility(View.GONE);
            } else {
                cornerStatus.setVisibility(View.VISIBLE);
                if (isRedoStatus) {
                    applyStatusStyle(eTaskStatu.redo, actionButton);
                    cornerStatus.setVisibility(View.GONE);
                } else if (taskItem.getElement().hasReview()) {
                    applyStatusStyle(eTaskStatu.done, actionButton);
                    xp.ResourceUtils2.setText(cornerStatus, R.string.description_ydp);
                    upload.setVisibility(View.VISIBLE);
                    ReviewStatusHelper.bind(redoCount, taskItem.getElement(), View.GONE);
                } else if (taskItem.getElement().isCheck()) {
                    applyStatusStyle(eTaskStatu.done, actionButton);
                    xp.ResourceUtils2.setText(cornerStatus, R.string.description_yjc);
                    redoCount.setVisibility(View.GONE);
                    upload.setVisibility(View.VISIBLE);
                } else {
                    actionButton.setVisibility(View.GONE);
                    redoCount.setVisibility(View.GONE);
                    cornerStatus.setVisibility(View.GONE);
                    upload.setVisibility(View.GONE);
                }
            }
            doneMark.setVisibility(isRedoStatus ? View.GONE : View.VISIBLE);
            xp.ResourceUtils2.setBackground(lockMask, R.drawable.bg_white_radius_60_alpha_20px);
            lockMask.setVisibility(isRedoStatus ? View.GONE : View.VISIBLE);
        } else {
            doneMark.setVisibility(View.GONE);
            cornerStatus.setVisibility(View.GONE);
            redoCount.setVisibility(View.GONE);
            // Open rows that have started, or any row in preview, get a button style. It is hidden
            // when past time, "practice" for story practise, otherwise "do".
            if (taskItem.checkIsStart() || isPreviewMode) {
                if (!isSupplemented && (!item.isDone() || isRedoStatus) && taskItem.getTaskDaysHmLeftNew(isPreviewMode,
                        taskItem.getElement().task.workSupportStatus != eWorkSupportStatusType.none)) {
                    applyStatusStyle(eTaskStatu.over_due, actionButton);
                } else if (item instanceof BVStoryPractiseTask && !isSupplemented) {
                    applyStatusStyle(eTaskStatu.show, actionButton);
                } else {
                    applyStatusStyle(eTaskStatu.doing, actionButton);
                }
            }
        }
        // Listen, read and watch tasks that are not done show "do (n/cycle)": 1 play out of 3
        // shows "(1/3)", and preview always shows 0 plays. Teachers who reach the cycle get the
        // done style, which hides the button.
        eTaskType taskType = taskItem.getTaskType();
        if (taskType != eTaskType.listen && taskItem.getTaskType() != eTaskType.read && taskItem.getTaskType() != eTaskType.watchVideo
                || item.isDone()) {
            actionButton.setText(xp.ResourceUtils2.getString(R.string.button_zzy));
        } else {
            int taskCycle = taskItem.getElement().task.cycle;
            int taskDoneCount = getTaskDoneCount(index, taskItem);
            if (isPreviewMode) {
                actionButton.setText(xp.ResourceUtils2.getString(R.string.button_zzy)
                        + String.format("(%1$d/%2$d)", Integer.valueOf(0), Integer.valueOf(taskCycle)));
            } else {
                actionButton.setText(xp.ResourceUtils2.getString(R.string.button_zzy)
                        + String.format("(%1$d/%2$d)", Integer.valueOf(taskDoneCount), Integer.valueOf(taskCycle)));
            }
            if (AppContext.session.isTeacher() && (taskItem.getTaskType() == eTaskType.listen || taskItem.getTaskType() == eTaskType.read
                    || taskItem.getTaskType() == eTaskType.watchVideo) && taskDoneCount == taskItem.getElement().task.cycle && !isPreviewMode) {
                applyStatusStyle(eTaskStatu.done, actionButton);
            }
        }
    }

    /**
     * Result of loading one day's assignments. Tasks are only rebuilt when the assignment has
     * elements. Otherwise the rows and the category bar are cleared. dailyTask is replaced by an
     * empty one first, so no earlier tasks remain.
     */
    private void onAssignmentReceived(SAssignment assignment) {
        dismissLoading();
        dailyTask = new DailyTask();
        allTasks.clear();
        if (assignment != null) {
            List<SElement> elements = assignment.elements;
            if (elements != null && !elements.isEmpty()) {
                dailyTask.setElements(assignment.elements);
                refreshTaskAdapter();
                buildTaskList();
                refreshLessonList();
                return;
            }
        }
        refreshLessonList();
        categoryList.clear();
        categoryBinder.reload();
    }

    /**
     * Event 89, also posted by the edit dialog after save-and-finish, closes the dialog and this
     * screen, but only while the activity is alive.
     */
    private void onFinishEvent(int action, Object event) {
        if (getActivity2() != null && getActivity2().isActivityAlive()) {
            Dialog dialog = this.editDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            finish();
        }
    }

    /**
     * Writes the edited fields into the loaded work cell before sending it. The description is
     * only written for serial work cells. The local object therefore already holds the new values
     * even when the update fails.
     */
    private void updateWorkcellInfo(boolean isModifyTitle, String title, String remark, String desc, String snapshotUrl,
                                    ResultCallback2<WorkcellResponse> callback) {
        SWorkcellArgu argu = this.workcell;
        argu.title = title;
        argu.remark = remark;
        if (argu.workcellType == eWorkcellType.serial) {
            argu.desc = desc;
        }
        argu.snapshotUrl = snapshotUrl;
        argu.hasModifyTitle = isModifyTitle;
        showProgressOnUi();
        ServiceApi.workcellService.updateWorkcell(this.workcell, (resp, error) -> onWorkcellUpdated(callback, resp, error));
    }

    /**
     * The callback is always called. On failure it gets an empty DailyTask, so the caller clears
     * the day instead of keeping old rows. index must be a decimal number, because it is parsed
     * with Integer.valueOf.
     */
    private void onPreviewAssignmentsLoaded(Context context, AssignedSharesCallback<Integer, DailyTask> callback, String index,
                                            AssignmentsResponse resp, Exception error) {
        dismissLoading();
        DailyTask daily = new DailyTask();
        if (ResponseChecker2.isSuccess(context, resp, error, xp.ResourceUtils2.getString(R.string.message_tst_homework_preview))) {
            List<SAssignment> assignments = resp.assignments;
            if (assignments != null) {
                for (SAssignment assignment : assignments) {
                    daily.addElements(assignment);
                }
            }
        }
        callback.onResult(Integer.valueOf(index), daily);
    }

    private void onCloseEvent(int action, Object event) {
        if (getActivity2() != null && getActivity2().isActivityAlive()) {
            Dialog dialog = this.editDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            finish();
        }
    }

    /**
     * Plan and serial work cells use different assign buttons. Either one is only shown to
     * non-students, when a work-cell helper was passed and the intent asked for assigning. The
     * filter menu is set up in every case.
     */
    private void initAssignButton() {
        Intent intent = getIntent();
        if (intent.getBooleanExtra("isNeedAssign", false)) {
            View assignBtn = (ColorFiltButton) findViewTyped(workcellType == eWorkcellType.plan ? R.id.iv_assign_work_plan
                    : R.id.iv_assign_work_btn);
            assignBtn.setOnClickListener(v -> onAssignClick(v));
            assignBtn.setVisibility(!AppContext.session.isStudent() && workcellHelper != null ? View.VISIBLE : View.GONE);
        }
        taskSearchMenu = (SheetMenuControllerView) findViewById(R.id.spinner_task_search);
        taskSearchMenu.setVisibility(!canUseFilter() ? View.GONE : View.VISIBLE);
        setupFilterMenu(taskSearchMenu);
    }

    /**
     * Same handling as onPreviewAssignmentsLoaded, for days loaded without a group cell id.
     */
    private void onDayAssignmentsLoaded(Context context, AssignedSharesCallback<Integer, DailyTask> callback, String index,
                                        AssignmentsResponse resp, Exception error) {
        dismissLoading();
        DailyTask daily = new DailyTask();
        if (ResponseChecker2.isSuccess(context, resp, error, xp.ResourceUtils2.getString(R.string.message_tst_homework_preview))) {
            List<SAssignment> assignments = resp.assignments;
            if (assignments != null) {
                for (SAssignment assignment : assignments) {
                    daily.addElements(assignment);
                }
            }
        }
        callback.onResult(Integer.valueOf(index), daily);
    }

    /**
     * Event 90 only dismisses the edit dialog; the screen stays open.
     */
    private void onDismissEvent(int action, Object event) {
        if (getActivity2() != null && getActivity2().isActivityAlive()) {
            Dialog dialog = this.editDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Marks a read or watch task as the last row when currentIndex is the final lesson row, so its
     * screen does not offer a next task.
     */
    protected void updateLastFlag(BookItem task) {
        if (task instanceof PictureTask) {
            BookTaskItem item = (PictureTask) task;
            if (item.getTaskType() != eTaskType.read) {
                return;
            }
            hasNextVideo = currentIndex == lessonBinder.getItemCount3() - 1;
            item.setLast(hasNextVideo);
        } else if (task instanceof VideoTask) {
            BookTaskItem item = (VideoTask) task;
            if (item.getTaskType() != eTaskType.watchVideo) {
                return;
            }
            hasNextVideo = currentIndex == lessonBinder.getItemCount3() - 1;
            item.setLast(hasNextVideo);
        }
    }

    /**
     * Result of loadDailyTask. The lock is released first so a new load can start even after
     * failure. On success invalid assignments are dropped and the lists are built through
     * loadTasks. On failure the screen closes.
     */
    private void onTaskListLoaded(AssignmentsResponse response, Exception error) {
        releaseLock();
        dismissLoading();
        DailyTask daily = new DailyTask();
        if (ResponseChecker2.isSuccess(activity, response, error, xp.ResourceUtils2.getString(R.string.description_jzzy))) {
            if (response.assignments != null) {
                response.filterNotValidData();
                daily.addElements(response.assignments);
                daily.addElements();
            }
            dailyTask = daily;
            loadTasks(null);
            return;
        }
        finish();
    }

    /**
     * Event 73 dismisses the edit dialog and closes the screen without checking that the activity
     * is alive.
     */
    private void onDismissEvent2(int action, Object event) {
        Dialog dialog = this.editDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        finish();
    }

    /**
     * Alpha is set together with visibility so that a bar made visible again is fully opaque.
     * Hiding also marks the playlist for refresh.
     */
    private void setPlayerVisible(boolean visible) {
        playerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        playerLayout.setAlpha(visible ? 1.0f : 0.0f);
        if (!visible) {
            pendingRefresh = true;
        }
    }

    /**
     * Tags a read or watch task with where it was opened from. Late-task mode wins over the
     * task-detail list, which wins over the calendar default. Null is used when none apply. It
     * also tells the task whether a next task exists, using the same next-index search as
     * refreshCurrentTask.
     */
    protected void updateComeFrom(BookItem task) {
        String comeFrom = "kFromTaskCalendar";
        if (task instanceof PictureTask) {
            BookTaskItem item = (PictureTask) task;
            if (item.getTaskType() != eTaskType.read) {
                return;
            }
            item.setHasNextTask(findNextStoryIndex() == currentIndex ? false : true);
            if (isSupplemented) {
                comeFrom = "kIsSupplemented";
            } else if (fromTaskDetailAll) {
                comeFrom = "kTaskFromDetailAll";
            } else if (!fromTaskCalendar) {
                comeFrom = null;
            }
            item.setComeFrom(comeFrom);
        } else if (task instanceof VideoTask) {
            BookTaskItem item = (VideoTask) task;
            if (item.getTaskType() != eTaskType.watchVideo) {
                return;
            }
            item.setHasNextTask(findNextWatchIndex() == currentIndex ? false : true);
            if (isSupplemented) {
                comeFrom = "kIsSupplemented";
            } else if (fromTaskDetailAll) {
                comeFrom = "kTaskFromDetailAll";
            } else if (!fromTaskCalendar) {
                comeFrom = null;
            }
            item.setComeFrom(comeFrom);
        }
    }

    /**
     * Shows the late-task entry with its count only when the count is above 0.
     */
    private void onSupplementCountLoaded(SupportLateTaskCountResponse resp, Exception error) {
        if (ResponseChecker2.isSuccess(getActivity2(), resp, error, xp.ResourceUtils2.getString(R.string.description_to_be_supplemented))) {
            supplementLayout.setVisibility(resp.counts > 0 ? View.VISIBLE : View.GONE);
            String text = xp.ResourceUtils2.getString(R.string.description_to_be_filled) + "(" + resp.counts + ")";
            supplementCountText.setText(text);
        }
    }

    /**
     * The view lookups are repeated when either view is missing, because this can run before
     * initNoData. The text differs between late-task mode and normal mode.
     */
    private void updateNoDataView(boolean showNoData) {
        if (noDataLayout == null || noDataText == null) {
            noDataText = (TextView) findViewById(R.id.bookview_nodata);
            noDataLayout = (AutoRelativeLayout) findViewById(R.id.no_data_view);
        }
        if (showNoData) {
            xp.ResourceUtils2.setText(noDataText, isSupplemented ? R.string.description_no_data_tasks_to_be_completed
                    : R.string.nodata_message_header_no_homework_yet);
            FontUtils.applyFont(this, noDataText);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    private void refreshLessonBinder(BookTaskItem item) {
        RecyclerViewBinder<BookItem, PreviewAndTaskHolder> binder = this.lessonBinder;
        if (binder != null) {
            binder.notifyDataChanged();
        }
    }

    /**
     * Shows the days that have late tasks. Without a DATE extra the calendar opens on the last
     * date in the list. A new renderer marks the dates, and with no response it is set without
     * marks.
     */
    private void onSupplementDatesLoaded(SupportLateTaskDateResponse resp, Exception error) {
        dismissLoading();
        String intentDate = getIntent().getStringExtra("DATE");
        if (ResponseChecker2.isSuccess(getActivity2(), resp, error, xp.ResourceUtils2.getString(R.string.description_s_jian))) {
            supplementDates = resp.dateList;
            if (TextUtils.isEmpty(intentDate) && resp.dateList.size() > 0) {
                List<String> dateList = resp.dateList;
                intentDate = dateList.get(dateList.size() - 1);
            }
        }
        if (!TextUtils.isEmpty(intentDate)) {
            calendarView.setInitialDate(intentDate);
        }
        LSCalendarView.DefaultDayRenderer adapter = new LSCalendarView.DefaultDayRenderer(true, getActivity2());
        if (resp != null) {
            adapter.setUnreadDates(resp.dateList);
        }
        calendarView.setAdapter(adapter);
    }

    /**
     * Edit dialog for the work cell's title, remark, cover and, for serial work cells, a required
     * description. For a changed plan the screen's title replaces the stored one. The button texts
     * depend on whether the screen was opened from a work cell.
     */
    private void showWorkcellDialog() {
        if (this.workcell == null) {
            return;
        }
        WorkcellEditDialog dialog = editDialog = new WorkcellEditDialog(getActivity2(), true);
        if (fromAutoLearn) {
            dialog.setLeftButtonText(xp.ResourceUtils2.getString(R.string.button_q_xiao));
            editDialog.setRightButtonText(xp.ResourceUtils2.getString(R.string.description_assign));
        }
        SWorkcellArgu argu = this.workcell;
        String title = argu.title;
        if (argu.workcellType == eWorkcellType.plan && hasBeenChanged) {
            title = this.title;
        }
        if (isFromWorkCell) {
            editDialog.setLeftButtonText(xp.ResourceUtils2.getString(R.string.button_bczmb));
            editDialog.setRightButtonText(xp.ResourceUtils2.getString(R.string.button_save_distribute));
        } else {
            editDialog.setLeftButtonText(xp.ResourceUtils2.getString(R.string.button_only_save));
            editDialog.setRightButtonText(xp.ResourceUtils2.getString(R.string.button_decorate_save));
        }
        editDialog.setWorkcellTitle(title);
        editDialog.setDescEditable(false);
        editDialog.setRemark(this.workcell.remark);
        editDialog.setCoverUrl(this.workcell.snapshotUrl);
        if (this.workcell.workcellType == eWorkcellType.serial) {
            editDialog.setDescEditable(true);
            editDialog.setDescVisible(true);
            editDialog.setDescRequired(true);
            editDialog.setDesc(this.workcell.desc);
        }
        editDialog.setOnDismissListener(di -> onDialogDismiss(di));
        // The title at dialog creation is kept so save can report whether the user changed it.
        final String originalTitle = title;
        editDialog.setCallback(new WorkcellEditDialog.Callback() {
            // After save-and-finish succeeds, the dialog closes, event 89 closes this and
            // listening screens, and event 146 carries the updated work cell. A null response
            // leaves the dialog open.
            private void finishAfterSave(WorkcellResponse response) {
                if (response != null) {
                    editDialog.dismiss();
                    AppContext.globals.eventCenter.post(89, null);
                    AppContext.globals.eventCenter.post(146, workcell);
                    PreviewAndDoTaskActivity.this.finish();
                }
            }

            // After a plain save the next view opens next to the dialog's anchor, and event 146
            // announces the updated work cell.
            private void showViewAfterSave(WorkcellResponse response) {
                if (response != null) {
                    showWorkcellView(editDialog.getAnchorView(), workcell, EShowViewType.right);
                    AppContext.globals.eventCenter.post(146, workcell);
                }
            }

            @Override
            public void onSave(String newTitle) {
                String desc = workcell.workcellType == eWorkcellType.serial ? editDialog.getDesc() : "";
                updateWorkcellInfo(!originalTitle.equals(newTitle), newTitle, editDialog.getRemark(), desc, editDialog.getCoverUrl(),
                        response -> showViewAfterSave(response));
            }

            @Override
            public void onSaveAndFinish(String newTitle) {
                String desc = workcell.workcellType == eWorkcellType.serial ? editDialog.getDesc() : "";
                updateWorkcellInfo(!originalTitle.equals(newTitle), newTitle, editDialog.getRemark(), desc, editDialog.getCoverUrl(),
                        response -> finishAfterSave(response));
            }
        });
        editDialog.show();
    }

    /**
     * Draws one lesson row. The lesson title is only shown on the first row of a run of equal
     * titles: titles A, A, B show it on rows 0 and 2. The index reads "n/total" over visibleTasks
     * with n highlighted. Serial tasks get the check-in prefix and icon. bindTaskState then sets
     * the status views.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public void bindItem(PreviewAndTaskHolder holder, int position, BookItem task) {
        BookTaskItem taskItem = (BookTaskItem) lessonBinder.getItem(position);
        boolean isFirstSection;
        if (!TextUtils.isEmpty(taskItem.getElement().title)
                && (position == 0 || !taskItem.getElement().title.equals(((BookTaskItem) lessonBinder.getItem(position - 1)).getElement().title))) {
            isFirstSection = true;
        } else {
            isFirstSection = false;
        }
        holder.lessonTitleTv.setText(isFirstSection ? String.format("%s", taskItem.getElement().title) : "");
        holder.lessonTitleIv.setVisibility(isFirstSection ? View.VISIBLE : View.INVISIBLE);
        holder.bindCover(position, task);
        holder.lockContainer.setVisibility(task.isLocked() ? View.VISIBLE : View.GONE);
        holder.todoTaskBtn.setVisibility(task.isLocked() ? View.GONE : View.VISIBLE);
        SpannableString ss = SpanUtils.highlight(String.format("%d/%d", position + 1, visibleTasks.size()), String.valueOf(position + 1),
                getResources().getColor(R.color.ls_color_gray), FontUtils.getFontSize(24));
        holder.taskIndexTv.setText(ss);
        if (taskItem.getElement().workcellType == eWorkcellType.serial) {
            holder.taskTitleTv.setText(SpanUtils.withImage(xp.ResourceUtils2.getString(R.string.button_title_clockin) + " | " + task.getTitle(),
                    xp.ResourceUtils2.getDrawable(R.drawable.ls_task_clockin_icon)));
        } else {
            holder.taskTitleTv.setText(task.getTitle());
        }
        holder.lockContainer.setOnClickListener(v -> onLockedClick(taskItem, v));
        lessonBinder.addItemClickListener((itemHolder, itemPosition, item) -> onItemClick(itemHolder, itemPosition, item));
        if (AppContext.session.institution.instExtendConfig.isHiddenTaskTypeTag) {
            holder.taskTypeLayout.setVisibility(View.GONE);
        } else {
            holder.taskTypeLayout.setVisibility(View.VISIBLE);
        }
        holder.taskTypeBtn.setText(eTaskType.getTypeName(taskItem.getTaskType()));
        holder.taskTypeBtn.setBackground(getTaskTypeDrawableMiddle(taskItem.getTaskType()));
        holder.taskTypeLeftBg.setBackground(getTaskTypeDrawableLeft(taskItem.getTaskType()));
        holder.taskTypeRightBg.setBackground(getTaskTypeDrawableRight(taskItem.getTaskType()));
        if (task instanceof BookTaskItem) {
            final BookTaskItem taskItem1 = (BookTaskItem) task;
            boolean isRedoStatus = taskItem1.getElement().redoStatus != null && taskItem1.getElement().redoStatus == eRedoStatus.redo;
            // The share area is first hidden for teachers previewing, but the done check that
            // follows overrides that: only done rows that are not in redo show it.
            if (AppContext.session.isTeacher() && isPreviewMode) {
                holder.punchShareLayout.setVisibility(View.GONE);
            } else {
                holder.punchShareLayout.setVisibility(View.VISIBLE);
            }
            if (taskItem1.getElement().isDone() && !isRedoStatus) {
                holder.punchShareLayout.setVisibility(View.VISIBLE);
            } else {
                holder.punchShareLayout.setVisibility(View.GONE);
            }
            // With a valid answer the button offers sharing the work. Otherwise it is labelled as
            // a task share for plans or a check-in share for others.
            if (taskItem1.getElement().isAnswerContentIdValid()) {
                holder.punchShareBtn.setText(xp.ResourceUtils2.getString(R.string.button_f_xiang));
                holder.shareIv.setVisibility(View.VISIBLE);
            } else {
                holder.punchShareBtn.setText(xp.ResourceUtils2.getString(taskItem1.getElement().workcellType == eWorkcellType.plan ? R.string.button_fxrw
                        : R.string.button_fxdk));
                holder.shareIv.setVisibility(View.GONE);
            }
            holder.punchShareLayout.setOnClickListener(v -> onShareClick(taskItem1, holder, v));
            holder.punchInstructionBtn.setOnClickListener(v -> onSubmitClick(taskItem1, v));
        }
        // The red-dot view for a taskId is reused between binds. It is removed from its old parent
        // before it replaces the first child of this row's dot layout, because a view can only
        // have one parent. Errors are caught so one bad row does not stop the binding.
        try {
            String taskId = taskItem.getElement().task.taskId;
            if (taskIndexViews.containsKey(taskId)) {
                holder.redDotTv = taskIndexViews.get(taskId);
            } else {
                TextView taskIndexTv = new TextView(holder.itemView.getContext());
                int indexCircleSize = DensityUtils.scale(8);
                RelativeLayout.LayoutParams params = new AutoRelativeLayout.LayoutParams(indexCircleSize, indexCircleSize);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                taskIndexTv.setLayoutParams(params);
                holder.redDotTv = taskIndexTv;
                taskIndexViews.put(taskId, taskIndexTv);
            }
            ViewGroup parentView = (ViewGroup) holder.redDotTv.getParent();
            if (parentView != null) {
                parentView.removeView(holder.redDotTv);
            }
            holder.redDotLayout.removeViewAt(0);
            holder.redDotLayout.addView(holder.redDotTv);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        bindTaskState(position, task, holder.doneFinishIv, holder.todoTaskBtn, holder.taskReviewTv, holder.durationTv, holder.durationLayout,
                holder.redDotTv, holder.startTimeLayout, holder.startTimeTv, holder.startTimeIv, holder.doneFinishIv, holder.coverFilterView);
        // The video button is shown only for tasks with a video that are not exams or dubbing.
        holder.taskVideoView.setVisibility(taskItem.defaultShowType() != eBVShowType.Exam
                && taskItem.defaultShowType() != eBVShowType.VideoDubbing && taskItem.hasVideo() ? View.VISIBLE : View.GONE);
        holder.taskVideoView.setOnClickListener(v -> onVideoClick(position, v));
        // The related-lesson button is not clickable while the row is locked.
        if (taskItem.hasRelated()) {
            holder.doTaskBtn.setVisibility(View.VISIBLE);
            holder.doTaskBtn.setOnClickListener(v -> onRelatedClick(taskItem, v));
            if (holder.lockContainer.getVisibility() == View.VISIBLE) {
                holder.doTaskBtn.setClickable(false);
            } else {
                holder.doTaskBtn.setClickable(true);
            }
        } else {
            holder.doTaskBtn.setVisibility(View.GONE);
        }
        holder.updateRetryState(taskItem.getElement(), getActivity2());
        holder.setOnPlay(() -> playTask(taskItem));
        // The newer detail layout hides the duration, share area and review badge.
        if (newVersionDetails) {
            holder.durationTv.setVisibility(View.GONE);
            holder.punchShareLayout.setVisibility(View.GONE);
            holder.taskReviewTv.setVisibility(View.INVISIBLE);
        }
        // The upload handler is only attached when the button does not read "upload again", so
        // that state keeps whatever handler it had.
        if (!xp.ResourceUtils2.getString(R.string.description_upload_again).equals(holder.todoTaskBtn.getText())) {
            holder.todoTaskBtn.setOnClickListener(v -> onUploadClick(holder, position, taskItem, v));
        }
    }

    /**
     * Group previews load the day by cell id, others by share id only. Both callbacks close the
     * progress and call back with the day index as a number.
     */
    public void loadDayTasks(Context context, String shareId, String cellId, String index, AssignedSharesCallback<Integer, DailyTask> callback) {
        showProgressOnUi();
        if (cellId != null) {
            ServiceApi.social.getGroupDayAssignments(shareId, cellId, index, (resp, error) -> onPreviewAssignmentsLoaded(context, callback, index, resp, error));
        } else {
            ServiceApi.social.getDayAssignments(shareId, index, (resp, error) -> onDayAssignmentsLoaded(context, callback, index, resp, error));
        }
    }

    /**
     * Loads the assignments of one date for this share: page 0 with size 999, with the same day as
     * start and end. The player is stopped and hidden first, because its playlist belongs to the
     * previous day. An empty date means today.
     */
    public void loadSerialDayTasks(String date) {
        if (musicPlayer != null) {
            musicPlayer.stop();
        }
        playerLayout.setVisibility(View.INVISIBLE);
        playerImage.setVisibility(View.INVISIBLE);
        currentDate = date;
        if (TextUtils.isEmpty(date)) {
            currentDate = DateUtils.dateFormat.getNow();
        }
        final ShareLoader shareLoader = new ShareLoader(shareId);
        String day = currentDate;
        shareLoader.load(getActivity2(), 0, 999, day, day, assignment -> onAssignmentReceived(assignment));
    }

    /**
     * The late-task count is only requested for students on the home page. All others have the
     * entry hidden.
     */
    public void loadSupplementCount() {
        if (AppContext.session.isStudent() && isHomePage) {
            ServiceApi.social.getSupportLateTaskCount((resp, error) -> onSupplementCountLoaded(resp, error));
        } else {
            supplementLayout.setVisibility(View.GONE);
        }
    }

    public void loadSupplementDates() {
        showProgressOnUi();
        ServiceApi.social.getSupportLateTaskDates((resp, error) -> onSupplementDatesLoaded(resp, error));
    }

    /**
     * Only dates known to have late tasks are requested. Any other date clears the list without a
     * request.
     */
    public void loadAssignmentsForDay(String date) {
        playerImage.setVisibility(View.INVISIBLE);
        List<String> dates = this.supplementDates;
        if (dates != null && dates.contains(date)) {
            showProgressOnUi();
            ServiceApi.social.getLateAssignments(0, 0, date, (resp, error) -> onSupplementAssignmentLoaded(resp, error));
        } else {
            clearTasks();
        }
    }

    /**
     * Only custom-answer and AGC-like content needs its share prepared. Other types call back with
     * null at once. Prepared shares need storage permission and a download first.
     */
    public void checkShareThenRun(BaseActivity activity, ShareHelper.ShareInfo shareInfo, ResultCallback2<String> callback) {
        if (!isAgcType(shareInfo.contentType)) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        PermissionHelper.instance.requestStorage(activity, granted -> onStoragePermission(callback, activity, shareInfo, granted));
    }

    public void reloadLessons() {
        RecyclerViewBinder<BookItem, PreviewAndTaskHolder> binder = this.lessonBinder;
        if (binder != null) {
            binder.reload();
        }
    }

    /**
     * Playback and the refresh timer are stopped on every finish, so nothing keeps running after
     * the screen closes.
     */
    @Override
    public void finish() {
        if (musicPlayer != null) {
            musicPlayer.stopPlayback();
        }
        releaseTimer();
        super.finish();
    }

    /**
     * Going back always reports RESULT_OK, so callers refresh their own lists.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Keeps the screen on while tasks play and stops the global media player. If the login check
     * fails, finish is called but setup below still runs. Late-task mode skips all work-cell
     * extras. The header is then chosen: late tasks, the task-detail list (plan or calendar), the
     * normal day view when neither a work cell nor a share is given, or a plan or serial work
     * cell.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!LoginChecker.check(this)) {
            finish();
        }
        AppContext.mediaPlayer.stop();
        setContentView(R.layout.activity_do_task_preview);
        isSupplemented = getIntent().getBooleanExtra("kIsSupplemented", false);
        fromTaskDetailAll = getIntent().getBooleanExtra("kTaskFromDetailAll", false);
        needRequestWorkcell = getIntent().getBooleanExtra("kNeedRequestWorkcell", true);
        if (!isSupplemented) {
            supplementLayout = (AutoRelativeLayout) findViewTyped(R.id.al_to_be_supplemented);
            supplementCountText = (TextView) findViewTyped(R.id.tv_to_be_supplemented);
            supplementLayout.setOnClickListener(v -> onSupplementClick(v));
            workcellHelper = IntentUtils.getExtra(getIntent(), GroupHolder.class);
            workcellId = getIntent().getStringExtra(".WorkcellId");
            isHomePage = getIntent().getBooleanExtra("IsHomePage", false);
            isFromWorkCell = getIntent().getBooleanExtra("isFromWorkCell", false);
            isFromJGUser = getIntent().getBooleanExtra("isFromJGUser", false);
            workcellArgu = (SWorkcellArgu) getIntent().getSerializableExtra("KsworkcellArgu");
            String type = getIntent().getStringExtra("workCellType");
            if (!TextUtils.isEmpty(type)) {
                workcellType = eWorkcellType.valueOf(type);
            }
            workcellStatus = (eWorkcellStatus) getIntent().getExtras().getSerializable("kWorkcellStatus");
            newVersionDetails = getIntent().getBooleanExtra("NewVersionViewingDetails", false);
            realDataFlag = getIntent().getBooleanExtra("realData", false);
            shareId = getIntent().getStringExtra(".ShareId");
            isPreviewDraft = getIntent().getBooleanExtra(".IsPreviewDraft", false);
        }
        categoryRecycler = (RecyclerView) findViewTyped(R.id.activity_edit_task_category_rv);
        // The category binder is created before any loading path, because refreshTaskAdapter and
        // bindLessonBinder use it and the adapter.
        categoryBinder = new RecyclerViewBinder<>(getActivity2(), categoryRecycler,
                new DefDividerItemDecoration(getActivity2(), 0, 0, getResources().getDimensionPixelOffset(R.dimen.px_20), false),
                1, 1);
        categoryAdapter = new CategoryController();
        categoryAdapter.setSingleChoice(true);
        readIntentExtras(getIntent());
        if (needRequestWorkcell) {
            if (workcellId != null) {
                loadWorkcell(workcellId);
            }
        }
        // Reads as (no work cell and no share) or opened from the task-detail list. Only then is
        // the screen a plain task list rather than a work-cell preview.
        if (workcellId == null && shareId == null || fromTaskDetailAll) {
            if (isSupplemented) {
                initSupplementHeader();
            } else if (fromTaskDetailAll) {
                if (workcellType == eWorkcellType.plan) {
                    initPlanIntent(getIntent());
                } else {
                    bindBackButton();
                    registerEvents();
                    initPlayerViews();
                    initCalendarHeader();
                    refreshTaskAdapter();
                }
            } else {
                initDetailContainerHeader();
                loadTaskFromIntent(getIntent());
                initAssignButton();
                loadSupplementCount();
            }
        } else {
            if (workcellType == eWorkcellType.plan) {
                initPlanIntent(getIntent());
            } else {
                showSerialDays = true;
                initFromIntent(workcellId);
            }
            loadSupplementCount();
        }
    }

    @Override
    protected void onDestroy() {
        int sdk = Build.VERSION.SDK_INT;
        // Only on API 24 and 25, when this is not the task's root and the flag is set, the task is
        // moved to the front. Flag 2 is ActivityManager.MOVE_TASK_NO_USER_ACTION.
        if ((sdk == 24 || sdk == 25) && !isTaskRoot() && bringTaskToFront) {
            ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).moveTaskToFront(getTaskId(), 2);
        }
        // The red-dot cache is cleared and nulled before super.onDestroy, so bindItem must not run
        // after this point.
        taskIndexViews.clear();
        taskIndexViews = null;
        super.onDestroy();
        if (lessonBinder != null) {
            lessonBinder = null;
        }
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer.destroy();
            musicPlayer = null;
        }
        taskListAdapter = null;
        AppContext.globals.releaseResources();
        handler = null;
        Dialog dialog = this.editDialog;
        if (dialog != null) {
            dialog.dismiss();
            this.editDialog = null;
        }
    }

    /**
     * Leaving the screen cancels the pending start-time refresh. It is scheduled again when rows
     * are next bound.
     */
    @Override
    protected void onPause() {
        releaseTimer();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Every return to the screen refreshes the status and then reloads the rows through
        // onStatusRefreshed, whether or not the refresh succeeded.
        ServiceApi.base.refreshStatus((resp, error) -> onStatusRefreshed(resp, error));
        super.onResume();
    }

    /**
     * Replaces any pending refresh with one that reloads the rows after delay milliseconds, moved
     * onto the UI thread by runRefreshOnUi.
     */
    void scheduleRefresh(long delay) {
        releaseTimer();
        delayTimer = new PlaybackController();
        delayTimer.postDelayed(() -> runRefreshOnUi(), delay);
    }

    /**
     * Row source for lessonBinder. Category 0 shows all task types, any other page only its type,
     * and both apply currentFilter. The result becomes visibleTasks, and a copy goes to the list.
     * lastStartTime is cleared so the coming binds can schedule a new start-time refresh.
     */
    @Override
    public void loadData(int page, int size, DataCallback<BookItem> callback) {
        List<TaskPage> pages = categoryList;
        int selected;
        if (pages != null && (selected = this.selectedCategory) != 0) {
            visibleTasks = TaskPhotoshowFactory.filter(allTasks, pages.get(selected).getTaskType(), currentFilter);
        } else {
            visibleTasks = TaskPhotoshowFactory.filter(allTasks, null, currentFilter);
        }
        List tasks = new ArrayList<>(visibleTasks);
        updateNoDataView(tasks.size() == 0);
        lastStartTime = null;
        callback.onLoaded(tasks, null);
    }

    /**
     * done and over_due both hide the button, and redo shows it again. doing, no_start and show
     * only change the text, so visibility set earlier for those stays.
     */
    public void applyStatusStyle(eTaskStatu status, TextView view) {
        switch (status) {
            case doing:
                view.setText(xp.ResourceUtils2.getString(R.string.button_zzy));
                break;
            case no_start:
                view.setText(xp.ResourceUtils2.getString(R.string.description_wks));
                break;
            case done:
            case over_due:
                view.setVisibility(View.GONE);
                break;
            case redo:
                view.setVisibility(View.VISIBLE);
                break;
            case show:
                xp.ResourceUtils2.setText(view, R.string.description_practice);
                break;
            default:
                break;
        }
    }

    private static void onDialogDismiss(DialogInterface dialog) {
    }

    private static void onPlaylistItemClick(int index) {
    }

    private void refreshOnLockResult(boolean isRefresh) {
        if (isRefresh) {
            lessonBinder.notifyDataChanged();
        }
    }

    /**
     * Key for one play-count slot: serial stage, "|", row index, then the task type's string form.
     * Stage 2, index 3 gives "2|3" followed by the type.
     */
    private String buildProgressKey(int index, eTaskType type) {
        return serialStage + "|" + index + type;
    }

    private void refreshOnActivation(boolean isRefresh) {
        if (isRefresh) {
            lessonBinder.notifyDataChanged();
        }
    }

    private static void onAllTasksResultStatic(int result, Intent data) {
    }

    private static void onDetailResult(int result, Intent data) {
    }

    private void refreshOnRelatedResult(boolean isRefresh) {
        if (isRefresh) {
            lessonBinder.notifyDataChanged();
        }
    }

    private void playTask(BookTaskItem task) {
        startTask(task, null);
    }

    /**
     * A missing key counts as 0 plays.
     */
    private int getProgressCount(int index, eTaskType type) {
        return progressMap.get(buildProgressKey(index, type)) == null ? 0 : progressMap.get(buildProgressKey(index, type)).count;
    }

    /**
     * Plays the first related lesson's video and stops the bottom player so two sources do not
     * play at once. An empty list shows a toast.
     */
    private void playRelatedLesson(String lessonId, eContentType contentType) {
        ServiceApi.mediaService.getRelatedLessons(lessonId, new ServiceCallback<RelatedLessonResponse>() {
            @Override
            public void onResponse(RelatedLessonResponse response, Exception error) {
                if (ResponseChecker2.isSuccess(getActivity2(), response, error,
                        xp.ResourceUtils2.getString(R.string.message_tst_hqkwxx))) {
                    ArrayList<RelatedLesson> lessons = response.lessons;
                    if (lessons != null && lessons.size() > 0) {
                        SSimpleLesson lesson = response.lessons.get(0);
                        TxVideoPLayerActivity.startVideo(activity, null, lesson.videoUrl, null, null,
                                new VideoPlayerListener() {
                                    @Override
                                    public void onCompletion() {
                                        super.onCompletion();
                                    }
                                }, contentType);
                        if (musicPlayer != null) {
                            musicPlayer.stop();
                            playerLayout.setVisibility(View.INVISIBLE);
                            playerImage.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        showToastSafely(xp.ResourceUtils2.getString(R.string.description_jjkbcz));
                    }
                }
            }
        });
    }

    /**
     * Categories are not paged: every request returns the whole categoryList.
     */
    private void loadCategories(int page, int size, DataCallback callback) {
        callback.onLoaded(categoryList, null);
    }

    private static void onDetailContainerResult(int result, Intent data) {
    }

    private void onStatusRefreshed(StatusResponse response, Exception error) {
        reloadLessons();
    }

    private void refreshOnUnlock(boolean isActive) {
        reloadLessons();
    }

    private void onSupplementTaskResult(BookItem task, int resultCode, Intent data) {
        handleTaskResult(task, resultCode, data);
    }

    /**
     * True only for BookTaskItems of type read or watchVideo; refreshCurrentTask only looks for a
     * matching next task for these.
     */
    private boolean isReadOrWatchTask(BookItem task) {
        boolean result = false;
        if (task == null) {
            return false;
        }
        if (task instanceof BookTaskItem) {
            BookTaskItem taskItem = (BookTaskItem) task;
            if (taskItem.getTaskType() == eTaskType.read || taskItem.getTaskType() == eTaskType.watchVideo) {
                result = true;
            }
        }
        return result;
    }

    private void onPracticeEventResult(BookItem task, int resultCode, Intent data) {
        handleTaskResult(task, resultCode, data);
    }

    private void refreshOnShareResult(boolean isRefresh) {
        if (isRefresh) {
            lessonBinder.notifyDataChanged();
        }
    }

    private static void onNoopClick(View view) {
    }

    private void onTaskReviewedEvent(int action, Object data) {
        onTaskUpdated(data);
    }

    private static void onNoopResult(int result, Intent data) {
    }

    private void uploadCameraPermission(BookItem task, String shareId) {
        PermissionHelper.instance.request(getActivity2(), new String[]{"android.permission.CAMERA"}, isAccess -> onCameraPermission(task, shareId, isAccess));
    }

    /**
     * The status filter is only offered to students.
     */
    private boolean canUseFilter() {
        return AppContext.session.isStudent();
    }

    private void onRefreshTimer() {
        reloadLessons();
    }

    private void runRefreshOnUi() {
        runOnUiThread(() -> onRefreshTimer());
    }

    @Override
    public PreviewAndTaskHolder createItemHolder(ViewGroup parent, int viewType) {
        return new PreviewAndTaskHolder(parent, viewType);
    }

    /**
     * Player callback that hides the expanded container. handleTaskClick also calls it to collapse
     * the player when it is already open.
     */
    @Override
    public void onPlayRequested() {
        playerContainer.setVisibility(View.GONE);
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onStopped() {
    }

    /**
     * Content types whose shares need a download before recording or review; checkShareThenRun
     * returns null at once for all others.
     */
    public boolean isAgcType(eContentType contentType) {
        return contentType == eContentType.CustomTask || contentType == eContentType.Solvent || contentType == eContentType.Agc
                || contentType == eContentType.AgcShow || contentType == eContentType.CustomAnswer;
    }

    @Override
    public boolean isPlaybackEnabled() {
        return false;
    }

    @Override
    public void onItemChanged(String id) {
    }

    /**
     * Button states handled by applyStatusStyle. check has no case there, so it leaves the button
     * unchanged.
     */
    enum eTaskStatu {
        no_start,
        doing,
        done,
        check,
        redo,
        over_due,
        show
    }

    /**
     * Play count of one slot in progressMap, with the stage and lesson id it was recorded for.
     * Only count is read back, by getProgressCount.
     */
    public static final class TaskProgress {
        public String lessonId;
        public int stage;
        public int count;

        public TaskProgress(String lessonId, int stage, int count) {
            this.lessonId = lessonId;
            this.stage = stage;
            this.count = count;
        }
    }

    /** Closes the loading progress and passes the downloaded share on. */
    private final class ShareDownloadCallback implements DownloadListener {
        /**
         * Delayed progress shown by onStoragePermission, hidden when the download finishes.
         */
        private final BookLoadingProgress progress;
        private final ResultCallback2<String> callback;

        ShareDownloadCallback(BookLoadingProgress progress, ResultCallback2<String> callback) {
            this.progress = progress;
            this.callback = callback;
        }

        @Override
        public void onFinished(boolean success, String shareId) {
            progress.hideDialog();
            if (callback != null) {
                callback.onResult(success ? shareId : null);
            }
        }
    }
}

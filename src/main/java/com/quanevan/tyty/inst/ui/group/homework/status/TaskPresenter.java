/*
 * Presenter behind a homework task screen that loads assignments through ServiceApi and routes a
 * clicked task to a TaskView method or to a player activity, based on the task's runtime type and
 * show type. Opening content follows one path: handleTaskClick or openTask, a permission request,
 * requestShowTask, downloadStory (show and story downloads joined by a DataLoader), then
 * onShowPrepared, which chooses the screen. openTask checks the cache manager for the activity,
 * and both later exit paths release it for that same activity. pageIndex and itemIndex select the
 * current item. currentTask is set by handleTaskClick and read later by onFinishClick.
 */
package com.quanevan.tyty.inst.ui.group.homework.status;

import a5.DataLoader;
import a5.PermissionHelper;

import android.content.Intent;
import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.service.ai.model.AIScenario;
import com.quanevan.service.ai.model.ScenarioResponse;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.model.eSCoreType;
import com.quanevan.service.media.model.SShow;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.social.model.AcResponse;
import com.quanevan.service.social.model.AssignmentsResponse;
import com.quanevan.service.social.model.SAssignment;
import com.quanevan.service.social.model.eOpenType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LoadingDialog.BookLoadingProgress;
import com.quanevan.tyty.common.customView.LoadingDialog.DownProgress;
import com.quanevan.tyty.common.model.bookview.AIChatParameter;
import com.quanevan.tyty.common.model.bookview.BVBook;
import com.quanevan.tyty.common.model.bookview.BVCategory;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.BookItem;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.eEvalutionType;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.common.model.bookview.task.AiTask;
import com.quanevan.tyty.common.model.bookview.task.AnswerTask;
import com.quanevan.tyty.common.model.bookview.task.BVBaseTask;
import com.quanevan.tyty.common.model.bookview.task.BVStoryPractiseTask;
import com.quanevan.tyty.common.model.bookview.task.BookTask;
import com.quanevan.tyty.common.model.bookview.task.BookTaskItem;
import com.quanevan.tyty.common.model.bookview.task.DubbingTask;
import com.quanevan.tyty.common.model.bookview.task.ExamItem;
import com.quanevan.tyty.common.model.bookview.task.PictureTask;
import com.quanevan.tyty.common.model.bookview.task.PractiseItem;
import com.quanevan.tyty.common.model.bookview.task.RecordTask;
import com.quanevan.tyty.common.model.bookview.task.TaskPage;
import com.quanevan.tyty.common.model.task.TaskElement;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.AudioPlayingActivityPort;
import com.quanevan.tyty.inst.activity.ExamTaskActivity;
import com.quanevan.tyty.inst.ui.books.dub.VideoDubbingActivity;
import com.quanevan.tyty.inst.ui.books.solving.OfficeWebViewActivity;
import com.quanevan.tyty.inst.ui.books.solving.WebPlayerActivity;

import upload.AssignedSharesCallback;
import upload.FinishCallback;
import upload.ResultCallback2;
import callback.UploadCallback;
import qf.TaskView;

import holder.ShowHolder;

import xp.ResourceUtils2;

import y9.LoginChecker;

import zb.ShareHelper;

import java.util.HashMap;
import java.util.List;

/**
 * Generic over TaskView, so every getView() call here returns the screen's TaskView.
 */
public class TaskPresenter extends BasePresenter<TaskView> {

    /**
     * Page source for clampIndex, and for getCurrentPage when hasTaskList is false.
     */
    private BVBook book;
    /**
     * Page source for getCurrentPage when hasTaskList is true.
     */
    private List<TaskPage> tasks;
    private boolean hasTaskList;
    /**
     * When true, reportTaskResult sends nothing, and the audio player receives !readOnly.
     */
    boolean readOnly;//老师模式
    /**
     * Cursor into the pages; clampIndex pulls it back into range before getCurrentTask reads an
     * item.
     */
    int pageIndex = 0;
    int itemIndex = 0;
    private int selectedIndex = -1;
    private HashMap<String, Object> params = new HashMap<>(20);
    private int sequence = 1;
    private boolean flagL;
    /**
     * Passed unchanged to ShareHelper.openShare whenever a picture or record task is shared.
     */
    boolean flagD;
    /**
     * Assigned only in handleTaskClick, after the practise, AI, story-practise and BookTask
     * branches have returned. onFinishClick and finishSerialTask read it.
     */
    BookItem currentTask;


    public TaskPresenter(boolean readOnly, boolean flagL) {
        this.readOnly = readOnly;
        this.flagL = flagL;

    }

    /**
     * Shows loading first; onAssignmentPreview hides it and hands the caller the first assignment
     * or null.
     */
    public void loadAssignmentByIds(String assignmentTimeStamp, String topicId, String contentId, final ResultCallback2<SAssignment> retCallback) {
        getView().showLoading();

        ServiceApi.assignmentApi.getAssignmentsByIds(assignmentTimeStamp, topicId, contentId, (AssignmentsResponse resp, Exception ex) -> onAssignmentPreview(retCallback, resp, ex));
    }

    private void onAssignmentPreview(final ResultCallback2<SAssignment> retCallback, AssignmentsResponse resp, Exception ex) {
        getView().hideLoading();

        // On a failed check the caller still gets null, so each branch invokes retCallback exactly
        // once.
        if (ResponseChecker2.check(resp, ex, ResourceUtils2.getString(R.string.message_tst_homework_preview))) {
            // Only the first assignment is used; a null or empty list yields null.
            if (resp.assignments != null && !resp.assignments.isEmpty()) {
                retCallback.onResult(resp.assignments.get(0));
            } else {
                retCallback.onResult(null);
            }
        } else {
            retCallback.onResult(null);
        }
    }

    /**
     * Handles responses for loadAssignmentWithType, with the same rules as onAssignmentPreview.
     */
    private void onAssignmentLoaded(final ResultCallback2<SAssignment> retCallback, AssignmentsResponse resp, Exception ex) {
        getView().hideLoading();

        if (ResponseChecker2.check(resp, ex, ResourceUtils2.getString(R.string.message_tst_homework_preview))) {
            if (resp.assignments != null && !resp.assignments.isEmpty()) {
                retCallback.onResult(resp.assignments.get(0));
            } else {
                retCallback.onResult(null);
            }
        } else {
            retCallback.onResult(null);
        }
    }

    /**
     * Passes the string "1" as the type argument.
     */
    public void loadAssignmentDefault(String assignment, final ResultCallback2<SAssignment> retCallback) {
        loadAssignmentWithType(assignment, "1", retCallback);
    }

    public void loadAssignmentWithType(String assignment, String type, final ResultCallback2<SAssignment> retCallback) {
        getView().showLoading();

        ServiceApi.assignmentApi.getAssignmentsByType(assignment, type, (AssignmentsResponse resp, Exception ex) -> onAssignmentLoaded(retCallback, resp, ex));

    }


    /**
     * Only lowers indices that are too large; negative values pass through unchanged. Example:
     * with 3 pages and pageIndex 5, pageIndex becomes 2; if page 2 holds 4 items and itemIndex is
     * 7, itemIndex becomes 3.
     */
    private void clampIndex() {
        // An empty book resets both indices and returns before getPage is called.
        if (book.getPageCount() == 0) {
            pageIndex = 0;
            itemIndex = 0;
            return;
        }
        if (pageIndex > book.getPageCount() - 1) {
            pageIndex = book.getPageCount() - 1;
        }
        if (itemIndex > book.getPage(pageIndex).count() - 1) {
            itemIndex = book.getPage(pageIndex).count() - 1;
        }
    }


    /**
     * Returns null when hasTaskList is true and tasks is null.
     */
    public BVCategory getCurrentPage() {
        BVCategory bvCategory = null;
        if (hasTaskList) {
            //任务
            if (tasks != null && tasks.size() >= pageIndex - 1) {
                // The assignment compiles, so TaskPage is a BVCategory and task pages can be used
                // like book pages.
                bvCategory = tasks.get(pageIndex);
            }
        } else {
            bvCategory = book.getPage(pageIndex);
        }

        return bvCategory;
    }

    /**
     * Shared by handleTaskClick and openTask, so both send a locked task to handleOpenType before
     * doing anything else.
     */
    private boolean isTaskLocked(BookItem task) {
        return task.isLocked();
    }


    /**
     * For open_2 or a "LoveWord" paid type, only a BookTaskItem reaches showPaidBook; any other
     * item in that case produces no view call. Every other open type gets the open dialog.
     */
    private void handleOpenType(BookItem task) {
        if (task.getOpenType() == eOpenType.open_2 || "LoveWord".equals(task.getPaidBookType())) {
            if (task instanceof BookTaskItem) {
                BookTaskItem bookTaskItem = (BookTaskItem) task;
                getView().showPaidBook(bookTaskItem);
            }
        } else {
            getView().showOpenDialog(task);
        }
    }

    /**
     * Does nothing once the activity is gone. A PictureTask without pictures is only marked read
     * with its star reset and is not finished. A null currentTask fails both instanceof checks and
     * does nothing.
     */
    public void onFinishClick(BaseActivity baseActivity) {
        if (!baseActivity.isActivityAlive()) {
            return;
        }
        if (currentTask instanceof PictureTask) {
            PictureTask currentTask1 = ((PictureTask) currentTask);
            if (currentTask1.hasPictures()) {
                finishSerialTask(baseActivity);

            } else {
                currentTask1.resetGiveStar();
                currentTask1.setReaded(baseActivity, true);
            }
        } else if (currentTask instanceof BVBaseTask) {
            finishSerialTask(baseActivity);
        }
    }

    private void finishSerialTask(BaseActivity baseActivity) {
        // The cast holds because onFinishClick calls this only after an instanceof check.
        BVBaseTask pictureTask = ((BVBaseTask) currentTask);

        // Because && binds tighter than ||, the pictures condition applies only to read tasks.
        // Listen and record tasks always clear isRequestNext, and a read task clears it only when
        // it has pictures.
        boolean isRequestNext = pictureTask.getElement().isSerial();
        if (pictureTask.getElement().task != null && isRequestNext) {
            eTaskType tastType = pictureTask.getElement().task.taskType;
            if (tastType == eTaskType.listen || tastType == eTaskType.record
                    || tastType == eTaskType.read && ((PictureTask) (currentTask)).hasPictures()) {
                isRequestNext = false;
            }
        }
        // Reports a PlayVideo score type, notSuport evaluation and score 0. When the answer
        // content id is invalid, "0" and eContentType.None are sent instead of the answer's id and
        // type.
        pictureTask.onFinish(baseActivity, null, null, null,
                null,
                null,
                eSCoreType.PlayVideo,
                false,
                true,
                eEvalutionType.notSuport, 0,
                null,
                null,
                false,
                pictureTask.getElement().isAnswerContentIdValid() ? pictureTask.getElement().answer.contentId : "0",
                pictureTask.getElement().isAnswerContentIdValid(),
                isRequestNext,
                pictureTask.getElement().task.taskId,
                pictureTask.getElement().isAnswerContentIdValid() ? pictureTask.getElement().answer.contentType : eContentType.None,
                pictureTask.getElement().task.snapShotUrl);
    }

    /**
     * 处理任务点击,不需要做额外的操作.主要是绘本外的指定类型区分.做具体的业务操作
     */
    public void handleTaskClick(BaseActivity baseActivity, BookItem task) {
        // Clicks are ignored without any message when nobody is logged in.
        if (!LoginChecker.isLoggedIn()) {
            return;
        }

        // The lock check runs before any type check, so a locked task of any kind goes to
        // handleOpenType.
        if (isTaskLocked(task)) {
            handleOpenType(task);
            return;
        }
        if (task instanceof PractiseItem) {
            getView().showPractise(task);
            return;
        }

        // The AI scenario is fetched first; showAiScenario receives it only if the response check
        // passes.
        if (task instanceof AiTask) {
            loadAiScenario(task, this::showAiScenario);
            return;
        }
        //家庭作业-关卡游戏
        if (task instanceof BVStoryPractiseTask) {
            // Only a story practise task with a valid answer and a non-empty answer content id is
            // shown here, as an element flagged isPractiseHomework. Other story practise tasks
            // fall through to the checks below.
            BookTaskItem bvPractiseTask = (BVStoryPractiseTask) task;
            TaskElement currentTaskEle = (TaskElement) bvPractiseTask.getElement();
            if (bvPractiseTask.isAnswerValid() && !TextUtils.isEmpty(currentTaskEle.answer.contentId)) {
                bvPractiseTask.getElement().isPractiseHomework = true;
                getView().showTaskElement(currentTaskEle, null, null);
                return;
            }
        }

        if (task instanceof BookTask) {
            BookTask bookTask = (BookTask) task;

            getView().showBookTask(bookTask);
            return;
        }

        currentTask = task;

        // Listen tasks: audio opens the listen view; video-only tasks open through openTask with
        // their default show type; tasks with neither get a toast.
        if (task.defaultShowType() == eBVShowType.Listen) {
            if (task.hasAudio()) {
                getView().showListen(task);
            } else if (task.hasVideo()) {
                openTask(baseActivity, task, null);
            } else {
                getView().showToast(ResourceUtils2.getString(R.string.message_tst_the_type_does_not_support_grinding_ears));
            }
        } else {
            openTask(baseActivity, task, null);
        }
    }

    /**
     * Adapter whose signature matches the scenario callback taken by loadAiScenario.
     */
    private void showAiScenario(AIScenario scenario, AIChatParameter params) {
        getView().showScenario(scenario, params);
    }


    /**
     * Clamps first, so the index is in range whenever the current page has items.
     */
    public BookItem getCurrentTask() {
        clampIndex();
        return getCurrentPage().getItem(itemIndex);
    }


    /**
     * Marks the loader task finished with true even when the download failed, so a missing show
     * does not fail the whole join. onShowDownloaded reads the holder later through a handler
     * post.
     */
    private static void onShowLoaded(FinishCallback callback, ShowHolder showHolder, boolean result, SShow show) {
        callback.onFinish(true);
        showHolder.set(show);
    }

    /**
     * Hides the dialog and releases the cache entry for the task before posting, so both happen
     * whatever the result.
     */
    private static void onStoryLoaded(BookLoadingProgress loadingDialog, BookItem task, UploadCallback callback, ShowHolder showHolder, boolean result) {
        loadingDialog.hideDialog();
        AppContext.session.cacheManager.release(task);
        AppContext.flags.handler.post(() -> onShowDownloaded(callback, result, showHolder));
    }


    /**
     * On a failed check no callback is made, so no scenario screen opens.
     */
    private static void onScenarioLoaded(AssignedSharesCallback callback, AiTask task, ScenarioResponse resp, Exception ex) {
        if (!ResponseChecker2.check(resp, ex, ResourceUtils2.getString(R.string.message_tst_book_open_fail_try_later))) {
            return;
        }
        callback.onResult(resp.scenario, task.getParameter());
    }

    /**
     * The cast relies on handleTaskClick having checked instanceof AiTask. The scenario is
     * requested by the element's contentId.
     */
    private void loadAiScenario(BookItem task, AssignedSharesCallback<AIScenario, AIChatParameter> callback) {
        AiTask aiTask = (AiTask) task;

        ServiceApi.aiApi.getScenario(aiTask.getElement().contentId, (ScenarioResponse resp, Exception ex) -> onScenarioLoaded(callback, aiTask, resp, ex));
    }


    /**
     * The holder value is null when no show was fetched, and then onShowPrepared receives a null
     * show.
     */
    private static void onShowDownloaded(UploadCallback callback, boolean result, ShowHolder showHolder) {
        callback.onResult(result, (SShow) showHolder.value);
    }

    /**
     * Passes only the story result flag on to the loader task.
     */
    private static void onStoryDownloaded(FinishCallback callback, boolean result, BookItem task) {
        callback.onFinish(result);
    }

    /**
     * Reports failure to callback when the cache manager refuses the task. The show is
     * fetched only for BookContent that is not Agc, so for other tasks showHolder stays empty and
     * onShowPrepared receives no show.
     */
    private void downloadStory(BaseActivity baseActivity, BookItem task, eBVShowType showType, UploadCallback<SShow> callback) {
        // On refusal the callback gets false, so onShowPrepared releases the activity's cache
        // entry and shows the open-failure toast.
        if (!AppContext.session.cacheManager.canLoad(task)) {
            callback.onResult(false, null);
            return;
        }

        // Each addTask hands back a FinishCallback; onAllFinished fires after every registered
        // task has reported.
        DataLoader loader = new DataLoader("downloadStory");
        final ShowHolder showHolder = new ShowHolder<>();

        BookLoadingProgress loadingDialog = new BookLoadingProgress(baseActivity);
        loadingDialog.showDelayed();

        // Agc content and non-BookContent tasks register no show task, so the loader waits on the
        // story alone.
        if (task instanceof BookContent && ((BookContent) task).getContentType() != eContentType.Agc) {
            // 读取show
            FinishCallback waitShow = loader.addTask("waitShow");
            AppContext.resourceLoader.downloadContent(task.getLessonId(), ((BookContent) task).getContentType()
                    , loadingDialog.getProgressManager(),
                    (boolean result, SShow show) -> onShowLoaded(waitShow, showHolder, result, show));
        }
        // 读取故事
        FinishCallback waitStory = loader.addTask("waitStory");
        // The first argument is true only for a DubbingTask opened in VideoDubbing mode.
        task.downloadStroy(task instanceof DubbingTask && showType == eBVShowType.VideoDubbing, eLoadStoryType.noRecord, loadingDialog.getProgressManager(), (boolean result, BookItem task1) -> onStoryDownloaded(waitStory, result, task1));
        // Registered after both addTask calls, so the join covers the show and the story together.
        loader.onAllFinished((boolean result) -> onStoryLoaded(loadingDialog, task, callback, showHolder, result));
    }


    private static void onExamResult(int requestCode, Intent data) {

    }

    /**
     * The exam opens only after a successful download; a failure produces no message.
     */
    private void onDownloadResult(BookItem task, boolean result, BookItem task1) {
        if (result) {
            getView().showExam(task);
        }
    }

    /**
     * A denied permission ends with a toast; a granted one downloads the story without records and
     * then opens the exam.
     */
    private void downloadThenNext(BaseActivity activity, BookItem task, boolean result) {
        if (!result) {
            getView().showToast(ResourceUtils2.getString(R.string.description_xyccqx));
            return;
        }
        DownProgress loadingDialog = new BookLoadingProgress(activity);
        task.downloadStroy(false, eLoadStoryType.noRecord, loadingDialog.getProgressManager(), (boolean result1, BookItem task1) -> onDownloadResult(task, result1, task1));
    }

    private void showExamDialog(BaseActivity activity, BookItem task) {
        PermissionHelper.instance.requestPermission(activity, (boolean result) -> downloadThenNext(activity, task, result));
    }

    /**
     * Exam tasks return before the cache check. Word exams open directly; other exams first need
     * permission and a story download. The cast assumes an Exam show type means an ExamItem.
     */
    public void openTask(BaseActivity baseActivity, BookItem task, eBVShowType showType) {
        if (isTaskLocked(task)) {
            handleOpenType(task);
            return;
        }
        if (task.defaultShowType() == eBVShowType.Exam) {
            if (((ExamItem) task).getTaskType() == eTaskType.word) {
                getView().showExam(task);
            } else {
                showExamDialog(baseActivity, task);
            }
            return;
        }
        // Returns without a message when the cache manager refuses the activity.
        if (!AppContext.session.cacheManager.canLoad(baseActivity)) {
            return;
        }
        // handleTaskClick passes null, so the task's default show type is used.
        if (showType == null) {
            showType = task.defaultShowType();
        }

        // showType is reassigned above, so the lambda needs this final copy.
        final eBVShowType finalShowType = showType;
        PermissionHelper.instance.requestPermission(baseActivity, (boolean result) -> requestShowTask(baseActivity, task, finalShowType, result));
    }

    /**
     * On denial the cache entry taken for the activity in openTask is released here, because
     * onShowPrepared will not run.
     */
    private void requestShowTask(BaseActivity baseActivity, BookItem task, eBVShowType showType, boolean result) {
        if (!result) {
            AppContext.session.cacheManager.release(baseActivity);
            getView().showToast(ResourceUtils2.getString(R.string.description_xyccqx));
            return;
        }
        downloadStory(baseActivity, task, showType, (boolean result1, SShow show) -> onShowPrepared(baseActivity, task, showType, result1, show));
    }

    private void onShowPrepared(BaseActivity baseActivity, BookItem task, eBVShowType showType, boolean result, SShow show) {
        // Release comes before the liveness check, so it also happens when the activity has
        // already closed.
        AppContext.session.cacheManager.release(baseActivity);
        if (!baseActivity.isActivityAlive()) {
            return;
        }
        if (result) {
            // Order matters: RecordTask and DubbingTask are tested first, then content kinds by
            // priority: office, link, pictures, audio, video. A task that is neither BookContent
            // nor AnswerTask only triggers onTaskShown.
            if (task instanceof BookContent) {
                BookContent bookItem = (BookContent) task;
                if (task instanceof RecordTask) {
                    RecordTask testTask = (RecordTask) task;
                    // A record task with a valid answer and a recording opens the record view.
                    // Otherwise it is shared when it has pictures, or a toast is shown.
                    if (testTask.isAnswerValid() && testTask.hasRecord()) {
                        getView().showRecordTask(testTask);
                    } else {
                        if (task.hasPictures()) {
                            ShareHelper.openShare(baseActivity, bookItem, showType, show, false, flagD, readOnly, eVoiceAssessType.ok, true);
                        } else {
                            getView().showToast(ResourceUtils2.getString(R.string.message_tst_this_type_does_not_support_recording));
                        }
                    }
                } else if (task instanceof DubbingTask) {
                    DubbingTask task1 = (DubbingTask) task;
                    // With a valid answer, the exam dubbing screen opens with the assignment id
                    // and the current user's profile. Otherwise the plain dubbing screen opens
                    // with the task's parameter.
                    if (task1.isAnswerValid()) {
                        ExamTaskActivity.launchDubbing(baseActivity, ((TaskElement) task1.getElement()).assignmentId, task1.getElement(), AppContext.appSession.profile.toSUser(), (int requestCode, Intent data) -> onExamResult(requestCode, data), true);
                    } else {
                        VideoDubbingActivity.launchDubbing(baseActivity, task1.asParameter());
                    }
                } else if (task.hasOffice()) {
                    OfficeWebViewActivity.start(baseActivity, bookItem);
                } else if (task.hasLinkUrl()) {
                    WebPlayerActivity.start(baseActivity, bookItem);
                } else if (task.hasPictures()) {
                    BookContent bookContent = (BookContent) task;
                    // A single picture that equals the cover, on a task with audio, is played as
                    // audio. Example: "cover.jpg?w=1" is cut at '?' to "cover.jpg" and then
                    // compared with getCoverUrl().
                    if (bookContent.getTotalPicturesCount() == 1) {
                        // 只有一个图片，且等于封面，且有audio,是音频
                        String first = bookContent.getPictures().get(0);
                        first = first.contains("?") ? first.split("\\?")[0] : first;
                        if (first.equals(task.getCoverUrl()) && task.hasAudio()) {
                            AudioPlayingActivityPort.play(baseActivity, bookContent, !readOnly);
                            // Calls onTaskShown itself because the return skips the call after the
                            // branch chain.
                            getView().onTaskShown();
                            return;
                        }
                    }
                    ShareHelper.openShare(baseActivity, bookItem, showType, show, false, flagD, readOnly, eVoiceAssessType.ok, true);
                } else if (task.hasAudio()) {
                    AudioPlayingActivityPort.play(baseActivity, ((BookContent) task), !readOnly);
                } else {
                    if (task.hasVideo()) {
                        // onVideoPlayed calls onTaskShown whatever flag the playback callback
                        // reports.
                        task.playVideo(baseActivity, (boolean b) -> onVideoPlayed(b));
                    }
                }
            } else if (task instanceof AnswerTask) {
                AnswerTask answerTask = (AnswerTask) task;

                // With a valid answer the answer content is fetched and shown through
                // onAcResponse; otherwise the answer view opens directly.
                if (answerTask.isAnswerValid()) {
                    loadAnswerContent(((TaskElement) answerTask.getElement()).answer.contentId, answerTask);
                } else {
                    getView().showAnswer(answerTask);
                }
            }
            getView().onTaskShown();
        } else {
            // Covers both a cache refusal in downloadStory and a failed show or story download.
            getView().showToast(ResourceUtils2.getString(R.string.message_tst_book_open_fail_try_later));
        }
    }

    private void onVideoPlayed(boolean result) {
        getView().onTaskShown();
    }

    private void loadAnswerContent(String answerContentId, AnswerTask answerTask) {
        // The fetch is asynchronous; the view sees the answer only from onAcResponse.
        ServiceApi.answerApi.getAnswer(answerContentId, (AcResponse resp, Exception ex) -> onAcResponse(answerTask, resp, ex));
    }

    private void onAcResponse(AnswerTask answerTask, AcResponse acResp, Exception e) {
        // On failure the check reports using the description_hqzy text, and the view is not
        // called.
        if (ResponseChecker2.check(acResp, e, ResourceUtils2.getString(R.string.description_hqzy))) {
            getView().showAcResult(answerTask, acResp);
        }
    }


    /**
     * Sends nothing in read-only mode. A null or empty score becomes "0" because TextUtils.isEmpty
     * treats null as empty. The current user's id is sent with the task id.
     */
    public void reportTaskResult(String taskId, String score) {
        if (readOnly) {
            return;
        }
        if (TextUtils.isEmpty(score)) {
            score = "0";
        }
        ServiceApi.reportApi.reportTask(AppContext.appSession.user.userId, taskId, score, (BaseResponse resp, Exception e) -> onRetryResult(resp, e));
    }

    private void onRetryResult(BaseResponse baseResponse, Exception e) {
        if (ResponseChecker2.check(baseResponse, e, ResourceUtils2.getString(R.string.button_xxjl))) {
            // The response can arrive after the view has gone, so onRetry is called only while a
            // view is attached.
            if (getView() != null) {
                getView().onRetry();
            }
        }
    }


}

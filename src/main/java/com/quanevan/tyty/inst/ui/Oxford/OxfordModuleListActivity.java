/*
 * Lists the steps of one lecture, opens each step's pages in turn and records which steps are
 * done. onCreate reads a ModuleParam from the intent and looks up the lecture's CourseLessonInfo,
 * which every other method depends on. The activity feeds the list itself through loadData and
 * bindItem. It fills stepDoneMap from one of three sources: the lecture's status, a server query
 * in lean mode, or a local TaskStepManager snapshot in task mode. Numbered event listeners call
 * advanceFrom as pages finish, which moves to the next page or, after a step's last page, marks
 * the step done and opens the score screen.
 */
package com.quanevan.tyty.inst.ui.Oxford;

import lesson.ContentItem;
import lesson.CourseLessonInfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDataSource;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SElmAnswer;
import com.quanevan.service.media.model.SShow;
import com.quanevan.service.media.model.eAnswerType;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.ProductionWithTaskResponse;
import com.quanevan.service.social.model.course.StatUserCourseLessonStep;
import com.quanevan.service.social.model.course.StatUserCourseLessonsResponse;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.service.social.model.eOpenMode;
import com.quanevan.service.social.model.offlineCourse.eCourseOpenType;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.activity.TxVideoPLayerActivity;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.bookview.BookItem;
import com.quanevan.tyty.common.model.bookview.book.BVBookFilter;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.book.BookHolder;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.eScoreActionType;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ExamUrlUtils;
import com.quanevan.tyty.inst.Utils.PlaybackHelper;
import com.quanevan.tyty.inst.ui.Oxford.items.OxfordModuleListViewHolder;
import com.quanevan.tyty.inst.ui.ngbook.NGWordShowActivity;
import com.quanevan.tyty.inst.ui.opw.items.LectureDataManager;
import com.zhy.autolayout.AutoRelativeLayout;

import playlist.PlaylistData;

import ec.TaskStepManager;

import upload.FinishCallback;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import callback.UploadCallback;
import callback.ResultCallback;
import y9.LoginChecker;
import y9.StringUtils;

import m7.VideoPlayerListener;

import n1.ClickTracker;

import y8.PlayCompleteEvent;

/**
 * The activity is both the list's data source and its adapter, so listBinder pulls rows and
 * holders directly from it.
 */
public class OxfordModuleListActivity extends BaseActivity implements ListDataSource<CourseLessonInfo.CourseLessonUnit>, AdapterDataSource<CourseLessonInfo.CourseLessonUnit, OxfordModuleListViewHolder> {

    /**
     * Index of the page being shown within the current step's pages. enterStep resets it to 0 and
     * advanceFrom increments it until the step's last page.
     */
    private int actionIndex;
    /**
     * Index into getStepList() of the step in progress. It is also the key used for stepContents.
     */
    private int stepPosition;
    /**
     * True once every step id in the list maps to true in stepDoneMap. It is read when deciding
     * whether the score screen carries report data.
     */
    public boolean allStepsDone;
    private CourseLessonInfo courseLessonInfo;
    private RecyclerViewBinder listBinder;
    private ModuleParam moduleParam;
    /**
     * Per-step result keyed by step position: an SShow for teachers or an SOpus otherwise.
     * openScoreActivity casts it back using the same role check.
     */
    private Map<Integer, Object> stepContents = new ArrayMap<>();
    /**
     * Completion flags keyed by step id parsed with Integer.valueOf, so every step id must be a
     * decimal integer string or a NumberFormatException is thrown.
     */
    private Map<Integer, Boolean> stepDoneMap = new ArrayMap<>();
    /**
     * Papers for the task, from the server and from recordings submitted here. findPaperByLesson
     * searches them to redirect story books and to avoid submitting a lesson's recording twice.
     */
    private List<Paper> papers = new ArrayList<>();
    private AutoRelativeLayout reportContainer;

    /**
     * Builds the score screen's parameters from the next step's title, the stored step content
     * and, when the lecture is finished, report data. It then launches the screen and reacts to
     * the action chosen there.
     */
    private void openScoreActivity(final BaseActivity activity, boolean allDone, boolean currentDone) {
        String nextTitle = "";
        // The next title stays empty on the final step; with 4 steps and stepPosition 3, 3 + 1 < 4
        // fails.
        if (stepPosition + 1 < courseLessonInfo.getStepList().size()) {
            nextTitle = courseLessonInfo.getStepList().get(stepPosition + 1).getStepTitle();
        }
        OxfordScoreActivity.ScoreParams scoreParams = new OxfordScoreActivity.ScoreParams(nextTitle, false, courseLessonInfo.getSnapshotUrl());

        Object content = stepContents.get(stepPosition);
        if (content != null) {
            if (AppConfig.AppSession.isTeacher()) {
                scoreParams.show = (SShow) content;
            } else {
                scoreParams.opus = (SOpus) content;
            }
        }

        // The report is attached only when all steps are done and either this advance completed
        // the lecture or there is no next step. Example: replaying the last step of a finished
        // lecture gives currentDone false with an empty nextTitle, so the report is attached with
        // finished false.
        if (allDone && (currentDone || TextUtils.isEmpty(nextTitle))) {
            OxfordReportActivity.Parameter reportParam = buildReportParameter();
            reportParam.setEnterType("成就页入口");
            scoreParams.setReport(true, reportParam);
            scoreParams.finished = currentDone;
        }

        // The callback first finishes the step's content screen that was passed in. It then acts
        // on the returned action: LoopPlay re-enters the same step, and CheckReport reuses the
        // report entry's click handler.
        OxfordScoreActivity.launch(activity, scoreParams, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int responseCode, Intent data) {
                if (activity != null) {
                    activity.finish();
                }

                if (data == null) return;
                String name = data.getStringExtra("actiontype");
                if (TextUtils.isEmpty(name)) return;
                // Enum.valueOf requires the extra to match a constant name exactly, otherwise it
                // throws IllegalArgumentException.
                eScoreActionType eType = eScoreActionType.valueOf(name);
                switch (eType) {
                    case LoopPlay:
                        enterStep(stepPosition);
                        break;
                    case CheckReport:
                        reportContainer.callOnClick();
                        break;
                }
            }
        });
    }

    /**
     * Passes the parameters under the "module_param" key, which onCreate reads back with
     * getSerializableExtra.
     */
    public static void launch(BaseActivity from, ModuleParam moduleParam, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(from, OxfordModuleListActivity.class);
        intent.putExtra("module_param", moduleParam);

        from.startActivityWithCallback(intent, callback);
    }

    /**
     * Carries what a finished recording step produced back through listener 123: the screen to
     * hand on to advanceFrom, the recorded show or opus, and the uploaded record's URL.
     */
    public static class StepResult {
        public BaseActivity activity;
        public SShow show;
        public SOpus opus;
        public String recordUrl;

        public StepResult(BaseActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Sends the recording as a record-type answer tied to this task's id, under the given content
     * id and type.
     */
    private void submitRecord(String contentId, eContentType contentType, String recordUrl) {
        SElmAnswer elmAnswer = new SElmAnswer();
        elmAnswer.taskId = moduleParam.getTaskId();
        elmAnswer.answerType = eAnswerType.record;
        elmAnswer.contentId = contentId;
        elmAnswer.contentType = contentType;
        elmAnswer.recordUrl = recordUrl;

        ServiceApi.answerService.submitAnswer(elmAnswer, OxfordModuleListActivity::onStepSaved);
    }

    /**
     * Central progression. If the current page is the last of its step, the step is marked done
     * (only the first time) and the score screen opens; otherwise the next page opens. Example: a
     * step with 3 pages goes from actionIndex 0 to 1 to 2, and at 2 the completion branch runs.
     */
    private void advanceFrom(BaseActivity activity) {
        if (actionIndex == courseLessonInfo.getStepList().get(stepPosition).getPages().size() - 1) {
            String currentStepId = courseLessonInfo.getStepList().get(stepPosition).getId();
            // A step that was already done skips marking and reporting, so replaying it only shows
            // the score screen.
            boolean wasComplete = isStepDone(currentStepId);
            boolean alreadyReported = false;
            if (!wasComplete) {
                markStepDone(currentStepId, courseLessonInfo.getStepList().get(stepPosition).getStepTitle());
                // The local flag is set right away so that isAllStepsDone counts this step without
                // waiting for any remote update.
                stepDoneMap.put(Integer.valueOf(currentStepId), true);
                // True only when this completion was the last missing one. It is passed to the
                // score screen as the current step having finished the lecture.
                alreadyReported = isAllStepsDone();
                allStepsDone = alreadyReported;
                if (alreadyReported) {
                    reportContainer.setVisibility(View.VISIBLE);
                    reportLectureDone();
                }

                listBinder.notifyDataChanged();
            }

            // For a step that was already done, allStepsDone keeps its earlier value and
            // currentDone is false.
            openScoreActivity(activity, allStepsDone, alreadyReported);
            noop();
        } else {
            actionIndex++;
            // The same content screen is passed along so that the next page's launch can close it.
            openStepContent(activity);
        }
    }

    private void noop() {
    }

    /**
     * Linear search over every step's pages for the first page whose resource has the given open
     * type. Returns null when none matches or the step list is null.
     */
    private CourseLessonInfo.CourseLessonUnit.CourseLessonPage findActionByOpenType(eCourseOpenType eOpenType) {
        List<CourseLessonInfo.CourseLessonUnit> lessonUnits = courseLessonInfo.getStepList();
        if (lessonUnits != null) {
            for (CourseLessonInfo.CourseLessonUnit lessonUnit : lessonUnits) {
                List<CourseLessonInfo.CourseLessonUnit.CourseLessonPage> lessonPages = lessonUnit.getPages();
                if (lessonPages != null) {
                    for (CourseLessonInfo.CourseLessonUnit.CourseLessonPage lessonPage : lessonPages) {
                        if (lessonPage.getResource() != null && lessonPage.getResource().getOpenType() == eOpenType) {
                            return lessonPage;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Papers are fetched only in task mode and arrive asynchronously into papers.
     */
    private void loadTaskPapers() {
        if (isTaskMode()) {
            ServiceApi.answerService.getTaskPapers(moduleParam.getTaskId(), this::onPapersLoaded);
        }
    }

    private OxfordReportActivity.Parameter buildReportParameter() {
        CourseLessonInfo.CourseLessonUnit.CourseLessonPage lessonPage = findActionByOpenType(eCourseOpenType.learnWordsRecording);
        // The report uses the first word-recording page's content id, or "-1" when the lecture has
        // no such page.
        OxfordReportActivity.Parameter reportParam = new OxfordReportActivity.Parameter(courseLessonInfo.getSnapshotUrl(), courseLessonInfo.getContentId(), lessonPage == null ? "-1" : lessonPage.getResource().getContentId(), moduleParam.getSeriesTitle(), courseLessonInfo.getTitle());
        reportParam.setLectureId(moduleParam.getLectureId());
        reportParam.setLectureTitle(moduleParam.getLectureTitle());
        return reportParam;
    }

    /**
     * A missing entry and a false entry both count as not done.
     */
    private boolean isStepDone(String stepId) {
        boolean result = false;
        Boolean stepDone = stepDoneMap.get(Integer.valueOf(stepId));
        if (stepDone != null && stepDone) {
            result = true;
        }
        return result;
    }

    /**
     * Must run after courseLessonInfo is set. The report entry stays hidden until loadStepStatus
     * finds the lecture finished.
     */
    private void initViews() {
        ((ColorFiltImageView) findViewTyped(R.id.iv_module_list_back)).setOnClickListener(this::onBackClick);
        ((TextView) findViewTyped(R.id.iv_module_list_title)).setText(courseLessonInfo.getTitle());

        reportContainer = findViewTyped(R.id.rl_module_list_report_container);
        reportContainer.setOnClickListener(this::onReportClick);
        reportContainer.setVisibility(View.GONE);

        RecyclerView listView = findViewTyped(R.id.rv_module_list);
        listBinder = new RecyclerViewBinder<>(getActivity2(), listView, null, 3, 1);
        // Registers this activity as the list's requester; rows then come from loadData and
        // holders from createItemHolder.
        listBinder.setRequester(this, this, -1);

        loadStepStatus();
        loadTaskPapers();
    }

    /**
     * Returns true for an empty or null step list, since no step is left unchecked.
     */
    private boolean isAllStepsDone() {
        boolean result = true;
        List<CourseLessonInfo.CourseLessonUnit> stepList = courseLessonInfo.getStepList();
        if (stepList != null) {
            for (CourseLessonInfo.CourseLessonUnit unit : stepList) {
                if (!isStepDone(unit.getId())) {
                    result = false;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Successful responses are appended to papers without clearing it, so papers added locally
     * before the response arrives are kept.
     */
    private void onPapersLoaded(ProductionWithTaskResponse response, Exception e) {
        if (ResponseChecker2.checkWithMessage(response, e, "")) {
            if (response.papers != null && response.papers.size() > 0) {
                papers.addAll(response.papers);
            }
        }
    }

    /**
     * RESULT_OK is set only in task mode with every step done, so a caller can tell that the
     * task's lecture was completed.
     */
    private void onBackClick(View view) {
        ClickTracker.onClick(view);
        if (isTaskMode() && isAllStepsDone()) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Requires a logged-in user. This uses the same report parameters as the score path but with a
     * different entry-type label.
     */
    private void onReportClick(View view) {
        ClickTracker.onClick(view);
        if (LoginChecker.isLoggedIn()) {
            OxfordReportActivity.Parameter param = buildReportParameter();
            param.setEnterType("环节列表入口");
            OxfordReportActivity.start(getActivity2(), param);
        }
    }

    /**
     * Clicks on a step row open that step only for a logged-in user.
     */
    private void onStepClick(int position, View view) {
        ClickTracker.onClick(view);
        if (LoginChecker.isLoggedIn()) {
            enterStep(position);
        }
    }

    /**
     * Returns the first paper whose lessonId equals the given id, or null for an empty id or no
     * match.
     */
    private Paper findPaperByLesson(String lessonId) {
        Paper searchPaper = null;
        if (!TextUtils.isEmpty(lessonId) && papers != null) {
            for (Paper paper : papers) {
                if (lessonId.equals(paper.lessonId)) {
                    searchPaper = paper;
                    break;
                }
            }
        }

        return searchPaper;
    }

    /**
     * Opens the page at actionIndex of the step at stepPosition according to its resource's open
     * type. The activity argument is the previous content screen to close afterwards; enterStep
     * passes null.
     */
    private void openStepContent(BaseActivity activity) {
        // A position past the last step only logs and opens nothing.
        if (stepPosition >= courseLessonInfo.getStepList().size()) {
            LSLogUtils.d("mCurrentStepPosition = " + stepPosition + " || mCourseLessonInfo.getStepList().size() = " + courseLessonInfo.getStepList().size());
            return;
        }

        // whether the calling activity is closed once the content has been opened
        boolean close = true;
        List<CourseLessonInfo.CourseLessonUnit.CourseLessonPage> lessonPages = courseLessonInfo.getStepList().get(stepPosition).getPages();
        if (lessonPages == null || lessonPages.size() <= 0) {
            LSLogUtils.d("该步骤没有数据");
            return;
        }

        // actionIndex must be below the page count; advanceFrom only increments it while it is
        // below the last index.
        CourseLessonInfo.CourseLessonUnit.CourseLessonPage lessonPage = lessonPages.get(actionIndex);
        if (lessonPage == null) return;

        eCourseOpenType eOpenType = lessonPage.getResource().getOpenType();
        if (eOpenType != null) {
            switch (eOpenType) {
                case recording:
                case photosAndRadio: {
                    // A media page without a lesson has nothing to play, so it falls through to
                    // advanceFrom, which skips it.
                    Lesson lesson = lessonPage.getData().getLesson();
                    if (lesson != null) {
                        showProgressOnUi();

                        PlaylistData loader = new PlaylistData(getActivity2());
                        // The book holder loads asynchronously, and the loading indicator is
                        // dismissed on every outcome: failure, no book item, or the book's finish.
                        loader.loadBookHolder(lesson.getMediaId(), lesson.getContentType(), new UploadCallback<BookHolder>() {
                            @Override
                            public void onResult(boolean success, BookHolder result) {
                                if (success) {
                                    BVBookFilter filter = new BVBookFilter(result);
                                    BookItem bVStory = loader.createBookItem(lesson.getLessonId(), filter);
                                    if (bVStory != null) {
                                        bVStory.setOpenMode(moduleParam.getOpenMode());
                                        Paper paper = findPaperByLesson(lesson.getLessonId());
                                        // When the task already has a paper for this lesson, the
                                        // story book is pointed at that paper's content and its
                                        // local record is reset.
                                        if (paper != null && bVStory instanceof BVStoryBook) {
                                            BVStoryBook storyBook = (BVStoryBook) bVStory;
                                            storyBook.setContentType(paper.contentType);
                                            storyBook.setStoryId(paper.contentId);
                                            storyBook.resetLocalRecord();
                                        }

                                        // The boolean argument is true whenever a task id is
                                        // present.
                                        loader.startBookItem(bVStory, filter.getTitle(), filter.getBookType(), eBVShowType.Listen, eOpenType, !TextUtils.isEmpty(moduleParam.getTaskId()), new FinishCallback() {
                                            @Override
                                            public void onFinish(boolean success) {
                                                dismissLoading();
                                            }
                                        });
                                    } else {
                                        dismissLoading();
                                        LSLogUtils.d("bVStory 为 空 ");
                                    }
                                } else {
                                    dismissLoading();
                                    LSLogUtils.d("loadBookHolder failed");
                                }
                            }
                        });
                        // After the asynchronous load has started, control leaves the switch with
                        // close still true, so the previous screen is closed before the book
                        // opens.
                        break;
                    }
                    advanceFrom(activity);
                    close = false;
                    break;
                }
                case learnWordsRecording: {
                    String contentId = lessonPage.getResource().getContentId();
                    NGWordShowActivity.startWithMode(this.activity, contentId, moduleParam.getOpenMode());
                    break;
                }
                case recognizeLettersRecording: {
                    String contentId = lessonPage.getResource().getContentId();
                    OxfordRecognizeLettersActivity.launch(this.activity, contentId);

                    break;
                }
                // Uses only the first content item's URL and passes it through two ExamUrlUtils
                // transforms before opening it. With no contents nothing opens, but the previous
                // screen is still closed.
                case wordGame: {
                    List<ContentItem> lessonContents = lessonPage.getData().getContents();
                    if (lessonContents == null || lessonContents.size() <= 0) {
                        break;
                    }

                    String gameUrl = lessonContents.get(0).getContentUrl();
                    gameUrl = ExamUrlUtils.buildPreviewRoleUrl(gameUrl);
                    gameUrl = ExamUrlUtils.appendOpenType(gameUrl, ExamUrlUtils.eOpenType.opwType);
                    OxfordWebPageActivity.openUrl(this.activity, gameUrl);

                    break;
                }
                case video: {
                    TxVideoPLayerActivity.Parameter playerParameter = new TxVideoPLayerActivity.Parameter.Builder().setHideMenu(true).setOpenMode(moduleParam.getOpenMode()).build();
                    Lesson lesson = lessonPage.getData().getLesson();
                    // Plays the first media URL. A lesson id is passed only when the page has a
                    // lesson, and the boolean after it is true exactly in that case.
                    TxVideoPLayerActivity.startWithParameter(this.activity, null, lessonPage.getData().getMediaUrls().get(0), "", lesson != null ? lesson.getLessonId() : null, lesson != null, true, true, new VideoPlayerListener() {
                        @Override
                        public void onCompletion() {
                            super.onCompletion();
                        }
                    }, lessonPage.getData().getContentType(), false, false, playerParameter);
                }
                break;

                // Any other open type opens nothing and moves straight on. A null open type skips
                // the switch entirely, so nothing opens and close stays true.
                default:
                    advanceFrom(activity);
                    close = false;
                    break;
            }
        }
        if (close && activity != null) {
            activity.finish();
        }
    }

    /**
     * Starts a step from its first page. It first shows a guide screen whose URL is the holder's
     * format filled with the URL-encoded step title, and opens content only after that screen
     * returns.
     */
    private void enterStep(int position) {
        stepPosition = position;
        actionIndex = 0;

        String title = StringUtils.encodeUrl(courseLessonInfo.getStepList().get(position).getStepTitle());
        String transitionUrl = String.format(OxfordModuleListViewHolder.videoUrlFormat, title);

        OxfordGuideActivity.open(getActivity2(), transitionUrl, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int i, Intent data) {
                openStepContent(null);
            }
        });
    }

    private void registerEventListeners() {
        // moves on to the following step and opens it
        putListener(121, new ResultCallback() {
            @Override
            public void onResult(int result, Object extra) {
                // The position is raised only while a next step exists; on the final step nothing
                // opens.
                if (stepPosition < listBinder.getItemCount3() - 1) {
                    stepPosition++;
                } else {
                    return;
                }
                listBinder.scrollToPosition(stepPosition, false);
                enterStep(stepPosition);
            }
        });

        // On a PlayCompleteEvent whose screen is still alive, advances from that screen. A dead
        // screen is ignored rather than handed on to be finished or used for launching.
        putListener(53, new ResultCallback() {
            @Override
            public void onResult(int result, Object extra) {
                if (extra != null && extra instanceof PlayCompleteEvent) {
                    PlayCompleteEvent event = (PlayCompleteEvent) extra;
                    BaseActivity activity = event.getActivity();
                    if (activity.isActivityAlive()) {
                        advanceFrom(activity);
                    }
                }
            }
        });
        // The extra is either a bare activity, which just advances, or a StepResult, which may
        // first store its content and submit the recording.
        putListener(123, new ResultCallback() {
            @Override
            public void onResult(int result, Object extra) {
                if (extra == null) return;

                if (extra instanceof BaseActivity) {
                    BaseActivity activity = (BaseActivity) extra;
                    if (activity.isActivityAlive()) {
                        advanceFrom(activity);
                    }
                }

                if (extra instanceof StepResult) {
                    StepResult result1 = (StepResult) extra;
                    // In lean mode the show or opus is stored by role, which is the same role
                    // check openScoreActivity uses to cast it back.
                    if (isLeanMode()) {
                        if (AppConfig.AppSession.isTeacher()) {
                            stepContents.put(stepPosition, result1.show);
                        } else {
                            stepContents.put(stepPosition, result1.opus);
                        }
                    } else if (isTaskMode() && AppConfig.AppSession.isOpusEnabled()) {
                        if (result1.opus != null) {
                            stepContents.put(stepPosition, result1.opus);
                            // The recording is submitted only when no paper exists yet for the
                            // lesson and there is a record URL. The opus is then added as a paper
                            // so that a repeat of the same lesson is not submitted again.
                            if (findPaperByLesson(result1.opus.lessonId) == null && !TextUtils.isEmpty(result1.recordUrl)) {
                                submitRecord(result1.opus.id, result1.opus.contentType, result1.recordUrl);
                                Paper paper = result1.opus.toPaper();

                                papers.add(paper);
                            }
                        }
                    }

                    // Storing happens before advancing, so a score screen opened by this advance
                    // already sees the step's content.
                    advanceFrom(result1.activity);
                }
            }
        });
        putListener(124, new ResultCallback() {
            @Override
            public void onResult(int result, Object extra) {
                noop();
            }
        });
    }

    private static void onStepSaved(BaseResponse response, Exception e) {

    }

    /**
     * Marks the whole lecture done on the server, but only in lean or task mode.
     */
    public void reportLectureDone() {
        if (isLeanMode() || isTaskMode()) {
            StatUserCourseLessonStep argus = StatUserCourseLessonStep.creteCourseArgus(moduleParam.getSeriesId(),
                    moduleParam.getCourseId(), moduleParam.getUnitId(), moduleParam.getLectureId(), eLectureStatus.done);
            ServiceApi.statService.updateLectureStatus(argus, OxfordModuleListActivity::onLectureReported);
        }
    }

    /**
     * In lean mode the step's status goes to the server. In task mode it is saved locally through
     * TaskStepManager, unless the lecture was already done when the screen opened.
     */
    public void markStepDone(String stepId, String stepTitle) {
        if (isLeanMode()) {
            StatUserCourseLessonStep argus = StatUserCourseLessonStep.creteStepArgus(moduleParam.getSeriesId(),
                    moduleParam.getCourseId(), moduleParam.getUnitId(), moduleParam.getLectureId(), stepId, eLectureStatus.done);
            ServiceApi.statService.updateStepStatus(argus, OxfordModuleListActivity::onStepMarked);
        } else if (isTaskMode()) {
            if (moduleParam.getLectureStatus() != eLectureStatus.done) {
                TaskStepManager.getInstance().saveStepDone(getApplicationContext(), moduleParam.getTaskId(), moduleParam.getEndDate(), stepId, courseLessonInfo.getStepList());
            }
        }
    }

    @Override
    public void bindItem(OxfordModuleListViewHolder holder, int position, CourseLessonInfo.CourseLessonUnit lesson) {
        // The last argument tells the holder whether this row is the final step. The done tag
        // follows stepDoneMap.
        holder.bind(position, lesson, listBinder.getItemCount3() - 1 == position);
        holder.cardBg.setOnClickListener((view) -> onStepClick(position, view));
        holder.overTag.setVisibility(isStepDone(lesson.getId()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills stepDoneMap from the lecture status if it is already done (every step true), from a
     * server query in lean mode, or from the local task snapshot. Every path ends by reloading the
     * list.
     */
    public void loadStepStatus() {
        if (moduleParam.getLectureStatus() == eLectureStatus.done) {
            reportContainer.setVisibility(View.VISIBLE);
            List<CourseLessonInfo.CourseLessonUnit> lessonUnits = courseLessonInfo.getStepList();
            if (lessonUnits != null && lessonUnits.size() > 0) {
                for (int i = 0; i < lessonUnits.size(); i++) {
                    stepDoneMap.put(Integer.valueOf(lessonUnits.get(i).getId()), true);
                }
            }

            allStepsDone = true;
            listBinder.reload();
        } else if (isLeanMode()) {
            ServiceApi.statService.getLessonSteps(moduleParam.getLectureId(),
                    new ResponseCallback<StatUserCourseLessonsResponse>() {
                        @Override
                        public void onResponse(StatUserCourseLessonsResponse response, Exception e) {
                            if (ResponseChecker2.checkWithActivity(getActivity2(), response, e)) {
                                if (response != null) {
                                    List<StatUserCourseLessonStep> steps = response.statUserCourseLesson;
                                    // The map is rebuilt from the response, so steps missing from
                                    // it count as not done.
                                    stepDoneMap.clear();
                                    if (steps != null && steps.size() > 0) {
                                        for (int i = 0; i < steps.size(); i++) {
                                            StatUserCourseLessonStep step = steps.get(i);
                                            if (step.getStatus() == eLectureStatus.done) {
                                                stepDoneMap.put(Integer.valueOf(step.getStepId()), true);
                                            } else {
                                                stepDoneMap.put(Integer.valueOf(step.getStepId()), false);
                                            }
                                        }
                                    }

                                    allStepsDone = isAllStepsDone();
                                    // When the server shows every step finished, the report entry
                                    // is shown and the lecture is reported as done.
                                    if (allStepsDone) {
                                        reportContainer.setVisibility(View.VISIBLE);
                                        if (moduleParam.getLectureStatus() != eLectureStatus.done) {
                                            reportLectureDone();
                                        }
                                    }
                                }
                            }

                            // The list reloads even when the response check fails, showing
                            // whatever flags the map holds.
                            listBinder.reload();
                        }
                    }
            );
        } else {
            if (isTaskMode()) {
                TaskStepManager.getInstance().prepare(getApplicationContext());
                TaskStepManager.StepSnapshot stepSnapshot = TaskStepManager.getInstance().getSnapshot(getApplicationContext(), moduleParam.getTaskId());
                if (stepSnapshot != null) {
                    for (String stepId : stepSnapshot.getStepIds()) {
                        // A step id with no status entry stores null, which isStepDone treats as
                        // not done.
                        stepDoneMap.put(Integer.valueOf(stepId), (Boolean) stepSnapshot.getStatusMap().get(stepId));
                    }
                }
            }

            listBinder.reload();
        }
    }

    private static void onLectureReported(BaseResponse response, Exception e) {

    }

    private static void onStepMarked(BaseResponse response, Exception e) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oxford_module_list);

        // The lesson info is looked up by lecture id. Without it the screen finishes immediately,
        // because initViews and every handler dereference courseLessonInfo.
        moduleParam = (ModuleParam) getIntent().getSerializableExtra("module_param");
        courseLessonInfo = LectureDataManager.getInstance().getCourseLessonInfo(moduleParam.getLectureId());
        if (courseLessonInfo == null) {
            LSLogUtils.smartClassroom("LectureDataManager获取的数据为空");
            finish();
            return;
        }

        // Views come before listeners, since listener callbacks use listBinder and
        // reportContainer.
        initViews();
        registerEventListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The background sound effect is paused whenever the screen leaves the foreground.
        PlaybackHelper.getInstance().pause("https://res.media-host.example/down/appRes/opw/soundEffect/courseSoundEffect10.mp3");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On resume the effect restarts on a new thread, but only if it is not already playing and
        // the course list's auto-play flag is set.
        if (!PlaybackHelper.getInstance().isPlaying("https://res.media-host.example/down/appRes/opw/soundEffect/courseSoundEffect10.mp3")) {
            if (OxfordCoureseListActivity.autoPlayEffect) {
                new Thread(this::downloadSoundEffect).start();
            }
        }
    }

    private void downloadSoundEffect() {
        PlaybackHelper.getInstance().play(getApplicationContext(), "https://res.media-host.example/down/appRes/opw/soundEffect/courseSoundEffect10.mp3", null);
    }

    @Override
    public void loadData(int start, int count, DataCallback<CourseLessonInfo.CourseLessonUnit> callback) {
        // Ignores start and count and delivers the whole step list in one call.
        callback.onLoaded(courseLessonInfo.getStepList(), null);
    }

    @Override
    protected void clearResources() {
        super.clearResources();
    }

    @Override
    public OxfordModuleListViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new OxfordModuleListViewHolder(parent, viewType);
    }

    private boolean isLeanMode() {
        // Both mode checks return false when moduleParam is null.
        return moduleParam != null && eOpenMode.isOxfordLean(moduleParam.getOpenMode());
    }

    private boolean isTaskMode() {
        return moduleParam != null && eOpenMode.isOxfordTask(moduleParam.getOpenMode());
    }
}

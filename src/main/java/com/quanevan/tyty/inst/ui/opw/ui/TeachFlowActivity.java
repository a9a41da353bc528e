/*
 * Runs the classroom teaching screen. It reads course and lecture flags from the launch extras,
 * takes the prepared CourseLessonInfo from the classroom LectureDataManager cache, and builds a
 * main LessonSubview plus optional whiteboard, media, book and word-game subviews on demand. Step
 * pages are built on a background executor and handed back to the UI thread. Board courses start
 * that load only when the pen board reports ready. mSubviewStack records which subview is in
 * front, and mPageContext holds the pen state that each subview copies. Page callbacks funnel into
 * onPageChanged, which updates the page text, flowPosition and the enablement of the previous and
 * next buttons.
 */
package com.quanevan.tyty.inst.ui.opw.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.activity.BaseMVPActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.RelatedLesson;
import com.quanevan.service.media.model.RelatedLessonResponse;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.eContentRelationType;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.offlineCourse.eCourseOpenType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.pen.PenManager;
import com.quanevan.tyty.common.model.audio.AudioInfo;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.opw.items.LectureDataManager;
import com.quanevan.tyty.inst.ui.opw.items.ToolsMenuHelper;
import com.quanevan.tyty.inst.ui.opw.presenter.TeachFlowPresenter;
import com.quanevan.tyty.inst.ui.opw.ui.step.AgcPicAudio;
import com.quanevan.tyty.inst.ui.opw.ui.step.MousePage;
import com.quanevan.tyty.inst.ui.opw.ui.step.PaintPage;
import com.quanevan.tyty.inst.ui.opw.ui.step.PicAudioStep;
import com.quanevan.tyty.inst.ui.opw.ui.step.VideoPage;
import com.quanevan.tyty.inst.ui.opw.ui.view.CourseImageTextButton;
import com.quanevan.tyty.inst.ui.select.media.iListener.SelectType;
import com.tencent.teduboard.TEduBoardController;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import com.quanevan.service.media.MediaService;

import contract.TeachFlowView;

import dialog.ConfirmDialog2;

import flow.ClassroomLoader;
import flow.FlowPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lesson.ContentItem;
import lesson.CourseLessonInfo;
import lesson.ProcedureData;
import lesson.ProcessItem;
import lesson.SubviewStack;
import lesson.UrlContentItem;

import subview.ListItem;

import logging.LogUtils;

import page.LessonEvents;
import page.LessonPicker;
import page.PageListener;
import page.PageView;
import page.PlaybackController;
import page.StepPageView;

import pen.BoardHandle;
import pen.FileInfoListener;
import pen.PageContext;

import player.AudioListener;
import audio.AudioPlayerCallbacks;
import i8.PlayerCallback;
import audio.PlayerEvent;
import i8.PlayerInfo;

import report.ProgressReporter;
import report.ReporterContext;

import res.ResourceUtils2;

import route.CourseRouter;

import staff.IAddStaffView;

import com.quanevan.service.social.model.RecentUseContent;
import com.quanevan.service.social.model.eUseType;

import track.ClickTracker;

/**
 * Reachable through the router path as well as through the static launch helpers below. It acts as
 * host, page listener, lesson picker, player callback and course context for its subviews, and
 * returns itself from each of the matching getters.
 */
@Route(path = "/course/teachflow")
public class TeachFlowActivity extends BaseMVPActivity<TeachFlowView, TeachFlowPresenter> implements
        LessonSubview.Host, PageListener, LessonEvents, PlayerCallback, LessonPicker,
        CourseContext, TeachFlowView {

    /**
     * Set in readIntentExtras and passed to BottomMenu. It is true when extra_data carries a
     * non-empty lecture id. Without extra_data, it is true when the intent's lecture id is neither
     * empty nor "0".
     */
    private boolean isShowStudentBook;
    /**
     * Starts from the launch extra and becomes true once a lesson is picked. It gates the lesson
     * switch button and the books menu, and decides which ids reportContentOpened records.
     */
    private boolean isOffline;
    private boolean isHasRelatedCourse;
    /**
     * When true, reportContentOpened returns before recording any usage.
     */
    private boolean isOfflineCanPrepare;
    private boolean isOpenTextBook;
    /**
     * Defaults to true because no launcher here sets "hasWhiteBoardTool". When false, the tools
     * menu is never created, so mToolsMenuHelper stays null.
     */
    private boolean isOpenWhiteBoardTool;
    /**
     * Shared pen state: tool mode (0 mouse, 1 paint, 2 eraser), color, width and paint type. It is
     * updated before the subviews, so a subview opened later copies the same values.
     */
    private PageContext mPageContext;
    private ProgressReporter mProgressReporter;
    private eContentType contentType;
    /**
     * Null until onPagesReady runs, so every use checks for null first.
     */
    private CatalogPopup mCatalogPopup;
    private ColorFiltImageView mOfflineBtnEye;
    private ColorFiltImageView mOfflineBtnToolbarRight;
    private BottomMenuView mBottomMenuView;
    private FrameLayout mSubviewContainerLoader;
    private FrameLayout mSubviewContainer;
    /**
     * Created in initViews and attached to the loader container. It is never added to mSubviews,
     * so it is paused, reloaded and released by its own calls.
     */
    private LessonSubview mainSubview;
    @Nullable
    private LessonSubview mMediaSubview;
    @Nullable
    private LessonSubview mWhiteboardSubview;
    @Nullable
    private LessonSubview mCurrentSubview;
    private ToolsMenuHelper mToolsMenuHelper;
    private CourseLessonInfo courseLessonInfo;
    private ClassroomLoader mClassroomLoader;
    private FlowPosition flowPosition;
    private AutoLinearLayout mLLRightContainer;
    private AutoLinearLayout mOfflineLLRightContent;
    private AutoLinearLayout mToolLayout;
    private AutoRelativeLayout mRlTeachVideo;
    private AutoRelativeLayout mRlTeachRelated;
    private AutoRelativeLayout mRlTeachExam;
    /**
     * True while the eyes button hides the menus. New contents are loaded with !isEyesClose so
     * their teaching and notes layers match this state.
     */
    private boolean isEyesClose;
    private boolean isToolbarClosed;
    /**
     * Set by the refresh button through reloadCurrentSubviews. It is read by resumeMediaPlayback
     * and cleared by reloadIfPending, which then reloads every subview.
     */
    private boolean reloadPending;
    /**
     * The last lesson picked from LessonSelector. closeCurrentSubview reapplies it to the side
     * entries when the user returns to the main subview.
     */
    LessonSelector.Selection mLastSelection;
    /**
     * Set by lockForSideContent while media or exam content is open. It suppresses the side panel,
     * page buttons and media buttons until closeCurrentSubview returns to the main subview.
     */
    private boolean mLockedForExam;
    private LessonSelector mSelector;
    private ePlayerStatus mPlayerStatus;
    /**
     * One-based page shown in the bottom page text. Written by onPageChanged and onBoardFileInfo,
     * and read back by the catalog's onRefreshPage.
     */
    int pageIndex;
    int pageCount;
    @Nullable
    private String lectureId;
    @Nullable
    private String sourceCourseId;
    public String courseId;
    @Nullable
    private String contentId;
    /**
     * Every secondary subview created here (media, whiteboard, books, word game). Used to toggle
     * visibility, reload and release them. Each book or word-game open adds a new instance, so the
     * set keeps growing.
     */
    private final HashSet<LessonSubview> mSubviews = new HashSet<>();
    /**
     * Order in which subviews were opened. Its top decides what closeCurrentSubview returns to and
     * whether page changes update flowPosition.
     */
    private final SubviewStack<LessonSubview> mSubviewStack = new SubviewStack<>();

    /**
     * 启动智慧课堂。
     */
    public static void launch(Context context, @NonNull String courseId, @Nullable String lectureId, @Nullable String sourceCourseId,
                              boolean isShowStudent, boolean isOffline, boolean hasRelated, boolean isPrepare) {
        // Each extra is read back in readIntentExtras under the same key. lectureId and
        // sourceCourseId may be null here.
        Intent intent = new Intent(context, TeachFlowActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("lecture_id", lectureId);
        intent.putExtra("sourceCourseId", sourceCourseId);
        intent.putExtra("is_show_student", isShowStudent);
        intent.putExtra("has_related", hasRelated);
        intent.putExtra("is_offline", isOffline);
        intent.putExtra("offline_is_prepare", isPrepare);
        context.startActivity(intent);
    }

    /**
     * 极简启动：仅传入 courseId。
     */
    public static void start(Context context, @NonNull String courseId) {
        // Opens a plain course: no lecture, not offline, no related course, no preparation.
        launch(context, courseId, null, null, false, false, false, false);
    }

    /**
     * 通过 CourseRouter 打开课程。
     */
    public static void openCourse(Context context, String contentType, String contentId, String bookId, boolean isOffline) {
        CourseRouter.open(context, contentType, contentId, bookId, isOffline);
    }

    /**
     * 带课时信息和附加数据启动。
     */
    public static void launchWithLecture(BaseActivity activity, String courseId, boolean isShowStudent,
                                         boolean isOffline, boolean hasRelated, SLecture lecture,
                                         HashMap<String, Object> extraData, boolean isPrepare, boolean isOpenTextBook) {
        // This path carries extra_data and is_open_textbook but no sourceCourseId. The
        // "hasWhiteBoardTool" extra is not set, so it falls back to true.
        Intent intent = new Intent(activity, TeachFlowActivity.class);
        intent.putExtra("course_id", courseId);
        if (lecture != null) {
            // A lecture id of 0 is stored as a null extra. A null lecture leaves the key unset. In
            // both cases readIntentExtras reads null.
            intent.putExtra("lecture_id", (lecture.id == 0L) ? null : String.valueOf(lecture.id));
        }
        intent.putExtra("is_show_student", isShowStudent);
        intent.putExtra("extra_data", extraData);
        intent.putExtra("has_related", hasRelated);
        intent.putExtra("is_offline", isOffline);
        intent.putExtra("offline_is_prepare", isPrepare);
        intent.putExtra("is_open_textbook", isOpenTextBook);
        activity.startActivity(intent);
    }

    /**
     * 由 BaseActivity 直接调起（简化版）。
     */
    public static void launchFromBase(BaseActivity activity, String courseId, boolean isShowStudent,
                                      boolean isOffline, boolean hasRelated, SLecture lecture) {
        // Delegates with no extra data and both preparation and textbook flags false.
        launchWithLecture(activity, courseId, isShowStudent, isOffline, hasRelated, lecture, null, false, false);
    }

    // ── 初始化/绑定 ─────────────────────────────────────────

    /**
     * 读取 Intent 参数，解析课程和课时信息。
     */
    private void readIntentExtras() {
        // 1. 解析启动参数
        courseId = getIntent().getStringExtra("course_id");
        // extra_data is only present when launched through launchWithLecture with a non-null map,
        // so _extras may be null.
        HashMap<String, Object> _extras = (HashMap<String, Object>) getIntent().getSerializableExtra("extra_data");
        isShowStudentBook = getIntent().getBooleanExtra("is_show_student", false);
        lectureId = getIntent().getStringExtra("lecture_id");
        sourceCourseId = getIntent().getStringExtra("sourceCourseId");
        // A non-empty lecture_id in extra_data overrides the intent's lecture id and forces the
        // student book on. content_id and content_type come only from this map.
        if (_extras != null) {
            String _lectureId = (String) _extras.get("lecture_id");
            if (!TextUtils.isEmpty(_lectureId)) {
                lectureId = _lectureId;
                isShowStudentBook = true;
            }
            contentId = (String) _extras.get("content_id");
            contentType = (eContentType) _extras.get("content_type");
        } else {
            // Example: lecture id "12" gives true, while null, "" or "0" give false.
            isShowStudentBook = !(TextUtils.isEmpty(lectureId) || "0".equals(lectureId));
        }

        // 2. 从 LectureDataManager 获取 CourseLessonInfo
        CourseLessonInfo _item = null;
        // A content id with a type selects the cached content lookup. Otherwise the course id is
        // used. With neither, _item stays null.
        if (!TextUtils.isEmpty(contentId) && contentType != null) {
            _item = LectureDataManager.getInstance(LectureDataManager.eInstanceType.classroom).getCachedInfo(contentId, contentType);
        } else if (!TextUtils.isEmpty(courseId)) {
            _item = LectureDataManager.getInstance(LectureDataManager.eInstanceType.classroom).getCourseLessonInfo(courseId);
        }
        if (_item != null) {
            courseLessonInfo = _item;
        } else {
            // The activity finishes and returns with courseLessonInfo still null, and onCreate
            // checks for that and stops before building any view.
            LSLogUtils.smartClassroom("LectureDataManager获取的数据为空");
            finish();
            return;
        }

        // 3. 读取其余启动参数
        courseLessonInfo = courseLessonInfo.prepare();
        isOffline = getIntent().getBooleanExtra("is_offline", false);
        isOfflineCanPrepare = getIntent().getBooleanExtra("offline_is_prepare", false);
        isOpenTextBook = getIntent().getBooleanExtra("is_open_textbook", false);
        isHasRelatedCourse = getIntent().getBooleanExtra("has_related", false);
        // Defaults to true when the extra is absent.
        isOpenWhiteBoardTool = getIntent().getBooleanExtra("hasWhiteBoardTool", true);

        // 4. 初始化流程位置信息
        initFlowPosition();
    }

    /**
     * 绑定顶部按钮、底部菜单和指令监听。
     */
    private void bindViews() {
        // Top button area
        mOfflineBtnEye.setOnClickListener(this::onEyesClick);
        mOfflineBtnToolbarRight.setOnClickListener(this::onToolbarToggleClick);

        // 底部菜单
        bindBottomMenu();

        // Registers the handler for event 139, which finishes this activity. onExitConfirmed posts
        // the same code.
        bindResultListener();
    }

    /**
     * 查找根视图和所有 UI 控件，初始化画笔上下文、底部菜单、主子视图和侧边按钮。
     */
    private void initViews() {
        mSubviewContainer = findViewTyped(R.id.subview_container);
        mToolLayout = findViewTyped(R.id.tool_container);
        mOfflineBtnToolbarRight = findViewTyped(R.id.offline_button_tool_bar_right);
        mOfflineBtnEye = findViewTyped(R.id.teach_eyes);
        mLLRightContainer = findViewById(R.id.rl_teach_right_container);
        mOfflineLLRightContent = findViewById(R.id.offline_ll_right_content);
        mRlTeachVideo = findViewById(R.id.rl_teach_video);
        mRlTeachRelated = findViewById(R.id.rl_teach_related);
        mRlTeachExam = findViewById(R.id.rl_teach_exam);
        mSubviewContainerLoader = findViewTyped(R.id.teach_flow_container);
        // PageContext must exist before bindPenCallback and before any subview reads pen settings
        // from this host.
        mPageContext = new PageContext(getActivity(), isOpenWhiteBoardTool);
        // Board courses wait for the board-ready listener, which starts loadDataAsync; onCreate
        // skips the direct load for them.
        if (courseLessonInfo.isBoardCourse()) {
            bindPenCallback();
        }

        // bottom menu
        mBottomMenuView = new BottomMenu(this,
                (ViewGroup) findViewTyped(R.id.lesson_flow_bottom_menu_layout),
                isShowStudentBook,
                !isOffline);

        // main page
        mainSubview = new LessonSubview(getActivity(), null, this);
        // The main subview gets no bottom menu, while every secondary subview receives
        // mBottomMenuView.
        mainSubview.attachTo(mSubviewContainerLoader);
        // In whiteboard mode the main subview is not pushed, so openWhiteboard pushes the
        // whiteboard as the bottom of the stack. When a textbook was requested, the lesson
        // selector is shown first.
        if (isLessonMode()) {
            if (isOpenTextBook) {
                pickLesson();
            }
            // 默认打开白板
            openWhiteboard();
        } else {
            // 主视图入栈
            mSubviewStack.push(mainSubview);
        }

        // Non-null here, because onCreate returns early when readIntentExtras found no info.
        if (courseLessonInfo != null) {
            updateEntryButtons(courseLessonInfo);
        }
    }

    /**
     * 显示加载中，并在后台线程预加载步骤页。
     */
    private void loadDataAsync() {
        // The loading indicator stays up until onPagesReady dismisses it.
        showLoading();

        // Building every step page runs off the UI thread on the shared app executor.
        AppContext.AppFlags.executor.execute(this::preloadStepPages);
    }

    /**
     * 子线程预加载所有步骤页。
     */
    private void preloadStepPages() {
        // Keyed by procedure id. A procedure whose createStepPage returns null gets no entry.
        Map<String, PlaybackController> preloadedControllerMap = new HashMap<>();
        // prepare every step page.
        for (int i = 0; i < courseLessonInfo.getProcedures().size(); i++) {
            ProcedureData procedureData = courseLessonInfo.getProcedures().get(i);
            PlaybackController pager = mainSubview.createStepPage(procedureData, this);
            if (pager != null) {
                preloadedControllerMap.put(procedureData.getID(), pager);
            }
        }
        // 上报打开的内容
        reportContentOpened();
        // Views may only be touched on the UI thread, so the finished map is posted there.
        runOnUiThread(() -> onPagesReady(preloadedControllerMap));
    }

    /**
     * 步骤页预加载完成后在主线程装载内容，并初始化目录弹窗。
     */
    private void onPagesReady(Map<String, PlaybackController> stepPages) {
        dismissLoading();

        // The listener is set before loadContents so that the first page events already reach this
        // activity.
        mainSubview.setListener(this);
        mainSubview.loadContents(courseLessonInfo.getItems(), stepPages, true, true, !isEyesClose);
        mainSubview.setCourseInfo(courseLessonInfo);
        mCatalogPopup = new CatalogPopup(getActivity(), courseLessonInfo, courseLessonInfo.getItems(), mBottomMenuView);
        // onNext and onPrevious move only when the bottom button is currently clickable. They
        // return the resulting index so the popup can follow it.
        mCatalogPopup.setCallback(new CatalogPopup.Callback() {
            @Override
            public int onNext() {
                if (mBottomMenuView.getNextButton().isClickable()) {
                    goToNextPage();
                }
                return mainSubview.getCurrentIndex();
            }

            @Override
            public int onPrevious() {
                if (mBottomMenuView.getPrevButton().isClickable()) {
                    goToPreviousPage();
                }
                return mainSubview.getCurrentIndex();
            }

            @Override
            public void onItemClick(ProcessItem item) {
                // Moves the main subview to the chosen item first, then schedules the jump inside
                // it to the catalog page.
                mainSubview.gotoIndex(item.getIndex());
                scheduleJump(item.getPage());
            }

            @Override
            public void onToggle() {
                toggleCatalog();
            }

            @Override
            public void onRefreshPage() {
                mBottomMenuView.getPageText().setText(LessonSubview.formatPageText(pageIndex, pageCount, mBottomMenuView.getPageText().getTag(R.id.text_tag)));
            }

            @Override
            public void onExit() {
                handleBackOrExit();
            }
        });
        // Starts at page 1. The count is the first step's page count, or 1 when the step list is
        // null or empty. Example: a first step of 5 pages gives pageIndex 1 and pageCount 5.
        onPageChanged(1, courseLessonInfo.getStepList() != null && !courseLessonInfo.getStepList().isEmpty() ? courseLessonInfo.getStepList().get(0).getPageCount() : 1);
        // Reapplies flowPosition and rebinds the previous and next clicks once contents exist.
        updateBottomMenu();

        if (courseLessonInfo.isWhiteboardMode()) {
            // Whiteboard-mode courses turn the whiteboard tool on as soon as pages are ready.
            mToolsMenuHelper.triggerWhiteboard();
        }
    }

    /**
     * 根据主视图当前内容刷新底部导航按钮的显示和页码。
     */
    private void updateBottomMenu() {
        // The main view is the base of the flow, so it shows exit rather than back.
        mBottomMenuView.showExitButton();

        mBottomMenuView.setSwitchEnabled(!isOffline);
        // The course id "-101" hides the catalog button; every other course shows it.
        mBottomMenuView.setCatalogVisibility("-101".equals(courseLessonInfo.getCourseId()) ? View.INVISIBLE : View.VISIBLE);
        // Play shows only for photosAndRadio content that has audio. Replay follows canReplay, and
        // both are subject to the exam lock in updateMediaButtons.
        updateMediaButtons(mainSubview.hasAudio() && mainSubview.getOpenType() == eCourseOpenType.photosAndRadio, mainSubview.canReplay());
        FlowPosition p = flowPosition;
        // Feeds the stored main position back through onPageChanged, so the page text and button
        // states match the main subview after returning from a subview.
        onPageChanged(p.pageIndex, p.pageCount);
        bindBottomMenuClicks();
    }

    /**
     * 绑定底部导航的上一页/下一页点击事件。
     */
    private void bindBottomMenuClicks() {
        mBottomMenuView.getPrevButton().setOnClickListener(this::onPrevClick);
        mBottomMenuView.getNextButton().setOnClickListener(this::onNextClick);
    }

    // ── 行为 ─────────────────────────────────────────────────

    /**
     * 显示退出确认对话框，用户确认后清理缓存并关闭页面。
     */
    private void showExitDialog() {
        new ConfirmDialog2(getActivity())
                .setTitle(ResourceUtils2.getString(R.string.title_t_shi))
                .setMessage(ResourceUtils2.getString(R.string.description_qrtc))
                .setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao))
                .setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), this::onExitConfirmed)
                .show();
    }

    /**
     * 用户确认退出后，清理课程数据缓存、发送停止指令并关闭页面。
     */
    private void onExitConfirmed(View view) {
        LectureDataManager.clear();
        AppContext.AppFlags.eventBus.postEmpty(139);
        finish();
    }

    /**
     * 跳转到当前 PPT 的最后一页。
     */
    private void jumpToLastPage() {
        // Transcode pages are zero-based here. Example: a 12-page deck jumps to index 11. The
        // current content must have a transcode result.
        presenter.jumpToPage(mainSubview.getCurrentContent(),
                mainSubview.getContents(),
                mainSubview.getCurrentContent().getTranscodeResult().pages - 1,
                mainSubview.getProcedureIndex(),
                flowPosition,
                mainSubview.pageState);
    }

    /**
     * 前进到下一项内容，PPT 时同步页码。
     */
    private void gotoNextSlide() {
        // Moves one item forward. For PPT content, the presenter is told the deck's current page
        // so board and flow stay in step.
        int nextSlideIndex = mainSubview.getCurrentIndex() + 1;
        mainSubview.gotoIndex(nextSlideIndex);
        if (mainSubview.getOpenType() == eCourseOpenType.ppt) {
            jumpToSlide(mainSubview.getPptPageIndex());
        }
    }

    private void jumpToSlide(int slideIndex) {
        presenter.jumpToPage(mainSubview.getCurrentContent(),
                mainSubview.getContents(),
                slideIndex,
                mainSubview.getProcedureIndex(),
                flowPosition,
                mainSubview.pageState);
    }

    // ── 观察者/回调 ──────────────────────────────────────────

    /**
     * 将画笔切回鼠标模式。
     */
    private void resetPenState() {
        // Mouse mode goes into the page context first, then to the main subview and the front
        // subview.
        mPageContext.selectMouse();
        mainSubview.useMouse();
        if (mCurrentSubview != null) {
            mCurrentSubview.useMouse();
        }
    }

    /**
     * 切换眼睛（隐藏/显示底部菜单、工具栏和侧边栏）。
     */
    private void toggleEyes() {
        // Visibility changes below all read the flipped value.
        isEyesClose = !isEyesClose;
        if (mBottomMenuView != null) {
            mBottomMenuView.setEyesOpen(!isEyesClose);
            // Navigation follows the eye state unless the front subview hides navigation, in which
            // case it is left unchanged.
            if (mCurrentSubview == null) {
                mBottomMenuView.setNavigationVisible(!isEyesClose);
            } else if (!mCurrentSubview.hidesNavigation()) {
                mBottomMenuView.setNavigationVisible(!isEyesClose);
            }
            mBottomMenuView.setBottomBarVisible(!isEyesClose);
        }

        mToolLayout.setVisibility(isEyesClose ? View.GONE : View.VISIBLE);
        // Closing always hides the side panel. Opening restores the entries only when nothing is
        // locked and the stack top is not the whiteboard.
        if (isEyesClose) {
            mLLRightContainer.setVisibility(View.GONE);
        } else if (!mLockedForExam && mSubviewStack.peek() != null && mSubviewStack.peek() != mWhiteboardSubview) {
            updateEntryButtons(courseLessonInfo);
        }
        // A secondary subview on top receives the eye state. Otherwise the media subview, if
        // created, does. The main subview is always updated.
        LessonSubview subview = mSubviewStack.peek();
        if (subview != null && subview != mainSubview) {
            subview.setTeachingVisible(!isEyesClose);
            subview.setNotesVisible(!isEyesClose);
        } else if (mMediaSubview != null) {
            mMediaSubview.setTeachingVisible(!isEyesClose);
            mMediaSubview.setNotesVisible(!isEyesClose);
        }
        mainSubview.setTeachingVisible(!isEyesClose);
        mainSubview.setNotesVisible(!isEyesClose);

        if (isEyesClose) {
            // The icon shows the closed eye while menus are hidden and the open eye otherwise.
            ResourceUtils2.setImage(mOfflineBtnEye, R.drawable.btn_course_eyes_close_img);
        } else {
            ResourceUtils2.setImage(mOfflineBtnEye, R.drawable.btn_course_eyes_open_img);
        }
    }

    /**
     * 更新底部菜单中音频相关按钮的显示，附加内容锁定时隐藏。
     */
    @Override
    public void updateMediaButtons(boolean enablePlay, boolean enableReplay) {
        if (mBottomMenuView != null) {
            // The exam lock overrides both flags, so media buttons stay hidden while side content
            // is open.
            mBottomMenuView.setReplayButtonVisible(!mLockedForExam && enableReplay);
            mBottomMenuView.setPlayButtonVisible(!mLockedForExam && enablePlay);
        }
    }

    private void syncCatalogPopup() {
        if (mCatalogPopup != null) {
            ContentItem mainSubviewItem = mainSubview.getCurrentContent();
            // PPT content passes its deck page index. Other content passes -1 as the page.
            if (mainSubviewItem != null && mainSubviewItem.getOpenType() != null && mainSubviewItem.getOpenType() == eCourseOpenType.ppt) {
                mCatalogPopup.updateSelection(mainSubview.getCurrentIndex(), mainSubview.getPptPageIndex());
            } else {
                mCatalogPopup.updateSelection(mainSubview.getCurrentIndex(), -1);
            }
        }
    }

    /**
     * 恢复当前子视图的音视频播放，必要时先重新加载。
     */
    private void resumeMediaPlayback() {
        // A pending reload is performed first, and passing false clears the flag.
        if (reloadPending) {
            reloadCurrentSubviews(false);
        }
        // Video wins over audio. The main subview is used when no secondary subview is in front.
        if (mCurrentSubview == null) {
            if (mainSubview != null) {
                if (mainSubview.getVideoPlayer() != null) {
                    mainSubview.getVideoPlayer().resume();
                } else if (mainSubview.getAudioPlayer() != null) {
                    mainSubview.getAudioPlayer().resume();
                }
            }
        } else {
            if (mCurrentSubview.getVideoPlayer() != null) {
                mCurrentSubview.getVideoPlayer().resume();
            } else if (mCurrentSubview.getAudioPlayer() != null) {
                mCurrentSubview.getAudioPlayer().resume();
            }
        }
    }

    /**
     * 根据课时是否带 AGC 音频，创建对应的图片音频步骤页。
     */
    @NonNull
    private PlaybackController createPageStep(LessonSelector.Selection result, AudioInfo audioInfo) {
        PlaybackController pageStep;
        // Lessons without AGC items get a PicAudioStep spanning pictures 0 to the picture count,
        // with point-read data. Otherwise the AGC items drive an AgcPicAudio page.
        if (result.lesson.getAgcAudioItems() == null || result.lesson.getAgcAudioItems().isEmpty()) {
            pageStep = new PicAudioStep(mainSubview.getStepContainer(), 0, result.lesson.getPictures().size(), audioInfo, result.lesson.getPagePointReads(), this);
        } else {
            pageStep = new AgcPicAudio(mainSubview.getStepContainer(), result.lesson.getAgcAudioItems(), this);
        }
        return pageStep;
    }

    /**
     * 切换显示指定子视图，并同步工具栏和底部菜单。
     */
    private void switchToSubview(LessonSubview target) {
        // The main subview never becomes mCurrentSubview. closeCurrentSubview sets it back to null
        // instead.
        if (target != mainSubview) {
            mCurrentSubview = target;
            mCurrentSubview.setPenColor(mPageContext.getPenColor());
        }
        // rearrange the tools.
        if (mToolsMenuHelper != null) {
            if (target.needsToolReset()) {
                mToolsMenuHelper.resetTools();
            }
            // Tool modes 0, 1 and 2 map to mouse, paint and eraser. Any other value leaves the
            // tool as it is.
            switch (mPageContext.getToolMode()) {
                case 0:
                    mToolsMenuHelper.setTool(ToolsMenuHelper.eWhiteBoardTools.Mouse);
                    break;
                case 1:
                    mToolsMenuHelper.setTool(ToolsMenuHelper.eWhiteBoardTools.Paint);
                    break;
                case 2:
                    mToolsMenuHelper.setTool(ToolsMenuHelper.eWhiteBoardTools.Eraser);
                    break;
            }
        }

        // The whiteboard is pushed by openWhiteboard before this call. A stack of size one or less
        // means it is the base, so it shows exit and is interactive only in lesson mode.
        if (target == mWhiteboardSubview) {
            mBottomMenuView.setSwitchEnabled(false);
            mBottomMenuView.setCatalogVisibility(View.INVISIBLE);
            mBottomMenuView.setNavigationVisible(true);
            if (mSubviewStack.size() <= 1) {
                mWhiteboardSubview.setInteractive(isLessonMode());
                mBottomMenuView.showExitButton();
            } else {
                mBottomMenuView.showBackButton();
                mWhiteboardSubview.setInteractive(false);
            }
        } else {
            // Replaces the top unless it is the main subview and the target is not. Example:
            // [main] plus media gives [main, media]; opening a book then gives [main, book]. At
            // most one subview sits above main this way.
            if (mSubviewStack.peek() != null && (target == mainSubview || mSubviewStack.peek() != mainSubview)) {
                mSubviewStack.pop();
            }
            mSubviewStack.push(target);
            // Exit when this is the only subview, back otherwise.
            if (isSingleSubview()) {
                mBottomMenuView.showExitButton();
            } else {
                mBottomMenuView.showBackButton();
            }
            if (mToolsMenuHelper != null) {
                mToolsMenuHelper.setWhiteboardChecked(false);
            }
        }
        // Only the target stays visible. The main subview is not in mSubviews, so it keeps its
        // visibility.
        for (ListItem subview : mSubviews) {
            if (subview == target) {
                subview.setVisibility(View.VISIBLE);
            } else {
                subview.setVisibility(View.GONE);
            }
        }
        // Media buttons follow the target's content type, audio and replay ability.
        updateMediaButtons(target.hasAudio() && target.getOpenType() == eCourseOpenType.photosAndRadio, target.canReplay());
        if (mToolsMenuHelper != null) {
            if (target.prefersMouse()) {
                mToolsMenuHelper.setTool(ToolsMenuHelper.eWhiteBoardTools.Mouse);
            }
        }
        // Leaving the main subview pauses it so its media does not keep playing behind the target.
        if (target != mainSubview) {
            if (mainSubview != null) {
                mainSubview.pause();
            }
        }
    }

    /**
     * 判断子视图栈中是否只有一个子视图。
     */
    private boolean isSingleSubview() {
        return mSubviewStack.size() == 1;
    }

    /**
     * 显示课堂内容列表，首次需先创建加载器。
     */
    private void showContentLoader() {
        // The first call creates the loader and waits for onContentLoaded to show it. Later calls
        // show the existing loader right away.
        if (mClassroomLoader == null) {
            showLoading();
            mClassroomLoader = new ClassroomLoader(getActivity(), lectureId, this::onContentLoaded);
        } else {
            mClassroomLoader.show(mSubviewContainerLoader);
        }
    }

    /**
     * 内容列表加载完成后显示。
     */
    private void onContentLoaded(boolean error) {
        dismissLoading();
        mClassroomLoader.show(mSubviewContainerLoader);
    }

    /**
     * 弹出选课弹窗（LessonSelector），用户选择后触发 onLessonSelected。
     */
    private void pickLesson() {
        // One selector instance is reused across picks.
        if (mSelector == null) {
            mSelector = new LessonSelector(getActivity());
        }
        mSelector.show(this::onLessonSelected, lectureId);
    }

    /**
     * 课时选择完成后，加载图片步骤和音频并在主视图中显示。
     */
    private void onLessonSelected(LessonSelector.Selection result) {
        // A null result, meaning nothing was chosen, leaves the screen unchanged.
        if (result != null) {
            mBottomMenuView.setSwitchEnabled(false);
            Map<String, PlaybackController> subviewPages = new HashMap<>(2);
            // Exam selections load their contents without a picture step page.
            if (result.selectType != SelectType.Exam) {
                if (result.lesson != null && result.lesson.getPictures() != null) {
                    AudioInfo audioInfo = new AudioInfo();
                    audioInfo.setAudioUrl(result.lesson.getAudio());
                    audioInfo.setBreakPoints(result.lesson.getTimes());
                    PlaybackController pageStep = createPageStep(result, audioInfo);
                    for (int i = 0; i < result.lesson.getPictures().size(); i++) {
                        subviewPages.put(null, pageStep);
                    }
                }
            }
            mainSubview.setContents(result.contents, subviewPages, !isEyesClose);
            // After a pick the screen is treated as offline, which hides the books menu and
            // changes which ids get reported.
            isOffline = true;
            switchToSubview(mainSubview);

            applyLesson(result);
        }
    }

    /**
     * 应用课时选择结果后更新侧边栏（显示视频/相关/考试入口）。
     */
    private void applyLesson(LessonSelector.Selection selection) {
        // Remembered so that returning to the main subview restores these side entries.
        mLastSelection = selection;
        if (selection.lesson != null) {
            Lesson lesson = selection.lesson;
            updateSideEntries(lesson.hasVideo(),
                    selection.hasRelated,
                    !TextUtils.isEmpty(lesson.getExamUrl()),
                    lesson.getLessonId(),
                    lesson.getExamUrl(),
                    null);
        } else {
            updateSideEntries(false, false, false, null, null, null);
        }
    }

    /**
     * 根据课时信息刷新侧边栏入口按钮的可见性和点击绑定。
     */
    private void updateEntryButtons(CourseLessonInfo courseLessonInfo) {
        // The video flag comes from the course info. Related and exam entries come from the first
        // teacher book's lesson, and related also requires the has_related launch flag.
        boolean hasVideo = courseLessonInfo.isVideoRelated;
        if (courseLessonInfo.getTeacherBooks() != null && !courseLessonInfo.getTeacherBooks().isEmpty() && courseLessonInfo.getTeacherBooks().get(0) != null) {
            ProcedureData stepData = courseLessonInfo.getTeacherBooks().get(0);
            Lesson lesson = stepData.getLesson();
            if (lesson != null) {
                updateSideEntries(hasVideo, isHasRelatedCourse, !TextUtils.isEmpty(lesson.getExamUrl()), lesson.getLessonId(), lesson.getExamUrl(), lesson);
            } else {
                updateSideEntries(hasVideo, false, false, null, null, null);
            }
        } else {
            updateSideEntries(hasVideo, false, false, null, null, null);
        }
    }

    private void updateSideEntries(boolean visibility, boolean isHasRelated, boolean hasExam, String lessonId, String examUrl, Lesson lesson) {
        // The whole side panel is hidden when no entry would be shown.
        if (!visibility && !isHasRelated && !hasExam && (lesson == null || !lesson.hasVideo() || !lesson.hasPictures())) {
            setSideVisibility(View.GONE);
            return;
        }
        setSideVisibility(View.VISIBLE);
        // Video shows when the flag is set, or when the lesson has both video and pictures.
        mRlTeachVideo.setVisibility((visibility || (lesson != null && lesson.hasVideo() && lesson.hasPictures())) ? View.VISIBLE : View.GONE);
        mRlTeachRelated.setVisibility(isHasRelated ? View.VISIBLE : View.GONE);
        mRlTeachExam.setVisibility(hasExam ? View.VISIBLE : View.GONE);

        // The listeners are rebound on every call and capture the current ids, URL and lesson.
        mRlTeachRelated.setOnClickListener(view -> onRelatedClick(lessonId, view));
        mRlTeachVideo.setOnClickListener(view -> onVideoClick(visibility, lessonId, lesson, view));
        mRlTeachExam.setOnClickListener(view -> onExamClick(examUrl, view));
    }

    private void setSideVisibility(int visibility) {
        mLLRightContainer.setVisibility(visibility);
    }

    private void onRelatedClick(String lessonId, View view) {
        ClickTracker.onClick(view);
        openEntry(1, lessonId, null);
    }

    private void onVideoClick(boolean hasVideo, String lessonId, Lesson lesson, View view) {
        ClickTracker.onClick(view);
        // With the flag set, the guide is loaded by lesson id. Otherwise the lesson's own video
        // URL plays directly in the media subview.
        if (hasVideo) {
            openEntry(0, lessonId, null);
        } else {
            LogUtils.debug("lesson.videoUrl = " + lesson.getVideoUrl());
            if (mSelector == null) {
                mSelector = new LessonSelector(getActivity());
            }
            List<ContentItem> contents = new ArrayList<>();
            contents.add(new UrlContentItem(lesson.getVideoUrl(), lesson.getCoverUrl()));
            ensureMediaSubview();
            mMediaSubview.showContents(contents, new HashMap<>(), true, true);
            switchToSubview(mMediaSubview);
            lockForSideContent();
        }
    }

    private void onExamClick(String examUrl, View view) {
        ClickTracker.onClick(view);
        openEntry(2, null, examUrl);
    }

    /**
     * 打开侧边栏入口：0 趣味导读，1 讲解，其他为考试。
     */
    private void openEntry(int type, String lessonId, String examUrl) {
        // Type 0 opens the guide, type 1 the explain lessons, and any other value opens the exam.
        // Empty ids return without doing anything. Only the exam locks here, because the other two
        // lock once their response arrives.
        if (type == 0) {
            if (TextUtils.isEmpty(lessonId)) {
                return;
            }
            openGuide(lessonId);
        } else if (type == 1) {
            if (TextUtils.isEmpty(lessonId)) {
                return;
            }
            openRelated(lessonId);
        } else {
            if (TextUtils.isEmpty(examUrl)) {
                return;
            }
            openExam(examUrl);
            lockForSideContent();
        }
    }

    private void openGuide(String lessonId) {
        loadRelatedLessons(lessonId, true);
    }

    private void openRelated(String lessonId) {
        loadExplainLessons(lessonId);
    }

    private void loadExplainLessons(String lessonId) {
        loadRelatedLessons(lessonId, false);
    }

    private void loadRelatedLessons(String lessonId, boolean isGuide) {
        MediaService api = ServiceApi.mediaService;
        // The relation type is the only difference between guide and explain requests.
        eContentRelationType type = isGuide ? eContentRelationType.nationalGeographicInterestingGuide
                : eContentRelationType.nationalGeographicExplain;
        api.getRelatedLessons(lessonId, type, (response, exception) -> onRelatedLessonsLoaded(response, exception));
    }

    private void onRelatedLessonsLoaded(RelatedLessonResponse response, Exception exception) {
        // Continues only when ResponseChecker2 accepts the response. Only the first related lesson
        // is shown.
        if (ResponseChecker2.check(getActivity(), response, exception, ResourceUtils2.getString(R.string.message_tst_hqkwxx))) {
            ArrayList<RelatedLesson> lessons = response.lessons;
            if (lessons != null && !lessons.isEmpty()) {
                SSimpleLesson lesson = response.lessons.get(0);
                LogUtils.debug("lesson.videoUrl = " + lesson.videoUrl);
                if (mSelector == null) {
                    mSelector = new LessonSelector(getActivity());
                }
                List<ContentItem> contents = new ArrayList<>();
                contents.add(new UrlContentItem(lesson.videoUrl, lesson.snapshotUrl));
                ensureMediaSubview();
                mMediaSubview.showContents(contents, new HashMap<>(), true, true);
                switchToSubview(mMediaSubview);
                lockForSideContent();
            } else {
                LogUtils.debug("没有附加课");
            }
        }
    }

    private void openExam(String examUrl) {
        List<ContentItem> contents = new ArrayList<>();
        // Opened as exam content, with no cover image.
        contents.add(new UrlContentItem(eCourseOpenType.exam, examUrl, null));
        ensureMediaSubview();
        mMediaSubview.showContents(contents, new HashMap<>(), true, true);
        switchToSubview(mMediaSubview);
    }

    /**
     * 打开附加内容后，隐藏侧边栏和底部的翻页及音频按钮。
     */
    private void lockForSideContent() {
        // Also hides page and navigation buttons; closeCurrentSubview clears the lock when
        // returning to the main subview.
        mLockedForExam = true;
        setSideVisibility(View.GONE);
        mBottomMenuView.setPageButtonsVisible(false);
        mBottomMenuView.setNavigationVisible(false);
        updateMediaButtons(false, false);
    }

    private void ensureMediaSubview() {
        if (mMediaSubview == null) {
            mMediaSubview = new LessonSubview(getActivity(), mBottomMenuView, this);
            // Secondary subviews go into mSubviewContainer, while the main subview uses the loader
            // container.
            mMediaSubview.attachTo(mSubviewContainer);
            mSubviews.add(mMediaSubview);
        }
    }

    private void openWhiteboard() {
        // The first open creates the whiteboard, loads its contents without step pages and pushes
        // it. Later opens push the same instance again. Without whiteboard data, only a log is
        // written.
        if (courseLessonInfo.getWhiteboard() != null) {
            if (mWhiteboardSubview == null) {
                mWhiteboardSubview = new LessonSubview(getActivity(), mBottomMenuView, this);
                mWhiteboardSubview.attachTo(mSubviewContainer);
                mSubviewStack.push(mWhiteboardSubview);
                mWhiteboardSubview.setContents(courseLessonInfo.getWhiteboard().getContents(), null, !isEyesClose);
                mSubviews.add(mWhiteboardSubview);
            } else {
                mSubviewStack.push(mWhiteboardSubview);
            }
            switchToSubview(mWhiteboardSubview);
        } else {
            LSLogUtils.smartClassroom("没有白板数据");
        }
    }

    private void openStudentBook() {
        if (courseLessonInfo.getStudentBook() != null) {
            // A new subview is built on every open. Resetting the start index makes the book begin
            // at its first page, and the step page is stored under the null key.
            LessonSubview subview = new LessonSubview(getActivity(), mBottomMenuView, this);
            subview.attachTo(mSubviewContainer);
            mSubviews.add(subview);
            ProcedureData book = courseLessonInfo.getStudentBook();
            if (book.getContents() != subview.getContents()) {
                Map<String, PlaybackController> pages = new HashMap<>();
                book.setStartIndex(0);
                pages.put(null, subview.createStepPage(book, this));
                subview.setContents(courseLessonInfo.getStudentBook().getContents(), pages, !isEyesClose);
            }
            switchToSubview(subview);
        } else {
            LSLogUtils.smartClassroom("没有找到学生用书");
        }
    }

    private void openTeacherBook() {
        // The teacher book is chosen by the main subview's procedure index, with a bounds check
        // against the list size.
        if (mainSubview.getProcedureIndex() < courseLessonInfo.getTeacherBooks().size()
                && courseLessonInfo.getTeacherBooks().get(mainSubview.getProcedureIndex()) != null
                && courseLessonInfo.getTeacherBooks().get(mainSubview.getProcedureIndex()).getContents() != null) {
            LessonSubview subview = new LessonSubview(getActivity(), mBottomMenuView, this);
            subview.attachTo(mSubviewContainer);
            mSubviews.add(subview);
            ProcedureData book = courseLessonInfo.getTeacherBooks().get(mainSubview.getProcedureIndex());
            if (subview.getContents() != book.getContents()) {
                Map<String, PlaybackController> pages = new HashMap<>();
                book.setStartIndex(0);
                pages.put(null, subview.createStepPage(book, this));
                subview.setContents(book.getContents(), pages, !isEyesClose);
            }
            switchToSubview(subview);
        } else {
            LSLogUtils.smartClassroom("没有老师用书");
        }
    }

    private void openWordGame() {
        if (courseLessonInfo.getWordGame() != null) {
            LessonSubview subview = new LessonSubview(getActivity(), mBottomMenuView, this);
            subview.attachTo(mSubviewContainer);
            mSubviews.add(subview);
            // Word-game contents are loaded without step pages.
            if (subview.getContents() != courseLessonInfo.getWordGame().getContents()) {
                subview.setContents(courseLessonInfo.getWordGame().getContents(), null, !isEyesClose);
            }
            switchToSubview(subview);
        } else {
            LSLogUtils.smartClassroom("没有单词闯关");
        }
    }

    /**
     * 关闭当前子视图并回到栈中上一个子视图，栈空时关闭页面。
     */
    private void closeCurrentSubview() {
        // Pops the top unless it is the only entry. Example: [main, media] becomes [main], while a
        // lone [whiteboard] stays.
        if (!isSingleSubview()) {
            mSubviewStack.pop();
        }
        LessonSubview top = mSubviewStack.peek();
        if (top != null) {
            // Back on the main subview, no secondary is current and the whiteboard tool is
            // unchecked. Otherwise the tool check follows whether the new top is the whiteboard.
            if (top == mainSubview) {
                mCurrentSubview = null;
                if (mToolsMenuHelper != null) {
                    mToolsMenuHelper.setWhiteboardChecked(false);
                }
            } else {
                mCurrentSubview = top;
                if (mToolsMenuHelper != null) {
                    mToolsMenuHelper.setWhiteboardChecked(top == mWhiteboardSubview);
                }
            }
            // Every subview except the current one is hidden and paused, so with the main subview
            // on top all secondaries are hidden.
            for (LessonSubview subview : mSubviews) {
                if (subview != mCurrentSubview) {
                    subview.setVisibility(View.GONE);
                    subview.pause();
                    continue;
                }
                subview.setVisibility(View.VISIBLE);
            }
            // Reapplies pen state to the main subview. Mode 2 selects the eraser, mode 0 the
            // mouse, and mode 1 leaves it unchanged.
            mainSubview.setPenColor(mPageContext.getPenColor());
            int toolMode = mPageContext.getToolMode();
            if (toolMode != 0) {
                if (toolMode == 2) {
                    mainSubview.useEraser();
                }
            } else {
                mainSubview.useMouse();
            }
            // A secondary still on screen keeps the switch disabled and shows exit or back
            // depending on lesson mode.
            if (mCurrentSubview != null && mCurrentSubview.isShowing()) {
                mBottomMenuView.setSwitchEnabled(false);
                if (isLessonMode()) {
                    mBottomMenuView.showExitButton();
                } else {
                    mBottomMenuView.showBackButton();
                }
                if (mCurrentSubview.hidesNavigation()) {
                    LSLogUtils.d("right subview");
                    mBottomMenuView.setNavigationVisible(false);
                } else {
                    if (mCurrentSubview != mWhiteboardSubview && !mLockedForExam) {
                        mBottomMenuView.setPageButtonsVisible(true);
                    }
                    LSLogUtils.d("other subview");
                }
            } else {
                // Back on the main subview: the lock is lifted, side entries come from the last
                // selection or, except for the course id "-101", from the course info, and the
                // bottom menu and PPT page are resynced.
                if (mLockedForExam) {
                    mLockedForExam = false;
                }
                if (!isEyesClose) {
                    LessonSelector.Selection selection = mLastSelection;
                    if (selection != null) {
                        applyLesson(selection);
                    } else if (courseLessonInfo != null && !Objects.equals(courseLessonInfo.getCourseId(), "-101")) {
                        updateEntryButtons(courseLessonInfo);
                    }
                    mBottomMenuView.setNavigationVisible(true);
                }
                mBottomMenuView.setPageButtonsVisible(true);
                updateBottomMenu();
                if (mainSubview.getOpenType() == eCourseOpenType.ppt) {
                    jumpToSlide(mainSubview.getPptPageIndex());
                }
            }
            return;
        }
        // An empty stack means nothing is left to show, so the activity finishes.
        finish();
    }

    /**
     * 返回键：有子视图时关闭子视图，否则确认退出。
     */
    private void handleBackOrExit() {
        // Shows the exit confirmation when the main subview is in front or when the front subview
        // is the only entry in the stack. Otherwise closes the front subview.
        if (mCurrentSubview != null) {
            if (isSingleSubview()) {
                showExitDialog();
            } else {
                closeCurrentSubview();
            }
        } else {
            showExitDialog();
        }
    }

    /**
     * Also clears the bottom menu's reloading state.
     */
    private void stopAllPlayback() {
        if (mainSubview != null) {
            mainSubview.stop();
        }
        if (mCurrentSubview != null) {
            mCurrentSubview.stop();
        }
        if (mBottomMenuView != null) {
            mBottomMenuView.setReloading(false);
        }
    }

    private void reloadIfPending() {
        if (!reloadPending) {
            return;
        }
        // The flag is cleared first, then playback stops and the main subview and every secondary
        // subview reload.
        reloadPending = false;
        stopAllPlayback();
        if (mainSubview != null) {
            mainSubview.reload();
        }
        for (LessonSubview subview : mSubviews) {
            if (subview != null) {
                subview.reload();
            }
        }
    }

    /**
     * Only subviews holding a video player are stopped and reloaded right away. The full reload
     * waits for reloadIfPending.
     */
    private void reloadCurrentSubviews(boolean reloadPending) {
        this.reloadPending = reloadPending;
        mBottomMenuView.setPlaying(false);
        resetPenState();
        if (mainSubview != null && mainSubview.getVideoPlayer() != null) {
            mainSubview.stop();
            mainSubview.reload();
        }
        if (mCurrentSubview != null && mCurrentSubview.getVideoPlayer() != null) {
            mCurrentSubview.stop();
            mCurrentSubview.reload();
        }
    }

    /**
     * 延迟跳转到目录中选中的 PPT 页（页码从 1 开始）。
     */
    private void scheduleJump(String page) {
        showLoading();
        // Waits 500 ms before jumping. Catalog pages are one-based: "3" becomes deck index 2,
        // while "0" or a negative value becomes 0.
        mSubviewContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mainSubview.getOpenType() == eCourseOpenType.ppt) {
                        int pptPage = Integer.parseInt(page);
                        if (pptPage > 0) {
                            pptPage--;
                        } else {
                            pptPage = 0;
                        }
                        mainSubview.gotoPptPage(pptPage);
                    }
                    hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500L);
    }

    private void toggleCatalog() {
        LessonSubview current = mSubviewStack.peek();
        // The catalog does not toggle while the whiteboard is on top, nor unless the exit button
        // shows the button_t_chu text.
        if (current != null && current.getOpenType() == eCourseOpenType.whiteBoard) {
            return;
        }
        if (!TextUtils.equals(ResourceUtils2.getString(R.string.button_t_chu), mBottomMenuView.getExitText())) {
            return;
        }
        if (mCatalogPopup != null && mCatalogPopup.hasItems()) {
            if (mCatalogPopup.isShowing()) {
                mCatalogPopup.dismiss();
            } else {
                mCatalogPopup.show(mBottomMenuView.getCatalogAnchor(), mBottomMenuView.getMenuRoot(), mSubviewContainerLoader, mainSubview.getCurrentIndex());
            }
        }
    }

    private void goToNextPage() {
        if (mainSubview != null) {
            // PPT content steps within the deck. Other content moves to the next item.
            if (mainSubview.getOpenType() == eCourseOpenType.ppt) {
                mainSubview.nextPptStep();
            } else {
                gotoNextSlide();
            }
        }
    }

    private void goToPreviousPage() {
        if (mainSubview != null) {
            eCourseOpenType type = mainSubview.getOpenType();
            eCourseOpenType ppt = eCourseOpenType.ppt;
            if (type == ppt) {
                mainSubview.previousPptStep();
            } else {
                gotoPreviousSlide();
                // When stepping back lands on PPT content, the deck opens at its last page so
                // backward navigation continues from the end.
                if (mainSubview.getOpenType() == ppt) {
                    jumpToLastPage();
                }
            }
        }
    }

    private void gotoPreviousSlide() {
        int previousIndex = mainSubview.getCurrentIndex() - 1;
        // Clamped so the index never goes below 0.
        mainSubview.gotoIndex(Math.max(previousIndex, 0));
    }

    private void onPrevClick(View view) {
        ClickTracker.onClick(view);
        goToPreviousPage();
    }

    private void onNextClick(View view) {
        ClickTracker.onClick(view);
        goToNextPage();
    }

    private void onEyesClick(View view) {
        ClickTracker.onClick(view);
        toggleEyes();
    }

    private void onToolbarToggleClick(View view) {
        ClickTracker.onClick(view);
        // The field is flipped and the new value drives both the panel and the icon.
        boolean closed = isToolbarClosed = !isToolbarClosed;
        mOfflineLLRightContent.setVisibility(closed ? View.GONE : View.VISIBLE);
        ResourceUtils2.setImage(mOfflineBtnToolbarRight,
                isToolbarClosed ? R.drawable.btn_course_toolbar_closed_img_right : R.drawable.btn_course_toolbar_opened_img_right);
    }

    private void onBoardFileInfo(TEduBoardController.TEduBoardFileInfo info) {
        if (info != null) {
            // Board page indices are zero-based. Example: index 0 of 8 gives page 1 of 8, and the
            // fields keep those values.
            onPageChanged(pageIndex = info.pageIndex + 1, pageCount = info.pageCount);
        }
    }

    private void onBoardReady(boolean ready, BoardHandle handle) {
        // Starts the step-page load regardless of the ready flag. The file-info listener is
        // registered only when a handle is given.
        loadDataAsync();
        FileInfoListener listener = info -> onBoardFileInfo(info);
        if (handle != null) {
            handle.setFileInfoListener(listener);
        }
    }

    private void bindPenCallback() {
        mPageContext.setBoardReadyListener((ready, handle) -> onBoardReady(ready, handle));
    }

    private void updateBoardPage(LessonSubview subview, int page) {
        // Used for non-main subviews: the zero-based board page becomes one-based over the
        // transcode page count.
        if (subview.getCurrentContent().getTranscodeResult() != null) {
            onPageChanged(page + 1, subview.getCurrentContent().getTranscodeResult().pages);
        }
    }

    private void onSlideChanged(int slideIndex) {
        jumpToSlide(slideIndex);
    }

    private void initFlowPosition() {
        // Defaults: autoplay on, looping off, board sync on.
        if (flowPosition == null) {
            FlowPosition position = new FlowPosition();
            flowPosition = position;
            position.autoPlay = true;
            position.loop = false;
            position.syncBoard = true;
        }
    }

    private boolean isLessonMode() {
        // Whiteboard-mode courses are the lesson mode used throughout: the whiteboard is the stack
        // base and exit shows on it.
        return courseLessonInfo != null && courseLessonInfo.isWhiteboardMode();
    }

    private void bindBottomMenu() {
        mBottomMenuView.setSwitchEnabled(!isOffline);
        mBottomMenuView.setListener(new BottomMenu.Listener() {
            @Override
            public void onRefreshClicked(boolean reload) {
                // Refresh reloads the video subviews, marks a full reload pending, and expands the
                // tools menu if collapsed.
                reloadCurrentSubviews(reload);
                if (!mToolsMenuHelper.isExpanded()) {
                    mToolsMenuHelper.expand();
                }
            }

            @Override
            public void onPlayClicked(boolean play) {
                resumeMediaPlayback();
            }

            @Override
            public void onPickLessonClicked() {
                pickLesson();
            }

            @Override
            public void onContentListClicked(boolean show) {
                showContentLoader();
            }

            @Override
            public void onExitClicked() {
                handleBackOrExit();
            }

            @Override
            public void onCatalogClicked() {
                toggleCatalog();
            }
        });
        bindBottomMenuClicks();
    }

    private void initToolsMenu() {
        // Needs mToolLayout, so it runs after initViews. The book button starts hidden in lesson
        // mode.
        mToolsMenuHelper = new ToolsMenuHelper(this, mToolLayout, this);
        bindToolsCallback();
        if (isLessonMode()) {
            mToolsMenuHelper.setBookVisible(false);
        }
    }

    private void bindToolsCallback() {
        mToolsMenuHelper.setCallback(new ToolsMenuHelper.Callback() {
            @Override
            public void onEraser() {
                // Each pen change below updates the page context first, then the main subview and
                // the front subview, keeping them in step.
                mPageContext.selectEraser();
                mainSubview.useEraser();
                if (mCurrentSubview != null) {
                    mCurrentSubview.useEraser();
                }
            }

            @Override
            public void onPaintTypeChanged(PenManager.ePaintType type) {
                mPageContext.setPaintType(type);
                mainSubview.setPaintType(type);
                if (mCurrentSubview != null) {
                    mCurrentSubview.setPaintType(type);
                }
            }

            @Override
            public void onPenColorChanged(int color) {
                mPageContext.setPenColor(color);
                mainSubview.setPenColor(color);
                if (mCurrentSubview != null) {
                    mCurrentSubview.setPenColor(color);
                }
            }

            @Override
            public void onPenWidthChanged(int width) {
                mPageContext.setPenWidth(width);
                mainSubview.setPenWidth(width);
                if (mCurrentSubview != null) {
                    mCurrentSubview.setPenWidth(width);
                }
            }

            @Override
            public void onPointerToggled(boolean enabled) {
                // Only the subview on top of the stack receives the pointer toggle.
                LessonSubview subview = mSubviewStack.peek();
                if (subview != null) {
                    subview.setPointerEnabled(enabled);
                }
            }

            @Override
            public void onUndo(boolean undo) {
                // Undo and redo act on the front subview, falling back to the main subview.
                if (mCurrentSubview == null) {
                    mainSubview.undo();
                } else {
                    mCurrentSubview.undo();
                }
            }

            @Override
            public void onBooksMenuRequested(boolean open) {
                // Books appear only online with course info. The teacher book is checked for the
                // current procedure, and the word game also needs its enabled flag.
                if (courseLessonInfo != null && !isOffline) {
                    boolean hasStudentBook = courseLessonInfo.getStudentBook() != null
                            && courseLessonInfo.getStudentBook().getContents() != null;
                    boolean hasWordGame = courseLessonInfo.getWordGame() != null
                            && courseLessonInfo.isWordGameEnabled();
                    boolean hasTeacherBook = mainSubview.getProcedureIndex() < courseLessonInfo.getTeacherBooks().size()
                            && courseLessonInfo.getTeacherBooks().get(mainSubview.getProcedureIndex()) != null
                            && courseLessonInfo.getTeacherBooks().get(mainSubview.getProcedureIndex()).getContents() != null;
                    mToolsMenuHelper.setBookVisible(hasStudentBook || hasTeacherBook || hasWordGame);
                    mToolsMenuHelper.setStudentBookEnabled(hasStudentBook);
                    mToolsMenuHelper.setTeacherBookEnabled(hasTeacherBook);
                    mToolsMenuHelper.setWordVisible(hasWordGame);
                    return;
                }
                mToolsMenuHelper.setBookVisible(false);
            }

            @Override
            public void onProgressReport() {
                // The reporter is created once and reused.
                if (mProgressReporter == null) {
                    mProgressReporter = new ProgressReporter(new ReporterContext(getActivity()));
                }
                mProgressReporter.show();
            }

            @Override
            public void onPaint() {
                // A pending refresh is completed before switching to paint.
                reloadIfPending();
                mPageContext.selectPaint();
                mainSubview.usePaint();
                if (mCurrentSubview != null) {
                    mCurrentSubview.usePaint();
                }
            }

            @Override
            public void onWhiteboardToggled(boolean open) {
                // Opening the whiteboard hides the side panel; closing it goes back through
                // closeCurrentSubview.
                if (open) {
                    openWhiteboard();
                    setSideVisibility(View.GONE);
                } else {
                    closeCurrentSubview();
                }
            }

            @Override
            public void onRedo(boolean redo) {
                if (mCurrentSubview == null) {
                    mainSubview.redo();
                } else {
                    mCurrentSubview.redo();
                }
            }

            @Override
            public void onOpened() {
            }

            @Override
            public void onMouse() {
                resetPenState();
            }

            @Override
            public void onTeacherBook() {
                openTeacherBook();
            }

            @Override
            public void onStudentBook() {
                openStudentBook();
            }

            @Override
            public void onWordGame() {
                openWordGame();
            }
        });
    }

    /**
     * 上报打开的课程内容（离线备课时不上报）。
     */
    private void reportContentOpened() {
        // Offline preparation sessions are never recorded.
        if (isOfflineCanPrepare) {
            return;
        }
        CourseLessonInfo info = courseLessonInfo;
        if (info != null && info.getLectureContent() != null) {
            String lessonId;
            String openContentId;
            eContentType openContentType;
            // Offline uses the lecture content's own id and type with an empty lesson id. Online
            // uses the course content, takes the lesson id from the lecture content, and falls
            // back to the first procedure's lesson.
            if (isOffline) {
                openContentId = courseLessonInfo.getLectureContent().getContentId();
                openContentType = courseLessonInfo.getLectureContent().getContentType();
                lessonId = "";
            } else {
                openContentId = courseLessonInfo.getContentId();
                openContentType = courseLessonInfo.getContentType();
                lessonId = courseLessonInfo.getLectureContent().getContentId();
                presenter.setSourceCourseId(sourceCourseId);
                if (TextUtils.isEmpty(lessonId) && !courseLessonInfo.getProcedures().isEmpty()
                        && courseLessonInfo.getProcedures().get(0).getLesson() != null) {
                    lessonId = courseLessonInfo.getProcedures().get(0).getLesson().getLessonId();
                }
            }
            // For the listed content types the lesson id is reported as the source. For any other
            // type the lecture content id is used. Example: an online EduBook reports the lesson
            // id.
            String reportId = openContentType != eContentType.LectureLiveContent && openContentType != eContentType.EduBook
                    && openContentType != eContentType.EduBookURL && openContentType != eContentType.EduShow
                    && openContentType != eContentType.AgcShow && openContentType != eContentType.Agc
                    ? courseLessonInfo.getLectureContent().getContentId() : lessonId;
            // The course id "-101" is never recorded.
            if ("-101".equals(openContentId)) {
                return;
            }
            RecentUseContent usage = IAddStaffView.buildUsage(openContentId, openContentType, eUseType.offlineclasses);
            usage.sourceContentId = reportId;
            IAddStaffView.recordUsage(usage);
        }
    }

    private void bindResultListener() {
        putListener(139, (code, data) -> onStopCommand(code, data));
    }

    private void onStopCommand(int code, Object data) {
        finish();
    }

    // ── 生命周期 ─────────────────────────────────────────────

    /**
     * 页面创建入口：
     * 1. 读取 Intent 参数解析课程和课时信息
     * 2. 初始化视图和绑定事件
     * 3. 加载内容并开始播放流程
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: extras must be read before views are built, views before bindings, and
        // views before the tools menu. Board courses leave the load to onBoardReady.
        super.onCreate(savedInstanceState);
        LSLogUtils.smartClassroom("join 智慧课堂" + System.currentTimeMillis());

        // 1. 设置布局并读取启动参数
        setContentView(R.layout.course_activity_teach_flow);
        readIntentExtras();
        if (courseLessonInfo == null) {
            return;
        }

        // 2. 初始化视图和事件绑定
        initViews();
        bindViews();

        // 3. 异步加载步骤页
        if (!courseLessonInfo.isBoardCourse()) {
            loadDataAsync();
        }

        // 4. 初始化工具菜单
        if (isOpenWhiteBoardTool) {
            initToolsMenu();
        }

        // 5. 关闭上一个TeachFlowActivity
        Activity activity = null;
        // Finishes the first other TeachFlowActivity found in the tracker, so the newly launched
        // classroom replaces an older one.
        for (Activity a : AppContext.AppFlags.activityTracker.getActivities()) {
            if (a instanceof TeachFlowActivity && a != this) {
                activity = a;
                break;
            }
        }
        if (activity != null) {
            LSLogUtils.d(getClass().getName(), "关闭TeachFlowActivity");
            activity.finish();
        }
        LSLogUtils.smartClassroom("end 智慧课堂" + System.currentTimeMillis());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the app-wide classroom flag when this screen goes away.
        AppContext.isInClassroom = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses the main subview and the front subview while the screen is not visible.
        if (mainSubview != null) {
            mainSubview.pause();
        }
        if (mCurrentSubview != null) {
            mCurrentSubview.pause();
        }
    }

    /**
     * 页面资源清理：
     * - 释放所有子视图
     * - 清理课程数据缓存
     */
    @Override
    protected void clearResources() {
        // Releases the main subview and every tracked subview, then drops the cached lecture data.
        super.clearResources();
        if (mainSubview != null) {
            mainSubview.release();
        }
        for (ListItem subview : mSubviews) {
            if (subview != null) {
                subview.release();
            }
        }

        LSLogUtils.smartClassroom("leave 智慧课堂");
        LectureDataManager.clear();
    }

    @Override
    protected TeachFlowPresenter createPresenter() {
        return new TeachFlowPresenter();
    }

    // ── 硬件事件 ─────────────────────────────────────────────

    @Override
    public void onBackPressed() {
        handleBackOrExit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    // ── Page/导航回调 ────────────────────────────────────────

    @Override
    public PageContext getPageContext() {
        return mPageContext;
    }

    @Override
    public String getPlayingKey() {
        // Resets the play button as a side effect and always returns null.
        if (mBottomMenuView != null) {
            mBottomMenuView.setPlaying(false);
        }
        return null;
    }

    @Override
    public boolean isReloadPending() {
        return reloadPending;
    }

    @Override
    public LessonSubview.Host getHost() {
        return this;
    }

    @Override
    public LessonPicker getLessonPicker() {
        return this;
    }

    @Override
    public LessonEvents getLessonEvents() {
        return this;
    }

    @Override
    public PageListener getPageListener() {
        return this;
    }

    @Override
    public void onToggleEyes() {
        toggleEyes();
    }

    @Override
    public void onNextRequested() {
        // Moves the main subview forward by one item.
        gotoNextSlide();
    }

    @Override
    public void onPreviousRequested() {
        // Mirrors the non-PPT branch of goToPreviousPage.
        gotoPreviousSlide();
        if (mainSubview.getOpenType() == eCourseOpenType.ppt) {
            jumpToLastPage();
        }
    }

    @Override
    public void onBoardPageChanged(int page, String url) {
        // Work is posted with runOnUiThread. For the main subview, a change counts only when the
        // URL matches the current content's transcode URL, and then the presenter syncs that
        // slide. Any other top only updates the page text.
        LessonSubview current = mSubviewStack.peek();
        if (current == mainSubview) {
            if (current != null && current.getCurrentContent().getTranscodeResult() != null
                    && TextUtils.equals(current.getCurrentContent().getTranscodeResult().url, url)) {
                runOnUiThread(() -> onSlideChanged(page));
            }
        } else {
            runOnUiThread(() -> updateBoardPage(current, page));
        }
    }

    @Override
    public void onPageShown(ContentItem lesson, PageView view) {
        // Step and video pages receive the eye state and pointer mode as they appear.
        if (mToolsMenuHelper != null) {
            if (view instanceof StepPageView) {
                ((StepPageView) view).setEyesOpen(!isEyesClose);
                ((StepPageView) view).setPointer(mToolsMenuHelper.getPointerMode(), false);
            } else if (view instanceof VideoPage) {
                ((VideoPage) view).setEyesOpen(!isEyesClose);
                ((VideoPage) view).setPointer(mToolsMenuHelper.getPointerMode(), false);
            }
        }
        if (mBottomMenuView != null) {
            mBottomMenuView.setPlaying(false);
        }
        presenter.reportCourseOpenItem(lesson);

        // The pen settings go to the front subview, or to the main subview when none is set.
        if (mCurrentSubview == null) {
            mainSubview.applyPen(mPageContext.getPaintType(), mPageContext.getPenWidth(), mPageContext.getPenColor());
        } else {
            mCurrentSubview.applyPen(mPageContext.getPaintType(), mPageContext.getPenWidth(), mPageContext.getPenColor());
        }
        if (mToolsMenuHelper != null) {
            // PaintPage selects paint, MousePage keeps the current tool or falls back to mouse,
            // and any other page selects mouse.
            ToolsMenuHelper.eWhiteBoardTools toBeSelectedMenu = ToolsMenuHelper.eWhiteBoardTools.Mouse;
            if (view instanceof PaintPage) {
                mToolsMenuHelper.setTool(ToolsMenuHelper.eWhiteBoardTools.Paint);
            } else if (view instanceof MousePage) {
                if (mToolsMenuHelper.getCurrentTool() != null) {
                    toBeSelectedMenu = mToolsMenuHelper.getCurrentTool();
                }
                mToolsMenuHelper.setTool(toBeSelectedMenu);
            } else {
                mToolsMenuHelper.setTool(toBeSelectedMenu);
            }
        }
    }

    @Override
    public void onPageChanged(int currentPage, int pageCount) {
        pageIndex = currentPage;
        this.pageCount = pageCount;
        mBottomMenuView.getPageText().setText(LessonSubview.formatPageText(pageIndex, pageCount, mBottomMenuView.getPageText().getTag(R.id.text_tag)));

        LessonSubview subview = mSubviewStack.peek();
        // flowPosition tracks only the main subview, so secondaries do not overwrite its position.
        if (subview != null && subview == mainSubview) {
            flowPosition.pageIndex = pageIndex;
            flowPosition.pageCount = pageCount;
        }
        CourseImageTextButton prevButton = mBottomMenuView.getPrevButton();
        // Previous is disabled only on page 1 of item 0. Example: page 1 with current index 2
        // stays enabled.
        prevButton.setPreButtonClickEnable(pageIndex != 1 || subview != null && subview.getCurrentIndex() != 0);
        if (subview != null && subview.getOpenType() != eCourseOpenType.whiteBoard) {
            // Next is disabled only on the last page of the last item, and is left as it is for
            // the whiteboard. Example: page 3 of 3 on item 4 of 5 items stays enabled.
            mBottomMenuView.getNextButton().setNextButtonClickEnable(pageIndex != pageCount || subview.getCurrentIndex() != subview.getContents().size() - 1);
        }

        syncCatalogPopup();
    }

    /**
     * Marks the item in front in the catalog.
     */
    @Override
    public void selectPage(int page, int titlePageIndex) {
        // Ignores its arguments and resyncs the catalog from the main subview.
        syncCatalogPopup();
    }

    @Override
    public void showPageInfo(int page, int pageCount) {
        onPageChanged(page, pageCount);
    }

    /**
     * The pen of the page context, which the paint popup opens on.
     */
    @Override
    public CourseContext.PaintSettings getPaintSettings() {
        // Each getter reads the page context at call time, so the popup always opens on the
        // current pen.
        return new CourseContext.PaintSettings() {
            @Override
            public PenManager.ePaintType getPaintType() {
                return mPageContext.getPaintType();
            }

            @Override
            public int getPaintSize() {
                return mPageContext.getPenWidth();
            }

            @Override
            public int getPaintColor() {
                return mPageContext.getPenColor();
            }
        };
    }

    // ── 播放回调 ─────────────────────────────────────────────

    @Override
    public String onComplete() {
        // Forwards a completed event and returns null.
        AudioPlayerCallbacks.notifyEvent(this, new PlayerEvent(PlayerEvent.COMPLETED, null));
        return null;
    }

    @Override
    public void onProgress(int playerId, int duration) {

    }

    @Override
    public void onPlayerEvent(PlayerEvent event) {
        AudioPlayerCallbacks.notifyEvent(this, event);
    }

    @Override
    public void onError(int playerId, int errorCode) {
        AudioPlayerCallbacks.notifyError(this, playerId, errorCode);
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onPaused() {
        mPlayerStatus = ePlayerStatus.Pause;
        if (mBottomMenuView != null) {
            mBottomMenuView.setPlaying(false);
        }
    }

    @Override
    public void onProgress(int component, ePlayerStatus status, PlayerInfo info) {
        // is the status switched ？
        if (mPlayerStatus == null || mPlayerStatus != status) {
            mPlayerStatus = status;

            if (mBottomMenuView != null) {
                mBottomMenuView.setPlaying(mPlayerStatus == ePlayerStatus.Playing);
            }
        }
    }

    @Override
    public AudioListener getAudioListener() {
        // A new listener is returned on each call. onResumed calls this listener's own empty
        // onPrepared.
        return new AudioListener() {
            @Override
            public void onPrepared() {

            }

            @Override
            public void onStopped() {

            }

            @Override
            public void onResumed() {
                onPrepared();
            }
        };
    }
}

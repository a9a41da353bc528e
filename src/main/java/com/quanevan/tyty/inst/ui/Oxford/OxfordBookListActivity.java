/*
 * Shows a course's books as a horizontal list, tracks how far the user has studied, and routes
 * taps either to a lecture's module screen or to a purchase or exchange flow. onCreate reads the
 * CourseParam extra and the remembered lecture id before initViews wires the header and obtains
 * the book list, either from the param or by loading it. Once the list is bound, study stats are
 * fetched; updateProgress copies matched statuses onto the items and shows a finished/total
 * counter, and the list scrolls to the lecture to continue. Opening a lecture records it as the
 * continue point, and when the module screen returns, stats are reloaded. A successful code
 * exchange drops the cached list and rebuilds it from a fresh load.
 */
package com.quanevan.tyty.inst.ui.Oxford;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b8.LoginCallback;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eLan;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.StatUserCourseLessonStep;
import com.quanevan.service.social.model.course.StatUserCourseLessonsResponse;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.activity.MallActivity;
import com.quanevan.tyty.common.activity.exchangeCode.ExchangeCodeDialog_V3;
import com.quanevan.tyty.common.activity.exchangeCode.SuperExchangeBase;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.model.bookview.book.BookHolder;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.LoginGate;
import com.quanevan.tyty.common.ui.PaidAuthorizeStuButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.PaidButtonHelper;
import com.quanevan.tyty.inst.Utils.PlaybackHelper;
import com.quanevan.tyty.inst.ui.opw.beans.CourseParam;
import com.quanevan.tyty.inst.ui.opw.items.LectureDataManager;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import course.AssignHelper;
import course.CourseCache;
import course.CourseRepository;

import upload.FinishCallback;
import upload.ResultCallback2;

import java.util.List;

import callback.UploadCallback;

import playlist.PlaylistData;

import resource.ResourceUtils2;

import utils.FontUtils;
import utils.LoginChecker;
import utils.SpanUtils;

import tracker.ClickTracker;

import lesson.CourseLessonInfo;

public class OxfordBookListActivity extends BaseActivity {
    private String backgroundPhotoUrl;
    private SGroupInfo groupInfo;
    private String courseId;
    private String courseTitle;
    private String seriesTitle;
    private String seriesId;

    /**
     * Comes from the param or is loaded lazily by requestBookList, and is set to null after a
     * successful exchange to force a reload; findFirstLesson, purchaseBook and exchangeCode read
     * it directly.
     */
    private CourseBookListResponse bookListResponse;
    /**
     * Stays null until the first successful stats response, and updateProgress does nothing while
     * it is null.
     */
    private StatUserCourseLessonsResponse statResponse;

    /**
     * Created in bindBookList; the progress click and the stats callback both read its data list.
     */
    private OxfordBookListAdapter adapter;
    private CourseParam param;
    /**
     * Both action and assign buttons are looked up only for inst users in initViews, so for other
     * users they stay null.
     */
    private ColorFiltButton actionButton;
    private ColorFiltImageView assignButton;
    private AssignHelper assignHelper;
    private AutoLinearLayout studyProgressContainer;
    private TextView studyProgressText;
    private RecyclerView bookRecyclerView;
    /**
     * Read from CourseCache in readIntent, replaced on each lecture tap and written back by
     * saveProgress.
     */
    private String lastLectureId;//上次正在学习的课程id
    /**
     * Finished count from the previous updateProgress call, used to detect a jump of more than one
     * lecture.
     */
    private int lastFinishedCount = 0;
    private AutoRelativeLayout validityContainer;
    private TextView validityText;

    /**
     * Annotates bookItems in place with statuses from statResponse and refreshes the counter; the
     * caller redraws the adapter afterwards.
     */
    private void updateProgress(List<CourseBookListResponse.OxfordBookItem> bookItems, boolean hasDoneChange) {
        if (statResponse == null) {
            LSLogUtils.dAli("mStatUserCourseLessonsResponse ==null");
            return;
        }
        if (bookItems == null) {
            return;
        }

        // An empty stats list hides the progress counter rather than showing 0/N.
        if (statResponse.statUserCourseLesson == null || statResponse.statUserCourseLesson.size() <= 0) {
            studyProgressContainer.setVisibility(View.GONE);
            return;
        }

        int finishedCount = 0;
        int allLectureCount = 0;
        // statuses are matched until the first lecture without a stat entry
        boolean hasUnmatched = false;
        // Example: lectures A, B, C with stats for A and C gives A matched (count 1), B unmatched
        // so C is never checked; the counter reads 1/3.
        for (int i = 0; i < bookItems.size(); i++) {
            CourseBookListResponse.OxfordBookItem bookItem = bookItems.get(i);
            // Only items with itemType 1 are counted as lectures; other items are skipped
            // entirely.
            if (bookItem.itemType == 1) {
                allLectureCount += 1;
                if (!hasUnmatched) {
                    boolean isFind = false;
                    for (int j = 0; j < statResponse.statUserCourseLesson.size(); j++) {
                        StatUserCourseLessonStep stepItem = statResponse.statUserCourseLesson.get(j);
                        if (stepItem.getLectureId().equals(bookItem.courseLesson.getId())) {
                            // Copying the status onto the item is what lets the adapter show it
                            // after the caller's notifyDataSetChanged.
                            bookItem.status = stepItem.getStatus();
                            // Any matched stat entry counts as finished here, whatever its status
                            // value.
                            finishedCount += 1;
                            isFind = true;
                            break;
                        }
                    }
                    if (!isFind) {
                        hasUnmatched = true;
                    }
                }
            }
        }

        // Example: 2 finished before and 4 now gives a difference of 2, so the toast shows; 3 now
        // gives a difference of 1, so it does not.
        if (hasDoneChange && ((finishedCount - lastFinishedCount) > 1)) {
            showToastSafelyRes(R.string.message_tst_yywcdkjywntbjs);
        }
        // Stored even when no toast is shown, so the next comparison starts from the latest count.
        lastFinishedCount = finishedCount;
        //可以显示studyProgressContainer
        studyProgressText.setText(finishedCount + "/" + allLectureCount + " " + ResourceUtils2.getString(R.string.description_jie));
        studyProgressContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Walks units and their course lessons in order and returns the lesson of the first one with a
     * source helper and lesson; returns null if none qualify.
     */
    private SSimpleLesson findFirstLesson() {
        if (bookListResponse.getUnits() == null || bookListResponse.getUnits().size() == 0) {
            return null;
        }

        for (CourseBookListResponse.Units unit : bookListResponse.getUnits()) {

            List<CourseBookListResponse.Units.CourseLesson> courseLessons = unit.getCourseLessons();
            if (courseLessons == null || courseLessons.size() == 0) {
                continue;
            }

            for (CourseBookListResponse.Units.CourseLesson courseLesson : courseLessons) {
                if (courseLesson.getSourceHelper() == null || courseLesson.getSourceHelper().getLesson() == null) {
                    continue;
                }

                return courseLesson.getSourceHelper().getLesson();
            }
        }
        return null;
    }

    /**
     * Copies the param's fields; bookListResponse may stay null here, in which case initViews
     * loads it.
     */
    private void readIntent(Intent intent) {
        param = (CourseParam) intent.getSerializableExtra("courseParam");

        if (param != null) {
            groupInfo = param.getGroupInfo();
            courseId = param.getCourseId();
            courseTitle = param.getCourseTitle();

            backgroundPhotoUrl = param.getBackgroundPhotoUrl();
            bookListResponse = param.getResponse();

            seriesId = param.getSeriesId();
            seriesTitle = param.getSeriesTitle();
        }

        // Restores the continue point saved earlier by saveProgress for this course.
        lastLectureId = CourseCache.getInstance().getLastLectureId(getApplicationContext(), param.getCourseId());
    }

    /**
     * Invokes the callback the same way whether the response is cached or freshly loaded, and
     * caches a loaded result so later calls reuse it.
     */
    private void requestBookList(ResultCallback2<CourseBookListResponse> callback) {
        if (bookListResponse == null) {
            CourseRepository.getInstance().loadCourseBooks(getActivity2(), courseId, new ResultCallback2<CourseBookListResponse>() {
                @Override
                public void onResult(CourseBookListResponse result) {
                    bookListResponse = result;
                    callback.onResult(bookListResponse);
                }
            });
        } else {
            callback.onResult(bookListResponse);
        }
    }

    private void initViews() {
        // 背景
        ImageView bgImageView = findViewTyped(R.id.iv_book_list_bg);
        AppContext.imageLoader.display(backgroundPhotoUrl, bgImageView, R.drawable.ls_oxford_bg);

        findViewTyped(R.id.iv_book_list_back).setOnClickListener(this::onBackClicked);
        // The action button starts selected, so updateActionButton initially shows the assign
        // button.
        if (AppContext.session.isInstUser()) {
            assignButton = findViewTyped(R.id.iv_course_list_assign);
            assignButton.setOnClickListener(this::onAssignClicked);
            actionButton = findViewTyped(R.id.iv_course_list_action);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setSelected(true);
            actionButton.setOnClickListener(this::onActionClicked);
            updateActionButton(actionButton.isSelected());
        }

        PaidAuthorizeStuButton mPaidAuthorizeStuButton = findViewTyped(R.id.mPaidAuthorizeStuButton);
        PaidButtonHelper.setupAuthorizeButton(getActivity2(),
                mPaidAuthorizeStuButton, "OPWAutodidacticism");


        AutoRelativeLayout saleContainer = findViewTyped(R.id.rl_book_list_sale_container);
        PaidButtonHelper.setupSaleButton(getActivity2(),
                saleContainer, "OPWAutodidacticism", new LoginCallback() {
                    @Override
                    public void onExchange() {
                        // The exchange path returns silently without login; the buy path does its
                        // own login check inside purchaseBook.
                        if (!LoginChecker.isLoggedIn()) {
                            return;
                        }

                        exchangeCode();
                    }

                    @Override
                    public void onBuy() {
                        purchaseBook();
                    }
                });
        TextView saleTextView = findViewTyped(R.id.tv_book_list_sale);
        // The label text depends on sell permission, and the view is only left visible when that
        // permission is absent.
        saleTextView.setText(ResourceUtils2.getString(AppContext.userPermission.haveSellPermission() ? R.string.button_sale : R.string.description_buy));

        // Chinese language settings use the t4 font size; every other language uses t6.
        saleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                FontUtils.getFontSize(saleTextView.getContext(), AppContext.kidsSetting.language == eLan.ch ? R.dimen.font_text_t4 : R.dimen.font_text_t6));

        if (AppContext.userPermission.haveSellPermission()) {
            saleTextView.setVisibility(View.GONE);
        } else {
            saleTextView.setVisibility(View.VISIBLE);
            ImageView imageView = findViewTyped(R.id.iv_book_list_sale);
            View sell_bg = findViewTyped(R.id.sell_bg);
            FontUtils.adjustSaleLabel(imageView, saleContainer, saleTextView, sell_bg);
        }
        studyProgressContainer = findViewTyped(R.id.book_study_progress_container);
        studyProgressContainer.setOnClickListener(this::onProgressClicked);
        studyProgressText = findViewTyped(R.id.book_study_progress_tv);

        validityContainer = findViewTyped(R.id.rl_book_list_validity_container);
        validityText = findViewTyped(R.id.tv_book_list_validity);

        bookRecyclerView = findViewTyped(R.id.rv_book_list);
        LinearLayoutManager lineManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        bookRecyclerView.setLayoutManager(lineManager);

        ColorFiltButton titleTextView = findViewTyped(R.id.iv_book_list_title);
        // Binding runs inside the callback, so it happens at once when the param carried the
        // response, or later after loading.
        requestBookList(result -> bindBookList(titleTextView, result));
    }

    private void onBackClicked(View backView) {
        ClickTracker.onClick(backView);

        this.finish();
    }

    /**
     * The AssignHelper is created on first use, reused on later taps and released in
     * clearResources.
     */
    private void onAssignClicked(View view) {
        ClickTracker.onClick(view);
        if (assignHelper == null) {
            assignHelper = new AssignHelper(getActivity2());
        }
        assignHelper.assign(eTaskType.lecture);
    }

    /**
     * The toggled selection state drives both the assign button's visibility and the action
     * button's background.
     */
    private void onActionClicked(View actionView) {
        ClickTracker.onClick(actionView);
        actionButton.setSelected(!actionButton.isSelected());
        updateActionButton(actionButton.isSelected());
    }

    private void onProgressClicked(View view) {
        ClickTracker.onClick(view);

        scrollToLastLecture(adapter.getData());
    }

    /**
     * Builds the adapter from the flattened item list, wires lecture taps, then starts the first
     * stats load and the validity display.
     */
    private void bindBookList(ColorFiltButton titleTextView, CourseBookListResponse response) {
        titleTextView.setText(response.getCourseTitle());
        // Flattens the response into the item list shown by the adapter, using the series cover
        // URL from the param.
        List<CourseBookListResponse.OxfordBookItem> oxfordBookItems =
                response.toOxfordBookList(param.getSeriesCoverUrl());
        adapter = new OxfordBookListAdapter(getActivity2(), oxfordBookItems);
        adapter.setContinueLessonId(lastLectureId);
        adapter.setItemActionListener(new OxfordBookListAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(CourseBookListResponse.OxfordBookItem bookItem, boolean isLockState) {
                // Taps on non-lecture items are ignored.
                if (bookItem.itemType != 1) {
                    return;
                }

                // A locked lecture opens the login gate, offering exchange or purchase, instead of
                // opening the lecture.
                if (isLockState) {
                    LoginGate.show(getActivity2(), new LoginCallback() {
                        @Override

                        public void onExchange() {
                            exchangeCode();
                        }

                        @Override
                        public void onBuy() {
                            purchaseBook();
                        }
                    });

                    return;
                }

                ModuleParam moduleParam = new ModuleParam(param.getSeriesId(), param.getSeriesTitle(), param.getCourseId(), bookItem.unitId, bookItem.courseLesson.getId());
                moduleParam.setLectureTitle(bookItem.courseLesson.getTitle());
                moduleParam.setCourseTitle(param.getCourseTitle());
                moduleParam.setLectureStatus(bookItem.status);
                // The module screen is opened from this callback with the loaded lesson info, not
                // directly from the tap.
                LectureDataManager.getInstance().openLessonInstance(getActivity2(), bookItem.courseLesson.getId(), eContentType.Lecture, true, false,
                        lessonInfo -> openModule(moduleParam, lessonInfo));

                // The continue marker moves to the tapped lecture right away, the list is redrawn,
                // and the new id is persisted to CourseCache.
                adapter.setContinueLessonId(lastLectureId = bookItem.courseLesson.getId());
                adapter.notifyDataSetChanged();
                saveProgress();
            }

            private void openModule(ModuleParam moduleParam, CourseLessonInfo lessonInfo) {
                // Any return from the module screen, whatever its result code, reloads stats with
                // hasDoneChange true so the jump toast can fire.
                OxfordModuleListActivity.launch(getActivity2(), moduleParam, new ActivityLauncher.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // 学习结束
                        loadStudyStatus(true);
                    }
                });
            }
        });
        bookRecyclerView.setAdapter(adapter);
        // The first stats load passes false, so initial counts never trigger the toast.
        loadStudyStatus(false);

        SSimpleLesson firstLesson = findFirstLesson();

        updateValidity(firstLesson);
    }

    /**
     * Loads the first unit's first lesson as an EduBook paper, then opens the mall URL chosen from
     * its srcCode and sell permission; a failed load only shows a toast.
     */
    private void purchaseBook() {
        if (!LoginChecker.isLoggedIn()) {
            return;
        }
        PlaylistData data = new PlaylistData(getActivity2());
        Paper p = new Paper();
        p.mediaId = bookListResponse.getUnits().get(0).getCourseLessons().get(0).getSourceHelper().getLesson().mediaId;
        p.contentType = eContentType.EduBook;
        data.loadPaper(p, new UploadCallback<BookHolder>() {
            @Override
            public void onResult(boolean success, BookHolder holder) {
                if (success && holder != null) {
                    String srcCode = holder.getRow().srcCode;
                    Context context = getApplicationContext();
                    String chooseUrl = SuperExchangeBase.chooseUrl(AppContext.userPermission.haveSellPermission(), context, "OPWAutodidacticism", srcCode);
                    MallActivity.startWithUrl(getActivity2(), chooseUrl, "", new ActivityLauncher.ActivityResultCallback() {
                        @Override
                        public void onActivityResult(int resultc, Intent intentv) {

                        }
                    });
                } else {
                    showToastSafely("获取书籍信息失败");
                }
            }
        });
    }

    /**
     * With a remembered lecture id, scrolls to that lecture and does nothing if it is absent;
     * without one, scrolls to the first lecture whose status is not done. Example: statuses done,
     * done, not done scroll to index 2.
     */
    private void scrollToLastLecture(List<CourseBookListResponse.OxfordBookItem> oxfordBookItems) {
        if (oxfordBookItems != null) {
            for (int i = 0; i < oxfordBookItems.size(); i++) {
                CourseBookListResponse.OxfordBookItem item = oxfordBookItems.get(i);
                if (item.itemType == 1) {
                    if (!TextUtils.isEmpty(lastLectureId)) {
                        if (item.courseLesson.getId().equals(lastLectureId)) {
                            bookRecyclerView.smoothScrollToPosition(i);
                            break;
                        }
                    } else {
                        if (item.status != eLectureStatus.done) {
                            bookRecyclerView.smoothScrollToPosition(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * The validity row is visible only when the first lesson exists, has a non-empty validDate and
     * isActive is true; otherwise it is hidden.
     */
    private void updateValidity(SSimpleLesson firstLesson) {
        if (firstLesson != null) {
            if (!TextUtils.isEmpty(firstLesson.validDate) && firstLesson.isActive) {
                validityContainer.setVisibility(View.VISIBLE);
                DateUtils.DateFormatHelper dateFormat = DateUtils.dateFormat;
                // The +1 counts today: if daysBetween yields 0 for a date of today, the label
                // shows 1.
                int days = dateFormat.daysBetween(dateFormat.getTodayStart(), firstLesson.validDate) + 1;

                String value = String.valueOf(days);
                String v = String.format(ResourceUtils2.getString(R.string.description_kcyxqsy), days);
                // Only the day number inside the formatted text is drawn in the stress color.
                SpannableString str = SpanUtils.highlight(v, value, ResourceUtils2.getColor(R.color.text_stress_color));
                validityText.setText(str);
            } else {
                validityContainer.setVisibility(View.GONE);
            }
        } else {
            validityContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Stores the param under "courseParam", the key readIntent reads; the callback can see the
     * result 1 that exchangeCode sets on success.
     */
    public static void start(BaseActivity activity, CourseParam param, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, OxfordBookListActivity.class);
        intent.putExtra("courseParam", param);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Assumes the inst-user branch of initViews has run, since both buttons are assigned only
     * there.
     */
    private void updateActionButton(boolean isOpen) {
        if (isOpen) {
            assignButton.setVisibility(View.VISIBLE);
        } else {
            assignButton.setVisibility(View.GONE);
        }
        actionButton.setBackground(ResourceUtils2.getDrawable(isOpen ? R.drawable.ls_lecture_work_fold_btn : R.drawable.ls_lecture_work_unfold_btn));
    }

    private void exchangeCode() {
        Paper p = new Paper();
        // Uses the first unit's first lesson mediaId as the content id; purchaseBook uses the same
        // value as a media id.
        p.contentId = bookListResponse.getUnits().get(0).getCourseLessons().get(0).getSourceHelper().getLesson().mediaId;
        p.contentType = eContentType.EduBook;
        ExchangeCodeDialog_V3.launch(getActivity2(), p, eActiveOrigin.paidBook,
                new SuperExchangeBase.Parameter("OPWAutodidacticism", "课程入口", courseId, courseTitle),
                new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        if (success) {
                            // Clearing the cache forces requestBookList to fetch again, so the
                            // list reflects the newly unlocked state.
                            bookListResponse = null;
                            requestBookList(new ResultCallback2<CourseBookListResponse>() {
                                @Override
                                public void onResult(CourseBookListResponse response) {
                                    List<CourseBookListResponse.OxfordBookItem> bookItems = response.toOxfordBookList(param.getSeriesCoverUrl());
                                    // Passes false so the exchange itself never triggers the
                                    // toast, and annotates the new items with the existing stats
                                    // before the adapter receives them.
                                    updateProgress(bookItems, false);
                                    adapter.setNewData(bookItems);
                                    updateValidity(findFirstLesson());
                                }
                            });

                            // Reports result 1 to the launcher only when the exchange succeeded.
                            setResult(1);
                        }
                    }
                });
    }

    @Override
    protected void clearResources() {
        if (assignHelper != null) {
            assignHelper.release();
        }
        super.clearResources();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oxford_book_list);
        // readIntent must run before initViews, which uses the background URL and the book list it
        // sets.
        this.readIntent(getIntent());
        this.initViews();
    }

    @Override
    protected void onPause() {
        // Stops the course sound effect while the screen is not in the foreground.
        super.onPause();
        String audioUrl = "https://res.app.example/down/appRes/opw/soundEffect/courseSoundEffect10.mp3";
        PlaybackHelper.getInstance().stop(audioUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String audioUrl = "https://res.app.example/down/appRes/opw/soundEffect/courseSoundEffect10.mp3";
        // Replays the effect only when it is not already playing and the course list's
        // autoPlayEffect flag is set, starting playback on a new thread.
        if (!PlaybackHelper.getInstance().isPlaying(audioUrl) && OxfordCoureseListActivity.autoPlayEffect) {
            new Thread(this::playSoundEffect).start();
        }
    }

    /**
     * Persists the continue point under the course id, where readIntent finds it on the next
     * launch.
     */
    private void saveProgress() {
        CourseCache.getInstance().saveLastLecture(getApplicationContext(), courseId, lastLectureId);
    }

    /**
     * On a response that passes ResponseChecker2, stores it, annotates the adapter's items,
     * redraws and scrolls; hasDoneChange is passed through to the toast check.
     */
    private void loadStudyStatus(boolean hasDoneChange) {
        ServiceApi.statService.getStatUserCourseLessons(courseId, new ResponseCallback<StatUserCourseLessonsResponse>() {
            @Override
            public void onResponse(StatUserCourseLessonsResponse resp, Exception e) {
                if (ResponseChecker2.check(getActivity2(), resp, e)) {
                    statResponse = resp;
                    updateProgress(adapter.getData(), hasDoneChange);
                    adapter.notifyDataSetChanged();
                    scrollToLastLecture(adapter.getData());
                }
            }
        });

    }

    /**
     * Runs on the thread started in onResume, passing null as the third argument to play.
     */
    private void playSoundEffect() {
        String filePath = "https://res.app.example/down/appRes/opw/soundEffect/courseSoundEffect10.mp3";
        PlaybackHelper.getInstance().play(getApplicationContext(), filePath, null);
    }
}

/*
 * Shows the courses of one series as a list and opens a course's book list when an item is tapped.
 * The list comes from data passed in the intent, or is fetched by the action type string. A tap
 * shows progress, fetches the course's book list and downloads its snapshot cover. It then stores
 * the response in bookListResponse, and only after that starts OxfordBookListActivity with it. The
 * tapped course becomes the continue course: it is saved in CourseCache per series, marked with
 * the continue tag and scrolled to on the next launch. A sound effect starts on a background
 * thread at creation, pauses in onPause, may replay in onRestart and is released in
 * clearResources.
 */
package com.quanevan.tyty.inst.ui.Oxford;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import adapter.AdapterDataSource;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eLan;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.Services;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.service.social.model.offlineCourse.CourseResponse;
import com.quanevan.service.social.model.offlineCourse.CourseResponse.Course;
import com.quanevan.tyty.common.activity.MallActivity;
import com.quanevan.tyty.common.activity.exchangeCode.SuperExchangeBase;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.ui.PaidAuthorizeStuButton;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.PaidButtonHelper;
import com.quanevan.tyty.inst.Utils.PlaybackHelper;
import com.quanevan.tyty.inst.ui.Oxford.items.OxfordCourseListViewHolder;
import com.quanevan.tyty.inst.ui.opw.beans.CourseParam;
import com.quanevan.tyty.inst.ui.opw.beans.SeriesParam;
import com.zhy.autolayout.AutoRelativeLayout;

import course.AssignHelper;
import course.CourseCache;

import upload.FinishCallback;

import java.util.List;

import download.DownloadResult;

import res.ResourceUtils2;

import tracker.ClickTracker;

import util.FontUtils;
import util.LoginChecker;

/**
 * 课程集列表
 */
public class OxfordCoureseListActivity extends BaseActivity implements ListDataSource<Course>,
        AdapterDataSource<Course, OxfordCourseListViewHolder> {

    /**
     * Static, so it is shared by every instance; onRestart replays the effect only while it is
     * true.
     */
    public static boolean autoPlayEffect = true;
    /**
     * The same key is used in every PlaybackHelper call, so play, pause, isPlaying and release all
     * address one sound.
     */
    private static final String soundEffectUrl = "https://res.example/appRes/opw/soundEffect/courseSoundEffect10.mp3";
    private String seriesTitle,seriesId;
    private String appTitlePhotoUrl;
    private String appBackPhotoUrl;
    /**
     * Courses held in memory. When set, loadData serves them directly; when null, loadData fetches
     * from the server.
     */
    private List<Course> courseList;

    private ColorFiltButton actionButton;
    private ColorFiltImageView assignButton;
    private AssignHelper assignHelper;

    /**
     * Series action type string; loadData needs it to fetch whenever courseList is null.
     */
    private String itemActionType;
    private SGroupInfo groupInfo;

    /**
     * Set by onBookListReady just before openBookList reads it into the CourseParam.
     */
    private CourseBookListResponse bookListResponse;
    private RecyclerViewBinder listBinder;
    /**
     * Course shown with the continue tag. It is read from CourseCache on create and replaced on
     * each tap.
     */
    private String currentCourseId;

    /**
     * Without a seriesParam extra, the URLs, list, id and title stay null, so loadData falls back
     * to fetching by itemActionType.
     */
    private void loadSeriesParam(Intent intent) {
        SeriesParam seriesParam = (SeriesParam) intent.getSerializableExtra("seriesParam");
        itemActionType = intent.getStringExtra("key_itemActionType");
        if (seriesParam != null) {
            appTitlePhotoUrl = seriesParam.getAppTitlePhotoUrl();
            appBackPhotoUrl = seriesParam.getAppBackPhotoUrl();
            courseList = seriesParam.getCourseList();
            seriesId = seriesParam.getSeriesId();
            seriesTitle = seriesParam.getSeriesTitle();
        }
    }

    /**
     * Scrolls to the first course whose id equals currentCourseId. It does nothing when there is
     * no list, no id or no match.
     */
    private void scrollToCurrentCourse() {
        if (courseList == null || TextUtils.isEmpty(currentCourseId)) {
            return;
        }

        for (int i = 0; i < courseList.size(); i++) {
            if (courseList.get(i).getCourseId().equals(currentCourseId)) {
                listBinder.scrollToPosition(i, true);
                return;
            }
        }
    }

    @Override
    protected void clearResources() {
        super.clearResources();

        // Stops the effect and clears CourseCache. The assign helper exists only if assign was
        // tapped, hence the null check.
        PlaybackHelper.getInstance().release(soundEffectUrl);
        CourseCache.getInstance().clear();
        if (assignHelper != null) {
            assignHelper.release();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oxford_courese_list);

        // Must run before the CourseCache lookup, which is keyed by seriesId.
        loadSeriesParam(getIntent());

        currentCourseId = CourseCache.getInstance().getCourseId(getApplicationContext(), seriesId);
        initViews();
        // Effect playback runs on a new thread, off the main thread.
        new Thread(() -> playEffectInBackground()).start();
    }

    private void initViews() {

        findViewTyped(R.id.iv_course_list_back).setOnClickListener(view -> onBackClick(view));
        // assignButton and actionButton are only looked up for teachers, so updateActionButton and
        // onActionClick depend on this branch having run.
        if (AppContext.AppSession.isTeacher()) {
            //自主规划
            assignButton = (ColorFiltImageView) findViewTyped(R.id.iv_course_list_assign);
            assignButton.setOnClickListener(view -> onAssignClick(view));
            actionButton = (ColorFiltButton) findViewTyped(R.id.iv_course_list_action);
            actionButton.setVisibility(View.VISIBLE);
            // Starts selected, so the assign button begins visible and the toggle shows the fold
            // drawable.
            actionButton.setSelected(true);
            actionButton.setOnClickListener(view -> onActionClick(view));
            updateActionButton(actionButton.isSelected());
        }
        PaidAuthorizeStuButton mPaidAuthorizeStuButton = (PaidAuthorizeStuButton) findViewTyped(R.id.mPaidAuthorizeStuButton);
        PaidButtonHelper.setupAuthorizeButton(getActivity2(), mPaidAuthorizeStuButton, "OPWAutodidacticism");
        AutoRelativeLayout rlSaleContainer = (AutoRelativeLayout) findViewTyped(R.id.rl_course_list_sale_container);
        PaidButtonHelper.setupSaleButton(getActivity2(), rlSaleContainer, "OPWAutodidacticism", new b8.LoginCallback() {
            @Override
            public void onBuy() {
                // The purchase page opens only for logged-in users, and its result is ignored.
                if (LoginChecker.isLoggedIn()) {
                    String url = SuperExchangeBase.chooseUrl(AppContext.Permissions.haveSellPermission(), getApplicationContext(),"OPWAutodidacticism", "");
                    MallActivity.startWithUrl(getActivity2(), url, "", new ActivityLauncher.ActivityResultCallback() {
                        @Override
                        public void onActivityResult(int requestCode, Intent resultIntent) {
                        }
                    });

                }
            }

            @Override
            public void onExchange() {
                com.quanevan.tyty.common.activity.exchangeCode.ExchangeCodeDialog_V3.launchLegacy(getActivity2(), null,
                        com.quanevan.service.media.model.gson.eActiveOrigin.other, success -> { });
            }
        });

        TextView saleText = (TextView) findViewTyped(R.id.tv_book_list_sale);
        // Sell permission decides both the label text and whether the label shows. With permission
        // the label is hidden; without it the label shows and adjustSaleLabel fits it to the sale
        // image and container.
        saleText.setText(ResourceUtils2.getString(AppContext.Permissions.haveSellPermission() ? R.string.button_sale : R.string.description_buy));

        saleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(saleText.getContext(),
                AppContext.KidsSetting2.language == eLan.ch ? R.dimen.font_text_t4 : R.dimen.font_text_t6));
        if (AppContext.Permissions.haveSellPermission()) {
            saleText.setVisibility(View.GONE);
        } else {
            saleText.setVisibility(View.VISIBLE);
            FontUtils.adjustSaleLabel((ImageView) findViewTyped(R.id.iv_course_list_sale), rlSaleContainer, saleText, findViewTyped(R.id.sell_bg));
        }

        //top title
        ImageView title = (ImageView) findViewTyped(R.id.iv_course_list_title);
        ImageView bg = (ImageView) findViewTyped(R.id.iv_course_list_bg);
        AppContext.imageLoader.displayWithDefault(appTitlePhotoUrl, title, R.drawable.default_transparent_bg);
        AppContext.imageLoader.displayWithDefault(appBackPhotoUrl, bg, R.drawable.ls_oxford_bg);

        RecyclerView courseListView = (RecyclerView) findViewTyped(R.id.rv_course_list);
        listBinder = new RecyclerViewBinder<>(activity, courseListView, null, 3, 1);
        // This activity supplies both the data (loadData) and the item views (createItemHolder,
        // bindItem).
        listBinder.setRequester(this, this, -1);
        listBinder.addItemClickListener((holder, position, obj) -> onCourseItemClick(holder, position, obj));
        listBinder.reload();

        // Uses whatever courseList holds at this point; with no list yet it returns without
        // scrolling.
        scrollToCurrentCourse();
    }

    /**
     * Stores the response before reporting, because the finish callback opens the book list from
     * bookListResponse.
     */
    private void onBookListReady(CourseBookListResponse response, FinishCallback callback, boolean success) {
        bookListResponse = response;
        callback.onFinish(success);
    }

    private void onBookListResponse(FinishCallback callback, CourseBookListResponse response, Exception ex) {
        // If the check fails, no cover download starts and the callback is not called.
        if (ResponseChecker2.check(activity, response, ex)) {
            // The callback receives the download's success flag, and openBookList runs whether or
            // not the download succeeded.
            downloadCover(response.getSnapshotUrl(), success -> onBookListReady(response, callback, success));
        }
    }

    private void onBackClick(View v) {
        ClickTracker.onClick(v);
        finish();
    }

    private void onAssignClick(View v) {
        ClickTracker.onClick(v);
        // Created on first use and then reused; clearResources releases it.
        if (assignHelper == null) {
            assignHelper = new AssignHelper(getActivity2());
        }
        assignHelper.assign(eTaskType.lecture);
    }

    private void onActionClick(View v) {
        ClickTracker.onClick(v);
        // Each tap flips the selection, and the assign button's visibility follows it.
        actionButton.setSelected(!actionButton.isSelected());
        updateActionButton(actionButton.isSelected());
    }

    private void openBookList(Course course, boolean success) {
        // Dismisses the progress shown by onCourseItemClick.
        activity.dismissLoading();
        CourseParam courseParam = new CourseParam(course.getCourseId(), appBackPhotoUrl, groupInfo, bookListResponse);
        courseParam.setCourseTitle(course.getCourseTitle());
        courseParam.setSeriesId(seriesId);
        courseParam.setSeriesTitle(seriesTitle);
        courseParam.setSeriesCoverUrl(course.getSnapshotUrl());
        OxfordBookListActivity.start(activity, courseParam, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, Intent resultIntent) {

                // Request code 1 drops the cached list, so the next loadData fetches the series
                // from the server again.
                if (requestCode == 1) {
                    //清理缓存的课程列表
                    courseList = null;
                    listBinder.release();
                }

            }
        });
    }

    private void onCourseItemClick(RecyclerView.ViewHolder viewHolder, int position, Object obj) {
        Course course = (Course) obj;
        activity.showProgressOnUi();
        // The book list opens only after the fetch and cover download finish. The steps below run
        // immediately without waiting for them.
        loadCourseBooks(course.getCourseId(), success -> openBookList(course, success));
        currentCourseId = course.getCourseId();
        saveContinueCourse();
        // Rebinding re-evaluates every continue tag against the new currentCourseId.
        listBinder.notifyDataChanged();
    }

    /**
     * Copies the series fields from the response before handing the list to the binder. A failed
     * check leaves the callback uncalled.
     */
    private void onSeriesLoaded(DataCallback callback, CourseResponse response, Exception ex) {
        if (ResponseChecker2.check(activity, response, ex)) {
            appTitlePhotoUrl = response.getAppTitlePhotoUrl();
            appBackPhotoUrl = response.getAppBackPhotoUrl();
            courseList = response.getCourseList();
            seriesId = response.getSeriesId();
            seriesTitle = response.getSeriesTitle();
            callback.onLoaded(response.getCourseList(), null);
        }
    }

    @Override
    public void loadData(int start, int count, DataCallback<Course> callback) {
        // With a cached list, the whole list is returned regardless of start and count.
        if (courseList == null) {
            // With no action type there is nothing to fetch by, so the callback is never called.
            if (TextUtils.isEmpty(itemActionType)) {
                return;
            }

            // The third argument is start + count - 1; for example, start 0 with count 20 gives
            // 19.
            com.quanevan.service.common.ServiceApi.courseService.getSeriesCourses(itemActionType, start, start + count - 1,
                    (response, ex) -> onSeriesLoaded(callback, response, ex));
        } else {
            callback.onLoaded(courseList, null);
        }
    }

    /**
     * Fetches the series first and starts the activity only on a response that passes the check.
     * It passes the series as seriesParam and the type string for later refetches. A null activity
     * does nothing.
     */
    public static void launch(BaseActivity activity, eMainItemActionType type) {
        if (activity == null) {
            return;
        }

        activity.showProgressOnUi();

        com.quanevan.service.common.ServiceApi.courseService.getSeriesCourses(type.toString(), 0, -1, new ResponseCallback<CourseResponse>() {
            @Override
            public void onResponse(CourseResponse response, Exception e) {
                activity.dismissLoading();
                if (!ResponseChecker2.check(activity, response, e)) {
                    return;
                }
                Intent intent = new Intent(activity, OxfordCoureseListActivity.class);
                SeriesParam seriesParam = new SeriesParam(response.getSeriesId(), response.getAppTitlePhotoUrl(),
                        response.getAppBackPhotoUrl(), response.getCourseList());
                seriesParam.setSeriesTitle(response.getSeriesTitle());
                intent.putExtra("key_itemActionType", type.toString());
                intent.putExtra("seriesParam", seriesParam);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Expanded shows the assign button with the fold drawable; collapsed hides it and shows the
     * unfold drawable.
     */
    private void updateActionButton(boolean isExpand) {
        if (isExpand) {
            assignButton.setVisibility(View.VISIBLE);

        } else {
            assignButton.setVisibility(View.GONE);
        }
        actionButton.setBackground(ResourceUtils2.getDrawable(isExpand ? R.drawable.ls_lecture_work_fold_btn : R.drawable.ls_lecture_work_unfold_btn));
    }

    @Override
    protected void onPause() {
        // Pauses the effect before super.onPause; onRestart may start it again.
        PlaybackHelper.getInstance().pause(soundEffectUrl);
        super.onPause();
    }

    @Override
    public OxfordCourseListViewHolder createItemHolder(ViewGroup holder, int type) {
        return new OxfordCourseListViewHolder(R.layout.item_oxford_course_list_layout, holder, type);
    }

    @Override
    public void bindItem(OxfordCourseListViewHolder holder, int position, Course course) {
        // Null entries are skipped, leaving the holder as it was last bound.
        if (course != null) {
            holder.loadIcon(course.getPhotoUrl());
            holder.setContinueTagVisible(course.getCourseId().equals(currentCourseId));
        }
    }

    private void playEffectInBackground() {
        PlaybackHelper.getInstance().play(getApplicationContext(), soundEffectUrl, null);
    }

    private void replayEffectInBackground() {
        PlaybackHelper.getInstance().play(getApplicationContext(), soundEffectUrl, null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Replays only when the effect is not already playing and autoPlayEffect is on, using a
        // new thread as onCreate does.
        if (!PlaybackHelper.getInstance().isPlaying(soundEffectUrl) && autoPlayEffect) {
            new Thread(() -> replayEffectInBackground()).start();
        }
    }

    private void saveContinueCourse() {
        // Keyed by seriesId, so each series remembers its own last course.
        CourseCache.getInstance().saveCourseId(getApplicationContext(), seriesId, currentCourseId);
    }

    private void loadCourseBooks(String courseId, FinishCallback callback) {
        // Passes 0 and 0 as the range arguments, and the reply goes to onBookListResponse.
        com.quanevan.service.common.ServiceApi.courseService.getCourseBookList(courseId, 0, 0, (response, ex) -> onBookListResponse(callback, response, ex));
    }

    /**
     * Only the success flag is passed on; the download result is dropped.
     */
    private static void notifyFinish(FinishCallback callback, boolean isSucceed, DownloadResult result) {
        callback.onFinish(isSucceed);
    }

    private void downloadCover(String snapshotUrl, FinishCallback callback) {
        // Queued with priority, so the cover is fetched before the book list opens.
        AppContext.downloader.download(snapshotUrl, false, eDownloadQuene.priority, null, null,
                (isSucceed, result) -> notifyFinish(callback, isSucceed, result));
    }
}

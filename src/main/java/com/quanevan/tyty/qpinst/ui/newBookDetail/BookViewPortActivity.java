/*
 * Hosts a book's detail screen. It reads the book id and options from the launch intent, loads or
 * downloads the book, and then fills in the title, the catalog or task tab, the intro tab and the
 * collect button. Choosing a lesson goes through a preview subview, whose callbacks open a video,
 * audio, office or picture lesson in the shared player container, and switchSubview always
 * detaches the previous subview first. Full screen is tracked in two fields that button clicks,
 * back presses and orientation changes keep in step, and these also drive the motion layout's
 * progress. Finishing a lesson submits a score, marks a task lesson done and can point the preview
 * at the next lesson that is not an exam.
 */
package com.quanevan.tyty.qpinst.ui.newBookDetail;

import a5.DataLoader;
import a5.PermissionHelper;
import toolkit.ToastUtils;

import content.ContentEntry;
import lesson.ContentItem;
import content.PageIndex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import callback.UploadCallback;

import com.google.android.material.tabs.TabLayout;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eBindType;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.model.eSCoreType;
import com.quanevan.service.media.model.CreateMediaResponse;
import com.quanevan.service.media.model.SShow;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.PaidBookTypeConstant;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.eOpenType;
import com.quanevan.service.social.model.literacy.Enshrine;
import com.quanevan.service.social.model.offlineCourse.eCourseOpenType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.activity.exchangeCode.ExchangeCodeDialog_V3;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.IndicatorTabLayout;
import com.quanevan.tyty.common.customView.LoadingDialog.BookLoadingProgress;
import com.quanevan.tyty.common.model.audio.AudioInfo;
import com.quanevan.tyty.common.model.bookview.BVBook;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.BookItem;
import com.quanevan.tyty.common.model.bookview.BookTaskParameter;
import com.quanevan.tyty.common.model.bookview.book.BVBookFilter;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.book.BVUnit;
import com.quanevan.tyty.common.model.bookview.book.BookHolder;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.common.model.bookview.task.BookTask;
import com.quanevan.tyty.common.provider.table.BookRow;
import com.quanevan.tyty.common.provider.table.LessonAudioRow;
import com.quanevan.tyty.common.provider.table.eLessonAudioType;
import com.quanevan.tyty.common.tools.DrawableUtil;
import com.quanevan.tyty.common.tools.FullScreenType;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ExamUrlUtils;
import com.quanevan.tyty.inst.activity.ExerciseActivity;
import com.quanevan.tyty.inst.ui.books.HmketangBookOpener;
import com.quanevan.tyty.inst.ui.opw.ui.step.AgcPicAudio;
import com.quanevan.tyty.inst.ui.opw.ui.step.PicAudioStep;
import com.quanevan.tyty.qpinst.ui.newBookDetail.subview.PreviewSubview;
import com.zhy.autolayout.AutoMotionLayout;

import d7.FirstRunChecker;

import download.ProgressListener;

import download2.DownloadSession;

import statusbar.StatusBarUtils;

import bookhost.BookViewHost;

import i8.AudioListener;

import bars.FullScreenBarHolder;
import bars.TitleBarHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import subviews.BookCatalogSubview;
import subviews.BookDetailSubview;
import subviews.BookIntroSubview;
import subviews.BookTaskSubview;
import subviews.LessonSubview;

import li.AudioSwitch;
import player.PlayState;
import player.TaskCallback;

import tracker.ClickTracker;

import video.VideoParams;
import video.VideoSubview;

import pen.PageContext;

import photoplayer.PlayerTrack;

import state.AppState;

import dialog.StarRewardDialog;

import submit.EvaluationParam;

import holder.ShowHolder;

import board.BaseBoardFragment;
import subview.ItemListView;

import upload.FinishCallback;
import unlock.DialogHelper;
import unlock.PaidBookOpener;

import resources.ResourceUtils2;

import events.ActionKeys;

/**
 * The activity serves as its own host for the subviews: getLessonHost, getAudioSwitch,
 * getTaskCallback and getAudioListener all return this, so player, audio and task events land in
 * the methods below.
 */
public class BookViewPortActivity extends BaseActivity implements BookViewHost, AudioSwitch, TaskCallback, LessonSubview.Host, AudioListener, BookViewContentAdapter.OnBookActionListener {
    /**
     * Starts the screen for a book. A lessonId equal to "defaultLessonid" is left out of the
     * intent, so readIntentExtras then reads null. REORDER_TO_FRONT brings an existing instance
     * forward, and that instance receives the intent in onNewIntent instead of onCreate.
     */
    public static void launch(Context context, @NonNull String mediaId, @NonNull String lessonId, int lessonCount, boolean changeAsyncMetrial, String bookType, eBindType bindType) {
        Intent intent = new Intent(context, BookViewPortActivity.class);
        intent.putExtra("mediaId", mediaId);
        if (lessonId.equals("defaultLessonid") == false) {
            intent.putExtra("lessonId", lessonId);
        }
        intent.putExtra("kLessonCount", lessonCount);
        intent.putExtra("kChangeAsynMetrial", changeAsyncMetrial);
        intent.putExtra("kPaidBookType", bookType);
        intent.putExtra("kBindType", bindType);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * Same as launch, but also passes kNeedDownload, which makes loadBook download again even when
     * the book is already stored.
     */
    public static void launchWithDownload(Context context, @NonNull String mediaId, @NonNull String lessonId, int lessonCount, boolean changeAsyncMetrial, String bookType, eBindType bindType,boolean needDown) {
        Intent intent = new Intent(context, BookViewPortActivity.class);
        intent.putExtra("mediaId", mediaId);
        if (lessonId.equals("defaultLessonid") == false) {
            intent.putExtra("lessonId", lessonId);
        }
        intent.putExtra("kLessonCount", lessonCount);
        intent.putExtra("kChangeAsynMetrial", changeAsyncMetrial);
        intent.putExtra("kPaidBookType", bookType);
        intent.putExtra("kBindType", bindType);
        intent.putExtra("kNeedDownload", needDown);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }
    /**
     * Same as launch, plus a task parameter. readIntentExtras turns it into a BookTask, which
     * selects the task catalog, hides the collect button and sends read and finish records to the
     * task service.
     */
    public static void launchWithTaskParameter(Context context, @NonNull String mediaId, @NonNull String lessonId, BookTaskParameter bookTaskParameter, int lessonCount, boolean changeAsyncMetrial, String bookType, eBindType bindType) {
        Intent intent = new Intent(context, BookViewPortActivity.class);
        intent.putExtra("mediaId", mediaId);
        if (lessonId.equals("defaultLessonid") == false) {
            intent.putExtra("lessonId", lessonId);
        }
        intent.putExtra("bookTaskParameter", bookTaskParameter);
        intent.putExtra("kLessonCount", lessonCount);
        intent.putExtra("kChangeAsynMetrial", changeAsyncMetrial);
        intent.putExtra("kPaidBookType", bookType);
        intent.putExtra("kBindType", bindType);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    private String mediaId;
    private String lessonId;
    /**
     * Id of the BookTask built from the intent. When it is empty or null the screen is not in task
     * mode, and that choice decides between study records and task records.
     */
    private String taskId;

    /**
     * Every assignment in this class builds a BVBookFilter, and onBookPlayed relies on that when
     * it casts this field to read the units.
     */
    BVBook book;
    private boolean changeAsyncMetrial;
    private String paidBookType;
    private eBindType bindType;
    private int lessonCount;

    private TextView titleView;
    private TextView lessonTotalView;

    public ProgressBar completeProgress;
    public TextView completeProgressText;

    ViewGroup playerContainer;
    ViewGroup menuContainer;
    ViewGroup titleBarContainer;

    private LessonSubview lessonSubview;
    private VideoSubview videoSubview;
    private PreviewSubview previewSubview;
    /**
     * The subview now attached to playerContainer. It is compared by identity with the three
     * subview fields to decide full-screen and menu behaviour.
     */
    private BaseBoardFragment currentSubview;

    /**
     * Replaced by a new PageContext each time showLessonSubview runs, and handed out through
     * getPageContext; it stays null until the first lesson subview is shown.
     */
    private PageContext loadingHelper;

    private AutoMotionLayout rootLayout;
    private FullScreenBarHolder fullScreenButtonBar;
    private TitleBarHolder titleBarMenu;
    private StarRewardDialog scoreDialog;//打分dialog

    /**
     * Last collect state confirmed by the server; toggleCollect reads it to choose between adding
     * and removing.
     */
    private boolean collected;

    private TextView likeTextView;
    private ImageView likeIcon;
    private View likeContainer;
    private ViewGroup bookDetailContainer;

    BookDetailSubview detailSubview;
    private IndicatorTabLayout tabLayout;
    private BookTaskParameter taskParameter;
    private BookTask bookTask;

    private View progressLayout;

    /**
     * fullScreenType is the state the layout shows, and requestedFullScreenType is the state that
     * was asked for. They differ only when a video requested full screen and the device rotates:
     * onConfigurationChanged then updates the first field and keeps the second.
     */
    FullScreenType fullScreenType = FullScreenType.CLOSE;
    private FullScreenType requestedFullScreenType = FullScreenType.CLOSE;
    /**
     * Set by the video's full-screen button so that the next onConfigurationChanged takes the
     * general branch; that branch clears it again.
     */
    private boolean fullScreenClicked = false;

    /**
     * Unit index and lesson index of currentBook within the book's units, both -1 until a lesson
     * is opened. onBookPlayed starts its search for the next lesson from these indices.
     */
    int categoryBookIndex = -1;
    int storyBookIndex = -1;
    BVStoryBook currentBook = null;

    boolean helpBook = false;

    enum eTabSubview {
        PreviewSubview,
        LessonSubview,
        VideoSubview
    }

    eVoiceAssessType voiceAssessType = eVoiceAssessType.none;

    /**
     * Collects play time, the playing and paused states and the current content id through the
     * audio and task callbacks below.
     */
    PlayerTrack statsReporter = new PlayerTrack();

    @Override
    public void setPlaying(boolean playing) {
        statsReporter.setPlaying(playing);
    }

    @Override
    public boolean supportsDynamicSentence() {
        return false;
    }

    @Override
    public void onLessonClick(BVStoryBook lesson) {
        showPreview(lesson);
    }

    @Override
    public LessonSubview.Host getLessonHost() {
        return this;
    }

    @Override
    public void onExamClick(BVStoryBook book) {
        onBookSelected(book);
    }

    @Override
    public void onPlayerReady() {
    }

    @Override
    public void onBackClicked() {
        handleBackPress();
    }

    @Override
    public void onTestFinished(boolean testToAudio, boolean showtResult) {
    }

    @Override
    public void onPlayFinished(boolean showScore) {
        onBookPlayed(currentBook, showScore);
    }

    @Override
    public void onTrackStart() {
        // Stats are tagged only once a lesson has been picked; before that a track start changes
        // nothing.
        if (currentBook != null) {
            statsReporter.setContent(currentBook.getContentId(), currentBook.getContentType());
        }
    }

    @Override
    public void onLessonClosed() {
    }

    @Override
    public boolean isSpeedAndDragDisabled() {
        // 任务模式下按机构配置决定是否禁用拖动和倍速
        if (bookTask != null && !AppContext.session.inst.instExtendConfig.assignmentNeedSpeedAndDrag) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onPageChanged() {
    }

    @Override
    public FullScreenType getFullScreenType() {
        return fullScreenType;
    }

    @Override
    public void onPlayTime(long time) {
        statsReporter.addPlayTime(time);
    }

    @Override
    public void switchFullScreen() {
        toggleFullScreenTransition(null);
    }

    @Override
    public void setControlsVisible(boolean visible) {
        if (fullScreenButtonBar != null) {
            fullScreenButtonBar.setVisible(visible);
        }
    }

    @Override
    public void onAudioStart() {
        onPausedChanged(false);
    }

    @Override
    public void onAudioPause() {
        onPausedChanged(true);
    }

    @Override
    public void onAudioStop() {
        setPlaying(false);
    }

    @Override
    public AudioSwitch getAudioSwitch() {
        return this;
    }

    @Override
    public void onPausedChanged(boolean paused) {
        statsReporter.setPaused(paused);
    }

    @Override
    public TaskCallback getTaskCallback() {
        return this;
    }

    @Override
    public PageContext getPageContext() {
        return loadingHelper;
    }

    @Override
    public AudioListener getAudioListener() {
        return this;
    }

    /**
     * Shows index as a share of index plus count. For example, index 3 and count 7 give 3*100/10 =
     * 30%. A count of 0 leaves the value at 100%, and a sum of zero or less gives 0%. bindViews
     * hides the progress row, so the first call here is what makes it visible.
     */
    @Override
    public void onSegmentChanged(int index, int count) {
        //更新进度
        int progress = 100;
        if (count != 0) {
            int total = count + index;
            if (total > 0) {
                try {
                    progress = index * 100 / total;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    progress = 0;
                }
            } else {
                progress = 0;
            }
        }
        completeProgress.setProgress(progress);
        completeProgressText.setText(String.format("%d%%", progress));
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRecordStart() {
    }

    @Override
    public void onRecordStop() {
    }

    @Override
    public void onPlayStateChanged(ContentItem info, PlayState playState) {
    }

    /**
     * Creates the preview subview once, after the bar holders it needs. book must already be set,
     * because its book type is passed in.
     */
    private void initPreviewSubview() {
        if (previewSubview == null) {
            initBarViews();
            previewSubview = new PreviewSubview(getActivity2(), book.getBookType(),
                    fullScreenButtonBar, this);
        }
    }

    /**
     * Builds the title bar and the full-screen bar lazily, each only once, and wires both back
     * buttons to handleBackPress so they follow the same rule of leaving full screen first.
     */
    private void initBarViews() {
        if (titleBarMenu == null){
            titleBarMenu = new TitleBarHolder(getActivity2(), titleBarContainer);
            View bBack = titleBarMenu.getBackView();
            if (bBack != null) {
                bBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        handleBackPress();
                    }
                });
            }
        }
        if (fullScreenButtonBar == null) {
            fullScreenButtonBar = new FullScreenBarHolder(getActivity2(), menuContainer);
            View bBack = fullScreenButtonBar.getBackView();
            final ImageView fullScreenButton = fullScreenButtonBar.getFullScreenButton();
            if (bBack != null){
                bBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        handleBackPress();
                    }
                });
            }
            if (fullScreenButton != null) {
                fullScreenButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        // In a lesson, show type 1 while closed animates the layout into full
                        // screen, and show type 2 while open acts like back. Every other case,
                        // including video and preview, uses the orientation-based toggle.
                        if (currentSubview == lessonSubview) {
                            int showType = lessonSubview.getShowOptions().getShowType();
                            if (showType == 1 && fullScreenType == FullScreenType.CLOSE) {
                                toggleFullScreenTransition(fullScreenButton);
                                return;
                            }
                            if (showType == 2 && fullScreenType == FullScreenType.OPEN) {
                                handleBackPress();
                                return;
                            }
                        }
                        toggleFullScreenLayout(fullScreenButton);
                    }
                });
            }
        }
    }

    /**
     * Rebuilds both tabs each time the book loads. The first tab holds the catalog, or the task
     * view when a task id or task is present, and the second holds the intro; the first tab is
     * selected.
     */
    private void setupTabs() {
        ItemListView listView = new ItemListView(bookDetailContainer);
        String indicators[] = {ResourceUtils2.getString(R.string.title_book_lesson), ResourceUtils2.getString(R.string.title_jian_jie)};
        if (TextUtils.isEmpty(taskId) && bookTask == null) {
            detailSubview = new BookCatalogSubview(getActivity2(), book, mediaId, lessonId, this);
        } else {
            detailSubview = new BookTaskSubview(getActivity2(), book, mediaId, lessonId, bookTask, this);
        }

        detailSubview.setPositionListener(position -> ignorePosition(position));

        tabLayout.removeAllTabs();
        TabLayout.Tab tab1 = tabLayout.newTab().setText(indicators[0]);
        TabLayout.Tab tab2 = tabLayout.newTab().setText(indicators[1]);
        tabLayout.addTab(tab1);
        tabLayout.addTab(tab2);
        listView.addPage(tab1.view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, detailSubview);
        listView.addPage(tab2.view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, new BookIntroSubview(getActivity2(), book));
        listView.setCurrentPage(0);
        tabLayout.selectTab(tab1);
        tabLayout.updateTabView(tab1);
    }

    /**
     * Looks up views in whichever layout onCreate chose, so both layouts need these ids. It runs
     * on every readIntentExtras and must follow the read of lessonCount, because the lecture count
     * text is formatted from it. The progress row starts hidden.
     */
    private void bindViews() {
        playerContainer = (ViewGroup) findViewTyped(R.id.player_container);
        menuContainer = (ViewGroup) findViewTyped(R.id.menu_container);
        titleBarContainer = (ViewGroup) findViewTyped(R.id.title_bar);
        rootLayout = (AutoMotionLayout) findViewTyped(R.id.root);
        titleView = (TextView) findViewById(R.id.tv_book_title);
        lessonTotalView = (TextView) findViewById(R.id.tv_lesson_total);
        lessonTotalView.setText(String.format(ResourceUtils2.getString(R.string.description_lecture_count), lessonCount));
        likeIcon = (ImageView) findViewById(R.id.btn_like);
        likeTextView = (TextView) findViewById(R.id.tv_like);
        likeContainer = findViewById(R.id.like_container);
        bookDetailContainer = (ViewGroup) findViewById(R.id.book_detail);
        tabLayout = (IndicatorTabLayout) findViewById(R.id.book_tab);
        progressLayout = findViewById(R.id.progress_ll);
        progressLayout.setVisibility(View.GONE);
        completeProgressText = (TextView) findViewById(R.id.tv_complete_progress);
        completeProgress = (ProgressBar) findViewById(R.id.complete_progress);

    }

    /**
     * A book counts as paid when its type string passes any of the three PaidBookTypeConstant
     * checks; handleOpenRequest uses this to choose the buy dialog.
     */
    private boolean isPaidBook() {
        return PaidBookTypeConstant.isAttainmentType(paidBookType) || PaidBookTypeConstant.isAmuseLearn(paidBookType)
                || PaidBookTypeConstant.isFreePaidBook(paidBookType);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The portrait or landscape layout is chosen once, at creation; later rotations are
        // handled in onConfigurationChanged and do not swap layouts.
        int layoutId = FirstRunChecker.isPortrait(this) ? R.layout.activity_book_view_port : R.layout.activity_book_view_land_qp;
        setContentView(layoutId);

        StatusBarUtils.setBarColors(this, Color.BLACK, false, Color.BLACK);
        readIntentExtras(getIntent());
    }

    @Override
    protected void onDestroy() {
        // Notifies listeners that the screen has closed, then detaches the active subview and
        // dismisses a pending score dialog before the window goes away.
        AppContext.app.events.post(ActionKeys.BOOK_VIEW_CLOSED,null);
        if (currentSubview != null) {
            currentSubview.detach();
            currentSubview = null;
        }
        if (scoreDialog != null) {
            scoreDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A reused instance clears the catalog state before it reads the new extras and loads the
        // new book.
        if (detailSubview != null) {
            detailSubview.reset();
        }
        readIntentExtras(intent);
    }

    @Override
    public void onPause() {
        // Pauses every subview that has been created, not only the one that is attached.
        if (previewSubview != null) {
            previewSubview.pause();
        }
        if (videoSubview != null) {
            videoSubview.pause();
        }
        if (lessonSubview != null) {
            lessonSubview.pause();
        }
        super.onPause();
    }


    private void readIntentExtras(Intent intent) {
        mediaId = intent.getStringExtra("mediaId");
        lessonId = intent.getStringExtra("lessonId");
        taskParameter = (BookTaskParameter) intent.getSerializableExtra("bookTaskParameter");
        // The task fields are cleared first, so a reused instance reached through onNewIntent does
        // not keep the previous task when the new intent has none.
        bookTask = null;
        taskId = null;
        if (taskParameter != null) {
            bookTask = taskParameter.createPhotoshow();
            taskId = bookTask.getID();
        }

        lessonCount = intent.getIntExtra("kLessonCount", 0);
        // None of the launchers in this class set kIsHelpBook, so it is false unless another
        // caller adds it.
        helpBook = intent.getBooleanExtra("kIsHelpBook", false);
        changeAsyncMetrial = intent.getBooleanExtra("kChangeAsynMetrial", false);
        paidBookType = intent.getStringExtra("kPaidBookType");
        bindType = (eBindType) intent.getSerializableExtra("kBindType");
        boolean needDown = intent.getBooleanExtra("kNeedDownload",false);
        // Without a mediaId there is nothing to load and the screen closes; otherwise the views
        // are bound again and the book is loaded.
        if (mediaId == null) {
            finish();
        } else {
            bindViews();
            loadBook(mediaId,needDown);
        }
    }

    /**
     * Back leaves full screen before it leaves the screen. When the layout is full screen and
     * landscape was requested, asking for portrait lets onConfigurationChanged reset both states;
     * otherwise the layout animates back. The second branch covers a video that is still requested
     * full screen but is shown closed after a rotation. The activity finishes only when neither
     * state is open.
     */
    private void handleBackPress() {
        ImageView fullScreenButton = null;
        if (fullScreenButtonBar != null) {
            fullScreenButton = fullScreenButtonBar.getFullScreenButton();
        }

        if (fullScreenType == FullScreenType.OPEN) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                getActivity2().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                toggleFullScreenTransition(fullScreenButton);
            }
        } else if (requestedFullScreenType == FullScreenType.OPEN) {

            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                getActivity2().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                exitFullScreen();
            }
        } else {
            getActivity2().finish();
        }

    }

    /**
     * Clears both states only when full screen was requested, but always animates the layout back
     * to its start.
     */
    private void exitFullScreen() {
        if (requestedFullScreenType == FullScreenType.OPEN) {
            fullScreenType = FullScreenType.CLOSE;
            requestedFullScreenType = FullScreenType.CLOSE;
            updateMenuVisibility(fullScreenType, requestedFullScreenType);
        }
        rootLayout.transitionToStart();
    }

    private void setBookTitle(BVBook book) {
        if (!TextUtils.isEmpty(book.getTitle())) {
            titleView.setText(book.getTitle());
        }
    }

    /**
     * Animated full screen: flips the state and moves the motion layout to its end when opening or
     * to its start when closing, without touching the orientation.
     */
    private void toggleFullScreenTransition(ImageView fullScreenButton) {
        toggleFullScreenState(fullScreenButton);
        if (fullScreenType == FullScreenType.CLOSE) {
            rootLayout.transitionToStart();
        } else {
            rootLayout.transitionToEnd();
        }
    }


    /**
     * Points the preview at the chosen lesson and installs a listener. Each of its three callbacks
     * records currentBook and its indices, opens the lesson, and then records the read. Video
     * lessons go to openVideoLesson; other types go through permission, download and the lesson
     * subview.
     */
    private void showPreview(BVStoryBook initialLesson) {
        initPreviewSubview();
        previewSubview.resetWithBook(initialLesson);
        previewSubview.setListener(new PreviewSubview.OpenListener() {
            @Override
            public void startAudioPlayback(BVStoryBook lesson, PreviewSubview.eOpenType openType, boolean testToAudio) {
                // A null lesson from the preview falls back to the lesson the preview was opened
                // with.
                if (lesson == null) {
                    lesson = initialLesson;
                }
                currentBook = lesson;
                categoryBookIndex = currentBook.getCategoryBookIndex();
                storyBookIndex = currentBook.getStoryBookIndex();
                if (openType == PreviewSubview.eOpenType.video) {
                    openVideoLesson(currentBook);
                } else {
                    openLessonByType(currentBook, openType, testToAudio);
                }
                fetchLessonContent(currentBook.getLessonId(), currentBook.getLessonContentType());
            }

            @Override
            public void openBook(@NonNull BVStoryBook lesson, PreviewSubview.eOpenType openType) {
                currentBook = lesson;
                categoryBookIndex = currentBook.getCategoryBookIndex();
                storyBookIndex = currentBook.getStoryBookIndex();
                // Only openBook moves the catalog's selected lesson to the new choice.
                if (detailSubview != null) {
                    detailSubview.selectLesson(categoryBookIndex, storyBookIndex);
                }
                if (openType == PreviewSubview.eOpenType.video) {
                    openVideoLesson(lesson);
                } else {
                    openPreviewLesson(lesson, openType);
                }

                fetchLessonContent(lesson.getLessonId(), lesson.getLessonContentType());
            }

            @Override
            public void openPreview(BVStoryBook lesson, PreviewSubview.eOpenType openType) {
                if (lesson == null) {
                    lesson = initialLesson;
                }
                currentBook = lesson;
                categoryBookIndex = currentBook.getCategoryBookIndex();
                storyBookIndex = currentBook.getStoryBookIndex();
                if (openType == PreviewSubview.eOpenType.video) {
                    openVideoLesson(currentBook);
                } else {
                    openPreviewLesson(currentBook, openType);
                }
                fetchLessonContent(currentBook.getLessonId(), currentBook.getLessonContentType());
            }
        });

        // The preview is attached after its listener is set, replacing whatever subview was
        // showing.
        switchSubview(eTabSubview.PreviewSubview);
    }

    /**
     * A locked item starts an unlock flow and stops here. Otherwise any running video is stopped,
     * and a story lesson with an exam opens the exercise screen; no other kind of item is opened
     * here.
     */
    private void onBookSelected(BookItem book) {
        if (handleOpenRequest(book)) {
            return;
        }
        if (currentSubview == videoSubview) {
            videoSubview.stop();
        }

        if (book instanceof BVStoryBook && book.hasExamine()) {
            String examineUrl = ExamUrlUtils.buildDefaultExamUrl(book.getExamUrl());
            ExerciseActivity.start(getResultHelper(),
                    new ExerciseActivity.Parameter(examineUrl, eContentType.Exam),
                    (resultCode, data) -> onExerciseResult(book, resultCode, data));
        }
    }

    /**
     * Only result code 10 marks the lesson as learned; any other result is dropped.
     */
    private static void onExerciseResult(BookItem book, int resultCode, Intent data) {
        if (10 == resultCode) {
            AppContext.lessonManager.setLessonLearned(book.getLessonId(), true);
        }
    }

    /**
     * Runs when a lesson or video finishes. A lesson that shows a score may show the star dialog
     * and submits a Play evaluation. In task mode an unfinished lesson is reported to the server
     * and marked done at once, and the mark is reverted if the call fails. When autoPlay is true
     * the preview is also pointed at the next lesson.
     */
    private void onBookPlayed(BVStoryBook book, boolean autoPlay) {
        if (book != null) {
            EvaluationParam param = new EvaluationParam();
            param.scoreCoreType = eSCoreType.Play;
            param.lessonId = book.getLessonId();
            param.contentId = book.getLessonId();
            // A lesson without a Lesson object is evaluated as EduLesson.
            if (book.getLesson() != null) {
                param.contentType = book.getLessonContentType();
            } else {
                param.contentType = eContentType.EduLesson;
            }
            if (book.isShowScore()) {
                if (AppState.isStarTipEnabled()) {
                    scoreDialog = new StarRewardDialog(getActivity2());
                    scoreDialog.show();
                }
                if (AppContext.evaluation.submitter != null) {
                    AppContext.evaluation.submitter.submit(activity, param);
                }
            }

            if (!TextUtils.isEmpty(taskId)) {
                if (!book.isTaskDone()) {
                    ServiceApi.taskService.finishLesson(taskId, book.getLessonId(), book.getLessonContentType(), new ResponseCallback<BaseResponse>() {
                        @Override
                        public void onResponse(BaseResponse response, Exception error) {
                            if (!ResponseChecker2.isSuccess(getActivity2(), response, error)) {
                                book.setTaskUnDone();
                                if (detailSubview != null) {
                                    detailSubview.refresh();
                                }
                            }
                        }
                    });
                    // The lesson is marked done before the response arrives so the task progress
                    // updates at once; the callback above undoes the mark on failure.
                    book.setTaskDone();
                    detailSubview.refreshTaskProgress();
                }

            }
        }
        if (detailSubview != null) {
            detailSubview.refresh();
        }
        if (autoPlay) {
            initPreviewSubview();
            previewSubview.setStoryBook(currentBook);

            // Scans forward for the next lesson that is not an exam, starting after storyBookIndex
            // in the current unit and at 0 in later units. It relies on the indices set when the
            // lesson was opened. For example, from unit 0 lesson 2 in a 3-lesson unit, the scan
            // moves to unit 1 lesson 0, and if that lesson is an exam, to unit 1 lesson 1. The
            // indices follow every lesson checked; when nothing is found, nextLesson stays null
            // and currentBook is unchanged.
            List<BVUnit> bookUnits = ((BVBookFilter) this.book).getUnits();
            BVStoryBook nextLesson = null;
            boolean found = false;
            for (int i = categoryBookIndex; i < bookUnits.size(); i++) {
                BVUnit bvUnit = bookUnits.get(i);
                int start = i == categoryBookIndex ? storyBookIndex + 1 : 0;
                for (int j = start; j < bvUnit.getLessonCount(); j++) {
                    categoryBookIndex = i;
                    storyBookIndex = j;
                    nextLesson = bvUnit.getLesson(j);
                    found = !nextLesson.isExamine();
                    if (found) {
                        currentBook = nextLesson;
                        break;
                    }
                    nextLesson = null;
                }
                if (found) {
                    break;
                }
            }
            previewSubview.setPlayState(true, nextLesson);
            switchSubview(eTabSubview.PreviewSubview);
        }
    }

    /**
     * With permission, the whole book downloads behind a delayed progress dialog and is then
     * shown. Without permission only a toast appears, and the views stay as applyBook left them.
     */
    private void downloadBookThenLoad(BookHolder bookHolder, int mediaType, DownloadSession downloadSession, boolean hasPermission) {
        if (hasPermission) {
            BookLoadingProgress progress = new BookLoadingProgress(getActivity2());
            progress.showDelayed();
            AppContext.bookManager.download(bookHolder, mediaType, downloadSession, progress.getProgressManager(), (success, book) -> {
                onLocalBookLoaded(progress, bookHolder, success, book);
            });
        } else {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_download_book_fail));
        }
    }

    /**
     * Runs whether or not the download succeeded. It hides the dialog, rebuilds the view model
     * from the downloaded holder and refreshes the views.
     */
    private void onLocalBookLoaded(BookLoadingProgress progress, BookHolder bookHolder, boolean success, BookHolder book) {
        progress.hideDialog();
        this.book = new BVBookFilter(bookHolder);
        this.voiceAssessType = this.book.getVoiceAssessType();
        refreshBookViews();
    }

    /**
     * Reloads the book with useCache set to false after an unlock or exchange. The user hears
     * about the result only when it fails, through a long toast.
     */
    private void reloadBook() {
        Paper paper = new Paper();
        paper.mediaId = paper.contentId = mediaId;
        paper.contentType = eContentType.EduBook;
        paper.useCache = false;
        loadBookForPaper(paper, (bookStatus, book) -> {
            if (!bookStatus) {
                ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_download_book_fail_again), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Uses the holder already known for the media id, or a new one tied to the current user, and
     * hands the loading to the book manager with this activity.
     */
    private void loadBookForPaper(Paper paper, UploadCallback<BookHolder> loadListener) {
        if (paper == null) {
            finish();
            return;
        }
        BookHolder bookHolder = AppContext.bookManager.getBook(paper.mediaId);
        if (bookHolder == null) {
            BookRow bookRow = new BookRow();
            bookRow.userId = AppContext.session.user.userId;
            bookRow.mediaId = paper.mediaId;
            bookHolder = new BookHolder(bookRow, paper.mediaId);
        }
        AppContext.bookManager.load(bookHolder, paper.useCache, this, loadListener);
    }

    /**
     * Has three paths. A stored book with no forced download is shown at once. A known book that
     * is not downloaded, or whose download is forced, shows its title, asks for permission and
     * downloads with a progress dialog and a session named preparebookforopen. An unknown id gets
     * a new holder for the current user and downloads without a session or progress. Every path
     * except a denied permission ends in refreshBookViews.
     */
    private void loadBook(String bookId, boolean needDown) {
        BookHolder bookHolder = AppContext.bookManager.getBook(bookId);

        if (bookHolder != null && bookHolder.isDownloaded() && !needDown) {
            book = new BVBookFilter(bookHolder);
            voiceAssessType = book.getVoiceAssessType();
            refreshBookViews();
        } else {
            if (bookHolder != null) {
                applyBook(bookHolder);
                int downloadMediaType = bookHolder.getMediaType();
                DownloadSession downloadSession = new DownloadSession(this, "preparebookforopen", 40000);
                // Copied to a local because bookHolder is reassigned in the other branch, and the
                // lambda needs an effectively final capture.
                BookHolder downloadHolder = bookHolder;
                PermissionHelper.instance.request(getActivity2(), (hasPermission) -> {
                    downloadBookThenLoad(downloadHolder, downloadMediaType, downloadSession, hasPermission);
                });
            } else {
                if (bookHolder == null) {
                    BookRow bookRow = new BookRow();
                    bookRow.userId = AppContext.session.user.userId;
                    bookRow.mediaId = bookId;
                    bookHolder = new BookHolder(bookRow, bookId);
                }

                // Same reason as above: the lambda cannot capture bookHolder, because this branch
                // reassigns it.
                BookHolder finalBookHolder = bookHolder;
                AppContext.bookManager.download(bookHolder, bookHolder.getMediaType(), null, null, (result, book) -> {
                    onRemoteBookLoaded(finalBookHolder, result, book);
                });
            }
        }
    }

    /**
     * Rebuilds the view model from the holder that was passed to the download, whatever bookStatus
     * and the returned holder are.
     */
    private void onRemoteBookLoaded(BookHolder bookHolder, boolean bookStatus, BookHolder book) {
            this.book = new BVBookFilter(bookHolder);
            this.voiceAssessType = this.book.getVoiceAssessType();
            refreshBookViews();
    }

    /**
     * Shows the title early while the download runs; the tabs wait for refreshBookViews.
     */
    private void applyBook(BookHolder bookHolder) {
        book = new BVBookFilter(bookHolder);
        voiceAssessType = book.getVoiceAssessType();
        setBookTitle(book);
    }

    /**
     * The collect state is fetched only outside task mode. In task mode the button is hidden, and
     * an empty id leaves the button untouched.
     */
    private void loadCollectStatus(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        if (bookTask != null) {
            likeContainer.setVisibility(View.GONE);
            return;
        }
        ServiceApi.mediaService.getEnshrine(bookId, (enshrine, error) -> {
            onEnshrineLoaded(bookId, enshrine, error);
        });
    }

    /**
     * On success, paints the button for the current state and installs the click handler; on
     * failure, hides the button. The button therefore becomes clickable only after a good
     * response.
     */
    private void onEnshrineLoaded(String bookId, Enshrine enshrine, Exception e) {
        if (ResponseChecker2.checkResult(getActivity2(), enshrine, e, ResourceUtils2.getString(com.quanevan.tyty.common.R.string.message_tst_collect))) {
            collected = enshrine.hasEnshrine;
            ResourceUtils2.setText(likeTextView, collected ? R.string.button_ysc : R.string.button_s_cang);
            ResourceUtils2.setTextColor(likeTextView, collected ? R.color.ls_color_3_alpha_black : R.color.ls_color_white);
            likeIcon.setVisibility(collected ? View.GONE : View.VISIBLE);
            likeContainer.setBackground(DrawableUtil.roundRect(26, collected ? R.color.ls_color_light_grey : R.color.ls_color_theme));
            likeContainer.setOnClickListener(v -> onCollectClick(bookId, v));
        } else {
            likeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shared ending of the load paths: title, then tabs, then collect state.
     */
    private void refreshBookViews() {
        setBookTitle(book);
        setupTabs();
        loadCollectStatus(mediaId);
    }

    private void onCollectClick(String bookId, View v) {
        ClickTracker.onClick(v);
        toggleCollect(bookId);
    }

    /**
     * Adding posts the media id with "0". Removing first deletes the book locally and calls
     * removeEnshrine only if that delete succeeds. collected changes only in the server callbacks.
     */
    private void toggleCollect(String bookId) {
        if (!collected) {
            ServiceApi.mediaService.addEnshrine(mediaId, "0", (response, error) -> {
                onCollectSuccess(response, error);
            });
        } else {
            AppContext.bookManager.delete(mediaId, false, true, BookViewPortActivity::ignoreLoadResult, (success) -> {
                cancelCollect(bookId, success);
            });
        }
    }

    private void onCollectSuccess(CreateMediaResponse response, Exception e) {
        // On success, switches to the collected look and posts event 114 with true; cancelling
        // posts it with false.
        if (ResponseChecker2.checkResponse(getActivity2(), response, e, ResourceUtils2.getString(com.quanevan.tyty.common.R.string.message_tst_collect), true)) {
            collected = true;
            ResourceUtils2.setText(likeTextView, R.string.button_ysc);
            ResourceUtils2.setTextColor(likeTextView, R.color.ls_color_3_alpha_black);
            likeContainer.setBackground(DrawableUtil.roundRect(26, R.color.ls_color_light_grey));
            likeIcon.setVisibility(View.GONE);
            AppContext.app.events.post(114,true);
        }
    }

    private void cancelCollect(String bookId, boolean success) {
        if (success) {
            ServiceApi.mediaService.removeEnshrine(bookId, (response, error) -> {
                onCancelCollectResult(response, error);
            });
        }
    }

    private void onCancelCollectResult(BaseResponse response, Exception e) {
        if (ResponseChecker2.checkResponse(getActivity2(), response, e, ResourceUtils2.getString(com.quanevan.tyty.common.R.string.button_qxs_cang), true)) {
            collected = false;
            ResourceUtils2.setText(likeTextView, R.string.button_s_cang);
            ResourceUtils2.setTextColor(likeTextView, R.color.ls_color_white);
            likeContainer.setBackground(DrawableUtil.roundRect(26, R.color.ls_color_theme));
            likeIcon.setVisibility(View.VISIBLE);
            AppContext.app.events.post(114,false);
        }
    }

    private static void ignorePosition(int position) {
    }

    private static void ignoreLoadResult(boolean success, BaseResponse data) {
    }

    /**
     * When the open lock cannot be taken for this lesson, the request is dropped silently. After a
     * successful acquire, the lock is released either on denied permission or when the download
     * finishes.
     */
    private void openLessonByType(BVStoryBook bvUnitBook, PreviewSubview.eOpenType openType, boolean testToAudio) {
        if (!AppContext.runtime.openLock.tryAcquire(bvUnitBook)) {
            return;
        }
        // The show type is read before the permission prompt and passed through to the download.
        eBVShowType showType = bvUnitBook.defaultShowType();
        PermissionHelper.instance.request(activity, (hasPermission) -> {
            checkPermissionThenOpen(bvUnitBook, showType, openType, testToAudio, hasPermission);
        });
    }

    private void checkPermissionThenOpen(BVStoryBook bvUnitBook, eBVShowType showType, PreviewSubview.eOpenType openType, boolean testToAudio, boolean hasPermission) {
        if (hasPermission) {
            BookLoadingProgress progress = new BookLoadingProgress(activity);
            progress.showDelayed();
            downloadStoryAndShow(bvUnitBook, showType, progress.getProgressManager(), (success, show) -> {
                openBookWithType(bvUnitBook, progress, openType, testToAudio, success, show);
            });
        } else {
            AppContext.runtime.openLock.release(bvUnitBook);
            ToastUtils.show(activity, ResourceUtils2.getString(com.quanevan.tyty.common.R.string.description_xyccqx));
        }
    }

    /**
     * The lock is released and the dialog hidden before the liveness check, so neither stays held
     * after the activity is gone. Audio and office force their own opener. Any other type tries
     * office, then pictures, then audio, and opens nothing if the lesson has none of them.
     */
    private void openBookWithType(BVStoryBook showBook, BookLoadingProgress dialog, PreviewSubview.eOpenType openType, boolean testToAudio, boolean success, SShow show){
        AppContext.runtime.openLock.release(showBook);
        dialog.hideDialog();
        if (!isActivityAlive()) {
            return;
        }

        // The lesson title is set on the title bar even when the download failed.
        String title = showBook.getLesson().getTitle();
        if (titleBarMenu != null) {
            titleBarMenu.setTitle(title);
        }
        if (success) {
            switch (openType) {
                case audio:
                    openAudioLesson(showBook, testToAudio);
                    break;
                case office:
                    openOfficeLesson(showBook, testToAudio);
                    break;
                default:
                    // 按讲义内容选择打开方式
                    if (showBook.hasOffice()) {
                        openOfficeLesson(showBook,testToAudio);
                    } else if (showBook.hasPictures()) {
                        openPictureLesson(showBook);
                    } else if (showBook.hasAudio()) {
                        openAudioLesson(showBook,testToAudio);
                    }
                    break;
            }

        } else {
            ToastUtils.show(this, ResourceUtils2.getString(R.string.message_tst_book_open_fail_try_later));
        }
    }

    private boolean isLockedBook(BookItem bvUnitBook) {
        return bvUnitBook.isLocked();
    }

    /**
     * Preview opens always pass testToAudio as true.
     */
    private void openPreviewLesson(BVStoryBook book, PreviewSubview.eOpenType openType) {
        openLessonByType(book, openType, true);
    }

    /**
     * Wraps the lesson's office url in one entry with the book's title and subtitle and shows it
     * in the lesson subview. It then enters animated full screen if the layout is closed, or only
     * updates the menus if it is already open.
     */
    private void openOfficeLesson(BVStoryBook lessonBook, boolean testToAudio) {
        showLessonSubview(false);
        List<ContentItem> lessons = new ArrayList<>();
        Lesson lesson = lessonBook.getLesson();
        ContentEntry content;
        content = new ContentEntry(eCourseOpenType.office, lesson.getOfficelUrl(), null);
        content.setStyle(1);
        content.setTitle(lesson.getTitle());
        content.setBookTitle(book.getTitle());
        if (!TextUtils.isEmpty(book.getSubTitle())) {
            content.setSubTitle(book.getSubTitle());
        }
        lessons.add(content);
        lessonSubview.setContents(lessons, null,testToAudio);
        if (fullScreenButtonBar.getFullScreenButton() != null) {
            if (fullScreenType == FullScreenType.CLOSE) {
                toggleFullScreenTransition(fullScreenButtonBar.getFullScreenButton());
            } else {
                updateMenuVisibility(fullScreenType, requestedFullScreenType);
            }
        }
    }

    /**
     * Builds one entry per picture, with its page index, and preloads each one. Agc lessons take
     * the i-th page audio, so their page audio list needs at least as many items as there are
     * pictures; other types use the single lesson audio on every page. Every page then maps to one
     * shared step: for example, 4 pictures give keys 0 to 3, all pointing to the same step.
     */
    private void openPictureLesson(BVStoryBook picAudioBook) {
        List<ContentItem> contentList = new ArrayList<>();
        List<AudioInfo> audioInfoList = AudioInfo.createPageAudioList(picAudioBook.getLesson());
        for (int i = 0; i < picAudioBook.getPictures().size(); i++) {
            AudioInfo audioInfo = null;
            if (picAudioBook.getContentType() == eContentType.Agc) {
                audioInfo = audioInfoList.get(i);
            } else {
                audioInfo = AudioInfo.createSingleLessonAudio(picAudioBook.getLesson(),true);
            }
            PageIndex pageIndex = new PageIndex(picAudioBook.getPictures().size(), i);
            ContentEntry pictureContent = new ContentEntry(AppContext.fileStorage.resolve(picAudioBook.getPictures().get(i)), audioInfo, null, pageIndex);
            contentList.add(pictureContent);
            pictureContent.preload(getActivity2());
        }
        showLessonSubview(true);
        Map stepMap = new HashMap<>(2);
        if (picAudioBook.getPictures() != null) {
            Object step = null;
            // This audio info, built from the full audio and its break times, is used only in the
            // PicAudioStep branch.
            AudioInfo audioInfo = new AudioInfo();
            audioInfo.setAudioUrl(picAudioBook.getAudio());
            audioInfo.setBreakPoints(picAudioBook.getAudioTimes());
            if (picAudioBook.getAgcAudioItems() != null && picAudioBook.getAgcAudioItems().size() > 0) {
                // Lessons with Agc audio items get an AgcPicAudio step; all others get a
                // PicAudioStep that covers page 0 to the picture count.
                step = AgcPicAudio.createWithCallback(lessonSubview.getStepHost(),
                        picAudioBook.getAgcAudioItems(), this);
            } else {
                step = new PicAudioStep(lessonSubview.getStepHost(), 0, picAudioBook.getPictures().size(),
                        audioInfo, picAudioBook.getPagePointReads(), this, this,true);
            }

            for (int i = 0; i < picAudioBook.getPictures().size(); i++) {
                stepMap.put(i, step);
            }
        }
        lessonSubview.setPictureContents(contentList, stepMap);
        showLessonTabs(lessonSubview);
    }

    /**
     * Shows the cover with the lesson audio as a single page. Agc lessons use the full lesson
     * audio, and other types use the single-lesson audio.
     */
    private void openAudioLesson(BVStoryBook bvUnitBook, boolean testToAudio) {
        showLessonSubview(false);
        List<ContentItem> lessons = new ArrayList<>();
        Lesson lesson = bvUnitBook.getLesson();
        AudioInfo audioInfo;
        if (lesson.getContentType() == eContentType.Agc)
            audioInfo = AudioInfo.createLessonAudio(lesson, true);
        else
            audioInfo = AudioInfo.createSingleLessonAudio(lesson, true);
        ContentEntry contentItem = new ContentEntry(bvUnitBook.getLesson().getCoverUrl(), audioInfo);
        contentItem.setStyle(1);
        contentItem.setTitle(lesson.getTitle());
        contentItem.setBookTitle(book.getTitle());
        if (!TextUtils.isEmpty(book.getSubTitle())) {
            contentItem.setSubTitle(book.getSubTitle());
        }
        lessons.add(contentItem);
        lessonSubview.setContents(lessons, null,testToAudio);
        lessonSubview.showPage(0);
    }

    /**
     * Creates a new VideoSubview for each video. Full screen follows the requested state,
     * landscape follows the requested orientation, and speed and drag follow
     * isSpeedAndDragDisabled. When the video ends it counts as played with autoPlay true, so the
     * preview moves to the next lesson.
     */
    private void openVideoLesson(BVStoryBook video) {

        playerContainer.removeAllViews();

        VideoParams params = new VideoParams();
        params.title = video.getTitle();
        params.videoUrl = video.getVideoUrl();
        params.lessonId = video.getLessonId();
        params.disableSpeedAndDrag = isSpeedAndDragDisabled();
        params.showTitle = true;
        params.showFullScreenButton = true;
        params.autoPlay = true;
        params.videoToTest = false;
        params.fullScreen = requestedFullScreenType == FullScreenType.OPEN;
        params.landscape = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        params.loop = false;

        params.contentType = video.getContentType();
        params.parameter = video.asParameter();

        videoSubview = new VideoSubview(getActivity2(), params);
        videoSubview.setOnCompleteListener(()->onVideoFinished(video));//视频结束回调
        videoSubview.setOnFullScreenClickListener((v)->onFullScreenClick(v));//全屏按钮回调
        switchSubview(eTabSubview.VideoSubview);
        videoSubview.play(true);
    }

    private void onVideoFinished(BVStoryBook video) {
        onBookPlayed(video, true);
    }

    /**
     * Records the click so that the following orientation change resets both states. In portrait,
     * the layout also collapses at once.
     */
    private void onFullScreenClick(View v) {
        ClickTracker.onClick(v);
        fullScreenClicked = true;
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            exitFullScreen();
        }
    }


    /**
     * Gives each opened lesson a fresh page context, creates the lesson subview and the bars only
     * once, and sets explain mode before attaching; only picture lessons pass true.
     */
    private void showLessonSubview(boolean isExplain) {
        loadingHelper = new PageContext(getActivity2(), false);

        if (lessonSubview == null) {
            initBarViews();
            lessonSubview = new LessonSubview(getActivity2(), fullScreenButtonBar, this);
        }
        lessonSubview.setExplainMode(isExplain);
        this.switchSubview(eTabSubview.LessonSubview);
    }


    /**
     * Precondition: the chosen subview field must already exist, because it is attached without a
     * null check. The method returns early once the activity is no longer alive. Otherwise it
     * empties the container and detaches the old subview before attaching the new one, so the
     * container holds one subview at a time. Only the preview and lesson subviews are given the
     * activity.
     */
    private void switchSubview(eTabSubview tabSubview) {
        if (!isActivityAlive()) {
            return;
        }

        playerContainer.removeAllViews();

        if (currentSubview != null) {
            currentSubview.detach();
        }

        switch (tabSubview) {
            case PreviewSubview:
                previewSubview.attachActivity(getActivity2());
                currentSubview = previewSubview;
                break;
            case VideoSubview:
                currentSubview = videoSubview;
                break;
            case LessonSubview:
                lessonSubview.attachActivity(getActivity2());
                currentSubview = lessonSubview;
                break;
        }

        currentSubview.attachTo(playerContainer);
    }


    /**
     * Starts up to two tasks on a DataLoader. The show task runs only for BookContent in Play
     * mode, and the story download always runs. When every added task has finished,
     * DownloadWaitListener passes the result and the held show, which may be null, to the listener
     * through the app handler.
     */
    private void downloadStoryAndShow(@NonNull BookItem book, final eBVShowType bvShowType,
                                      final ProgressListener progress, UploadCallback<SShow> listener) {


        DataLoader loader = new DataLoader("downloadStory");
        ShowHolder show = new ShowHolder();
        if (book instanceof BookContent && bvShowType == eBVShowType.Play) {
            if (AppContext.runtime.isOnline()) {
                FinishCallback wait = loader.addTask("waitShow");
                // Online, the show task always finishes with true, whatever the load returned.
                AppContext.lessonAudioStore.loadShow(book.getLessonId(),((BookContent) book).getContentType(), progress, new UploadCallback<SShow>() {
                    @Override
                    public void onResult(boolean success, SShow sShow) {
                        show.set(sShow);
                        wait.onFinish(true);
                    }
                });
            } else {
                // Offline, the cached show is looked up by the lesson's explanation id, and no
                // task is added. If no row exists, the holder stays empty.
                LessonAudioRow lessonAudioRow = AppContext.lessonAudioStore.getAudio(eLessonAudioType.EduShow, AppContext.lessonManager.getExplainationId(book.getLessonId()));
                if (lessonAudioRow != null) {
                    SShow localShow = lessonAudioRow.toShow();
                    show.set(localShow);
                }
            }
        }
        FinishCallback wait = loader.addTask("waitStory");
        // The story is loaded with the lessonRecord type, and its first flag is true only for
        // dubbing_video books.
        book.downloadStroy(this.book.getBookType() == eBookType.dubbing_video, eLoadStoryType.lessonRecord, progress, new UploadCallback<BookItem>() {
            @Override
            public void onResult(boolean success, BookItem book) {
                wait.onFinish(success);
            }
        });
        loader.onAllFinished(new DownloadWaitListener(this, listener, show));
    }

    /**
     * Orientation-based full screen. Opening snaps the layout to its end and requests landscape.
     * Closing requests portrait when in landscape, leaving onConfigurationChanged to reset the
     * layout, or otherwise animates back.
     */
    private void toggleFullScreenLayout(ImageView fullScreensButton) {
        toggleFullScreenState(fullScreensButton);

        Activity activity = getActivity2();
        if (activity instanceof Activity) {
            if (fullScreenType == FullScreenType.CLOSE) {
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    rootLayout.transitionToStart();
                }
            } else {
                // Progress is set to 1 before the rotation request, so the layout is already
                // expanded when landscape arrives.
                rootLayout.setProgress(1.0f);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * Flips between open and closed while keeping both fields equal, swaps the button icon when a
     * button is given, and updates the menus.
     */
    private void toggleFullScreenState(ImageView imageView) {
        if (fullScreenType == FullScreenType.OPEN) {
            fullScreenType = FullScreenType.CLOSE;
            requestedFullScreenType = fullScreenType;
            if (imageView != null) {
                imageView.setImageResource(R.drawable.ic_full_screen);
            }
            updateMenuVisibility(fullScreenType, requestedFullScreenType);
        } else if (fullScreenType == FullScreenType.CLOSE) {
            fullScreenType = FullScreenType.OPEN;
            requestedFullScreenType = fullScreenType;
            if (imageView != null) {
                imageView.setImageResource(R.drawable.ic_cancel_full_screen);
            }
            updateMenuVisibility(fullScreenType, requestedFullScreenType);
        }
    }

    /**
     * Shows the first page and starts the lesson player at once.
     */
    private void showLessonTabs(LessonSubview subview) {
        subview.showPage(0);
        lessonSubview.getPlayer().start();
    }

    /**
     * When a video that requested full screen rotates without a button click, only the shown state
     * follows the orientation, with immersive mode in landscape; the requested state stays open.
     * Every other rotation clears the click flag and sets both states from the orientation. It
     * then sets the layout to 1 for landscape or 0 for portrait and switches the system bars to
     * match.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        boolean isExpand = false;
        if (currentSubview == videoSubview && requestedFullScreenType == FullScreenType.OPEN && !fullScreenClicked) {
            isExpand = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
            fullScreenType = isExpand ? FullScreenType.OPEN : FullScreenType.CLOSE;
            if (fullScreenType == FullScreenType.OPEN) {
                setImmersiveMode();
            } else {
                hideSystemBars();
            }
            updateMenuVisibility(fullScreenType, requestedFullScreenType);
            return;
        } else {
            fullScreenClicked = false;
            isExpand = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (isExpand) {
                fullScreenType = FullScreenType.OPEN;
                requestedFullScreenType = FullScreenType.OPEN;
                rootLayout.setProgress(1.0f);
                setImmersiveMode();
                updateMenuVisibility(fullScreenType, requestedFullScreenType);
            } else {
                fullScreenType = FullScreenType.CLOSE;
                requestedFullScreenType = FullScreenType.CLOSE;
                updateMenuVisibility(fullScreenType, requestedFullScreenType);
                rootLayout.setProgress(0f);
                hideSystemBars();
            }
        }
        LSLogUtils.d("onConfigurationChanged" + newConfig.orientation);
    }

    /**
     * Acts only when the lesson subview is showing and supports full screen. Full screen hides the
     * button bar and puts the title bar in full-screen mode, and closing brings both back. Video
     * and preview menus are left as they are.
     */
    public void updateMenuVisibility(FullScreenType fullScreenType, FullScreenType requestedFullScreenType) {
        if (currentSubview == lessonSubview && lessonSubview.supportsFullScreen()) {
            if (fullScreenType == FullScreenType.OPEN) {
                fullScreenButtonBar.setVisible(false);
                titleBarMenu.setFullScreen(true);
            } else {
                fullScreenButtonBar.setVisible(true);
                titleBarMenu.setFullScreen(false);
            }
        }
    }

    /**
     * Sets only the stable layout flag, which drops the immersive flags, and restores black bars.
     */
    private void hideSystemBars() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        StatusBarUtils.setBarColors(this, Color.BLACK, false, Color.BLACK);
    }

    private void setImmersiveMode() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Returns true when the item is locked, after starting the matching unlock flow, and callers
     * must stop in that case. open_2 items go to the likeNGBook opener, the Hmketang opener, the
     * buy dialog for paid types, or the generic paid opener. Any other open type gets the buy
     * dialog. A successful purchase in any of these flows reloads the book.
     */
    private boolean handleOpenRequest(BookItem book) {
        if (isLockedBook(book)) {
            if (book.getOpenType() == eOpenType.open_2) {
                if (PaidBookTypeConstant.likeNGBook(this.book.getPaidBookType())) {
                    PaidBookOpener.open(getActivity2(), book, true,
                            eActiveOrigin.other, true, this.book.getPaidBookType(), (purchased) -> this.onLikeNgUnlocked(purchased));
                } else if ("Hmketang_Book".equals(this.book.getPaidBookType())) {
                    HmketangBookOpener.open(getActivity2(), book, true,
                            eActiveOrigin.other, true, (purchased) -> this.onHmkUnlocked(purchased));

                } else if (isPaidBook()) {
                    showBuyDialog(book);
                } else {
                    PaidBookOpener.open(getActivity2(), book, true,
                            eActiveOrigin.other, false, paidBookType, (purchased) -> this.onPaidUnlocked(purchased));
                }
            } else {
                showBuyDialog(book);
            }
            return true;
        }
        return false;
    }


    private void onLikeNgUnlocked(boolean purchased) {
        if (purchased) {
            reloadBook();
        }
    }

    private void onHmkUnlocked(boolean purchased) {
        if (purchased) {
            reloadBook();
        }
    }

    private void onPaidUnlocked(boolean purchased) {
        if (purchased) {
            reloadBook();
        }
    }

    /**
     * Records that a lesson was opened. Outside task mode it is a study record, which posts event
     * 25 on success; in task mode it is a task read. An empty content id records nothing.
     */
    private void fetchLessonContent(String contentId, eContentType contentType) {
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        if (TextUtils.isEmpty(taskId)) {
            ServiceApi.socialService.recordStudy(contentId, (response, error) -> onReadRecorded(response, error));
        } else {
            ServiceApi.taskService.recordRead(taskId, contentId, contentType, (response, error) -> showDownloadError(response, error));
        }
    }

    private void onReadRecorded(BaseResponse response, Exception exception) {
        if (ResponseChecker2.checkResponseQuiet(getActivity2(), response, exception, ResourceUtils2.getString(R.string.description_scydjl), false, false)) {
            AppContext.app.events.post(25, null);
        }
    }

    /**
     * Only reports a failed task read record, quietly; nothing else follows.
     */
    private void showDownloadError(BaseResponse response, Exception exception) {
        ResponseChecker2.checkResponseQuiet(getActivity2(), response, exception, ResourceUtils2.getString(R.string.description_scydjl),false, false);
    }


    /**
     * The buy dialog's action opens the exchange code dialog for the whole book, carrying the
     * item's open type.
     */
    private void showBuyDialog(BookItem book) {
        DialogHelper.show(getActivity2(), true, (v) -> showExchangeDialog(book, v));
    }

    private void showExchangeDialog(BookItem book, View v) {
        Paper paper = new Paper();
        paper.contentId = mediaId;
        paper.contentType = eContentType.EduBook;
        paper.openType = book.getOpenType();
        ExchangeCodeDialog_V3.launchLegacy(activity, paper, eActiveOrigin.other, (buyResult) -> onExchangeResult(buyResult));
    }

    /**
     * A successful exchange reloads the book.
     */
    private void onExchangeResult(boolean result) {
        if (result) {
            reloadBook();
        }
    }

    public interface PositionCallback {
        void onPosition(int position);
    }

}

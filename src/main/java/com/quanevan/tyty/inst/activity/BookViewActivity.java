/*
 * Shows a book's or a daily task's lessons in category tabs, with a row of actions for each lesson
 * (read, record, practice, exercise, word study, video or share), and sends locked lessons to
 * exchange-code and purchase flows. readIntent builds bookModel either as a BVBook from the cached
 * book holder or as a TaskBook from the cached DailyTask. loadContent then wires the views in a
 * fixed order that ends by building the lesson list. The list binder pulls rows through loadData,
 * which returns the lessons of categoryIndex, and bindItem picks each row's buttons and click
 * handlers. Click handlers, the server read-record lookup, the search dialog and the putListener
 * result listeners all read and write categoryIndex, lessonIndex, selectedLessonIndex,
 * lessonSelected, the playing indices and pendingLessonId.
 */
package com.quanevan.tyty.inst.activity;

import a5.PermissionHelper;
import a5.DataLoader;
import a5.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDataSource;
import ba.PagedDataSource;

import b8.LoginCallback;

import dialog.SearchDialog;
import oi.BookOpener;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eLan;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.ContentBase;
import com.quanevan.service.common.model.eBindType;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.BookTitleAndLessonIdBean;
import com.quanevan.service.media.model.GetShowDetailResponse;
import com.quanevan.service.media.model.SShow;
import com.quanevan.service.media.model.StoryInfoResponse;
import com.quanevan.service.media.model.eInComeEnum;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.GateWordsBean;
import com.quanevan.service.social.model.InstExtendConfig;
import com.quanevan.service.social.model.PaidBookTypeConstant;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.SUserUsageRecord;
import com.quanevan.service.social.model.UserRecordResponse;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.eOpenType;
import com.quanevan.service.social.model.musicplaylist.PlaylistItem;
import com.quanevan.tyty.common.activity.MallActivity;
import com.quanevan.tyty.common.activity.exchangeCode.ExchangeCodeDialog_V3;
import com.quanevan.tyty.common.activity.exchangeCode.SuperExchangeBase;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.subjectmodel.SubjectModel;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.ColorFilterTextView;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.bookview.BVCategory;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.BookItem;
import com.quanevan.tyty.common.model.bookview.BookViewModel;
import com.quanevan.tyty.common.model.bookview.BVBook;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.book.BVUnit;
import com.quanevan.tyty.common.model.bookview.book.BookHolder;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.eBookViewType;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.common.model.bookview.task.BookTaskItem;
import com.quanevan.tyty.common.model.bookview.task.TaskBook;
import com.quanevan.tyty.common.model.bookview.task.TaskPage;
import com.quanevan.tyty.common.model.task.DailyTask;
import com.quanevan.tyty.common.model.task.TaskElement;
import com.quanevan.tyty.common.provider.table.BookRow;
import com.quanevan.tyty.common.provider.table.LessonAudioRow;
import com.quanevan.tyty.common.provider.table.eLessonAudioType;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.LoginGate;
import com.quanevan.tyty.common.ui.PaidAuthorizeStuButton;
import com.quanevan.tyty.common.ui.base.LSDividerItemDecoration;
import com.quanevan.tyty.common.ui.base.RecyclerAdapterBase;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.CacheStore;
import com.quanevan.tyty.inst.Utils.ExamUrlUtils;
import com.quanevan.tyty.inst.Utils.PaidButtonHelper;
import com.quanevan.tyty.inst.customView.LSHorizontalScrollView;
import com.quanevan.tyty.inst.customView.MusicPlayer.MusicPlayerPlaylistViewNew;
import com.quanevan.tyty.inst.customView.MusicPlayer.MusicPlayerPresenter;
import com.quanevan.tyty.inst.customView.MusicPlayer.MusicPlayerSubview_H;
import com.quanevan.tyty.inst.ui.books.HmketangBookOpener;
import com.quanevan.tyty.inst.ui.books.PublicMetrialActivity;
import com.quanevan.tyty.inst.ui.books.SyncPracticeLauncher;
import com.quanevan.tyty.inst.ui.books.lessonlist.LessonViewHolder;
import com.quanevan.tyty.inst.ui.word.assign.StudyWordActivity;
import com.zhy.autolayout.AutoConstraintLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import fd.PromptHelper;

import hb.LessonReporter;

import hc.CategoryBinder;

import upload.FinishCallback;
import j8.LocalPlaylistData;

import java.util.ArrayList;
import java.util.List;

import lb.BookUtils;
import lb.SearchLocation;

import callback.FileInfo;
import callback.UploadCallback;
import n1.ClickTracker;

import callback.ResultCallback;
import dialog.BookDetailDialog;

import download.ProgressListener;

import java.util.concurrent.atomic.AtomicReference;

import w9.ReportDialogHelper;
import w9.ShareAction2;
import w9.ShareType;

import unlock.PaidBookOpener;

import xp.ResourceUtils2;

import y8.ActionKeys;

import y9.FontUtils;
import y9.LoginChecker;
import y9.SpanUtils;

/**
 * The activity is the lesson list's data source, its row binder and the embedded music player's
 * callback, so the list adapter calls loadData, createItemHolder and bindItem on this same
 * instance.
 */
public class BookViewActivity extends BaseActivity implements ListDataSource<BookItem>, AdapterDataSource<BookItem, LessonViewHolder>, MusicPlayerPresenter.PlayerCallback {
    /**
     * Created on the first toggleMusicPlayer call from the current title text and the book model,
     * and cleared in onDestroy.
     */
    LocalPlaylistData playlistController;
    /**
     * Set in readIntent before loadContent runs; every view setup, search, player and next-video
     * method reads it.
     */
    BookViewModel bookModel;
    /**
     * Read from the "kIsHelpBook" extra; when true the read and record buttons stay hidden unless
     * the book is a dubbing video.
     */
    boolean isHelpBook = false;
    /**
     * Read from the "kChangeAsynMetrial" extra; it is the first condition for showing the
     * change-book button in initTopButtons.
     */
    private boolean changeBookEnabled;
    /**
     * String type from the "kPaidBookType" extra, used for the attainment and amuse checks, the
     * Hulala and Champion checks and the mall URL.
     */
    private String paidBookType;
    /**
     * May be null when the extra is absent; every use checks for null or compares with a fixed
     * enum value.
     */
    private eBindType bindType;
    /**
     * Null means the screen runs in task mode from the cached DailyTask; when non-null it also
     * enables the read-record lookup and the book refresh calls.
     */
    private String bookMediaId;
    /**
     * Parsed as an integer in loadContent; a non-numeric value falls back to the server read
     * record.
     */
    private String initialLessonId;
    private List<PlaylistItem> playlistItems = new ArrayList<>();
    /**
     * Passed to TaskBook, and switches the teacher record label and the empty-list text.
     */
    boolean isPreviewMode = false;
    boolean showRemainDays = true;
    /**
     * Taken from the book model for books and set to ok for tasks; it is the first condition for
     * showing a row's read-review icon.
     */
    eVoiceAssessType voiceAssessType = eVoiceAssessType.none;
    /**
     * Index of the selected category tab; loadData returns only this category's lessons, so
     * changing it needs a list reload to show.
     */
    int categoryIndex = 0;
    /**
     * Index of the lesson last acted on inside the current category; hasNextVideo counts forward
     * from it.
     */
    int lessonIndex = 0;
    /**
     * Category and lesson of the last played or recorded lesson, -1 when unknown; bindItem shows
     * the continue icon on the row that matches both, only while online.
     */
    int playingCategoryIndex = -1;
    int playingLessonIndex = -1;
    /**
     * Row to highlight and scroll to, -1 for none; the highlight also needs lessonSelected to be
     * true.
     */
    private int selectedLessonIndex = -1;
    /**
     * Lesson id that reportLessonView sends to the server when the user leaves or taps another
     * lesson.
     */
    private String pendingLessonId;
    /**
     * Tab strip binder created in setupCategoryTabs; loadUserRecord and the search callback call
     * refresh and scrollTo on it, so it must exist before they run.
     */
    private CategoryBinder<String> categoryBinder;
    /**
     * Created lazily by setupLessonList; several listeners check it for null because they can fire
     * before the list exists.
     */
    private RecyclerViewBinder<BookItem, LessonViewHolder> lessonBinder;
    /**
     * Flat search index of every lesson in the book, rebuilt by buildSearchItems on each
     * loadContent.
     */
    private List<BookUtils> searchList;
    private TextView titleView, copyrightView, saleView;
    private TextView categoryTypeView, listLine;
    private ColorFiltImageView searchView, shareView;
    private AutoConstraintLayout studyWordLayout;
    private ViewGroup saleContainer;
    private FrameLayout playerContainer;
    private ColorFiltButton collectButton;
    private AutoConstraintLayout playerLayout;
    private MusicPlayerSubview_H musicPlayer;
    private RecyclerView lessonsView;
    private PaidAuthorizeStuButton authorizeButton;
    private AutoRelativeLayout itemNameLayout;
    private AutoLinearLayout listLayout;
    /**
     * Share modes held in shareMode; bindLessonButtons shows the video button in the default mode
     * and share buttons in the other two.
     */
    private static final int shareForDefault = 0;
    private static final int shareForClass = 1;
    private static final int shareForBlog = 2;
    /**
     * The teacher's share icon toggles this between the default mode and shareForClass, then
     * rebinds every row.
     */
    private int shareMode = shareForDefault;
    /**
     * When true, the row at selectedLessonIndex is drawn with the selected card background; each
     * lesson action clears it.
     */
    private boolean lessonSelected;
    /**
     * Result of checkSyncPractice; when true the sync practice entry is shown and the sale text is
     * hidden.
     */
    private boolean hasSyncPractice = false;
    /**
     * Written as a side effect of hasNextVideo, and read right after it by playNextVideo.
     */
    private int nextCategoryIndex = 0;
    private int nextLessonIndex = 0;
    /**
     * Set by playNextVideo before the next video starts; the listener for key 92 consumes it to
     * sync the playing position instead of reloading the read record.
     */
    private boolean playNextVideo = false;

    /**
     * Binds one lesson row: it works out which action buttons the row may show from the book type,
     * the user's role and the subject config, then installs a click handler for each. It then
     * applies the selected highlight and the continue icon, and sizes button text by the number of
     * visible buttons. Holders are recycled, so every visibility and listener is set in both
     * branches.
     */
    @Override
    public void bindItem(final LessonViewHolder holder, int position, BookItem item) {
        // The click handlers capture this final reference, so they act on the lesson bound at this
        // position even if indices change later.
        final BookItem lesson = lessonBinder.getItem(position);
        // Task views pass false as the last bindLesson argument; book views pass true.
        boolean isTask = bookModel.getViewType() == eBookViewType.task;

        holder.bindLesson(position, lesson, !isTask);
        // The details button is shown for any lesson with details, but a locked lesson gets the
        // gray background and no click listener.
        if (lesson.hasLessonDetails()) {
            holder.bookDetailText.setVisibility(View.VISIBLE);
            if (item.isLocked()) {
                holder.bookDetailText.setOnClickListener(null);
                holder.bookDetailText.setBackground(ResourceUtils2.getDrawable(R.drawable.old_attainment_gray_detail));
            } else {
                holder.bookDetailText.setOnClickListener(v -> {
                    showLessonDetails(lesson, v);
                });
                holder.bookDetailText.setBackground(ResourceUtils2.getDrawable(R.drawable.old_attainment_detail));
            }
        } else {
            holder.bookDetailText.setVisibility(View.GONE);
        }

        // In restricted mode rows from maxBookOpenCount onward show the lock flag; with
        // maxBookOpenCount 3, positions 0 to 2 stay open and position 3 shows it.
        holder.lockFlagView.setVisibility(isOverOpenLimit(position) ? View.VISIBLE : View.GONE);
        holder.lockFlagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                showToastSafely(ResourceUtils2.getString(R.string.description_online_readrecord_view_limit));
            }
        });

        // INVISIBLE rather than GONE keeps the row layout stable; tapping the lock sends the item
        // through handlePaidLesson, which opens the exchange or purchase flow.
        holder.lockContainer.setVisibility(item.isLocked() ? View.VISIBLE : View.INVISIBLE);
        holder.lockContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                handlePaidLesson(item);
            }
        });
        // Builds text such as "3/12" for position 2 in a category of 12 lessons, then splits at
        // the first slash into "3" and "/12" so the two parts get different colors.
        String indexOfCount = String.format("%d/%d", position + 1, bookModel.getCategory(categoryIndex).getLessonCount());
        String[] indexArray = indexOfCount.split("[/]", 2);
        String part1 = indexArray[0];
        String part2 = "/" + indexArray[1];
        holder.indexText.setText(SpanUtils.twoColorSpan(indexOfCount, part1, part2, ResourceUtils2.getColor(R.color.ls_color_black), ResourceUtils2.getColor(R.color.ls_color_light)));

        holder.titleText.setText(lesson.getTitle());
        holder.titleText.setText(lesson.getTitle());
        // Practice needs the subject's practice flag, a student session and a book that is not a
        // dubbing video.
        boolean hasPractice = AppContext.subjectConfig.hasPractice && AppConfig.appSession.isStudent() && bookModel.getBookType() != eBookType.dubbing_video;
        boolean hasRead;
        boolean hasRecord;
        boolean isBookOrSlide = bookModel.getBookType() == eBookType.book || bookModel.getBookType() == eBookType.slide;
        // With practice enabled the flags are combined with non-short-circuit & and |, so every
        // operand is evaluated; help books drop read and record, then dubbing video turns both
        // back on.
        if (AppContext.subjectConfig.hasPractice) {
            hasRead = bookModel.getBookType() != eBookType.exam & (item.hasAudio() | item.hasPictures() | item.hasVideo());
            hasRead = hasRead & !isHelpBook;
            hasRecord = isBookOrSlide & item.canUserRecord() & (AppConfig.appSession.isTeacher() | AppContext.subjectConfig.isSpeechClass() | (AppConfig.appSession.isStudent() && AppContext.subjectConfig.hasRecordingWork));
            hasRecord = hasRecord & !isHelpBook;
            hasRecord = hasRecord | bookModel.getBookType() == eBookType.dubbing_video;
            hasRead = hasRead | bookModel.getBookType() == eBookType.dubbing_video;
        } else {
            // Precedence groups this as (book-or-slide and content and not help book) or dubbing
            // video; video alone counts only for a Champion bind type with Champion enabled or a
            // Hulala bind type with Hulala enabled.
            hasRead = isBookOrSlide && ((item.hasAudio() || item.hasPictures()) || (item.hasVideo() && (bindType != null && ((bindType == eBindType.Champion_Book && AppContext.subjectConfig.hasChampionBook()) || (bindType == eBindType.Hulala_Book && AppContext.subjectConfig.hasHulala))))) && !isHelpBook || bookModel.getBookType() == eBookType.dubbing_video;
            hasRecord = isBookOrSlide && item.canUserRecord() && (AppConfig.appSession.isTeacher() | AppContext.subjectConfig.isSpeechClass() | (AppConfig.appSession.isStudent() && AppContext.subjectConfig.hasRecordingWork)) && !isHelpBook || bookModel.getBookType() == eBookType.dubbing_video;
        }

        // Exercise needs a BVStoryBook item with an exam and no restricted mode.
        boolean hasExercise = item instanceof BVStoryBook && item.hasExamine() && !AppConfig.isRestricted();
        bindLessonButtons(holder, lesson, hasRead, hasRecord, hasPractice, hasExercise);

        // The word area appears only for lessons with a gate, and its flag marks lessons whose
        // words have been read.
        holder.wordContainer.setVisibility(lesson.hasGate() ? View.VISIBLE : View.GONE);
        if (lesson.hasGate()) {
            if (item instanceof BVStoryBook && item.hasExamine() && !AppConfig.isRestricted()) {
            }
            holder.wordFlag.setVisibility(lesson.isReadWorded() ? View.VISIBLE : View.GONE);
        }
        // Looks the lesson up again from the current category by position, requests the gate words
        // for that single lesson id, and opens word study only when the first returned entry
        // carries both a word book id and a gate id; otherwise it returns silently.
        holder.wordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                BVCategory progressL1 = bookModel.getCategory(categoryIndex);
                if (progressL1 == null) {
                    return;
                }
                BookItem progressL2 = progressL1.getLesson(position);
                if (progressL2 == null) {
                    return;
                }

                final String unitTitle = progressL1.getTitle();

                final String lessonId = progressL2.getLessonId();
                List<String> list = new ArrayList<>(1);
                list.add(lessonId);

                // The loading view is dismissed before the success check, so it also closes on
                // failure.
                ServiceApi.wordService.getGateWords(list, (response, e1) -> {
                    dismissLoading();
                    if (!ResponseChecker2.isSuccess(response, e1, ResourceUtils2.getString(R.string.tst_q_qiu))) {
                        return;
                    }

                    String wordBookId = null;
                    String gateId = null;
                    // Only the first gate-word entry is used even if the server returns several.
                    if (response.gateWords != null && !response.gateWords.isEmpty()) {
                        GateWordsBean bean = response.gateWords.get(0);
                        wordBookId = bean.wordBookId;
                        gateId = bean.gateId;
                    }

                    if (TextUtils.isEmpty(wordBookId) || TextUtils.isEmpty(gateId)) {
                        return;
                    }

                    // The whole book's gated lessons are passed with the chosen gate and unit so
                    // the study screen can offer the other units too.
                    List<BookTitleAndLessonIdBean> bookTitles = buildBookTitles();
                    StudyWordActivity.start(activity, bookTitles, titleView.getText().toString(), gateId, unitTitle, lessonId);
                });
            }
        });

        // Read action: a locked lesson stops at the paid flow; Champion or Hulala bound books play
        // the video directly; Listen lessons go through setPlayingLessonPosition; others open in
        // Play mode. The lesson is then stored for the view report and the row highlight is
        // cleared.
        holder.readButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (handlePaidLesson(lesson)) {
                    return;
                }
                // The bind type and the enabled subject feature are checked independently, so a
                // Champion bind type passes when only Hulala is enabled.
                if (bindType != null && (bindType == eBindType.Champion_Book || bindType == eBindType.Hulala_Book) && (AppContext.subjectConfig.hasChampionBook() || AppContext.subjectConfig.hasHulala)) {
                    lesson.playVideo(BookViewActivity.this, null);
                } else if (lesson.defaultShowType() == eBVShowType.Listen) {
                    setPlayingLessonPosition(position);
                } else {
                    showLesson(lesson, eBVShowType.Play);
                }
                // These run after the open call, so a later reportLessonView sends this lesson's
                // id.
                lessonIndex = position;
                pendingLessonId = lesson.getLessonId();
                lessonSelected = false;
                ResourceUtils2.setBackground(holder.backgroundView, R.drawable.new_card_bg);
            }
        });

        // The read-review icon needs the book or task assess type, the session's evaluation flag,
        // the institution's evaluate permission and the lesson's own assess type all set, and AI
        // Chinese off.
        boolean readReview = voiceAssessType == eVoiceAssessType.ok && AppConfig.appSession.hasEvaluation() && AppConfig.appSession.institution.canEvaluate() && eVoiceAssessType.ok == lesson.getVoiceAssess() && (!AppContext.subjectConfig.hasAiChinese());
        holder.readReviewIcon.setVisibility(readReview ? View.VISIBLE : View.GONE);

        // The record button has no paid check of its own because showLesson starts with
        // handlePaidLesson.
        holder.recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                lessonIndex = position;
                pendingLessonId = lesson.getLessonId();
                // Dubbing books open the dubbing screen; other books open the record screen.
                if (bookModel.getBookType() == eBookType.dubbing_video) {
                    showLesson(lesson, eBVShowType.VideoDubbing);

                } else {
                    showLesson(lesson, eBVShowType.Record);
                }
                lessonSelected = false;
                ResourceUtils2.setBackground(holder.backgroundView, R.drawable.new_card_bg);
            }
        });

        // Practice is launched with the lesson cast to BVStoryBook, so only story-book rows can
        // show this button; on return the list is notified so the practised flag refreshes.
        holder.practiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);

                if (handlePaidLesson(lesson)) {

                    return;

                }

                SyncPracticeLauncher.start(
                        getActivity2(),
                        (BVStoryBook) lesson,
                        lesson.getMediaId(),
                        lesson.getLessonId(),
                        ((BVStoryBook) lesson).canJudgeSmtDone(),
                        new ActivityLauncher.ActivityResultCallback() {
                            @Override
                            public void onActivityResult(int requestCode, Intent data) {
                                if (lessonBinder != null) {
                                    lessonBinder.notifyDataChanged();
                                }
                            }
                        });
            }
        });

        // Science-classify students see a different exercise label; the practice label is reset on
        // every bind.
        if (AppContext.subjectConfig.isScienceClassify() && AppConfig.appSession.isStudent()) {
            holder.exerciseButton.setText(ResourceUtils2.getString(R.string.cell_button_make_dowork));
        }
        holder.practiceButton.setText(ResourceUtils2.getString(R.string.button_practice));

        // Exercise: teachers get the preview form of the exam URL and students get the complete
        // form, both told whether the lesson was already done, with the materials-exercise origin
        // parameter appended.
        holder.exerciseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);

                if (handlePaidLesson(lesson)) {

                    return;

                }

                if (lesson instanceof BVStoryBook && lesson.hasExamine()) {

                    String fullExamUrl = (AppConfig.appSession.isTeacher()) ? ExamUrlUtils.buildPreviewCompleteUrl(lesson.getExamUrl(), true, lesson.isExercised()) : ExamUrlUtils.buildCompleteExamUrl(lesson.getExamUrl(), lesson.isExercised());

                    fullExamUrl = fullExamUrl + ExamUrlUtils.exerciseOriginParam(eInComeEnum.MATERIALS_EXERCISE);

                    ExerciseActivity.start(getResultHelper(),
                            new ExerciseActivity.Parameter(fullExamUrl, eContentType.Exam),
                            new ActivityLauncher.ActivityResultCallback() {
                                @Override
                                public void onActivityResult(int requestCode, Intent data) {
                                    // Only a result with request code 10 marks the lesson
                                    // exercised locally and reloads the list to show the done
                                    // flag.
                                    if (10 == requestCode) {
                                        AppConfig.lessonManager.markExercised(lesson.getLessonId(), true);
                                        if (lessonBinder != null) {
                                            lessonBinder.reload();
                                        }
                                    }
                                }
                            });
                }
            }
        });

        // Share action: a class-notes share action is always prepared; class mode opens a video or
        // lesson share dialog, blog mode opens a teacher show or a student story, and any other
        // case plays the lesson video.
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (handlePaidLesson(lesson)) {

                    return;

                }

                // Blog upload needs blog mode plus either a recording or an explanation on the
                // lesson.
                boolean isUploadBlog = shareMode == shareForBlog && (lesson.isRecorded() || lesson.hasExplaination());
                boolean isShared = shareMode == shareForClass;
                List<ShareAction2> shareActionList = new ArrayList<>();
                shareActionList.add(new ShareAction2(ResourceUtils2.getString(R.string.description_b_ji_ban), eContentType.EduLesson, lesson.getLessonId(), lesson.getTitle()));
                if (isUploadBlog || isShared) {
                    if (lesson instanceof BookContent) {
                        if (shareMode == shareForClass) {
                            // Video-only lessons need their file size first: below 150 * 1024 *
                            // 1024 = 157,286,400 bytes the dialog allows sharing, otherwise it
                            // carries the too-large message formatted with 150.
                            if (lesson.hasVideo() && !lesson.hasPictures() && !lesson.hasAudio()) {
                                AppConfig.imageLoader.getFileInfo(lesson.getVideoUrl(), new UploadCallback<FileInfo>() {
                                    @Override
                                    public void onResult(boolean isOk, FileInfo fileInfo) {
                                        ReportDialogHelper.shareVideo(
                                                getActivity2(),
                                                bookMediaId,
                                                lesson.getLessonId(),
                                                lesson.getTitle(),
                                                lesson.getCoverUrl(),
                                                shareActionList,
                                                lesson.canShareOutside(),
                                                fileInfo.size < 150 * 1024 * 1024,//150M
                                                String.format(ResourceUtils2.getString(R.string.message_tst_video_too_large_to_share_enq), 150));
                                    }
                                });
                            } else {
                                ReportDialogHelper.shareLesson(
                                        getActivity2(),
                                        bookMediaId,
                                        lesson.getLessonId(),
                                        lesson.getTitle(),
                                        lesson.getCoverUrl(),
                                        shareActionList,
                                        lesson.canShareOutside() && (lesson.hasAudio() || lesson.hasPictures()));//只有包含图片音频的时候才能分享出去
                            }

                        } else if (shareMode == shareForBlog) {
                            // Teachers share their explanation show, students share their latest
                            // recording of the lesson.
                            if (AppConfig.appSession.isTeacher()) {
                                openShowDetail(lesson);
                            } else {
                                openStoryDetail(lesson);
                            }
                        }
                    }
                } else {
                    // Outside both share cases the button plays the video and stores the lesson
                    // like the video button does.
                    lesson.playVideo(BookViewActivity.this, null);
                    lessonIndex = position;
                    pendingLessonId = lesson.getLessonId();
                }
            }
        });

        // Video action: attainment books with playable audio open the audio player; everything
        // else marks whether a next video exists and plays this one. Either way the lesson is
        // stored for reporting and the highlight is cleared.
        holder.videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (handlePaidLesson(lesson)) {

                    return;

                }
                if (isAttainmentBook() && hasPlayableAudio(lesson)) {
                    AudioPlayingActivity.launch(activity, (BookContent) lesson, true);
                } else {
                    lessonIndex = position;
                    pendingLessonId = lesson.getLessonId();
                    markNextVideo(lesson);
                    lesson.playVideo(BookViewActivity.this, null);
                }
                lessonIndex = position;
                pendingLessonId = lesson.getLessonId();
                lessonSelected = false;
                ResourceUtils2.setBackground(holder.backgroundView, R.drawable.new_card_bg);
            }
        });

        // The selected background needs both the matching index and lessonSelected, so a
        // scrolled-to row stays plain once any lesson action clears the flag.
        if ((selectedLessonIndex == position) && lessonSelected) {
            ResourceUtils2.setBackground(holder.backgroundView, R.drawable.new_card_bg_select);
        } else {
            ResourceUtils2.setBackground(holder.backgroundView, R.drawable.new_card_bg);
        }
        // The continue icon needs both playing indices to match, so the same row position in
        // another category is not marked; offline the exercise area is hidden whatever hasExercise
        // says.
        if (AppConfig.flags.isOnline()) {
            if (this.playingCategoryIndex == this.categoryIndex && this.playingLessonIndex == position) {
                holder.readContinueIcon.setVisibility(View.VISIBLE);
            } else {
                holder.readContinueIcon.setVisibility(View.GONE);
            }
        } else {
            holder.exerciseContainer.setVisibility(View.GONE);
        }

        // Counting runs after every visibility above is set, because the text size depends on the
        // final count.
        int visibleCount = countVisibleButtons(holder);
        setButtonLayoutParams(holder.wordButton, visibleCount);
        setButtonLayoutParams(holder.readButton, visibleCount);
        setButtonLayoutParams(holder.recordButton, visibleCount);
        setButtonLayoutParams(holder.exerciseButton, visibleCount);
        setButtonLayoutParams(holder.practiceButton, visibleCount);
    }

    /**
     * Shows progress, fetches the lesson's show detail and, on success with a show, opens the work
     * share dialog as EduShow using the show's id as media id; a failed response shows a
     * no-explanation toast and a successful response without a show does nothing.
     */
    private void openShowDetail(BookItem lesson) {
        showProgressOnUi();
        ServiceApi.mediaService.getShowDetail(lesson.getLessonContentType(), lesson.getLessonId(), new ResponseCallback<GetShowDetailResponse>() {
            @Override
            public void onResponse(GetShowDetailResponse response, Exception e) {
                dismissLoading();

                if (response != null && response.isSucess()) {
                    SShow show = response.showDetails;
                    if (show != null) {
                        String mediaId = show.id;
                        ReportDialogHelper.shareWork(
                                getActivity2(),
                                mediaId,
                                lesson.getLessonId(),
                                lesson.getLessonContentType(),
                                lesson.getTitle(),
                                lesson.getCoverUrl(),
                                AppConfig.appSession.profile.nickname,
                                eContentType.EduShow,
                                null,
                                AppContext.subjectConfig.isHasAchievement());
                    }
                } else {
                    showToastSafely(ResourceUtils2.getString(R.string.message_tst_no_explanation_yet));
                }
            }
        });
    }


    /**
     * Same flow as openShowDetail, but fetches the user's latest recording of the lesson and
     * shares it as EduStory with the story title.
     */
    private void openStoryDetail(BookItem lesson) {
        showProgressOnUi();
        ServiceApi.mediaService.getMyLatestStoryOfLesson(lesson.getLessonId(), null, new ResponseCallback<StoryInfoResponse>() {
            @Override
            public void onResponse(StoryInfoResponse response, Exception e) {
                dismissLoading();

                if (response != null && response.isSucess()) {
                    ContentBase story = response.story;
                    if (story != null) {
                        String mediaId = story.mediaId;
                        ReportDialogHelper.shareWork(
                                getActivity2(),
                                mediaId,
                                lesson.getLessonId(),
                                lesson.getLessonContentType(),
                                lesson.getTitle(),
                                lesson.getCoverUrl(),
                                AppConfig.appSession.profile.nickname,
                                eContentType.EduStory,
                                ResourceUtils2.getString(ShareType.STORY_TITLE_RES),
                                AppContext.subjectConfig.isHasAchievement());
                    }
                } else {
                    showToastSafely(ResourceUtils2.getString(R.string.message_tst_no_recording_yet));
                }
            }
        });
    }

    /**
     * Online any lesson with audio counts; offline the audio must already be downloaded.
     */
    private boolean hasPlayableAudio(BookItem lesson) {
        if (lesson.hasAudio()) {
            if (AppConfig.flags.isOnline()) {
                return true;
            } else {
                return lesson.isAudioDownloaded();
            }
        }

        return false;
    }

    /**
     * Sets the share, video, read, record, exercise and practice areas for one row. Share and
     * video start hidden because holders are recycled, then the share mode picks between the video
     * button (default mode) and the share button (class or blog mode).
     */
    private void bindLessonButtons(LessonViewHolder holder, BookItem lesson, boolean hasRead, boolean hasRecord, boolean hasPractice, boolean hasExercise) {
        holder.shareButton.setVisibility(View.GONE);
        holder.videoButton.setVisibility(View.GONE);
        if (shareMode == shareForDefault) {
            if (bookModel.getBookType() != eBookType.dubbing_video && hasPlayableVideo(lesson)) {
                ResourceUtils2.setImage(holder.videoButton, R.drawable.ls_book_frame_video);
                holder.videoButton.setVisibility(View.VISIBLE);
            } else {
                // In default mode, attainment books without playable video reuse the video button
                // with the audio icon; INVISIBLE keeps its space.
                if (isAttainmentBook() && hasPlayableAudio(lesson)) {
                    ResourceUtils2.setImage(holder.videoButton, R.drawable.ls_book_frame_audio);
                    holder.videoButton.setVisibility(View.VISIBLE);
                } else {
                    holder.videoButton.setVisibility(View.INVISIBLE);
                }

            }
        } else {
            // Whatever the role, one of these two is true exactly when the lesson is recorded, so
            // blog mode shows the share button for recorded lessons and class mode shows it for
            // every lesson.
            boolean shareToClass = !AppConfig.appSession.isTeacher() && lesson.isRecorded();
            boolean shareToBlog = AppConfig.appSession.isTeacher() && lesson.isRecorded();
            if ((shareMode == shareForBlog && (shareToClass || shareToBlog)) || shareMode == shareForClass) {
                holder.shareButton.setVisibility(View.VISIBLE);
                ResourceUtils2.setImage(holder.shareButton, R.drawable.ls_share_btn);
            } else {
                if (hasPlayableVideo(lesson)) {
                    ResourceUtils2.setImage(holder.videoButton, R.drawable.ls_book_frame_video);
                    holder.videoButton.setVisibility(View.VISIBLE);
                } else {
                    holder.videoButton.setVisibility(View.INVISIBLE);
                }

            }
        }

        // Attainment books never show read or record areas through these two lines.
        holder.readContainer.setVisibility(hasRead && !isAttainmentBook() ? View.VISIBLE : View.GONE);
        holder.readedFlag.setVisibility(lesson.isReaded() ? View.VISIBLE : View.INVISIBLE);
        holder.recordContainer.setVisibility((hasRecord) && !isAttainmentBook() ? View.VISIBLE : View.GONE);
        // Students in sync-material subjects lose the record area even after it was set visible
        // above.
        if (AppContext.subjectConfig.isSyncMaterial && AppConfig.appSession.isStudent()) {
            holder.recordContainer.setVisibility(View.GONE);
        }
        if (hasRecord) {
            if (bookModel.getBookType() == eBookType.dubbing_video) {
                ResourceUtils2.setText(holder.recordButton, R.string.button_dub);
                holder.recordedFlag.setVisibility(lesson.isDubbinged() ? View.VISIBLE : View.INVISIBLE);
            } else {
                // Teachers outside preview mode see the explain label, everyone else the record
                // label.
                boolean explainMode = AppConfig.appSession.isTeacher() && !isPreviewMode;
                if (explainMode) {
                    ResourceUtils2.setText(holder.recordButton, R.string.button_jiang_jie);
                } else {
                    ResourceUtils2.setText(holder.recordButton, R.string.button_ly);
                }
                holder.recordedFlag.setVisibility(lesson.isRecorded() ? View.VISIBLE : View.INVISIBLE);
            }
        }

        holder.exerciseContainer.setVisibility(hasExercise ? View.VISIBLE : View.GONE);
        holder.exercisedFlag.setVisibility(hasExercise && lesson.isExercised() ? View.VISIBLE : View.GONE);

        holder.practiceContainer.setVisibility(hasPractice ? View.VISIBLE : View.GONE);
        if (AppContext.subjectConfig.isSyncMaterial && AppConfig.appSession.isStudent()) {
            holder.practiceContainer.setVisibility(View.GONE);
        }
        holder.practiceFlag.setVisibility(lesson.isPractised() ? View.VISIBLE : View.GONE);

        if (bookModel.getBookType() == eBookType.dubbing_video) {
            ResourceUtils2.setText(holder.readButton, R.string.button_play);
        }

        // The count uses the record, exercise and practice flags, not the views' visibility: with
        // only hasRecord true the count is 1 and read is shown even when hasRead is false; with
        // hasRead true and nothing else the count is 0 and read is hidden.
        int visibleCount = 0;
        if (hasRecord) {
            visibleCount++;
        }
        if (hasExercise) {
            visibleCount++;
        }
        if (hasPractice) {
            visibleCount++;
        }
        if (visibleCount == 1 && !isAttainmentBook()) {
            holder.readContainer.setVisibility(View.VISIBLE);
        }
        if (visibleCount == 0 && hasRead) {
            holder.readContainer.setVisibility(View.GONE);
        }
    }

    private void setPlayingLessonPosition(int position) {
    }

    /**
     * Records the click and opens a dialog with the lesson's details.
     */
    private void showLessonDetails(BookItem progressL2, View v) {
        ClickTracker.onClick(v);
        BookDetailDialog dialog = new BookDetailDialog(getActivity2(), progressL2.getLessonDetails());
        dialog.show();
    }

    /**
     * The view type from the adapter is passed straight to the holder.
     */
    @Override
    public LessonViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new LessonViewHolder(parent, viewType);
    }

    /**
     * Creates the player on the first request but keeps its container hidden.
     */
    @Override
    public void onPlayRequested() {
        toggleMusicPlayer(false);
    }

    /**
     * Reads every launch extra and builds bookModel. A media id loads the cached book, and the
     * activity finishes if the book is not cached. Without one, the cached DailyTask becomes a
     * TaskBook, and the InitTaskElement extra preselects its category and lesson. Teachers opening
     * a non-dubbing book see a prompt before loadContent runs.
     */
    private void readIntent(Intent intent) {
        bookMediaId = intent.getStringExtra("mediaId");
        initialLessonId = intent.getStringExtra("lessonId");
        // The cached task is read before the media id check but used only when there is no media
        // id.
        DailyTask task = (DailyTask) CacheStore.getInstance().get("DailyTask");
        isHelpBook = intent.getBooleanExtra("kIsHelpBook", false);
        isPreviewMode = intent.getBooleanExtra("IsPreviewMode", false);
        showRemainDays = intent.getBooleanExtra("kTaskRemainDays", true);
        boolean isUnAsigned = intent.getBooleanExtra("kIsUnAsigned", false);
        changeBookEnabled = intent.getBooleanExtra("kChangeAsynMetrial", false);
        paidBookType = intent.getStringExtra("kPaidBookType");
        bindType = (eBindType) (intent.getSerializableExtra("kBindType"));

        if (bookMediaId != null) {
            BookHolder bookHolder = AppConfig.bookManager.getBook(bookMediaId);
            if (bookHolder == null) {
                // Returning here skips loadContent, so no view setup runs for a book that is not
                // cached.
                finish();
                return;
            }
            bookModel = new BVBook(bookHolder);
            voiceAssessType = bookModel.getVoiceAssessType();
        } else if (task != null) {
            // Task mode always enables voice assessment on its rows.
            voiceAssessType = eVoiceAssessType.ok;
            TaskBook model = new TaskBook(task, isPreviewMode, isUnAsigned, false);
            TaskElement initElement = (TaskElement) intent.getSerializableExtra("InitTaskElement");
            if (initElement != null) {
                // The first page whose task type matches is chosen and the search stops there even
                // if no lesson in it matches; the inner loop variable hides the lessonIndex field,
                // so the field is set through this.
                for (int i = 0; i < model.getCategoryCount(); i++) {
                    TaskPage unit = model.getCategory(i);
                    if (unit != null && unit.getTaskType() == initElement.task.taskType) {
                        categoryIndex = i;
                        for (int lessonIndex = 0; lessonIndex < unit.getLessonCount(); lessonIndex++) {
                            BookTaskItem lessonInfo = (BookTaskItem) unit.getLesson(lessonIndex);
                            if (lessonInfo == null) {
                                continue;
                            }

                            if (lessonInfo.isSameTask(initElement)) {
                                this.lessonIndex = lessonIndex;
                                this.selectedLessonIndex = lessonIndex;
                                break;
                            }
                        }

                        break;
                    }
                }
            }

            bookModel = model;
        }

        // 先显示书籍提示，之后再加载内容
        if (bookMediaId != null && bookModel.getBookType() != eBookType.dubbing_video && AppConfig.appSession.isTeacher()) {

            // The prompt callback ignores isOk, so content loads whether the prompt is confirmed
            // or dismissed; the return below keeps loadContent from running twice.
            PromptHelper.show(getActivity2(), "promptBook", new FinishCallback() {
                @Override
                public void onFinish(boolean isOk) {

                    loadContent();
                }
            });
            return;
        }

        loadContent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before readIntent, because loadContent looks up views right away.
        setContentView(R.layout.activity_lessonlist);
        readIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Selection is reset so indices from the previous book do not point into the new model.
        resetSelection();
        readIntent(intent);
    }

    /**
     * Clears only the tab and row selection; lessonSelected, the playing indices and shareMode
     * keep their values.
     */
    private void resetSelection() {
        categoryIndex = 0;
        lessonIndex = 0;
        selectedLessonIndex = -1;
    }

    // ListDataSource<BookItem>
    @Override
    public void loadData(final int start, int count, final DataCallback<BookItem> a) {
        // Ignores start and count and returns the whole current category in one call. Offline,
        // lessons with video are dropped; online, every non-null lesson is kept. When the first
        // lesson is a BVStoryBook, delivery waits for its cache check and then posts to the UI
        // thread; the check's result is ignored.
        final List<BookItem> b = new ArrayList<>();
        BVCategory category = getCurrentCategory();
        if (category != null) {
            for (int i = 0; i < category.getLessonCount(); i++) {
                BookItem item = category.getLesson(i);
                if (item != null) {
                    if (!AppConfig.flags.isOnline() && !item.hasVideo()) {
                        b.add(item);
                        continue;
                    }

                    if (AppConfig.flags.isOnline()) {
                        b.add(item);
                    }
                }
            }
        }
        // An empty result is delivered at once, without a cache check.
        if (b.size() > 0 && b.get(0) != null) {
            if (b.get(0) instanceof BVStoryBook) {
                ((BVStoryBook) b.get(0)).checkLessonCache(new FinishCallback() {
                    @Override
                    public void onFinish(final boolean isOk) {
                        runOnUiThread(() -> a.onLoaded(b, null));
                    }
                });
            } else {
                a.onLoaded(b, null);
            }
        } else {
            a.onLoaded(b, null);
        }
    }

    /**
     * English UI with more than three visible buttons uses the smaller text size pair (20, 16);
     * every other case uses (24, 24). For example, four visible buttons in English give 20 and 16,
     * and four in Chinese give 24.
     */
    public void setButtonLayoutParams(Button recordButton, int visibleCount) {
        AutoRelativeLayout.LayoutParams richParams = (AutoRelativeLayout.LayoutParams) recordButton.getLayoutParams();
        if (AppConfig.settings.language == eLan.en && visibleCount > 3) {
            richParams.setTextSize(20, 16);
        } else {
            richParams.setTextSize(24, 24);
        }
        recordButton.setLayoutParams(richParams);
    }


    /**
     * True only in restricted mode for positions at or beyond maxBookOpenCount; with a limit of 5,
     * position 4 is open and position 5 is not.
     */
    private boolean isOverOpenLimit(int position) {
        if (AppConfig.isRestricted() && position > AppConfig.settings.maxBookOpenCount - 1) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isLessonLocked(BookItem item) {
        return item.isLocked();
    }

    /**
     * Attainment or amuse books get the validity subtitle, the sale and authorize buttons and a
     * hidden share icon.
     */
    private boolean isAmuseOrAttainment() {
        return isAttainmentBook() || PaidBookTypeConstant.isAmuseLearn(paidBookType);
    }

    private boolean isAttainmentBook() {
        return PaidBookTypeConstant.isAttainmentType(paidBookType);
    }

    /**
     * Needs the subject's Hulala flag, a non-null institution config with Hulala on, and a paid
     * book type of exactly "Hulala_Book".
     */
    private boolean isHulalaBook() {
        if (AppContext.subjectConfig.hasHulala) {
            InstExtendConfig config = AppConfig.appSession.institution.instExtendConfig;

            if (config != null && config.hasHulala && "Hulala_Book".equals(paidBookType)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same three-way check as isHulalaBook for the Champion flags and "Champion_Book".
     */
    private boolean isChampionBook() {
        if (AppContext.subjectConfig.hasChampionBook) {
            InstExtendConfig config = AppConfig.appSession.institution.instExtendConfig;

            if (config != null && config.hasChampion && "Champion_Book".equals(paidBookType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reloads this book from the server and, for attainment or amuse books, rewrites the title
     * with the new validity date. Every successful exchange, mall or unlock result calls it.
     */
    private void refreshBookValidity() {
        Paper paper = new Paper();
        paper.mediaId = bookMediaId;
        paper.contentId = bookMediaId;
        paper.contentType = eContentType.EduBook;
        // The cache is skipped so that a newly bought or exchanged validity date is read.
        paper.useCache = false;
        loadBook(paper, new UploadCallback<BookHolder>() {
            @Override
            public void onResult(boolean isOk, BookHolder holder) {
                if (!isOk) {
                    ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_download_book_fail_again), Toast.LENGTH_LONG).show();
                    return;
                }

                if (isAmuseOrAttainment()) {
                    String info = holder.getRow().validDate;
                    setSubtitle(titleView, info);
                }
            }
        });
    }

    /**
     * Uses the cached holder for the media id, or builds a new row for the current user, then
     * loads it through the book manager and passes the result to the caller's callback. A null
     * paper finishes the activity.
     */
    private void loadBook(Paper paper, UploadCallback<BookHolder> callback) {
        if (paper == null) {
            finish();
            return;
        }
        BookHolder bookHolder = AppConfig.bookManager.getBook(paper.mediaId);
        if (bookHolder == null) {
            BookRow row = new BookRow();
            row.userId = AppConfig.appSession.user.userId;
            String mediaId = row.mediaId = paper.mediaId;
            bookHolder = new BookHolder(row, mediaId);
        }
        AppConfig.bookManager.load(bookHolder, paper.useCache, this, new UploadCallback<BookHolder>() {
            @Override
            public void onResult(boolean isOk, BookHolder holder) {
                callback.onResult(isOk, holder);
            }
        });
    }

    /**
     * Returns true when the lesson is locked and a purchase or exchange flow was started, so
     * callers stop; unlocked lessons return false. For open type open_2, NG-like books use the
     * paid opener, "Hmketang_Book" uses its own opener and others get the exchange dialog; other
     * open types always get the exchange dialog.
     */
    private boolean handlePaidLesson(BookItem item) {
        if (isLessonLocked(item)) {
            if (item.getOpenType() == eOpenType.open_2) {
                // 满足条件需要兑换
                if (PaidBookTypeConstant.likeNGBook(bookModel.getPaidBookType())) {
                    PaidBookOpener.open(getActivity2(), item, false, eActiveOrigin.other, true, bookModel.getPaidBookType(), v -> onExchangeResult(v));
                } else if ("Hmketang_Book".equals(bookModel.getPaidBookType())) {
                    HmketangBookOpener.open(getActivity2(), item, false, eActiveOrigin.other, true, v -> onMallResult(v));
                } else {
                    showExchangeDialog(item);
                }
            } else {
                showExchangeDialog(item);
            }

            return true;
        }

        return false;
    }

    /**
     * Only a successful exchange reloads the book; a cancelled or failed one leaves the screen as
     * it is.
     */
    private void onExchangeResult(boolean isOk) {
        if (isOk) {
            refreshBookValidity();
        }
    }

    private void onMallResult(boolean isOk) {
        if (isOk) {
            refreshBookValidity();
        }
    }

    /**
     * Shows the login gate with two exits: redeem an exchange code for this book, or open the
     * mall.
     */
    private void showExchangeDialog(BookItem lesson) {
        LoginGate.show(getActivity2(), new LoginCallback() {
            @Override
            public void onExchange() {
                Paper paper = new Paper();
                paper.contentId = bookMediaId;
                paper.contentType = eContentType.EduBook;
                // The exchange request carries the locked lesson's open type with the book id.
                paper.openType = lesson.getOpenType();

                ExchangeCodeDialog_V3.launchLegacy(activity, paper, eActiveOrigin.other, new FinishCallback() {
                    @Override
                    public void onFinish(boolean isOk) {
                        if (isOk) {
                            refreshBookValidity();
                        }
                    }
                });
            }

            @Override
            public void onBuy() {
                openMall();
            }
        });
    }

    /**
     * Runs only when logged in; it loads the book to get its source code, builds the mall URL from
     * the sell permission and paid book type, and opens the mall with an empty result callback.
     */
    private void openMall() {
        if (LoginChecker.isLoggedIn()) {
            Paper paper = new Paper();
            paper.mediaId = bookMediaId;
            paper.contentType = eContentType.EduBook;
            loadBook(paper, new UploadCallback<BookHolder>() {
                @Override
                public void onResult(boolean isOk, BookHolder holder) {
                    if (!isOk || holder == null) {
                        showToastSafely("获取书籍信息失败");
                    } else {
                        String bookId = holder.getRow().srcCode;
                        String url = SuperExchangeBase.chooseUrl(AppContext.subjectConfig.haveSellPermission(), getApplicationContext(), paidBookType, bookId);
                        MallActivity.startWithUrl(getActivity2(), url, "", new ActivityLauncher.ActivityResultCallback() {
                            @Override
                            public void onActivityResult(int requestCode, Intent data) {

                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Opens a lesson in a show mode after the paid check and the session lesson guard. A null type
     * means the lesson's default mode. After the permission request the lesson and its explanation
     * are downloaded, and the book opener runs only when preparation reports success.
     */
    private void showLesson(BookItem lesson, eBVShowType type) {
        if (handlePaidLesson(lesson)) {
            return;
        }
        if (!AppConfig.session.lessonGuard.canOpen(lesson)) {
            return;
        }
        eBVShowType showType = type == null ? lesson.defaultShowType() : type;
        PermissionHelper.instance.request(activity, granted -> prepareLesson(lesson, showType, null, (isOk, show) -> {
            if (isOk) {
                new BookOpener().openBook(activity, lesson, show, showType);
            }
        }));
    }

    // 同时等待讲解与课文下载完成
    private void prepareLesson(BookItem lesson, eBVShowType showType, ProgressListener progressListener, UploadCallback<SShow> callback) {
        // Groups the downloads so the callback fires once, after every added task has finished.
        DataLoader taskGroup = new DataLoader("downloadStory");
        // Holds the explanation show across the asynchronous callback; it stays null when there is
        // no explanation.
        AtomicReference<SShow> showHolder = new AtomicReference<>();
        // An explanation is fetched only for BookContent lessons opened in Play mode.
        if (lesson instanceof BookContent && showType == eBVShowType.Play) {
            if (AppConfig.flags.isOnline()) {
                FinishCallback showTask = taskGroup.addTask("waitShow");
                AppConfig.lessonAudioStore.loadShow(lesson.getLessonId(), ((BookContent) lesson).getContentType(), progressListener, new UploadCallback<SShow>() {
                    @Override
                    public void onResult(boolean isOk, SShow show) {
                        showHolder.set(show);
                        // The show task reports true even when loading failed, so a missing
                        // explanation never holds back the lesson; only the story download passes
                        // its own success flag.
                        showTask.onFinish(true);
                    }
                });
            } else {
                // Offline, the stored explanation is read at once without adding a task.
                LessonAudioRow row = AppConfig.lessonAudioStore.getAudio(eLessonAudioType.EduShow, AppConfig.lessonManager.getExplainationId(lesson.getLessonId()));
                if (row != null) {
                    showHolder.set(row.toShow());
                }
            }
        }
        FinishCallback storyTask = taskGroup.addTask("waitStory");
        // The story task finishes with the download result, and that result is passed on to the
        // callback.
        lesson.downloadStroy(bookModel.getBookType() == eBookType.dubbing_video, eLoadStoryType.lessonRecord, progressListener, new UploadCallback<BookItem>() {
            @Override
            public void onResult(boolean isOk, BookItem item) {
                storyTask.onFinish(isOk);
            }
        });
        // The final callback gets the group's combined flag together with whatever show was found,
        // which may be null.
        taskGroup.onAllFinished(ok -> callback.onResult(ok, showHolder.get()));
    }

    /**
     * Builds the screen in order: the tab strip exists before updateViews builds the lesson list,
     * saleView is found in updateViews before checkSyncPractice may hide it, and categoryBinder
     * exists before the read-record lookup refreshes it. It then restores the reading position and
     * registers result listeners.
     */
    private void loadContent() {
        initTopButtons();
        buildSearchItems();
        setupCategoryTabs();
        initViews();
        initExtraViews();
        showNoDataView();
        updateViews();
        checkSyncPractice();
        // The user's last read record is only fetched for a real book while online. The restored
        // row stays highlighted (lessonSelected) through the reload.
        if (this.bookMediaId != null && AppConfig.flags.isOnline()) {
            this.lessonSelected = true;

            // A numeric id such as "42" selects that lesson and then fetches the record with
            // reload false, so the record only sets the continue icon; a value such as "abc"
            // throws and the record selects the position instead.
            if (this.initialLessonId != null) {
                try {
                    selectLessonById(Integer.parseInt(this.initialLessonId));
                    loadUserRecord(this.bookMediaId, false);
                } catch (NumberFormatException e) {
                    loadUserRecord(this.bookMediaId, true);
                    e.printStackTrace();
                }
            } else {
                loadUserRecord(bookMediaId, true);
            }
        }

        // After the screen for key 92 returns: an auto-advanced video makes the current indices
        // the playing position and rebuilds the list; otherwise the read record is fetched again
        // and highlighted.
        putListener(92, new ResultCallback() {
            @Override
            public void onResult(int requestCode, Object resultData) {
                if (playNextVideo) {
                    playNextVideo = false;
                    playingCategoryIndex = categoryIndex;
                    playingLessonIndex = lessonIndex;
                    setupLessonList(true);
                    categoryBinder.refresh();
                    categoryBinder.scrollTo(categoryIndex);
                } else {
                    lessonSelected = true;
                    loadUserRecord(bookMediaId, true);
                }


            }
        });

        // A string result replaces the lesson to report; the record is then reloaded without
        // highlighting a row.
        putListener(154, new ResultCallback() {
            @Override
            public void onResult(int requestCode, Object resultData) {
                if (resultData instanceof String) {
                    pendingLessonId = (String) resultData;
                }

                lessonSelected = false;
                loadUserRecord(bookMediaId, true);
            }
        });

        // A result for key 176 refreshes the book so a changed validity date shows.
        putListener(176, new ResultCallback() {
            @Override
            public void onResult(int requestCode, Object resultData) {
               refreshBookValidity();
            }
        });
    }

    /**
     * Scans every unit, or every page in task mode. A unit with an exam sets hasSyncPractice, but
     * the first locked lesson anywhere sets it false and stops the scan. For example, an exam in
     * unit 1 and a locked lesson in unit 2 leave it false.
     */
    private void checkSyncPractice() {
        if (bookModel instanceof BVBook) {

            List<BVUnit> units = ((BVBook) bookModel).getUnits();

            // The label lets the inner loop leave both loops at the first locked lesson.
            allUnits:
            for (BVUnit unit : units) {

                boolean hasExamine = false;

                for (int i = 0; i < unit.getLessons().size(); i++) {

                    BVStoryBook lesson = unit.getLessons().get(i);

                    if (lesson.isLocked()) {

                        hasSyncPractice = false;

                        break allUnits;

                    }

                    if (lesson.hasExamine()) {

                        hasExamine = true;

                    }
                }

                // Lessons scanned before a lock still count, so a unit with an exam before its
                // locked lesson does not set the flag.
                if (hasExamine) {

                    hasSyncPractice = true;

                }
            }

        } else if (bookModel instanceof TaskBook) {
            List<TaskPage> taskPages = ((TaskBook) bookModel).getPages();
            allPages:
            for (TaskPage taskPage : taskPages) {
                boolean hasExamine = false;
                for (int i = 0; i < taskPage.getItems().size(); i++) {
                    BookTaskItem lesson = (BookTaskItem) taskPage.getItems().get(i);
                    if (lesson.isLocked()) {
                        hasSyncPractice = false;
                        break allPages;
                    }
                    if (lesson.hasExamine()) {
                        hasExamine = true;
                    }
                }

                if (hasExamine) {
                    hasSyncPractice = true;

                }
            }
        }

        // The entry opens sync practice with this book's flags; saleView is hidden because
        // updateViews has already found it.
        if (hasSyncPractice) {
            View syncPractice = findViewById(R.id.ll_sync_practice);
            syncPractice.setVisibility(View.VISIBLE);

            syncPractice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // The initial task element is forwarded only in task mode.
                    TaskElement initElement = (bookModel instanceof TaskBook) ? (TaskElement) getIntent().getSerializableExtra("InitTaskElement") : null;
                    SyncPracticeActivity.Companion.start(getActivity2(), bookMediaId, isPreviewMode, getIntent().getBooleanExtra("kIsUnAsigned", false), initElement, paidBookType);

                }
            });
            saleView.setVisibility(View.GONE);

        }

        // This listener is registered even when no sync practice entry is shown.
        putListener(175, new ResultCallback() {
            @Override
            public void onResult(int requestCode, Object resultData) {
                if (lessonBinder != null) {
                    lessonBinder.reload();
                }
            }
        });

    }

    private void initViews() {

        titleView = (TextView) findViewTyped(R.id.lessonlist_title_tv);
        titleView.setTypeface(FontUtils.getTitleTypeface(this));
        copyrightView = (TextView) findViewTyped(R.id.lessonlist_copyright_tv);

        lessonsView = (RecyclerView) findViewTyped(R.id.lessonlist_lessons_view);
        listLayout = (AutoLinearLayout) findViewTyped(R.id.ll_list);
        listLine = (TextView) findViewTyped(R.id.list_line);
        if (bookModel.getBookType().equals(eBookType.dubbing_video) || bookModel.getCategoryCount() == 1) {
            listLine.setVisibility(View.VISIBLE);
        } else {
            listLine.setVisibility(View.GONE);
        }

        if (bookModel.getCategoryCount() == 0) {
            lessonsView.setVisibility(View.INVISIBLE);
            return;
        }

        // Applies an updated task answer to the matching task items of the current category and
        // notifies the list after each update.
        putListener(ActionKeys.UPDATE_TASK, new ResultCallback() {
            @Override
            public void onResult(int requestCode, Object resultData) {
                BVCategory progressL1 = bookModel.getCategory(categoryIndex);
                if (progressL1 == null) {
                    return;
                }

                // Matching continues past the first hit and stops only when the updated item sits
                // at lessonIndex; results that are not a TaskElement match nothing.
                for (int i = 0; i < progressL1.getLessonCount(); i++) {
                    if (progressL1.getLesson(i) instanceof BookTaskItem) {
                        if (!(resultData instanceof TaskElement)) {
                            continue;
                        }
                        TaskElement element = (TaskElement) resultData;

                        BookTaskItem item = (BookTaskItem) progressL1.getLesson(i);
                        if (item == null || element == null) {
                            continue;
                        }

                        if (!item.isSameTask(element)) {
                            continue;
                        }

                        item.updateAnswer(element);

                        if (lessonBinder != null) {
                            lessonBinder.notifyDataChanged();
                        }

                        // Returning here skips the remaining items once the current lesson's
                        // answer is updated.
                        if (i == lessonIndex) {
                            return;
                        }
                    }
                }
            }
        });

        // Any result for key 32 just rebinds the visible rows.
        putListener(32, new ResultCallback() {
            @Override
            public void onResult(int requestCode, Object resultData) {
                lessonBinder.notifyDataChanged();
            }
        });

        // Given an array of ids, unlocks every lesson in every category whose media id equals one
        // of them, then rebinds the list after each id, only while the activity is alive.
        putListener(77, new ResultCallback() {
            @Override
            public void onResult(int requestCode, Object resultData) {
                if (resultData instanceof String[]) {
                    String[] gateIds = (String[]) resultData;
                    if (getActivity2() != null && getActivity2().isActivityAlive() && gateIds != null) {
                        for (String id : gateIds) {
                            int numOfCategories = bookModel.getCategoryCount();
                            for (int i = 0; i < numOfCategories; i++) {
                                fillEditorStory(i, id);
                            }

                            lessonBinder.notifyDataChanged();
                        }
                    }
                }
            }
        });

        // Key 177 advances to the next playable video, if any.
        putListener(177, new ResultCallback() {
            @Override
            public void onResult(int requestCode, Object resultData) {
                playNextVideo();
            }
        });

        putListener(79, new ResultCallback() {
            @Override
            public void onResult(int requestCode, Object resultData) {
                if (lessonBinder != null) {
                    lessonBinder.notifyDataChanged();
                }
            }
        });
    }

    private void initExtraViews() {
    }

    private void openTaskLesson(BookTaskItem lesson) {
    }

    /**
     * Unlocks the lessons in one category whose media id equals the given id; calling equals on
     * the id keeps a lesson with a null media id from throwing. The parameter hides the
     * categoryIndex field.
     */
    private void fillEditorStory(int categoryIndex, String id) {

        BVCategory category = bookModel.getCategory(categoryIndex);
        if (category == null) {
            return;
        }
        for (int i = 0; i < category.getLessonCount(); i++) {
            BookItem lesson = category.getLesson(i);
            if (id.equals(lesson.getMediaId())) {
                lesson.unlock();
            }
        }
    }

    /**
     * The empty-state text shows only when the model has no categories; preview mode replaces it
     * with the add-works message.
     */
    private void showNoDataView() {

        TextView noDataView = (TextView) findViewById(R.id.bookview_nodata);

        noDataView.setText(ResourceUtils2.getString(R.string.description_ndqmyzy));

        noDataView.setVisibility(bookModel.getCategoryCount() > 0 ? View.INVISIBLE : View.VISIBLE);

        if (isPreviewMode) {

            noDataView.setText(ResourceUtils2.getString(R.string.message_alt_no_works_please_add));

        }

        FontUtils.applyFont(this, noDataView);

    }

    // category
    private void setupCategoryTabs() {

        // Builds the category tab strip from the category titles and decides what a tap on a tab
        // does. The type label is hidden, but its text still follows the view type.
        LSHorizontalScrollView categoryContainer = (LSHorizontalScrollView) findViewById(R.id.lessonlist_category_container);

        categoryTypeView = (TextView) findViewTyped(R.id.lessonlist_category_type_view);

        categoryTypeView.setVisibility(View.GONE);

        if (bookModel.getViewType() == eBookViewType.task) {

            categoryTypeView.setText(ResourceUtils2.getString(R.string.description_zylx));

        } else {

            categoryTypeView.setText(ResourceUtils2.getString(R.string.description_d_yuan));

        }

        // Each cell is tagged with this data source; bindCell looks up views again from the cell
        // passed in, because the fields keep only the views of the last created cell.
        categoryBinder = new CategoryBinder<>(categoryContainer,
                new PagedDataSource<String>() {
                    private View itemContainer;
                    private TextView itemText;
                    private final int normalTextColor = ResourceUtils2.getColor(R.color.black_text_color_2);
                    private final int selectedTextColor = ResourceUtils2.getColor(R.color.ls_color_white);

                    @Override
                    public View createCellView(ViewGroup parent) {

                        View view = getLayoutInflater().inflate(R.layout.cell_category, parent, false);

                        this.itemContainer = view.findViewById(R.id.type_container);

                        this.itemText = (TextView) view.findViewById(R.id.category_child);

                        view.setTag(this);

                        return view;

                    }

                    @Override
                    public void setCellVisible(View cell, boolean visible) {

                    }

                    @Override
                    public void bindCell(int position, View cell, String progress) {
                        // The tab at categoryIndex gets white text on the theme background; the
                        // others get black text on white.
                        this.itemContainer = cell.findViewById(R.id.type_container);
                        this.itemText = (TextView) cell.findViewById(R.id.category_child);
                        if (progress != null) {
                            this.itemText.setTextColor(position == categoryIndex ? selectedTextColor : normalTextColor);
                            if (position == categoryIndex) {
                                ResourceUtils2.setTextColor(itemText, R.color.ls_color_white);
                                this.itemContainer.setBackground(ResourceUtils2.getDrawable(R.drawable.name_bg_theme));
                            } else {
                                ResourceUtils2.setTextColor(itemText, R.color.ls_color_black);
                                this.itemContainer.setBackground(ResourceUtils2.getDrawable(R.drawable.name_bg_white));
                            }

                            this.itemText.setText(progress);
                            // Tapping a tab's text clears the row selection, switches the category
                            // and runs updateViews, which rebuilds the lesson list, then redraws
                            // the tabs.
                            this.itemText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ClickTracker.onClick(v);
                                    selectedLessonIndex = -1;
                                    lessonIndex = 0;
                                    categoryIndex = position;
                                    lessonSelected = false;
                                    updateViews();
                                    categoryBinder.refresh();
                                }
                            });
                        }
                    }

                    @Override
                    public Class<?> getCellClass() {

                        // Reports the anonymous data source class as the cell class.
                        return getClass();

                    }
                });

        // Selecting through the binder switches the category and only reloads the list, without
        // the full updateViews pass a text tap runs.
        categoryBinder.setOnSelectListener(new CategoryBinder.OnSelectListener<String>() {
            @Override
            public void onSelect(View cell, int position, String item) {

                categoryIndex = position;
                categoryBinder.refresh();
                lessonSelected = false;
                if (lessonBinder != null) {
                    lessonBinder.reload();
                }
            }

        });

        // The tab titles come from getCategory(i) for every index below the count, so each of
        // those categories must be non-null.
        List<String> categoryChildren = new ArrayList<>();
        for (int i = 0; i < bookModel.getCategoryCount(); i++) {
            categoryChildren.add(bookModel.getCategory(i).getTitle());
        }

        categoryBinder.setData(categoryChildren);

    }

    // lesson
    private void setupLessonList(boolean isNewReload) {
        // Creates the lesson binder on first use with this activity as requester, otherwise
        // reloads it. It then adds a row click handler and scrolls to the selected row if there is
        // one.
        if (lessonBinder == null) {
            lessonBinder = new RecyclerViewBinder<>(this, lessonsView, new LSDividerItemDecoration(0, 0, 0), 1, 1);
            lessonBinder.setRequester(this, this, -1);
            lessonBinder.reload();
        } else {
            lessonBinder.reload();
        }
        // Row tap: the tapped lesson becomes the lesson to report before the online report call,
        // so that call sends the tapped lesson. Over-limit rows show a toast, and locked lessons
        // go to the paid flow; other lessons open by their type.
        lessonBinder.addItemClickListener(new RecyclerAdapterBase.ItemClickListener<BookItem, LessonViewHolder>() {
            @Override
            public void onItemClick(LessonViewHolder holder, int position, BookItem item) {
                pendingLessonId = item.getLessonId();
                if (AppConfig.flags.isOnline()) {
                    reportLessonView();
                }

                if (isOverOpenLimit(position)) {
                    showToastSafely(ResourceUtils2.getString(R.string.description_online_readrecord_view_limit));
                    return;
                } else {
                    if (handlePaidLesson(item)) {
                        return;
                    }
                    lessonIndex = position;
                    pendingLessonId = item.getLessonId();
                        // Listen lessons play in place, dubbing books open in Play mode,
                        // attainment books with playable audio and no pictures open the audio
                        // player, and everything else opens in its default mode.
                        if (item.defaultShowType() == eBVShowType.Listen) {
                            setPlayingLessonPosition(position);
                        } else if (bookModel.getBookType() == eBookType.dubbing_video) {
                            showLesson(item, eBVShowType.Play);
                        } else if (isAttainmentBook() && hasPlayableAudio(item) && !item.hasPictures()) {
                            AudioPlayingActivity.launch(activity, (BookContent) item, true);
                        }else{
                            showLesson(item,null);
                        }
                    lessonSelected = false;
                    ResourceUtils2.setBackground(holder.backgroundView, R.drawable.new_card_bg);
                }
            }
        });
        // A new reload passes false to scrollToPosition and any other build passes true.
        if (this.selectedLessonIndex >= 0) {
            if (isNewReload) {
                lessonBinder.scrollToPosition(selectedLessonIndex, false);
            } else {
                lessonBinder.scrollToPosition(selectedLessonIndex, true);
            }
        }
    }

    /**
     * Releases the tab strip and stops and releases the player so the activity no longer holds
     * them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (categoryBinder != null) {

            categoryBinder.release();

        }

        if (musicPlayer != null) {
            musicPlayer.stopPlayback();
            musicPlayer.release();
            musicPlayer = null;
        }
        this.playlistController = null;
    }

    /**
     * Back first closes a visible player panel and consumes the key; only a second back leaves the
     * screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (playerContainer != null) {
                if (playerContainer.getVisibility() == View.VISIBLE) {
                    playerContainer.setVisibility(View.GONE);
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The back button reports the current lesson while online and then finishes. The change-book
     * button appears only when changeBookEnabled is set and the user is a sync-material student or
     * the book is a Champion or Hulala book.
     */
    private void initTopButtons() {
        ColorFiltImageView backBtn = (ColorFiltImageView) findViewById(R.id.lessonlist_back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           ClickTracker.onClick(v);
                                           if (AppConfig.flags.isOnline()) {
                                               reportLessonView();
                                           }
                                           finish();
                                       }
                                   }
        );
        if (changeBookEnabled && ((AppConfig.appSession.isStudent() && AppContext.subjectConfig.isSyncMaterial) || isChampionBook() || isHulalaBook())) {
            ColorFilterTextView changeBookTv = (ColorFilterTextView) findViewTyped(R.id.change_book_tv);
            changeBookTv.setVisibility(View.VISIBLE);
            changeBookTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    PublicMetrialActivity.start(getActivity2(), false, paidBookType, bindType);
                }
            });
        }
    }

    /**
     * One search entry per lesson, across all categories, holding its title, id and position.
     */
    private void buildSearchItems() {
        this.searchList = new ArrayList<>();
        int categoryCount = bookModel.getCategoryCount();

        for (int i = 0; i < categoryCount; i++) {
            int lessonCount = bookModel.getCategory(i).getLessonCount();
            for (int j = 0; j < lessonCount; j++) {
                BookUtils searchItem = new BookUtils();
                searchItem.name = bookModel.getCategory(i).getLesson(j).getTitle();
                SearchLocation searchLocation = new SearchLocation();
                searchLocation.lessonId = bookModel.getCategory(i).getLesson(j).getLessonId();
                // Positions are stored as strings and parsed back with Integer.valueOf in the
                // search callback; for example "2" and "5" select tab 2 and its sixth lesson.
                searchLocation.categoryIndex = String.valueOf(i);
                searchLocation.lessonIndex = String.valueOf(j);
                searchItem.container = searchLocation;
                searchList.add(searchItem);
            }
        }
    }

    /**
     * Refreshes the header, study-word, player, search, share and sale views from the model and
     * ends by rebuilding the lesson list, so each tab change through a tab tap comes back here.
     * With no categories it hides the title and list and returns before any of this.
     */
    private void updateViews() {
        if (bookModel.getCategoryCount() == 0) {
            titleView.setVisibility(View.INVISIBLE);
            lessonsView.setVisibility(View.INVISIBLE);
            return;
        } else {
            titleView.setVisibility(View.VISIBLE);
        }

        // Attainment and amuse books show the title followed by the validity date; other books
        // show the plain title.
        if (isAmuseOrAttainment()) {
            setSubtitle(titleView, bookModel.getValidDate());
        } else {
            titleView.setText(bookModel.getTitle());
        }

        if (bookModel.hasCopyright()) {
            copyrightView.setVisibility(View.VISIBLE);
        }

        searchView = (ColorFiltImageView) findViewById(R.id.lessonlist_search);
        studyWordLayout = (AutoConstraintLayout) findViewById(R.id.lessonlist_study_word);

        String imageUrl = null;
        boolean interaction = false;
        boolean hasWord = false;
        boolean hasAudio = false;
        // A single pass over all lessons collects: whether any unlocked lesson has audio or video,
        // whether any lesson is locked, and whether any lesson has a word gate.
        for (int i = 0; i < bookModel.getCategoryCount(); i++) {
            for (int j = 0; j < bookModel.getCategory(i).getLessonCount(); j++) {
                PlaylistItem playlistItem = new PlaylistItem();
                playlistItem.unitsName = bookModel.getCategory(i).getTitle();
                playlistItem.bookTitle = bookModel.getTitle();

                if (!bookModel.getCategory(i).getLesson(j).isLocked()) {
                    if (imageUrl == null) {
                        imageUrl = bookModel.getCategory(i).getLesson(j).getCoverUrl();
                    }

                    if (!hasAudio) {
                        hasAudio = bookModel.getCategory(i).getLesson(j).hasAudio() || bookModel.getCategory(i).getLesson(j).hasVideo();
                    }
                }

                if (bookModel.getCategory(i).getLesson(j).isLocked()) {
                    interaction = true;
                }

                if (bookModel.getCategory(i).getLesson(j).hasGate()) {
                    hasWord = true;
                }
            }
        }

        // Whole-book word study is offered only when no lesson is locked and at least one has a
        // gate; a book with one locked lesson and three gated ones hides it.
        if (interaction == false && hasWord == true) {
            studyWordLayout.setVisibility(View.VISIBLE);

        } else {
            studyWordLayout.setVisibility(View.GONE);
        }

        shareView = (ColorFiltImageView) findViewById(R.id.lessonlist_share);
        saleContainer = (ViewGroup) findViewById(R.id.lessonlist_sale_container);
        authorizeButton = (PaidAuthorizeStuButton) findViewById(R.id.mPaidAuthorizeStuButton);
        saleView = (TextView) findViewById(R.id.tv_lessonlist_sale);
        collectButton = (ColorFiltButton) findViewById(R.id.lessonlist_collect);
        itemNameLayout = (AutoRelativeLayout) findViewById(R.id.rll_list_item_name);
        // Single-category and dubbing books hide the category name row, the opposite of the list
        // divider rule in initViews.
        if (bookModel.getBookType().equals(eBookType.dubbing_video) || bookModel.getCategoryCount() == 1) {
            itemNameLayout.setVisibility(View.GONE);
        } else {
            itemNameLayout.setVisibility(View.VISIBLE);
        }
        playerLayout = (AutoConstraintLayout) findViewTyped(R.id.ll_list_player);
        playerContainer = (FrameLayout) findViewTyped(R.id.lesson_list_player_container);
        // The player bar is hidden for dubbing books and otherwise shown only when some unlocked
        // lesson has audio or video.
        if (bookModel.getBookType() == eBookType.dubbing_video) {
            playerLayout.setVisibility(View.GONE);
        } else {
            playerLayout.setVisibility(hasAudio ? View.VISIBLE : View.GONE);
        }

        // Tapping the player bar tracks the event and opens the player on the current category's
        // first playable lesson.
        playerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                AppConfig.statistics.track();
                toggleMusicPlayer(true);
            }
        });

        // Whole-book word study starts with no gate, unit or lesson chosen.
        studyWordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                AppConfig.statistics.track();
                List<BookTitleAndLessonIdBean> beans = buildBookTitles();
                StudyWordActivity.start(activity, beans, titleView.getText().toString(), null, null, null);
            }
        });

        // Restricted mode hides search with INVISIBLE so the header keeps its layout.
        if (!AppConfig.isRestricted()) {
            searchView.setVisibility(View.VISIBLE);
        } else {
            searchView.setVisibility(View.INVISIBLE);
        }
        searchView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                SearchDialog.SearchCallback onSearchCallback = new SearchDialog.SearchCallback() {
                    @Override
                    public void onSearch(BookUtils item, String inputText, SearchDialog.Handle handle) {
                        // An empty query and an unknown title get different toasts and keep the
                        // dialog open.
                        if (item == null) {
                            if (TextUtils.isEmpty(inputText)) {
                                ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_input_bookName), Toast.LENGTH_SHORT).show();
                            } else {
                                ToastUtils.makeText(getActivity2(), String.format(ResourceUtils2.getString(R.string.message_tst_book_nonexistence_text_enq_s), inputText), Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }

                        // A found lesson becomes the highlighted selection; the list is rebuilt
                        // and the tab strip scrolled before the dialog closes.
                        lessonSelected = true;
                        SearchLocation location = (SearchLocation) item.container;
                        categoryIndex = Integer.valueOf(location.categoryIndex);
                        lessonIndex = Integer.valueOf(location.lessonIndex);
                        selectedLessonIndex = lessonIndex;
                        setupLessonList(true);
                        categoryBinder.refresh();
                        categoryBinder.scrollTo(categoryIndex);
                        handle.dismiss();
                    }
                };

                SearchDialog.show(getActivity2(), searchList, ResourceUtils2.getString(R.string.description_qsrkwmcjxs), onSearchCallback);
            }
        });

        // Share visibility is set only online, and Champion and Hulala books hide it. A tap
        // toggles between the default mode and class sharing, swaps the icon and rebinds every row
        // so bindLessonButtons swaps the video and share buttons.
        if (AppConfig.appSession.isTeacher()) {
            if (AppConfig.flags.isOnline()) {
                if (isChampionBook()) {
                    shareView.setVisibility(View.GONE);
                } else if (isHulalaBook()) {
                    shareView.setVisibility(View.GONE);
                } else
                    shareView.setVisibility(SubjectModel.canShare() ? View.VISIBLE : View.GONE);
            }
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // Leaving class mode sets the mode back to shareForDefault, whose value is 0.
                    if (shareMode == shareForClass) {
                        ResourceUtils2.setImage(shareView, R.drawable.ls_new_style_share_btn);
                        shareMode = 0;
                        lessonBinder.notifyDataChanged();
                    } else {
                        shareMode = shareForClass;
                        ResourceUtils2.setImage(shareView, R.drawable.ls_new_style_share_cancel_btn);
                        lessonBinder.notifyDataChanged();
                    }

                }
            });
        }
        // Attainment and amuse books hide sharing and get a sale button offering an exchange code
        // or the mall, plus the authorize button.
        if (isAmuseOrAttainment()) {

            shareView.setVisibility(View.GONE);
            PaidButtonHelper.setupSaleButton(getActivity2(), saleContainer, paidBookType, new LoginCallback() {
                @Override
                public void onExchange() {

                    Paper buyModel = new Paper();
                    buyModel.contentId = bookMediaId;
                    buyModel.contentType = eContentType.EduBook;
                    // A successful exchange here uses the paid-book origin and reloads the book to
                    // update the validity subtitle.
                    ExchangeCodeDialog_V3.launchLegacy(BookViewActivity.this, buyModel, eActiveOrigin.paidBook, new FinishCallback() {
                        @Override
                        public void onFinish(boolean isOk) {
                            if (isOk) {
                                refreshBookValidity();
                            }
                        }
                    });
                }

                @Override
                public void onBuy() {

                    openMall();

                }
            });
            PaidButtonHelper.setupAuthorizeButton(getActivity2(), authorizeButton, paidBookType);
            PaidButtonHelper.setupAuthorizeButton(getActivity2(), authorizeButton, paidBookType);
            saleView.setText(ResourceUtils2.getString(AppContext.subjectConfig.haveSellPermission() ? R.string.button_sale : R.string.description_buy));
            // Chinese UI uses the t4 font size for the sale text and other languages use t6.
            saleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(saleView.getContext(), (AppConfig.settings.language == eLan.ch) ? R.dimen.font_text_t4 : R.dimen.font_text_t6));
        }

        bookModel.getCategory(categoryIndex);
        // Building the list last means the rows bind with the share mode and views set up above.
        setupLessonList(false);


    }

    /**
     * Finds the lesson whose id equals the number's decimal string and selects it, then rebuilds
     * the list and scrolls the tabs. The break leaves only the inner loop, so a later category
     * holding the same id wins.
     */
    private void selectLessonById(int lessonId) {
        for (int i = 0; i < bookModel.getCategoryCount(); i++) {
            for (int j = 0; j < bookModel.getCategory(i).getLessonCount(); j++) {
                // Comparing the decimal string means an input of "042" parses to 42 and matches
                // the lesson id "42".
                if (String.valueOf(lessonId).equals(bookModel.getCategory(i).getLesson(j).getLessonId())) {
                    this.categoryIndex = i;
                    this.lessonIndex = j;
                    this.selectedLessonIndex = j;
                    break;
                }
            }
        }

        // The rebuild also runs when no lesson matched but selectedLessonIndex still holds an
        // earlier value above -1.
        if (this.selectedLessonIndex > -1) {
            lessonSelected = true;
            setupLessonList(true);
            categoryBinder.refresh();
            categoryBinder.scrollTo(categoryIndex);
        }
    }


    /**
     * Fetches the user's reading records for the book and takes the first record's lesson as the
     * playing position. With reload true it also becomes the current category and the selected
     * row; if a row is selected afterwards, the tabs refresh and the list is rebuilt.
     */
    private void loadUserRecord(String bookMediaId, boolean reload) {
        ServiceApi.socialService.getUserRecords(AppConfig.appSession.user.userId, bookMediaId, eContentType.EduBook, new ResponseCallback<UserRecordResponse>() {
            @Override
            public void onResponse(UserRecordResponse n, Exception e) {

                if (!ResponseChecker2.check(getActivity2(), n, e, ResourceUtils2.getString(R.string.description_hqkwxh), false, false)) {
                    return;
                }

                if (n != null) {
                    List<SUserUsageRecord> records = n.records;
                    if (records != null && records.size() > 0) {
                        // The record's lesson id goes through Integer.valueOf and back to a
                        // string, so "007" is matched against lesson id "7".
                        int recordedLessonId = Integer.valueOf(n.records.get(0).lessonId);
                        for (int i = 0; i < bookModel.getCategoryCount(); i++) {
                            for (int j = 0; j < bookModel.getCategory(i).getLessonCount(); j++) {
                                if (!String.valueOf(recordedLessonId).equals(bookModel.getCategory(i).getLesson(j).getLessonId())) {
                                    continue;
                                }

                                playingCategoryIndex = i;
                                playingLessonIndex = j;

                                // With reload false only the continue icon moves and the user's
                                // current selection stays.
                                if (reload) {
                                    categoryIndex = i;
                                    lessonIndex = j;
                                    selectedLessonIndex = j;
                                }

                                break;
                            }
                        }

                        // The rebuild also runs for a selection kept from before when the record
                        // matched no lesson.
                        if (selectedLessonIndex > -1) {
                            categoryBinder.refresh();
                            categoryBinder.scrollTo(categoryIndex);
                            setupLessonList(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends a study record for the last lesson the user acted on; nothing is sent when no lesson
     * has been stored, and message 25 is sent only after a successful report.
     */
    private void reportLessonView() {
        if (!TextUtils.isEmpty(pendingLessonId)) {
            ServiceApi.socialService.recordStudy(pendingLessonId, new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse n_, Exception e_) {
                    if (ResponseChecker2.check(getActivity2(), n_, e_, ResourceUtils2.getString(R.string.description_scydjl), false, false)) {
                        AppConfig.flags.messenger.send(25, null);
                    }
                }
            });
        }
    }

    /**
     * The report runs after the default back handling starts finishing the activity; the request
     * is asynchronous, so it completes afterwards.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (AppConfig.flags.isOnline()) {
            reportLessonView();
        }
    }

    /**
     * Plays the lesson at the current indices after marking whether a next video exists.
     */
    private void playCurrentVideo() {
        BookItem lesson = getCurrentLesson();
        markNextVideo(lesson);
        lesson.playVideo(this, null);
    }

    /**
     * Uses getCategory(categoryIndex) without a null check, so categoryIndex must be valid.
     */
    private BookItem getCurrentLesson() {
        return bookModel.getCategory(this.categoryIndex).getLesson(this.lessonIndex);
    }

    private BVCategory getCurrentCategory() {
        return bookModel.getCategory(this.categoryIndex);
    }

    /**
     * Online any lesson with video counts; offline the video must already be downloaded.
     */
    private boolean hasPlayableVideo(BookItem progressL2) {
        if (progressL2.hasVideo()) {
            if (AppConfig.flags.isOnline()) {
                return true;
            } else {
                return progressL2.isVideoDownloaded();
            }
        }
        return false;
    }

    /**
     * An empty validity date writes the plain title to titleView, not to the given view.
     */
    private void setSubtitle(TextView view, String validDate) {
        if (TextUtils.isEmpty(validDate)) {
            titleView.setText(bookModel.getTitle());
            return;
        }
        String mainTitle = bookModel.getTitle();
        String cardValidDate = getString(R.string.title_sub_dqkcyxqz, DateUtils.formatDateTimeChinese(validDate));
        // The date is wrapped in full-width parentheses after the main title, for example
        // "Book（valid until …）".
        String title = mainTitle + "（" + cardValidDate + "）";
        // Everything after the main title, parentheses included, is the part highlighted in the
        // smaller font.
        String contentToCompare = title.substring(mainTitle.length());

        view.setText(SpanUtils.highlight(title, contentToCompare, ResourceUtils2.getColor(R.color.ls_color_black), FontUtils.getFontSize(getActivity2(), R.dimen.text_content_small_font)));
    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onItemChanged(String mediaId) {


    }

    /**
     * Playback is reported as allowed in every case.
     */
    @Override
    public boolean isPlaybackEnabled() {
        return true;
    }

    /**
     * Creates the music player on the first call, stopping the shared audio player and loading the
     * whole book into a local playlist. Later calls only select the current lesson when showing.
     * The container visibility follows show, and a shown player is refreshed.
     */
    public void toggleMusicPlayer(boolean show) {

        // On the first call the current lesson goes to setBook, so selectLesson is needed only on
        // later calls.
        if (musicPlayer == null) {
            AppConfig.audioPlayer.stop();
            musicPlayer = new MusicPlayerSubview_H(getActivity2(), null, false, true, this, MusicPlayerPlaylistViewNew.ESpeedPosition.BOTTOM, false, null);
            musicPlayer.attachTo(this.playerContainer);
            musicPlayer.setHidePlayMode(true);
            musicPlayer.setActivity(activity);

            // The playlist is named after the title text at creation time and is kept across show
            // and hide.
            if (playlistController == null) {
                playlistController = new LocalPlaylistData(activity, titleView.getText().toString());
            }

            musicPlayer.setReporter(new LessonReporter());
            String lessonId = getCurrentPlayLessonId();
            playlistController.setBook(bookModel, lessonId);
            musicPlayer.setPlaylistData(playlistController);
            musicPlayer.setAutoPlay(true);
        } else {
            if (show) {
                String lessonId = getCurrentPlayLessonId();
                playlistController.selectLesson(lessonId);
            }
        }

        // Hiding only hides the container; the player object and its playback are kept.
        this.playerContainer.setVisibility(show ? View.VISIBLE : View.GONE);

        if (show) {
            musicPlayer.refreshPlayer();
        }
    }

    /**
     * Picks the first unlocked lesson with audio or video in the current category, falling back to
     * the first such lesson in the whole book; it can return null when none exists.
     */
    private String getCurrentPlayLessonId() {
        String lessonId = findPlayableLessonId(categoryIndex);
        if (lessonId == null) {
            lessonId = findPlayableLessonId(-1);
        }

        return lessonId;
    }

    /**
     * A negative index searches every category in order; any other index searches only that
     * category. The first unlocked lesson with audio or video is returned.
     */
    private String findPlayableLessonId(int categoryId) {
        String lessonId = null;

        // For example, if every lesson in tab 2 is locked, getCurrentPlayLessonId calls again with
        // -1 and gets the book's first unlocked audio or video lesson.
        if (categoryId < 0) {
            for (int i = 0; i < bookModel.getCategoryCount(); ++i) {
                for (int j = 0; j < bookModel.getCategory(i).getLessonCount(); ++j) {
                    if (!bookModel.getCategory(i).getLesson(j).isLocked() && (bookModel.getCategory(i).getLesson(j).hasAudio() || bookModel.getCategory(i).getLesson(j).hasVideo())) {
                        if (lessonId == null) {
                            lessonId = bookModel.getCategory(i).getLesson(j).getLessonId();
                            return lessonId;
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < bookModel.getCategoryCount(); ++i) {
                if (i == categoryId) {
                    for (int j = 0; j < bookModel.getCategory(i).getLessonCount(); ++j) {
                        if (!bookModel.getCategory(i).getLesson(j).isLocked() && (bookModel.getCategory(i).getLesson(j).hasAudio() || bookModel.getCategory(i).getLesson(j).hasVideo())) {
                            if (lessonId == null) {
                                lessonId = bookModel.getCategory(i).getLesson(j).getLessonId();
                                return lessonId;
                            }
                        }
                    }
                }
            }
        }

        return lessonId;
    }

    /**
     * Counts the five action buttons whose own visibility is VISIBLE; the visibility of their
     * containers is not consulted.
     */
    private int countVisibleButtons(LessonViewHolder holder) {
        int visibleCount = 0;
        if (holder.wordButton.getVisibility() == View.VISIBLE) {
            visibleCount++;
        }

        if (holder.readButton.getVisibility() == View.VISIBLE) {//阅读
            visibleCount++;
        }

        if (holder.recordButton.getVisibility() == View.VISIBLE) {//录音
            visibleCount++;
        }

        if (holder.exerciseButton.getVisibility() == View.VISIBLE) {//练习
            visibleCount++;
        }

        if (holder.practiceButton.getVisibility() == View.VISIBLE) {
            visibleCount++;
        }
        return visibleCount;
    }

    /**
     * Moves to the next lesson if hasNextVideo finds an unlocked BVStoryBook with video right
     * after the current one. It selects that lesson, marks whether it has its own successor,
     * records it as playing when online and plays it. playNextVideo then tells the listener for
     * key 92 to sync the position when playback returns.
     */
    private void playNextVideo() {
        if (hasNextVideo()) {
            BookItem item = bookModel.getCategory(nextCategoryIndex).getLesson(nextLessonIndex);
            if (item instanceof BVStoryBook) {
                if (item.hasVideo() && !item.isLocked()) {
                    categoryIndex = nextCategoryIndex;
                    this.selectedLessonIndex = lessonIndex = nextLessonIndex;
                    this.pendingLessonId = item.getLessonId();
                    // The indices are updated before this call, so hasNextVideo now looks one
                    // lesson beyond the one about to play, which lets videos chain.
                    markNextVideo(item);
                    if (AppConfig.flags.isOnline()) {
                        this.playingCategoryIndex = categoryIndex;
                        this.playingLessonIndex = lessonIndex;
                    }

                    // The item's own flag is also set to true before play starts.
                    this.playNextVideo = true;
                    ((BVStoryBook) item).setPlayNextVideo(true);
                    item.playVideo(this, null);
                    this.lessonSelected = false;
                }
            }
        }
    }

    /**
     * Sets nextCategoryIndex and nextLessonIndex as a side effect and checks only the lesson right
     * after the current one. For example, with lessonIndex 4 in a category of 5 lessons, it moves
     * to lesson 0 of the next category, or returns false in the last category.
     */
    private boolean hasNextVideo() {
        nextCategoryIndex = categoryIndex;
        nextLessonIndex = lessonIndex + 1;
        // 下一个页
        if (nextLessonIndex == bookModel.getCategory(nextCategoryIndex).getLessonCount()) {
            // At the end of the last category there is no next video.
            if (nextCategoryIndex >= bookModel.getCategoryCount() - 1) {
                return false;
            } else {
                nextCategoryIndex++;
                nextLessonIndex = 0;
            }
        }


        // An empty next category gives false rather than reading a lesson.
        if (bookModel.getCategory(nextCategoryIndex).getLessonCount() > 0) {
            BookItem item = bookModel.getCategory(nextCategoryIndex).getLesson(nextLessonIndex);
            if (item instanceof BVStoryBook) {
                if (item.hasVideo() && !item.isLocked()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Only sets the flag when a next video exists; it never clears it.
     */
    private void markNextVideo(BookItem item) {
        if (item instanceof BVStoryBook && hasNextVideo()) {
            ((BVStoryBook) item).setHasNextVideo(true);
        }
    }

    /**
     * Builds one entry per category with its gated lessons and drops categories without any. For
     * example, three categories with gated lessons only in the second give a single entry.
     */
    private List<BookTitleAndLessonIdBean> buildBookTitles() {

        List<BookTitleAndLessonIdBean> beans = new ArrayList<>();
        for (int i = 0; i < bookModel.getCategoryCount(); i++) {
            BookTitleAndLessonIdBean bean = new BookTitleAndLessonIdBean();
            bean.categoryTitle = bookModel.getCategory(i).getTitle();
            bean.list = new ArrayList<>();
            for (int j = 0; j < bookModel.getCategory(i).getLessonCount(); j++) {
                if (bookModel.getCategory(i).getLesson(j).hasGate()) {
                    BookTitleAndLessonIdBean.CategoryStoryTitle storyTitle = new BookTitleAndLessonIdBean.CategoryStoryTitle();
                    storyTitle.lessonId = bookModel.getCategory(i).getLesson(j).getLessonId();
                    storyTitle.title = bookModel.getCategory(i).getLesson(j).getTitle();
                    storyTitle.contentType = bookModel.getCategory(i).getLesson(j).getLessonContentType();
                    storyTitle.isReadWorded = bookModel.getCategory(i).getLesson(j).isReadWorded();
                    bean.list.add(storyTitle);
                }
            }

            // Empty categories are skipped so the word study screen lists only units it can open.
            if (!bean.list.isEmpty()) {
                beans.add(bean);
            }
        }

        return beans;
    }


}

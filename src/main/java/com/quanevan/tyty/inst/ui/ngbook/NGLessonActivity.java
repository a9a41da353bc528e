/*
 * Shows one lesson of a book, with entry points for preview, playback, recording, exams, sharing
 * and related videos. onCreate reads the media ID, lesson ID and content type either from an
 * NgLessonParameter extra or from three separate extras. It then uses the cached book from
 * AppConfig.bookManager or downloads it through PlaylistData, finds the lesson, and only then
 * calls initViews, which wires the buttons and draws the progress flags. State listeners, play and
 * record callbacks and the exercise result all end in refreshLessonState, which re-reads the
 * lesson's flags. A successful exchange-code unlock sets result 1, reloads the paper without the
 * cache and redraws the related entries; launchWithParameter turns result 1 into onFinish(true).
 */
package com.quanevan.tyty.inst.ui.ngbook;

import toast.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.RelatedLessonResponse;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.eContentRelationType;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.activity.TxVideoPLayerActivity;
import com.quanevan.tyty.common.activity.exchangeCode.ExchangeCodeDialog_V3;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.model.bookview.BVCategory;
import com.quanevan.tyty.common.model.bookview.BVBook;
import com.quanevan.tyty.common.model.bookview.BookItem;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.book.BVBookFilter;
import com.quanevan.tyty.common.model.bookview.book.BookHolder;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.provider.table.UserLessonExtra;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ExamUrlUtils;
import com.quanevan.tyty.inst.activity.ExerciseActivity;
import com.quanevan.tyty.inst.ui.course.ShowHelpPicActivity;
import com.quanevan.tyty.inst.ui.ngbook.parameter.NgLessonParameter;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import callback.FileInfo;

import upload.FinishCallback;
import m7.VideoPlayerListener;

import skin.BgResource;
import share.ReportDialogHelper;
import w9.ShareAction2;

import tracking.ClickTracker;

import utils.ResourceUtils2;

import playlist.PlaylistData;

public class NGLessonActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set only once the book is available; click handlers read its book type, so they assume it
     * has loaded.
     */
    private BVBook currentBook;
    /**
     * Lesson from currentBook that matches the requested ID. initViews and every handler
     * dereference it, so the activity finishes rather than build its views when no match is found.
     */
    private BookItem currentLesson;

    /**
     * Used to load papers and to show the lesson in play, record or dubbing mode.
     */
    private PlaylistData recordManager;
    /**
     * Null when launched through start; the related-content entries and the exchange flow depend
     * on it being set.
     */
    private NgLessonParameter parameter;

    /**
     * Scans every category's lessons in order and returns the first one with an equal ID, skipping
     * null entries. It returns null when no book is loaded, no lesson matches or lessonId is null.
     */
    private BookItem findLessonById(String lessonId) {
        if (currentBook != null) {
            for (int i = 0; i < currentBook.getCategoryCount(); i++) {
                BVCategory category = currentBook.getCategory(i);
                for (int j = 0; j < category.getLessonCount(); j++) {
                    BookItem bookItem = category.getLesson(j);
                    if (bookItem != null) {
                        if (bookItem.getLessonId().equals(lessonId)) {
                            return bookItem;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Requires both currentBook and currentLesson; each caller reaches it only after the lesson
     * lookup succeeds.
     */
    private void initViews() {
        findViewTyped(R.id.back_btn).setOnClickListener(this);

        AutoRelativeLayout rlPreview = (AutoRelativeLayout) findViewTyped(R.id.preview_parent);
        // The preview row shows only when the lesson has a gate.
        rlPreview.setVisibility(currentLesson.hasGate() ? View.VISIBLE : View.GONE);
        View previewButton = ((ColorFiltButton) findViewTyped(R.id.preview_btn));
        View readBtn = ((ColorFiltButton) findViewTyped(R.id.read_btn));
        View recordBtn = ((ColorFiltButton) findViewTyped(R.id.record_btn));
        View examBtn = ((ColorFiltButton) findViewTyped(R.id.exam_btn));
        previewButton.setOnClickListener(this);
        readBtn.setOnClickListener(this);
        recordBtn.setOnClickListener(this);
        examBtn.setOnClickListener(this);
        TextView recordText = (TextView) findViewTyped(R.id.record_tv);
        // Teachers see a different label on the record button; the action it triggers is the same.
        if (AppConfig.AppSession.isTeacher()) {
            ResourceUtils2.setText(recordText, R.string.button_jiang_jie);
        } else {
            ResourceUtils2.setText(recordText, R.string.button_ly);
        }

        TextView tvLessonName = (TextView) findViewTyped(R.id.ng_name);
        tvLessonName.setText(currentLesson.getTitle());

        // This callback and the one registered under key 79 below both do nothing but call
        // refreshLessonState.
        putListener(32, (i, e) -> onReadStateChanged(i, e));

        Button shareBtn = (Button) findViewTyped(R.id.share_btn);
        shareBtn.setVisibility(View.GONE);
        shareBtn.setOnClickListener(this);
        recordManager.prepareLesson(currentLesson.getLessonId());

        // Only the parameter launch path shows the related-content entries, so their click
        // listeners, and with them handleRelatedClick, are attached only when parameter is
        // non-null.
        if (parameter != null) {
            updateRelatedEntries(parameter.isVideoLock());
        }

        refreshLessonState();

        putListener(79, (i, e) -> onRecordStateChanged(i, e));
    }

    /**
     * Re-reads every flag from currentLesson and sets each view both ways, so repeated calls leave
     * no stale flag; each call also reloads the cover and re-attaches its listener.
     */
    private void refreshLessonState() {
        ImageView ivCover = (ImageView) findViewTyped(R.id.ng_cover);
        ivCover.setOnClickListener(this);
        AppConfig.imageLoader.loadImage(currentLesson.getCoverUrl(), ivCover);

        AutoRelativeLayout rlExplain = (AutoRelativeLayout) findViewTyped(R.id.lesson_has_explain_flag);
        rlExplain.setVisibility(currentLesson.hasExplaination() ? View.VISIBLE : View.GONE);

        ImageView previewFlag = (ImageView) findViewTyped(R.id.preview_flag);
        previewFlag.setVisibility(currentLesson.isReadWorded() ? View.VISIBLE : View.GONE);

        ImageView readFlag = (ImageView) findViewTyped(R.id.read_flag);
        readFlag.setVisibility(currentLesson.isReaded() ? View.VISIBLE : View.GONE);

        ImageView recordFlag = (ImageView) findViewTyped(R.id.record_flag);
        if (currentLesson.isRecorded()) {
            recordFlag.setVisibility(View.VISIBLE);
        } else {
            recordFlag.setVisibility(View.GONE);
        }
        // The test row shows only for a BVStoryBook that has an exam while exams are not hidden
        // app-wide; a story book with an exam under hidden exams gives hideTestBtn true, and both
        // the row and its flag are GONE.
        boolean hideTestBtn = !((currentLesson instanceof BVStoryBook) && currentLesson.hasExamine() && !AppConfig.isExamHidden());
        AutoRelativeLayout rlTest = (AutoRelativeLayout) findViewTyped(R.id.test_parent);
        rlTest.setVisibility(hideTestBtn ? View.GONE : View.VISIBLE);
        ImageView examFlag = (ImageView) findViewTyped(R.id.exam_flag);
        // The done flag also needs the lesson to be marked exercised, and it stays hidden whenever
        // the row is hidden.
        examFlag.setVisibility(hideTestBtn || !currentLesson.isExercised() ? View.GONE : View.VISIBLE);
    }

    private void onReadStateChanged(int i, Object e) {
        refreshLessonState();
    }

    private void onRecordStateChanged(int i, Object e) {
        refreshLessonState();
    }

    /**
     * Copied from the book whenever it is loaded and passed to every play or record call.
     */
    private eVoiceAssessType voiceAssessType;


    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int id = v.getId();
        if (id == R.id.back_btn) {
            onBackPressed();
        } else if (id == R.id.preview_btn) {
            NGWordShowActivity.start(activity, currentLesson.getLessonId());
        } else if (id == R.id.read_btn || id == R.id.ng_cover) {
            recordManager.show(currentLesson,
                    currentBook.getBookType(), voiceAssessType, eBVShowType.Play, state -> onPlayFinished(state));
        } else if (id == R.id.record_btn) {
            // Dubbing-video books use the dubbing mode; every other book type uses plain
            // recording.
            recordManager.show(currentLesson,
                    currentBook.getBookType(), voiceAssessType,
                    currentBook.getBookType() == eBookType.dubbing_video ? eBVShowType.VideoDubbing : eBVShowType.Record,
                    state -> onRecordFinished(state));
        } else if (id == R.id.exam_btn) {
            // Repeats part of the row's visibility check, so a non-story lesson or one without an
            // exam opens nothing.
            if ((currentLesson instanceof BVStoryBook) && currentLesson.hasExamine()) {
                String examUrl = "";
                // Teachers get a preview URL built with the flag true; everyone else gets the
                // default exam URL.
                if (AppConfig.AppSession.isTeacher()) {
                    examUrl = ExamUrlUtils.buildPreviewUrl(
                            currentLesson.getExamUrl(), true);
                } else {
                    examUrl = ExamUrlUtils.buildDefaultExamUrl(currentLesson.getExamUrl());
                }
                ExerciseActivity.start(getResultHelper(), new ExerciseActivity.Parameter(examUrl,
                        eContentType.Exam), (i, d) -> onExerciseResult(i, d));
            }
        } else if (id == R.id.share_btn) {
            shareCurrentLesson();
        } else if (id == R.id.iv_intensive_lecture) {
            if (currentLesson instanceof BVStoryBook) {
                handleRelatedClick(currentLesson.getLessonId(), eContentRelationType.nationalGeographicExplain);
            }
        } else if (id == R.id.iv_intensive_lecture_info) {
            ShowHelpPicActivity.start(getActivity2(), 2);
        } else if (id == R.id.iv_interest_read) {
            if (currentLesson instanceof BVStoryBook) {
                handleRelatedClick(currentLesson.getLessonId(), eContentRelationType.nationalGeographicInterestingGuide);
            }
        }
    }

    /**
     * Only the explain relation is gated by the video lock, and with the lock set it opens the
     * exchange dialog; interest-guide content always loads directly.
     */
    private void handleRelatedClick(String id, eContentRelationType type) {
        if (parameter.isVideoLock() && type == eContentRelationType.nationalGeographicExplain) {
            showExchangeDialog();
        } else {
            loadRelatedLesson(id, type);
        }
    }

    private void showExchangeDialog() {

        ExchangeCodeDialog_V3.launchLegacy(activity, parameter.getCurrentPaper(), eActiveOrigin.baseLearnArea, canExchange -> {
            onExchangeDone(canExchange);
        });
    }

    /**
     * On a successful exchange, result 1 makes a launchWithParameter caller receive
     * onFinish(true), and the paper is reloaded to pick up the unlock.
     */
    private void onExchangeDone(boolean canExchange) {
        if (canExchange) {
            setResult(1);
            reloadPaper();
        }
    }

    private void onExerciseResult(int i, Intent d) {
        // Only result code 10 marks the lesson exercised in the local extras and redraws; any
        // other code leaves the flag unchanged.
        if (10 == i) {
            AppConfig.lessonExtras.markExercised(currentLesson.getLessonId(), true);
            refreshLessonState();
        }
    }

    /**
     * Repeats the cached branch of onCreate; on failure a toast is shown and the screen stays
     * without lesson views.
     */
    private void onBookDownloaded(String lesssonId, boolean success, BookHolder holder) {
        if (success) {
            currentBook = new BVBookFilter(holder);
            voiceAssessType = currentBook.getVoiceAssessType();
            currentLesson = findLessonById(lesssonId);
            if (currentLesson == null) {
                finish();
                return;
            }
            initViews();
        } else {
            ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_download_book_fail_again), Toast.LENGTH_LONG).show();

        }
    }

    private void shareCurrentLesson() {
        List<ShareAction2> dataList = new ArrayList<>();
        dataList.add(new ShareAction2(ResourceUtils2.getString(R.string.description_b_ji_ban),
                eContentType.EduLesson,
                currentLesson.getLessonId(),
                currentLesson.getTitle()));

        // Lessons without video, or with pictures or audio alongside it, are shared as a lesson; a
        // video-only lesson first has its file info fetched so its size can be checked.
        if (!currentLesson.hasVideo() || currentLesson.hasPictures() || currentLesson.hasAudio()) {
            ReportDialogHelper.shareLesson(getActivity2(),
                    currentLesson.getMediaId(),
                    currentLesson.getLessonId(),
                    currentLesson.getTitle(),
                    currentLesson.getCoverUrl(),
                    dataList,
                    false);

        } else {
            AppConfig.imageLoader.getFileInfo(currentLesson.getVideoUrl(),
                    (success, info) -> onShareVideoChecked(dataList, success, info));
        }

    }
    /**
     * The limit of 157286400 bytes is 150 × 1024 × 1024, the same 150 written into the too-large
     * message; the flag passed in is true only below that size.
     */
    private void onShareVideoChecked(List<ShareAction2> dataList, boolean success, FileInfo info) {
        // 视频不超过 150MB 才可分享
        ReportDialogHelper.shareVideo(getActivity2(),
                currentLesson.getMediaId(),
                currentLesson.getLessonId(),
                currentLesson.getTitle(),
                currentLesson.getCoverUrl(),
                dataList,
                true,
                info.size < 157286400L,
                String.format(ResourceUtils2.getString(R.string.message_tst_video_too_large_to_share_enq), 150));
    }


    /**
     * Plain launch without a parameter, so no related entries appear and no result is reported
     * back.
     */
    public static void start(BaseActivity activity, String mediaId, eContentType contentType, String lessonId) {
        Intent intent = new Intent(activity, NGLessonActivity.class);
        intent.putExtra("kMediaId", mediaId);
        intent.putExtra("kContentType", contentType);
        intent.putExtra("kLessonId", lessonId);
        activity.startActivity(intent);
    }

    /**
     * Passes the whole parameter as one extra and reports through the callback whether the
     * activity ended with result 1.
     */
    public static void launchWithParameter(BaseActivity activity,
                                           NgLessonParameter parameter,
                                           FinishCallback callback) {
        Intent intent = new Intent(activity, NGLessonActivity.class);
        intent.putExtra("ngLessonParameter", parameter);

        activity.getResultHelper().startForResult(intent, (i, d) -> notifyFinish(callback, i, d));
    }

    /**
     * A null callback is ignored; any result code other than 1 reports false.
     */
    private static void notifyFinish(FinishCallback callback, int i, Intent d) {
        if (callback == null) {
            return;
        }
        callback.onFinish(i == 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ng_lesson);

        // Checked first; the three separate extras are read only when this one is absent.
        parameter = (NgLessonParameter) getIntent().getSerializableExtra("ngLessonParameter");

        String mediaId;
        String lessonId;
        eContentType contentType;
        if (parameter == null) {
            mediaId = getIntent().getStringExtra("kMediaId");
            lessonId = getIntent().getStringExtra("kLessonId");
            contentType = (eContentType) getIntent().getSerializableExtra("kContentType");
        } else {
            mediaId = parameter.getMediaId();
            lessonId = parameter.getLessonId();
            contentType = parameter.getContentType();
        }

        recordManager = new PlaylistData(activity);
        // A cached book is used at once. Otherwise a Paper is built with both content ID and media
        // ID set to mediaId, and view setup waits for onBookDownloaded.
        BookHolder holder = AppConfig.bookManager.getBook(mediaId);
        if (holder == null) {
            Paper paper = new Paper();
            paper.contentId = mediaId;
            paper.mediaId = mediaId;
            paper.contentType = contentType;
            recordManager.loadPaper(paper, (success, ho) -> onBookDownloaded(lessonId,
                    success, ho));
        } else {
            currentBook = new BVBookFilter(holder);
            voiceAssessType = currentBook.getVoiceAssessType();
            currentLesson = findLessonById(lessonId);
            // Finishing before initViews keeps the view setup from dereferencing a null lesson.
            if (currentLesson == null) {
                finish();
                return;
            }
            initViews();
        }
    }

    /**
     * Requests lessons linked by the given relation type and plays the first one's video. An empty
     * list, or a first lesson without a video URL, ends quietly, and when ResponseChecker2.check
     * returns false nothing else happens here.
     */
    private void loadRelatedLesson(String lessonId, eContentRelationType type) {
        ServiceCallback<RelatedLessonResponse> callback = new ServiceCallback<RelatedLessonResponse>() {
            @Override
            public void onResponse(RelatedLessonResponse result, Exception e) {
                if (ResponseChecker2.check(getActivity2(),
                        result, e,
                        ResourceUtils2.getString(R.string.message_tst_hqkwxx))) {
                    if (result.lessons == null || result.lessons.size() == 0) {
                        return;
                    }
                    SSimpleLesson lesson = result.lessons.get(0);
                    if (TextUtils.isEmpty(lesson.videoUrl)) {
                        return;
                    }

                    // parameter is non-null here, because this path starts only from listeners
                    // that are attached when it is set.
                    TxVideoPLayerActivity.startVideo(activity, null
                            , lesson.videoUrl, null, null, new VideoPlayerListener() {
                                @Override
                                public void onCompletion() {
                                    super.onCompletion();
                                }
                            }, parameter.getContentType());
                }
            }
        };
        ServiceApi.mediaService.getRelatedLessons(lessonId, type, callback);
    }

    /**
     * Each entry is only made visible and given a listener here, never hidden, so calling this
     * again after a reload can add entries but not remove them; the info icon appears only for
     * teachers.
     */
    private void updateRelatedEntries(boolean isVideoRelatedLock) {
        if (parameter.hasRelated()) {
            ColorFiltImageView ivIntensiveLecture = (ColorFiltImageView) findViewTyped(R.id.iv_intensive_lecture);
            ColorFiltImageView ivIntensiveLectureInfo = (ColorFiltImageView) findViewTyped(R.id.iv_intensive_lecture_info);
            AutoRelativeLayout rlIntensiveLecture = (AutoRelativeLayout) findViewTyped(R.id.rl_intensive_lecture);
            ivIntensiveLecture.setImageDrawable(ResourceUtils2.getDrawable(BgResource.intensiveLecture));

            rlIntensiveLecture.setVisibility(View.VISIBLE);
            if (AppConfig.AppSession.isTeacher()) {
                ivIntensiveLectureInfo.setVisibility(View.VISIBLE);
            }
            ivIntensiveLecture.setOnClickListener(this);
            ivIntensiveLectureInfo.setOnClickListener(this);
        }
        if (parameter.hasGuideReading) {
            ColorFiltImageView ivInterestRead = (ColorFiltImageView) findViewTyped(R.id.iv_interest_read);
            AutoRelativeLayout rlInterestRead = (AutoRelativeLayout) findViewTyped(R.id.rl_interest_read);


            rlInterestRead.setVisibility(View.VISIBLE);
            ivInterestRead.setOnClickListener(this);
        }
    }

    /**
     * Falls back to locked when there is no cached extra for the lesson.
     */
    public boolean isRelatedLocked() {
        // 从本地缓存取精讲的锁定状态
        UserLessonExtra extra = AppConfig.lessonExtras.getLessonExtra(parameter.getLessonId());
        if (extra != null) {
            return extra.isRelatedLock;
        } else {
            return true;
        }
    }

    /**
     * Turning off the cache forces a fresh download so the new lock state is read; without a
     * current paper, nothing reloads.
     */
    private void reloadPaper() {
        Paper paper = parameter.getCurrentPaper();
        if (paper == null) {
            return;
        }
        paper.useCache = false;
        recordManager.loadPaper(paper, (success, holder) -> onPaperRefreshed(success, holder));
    }

    /**
     * After a successful reload, the lock state read from the cache is copied into parameter, so
     * once content is unlocked the next explain tap plays the video instead of opening the dialog.
     */
    private void onPaperRefreshed(boolean success, BookHolder ho) {
        if (success) {
            updateRelatedEntries(isRelatedLocked());
            if (parameter != null) {
                parameter.setVideoLock(isRelatedLocked());
            }
        } else {
            ToastUtils.makeText(activity, ResourceUtils2.getString(R.string.message_tst_download_book_fail_again), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * The play and record callbacks ignore the reported state and only redraw the flags.
     */
    private void onRecordFinished(boolean state) {
        refreshLessonState();
    }

    private void onPlayFinished(boolean state) {
        refreshLessonState();
    }
}

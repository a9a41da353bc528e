package com.quanevan.tyty.inst.customView.review;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.Utils.IndexArrary;
import com.quanevan.common.downloader.eDownloadQuene;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.PagePointReadItemArgus;
import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.SElmReview;
import com.quanevan.service.media.model.SPointReadItem;
import com.quanevan.service.media.model.SShowDetails;
import com.quanevan.service.media.model.SShowItem;
import com.quanevan.service.media.model.SStoryFull;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.social.model.eActionType;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.adapter.ReViewAdapter;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.DoodleView;
import com.quanevan.tyty.common.customView.LoadingDialog.DownProgress;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;

import java.util.ArrayList;
import java.util.List;

import i8.AudioPlayer;
import i8.PlayerCallback;
import i8.PlayerInfo;
import tb.DoodleController;
import tb.PlaybackListener;
import tb.RecordEventListener;
import upload.FinishCallback;

/**
 * The review layer over the pages of a recorded work: the review records of the pages (a
 * reviewer's recorded comment per page, loaded from the work's review show), their playback, the
 * work's selected point-read items, its users, score, newest comment and flowers. While a page's
 * comment plays the screen's own playback is paused through its PlaybackListener.
 */
public class BoardPageManager implements PlayerCallback {

    public interface ReviewListener {
        void agree();

        void refuse();
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }

    public interface ScrollListener {
        void onScrollEnabled();

        void onStopPlay();

        boolean canScroll();

        void onIdle();
    }

    public interface TouchListener {
        void onInterceptTouch(boolean intercepted);

        boolean isDrawing();

        DoodleView getDoodleView();

        List<SPointReadItem> getPointReadItems();
    }

    public interface LoadListener {
        void onPicturesLoaded(IndexArrary<String> pictureList);
    }

    /** The review starts loading (onStart, where the screen loads its own data) and is loaded. */
    public interface StartListener {
        void onStart();

        void onLoaded(boolean successful, IndexArrary<String> totalPictures);
    }

    public interface CommentsClickListener {
        void onCommentsClick();
    }

    /** The point-read items of the work: those evaluated, and those the work selected. */
    public static class PointReadData {
        public final List<PagePointReadItemArgus> evaluateItems = new ArrayList<>();
        public final List<PagePointReadItemArgus> pointReadItems = new ArrayList<>();
    }

    public final PointReadData pointReadData = new PointReadData();

    private final BaseActivity activity;
    private final PlaybackListener host;
    private boolean isOwnWork;
    private boolean isShow;
    private boolean isStar;
    private SElement element;
    private SOpus opus;
    private boolean reviewEnabled;
    private boolean editMode;
    private boolean recordMode;
    private boolean released;

    private DoodleController doodleController;
    private DoodleController fullscreenDoodleController;
    private ImageView enlargeView;

    private ReviewListener reviewListener;
    private VisibilityListener visibilityListener;
    private ScrollListener scrollListener;
    private TouchListener touchListener;
    private RecordEventListener recordEventListener;
    private LoadListener loadListener;
    private StartListener startListener;
    private CommentsClickListener commentsClickListener;

    private final List<ReViewAdapter.PageRecord> pageRecords = new ArrayList<>();
    private ViewPager pager;
    private int pageCount;
    private int currentPage;

    private SUser owner;
    private SUser reviewer;
    private String score;
    private String newestComment;
    private String newestCommentId;
    private int flowerCount;

    private AudioPlayer commentPlayer;
    private int playingPage = -1;

    public BoardPageManager(BaseActivity activity, PlaybackListener host) {
        this.activity = activity;
        this.host = host;
    }

    public BoardPageManager(BaseActivity activity, boolean isOwnWork, boolean isShow, SElement element, SOpus opus,
                            boolean reviewEnabled, PlaybackListener host) {
        this(activity, host);
        init(isOwnWork, isShow, false, element, opus, reviewEnabled);
    }

    public void init(boolean isOwnWork, boolean isShow, boolean isStar, SElement element, SOpus opus, boolean reviewEnabled) {
        this.isOwnWork = isOwnWork;
        this.isShow = isShow;
        this.isStar = isStar;
        this.element = element;
        this.opus = opus;
        this.reviewEnabled = reviewEnabled;
    }

    public void setDoodleControllers(DoodleController doodleController, DoodleController fullscreenDoodleController, ImageView enlargeView) {
        this.doodleController = doodleController;
        this.fullscreenDoodleController = fullscreenDoodleController;
        this.enlargeView = enlargeView;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /** Review mode: the reviewer edits the review, and the page changes are the manager's. */
    public boolean isInReviewMode() {
        return editMode && reviewEnabled;
    }

    public boolean isRecordMode() {
        return recordMode;
    }

    /** While the reviewer records, the pages do not follow the playback. */
    public boolean isPageFollowDisabled() {
        return recordMode;
    }

    public boolean isRecordingNow() {
        return recordMode;
    }

    /** The manager keeps no recorder of its own here: it is always available. */
    public PauseablePageRecorder.eStatus getRecorderStatus() {
        return PauseablePageRecorder.eStatus.eAvailable;
    }

    public void setOnCommentsClickListener(CommentsClickListener listener) {
        this.commentsClickListener = listener;
    }

    /** The comments were asked for (the comments button of the review layer). */
    public void openComments() {
        if (commentsClickListener != null) {
            commentsClickListener.onCommentsClick();
        }
    }

    public void setReviewListener(ReviewListener listener) {
        this.reviewListener = listener;
    }

    public ReviewListener getReviewListener() {
        return reviewListener;
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    public void setRecordEventListener(RecordEventListener listener) {
        this.recordEventListener = listener;
    }

    public void setLoadListener(LoadListener listener) {
        this.loadListener = listener;
    }

    public void setStartListener(StartListener listener) {
        this.startListener = listener;
    }

    // -- users, score, comments, flowers --

    /** The work's owner and the user looking at it (or reviewing it); isStar marks an excellent work. */
    public void setUsers(BaseActivity activity, SUser owner, SUser reviewer, boolean isStar, FinishCallback callback) {
        this.owner = owner;
        this.reviewer = reviewer;
        this.isStar = isStar;
        if (callback != null) {
            callback.onFinish(true);
        }
    }

    public SUser getOwner() {
        return owner;
    }

    public SUser getReviewer() {
        return reviewer;
    }

    public void updateScore(String score, FinishCallback callback) {
        this.score = score;
        if (callback != null) {
            callback.onFinish(true);
        }
    }

    public String getScore() {
        return score;
    }

    public void updateNewestComment(String recordId, String comment) {
        this.newestCommentId = recordId;
        this.newestComment = comment;
    }

    public String getNewestComment() {
        return newestComment;
    }

    /** Records a flower on the content (flower on a share, recordFlower on a recording). */
    public void recordFlower(String id, eContentType contentType, eActionType actionType, FinishCallback callback) {
        ServiceApi.shareService.likeShareByAction(id, contentType, actionType, 1, (response, e) -> {
            boolean success = response != null && response.isSucess();
            if (success) {
                flowerCount++;
            }
            if (callback != null) {
                callback.onFinish(success);
            }
        });
    }

    public int getFlowerCount() {
        return flowerCount;
    }

    // -- pages --

    public void bindPager(ViewPager pager) {
        this.pager = pager;
        if (pager != null) {
            currentPage = pager.getCurrentItem();
        }
    }

    public void setTotalPages(int count) {
        pageCount = count;
    }

    public void setPageCount(int count) {
        pageCount = count;
    }

    public int getPageCount() {
        return pageCount;
    }

    /** A page change in review mode: the comment of the page left stops. */
    public void onPageChanged(int position) {
        if (position != currentPage && isCommentPlaying()) {
            stopCommentPlay(true);
        }
        currentPage = position;
    }

    public List<ReViewAdapter.PageRecord> getPageRecords() {
        return pageRecords;
    }

    private ReViewAdapter.PageRecord recordAt(int page) {
        for (ReViewAdapter.PageRecord record : pageRecords) {
            if (record.page == page) {
                return record;
            }
        }
        return null;
    }

    public boolean hasRecordAt(int page) {
        ReViewAdapter.PageRecord record = recordAt(page);
        return record != null && record.hasRecord();
    }

    public boolean hasCommentAt(int page) {
        ReViewAdapter.PageRecord record = recordAt(page);
        return record != null && record.hasComment;
    }

    /** Shows or hides the review layer by whether there is any review and the review is enabled. */
    public void refreshState(boolean force, boolean isTeacher) {
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(reviewEnabled && (!pageRecords.isEmpty() || (isTeacher && !isOwnWork) || force));
        }
    }

    // -- loading the review --

    /** Drops the records of the review shown, before another is loaded. */
    public void resetReview() {
        stopCommentPlay(false);
        pageRecords.clear();
        if (recordEventListener != null) {
            recordEventListener.onRecordsChanged();
        }
    }

    /**
     * Loads the review of a recorded story: the screen's own loading starts first (onStart), then
     * the records of the story's review show; onLoaded tells how it went, with the review's page
     * pictures.
     */
    public void loadReview(SStoryFull story, DownProgress progress) {
        pointReadData.pointReadItems.clear();
        if (story != null && story.workReadItems != null) {
            pointReadData.pointReadItems.addAll(story.workReadItems);
        }
        if (startListener != null) {
            startListener.onStart();
        }
        SElmReview review = story != null ? story.review : null;
        if (review == null || TextUtils.isEmpty(review.mediaId) || "0".equals(review.mediaId)) {
            finishLoad(true, new IndexArrary<>());
            return;
        }
        loadReviewShow(review.mediaId, progress);
    }

    /** Loads the review records of a show (its review audio by page). */
    public void loadShowReview(String showId, eContentType contentType) {
        if (TextUtils.isEmpty(showId)) {
            return;
        }
        loadReviewShow(showId, null);
    }

    private void loadReviewShow(String showId, DownProgress progress) {
        GlobalConfig.showCache.getShow(showId, null, null, details -> {
            if (released) {
                return;
            }
            if (details == null) {
                finishLoad(false, new IndexArrary<>());
                return;
            }
            IndexArrary<String> pictures = new IndexArrary<>();
            List<SShowItem> audios = new ArrayList<>();
            readItems(details, pictures, audios);
            downloadRecords(audios, 0, progress, pictures);
        });
    }

    private static void readItems(SShowDetails details, IndexArrary<String> pictures, List<SShowItem> audios) {
        if (details.items == null) {
            return;
        }
        for (SShowItem item : details.items) {
            int index = item.index != null ? item.index : 0;
            if (item.assetType == eFileType.ReviewAudio || item.assetType == eFileType.PageAudio) {
                audios.add(item);
            } else if (item.assetType == eFileType.PagePhoto || item.assetType == eFileType.PagePhotoDraw
                    || item.assetType == eFileType.PagePhotoMix) {
                pictures.ensureSet(index, item.content);
            }
        }
    }

    /** Downloads the review audios one after another and keeps each as its page's record. */
    private void downloadRecords(List<SShowItem> audios, int next, DownProgress progress, IndexArrary<String> pictures) {
        if (next >= audios.size()) {
            if (recordEventListener != null) {
                recordEventListener.onRecordsChanged();
            }
            finishLoad(true, pictures);
            return;
        }
        SShowItem item = audios.get(next);
        AppContext.fileStorage.download(item.content, eDownloadQuene.priority, null,
                progress != null ? progress.getProgressManager() : null, (success, result) -> {
                    if (released) {
                        return;
                    }
                    if (success) {
                        int page = item.index != null ? item.index : 0;
                        ReViewAdapter.PageRecord record = recordAt(page);
                        if (record == null) {
                            record = new ReViewAdapter.PageRecord(page);
                            pageRecords.add(record);
                        }
                        record.audioPath = AppContext.fileStorage.getLocalPath(item.content);
                        record.duration = lastBreakpoint(item.breakpoints);
                    }
                    downloadRecords(audios, next + 1, progress, pictures);
                });
    }

    /** The last time of a breakpoint list ("1.5,3.2" in seconds) in milliseconds; 0 for none. */
    private static int lastBreakpoint(String breakpoints) {
        if (TextUtils.isEmpty(breakpoints)) {
            return 0;
        }
        String[] parts = breakpoints.replace("[", "").replace("]", "").split(",");
        try {
            return (int) (Float.parseFloat(parts[parts.length - 1].trim()) * 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void finishLoad(boolean success, IndexArrary<String> pictures) {
        if (loadListener != null) {
            loadListener.onPicturesLoaded(pictures);
        }
        if (startListener != null) {
            startListener.onLoaded(success, pictures);
        }
    }

    // -- playing the comments --

    /** Plays the recorded comment of the page; the screen's playback pauses first. */
    public void playCommentAt(int page) {
        ReViewAdapter.PageRecord record = recordAt(page);
        if (record == null || !record.hasRecord()) {
            return;
        }
        stopCommentPlay(false);
        if (host != null) {
            host.pauseForPlayback();
        }
        commentPlayer = new AudioPlayer(record.audioPath, this, 200);
        playingPage = page;
        commentPlayer.playFrom(0);
    }

    public boolean isCommentPlaying() {
        return commentPlayer != null && commentPlayer.getStatus() == ePlayerStatus.Playing;
    }

    /** Stops the comment playing; with notify the screen hears the playback stopped. */
    public void stopCommentPlay(boolean notify) {
        if (commentPlayer != null) {
            commentPlayer.release();
            commentPlayer = null;
            playingPage = -1;
            if (notify && scrollListener != null) {
                scrollListener.onStopPlay();
            }
        }
    }

    /** Stops any audio the manager plays. */
    public void stopAudio() {
        stopCommentPlay(false);
    }

    public void release() {
        released = true;
        stopCommentPlay(false);
    }

    @Override
    public void onProgress(int progressMs, ePlayerStatus playerStatus, PlayerInfo player) {
    }

    @Override
    public String onComplete() {
        commentPlayer = null;
        playingPage = -1;
        if (scrollListener != null) {
            scrollListener.onStopPlay();
            scrollListener.onIdle();
        }
        return null;
    }
}

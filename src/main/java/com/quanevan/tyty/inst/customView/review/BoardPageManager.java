package com.quanevan.tyty.inst.customView.review;

import android.media.MediaRecorder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.CompoundButton;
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
import com.quanevan.service.social.model.ContentBindUser;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.adapter.ReViewAdapter;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.DoodleView;
import com.quanevan.tyty.common.customView.LoadingDialog.DownProgress;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;
import com.quanevan.tyty.common.ui.doodle.RecordItem;
import com.quanevan.tyty.inst.activity.comment.CommentDoodleHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import i8.AudioPlayer;
import i8.PlayerCallback;
import i8.PlayerInfo;
import tb.DoodleController;
import tb.PlaybackListener;
import tb.RecordEventListener;
import annotation.AnnotationListener;
import doodlecore.DoodleItem;
import events.PlayerEventListener;
import upload.FinishCallback;
import recorder.RecorderUtils;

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

    /** The score stamp of the comment: its text, and whether it shows. */
    public interface ScoreListener {
        void onScoreChanged(String score, boolean shown);
    }

    /** The comment screen's pages: a recorded item's audio stopped, a voice comment recorded, a refresh. */
    public interface CommentPlaybackListener {
        void onStopped();

        /** A voice comment was recorded: its file and its length in milliseconds. */
        void onTextInserted(String audioPath, int durationMs);

        void onRefresh();
    }

    /** The page shown changed. */
    public interface PageListener {
        void onPageChanged(int page);
    }

    /** The audio of the comment's items: stopped, a voice comment recorded (file, length in ms), started. */
    public interface AudioCallback {
        void onAudioStop();

        void onAudioSeek(String audioUrl, int position);

        void onAudioStart();
    }

    /** The pages take the touches (no swiping) while the reviewer records. */
    public interface ConsumeTouchListener {
        void onConsume(boolean consume);
    }

    /** Told when the manager's state was reset. */
    public interface InitCallback {
    }

    /** The point-read items of the work: those evaluated, and those the work selected. */
    public static class PointReadData {
        public final List<PagePointReadItemArgus> evaluateItems = new ArrayList<>();
        public final List<PagePointReadItemArgus> pointReadItems = new ArrayList<>();
    }

    public final PointReadData pointReadData = new PointReadData();

    private final BaseActivity activity;
    private final PlaybackListener host;

    private CommentDoodleHelper doodleHelper;
    private ScoreListener scoreListener;
    private CompoundButton.OnCheckedChangeListener onlyCommentListener;
    private boolean onlyCommentToggleShown;
    private boolean scoreShown;
    private CommentPlaybackListener commentPlaybackListener;
    private PageListener pageListener;
    private PlayerEventListener playerEventListener;
    private AnnotationListener annotationListener;
    private controls.TouchListener pageTouchListener;
    private AudioCallback audioCallback;
    private ConsumeTouchListener consumeTouchListener;
    private List<ContentBindUser> bindUsers;
    private String description;
    private SAgcContent contentBook;
    private boolean loadStarted;
    private IndexArrary<String> loadedTexts = new IndexArrary<>();
    private DoodleItem selectedItem;

    private MediaRecorder recorder;
    private String recordPath;
    private long recordStart;

    private AudioPlayer itemPlayer;
    private RecordItem playingItem;
    private AudioPlayer pointPlayer;
    private int pointPage = -1;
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
        boolean visible = reviewEnabled && (!pageRecords.isEmpty() || (isTeacher && !isOwnWork) || force);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visible);
        }
        if (pageTouchListener != null) {
            pageTouchListener.onVisibilityChanged(!visible);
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
        loadedTexts = pictures;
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
        stopItemAudio(true);
        stopPointRead(false);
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
        stopAudio(false);
    }

    public void release() {
        released = true;
        finishRecord(false);
        stopAudio(false);
        stopPointRead(false);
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

    // -- the comment screens: doodle helper, state --

    /** The drawing tools of the comment screen and its enlarge button. */
    public void bindDoodleHelper(CommentDoodleHelper doodleHelper, ImageView enlargeView) {
        this.doodleHelper = doodleHelper;
        this.enlargeView = enlargeView;
    }

    /** Resets what the manager plays and records, and the selection. */
    public void initState(InitCallback callback) {
        stopAudio(false);
        recordMode = false;
        selectedItem = null;
        loadStarted = false;
    }

    public void refreshState() {
        refreshState(false, AppContext.account != null && AppContext.account.isTeacher());
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The work's user (owner), whether it is an excellent work, and the users bound to the content. */
    public void showUserInfo(BaseActivity activity, SUser user, boolean isStar, List<ContentBindUser> bindUsers) {
        this.owner = user;
        this.isStar = isStar;
        this.bindUsers = bindUsers;
    }

    // -- score and the only-commented-pages toggle --

    public void setScoreListener(ScoreListener listener) {
        this.scoreListener = listener;
    }

    /** The score stamp's text: the score when it shows, else empty. */
    public String getScoreText(boolean shown) {
        return shown && score != null ? score : "";
    }

    /** Shows the score stamp; the screen hears its text. */
    public void showScore() {
        scoreShown = true;
        if (scoreListener != null) {
            scoreListener.onScoreChanged(getScoreText(true), true);
        }
    }

    public void setOnlyCommentListener(CompoundButton.OnCheckedChangeListener listener) {
        this.onlyCommentListener = listener;
    }

    public void showOnlyCommentToggle() {
        onlyCommentToggleShown = true;
    }

    // -- pages --

    public void setPictureCount(int count) {
        pageCount = count;
    }

    public int getPageNumber() {
        return currentPage;
    }

    /** The page shown: a comment or point read of another page stops, the listeners hear it. */
    public void setCurrentPage(int position) {
        onPageChanged(position);
        if (pageListener != null) {
            pageListener.onPageChanged(position);
        }
        if (pageTouchListener != null) {
            pageTouchListener.onPositionChanged(position);
        }
    }

    /** The texts of the pages as the review loaded them. */
    public IndexArrary<String> getLayerParams() {
        return loadedTexts;
    }

    /** The items of the pages changed: the screen refreshes its pages. */
    public void refreshItems() {
        if (commentPlaybackListener != null) {
            commentPlaybackListener.onRefresh();
        }
        if (pageTouchListener != null) {
            pageTouchListener.onReset();
        }
    }

    /** Loading starts: the screen's own loading first; the content (setContentBook) then loads its review. */
    public void startLoad() {
        loadStarted = true;
        if (startListener != null) {
            startListener.onStart();
        }
        if (contentBook != null) {
            loadContentReview(contentBook);
        }
    }

    /** The content commented on; once loading started, its audio review loads. */
    public void setContentBook(SAgcContent content) {
        this.contentBook = content;
        if (loadStarted && content != null) {
            loadContentReview(content);
        }
    }

    private void loadContentReview(SAgcContent content) {
        if (TextUtils.isEmpty(content.audioReviewId)) {
            finishLoad(true, new IndexArrary<>());
        } else {
            loadReviewShow(content.audioReviewId, null);
        }
    }

    // -- the comment screens' listeners --

    public void setPlaybackListener(CommentPlaybackListener listener) {
        this.commentPlaybackListener = listener;
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    public void setPlayerEventListener(PlayerEventListener listener) {
        this.playerEventListener = listener;
    }

    public void setAnnotationListener(AnnotationListener listener) {
        this.annotationListener = listener;
    }

    public void setTouchListener(controls.TouchListener listener) {
        this.pageTouchListener = listener;
    }

    public void setPlayerCallback(AudioCallback callback) {
        this.audioCallback = callback;
    }

    public void setConsumeTouchListener(ConsumeTouchListener listener) {
        this.consumeTouchListener = listener;
    }

    // -- recording a voice comment --

    /**
     * Record mode on or off: on, the screen's playback locks and the pages take the touches; off,
     * a recording in progress ends and is handed to the pages.
     */
    public void setRecording(boolean record) {
        if (!record && isRecording()) {
            finishRecord(true);
        }
        recordMode = record;
        if (host != null) {
            host.setPlaybackLocked(record);
        }
        if (consumeTouchListener != null) {
            consumeTouchListener.onConsume(record);
        }
        if (annotationListener != null) {
            annotationListener.onModeChanged(record);
        }
    }

    /** Starts recording a voice comment; with stopPlayback the screen's playback stops first. */
    public void startRecord(boolean stopPlayback) {
        if (isRecording()) {
            return;
        }
        stopItemAudio(false);
        stopPointRead(false);
        stopCommentPlay(false);
        if (stopPlayback && host != null) {
            host.stopAndPause();
        }
        recordPath = new File(activity.getCacheDir(), "comment_" + System.currentTimeMillis() + PauseablePageRecorder.AAC_SUFFIX).getAbsolutePath();
        MediaRecorder mediaRecorder = RecorderUtils.startAacRecording(recordPath, MediaRecorder.OutputFormat.AAC_ADTS);
        if (mediaRecorder == null) {
            recordPath = null;
            return;
        }
        recorder = mediaRecorder;
        recordStart = SystemClock.elapsedRealtime();
    }

    public boolean isRecording() {
        return recorder != null;
    }

    /** Ends the recording; with keep the recorded comment goes to the pages (file and length). */
    private void finishRecord(boolean keep) {
        MediaRecorder mediaRecorder = recorder;
        recorder = null;
        if (mediaRecorder == null) {
            return;
        }
        int duration = (int) (SystemClock.elapsedRealtime() - recordStart);
        boolean recorded = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            recorded = false;
        }
        mediaRecorder.release();
        if (doodleHelper != null) {
            doodleHelper.dismissRecordPopup();
        }
        if (keep && recorded) {
            if (commentPlaybackListener != null) {
                commentPlaybackListener.onTextInserted(recordPath, duration);
            }
            if (audioCallback != null) {
                audioCallback.onAudioSeek(recordPath, duration);
            }
        }
    }

    // -- the items' audio --

    /** The doodle item the reviewer selected (null: none); another item's audio stops. */
    public void setSelectedItem(DoodleItem item) {
        selectedItem = item;
        if (playingItem != null && item != playingItem) {
            stopItemAudio(true);
        }
    }

    /** An item was removed from its page: its audio stops, and it is no longer selected. */
    public void onItemRemoved(DoodleItem item) {
        if (item != null && item == playingItem) {
            stopItemAudio(true);
        }
        if (item == selectedItem) {
            selectedItem = null;
        }
    }

    /** Plays a voice comment item's audio; with pauseOthers the screen's playback pauses first. */
    public void playItemAudio(boolean pauseOthers, String audioPath, RecordItem item) {
        if (TextUtils.isEmpty(audioPath)) {
            return;
        }
        stopItemAudio(false);
        stopCommentPlay(false);
        if (pauseOthers && host != null) {
            host.pauseForPlayback();
        }
        playingItem = item;
        itemPlayer = new AudioPlayer(audioPath, new PlayerCallback() {
            @Override
            public void onProgress(int progressMs, ePlayerStatus playerStatus, PlayerInfo player) {
                if (playerEventListener != null) {
                    playerEventListener.onPosition(progressMs);
                }
            }

            @Override
            public void onPrepared() {
                if (playerEventListener != null && itemPlayer != null) {
                    playerEventListener.onDuration(itemPlayer.getDuration());
                }
            }

            @Override
            public String onComplete() {
                itemPlayer = null;
                playingItem = null;
                if (playerEventListener != null) {
                    playerEventListener.onPlayingChanged(false);
                    playerEventListener.onFinished();
                }
                notifyItemAudioStopped();
                return null;
            }
        }, 200);
        itemPlayer.playFrom(0);
        if (playerEventListener != null) {
            playerEventListener.onPlayingChanged(true);
        }
        if (audioCallback != null) {
            audioCallback.onAudioStart();
        }
        if (pageTouchListener != null) {
            pageTouchListener.onPlaybackRequest();
        }
    }

    public void pauseAudio() {
        if (itemPlayer != null) {
            itemPlayer.pause();
            if (playerEventListener != null) {
                playerEventListener.onPlayingChanged(false);
            }
        }
        if (commentPlayer != null) {
            commentPlayer.pause();
        }
    }

    /** An item's audio plays, or a voice comment is being recorded. */
    public boolean isAudioActive() {
        return isRecording() || (itemPlayer != null && itemPlayer.getStatus() == ePlayerStatus.Playing);
    }

    private void stopItemAudio(boolean notify) {
        if (itemPlayer != null) {
            itemPlayer.release();
            itemPlayer = null;
            playingItem = null;
            if (playerEventListener != null) {
                playerEventListener.onPlayingChanged(false);
            }
            if (notify) {
                notifyItemAudioStopped();
            }
        }
    }

    private void notifyItemAudioStopped() {
        if (commentPlaybackListener != null) {
            commentPlaybackListener.onStopped();
        }
        if (audioCallback != null) {
            audioCallback.onAudioStop();
        }
    }

    /** Stops the recording (kept), the item audio and the page comment; with notify the screen hears it. */
    public void stopAudio(boolean notify) {
        if (isRecording()) {
            finishRecord(true);
        }
        boolean wasPlaying = itemPlayer != null;
        stopItemAudio(false);
        stopCommentPlay(notify);
        if (notify || wasPlaying) {
            notifyItemAudioStopped();
        }
    }

    // -- point reading --

    /** Plays a point-read item's audio on a page; the pages follow it while it plays. */
    public void playPointRead(int page, String audioPath) {
        stopPointRead(false);
        stopItemAudio(true);
        if (TextUtils.isEmpty(audioPath)) {
            return;
        }
        if (host != null) {
            host.pauseForPlayback();
        }
        pointPage = page;
        pointPlayer = new AudioPlayer(audioPath, new PlayerCallback() {
            @Override
            public void onProgress(int progressMs, ePlayerStatus playerStatus, PlayerInfo player) {
            }

            @Override
            public String onComplete() {
                pointPlayer = null;
                pointPage = -1;
                return null;
            }
        }, 200);
        pointPlayer.playFrom(0);
    }

    public boolean isPointReading() {
        return pointPlayer != null && pointPlayer.getStatus() == ePlayerStatus.Playing;
    }

    /** Stops the point read; with notify the screen hears the playback stopped. */
    public void stopPointRead(boolean notify) {
        if (pointPlayer != null) {
            pointPlayer.release();
            pointPlayer = null;
            pointPage = -1;
            if (notify && scrollListener != null) {
                scrollListener.onStopPlay();
            }
        }
    }

    /** A point read of a page other than the one shown stops. */
    public void refreshPointRead() {
        if (pointPlayer != null && pointPage != currentPage) {
            stopPointRead(true);
        }
    }

    /** Follow mode: a point read plays, and the screen's playback follows it. */
    public boolean isFollowMode() {
        return isPointReading();
    }
}

/*
 * Keeps book metadata in two in-memory maps keyed by serverId_mediaId: one holds fully loaded Book
 * objects with their categories, and the other holds BookRow database rows, which are read lazily
 * from the database on first access. Server responses (media lists, single media, simple lessons,
 * scores and shows) are written into book rows, lesson cover rows and the lesson manager, and then
 * mirrored in those maps. Opening a book goes through prepareBookForOpen, which either returns the
 * cached book or calls getMedia. After that it either refreshes the book's status or runs
 * downloadBook and lessonLogic, which rebuild the categories and wait on a WaitAllFinishHelper
 * before posting the result to the main thread. A per-media timestamp map decides when the server
 * version must be checked again. A second map from listed media ids to shown ids lets deletion
 * find the stored row.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager;

import ParamUtils.TextJoiner;
import android.content.Context;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.ActivityStack;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.PermissionUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.WaitAllFinishHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.progress.iGroupProgressListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking.TimeTrackerGroup;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.tracking.iTimeTrackerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.SwitchServiceUtilsV2;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceUrls;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ContentInfoParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.GetMediaResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.MediasResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SMedia;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SScore;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SShow;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ScoresResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ShowListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SimpleLessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eMediaPermission;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eMyMediaQueryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eVoiceAssessType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thread.ThreadPool;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.BookLoadingProgress;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.LoadDataDialogListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.BVBook;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.BVStoryBook;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Book;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Category;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.CategoryList;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Lesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.LessonCover;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.LessonDB;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.datarequester.MyBookDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iLoadDataListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.BookRow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.LessonCoverRow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

/**
 * Serves as the cache listener: the no-argument clearCache wipes the book and lesson cover tables
 * and empties both in-memory maps. initBookManager must run before any other instance method,
 * because bookMap is only created there.
 */
public class BookManager implements iCacheListener {
    /**
     * Used as the tag for every debug log line written by this instance.
     */
    public final String TAG = this.getClass().getSimpleName();

    /**
     * Books with their categories loaded, keyed by getKey(serverId, parentId). It is filled only
     * by addBook, prepareBookForOpen and lessonLogic and is never read back from the database, so
     * after initBookManager it starts empty.
     */
    Map<String, Book> bookMap;

    /**
     * When a media id has no entry here, needCheckVersion reports true in online mode, so removing
     * an entry forces the next open to ask the server again.
     */
    private Map<String, Date> mBookVersionCheckTime = new HashMap<>();          // 检查版本 key:mediaId , value:上次检查的时间戳
    /**
     * getMedia fills this with media.mediaId mapped to the id the book is shown under (the parent
     * id unless the parent is "0"), and deleteMedia looks ids up here before building its key.
     */
    private Map<String, String> mBookIdMap = new HashMap<>();                   // 媒体ID(新) (key:旧key , value:新key)

    /**
     * Stays null until getBookRowMap first loads every row from the database; initBookManager sets
     * it back to null so the next access reloads it.
     */
    private Map<String, BookRow> bookRowMap;      // key:serverId_mediaId
    // 上次预览的书本&课程key值
    public static String HAIMA_LAST_VIEW_MEDIA_ID = "HAIMA_LAST_VIEW_MEDIA_ID";
    /**
     * Setting keys under which the last viewed media id and lesson id are stored and read back by
     * the save/get methods near the end of the class.
     */
    public static String HAIMA_LAST_VIEW_LESSON_ID = "HAIMA_LAST_VIEW_LESSON_ID";

    /**
     * The context passed to ServiceUtils.checkServiceResponse in getMedia; it is set only by
     * initBookManager.
     */
    private Context context;

    /**
     * Resets the loaded-book map and drops the row map so that it is reloaded lazily; calling any
     * lookup before this throws on the null bookMap.
     */
    public void initBookManager(Context context) {
        bookMap = new HashMap<>();
        bookRowMap = null;
        this.context = context;
    }

    /**
     * Builds the map key shared by bookMap and bookRowMap, for example serverId "s1" and mediaId
     * "m9" give "s1_m9".
     */
    public String getKey(String serverId, String mediaId) {
        return TextJoiner.concat(serverId,"_",mediaId);
    }

    /**
     * Prefers the fully loaded Book. Otherwise it wraps the stored row in a new Book on every call
     * without caching it, so two calls may return different objects. It returns null when neither
     * map knows the key.
     */
    public Book getBookByParentId(ContentInfoParam contentInfoParam) {
        String key = getKey(contentInfoParam.serviceParam.serverId, contentInfoParam.contentId);

        Book book = bookMap.get(key);
        if (book != null)
            return book;

        // The first call to getBookRowMap may query the whole book table.
        BookRow row = getBookRowMap().get(key);
        if (row != null)
            return new Book(row, contentInfoParam.contentId);
        else
            return null;
    }

    /**
     * Lazy load: all rows from BookRow.queryAllBooks are indexed by getKey, and if two rows share
     * a key the one iterated later wins. After the first call the database is not consulted again
     * until initBookManager resets the field.
     */
    public Map<String, BookRow> getBookRowMap() {
        if (bookRowMap == null) {
            bookRowMap = new HashMap<>();
            List<BookRow> rows = BookRow.queryAllBooks();
            for (BookRow row : rows) {
                String key = getKey(row.serverId, row.mediaId);
                bookRowMap.put(key, row);
            }
        }
        return bookRowMap;
    }

    @Override
    public void clearCache() {
        // Database tables are wiped first. The row map is emptied but kept non-null, so
        // getBookRowMap will not re-query the now empty table.
        BookRow.deleteAll();
        LessonCoverRow.deleteAll();
        bookMap.clear();
        if (bookRowMap != null)
            bookRowMap.clear();
    }

    /**
     * Builds a story-book view model from a share, with the final argument true. A lesson share
     * gets a cover built from the share, and it is enriched with the video url, audio/picture
     * flags and video vid only when the lesson's local record has a video. Any other share uses
     * the first lesson of the known book, or of a book made from the share's data when none is
     * known.
     */
    public static BVStoryBook getBVStoryBook(SShare share) {
        ServiceParam serviceParam = BookUtils.getSafeServiceParam(share.domain, share.serverId);
        ContentInfoParam contentInfoParam = ContentInfoParam.getBookContentInfoParam(serviceParam, share.mediaId);
        LessonCover cover;
        if (share.contentType == eContentType.EduLesson) {
            Lesson lesson = Global.lessonManager.getLesson(serviceParam.serverId, share.lessonId);
            cover = new LessonCover(share);
            // Each link is checked, because a lesson may be unknown or may have no local record or
            // video yet.
            if (lesson != null && lesson.getLessonDb() != null && lesson.getLessonDb().video != null) {
                cover.setVideoUrl(lesson.getLessonDb().video.fileUrl);
                cover.updateContent(lesson.hasAudio(), lesson.hasPictures());
                cover.setVideoVid(lesson.getVideoVid());
            }
        } else {
            Book book = Global.bookManager.getBookByParentId(contentInfoParam);
            if (book == null) {
                BookRow row = new BookRow(serviceParam.serverId);
                row.fromSShare(share);
                row.userId = Global.user.profile.userId;
                book = new Book(row, share.mediaId);
            }
            cover = book.getFirstLesson();
        }
        return new BVStoryBook(serviceParam, cover, true);
    }

    /**
     * True in two cases. The first is a lesson, or a book of at most one slide lesson, that is
     * downloaded and has dubbing. The second depends only on type: a single-lesson dubbing_video
     * book, or a lesson whose book type is dubbing. For example, EduBook with lessonCount 1 and
     * slide type, downloaded with dubbing, gives true; with lessonCount 2 neither case matches, so
     * it gives false.
     */
    public static boolean showDubbing(SShare domainShare, BVStoryBook bvStoryBook) {
        return (((domainShare.contentType == eContentType.EduLesson || (domainShare.contentType == eContentType.EduBook && domainShare.lessonCount <= 1 && domainShare.bookType == eBookType.slide)) && (bvStoryBook.isDownloaded() && bvStoryBook.hasDubbing()))
                || ((domainShare.contentType == eContentType.EduBook && domainShare.lessonCount <= 1 && domainShare.bookType == eBookType.dubbing_video) || (domainShare.contentType == eContentType.EduLesson && domainShare.isBookTypeDubbing())));
    }

    /**
     * Same first case as showDubbing but requiring video. A single-lesson audio, video or
     * dubbing_video book qualifies even when not downloaded, as does a lesson whose book type is
     * dubbing, video or audio. For example, EduBook with lessonCount 0 and audio type gives true
     * because 0 <= 1.
     */
    public static boolean showPlay(SShare domainShare, BVStoryBook bvStoryBook) {
        return (((domainShare.contentType == eContentType.EduLesson || (domainShare.contentType == eContentType.EduBook && domainShare.lessonCount <= 1 && domainShare.bookType == eBookType.slide)) && (bvStoryBook.isDownloaded() && bvStoryBook.hasVideo()))
                || (domainShare.contentType == eContentType.EduBook && domainShare.lessonCount <= 1 && (domainShare.bookType == eBookType.audio || domainShare.bookType == eBookType.video || domainShare.bookType == eBookType.dubbing_video))
                || (domainShare.contentType == eContentType.EduLesson && (domainShare.isBookTypeDubbing() || domainShare.isBookTypeVideo() || domainShare.isBookTypeAudio())));
    }

    /**
     * Opens a book by media id and always refreshes from the server. An unknown id gets a new
     * in-memory book with only user and media id set, and the result is delivered on the
     * activity's UI thread.
     */
    public void updateAndOpenBookByMedia(final ServiceParam param, final BaseActivity activity, final String mediaId, final iLoadingFinishListener<Book> listener) {

        Paper paper = new Paper();
        paper.contentId = mediaId;
        paper.mediaId = mediaId;
        paper.contentType = eContentType.EduBook;
        // With useCache false, prepareBookForOpen skips its cache shortcut and always calls
        // getMedia.
        paper.useCache = false;

        Book book = getBookByParentId(ContentInfoParam.getBookContentInfoParam(param, paper.mediaId));
        if (book == null) {
            BookRow row = new BookRow(param.serverId);
            row.userId = Global.user.profile.userId;
            row.mediaId = mediaId;
            book = new Book(row, paper.mediaId);
        }
        // The callback hops to the UI thread because prepareBookForOpen may finish on a service or
        // thread-pool thread.
        Global.bookManager.prepareBookForOpen(param, book, paper.useCache, activity, (success, loadedBook) -> finishBookLoadOnUiThread(activity, listener, success, loadedBook));
    }

    /**
     * Posts the result through Activity.runOnUiThread so the toast and the listener run on the
     * main thread.
     */
    private static void runFinishOnUiThread(final BaseActivity context, final iLoadingFinishListener<Book> listener, final boolean sucess, final Book book) {
        context.runOnUiThread(() -> notifyBookDownloadResult(context, listener, sucess, book));
    }

    public static void finishBookLoadOnUiThread(BaseActivity context, iLoadingFinishListener<Book> listener, boolean success, Book book) {
        runFinishOnUiThread(context, listener, success, book);
    }

    public static void notifyBookDownloadResult(BaseActivity context, iLoadingFinishListener<Book> listener, boolean succeed, Book book) {
        notifyDownloadFailed(succeed, context, listener, book);
    }

    /**
     * The toast appears only on failure, but the listener is called in both cases with the same
     * flag and book, which may be null.
     */
    private static void notifyDownloadFailed(boolean succeed, BaseActivity context, final iLoadingFinishListener<Book> listener, Book book) {
        if (!succeed) {
            ToastUtils.showToast(context, AppResources.string.message_tst_download_book_fail_again, Toast.LENGTH_LONG).show();
        }
        listener.onFinish(succeed, book);
    }

    // 刷新书籍（查询最新分数、查询最新课程进度等）
    public void refreshBookStatus(final ServiceParam param, final String mediaId, iTimeTrackerCreator pending, final eVoiceAssessType bookVoiceAssessType, boolean isLessonsNewest,
                                  final iAsyncCallListener listener) {
        // Three waiters, one per server query below. Every path of each query calls its waiter's
        // onFinish, and the helper's combined success goes to the listener set at the end.
        WaitAllFinishHelper wiaHelper = new WaitAllFinishHelper(pending);
        final iAsyncCallListener waitShows = wiaHelper.newWaitingObj("waitShows");
        final iAsyncCallListener waitLessons = wiaHelper.newWaitingObj("waitLessons");
        final iAsyncCallListener waitScores = wiaHelper.newWaitingObj("waitScores");

        // 更新各课程的最新作品
        DCPService.mediaService.getShowsInBook(param, mediaId, new onServiceListener<ShowListResponse>() {
            @Override
            public void onFinish(final ShowListResponse resp, final Exception ex) {
                LSLogUtils.dTag(TAG, String.format("%s -> getShowsInBook onFinish : resp=%s , ex=%s", mediaId, resp == null ? "null" : resp.isSucess(), ex == null ? "null" : ex));

                // On success the per-lesson updates run on the thread pool and only then mark the
                // waiter done. Any failure or a null response marks it false right away.
                if (resp != null && resp.isSucess()) {
                    ThreadPool threadPool = Global.var.threadPool;
                    threadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // A successful response with no shows list still counts as success.
                            if (resp.shows != null)
                                for (SShow show : resp.shows)
                                    Global.lessonManager.updateLatestShowOfLesson(show.lessonId, show.id);
                            waitShows.onFinish(true);
                        }
                    });
                } else {
                    waitShows.onFinish(false);
                }
            }
        });

        // 查询最新分数信息至课程封面
        getScoreOfBooks(param, mediaId, waitScores);

        // lessonLogic passes true here because it has just rebuilt the lessons from the server, so
        // the lesson query is skipped and its waiter is finished at once.
        if (isLessonsNewest) {
            waitLessons.onFinish(true);
        } else {
            // 查询书籍下属课程
            DCPService.lessonService.SimplelessonsOfMedia(param, mediaId, pending, new onServiceListener<SimpleLessonResponse>() {
                @Override
                public void onFinish(final SimpleLessonResponse resp, Exception ex) {
                    LSLogUtils.dTag(TAG, String.format("%s -> SimplelessonsOfMedia onFinish : resp=%s , ex=%s", mediaId, resp == null ? "null" : resp.isSucess(), ex == null ? "null" : ex));

                    // On success each simple lesson is applied on the thread pool before the
                    // waiter is released.
                    if (resp != null && resp.isSucess()) {
                        ThreadPool threadPool = Global.var.threadPool;
                        threadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (resp.simpleLessons != null) {
                                    for (SSimpleLesson lesson : resp.simpleLessons) {
                                        // Each lesson is applied under its own mediaId from the
                                        // response, not the mediaId passed in.
                                        updateSimpleLessonOfBook(param, lesson.mediaId, bookVoiceAssessType, lesson);
                                    }
                                }
                                waitLessons.onFinish(true);
                            }
                        });
                    } else {
                        // A failed lesson query drops the version timestamp, so the next open of
                        // this book goes back to the server.
                        checkBookVersionNextTime(mediaId);
                        waitLessons.onFinish(false);
                    }
                }
            });
        }

        // The combined result is posted to the main thread handler, so the caller's listener never
        // runs on a service or pool thread.
        wiaHelper.setOnFinishListener(new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success) {
                Global.var.mainthreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish(success);
                    }
                });
            }
        });
    }

    /**
     * When the top activity is active, the database storage check runs first. Refresh happens only
     * if it passes; otherwise the listener gets false and nothing is queried. Without an active
     * activity, the free bytes under dbRoot are logged and the refresh runs unchecked.
     */
    public void checkAndRefreshBookStatus(final ServiceParam param, String mediaId, iTimeTrackerCreator pending, final eVoiceAssessType bookVoiceAssessType, final boolean isLessonsNewest,
                                          final iAsyncCallListener listener) {
        BaseActivity activity = CommonGlobal.sInst.activityStack.topActivity();
        if (activity != null && ActivityStack.isActivityActive(activity))
            KidsUtils.runOnCheckDatabaseStorageCapacity(activity, new iAsyncCallListener() {
                @Override
                public void onFinish(boolean success) {
                    if (success)
                        refreshBookStatus(param, mediaId, pending, bookVoiceAssessType, isLessonsNewest, listener);
                    else
                        listener.onFinish(false);
                }
            });
        else {
            LSLogUtils.eAli("checkAndRefreshBookStatus-尝试检查手机剩余空间时未获取到Activity，剩余空间为：" + KidsUtils.getAvailableBytes(Global.var.dbRoot));
            refreshBookStatus(param, mediaId, pending, bookVoiceAssessType, isLessonsNewest, listener);
        }
    }

    /**
     * Writes a lesson's progress to its stored cover row if one exists, and to the matching cover
     * in the loaded book. Books known only as rows are not touched in memory, and a null media or
     * lesson id makes this a no-op.
     */
    public void updateSimpleLessonProgress(ServiceParam param, String mediaId, String lessonId, int progress) {
        if (mediaId != null && lessonId != null) {
            String serverId = param.serverId;
            LessonCoverRow lessonCoverRow = LessonCoverRow.queryLesson(serverId, lessonId);
            if (lessonCoverRow != null) {
                lessonCoverRow.progress = progress;
                lessonCoverRow.saveToDB();
            }

            // Only bookMap is searched; covers for books wrapped from rows are rebuilt from the
            // database, which was just updated.
            Book book = bookMap.get(getKey(serverId, mediaId));
            if (book != null) {
                for (Category cat : book.getCactegories()) {
                    for (LessonCover lessonCover : cat.lessonCovers) {
                        if (lessonCover.getLessonId().equals(lessonId)) {
                            lessonCover.getRow().progress = progress;
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies one server lesson into three places: the stored cover row, the lesson manager, and
     * the cover inside the loaded book. The stored row takes the lesson's own voiceAssess, while
     * the in-memory cover is forced to none unless the book-level type is ok.
     */
    private void updateSimpleLessonOfBook(ServiceParam param, String mediaId, final eVoiceAssessType bookVoiceAssessType, SSimpleLesson lesson) {
        // 更新评测开关，gate课程，测试信息至数据库
        if (mediaId != null && lesson != null) {
            String serverId = param.serverId;
            // No row is created when the lesson has no stored cover; only existing rows are
            // updated.
            LessonCoverRow lessonCoverRow = LessonCoverRow.queryLesson(serverId, lesson.lessonId);
            if (lessonCoverRow != null) {
                lessonCoverRow.video_id = lesson.videoId;
                lessonCoverRow.voiceAssess = lesson.voiceAssess;
                lessonCoverRow.hasGate = lesson.hasGate;
                lessonCoverRow.has_exam = lesson.hasExam;
                lessonCoverRow.has_office = lesson.hasOffice;
                lessonCoverRow.canShareOutside = lesson.canShareOutside;
                lessonCoverRow.validDate = lesson.validDate;  //有效时间
                lessonCoverRow.progress = lesson.progress;
                lessonCoverRow.lastPlayDate = lesson.lastPlayDate;      //最近播放时间
                // Gson serialises the detail list to a JSON string, so a null list is stored as
                // the text "null".
                lessonCoverRow.lessonDetails = new Gson().toJson(lesson.lessonDetails);                //课程内容详情
                lessonCoverRow.hasLessonDetails = lesson.hasLessonDetails;
                lessonCoverRow.saveToDB();
            }

            Global.lessonManager.updateLesson(serverId, lesson);

            // 更新锁定状态、相关课程、导读等信息
            Global.lessonManager.updateLessonAll(lesson.lessonId, lesson.isLock, lesson.isRelatedLock, lesson.hasRelated, lesson.hasGuideReading);

            String key = getKey(serverId, mediaId);
            // Only an already loaded book is patched; row-only books pick up the changes from the
            // database when they are next built.
            Book book = bookMap.get(key);
            if (book != null) {
                for (Category cat : book.getCactegories()) {
                    for (LessonCover lessonCover : cat.lessonCovers) {
                        if (lessonCover.getLessonId().equals(lesson.lessonId)) {
                            lessonCover.setVideoVid(lesson.videoId);
                            // 如果书级评测开关没打开，那么不应该控制课程级评测开关
                            if (bookVoiceAssessType == eVoiceAssessType.ok)
                                lessonCover.setVoiceAssessType(lesson.voiceAssess);
                            else
                                lessonCover.setVoiceAssessType(eVoiceAssessType.none);
                            // These in-memory row fields are changed without saving, because the
                            // database copy was already saved above.
                            lessonCover.getRow().has_exam = lesson.hasExam;
                            lessonCover.getRow().has_office = lesson.hasOffice;
                            lessonCover.setHasGate(lesson.hasGate);
                            lessonCover.getRow().canShareOutside = lesson.canShareOutside;
                            lessonCover.getRow().progress = lesson.progress; //课程进度
                            lessonCover.getRow().lastPlayDate = lesson.lastPlayDate; //最近播放时间
                            lessonCover.getRow().validDate = lesson.validDate;  //有效时间
                            lessonCover.getRow().hasLessonDetails = lesson.hasLessonDetails;
                            lessonCover.getRow().lessonDetails = new Gson().toJson(lesson.lessonDetails);                //课程内容详情
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves every lesson cover, then registers the book in both maps under its row's serverId and
     * parent id, and finally saves the row. Callers must have set the categories first.
     */
    public void addBook(Book book) {
        ArrayList<Category> categories = book.getCactegories();
        String key = getKey(book.getRow().serverId, book.getParentId());
        for (Category cat : categories) {
            for (LessonCover lessonCover : cat.lessonCovers) {
                lessonCover.saveToDB();
            }
        }
        bookMap.put(key, book);
        getBookRowMap().put(key, book.getRow());
        book.getRow().saveToDB();
    }

    /**
     * Turns a list of papers into books and stores their rows. Order numbers are consecutive from
     * order_on_server; for example, 40 with three papers gives 40, 41 and 42. A null list returns
     * null rather than an empty list.
     */
    private ArrayList<Book> tranPaper2Books(List<Paper> papers, int order_on_server) {
        if (papers == null)
            return null;

        ArrayList<Book> books = new ArrayList<>(papers.size());
        for (Paper paper : papers) {
            String showMediaId = paper.contentId;
            ServiceParam serviceParam = BookUtils.getSafeServiceParam(paper.domain, paper.serverId);
            String key = getKey(serviceParam.serverId, showMediaId);
            BookRow row = getBookRowMap().get(key);

            if (row == null)
                row = new BookRow(serviceParam.serverId);
            else if (row.book_version != 0 && row.book_version != paper.bookVersion)
                checkBookVersionNextTime(showMediaId);

            mBookIdMap.put(paper.contentId, showMediaId);

            // fromPaper overwrites the row's fields. User, order and type are then set, and the
            // row is saved before it is put in the map.
            row.fromPaper(paper);
            row.userId = Global.user.profile.userId;
            row.order_on_server = order_on_server;
            row.booktype = paper.bookType;
            order_on_server++;
            row.saveToDB();

            getBookRowMap().put(key, row);
            books.add(new Book(row, paper.contentId));
        }
        return books;
    }

    /**
     * Local cleanup runs first through deleteMedia. The server deleteFav call happens only in the
     * continuation, which deleteMedia invokes only when errorOnly is false; with errorOnly true
     * the listener gets (true, null) and the server is not contacted.
     */
    public void deleteFav(final ServiceParam serviceParam, final String mediaId, final boolean errorOnly, final boolean deleteFile, final iLoadingFinishListener<ServiceResponse> listener) {
        deleteMedia(serviceParam, mediaId, errorOnly, deleteFile, listener, new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success) {
                DCPService.mediaService.deleteFav(serviceParam, mediaId, new onServiceListener<ServiceResponse>() {
                    @Override
                    public void onFinish(ServiceResponse response, Exception exception) {
                        // A call that did not throw reports the response's own success flag; an
                        // exception reports false with whatever response came back.
                        if (exception == null)
                            listener.onFinish(response.isSucess(), response);
                        else
                            listener.onFinish(false, response);
                    }
                });
            }
        });
    }

    /**
     * Same flow as deleteFav, except that the server call removes the media itself.
     */
    public void removeBook(final ServiceParam serviceParam, final String mediaId, final boolean errorOnly, final boolean deleteFile, final iLoadingFinishListener<ServiceResponse> listener) {
        deleteMedia(serviceParam, mediaId, errorOnly, deleteFile, listener, new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success) {
                DCPService.mediaService.deleteMedia(serviceParam, mediaId, new onServiceListener<ServiceResponse>() {
                    @Override
                    public void onFinish(ServiceResponse response, Exception exception) {
                        if (exception == null)
                            listener.onFinish(response.isSucess(), response);
                        else
                            listener.onFinish(false, response);
                    }
                });
            }
        });
    }

    /**
     * Resolves the id through mBookIdMap, so a child media id listed by getMedia reaches the row
     * stored under its parent. When a row exists, the lessons of a loaded book are removed (files
     * only if deleteFile), their cover images are dropped, and the media's stored lesson covers
     * are deleted.
     */
    public void deleteMedia(ServiceParam serviceParam, String mediaId, boolean errorOnly, boolean deleteFile, iLoadingFinishListener<ServiceResponse> listener, iAsyncCallListener asyncCallListener) {
        // 查找新的mediaID
        String newMediaId = mBookIdMap.get(mediaId);
        // Ids never listed by getMedia are used unchanged.
        mediaId = (newMediaId != null ? newMediaId : mediaId);

        String serverId = serviceParam.serverId;
        String key = getKey(serverId, mediaId);
        BookRow bookRow = getBookRowMap().get(key);
        if (bookRow != null) {
            List<Category> categoryList = null;
            Book book = bookMap.get(key);
            if (book != null)
                categoryList = book.getCactegories();

            // Only a loaded book has categories; for a row-only book, lesson files and cover
            // images stay, but stored lesson covers are still deleted.
            if (categoryList != null) {
                for (Category cat : categoryList) {
                    for (LessonCover lessonCover : cat.lessonCovers) {
                        // 删除课程
                        if (deleteFile)
                            Global.lessonManager.removeLesson(serverId, lessonCover.getLessonId(), null);
                        // 删除课程cover图
                        Global.downloadedFileManager.removeFile(lessonCover.getCoverUrl());
                    }
                }
            }
            // 删除课程封面
            LessonCover.deleteLessonsInDB(mediaId);
        }

        // errorOnly keeps the book row in memory and in the database and reports success directly,
        // skipping the continuation.
        if (errorOnly) {
            listener.onFinish(true, null);
        } else {
            // 清空内存数据
            getBookRowMap().remove(key);
            bookMap.remove(key);
            // 清空数据库
            BookRow.deleteBookInDB(serverId, mediaId);
            // The continuation runs only after the maps and the database have dropped the book.
            asyncCallListener.onFinish(true);
        }
    }


    /**
     * Builds a new Book for every stored row using row.mediaId as the parent id. Order follows
     * HashMap iteration, not order_on_server.
     */
    public ArrayList<Book> allBooks() {
        ArrayList<Book> books = new ArrayList<>();
        for (BookRow row : getBookRowMap().values()) {
            books.add(new Book(row, row.mediaId));
        }
        return books;
    }

    /**
     * Pages of 20 are fetched through getMedia with no permission filter. The search flag is true
     * only when a search key object exists and its key is non-null, and the listener is wrapped by
     * LoadDataDialogListener.create.
     */
    public MyBookDataRequester getMyBookRequest(final ServiceParam serviceParam, Context context, iLoadDataListener listener, eBookType bookType, eMyMediaQueryType queryType, final iSearchKey searchKey) {

        final MyBookDataRequester.MyBookParam param = new MyBookDataRequester.MyBookParam();
        param.bookType = bookType;
        param.queryType = queryType;

        iLoadDataListener finalListener = LoadDataDialogListener.create(context, listener);
        return new MyBookDataRequester(param, 20, searchKey != null && searchKey.getSearchKey() != null, finalListener, new iPageDataRequester<BVBook>() {
            @Override
            public void onRequesterData(int startPos, int count, iArrayDataReceiver<BVBook> receiver) {

                getMedia(serviceParam, param.bookType, param.queryType, searchKey == null ? null : searchKey.getSearchKey(), startPos, count, null, receiver);
            }
        });
    }

    /**
     * Serves books from local rows only. The first page (startPos 0) holds every book that can
     * open offline except dubbing_video and video types, and any later page is an empty list.
     * Every book gets defaultServiceParam, whatever server its row came from.
     */
    public MyBookDataRequester getMyBookRequestOffLine(final ServiceParam defaultServiceParam, Context context, iLoadDataListener listener, eBookType bookType, eMyMediaQueryType queryType, final iSearchKey searchKey) {

        final MyBookDataRequester.MyBookParam param = new MyBookDataRequester.MyBookParam();
        param.bookType = bookType;
        param.queryType = queryType;

        iLoadDataListener finalListener = LoadDataDialogListener.create(context, listener);
        return new MyBookDataRequester(param, 20, searchKey != null, finalListener, new iPageDataRequester<BVBook>() {
            @Override
            public void onRequesterData(int startPos, int count, iArrayDataReceiver<BVBook> receiver) {
                ArrayList<BVBook> mediaList = new ArrayList<>();
                if (startPos == 0) {
                    ArrayList<Book> books = allBooks();
                    for (Book book : books) {
                        if (book.canOpenOffline() && book.getBookType() != eBookType.dubbing_video && book.getBookType() != eBookType.video) {
                            mediaList.add(new BVBook(defaultServiceParam, book));
                        }
                    }
                }
                receiver.receiveArray(mediaList, null);
            }
        });
    }

    // 获取书籍
    public void getMedia(final ServiceParam serviceParam, eBookType bookType, eMyMediaQueryType queryType, final String searchKey, final int startPos, final int pageSize, eMediaPermission permission, final iArrayDataReceiver<BVBook> receiver) {

        // The media query is issued only inside the callback of SwitchServiceUtilsV2.setParam,
        // after the service urls for this param are set.
        SwitchServiceUtilsV2.setParam(serviceParam, new SwitchServiceUtilsV2.DoEveryThingCallBack() {
            @Override
            public void doEveryThing(ServiceUrls urls) {
                DCPService.mediaService.getMyMedia(serviceParam, bookType, queryType, startPos, pageSize, searchKey, permission, new onServiceListener<MediasResponse>() {
                    @Override
                    public void onFinish(MediasResponse resp, Exception e) {
                        // A failed check hands the receiver a null list with an LSError built from
                        // the response and exception.
                        if (ServiceUtils.checkServiceResponse(context, resp, e, SkinResourcesUtils.getString(AppResources.string.message_tst_get_book))) {

                            ArrayList<BVBook> mediaList = null;
                            String serverId = serviceParam.serverId;

                            // A successful response without a media list gives the receiver a null
                            // list and no error.
                            if (null != resp.medias) {
                                int order_on_server = startPos;

                                mediaList = new ArrayList<BVBook>(resp.medias.size());

                                for (SMedia media : resp.medias) {

                                    // A parentId of "0" marks a top-level media. Otherwise the row
                                    // is stored under the parent. For example, mediaId "m5" with
                                    // parentId "m1" is keyed "serverId_m1" and recorded as m5 to
                                    // m1, while the Book is still built with "m5".
                                    String showMediaId = media.parentId.equals("0") ? media.mediaId: media.parentId;

                                    String key = getKey(serverId, showMediaId);
                                    BookRow row = getBookRowMap().get(key);

                                    if (row == null)
                                        row = new BookRow(serverId);
                                    else if (row.book_version != 0 && row.book_version != media.bookVersion)
                                        checkBookVersionNextTime(showMediaId);

                                    mBookIdMap.put(media.mediaId, showMediaId);

                                    row.fromSMedia(media);
                                    row.userId = Global.user.profile.userId;
                                    // Order numbers continue from startPos, so later pages keep
                                    // the server order across the whole list.
                                    row.order_on_server = order_on_server;
                                    row.booktype = media.bookType;
                                    order_on_server++;
                                    row.saveToDB();

                                    getBookRowMap().put(key, row);

                                    BVBook bvBook = new BVBook(serviceParam, new Book(row, media.mediaId));
                                    mediaList.add(bvBook);
                                }
                            }
                            receiver.receiveArray(mediaList, null);
                        } else {
                            receiver.receiveArray(null, new LSError(resp, e));
                        }
                    }
                });
            }
        });
    }

    /**
     * Convenience overload for a normal open, with isDownloadRequest false.
     */
    public void prepareBookForOpen(final ServiceParam param, final Book book, boolean useCache, BaseActivity activity, final iLoadingFinishListener<Book> listener) {
        prepareBookForOpen(param, book, useCache, activity, false, listener);
    }

    /**
     * The cache shortcut returns synchronously. Otherwise a loading view is shown and getMedia
     * decides among three outcomes: cache the book for a download request, open it after a status
     * refresh, or download its lessons after the storage permission check. Each outcome dismisses
     * the loading view.
     */
    public void prepareBookForOpen(final ServiceParam param, final Book book, boolean useCache, final BaseActivity activity, boolean isDownloadRequest, final iLoadingFinishListener<Book> listener) {

        final String key = getKey(param.serverId, book.getParentId());
        // The cache is used only when it was asked for, no version check is due, every cover is
        // valid, and the app is not the AliCat variant.
        if (useCache && !needCheckVersion(book.getParentId()) && book.isAllCoverValid() && !Global.isAliCatApp()) {
            LSLogUtils.dTag(TAG, book.getParentId() + " -> use cache asset : ");

            book.needDownload = false;
            listener.onFinish(true, book);
        }
        // 这里需要向服务器获取真实数据，看下是否更新了版本，书本课程是否缺失
        else {
            // One tracker group is shared by the media request and the later status refresh or
            // download that follows it.
            final TimeTrackerGroup group = new TimeTrackerGroup(BookManager.this, "preparebookforopen", 40000);
            activity.showLoadingView();
            DCPService.mediaService.getMedia(param, book.getParentId(), group, new onServiceListener<GetMediaResponse>() {
                @Override
                public void onFinish(final GetMediaResponse resp, final Exception ex) {
                    int hasNewVersion = 0;
                    int bookVersion = 0;

                    LSLogUtils.dTag(TAG, String.format("%s -> get media onFinish : resp=%s , ex=%s", book.getParentId(), resp == null ? "null" : resp.isSucess(), ex != null ? ex : "null"));

                    // Versions are compared before fromSMedia overwrites the book. For example,
                    // local 3 against server 5 sets hasNewVersion to 1 and bookVersion to 5. The
                    // timestamp is then refreshed and the row is saved on the thread pool.
                    if (ex == null && resp != null && resp.isSucess()) {
                        bookVersion = resp.media.bookVersion;
                        LSLogUtils.dTag(TAG, book.getParentId() + " -> get media onFinish success : oldVersion=" + book.getVersion() + " , newVersion=" + resp.media.bookVersion);

                        if (resp.media.bookVersion > book.getVersion())
                            hasNewVersion = 1;

                        book.fromSMedia(resp.media);

                        versionChecked(book.getParentId());

                        Global.var.threadPool.execute(() -> persistBookRow(book));
                    }

                    // Stays 0 when the request failed, and lessonLogic writes the version back
                    // only when it is above 0.
                    final int finalBookVersion = bookVersion;

                    String key = getKey(param.serverId, book.getParentId());
                    // A download request caches the book and reports success whatever the media
                    // request returned.
                    if (isDownloadRequest) {
                        bookMap.put(key, book);
                        activity.dismissLoadingView();
                        listener.onFinish(true, book);
                    } else if (book.isAllCoverValid() && hasNewVersion == 0) {
                        bookMap.put(key, book);

                        if (resp != null && resp.media != null && resp.media.voiceAssess != null)
                        {
                            // Lessons are queried here (isLessonsNewest false) because nothing was
                            // downloaded. The refresh result is ignored, and the book opens with
                            // success in any case.
                            checkAndRefreshBookStatus(param, book.getParentId(), group, resp.media.voiceAssess, false, new iAsyncCallListener() {
                                @Override
                                public void onFinish(boolean success) {
                                    LSLogUtils.dTag(TAG, book.getParentId() + " -> get media onFinish refresh book : ");

                                    activity.dismissLoadingView();
                                    listener.onFinish(true, book);
                                }
                            });
                        } else{
                            LSLogUtils.dTag(TAG, book.getParentId() + " -> get media onFinish use cache asset : ");
                            activity.dismissLoadingView();
                            listener.onFinish(true, book);
                        }
                    } else {
                        // A new version or an invalid cover leads to a full lesson download after
                        // the storage permission check; a denied permission reports (false, null).
                        activity.dismissLoadingView();
                        PermissionUtils.inst.checkReadWriteStoragePermissions(activity, new iAsyncCallListener() {
                            @Override
                            public void onFinish(boolean isSucess) {
                                if (isSucess) {
                                    final BookLoadingProgress progress = new BookLoadingProgress(activity);
                                    progress.show();
                                    downloadBook(param, book, finalBookVersion, group, progress.getProgressListener(), new iLoadingFinishListener<Book>() {
                                        @Override
                                        public void onFinish(boolean success, Book loadedBook) {
                                            LSLogUtils.dTag(TAG, book.getParentId() + " -> get media onFinish downloadbook finish : ");

                                            progress.dismiss();
                                            listener.onFinish(success, loadedBook);
                                        }
                                    });
                                } else
                                    listener.onFinish(false, null);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Offline mode never asks for a check. Otherwise a missing timestamp or a null id means check,
     * as does an age above versionCheckInterval. For example, with an interval of 600000 ms, a
     * check made 700000 ms ago gives true.
     */
    private boolean needCheckVersion(String mediaId) {
        // 距上次检查时间太长就需要重新check，不要永远都是过期的数据

        if (!Global.common.isOnlineMode())
            return false;
        Date date = (mediaId != null ? mBookVersionCheckTime.get(mediaId) : null);
        return (date == null || new Date().getTime() - date.getTime() > Global.var.versionCheckInterval);
    }

    /**
     * Stamps the current time, so needCheckVersion stays false for this media until the interval
     * passes.
     */
    final void versionChecked(String mediaId) {
        mBookVersionCheckTime.put(mediaId, new Date());
    }

    /**
     * Dropping the stamp makes the next online needCheckVersion call return true.
     */
    public void checkBookVersionNextTime(String mediaId) {
        if (mediaId != null)
            mBookVersionCheckTime.remove(mediaId);
    }

    /**
     * Forces a version check for every book on its next open.
     */
    public void resetVersionCheck() {
        mBookVersionCheckTime.clear();
    }

    /**
     * Runs on the thread pool after the lesson list arrives. It deletes the book's stored lesson
     * covers, rebuilds the categories in server order, and reconciles each local lesson record. It
     * then waits for the first lesson to be prepared (audio, slide and video books) and for the
     * status refresh, installing the categories only when the wait succeeds.
     */
    private void lessonLogic(final ServiceParam param, final SimpleLessonResponse resp, final Book book, final int oldBookVersion, iTimeTrackerCreator pending, iGroupProgressListener progress, final iLoadingFinishListener<Book> listener) {
        final String serverId = param.serverId;
        final String mediaId = book.getParentId();

        WaitAllFinishHelper wiaHelper = new WaitAllFinishHelper("downloadBook");
        eBookType bookType = book.getBookType();
        // Only these three book types prepare their first lesson before the book opens.
        boolean pickFirstLessonWhenOpen = bookType == eBookType.audio || bookType == eBookType.slide || bookType == eBookType.video;

        final CategoryList categoryList = new CategoryList();

        SSimpleLesson firstLesson = null;

        // Existing covers are deleted first so the rebuilt set matches the server's current lesson
        // list exactly.
        LessonCoverRow.delLessonInBook(serverId, mediaId);
        LSLogUtils.dTag(TAG, book.getParentId() + " -> downloadBook lessonLogic : delLessonInBook");

        for (int i = 0; i < resp.simpleLessons.size(); i++) {
            SSimpleLesson lesson = resp.simpleLessons.get(i);

            // The category is looked up by the lesson's category value, so lessons sharing that
            // value are grouped in server order.
            Category category = categoryList.getCategory(lesson.category);

            LessonDB lessonDB = null;
            // The AliCat app skips the local lesson lookup, so lessonDB stays null and no
            // reconciliation happens.
            if (!Global.isAliCatApp())
                lessonDB = Global.lessonManager.getLessonDB(serverId, lesson.lessonId, lesson.getContentType(), 0);

            if (lessonDB != null) {
                // 本地已有的课程，版本变化则作废
                if (lessonDB.lessonVersion != 0 && lessonDB.lessonVersion != lesson.lessonVersion) {
                    // A stored version of 0 counts as unknown and is not invalidated; only a real
                    // mismatch discards the local lesson.
                    Global.lessonManager.invalidlesson(serverId, lesson.lessonId, eContentType.EduLesson);
                } else {
                    boolean updated = false;
                    // The non-short-circuit |= makes every setter run; with || the setters after
                    // the first change would be skipped.
                    updated |= lessonDB.setVideoId(lesson.videoId);
                    updated |= lessonDB.setVoiceAssessType(lesson.voiceAssess);
                    updated |= lessonDB.setReadPointState(lesson.pointRead);
                    updated |= lessonDB.setExamUrl(lesson.examUrl);
                    updated |= lessonDB.setOfficeUrl(lesson.officerUrl);
                    updated |= lessonDB.setLinkUrl(lesson.linkUrl);

                    // The record is written only when at least one setter reported a change.
                    if (updated)
                        lessonDB.saveToDB();
                }
            }

            // 更新锁定状态、相关课程、导读等信息
            Global.lessonManager.updateLessonAll(lesson.lessonId, lesson.isLock, lesson.isRelatedLock, lesson.hasRelated, lesson.hasGuideReading);

            // When the book-level voice assess switch is not ok, every lesson cover is stored with
            // none, whatever the lesson says.
            LessonCoverRow lessonRow = new LessonCoverRow(serverId, lesson, mediaId);
            if (book.getVoiceAssessType() != eVoiceAssessType.ok)
                lessonRow.voiceAssess = eVoiceAssessType.none;

            lessonRow.video_id = lesson.videoId;

            lessonRow.hasGate = lesson.hasGate;
            lessonRow.has_exam = lesson.hasExam;
            lessonRow.has_office = lesson.hasOffice;

            LessonCover lessonCover = new LessonCover(lessonRow);

            // Each cover is saved as it is built, so the database is rebuilt even if the later
            // wait fails.
            lessonCover.saveToDB();

            category.addLesson(lessonCover);
            // The category takes its title from the first lesson that provides one.
            if (category.title == null)
                category.title = lessonCover.getCategoryTitle();

            // The first lesson in response order becomes the one prepared for audio, slide and
            // video books.
            if (firstLesson == null)
                firstLesson = lesson;
        }
        LSLogUtils.dTag(TAG, mediaId + " -> downloadBook lessonLogic : foreachSave2DB");

        // 音频、幻灯片、视频类书籍预先准备第一个课程
        if (pickFirstLessonWhenOpen && firstLesson != null) {
            // This waiter exists only when a first lesson is prepared, so the helper waits on
            // either one or two objects.
            final iAsyncCallListener waitlesson = wiaHelper.newWaitingObj("waitlesson");
            Global.lessonManager.prepareOpenLesson(param, firstLesson.lessonId, firstLesson.lessonVersion, pending, progress, new iLoadingFinishListener<Lesson>() {
                @Override
                public void onFinish(boolean success, Lesson lession) {
                    LSLogUtils.dTag(TAG, mediaId + " -> downloadBook lessonLogic : prepareOpenLesson");

                    waitlesson.onFinish(success);
                }
            });
        }

        // 刷新书籍状态，结果不影响书籍打开
        final iAsyncCallListener waitBookStatus = wiaHelper.newWaitingObj("waitBookStatus");
        // Passing true skips the lesson re-query, because the lessons were rebuilt just above.
        Global.bookManager.checkAndRefreshBookStatus(param, mediaId, pending, book.getVoiceAssessType(), true, new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success) {
                LSLogUtils.dTag(TAG, mediaId + " -> downloadBook lessonLogic : checkAndRefreshBookStatus");
                waitBookStatus.onFinish(true);
            }
        });

        // 书籍打开
        wiaHelper.setOnFinishListener(new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success) {
                LSLogUtils.dTag(TAG, mediaId + " -> downloadBook lessonLogic : allFinish");
                // Success depends only on the first-lesson preparation, since the status waiter is
                // always finished with true.
                if (success) {
                    book.setCactegory(categoryList.categories);
                    // When getMedia failed the version is 0, and the row keeps its previous
                    // version.
                    if (oldBookVersion > 0)
                        book.getRow().book_version = oldBookVersion;

                    // The AliCat app keeps the updated row only in memory.
                    if (!Global.isAliCatApp())
                        book.getRow().saveToDB();

                    // Both maps are updated on the main thread just before the listener, so a
                    // caller reading them in the callback sees the new book.
                    Global.var.mainthreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            String key = getKey(serverId, mediaId);
                            bookMap.put(key, book);
                            getBookRowMap().put(key, book.getRow());
                            listener.onFinish(success, book);
                        }
                    });
                } else {
                    Global.var.mainthreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(false, null);
                        }
                    });
                }

            }
        });
    }

    // 下载书籍
    public void downloadBook(final ServiceParam param, final Book book, final int oldBookVersion, final iTimeTrackerCreator pending, final iGroupProgressListener progress, final iLoadingFinishListener<Book> listener) {

        // Fetches the book's simple lessons and hands them to lessonLogic on the thread pool. A
        // failure calls the listener directly on the service callback thread.
        final String mediaId = book.getParentId();
        DCPService.lessonService.SimplelessonsOfMedia(param, mediaId, pending, new onServiceListener<SimpleLessonResponse>() {
            @Override
            public void onFinish(final SimpleLessonResponse resp, Exception ex) {
                LSLogUtils.dTag(TAG, String.format("%s -> downloadBook onFinish : resp=%s , ex=%s", book.getParentId(), resp == null ? "null" : resp.isSucess(), ex != null ? ex : "null"));

                // Unlike refreshBookStatus, a successful response with a null lesson list counts
                // as failure here.
                if (ex == null && resp != null && resp.isSucess() && resp.simpleLessons != null) {
                    ThreadPool threadPool = Global.var.threadPool;
                    threadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            lessonLogic(param, resp, book, oldBookVersion, pending, progress, listener);
                        }
                    });
                } else {
                    listener.onFinish(false, null);
                }
            }
        });
    }

    /**
     * These four methods read and write the last viewed media and lesson ids in settings under the
     * static keys.
     */
    public void saveHaiMaLastMediaId(String mediaId) {
        Global.setting.saveByKey(HAIMA_LAST_VIEW_MEDIA_ID, mediaId);
    }

    public String getHaiMaLastViewMediaId() {
        return Global.setting.getStringValueByKey(HAIMA_LAST_VIEW_MEDIA_ID);
    }

    public void saveHaiMaLastLessonId(String contentId) {
        Global.setting.saveByKey(HAIMA_LAST_VIEW_LESSON_ID, contentId);
    }

    public String getHaiMaLastViewLessonId() {
        return Global.setting.getStringValueByKey(HAIMA_LAST_VIEW_LESSON_ID);
    }

    /**
     * Pushes each score into the lesson manager as flags, where each counter above zero becomes
     * true. For example, read 2 and record 0 give true and false. On success the listener is
     * finished from the thread pool after all updates.
     */
    public void getScoreOfBooks(final ServiceParam serviceParam, final String mediaId, final iAsyncCallListener listener) {
        DCPService.scoreService.getScoresOfBook(serviceParam, mediaId, new onServiceListener<ScoresResponse>() {
            @Override
            public void onFinish(final ScoresResponse resp, final Exception ex) {
                LSLogUtils.dTag(TAG, String.format("%s -> getScoreOfBooks onFinish : resp=%s , ex=%s", mediaId, resp == null ? "null" : resp.isSucess(), ex == null ? "null" : ex));

                if (resp != null && resp.isSucess()) {
                    Global.var.threadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<SScore> scoreList = resp.scores;
                            // A successful response with no score list still reports success.
                            if (scoreList != null) {
                                String serverId = serviceParam.serverId;
                                for (SScore score : resp.scores) {

                                    Global.lessonManager.updateScoreOfLesson(score.lessonId,
                                            score.read > 0,
                                            score.record > 0,
                                            score.exam > 0,
                                            score.dubbing > 0,
                                            score.donePractice > 0,
                                            score.wordRead > 0,
                                            score.wordExercise > 0,
                                            score.agcId);
                                }

                            }
                            listener.onFinish(true);
                        }
                    });

                    // Returning here keeps the failure call below from also running after a
                    // success.
                    return;
                }

                listener.onFinish(false);
            }
        });
    }

    /**
     * Clears only one book: its version stamp and its database row for the current user. Both
     * in-memory maps keep their entries until they are removed or reloaded.
     */
    public void clearCache(ServiceParam param, final String mediaId) {
        mBookVersionCheckTime.remove(mediaId);

        BookRow.deleteBookDBInUser(param.serverId, mediaId, Global.user.profile.userId);
    }

    /**
     * Returns a book only when no version check is due and every cover is valid. A null result
     * tells the caller to go to the server, and a book wrapped from a row is a new object.
     */
    public Book getCacheBook(ServiceParam param, String mediaId) {
        Book book = Global.bookManager.getBookByParentId(ContentInfoParam.getBookContentInfoParam(param, mediaId));
        if (book == null)
            return null;

        boolean needCheckVersion = needCheckVersion(mediaId);
        if (!needCheckVersion && book.isAllCoverValid())
            return book;
        else
            return null;
    }


    /**
     * Returns the live map itself, so changes made by callers also affect the id translation in
     * deleteMedia.
     */
    public Map<String, String> getBookIdMap() {
        return mBookIdMap;
    }

    /**
     * Runs on the thread pool from prepareBookForOpen so the database write stays off the callback
     * thread.
     */
    private static void persistBookRow(Book book) {
        book.getRow().saveToDB();
    }

    /**
     * Writes empty strings under both keys instead of removing them, so later reads return ""
     * rather than a missing value.
     */
    public void clearViewHistory()
    {
        Global.setting.saveByKey(HAIMA_LAST_VIEW_MEDIA_ID, "");
        Global.setting.saveByKey(HAIMA_LAST_VIEW_LESSON_ID, "");
    }
}

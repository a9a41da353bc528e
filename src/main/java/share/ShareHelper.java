package share;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.SCoursewares;
import com.quanevan.service.social.model.SShare;

import java.util.ArrayList;
import java.util.List;

/**
 * Works on shared content items (a share of a lesson, a book, a courseware).
 */
public class ShareHelper {

    /** One shared item as the lesson loaders take it. */
    public static class ShareInfo {
        public final String lessonId;
        public final String mediaId;
        /** The content to open: the share's media. */
        public final String contentId;
        public final eContentType contentType;

        public ShareInfo(SShare share) {
            this.lessonId = share.lessonId;
            this.mediaId = share.mediaId;
            this.contentId = share.mediaId;
            this.contentType = share.contentType;
        }

        public ShareInfo(SCoursewares courseware) {
            this(courseware.toShare());
        }
    }

    private List<com.quanevan.tyty.common.tools.share.ShareParamter> shareParams;
    private final List<Object> actions = new ArrayList<>();

    /** A helper for sharing the items out: prepare builds the actions offered for them. */
    public ShareHelper(List<com.quanevan.tyty.common.tools.share.ShareParamter> shareParams) {
        this.shareParams = shareParams;
    }

    /**
     * Builds the actions offered for items of the content type: sharing them into a category (exam
     * papers into an exam category); categoryType names the kind of category instead when given.
     */
    public void prepare(eContentType contentType, com.quanevan.service.social.model.eCategoryType categoryType) {
        actions.clear();
        if (categoryType == null && contentType == eContentType.ExaminationPaper) {
            categoryType = com.quanevan.service.social.model.eCategoryType.exam_inst;
        }
        actions.add(new w9.ShareAction(shareParams, categoryType));
    }

    public List<Object> getActions() {
        return actions;
    }

    /** True when the item offers at least one action: read, record, play, exam, dubbing or practice. */
    public static boolean hasAnyAction(boolean canRead, boolean canRecord, boolean canPlay, boolean canExam, boolean canDub, boolean canPractice) {
        return canRead || canRecord || canPlay || canExam || canDub || canPractice;
    }

    // -- opening the book player to record --

    /**
     * Opens the book in the player to record it: show is the show it plays (null for none),
     * noAutoPlay keeps the pages from playing by themselves, taskId the homework task the
     * recording answers (null for none). The callback hears whether the player was opened.
     */
    public static void startBookRecord(android.app.Activity activity, com.quanevan.tyty.common.model.bookview.book.BVStoryBook book,
                                       com.quanevan.tyty.common.model.bookview.eLoadStoryType loadStoryType,
                                       com.quanevan.tyty.common.model.bookview.eBVShowType showType,
                                       com.quanevan.service.media.model.SShow show, boolean noAutoPlay,
                                       com.quanevan.service.media.model.eVoiceAssessType voiceAssessType, String taskId,
                                       upload.FinishCallback callback) {
        if (book == null || !book.isContentValid()) {
            if (callback != null) {
                callback.onFinish(false);
            }
            return;
        }
        oi.PhotoShowArgs args = new oi.PhotoShowArgs();
        args.bookSource = book.asParameter();
        args.showType = showType;
        args.show = show;
        args.noAutoPlay = noAutoPlay;
        args.voiceAssessType = voiceAssessType;
        args.taskId = taskId;
        args.start(activity);
        if (callback != null) {
            callback.onFinish(true);
        }
    }

    /**
     * Opens a homework task in the player to record its answer: fromClass, hideRecord and
     * showAnswer as the player takes them, autoPlay plays the pages by themselves.
     */
    public static void startTaskRecord(android.app.Activity activity, com.quanevan.tyty.common.model.bookview.BookContent task,
                                       com.quanevan.tyty.common.model.bookview.eBVShowType showType,
                                       com.quanevan.service.media.model.SShow show, boolean fromClass, boolean hideRecord,
                                       boolean showAnswer, com.quanevan.service.media.model.eVoiceAssessType voiceAssessType,
                                       boolean autoPlay) {
        oi.PhotoShowArgs args = new oi.PhotoShowArgs();
        args.bookSource = task.asParameter();
        args.showType = showType;
        args.show = show;
        args.fromClass = fromClass;
        args.hideRecord = hideRecord;
        args.showAnswer = showAnswer;
        args.voiceAssessType = voiceAssessType;
        args.autoPlay = autoPlay;
        args.fromHomework = true;
        args.start(activity);
    }

    /** Opens the shared work's lesson in the player to record it again (the share's media as the story). */
    public static void startShareRecord(android.app.Activity activity, SShare share,
                                        com.quanevan.tyty.common.model.bookview.eLoadStoryType loadStoryType,
                                        com.quanevan.tyty.common.model.bookview.eBVShowType showType,
                                        com.quanevan.service.media.model.SShow show, upload.FinishCallback callback) {
        com.quanevan.tyty.common.model.bookview.book.BVStoryBook book = new com.quanevan.tyty.common.model.bookview.book.BVStoryBook(
                new com.quanevan.tyty.common.model.bookview.book.LessonCover(share), share.contentType, share.mediaId, loadStoryType, null, false);
        startBookRecord(activity, book, loadStoryType, showType, show, false,
                com.quanevan.service.media.model.eVoiceAssessType.ok, null, callback);
    }

    // -- courseware collections --

    /**
     * Opens the collection editor: a null id creates a collection, any other renames that one
     * (title and cover as it has them now). This form leaves the category out and keeps the
     * collection in the user's own uploads.
     */
    public static void showCollectionEditor(com.quanevan.common.UI.activity.BaseActivity activity, String coursewareGroupId, String title, String coverUrl,
                                            upload.AssignedSharesCallback<String, String> listener) {
        showCollectionEditor(activity, coursewareGroupId, title, coverUrl, listener, null, true);
    }

    /**
     * Opens the collection editor for a category (null for none); isShowMyUpload keeps the
     * collection in the user's own uploads rather than the school's. The listener hears (title,
     * cover) once the server took it.
     */
    public static void showCollectionEditor(com.quanevan.common.UI.activity.BaseActivity activity, String coursewareGroupId, String title, String coverUrl,
                                            upload.AssignedSharesCallback<String, String> listener,
                                            com.quanevan.service.social.model.eCategoryType categoryType, boolean isShowMyUpload) {
        CoursewareCollectDialog dialog = new CoursewareCollectDialog(activity, coursewareGroupId, title, coverUrl, categoryType, isShowMyUpload);
        dialog.setListener(listener);
        dialog.show();
    }

    // -- opening a courseware's lesson --

    /**
     * Loads the item's lesson: storage permission first, then the download ("downloadStroy", 30 s)
     * behind a progress. loaded hears null when the permission is refused or the load failed.
     */
    private static void loadStoryLesson(com.quanevan.common.UI.activity.BaseActivity activity, ShareInfo info,
                                        upload.ResultCallback2<com.quanevan.tyty.common.model.bookview.book.Lesson> loaded) {
        a5.PermissionHelper.instance.checkPermission(activity, granted -> {
            if (!granted) {
                loaded.onResult(null);
                return;
            }
            download2.DownloadSession session = new download2.DownloadSession(activity, "downloadStroy", 30 * 1000);
            com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress progress =
                    new com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress(activity);
            progress.showDelayed();
            com.quanevan.tyty.common.app.AppContext.lessonManager.loadLesson(info.contentId, info.contentType, session,
                    progress.getProgressManager(), (ok, lesson) -> {
                        progress.hideDialog();
                        loaded.onResult(ok ? lesson : null);
                    });
        });
    }

    private static void notifyFinish(upload.FinishCallback callback, boolean success) {
        if (callback != null) {
            callback.onFinish(success);
        }
    }

    /** Opens the lesson's pages in the player to play them. */
    private static void playBook(com.quanevan.common.UI.activity.BaseActivity activity, ShareInfo info,
                                 com.quanevan.tyty.common.model.bookview.book.BVStoryBook book,
                                 com.quanevan.tyty.common.model.bookview.eLoadStoryType loadStoryType) {
        startBookRecord(activity, book, loadStoryType, com.quanevan.tyty.common.model.bookview.eBVShowType.Play, null, false,
                com.quanevan.service.media.model.eVoiceAssessType.ok, null, null);
    }

    /**
     * Opens a courseware as a lesson: a video plays in the video player; pictures (or a lesson
     * with no audio) report at once; an audio-only lesson opens nothing and reports nothing.
     */
    public static void openLesson(com.quanevan.common.UI.activity.BaseActivity activity, ShareInfo info,
                                  com.quanevan.tyty.common.model.bookview.eLoadStoryType loadStoryType, upload.FinishCallback callback) {
        loadStoryLesson(activity, info, lesson -> {
            if (lesson == null) {
                notifyFinish(callback, false);
                return;
            }
            com.quanevan.tyty.common.model.bookview.book.BVStoryBook book =
                    new com.quanevan.tyty.common.model.bookview.book.BVStoryBook(lesson, info.contentType, null, loadStoryType, null, false);
            if (book.hasVideo()) {
                book.playVideo(activity, success -> { });
                notifyFinish(callback, true);
            } else if (book.hasPictures() || !book.hasAudio()) {
                if (book.hasPictures()) {
                    playBook(activity, info, book, loadStoryType);
                }
                notifyFinish(callback, true);
            }
        });
    }

    /**
     * Opens a courseware as a story in the player. A lesson without pictures only shows the
     * "invalid content" toast and reports nothing; a lesson that fails to load also reports false.
     */
    public static void openStory(com.quanevan.common.UI.activity.BaseActivity activity, ShareInfo info,
                                 com.quanevan.tyty.common.model.bookview.eLoadStoryType loadStoryType, upload.FinishCallback callback) {
        loadStoryLesson(activity, info, lesson -> {
            if (lesson != null && lesson.hasPictures()) {
                playBook(activity, info, new com.quanevan.tyty.common.model.bookview.book.BVStoryBook(lesson, info.contentType, null, loadStoryType, null, true), loadStoryType);
                notifyFinish(callback, true);
            } else {
                android.widget.Toast.makeText(activity, activity.getString(com.quanevan.tyty.common.R.string.message_tst_w_xiao)
                        + activity.getString(com.quanevan.tyty.common.R.string.button_n_rong), android.widget.Toast.LENGTH_SHORT).show();
                if (lesson == null) {
                    notifyFinish(callback, false);
                }
            }
        });
    }

    /**
     * Previews a courseware: first asks for the user's own latest show of it. With none (or a
     * failed query) the courseware's own pages open, and one without pages shows the "invalid content" toast;
     * with one the courseware opens as a story.
     */
    public static void previewStory(com.quanevan.common.UI.activity.BaseActivity activity, ShareInfo info,
                                    com.quanevan.tyty.common.model.bookview.eLoadStoryType loadStoryType, upload.FinishCallback callback) {
        com.quanevan.service.common.ServiceApi.mediaService.getMyLatestShowOfLesson(info.contentId, info.contentType, (response, e) -> {
            if (response == null || response.showDetails == null || !response.isSucess()) {
                loadStoryLesson(activity, info, lesson -> {
                    if (lesson != null && lesson.hasPictures()) {
                        playBook(activity, info, new com.quanevan.tyty.common.model.bookview.book.BVStoryBook(lesson, info.contentType, null, loadStoryType, null, true), loadStoryType);
                    } else if (lesson != null) {
                        android.widget.Toast.makeText(activity, activity.getString(com.quanevan.tyty.common.R.string.message_tst_w_xiao)
                                + activity.getString(com.quanevan.tyty.common.R.string.button_n_rong), android.widget.Toast.LENGTH_SHORT).show();
                    }
                    notifyFinish(callback, lesson != null && lesson.hasPictures());
                });
                return;
            }
            openStory(activity, info, loadStoryType, callback);
        });
    }

    /** The book screen (its lesson list), by name as the player is opened. */
    private static final String BOOK_VIEW_ACTIVITY = "com.quanevan.tyty.inst.activity.BookViewActivity";

    /**
     * Opens a book of the user's shelf: a book of several lessons, or one opened with no mode,
     * opens on its lesson list; a one-lesson book opens its lesson in the player in the mode
     * given. The callback hears when the screen closes (false when the book could not load).
     * The open type (exam or play of an exam) has no use here: the player takes the mode alone.
     */
    public static void openBook(com.quanevan.common.UI.activity.BaseActivity activity, String mediaId, int lessonCount,
                                com.quanevan.tyty.common.model.bookview.eLoadStoryType loadStoryType,
                                com.quanevan.tyty.common.model.bookview.eBVShowType showType,
                                com.quanevan.tyty.common.model.bookview.eOpenType openType, upload.FinishCallback callback) {
        if (lessonCount > 1 || showType == null) {
            android.content.Intent intent = new android.content.Intent();
            intent.setClassName(activity, BOOK_VIEW_ACTIVITY);
            intent.putExtra("mediaId", mediaId);
            activity.getResultHelper().startForResult(intent, (resultCode, data) -> notifyFinish(callback, true));
            return;
        }
        com.quanevan.tyty.common.app.AppContext.bookManager.openLesson(activity, mediaId, (ok, holder) -> {
            com.quanevan.tyty.common.model.bookview.book.BVBookFilter book = ok && holder != null
                    ? new com.quanevan.tyty.common.model.bookview.book.BVBookFilter(holder) : null;
            com.quanevan.tyty.common.model.bookview.BookItem lesson = null;
            if (book != null && book.getCategoryCount() > 0 && book.getCategory(0).getLessonCount() > 0) {
                lesson = book.getCategory(0).getLesson(0);
            }
            if (lesson == null) {
                notifyFinish(callback, false);
                return;
            }
            new playlist.PlaylistData(activity).show(lesson, book.getBookType(), book.getVoiceAssessType(), showType, callback);
        });
    }

    /**
     * Opens a paid reader book (a champion or hulala book) of the user's shelf: on its lesson
     * list, where the book's own lock and exchange checks apply. The tree holds no other rule for
     * the paid type and bind type given.
     */
    public static void openChampionBook(com.quanevan.common.UI.activity.BaseActivity activity, String mediaId, int lessonCount,
                                        com.quanevan.tyty.common.model.bookview.eLoadStoryType loadStoryType,
                                        com.quanevan.tyty.common.model.bookview.eBVShowType showType,
                                        com.quanevan.tyty.common.model.bookview.eOpenType openType, boolean fromShelf,
                                        upload.FinishCallback callback, String paidBookType,
                                        com.quanevan.service.common.model.eBindType bindType) {
        openBook(activity, mediaId, lessonCount, loadStoryType, showType, openType, callback);
    }
}

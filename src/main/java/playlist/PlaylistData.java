package playlist;

import android.app.Activity;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.SShow;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.BookItem;
import com.quanevan.tyty.common.model.bookview.book.BookHolder;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.eLoadStoryType;
import com.quanevan.tyty.common.provider.table.BookRow;

import android.content.Intent;

import com.quanevan.tyty.common.model.bookview.BVCategory;
import com.quanevan.tyty.common.model.bookview.book.BVBookFilter;

import java.util.ArrayList;
import java.util.List;

import shelf.BookGroup;

import callback.UploadCallback;
import oi.PhotoShowArgs;
import upload.FinishCallback;

/**
 * Loads a paper's book for a lesson screen and opens the book's lessons in the player: the book
 * stored on the device, else a new row of the signed-in user's that the load fills.
 */
public class PlaylistData {

    private final Activity activity;
    private String lessonId;
    /** The screen the lesson opens in: the player, or the Oxford recording screen for a course's recording step. */
    private String playerActivity = PhotoShowArgs.PHOTO_SHOW_ACTIVITY;

    public PlaylistData(Activity activity) {
        this.activity = activity;
    }

    /** Loads the paper's book; the callback gets false when the load fails. */
    public void loadPaper(Paper paper, UploadCallback<BookHolder> callback) {
        String mediaId = paper.mediaId != null ? paper.mediaId : paper.contentId;
        BookHolder holder = AppContext.bookManager.getBook(mediaId);
        if (holder == null) {
            BookRow row = new BookRow();
            row.userId = AppContext.session.user.userId;
            row.mediaId = mediaId;
            holder = new BookHolder(row, mediaId);
        }
        AppContext.bookManager.load(holder, paper.useCache, activity, callback);
    }

    /** Loads the book of the media (a course step's lesson); the content type is the lesson's. */
    public void loadBookHolder(String mediaId, com.quanevan.service.common.model.eContentType contentType, UploadCallback<BookHolder> callback) {
        Paper paper = new Paper();
        paper.mediaId = mediaId;
        paper.contentType = contentType;
        loadPaper(paper, callback);
    }

    /** The lesson of the book with this id, or null when the book holds none. */
    public BookItem createBookItem(String lessonId, BVBookFilter book) {
        for (int i = 0; i < book.getCategoryCount(); i++) {
            BVCategory category = book.getCategory(i);
            if (category == null) continue;
            for (int j = 0; j < category.getLessonCount(); j++) {
                BookItem lesson = category.getLesson(j);
                if (lesson != null && lessonId != null && lessonId.equals(lesson.getLessonId())) {
                    return lesson;
                }
            }
        }
        return null;
    }

    /**
     * Opens a course step's lesson in the player (see show); the book's title, the step's open
     * type and whether it is done for a task travel with the lesson's own settings.
     */
    public void startBookItem(BookItem lesson, String bookTitle, eBookType bookType, eBVShowType showType,
                              com.quanevan.service.social.model.offlineCourse.eCourseOpenType openType, boolean forTask,
                              FinishCallback callback) {
        if (openType == com.quanevan.service.social.model.offlineCourse.eCourseOpenType.recording) {
            playerActivity = com.quanevan.tyty.inst.ui.Oxford.OxfordRecordingActivity.class.getName();
        }
        show(lesson, bookType, null, showType, callback);
    }

    public void load(Paper paper, UploadCallback<BookHolder> callback) {
        loadPaper(paper, callback);
    }

    /** The lesson the screen shows; the next show of a lesson opens it as the current one. */
    public void prepareLesson(String lessonId) {
        this.lessonId = lessonId;
    }

    /**
     * Downloads the lesson's story (a draft for a dubbing video book), then opens it in the player
     * in this mode with the book's voice assessment. The callback gets whether the player was
     * opened and, when the screen can wait for it, runs when the player closes.
     */
    public void show(BookItem lesson, eBookType bookType, eVoiceAssessType voiceAssessType, eBVShowType showType,
                     FinishCallback callback) {
        lessonId = lesson.getLessonId();
        final String screen = playerActivity;
        playerActivity = PhotoShowArgs.PHOTO_SHOW_ACTIVITY;
        lesson.downloadStroy(bookType == eBookType.dubbing_video, eLoadStoryType.lessonRecord, null, new UploadCallback<BookItem>() {
            @Override
            public void onResult(boolean isOk, BookItem item) {
                if (!isOk || !(lesson instanceof BookContent)) {
                    if (callback != null) {
                        callback.onFinish(false);
                    }
                    return;
                }
                playerActivity = screen;
                open((BookContent) lesson, voiceAssessType, showType, null, callback);
                playerActivity = PhotoShowArgs.PHOTO_SHOW_ACTIVITY;
            }
        });
    }

    private void open(BookContent lesson, eVoiceAssessType voiceAssessType, eBVShowType showType, SShow show,
                      FinishCallback callback) {
        PhotoShowArgs args = new PhotoShowArgs();
        args.bookSource = lesson.asParameter();
        args.showType = showType;
        args.show = show;
        args.voiceAssessType = voiceAssessType;
        if (activity instanceof BaseActivity) {
            Intent intent = new Intent();
            intent.setClassName(activity, playerActivity);
            ((BaseActivity) activity).getResultHelper().startForResult(args.writeTo(intent),
                    (resultCode, data) -> {
                        if (callback != null) {
                            callback.onFinish(true);
                        }
                    });
        } else {
            activity.startActivity(args.writeTo(new Intent().setClassName(activity, playerActivity)));
            if (callback != null) {
                callback.onFinish(true);
            }
        }
    }

    /**
     * The rows of a book shelf list: the list header (type -1) first, then one row (type 0) per
     * category of the book with its lessons; each row's index is its position in the list.
     */
    public List<BookGroup> groupBooks(BookHolder holder) {
        List<BookGroup> groups = new ArrayList<>();
        groups.add(new BookGroup(-1, null, null, 0));
        BVBookFilter book = new BVBookFilter(holder);
        for (int i = 0; i < book.getCategoryCount(); i++) {
            BVCategory category = book.getCategory(i);
            if (category == null) {
                continue;
            }
            List<BookItem> lessons = new ArrayList<>();
            for (int j = 0; j < category.getLessonCount(); j++) {
                BookItem lesson = category.getLesson(j);
                if (lesson != null) {
                    lessons.add(lesson);
                }
            }
            groups.add(new BookGroup(0, category.getTitle(), lessons, groups.size()));
        }
        return groups;
    }

    /** Books on one shelf row of the NG shelf list. */
    public static final int SHELF_SIZE = 4;

    /**
     * The rows of the NG shelf list: each category's title row (type 0), then its lessons on shelf
     * rows (type 1) of SHELF_SIZE books; each row's index is its position in the list.
     */
    public List<BookGroup> buildItems(BookHolder holder) {
        List<BookGroup> rows = new ArrayList<>();
        BVBookFilter book = new BVBookFilter(holder);
        for (int i = 0; i < book.getCategoryCount(); i++) {
            BVCategory category = book.getCategory(i);
            if (category == null) {
                continue;
            }
            rows.add(new BookGroup(0, category.getTitle(), null, rows.size()));
            List<BookItem> shelf = new ArrayList<>();
            for (int j = 0; j < category.getLessonCount(); j++) {
                BookItem lesson = category.getLesson(j);
                if (lesson == null) {
                    continue;
                }
                shelf.add(lesson);
                if (shelf.size() == SHELF_SIZE) {
                    rows.add(new BookGroup(1, category.getTitle(), shelf, rows.size()));
                    shelf = new ArrayList<>();
                }
            }
            if (!shelf.isEmpty()) {
                rows.add(new BookGroup(1, category.getTitle(), shelf, rows.size()));
            }
        }
        return rows;
    }

    public String getLessonId() {
        return lessonId;
    }
}

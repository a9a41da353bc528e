package bookhelper;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.book.LessonCover;
import com.quanevan.tyty.common.provider.table.LessonCoverRow;

import java.util.List;

/**
 * The rules a book list uses to decide which actions a shared item offers.
 */
public class BookUtils {

    /**
     * A lesson's share as a story book built from the share's own fields; any other share as its
     * book's first stored lesson (no lesson while the book is not on the device).
     */
    public static BVStoryBook toStoryBook(SShare share) {
        if (share.contentType == eContentType.EduLesson) {
            return new BVStoryBook(new LessonCover(share), true);
        }
        List<LessonCoverRow> lessons = LessonCoverRow.queryBookById(share.mediaId);
        return new BVStoryBook(lessons.isEmpty() ? null : new LessonCover(lessons.get(0)), true);
    }

    /**
     * A lesson, or a slide book with at most one lesson, plays only when downloaded and with a
     * video. Single-lesson audio, video and dubbing books, and lessons of those book types, always
     * play.
     */
    public static boolean isPlayShown(SShare share, BVStoryBook book) {
        return ((isLessonOrSingleSlide(share) && book.isDownloaded() && book.hasVideo())
                || (share.contentType == eContentType.EduBook && share.lessonCount <= 1
                && (share.bookType == eBookType.audio || share.bookType == eBookType.video || share.bookType == eBookType.dubbing_video))
                || (share.contentType == eContentType.EduLesson
                && (share.bookType == eBookType.dubbing_video || share.bookType == eBookType.video || share.bookType == eBookType.audio)));
    }

    /**
     * Same rule for dubbing: downloaded with dubbing, or a single-lesson dubbing book, or a lesson
     * of a dubbing book.
     */
    public static boolean isRecordShown(SShare share, BVStoryBook book) {
        return ((isLessonOrSingleSlide(share) && book.isDownloaded() && book.hasDubbing())
                || (share.contentType == eContentType.EduBook && share.lessonCount <= 1 && share.bookType == eBookType.dubbing_video)
                || (share.contentType == eContentType.EduLesson && share.bookType == eBookType.dubbing_video));
    }

    private static boolean isLessonOrSingleSlide(SShare share) {
        return share.contentType == eContentType.EduLesson
                || (share.contentType == eContentType.EduBook && share.lessonCount <= 1 && share.bookType == eBookType.slide);
    }
}

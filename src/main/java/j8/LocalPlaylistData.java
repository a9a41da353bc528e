package j8;

import android.content.Context;

import com.quanevan.service.social.model.musicplaylist.PlaylistItem;
import com.quanevan.tyty.common.model.bookview.BVCategory;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.BookItem;
import com.quanevan.tyty.common.model.bookview.BookViewModel;

/**
 * A playlist kept on the device for one book, titled with the book's name.
 */
public class LocalPlaylistData extends PlaylistData {

    public LocalPlaylistData(Context context, String title) {
        this.title = title;
    }

    /**
     * Fills the list with the book's unlocked lessons that have audio or video, unit by unit, and
     * makes the given lesson current.
     */
    public void setBook(BookViewModel book, String lessonId) {
        items.clear();
        currentIndex = 0;
        for (int i = 0; i < book.getCategoryCount(); i++) {
            BVCategory category = book.getCategory(i);
            for (int j = 0; j < category.getLessonCount(); j++) {
                BookItem lesson = category.getLesson(j);
                if (lesson.isLocked() || !(lesson.hasAudio() || lesson.hasVideo())) {
                    continue;
                }
                PlaylistItem item = new PlaylistItem();
                item.lessonId = lesson.getLessonId();
                item.contentId = lesson.getLessonId();
                item.musicName = lesson.getTitle();
                item.lessonTitle = lesson.getTitle();
                item.coverUrl = lesson.getCoverUrl();
                item.unitsName = category.getTitle();
                item.bookTitle = book.getTitle();
                if (lesson instanceof BookContent) {
                    item.audioPath = ((BookContent) lesson).getAudio();
                    item.audioPathList = ((BookContent) lesson).getAgcAudioItems();
                }
                items.add(item);
            }
        }
        selectLesson(lessonId);
    }

    /** Makes the lesson's item current; a lesson not in the list leaves the current item. */
    public void selectLesson(String lessonId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).lessonId != null && items.get(i).lessonId.equals(lessonId)) {
                currentIndex = i;
                return;
            }
        }
    }
}

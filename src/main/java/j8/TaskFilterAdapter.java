package j8;

import android.content.Context;

import com.quanevan.service.social.model.musicplaylist.PlaylistItem;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.BookItem;

import java.util.List;

import upload.ResultCallback2;

/**
 * The player's playlist of a task list as filtered: one item a task, in the list's order, so
 * that the player's index is the list's index. The listener hears the index of each item played.
 */
public class TaskFilterAdapter extends PlaylistData {

    private final ResultCallback2<Integer> itemListener;

    public TaskFilterAdapter(Context context, ResultCallback2<Integer> itemListener) {
        this.itemListener = itemListener;
    }

    /** Fills the playlist with the tasks; the current item is kept when it is still in range. */
    public void setItems(List<? extends BookItem> tasks) {
        items.clear();
        if (tasks != null) {
            for (BookItem task : tasks) {
                PlaylistItem item = new PlaylistItem();
                item.lessonId = task.getLessonId();
                item.contentId = task.getID();
                item.musicName = task.getTitle();
                item.lessonTitle = task.getTitle();
                item.coverUrl = task.getCoverUrl();
                if (task instanceof BookContent) {
                    item.audioPath = ((BookContent) task).getAudio();
                    item.audioPathList = ((BookContent) task).getAgcAudioItems();
                }
                items.add(item);
            }
        }
        if (currentIndex >= items.size()) {
            currentIndex = 0;
        }
    }

    @Override
    public void play(int index) {
        super.play(index);
        if (itemListener != null && index >= 0 && index < items.size()) {
            itemListener.onResult(index);
        }
    }
}

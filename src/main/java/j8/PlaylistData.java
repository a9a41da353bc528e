package j8;

import android.view.ViewGroup;

import com.quanevan.service.social.model.musicplaylist.PlayModeConstant;
import com.quanevan.service.social.model.musicplaylist.PlaylistItem;

import java.util.ArrayList;
import java.util.List;

import upload.FinishCallback;

/**
 * The music player's playlist: its items, the current one, the play mode (list or single loop)
 * and the item whose saved position playback resumes from. Kinds of playlist (a book's lessons,
 * the user's own lists) fill the items and may keep them elsewhere.
 */
public class PlaylistData {

    protected final List<PlaylistItem> items = new ArrayList<>();
    protected int currentIndex;
    protected String title = "";
    protected String playMode = PlayModeConstant.TABULATION;
    protected PlaylistItem resumeItem;
    protected MusicPlayerCallback callback;
    protected ViewGroup dialogLayout;

    public List<PlaylistItem> getAllItems() {
        return items;
    }

    public int getItemCount() {
        return items.size();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Null for an empty list.
     */
    public PlaylistItem getCurrentItem() {
        if (currentIndex < 0 || currentIndex >= items.size()) {
            return null;
        }
        return items.get(currentIndex);
    }

    /**
     * Makes the item at index current; an index outside the list is ignored.
     */
    public void play(int index) {
        if (index >= 0 && index < items.size()) {
            currentIndex = index;
        }
    }

    /**
     * Makes the given item current, when it is in the list.
     */
    public void setCurrentItem(PlaylistItem item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            currentIndex = index;
        }
    }

    /**
     * With notify, the view is asked to play the current item; without, the caller plays it.
     */
    public void playCurrent(boolean notify) {
        if (notify && callback != null && getCurrentItem() != null) {
            callback.onPlayRequested();
        }
    }

    /**
     * In single-loop mode only the user's own skip leaves the item; the list wraps at its end.
     */
    public void moveToNext(boolean byUser) {
        if (items.isEmpty() || (!byUser && isSingleMode())) {
            return;
        }
        currentIndex = (currentIndex + 1) % items.size();
    }

    public void moveToPrevious(boolean byUser) {
        if (items.isEmpty() || (!byUser && isSingleMode())) {
            return;
        }
        currentIndex = (currentIndex - 1 + items.size()) % items.size();
    }

    /**
     * Keeps the played position, in milliseconds as text, on the current item.
     */
    public void saveCurrentTime(String currentTime) {
        PlaylistItem item = getCurrentItem();
        if (item != null) {
            item.current_time = currentTime;
        }
    }

    public String getPlayModeType() {
        return playMode;
    }

    public String getPlayMode() {
        return playMode;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    public boolean isSingleMode() {
        return PlayModeConstant.SINGLE.equals(playMode);
    }

    public PlaylistItem getResumeItem() {
        return resumeItem;
    }

    public void setResumeItem(PlaylistItem resumeItem) {
        this.resumeItem = resumeItem;
    }

    public String getTitle() {
        return title;
    }

    public void setCallback(MusicPlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * Adds the items at the end; the callback hears the result.
     */
    public void addItems(String playlistId, List<PlaylistItem> list, FinishCallback callback) {
        if (list != null) {
            items.addAll(list);
        }
        if (this.callback != null) {
            this.callback.onDataChanged();
        }
        if (callback != null) {
            callback.onFinish(list != null);
        }
    }

    /**
     * Removes the items; the current index stays on the same item where it is kept, else on the
     * first one. An emptied list stops the player.
     */
    public void deleteItems(List<PlaylistItem> list, FinishCallback callback) {
        PlaylistItem current = getCurrentItem();
        if (list != null) {
            items.removeAll(list);
        }
        int index = current == null ? -1 : items.indexOf(current);
        currentIndex = Math.max(index, 0);
        if (this.callback != null) {
            if (items.isEmpty()) {
                this.callback.onStop();
            }
            this.callback.onDataChanged();
        }
        if (callback != null) {
            callback.onFinish(list != null);
        }
    }

    /**
     * An item plays without unlocking by default.
     */
    public boolean needsUnlock(PlaylistItem item) {
        return false;
    }

    /**
     * Hands the current item on once it can be played: a plain playlist's items are ready as they
     * are and count as downloaded when they have an address to play.
     */
    public void prepareCurrentItem(ItemReadyCallback callback) {
        PlaylistItem item = getCurrentItem();
        if (item != null) {
            item.isDownload = hasSource(item);
        }
        callback.onItemReady(item);
    }

    public interface ItemReadyCallback {
        void onItemReady(PlaylistItem item);
    }

    protected static boolean hasSource(PlaylistItem item) {
        return (item.audioPath != null && !item.audioPath.isEmpty())
                || (item.plyUrls != null && !item.plyUrls.isEmpty())
                || (item.audioPathList != null && !item.audioPathList.isEmpty());
    }

    public boolean isCustomPlaylist() {
        return false;
    }

    public boolean canSaveProgress() {
        return false;
    }

    public boolean isGeDanMode() {
        return false;
    }

    public boolean isEarMode() {
        return false;
    }

    public boolean isTimeLimitMode() {
        return false;
    }

    public boolean isMusicList() {
        return false;
    }

    public PlaylistItem getPlaylistInfo() {
        return null;
    }

    /** The layout that covers the player while a locked item is shown. */
    public void setDialogLayout(ViewGroup dialogLayout) {
        this.dialogLayout = dialogLayout;
    }

    public void release() {
        callback = null;
    }
}

package listener;

import com.quanevan.tyty.common.ui.doodle.RecordItem;

import doodle.TextItem;
import doodlecore.DoodleItem;

/**
 * What the comment pages report to their screen: undo and redo state, unsaved changes, drawing
 * under way, full-screen changes, the item the user tapped, and the recordings and texts that are
 * selected or removed on a page.
 */
public interface CommentActionListener {

    void onUndoRedoChanged(boolean canUndo, boolean canRedo);

    void onRecordSelected(RecordItem item);

    void onTextSelected(TextItem item);

    /** The page has changes not yet exported, or no longer has any. */
    default void onContentChanged(boolean changed) {
    }

    /** A touch on the page started (true) or ended (false). */
    default void onDoodling(boolean doodling) {
    }

    /** The user tapped an item on the page. */
    default void onItemSelected(DoodleItem item) {
    }

    default void onFullScreenChanged(boolean isFullScreenMode) {
    }

    default void onRecordRemoved(RecordItem item) {
    }
}

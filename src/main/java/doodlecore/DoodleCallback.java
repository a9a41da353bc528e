package doodlecore;

import ea.DoodleInfo;

/**
 * What a doodle surface reports to its owner: that it has its size, what it saved, and how its
 * undo, redo and change state moved.
 */
public interface DoodleCallback {

    /** The surface has its first size; tools and the page image can be set now. */
    void onReady(DoodleSurface surface);

    /** The drawing was saved; the owner calls onAddItemFinished when it has taken it. */
    void onSave(DoodleSurface surface, DoodleInfo info, Runnable onAddItemFinished);

    default void onUndoRedoChanged(boolean canUndo, boolean canRedo) {
    }

    default void onHasChanges(boolean hasChanges) {
    }

    default void onFullScreenChanged(boolean isFullScreenMode) {
    }
}

package doodleapi;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.ImagePaths;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodle;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleListener;

import ea.DoodleInfo;

/**
 * The drawing board's listener as the main screens take it: the saved paths arrive as a
 * DoodleInfo, and the undo/redo state as onLoadFinished.
 */
public interface DoodleCallback extends IDoodleListener {

    /** The drawing was saved; info holds the picture, the drawn layer and the merged image. */
    void onSaved(IDoodle doodle, DoodleInfo info, Runnable start);

    void onLoadFinished(boolean undoable, boolean redoable);

    void onShowLoading(boolean show);

    @Override
    default void onSaved(IDoodle doodle, ImagePaths imagePaths, Runnable callback) {
        onSaved(doodle, DoodleInfo.from(imagePaths), callback);
    }

    @Override
    default void onChange(boolean undoable, boolean redoable) {
        onLoadFinished(undoable, redoable);
    }

    /** The main screens take no board errors. */
    @Override
    default void onError(int errorCode, String msg) {
    }
}

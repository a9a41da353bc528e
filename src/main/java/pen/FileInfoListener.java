package pen;

import com.tencent.teduboard.TEduBoardController;

/**
 * Told the whiteboard's current file (page index and page count) when it changes.
 */
public interface FileInfoListener {
    void onFileInfo(TEduBoardController.TEduBoardFileInfo info);
}

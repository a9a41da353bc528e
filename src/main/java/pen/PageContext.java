package pen;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.quanevan.tyty.common.customView.pen.PenManager;
import com.quanevan.tyty.inst.R;

/**
 * The classroom's pen state shared by its pages: the tool in use (mouse, paint or eraser), the
 * paint type, colour and width, and whether the whiteboard tools are offered. A page that holds a
 * whiteboard reports it through notifyBoardReady to the listener the screen sets.
 */
public class PageContext {
    public static final int TOOL_MOUSE = 0;
    public static final int TOOL_PAINT = 1;
    public static final int TOOL_ERASER = 2;

    public interface BoardReadyListener {
        void onBoardReady(boolean ready, BoardHandle handle);
    }

    private final Activity activity;
    private final boolean whiteboardTool;
    private int toolMode = TOOL_MOUSE;
    private PenManager.ePaintType paintType = PenManager.ePaintType.normal;
    private int penColor;
    private int penWidth = 15;
    private BoardReadyListener boardReadyListener;

    public PageContext(Activity activity, boolean whiteboardTool) {
        this.activity = activity;
        this.whiteboardTool = whiteboardTool;
        this.penColor = ContextCompat.getColor(activity, R.color.ls_color_black);
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean hasWhiteboardTool() {
        return whiteboardTool;
    }

    /**
     * 0 mouse, 1 paint, 2 eraser.
     */
    public int getToolMode() {
        return toolMode;
    }

    public void selectMouse() {
        toolMode = TOOL_MOUSE;
    }

    public void selectPaint() {
        toolMode = TOOL_PAINT;
    }

    public void selectEraser() {
        toolMode = TOOL_ERASER;
    }

    public PenManager.ePaintType getPaintType() {
        return paintType;
    }

    public void setPaintType(PenManager.ePaintType paintType) {
        this.paintType = paintType;
    }

    public int getPenColor() {
        return penColor;
    }

    public void setPenColor(int penColor) {
        this.penColor = penColor;
    }

    public int getPenWidth() {
        return penWidth;
    }

    public void setPenWidth(int penWidth) {
        this.penWidth = penWidth;
    }

    public void setBoardReadyListener(BoardReadyListener listener) {
        this.boardReadyListener = listener;
    }

    /**
     * Called by the page that holds the whiteboard once the board has (or has failed to) set up.
     */
    public void notifyBoardReady(boolean ready, BoardHandle handle) {
        if (boardReadyListener != null) {
            boardReadyListener.onBoardReady(ready, handle);
        }
    }
}

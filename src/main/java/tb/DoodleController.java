package tb;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;

/**
 * The pen and eraser tools of a doodle panel (its container view): which tool is shown and the
 * pen colour picked; the panel shows while one of its tools is shown.
 */
public class DoodleController {

    /** Told when the pen colour changes. */
    public interface PenListener {
        void onColorChanged(int colorType);
    }

    private final BaseActivity activity;
    private final View container;
    private PenListener penListener;
    public boolean penShown;
    public boolean eraserShown;
    private int colorType;

    public DoodleController(BaseActivity activity, View container) {
        this.activity = activity;
        this.container = container;
        refresh();
    }

    public void setPenListener(PenListener listener) {
        this.penListener = listener;
    }

    public void showPen(boolean show) {
        penShown = show;
        refresh();
    }

    public void showEraser(boolean show) {
        eraserShown = show;
        refresh();
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
        if (penListener != null) {
            penListener.onColorChanged(colorType);
        }
    }

    public int getColorType() {
        return colorType;
    }

    private void refresh() {
        if (container != null) {
            container.setVisibility(penShown || eraserShown ? View.VISIBLE : View.GONE);
        }
    }
}

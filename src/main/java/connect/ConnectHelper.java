package connect;

import java.util.List;

/**
 * What a connecting-line view draws from: its measured size, the segments, and the size of the
 * dots at the joints.
 */
public class ConnectHelper {
    private int dotSize;
    private int viewWidth, viewHeight;
    private List<DotItem> items;

    public void setDotSize(int dotSize) {
        this.dotSize = dotSize;
    }

    /** Half the dot's size. */
    public int getDotRadius() {
        return dotSize / 2;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public List<DotItem> getItems() {
        return items;
    }

    public void setItems(List<DotItem> items) {
        this.items = items;
    }
}

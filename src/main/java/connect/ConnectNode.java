package connect;

/**
 * Where the moving end of a connecting line stands: the segment it is on (index), its point, and
 * the alpha its segment's dot has reached.
 */
public class ConnectNode {
    private final int index;
    private final int x, y;
    private final int alpha;

    public ConnectNode(int index, int x, int y, int alpha) {
        this.index = index;
        this.x = x;
        this.y = y;
        this.alpha = alpha;
    }

    public int getIndex() {
        return index;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getAlpha() {
        return alpha;
    }
}

package segment;

/**
 * Names the segment of a page a new recording replaces; without one a recording is added after
 * the page's segments.
 */
public class SegmentInfo {
    public final int index;

    public SegmentInfo(int index) {
        this.index = index;
    }
}

package pageaudio;

import java.util.ArrayList;
import java.util.List;

/** One recorded page: its segment files in order and the milliseconds recorded on it. */
public class AudioPage {

    private final int index;
    private final List<String> segments = new ArrayList<>();
    private final List<Integer> durations = new ArrayList<>();

    public AudioPage(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public List<String> getSegments() {
        return segments;
    }

    public String getSegment(int offset) {
        return offset >= 0 && offset < segments.size() ? segments.get(offset) : null;
    }

    /** Adds a segment, or replaces the one at index when index names one. */
    void putSegment(int index, String path, int duration) {
        if (index >= 0 && index < segments.size()) {
            segments.set(index, path);
            durations.set(index, duration);
        } else {
            segments.add(path);
            durations.add(duration);
        }
    }

    public int getDuration() {
        int total = 0;
        for (int d : durations) {
            total += d;
        }
        return total;
    }

    /** The takes of the page's items by item: null where an item has none yet. */
    public List<String> getRecords() {
        return segments;
    }

    /** Keeps the take of an item, leaving empty slots before it when earlier items have none. */
    public void setRecord(int item, String path, int duration) {
        while (segments.size() <= item) {
            segments.add(null);
            durations.add(0);
        }
        segments.set(item, path);
        durations.set(item, duration);
    }

    public boolean isEmpty() {
        return segments.isEmpty();
    }
}

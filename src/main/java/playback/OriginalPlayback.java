package playback;

import com.quanevan.service.media.model.SPagePointRead;
import com.quanevan.service.media.model.SPointReadItem;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;
import com.quanevan.tyty.common.model.photoshow.PhotoAudioPlayer;

import java.util.List;

import i8.PlayerInfo;

/**
 * Point reading on a book's original audio: the paged player of the whole track that can also
 * play one point-read item of a page, from the item's start to its end (seconds in the track),
 * and pauses there.
 */
public class OriginalPlayback extends PhotoAudioPlayer {

    private final int[] pageTimes;
    private final List<SPagePointRead> pointReads;
    /** End of the point being read, in track milliseconds; -1 while no point plays. */
    private int pointEnd = -1;

    public OriginalPlayback(String url, int[] pageTimes, List<SPagePointRead> pointReads) {
        super(url, pageTimes, 0);
        this.pageTimes = pageTimes;
        this.pointReads = pointReads;
    }

    /** Plays the page's index-th point read; false when the page has no such point. */
    public boolean playPoint(int page, int index) {
        SPagePointRead pagePoints = pointReads != null && page >= 0 && page < pointReads.size() ? pointReads.get(page) : null;
        SPointReadItem item = pagePoints != null ? pagePoints.getItemAtIndex(index) : null;
        if (item == null) {
            return false;
        }
        pointEnd = (int) (item.end * 1000);
        int pageStart = page > 0 && pageTimes != null && page <= pageTimes.length ? pageTimes[page - 1] : 0;
        playPage(page);
        seekToInCurrentPageTime((int) (item.start * 1000) - pageStart);
        return true;
    }

    /** The page and point selected; point reading starts from startPoint. */
    private int selectedPage, selectedPoint, startPoint;

    public void select(int page, int point) {
        selectedPage = page;
        selectedPoint = point;
    }

    public void setStartPoint(int point) {
        startPoint = point;
    }

    public int getStartPoint() {
        return startPoint;
    }

    /** The track moves, without playing, to the start of the page's point (or of the page). */
    public void updatePosition(int page, int point) {
        select(page, point);
        SPagePointRead pagePoints = pointReads != null && page >= 0 && page < pointReads.size() ? pointReads.get(page) : null;
        SPointReadItem item = pagePoints != null ? pagePoints.getItemAtIndex(point) : null;
        seekToPage(page);
        if (item != null) {
            int pageStart = page > 0 && pageTimes != null && page <= pageTimes.length ? pageTimes[page - 1] : 0;
            seekToInCurrentPageTime((int) (item.start * 1000) - pageStart);
        }
    }

    /** Leaves point reading: true plays the track on from where it stands, false pauses it. */
    public void setPlaying(boolean playing) {
        pointEnd = -1;
        if (playing) {
            start();
        } else {
            pausePlaying(false);
        }
    }

    @Override
    public void onProgress(int currentTime, ePlayerStatus status, PlayerInfo info) {
        super.onProgress(currentTime, status, info);
        if (pointEnd >= 0 && currentTime >= pointEnd) {
            pointEnd = -1;
            pausePlaying(false);
        }
    }
}

package playback;

import com.quanevan.tyty.common.model.photoshow.PhotoAudioPlayer;

/** Plays one take of a page or of one of its points, and says which page and point it holds. */
public class PointReadPlayback extends PhotoAudioPlayer {
    private final int page;
    private final int point;

    public PointReadPlayback(String path, int duration, int page, int point) {
        super(path, new int[]{Math.max(duration, 1)}, 0);
        this.page = page;
        this.point = point;
    }

    public boolean hasPointAudio(int page, int point) {
        return this.page == page && (this.point < 0 || this.point == point);
    }
}

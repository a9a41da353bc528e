package superplayer;

/**
 * One selectable picture quality. index is the player's bitrate index, or -1 when the quality is
 * played from its own url.
 */
public class VideoQuality {
    public int index = -1;
    public String url;
    public String title;

    public VideoQuality() {
    }

    public VideoQuality(int index, String title, String url) {
        this.index = index;
        this.title = title;
        this.url = url;
    }
}

package superplayer;

/**
 * One play address of a video, with the name of its quality.
 */
public class ServiceCallback {
    private final String url;
    private final String title;

    public ServiceCallback(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}

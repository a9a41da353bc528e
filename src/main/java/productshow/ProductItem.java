package productshow;

/**
 * One picture or video of a production: its path (local or remote) and, for a video, the path of
 * its preview image.
 */
public class ProductItem {
    private final String path;
    private final boolean video;
    public String previewPath;

    public ProductItem(String path, boolean video, String previewPath) {
        this.path = path;
        this.video = video;
        this.previewPath = previewPath;
    }

    public String getPath() {
        return path;
    }

    public boolean isVideo() {
        return video;
    }
}

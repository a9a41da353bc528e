package share;

/**
 * A local image to share (a poster, a screenshot), optionally with saving it and copying its link.
 */
public class ImageShareInfo extends ShareInfo {

    public ImageShareInfo(String imagePath) {
        super(imagePath);
    }

    public ImageShareInfo(String imagePath, boolean showSave, boolean showCopy) {
        super(imagePath, showSave, showCopy);
    }
}

package video;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.model.bookview.BVPhotoshowParameter;

/**
 * What a book's video player shows and how: the video and its lesson, the title and full-screen
 * button, whether it starts by itself and loops, and the screen state it opens in.
 */
public class VideoParams {
    public String title;
    public String videoUrl;
    public String lessonId;
    public boolean disableSpeedAndDrag;
    public boolean showTitle;
    public boolean showFullScreenButton;
    public boolean autoPlay;
    public boolean videoToTest;
    public boolean fullScreen;
    public boolean landscape;
    public boolean loop;
    public eContentType contentType;
    public BVPhotoshowParameter parameter;
}

package lesson;

import com.quanevan.service.social.model.offlineCourse.eCourseOpenType;

/**
 * A classroom item opened straight from an address: a video (with its cover) or an exam page.
 */
public class UrlContentItem extends ContentItem {
    private final String url;
    private final String coverUrl;

    /**
     * A video at url, shown with coverUrl before it plays.
     */
    public UrlContentItem(String url, String coverUrl) {
        this(eCourseOpenType.video, url, coverUrl);
    }

    public UrlContentItem(eCourseOpenType openType, String url, String coverUrl) {
        super(openType, null);
        this.url = url;
        this.coverUrl = coverUrl;
    }

    @Override
    public String getContentUrl() {
        return getUrl();
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String getCoverUrl() {
        return coverUrl;
    }

    @Override
    public String getVideoUrl() {
        return getOpenType() == eCourseOpenType.video ? url : null;
    }
}

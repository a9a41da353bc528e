package content;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.quanevan.service.media.model.SPagePointRead;
import com.quanevan.service.social.model.offlineCourse.eCourseOpenType;
import com.quanevan.tyty.common.model.audio.AudioInfo;
import com.tencent.teduboard.TEduBoardController;

import lesson.ContentItem;

/**
 * One page of a book lesson in the phone's lesson player: a document (office) page at an address,
 * or a picture (or the lesson cover) with the audio that plays over it. The style, titles and page
 * index tell the player how to show it.
 */
public class ContentEntry extends ContentItem {
    private final String url;
    private AudioInfo audioInfo;
    private PageIndex pageIndex;
    private int style;
    private String title;
    private String bookTitle;
    private String subTitle;

    /** A page opened from an address in the given way (an office document). */
    public ContentEntry(eCourseOpenType openType, String url, TEduBoardController.TEduBoardTranscodeFileResult transcodeResult) {
        super(openType, transcodeResult);
        this.url = url;
    }

    /** A picture page with its audio and its place among the lesson's pictures. */
    public ContentEntry(String pictureUrl, AudioInfo audioInfo, SPagePointRead pagePointRead, PageIndex pageIndex) {
        super(eCourseOpenType.photosAndRadio, null);
        this.url = pictureUrl;
        this.audioInfo = audioInfo;
        this.pageIndex = pageIndex;
        setPagePointRead(pagePointRead);
    }

    /** One page showing the cover while the audio plays. */
    public ContentEntry(String coverUrl, AudioInfo audioInfo) {
        this(coverUrl, audioInfo, null, new PageIndex(1, 0));
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String getCoverUrl() {
        return getOpenType() == eCourseOpenType.office ? null : url;
    }

    public AudioInfo getAudioInfo() {
        return audioInfo;
    }

    public PageIndex getPageIndex() {
        return pageIndex;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /** Starts loading the picture into the image cache, so the page shows at once. */
    public void preload(Context context) {
        if (getOpenType() != eCourseOpenType.office && !TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).preload();
        }
    }
}

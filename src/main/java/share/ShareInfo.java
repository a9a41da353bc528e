package share;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.eShareUrlType;

/**
 * What one share sends: a title, a text, a picture (by address, or a local image file) and the
 * page it links to; or a local image alone. ReportDialogHelper shows the places it can go.
 */
public class ShareInfo {

    public String contentKey;
    public eContentType contentType;
    public eShareUrlType shareUrlType;
    public String title;
    public String description;
    public String imageUrl;
    public String imagePath;
    public String url;
    /** Shares the picture itself, not a page. */
    public boolean shareAsImage;
    public String contestId;
    public String shareParams;

    /** The image share's extra choices: saving the image and copying its link. */
    public boolean showSave;
    public boolean showCopy;
    /** Whether the dialog may offer reporting the content; this dialog has no report entry. */
    public boolean showReport = true;
    public boolean cancelable = true;
    public boolean cancelOnTouchOutside = true;

    /** A local image. */
    public ShareInfo(String imagePath) {
        this(imagePath, false, false);
    }

    public ShareInfo(String imagePath, boolean showSave, boolean showCopy) {
        this.imagePath = imagePath;
        this.shareAsImage = true;
        this.showSave = showSave;
        this.showCopy = showCopy;
    }

    /** A page of the server's, of the given kind, about the content with this key. */
    public ShareInfo(String contentKey, eContentType contentType, eShareUrlType shareUrlType, String title,
                     String description, String imageUrl, boolean shareAsImage) {
        this.contentKey = contentKey;
        this.contentType = contentType;
        this.shareUrlType = shareUrlType;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.shareAsImage = shareAsImage;
    }

    /** A contest's work, with the contest and the page's parameters. */
    public ShareInfo(String contentKey, eContentType contentType, eShareUrlType shareUrlType, String title,
                     String description, String imageUrl, boolean shareAsImage, String contestId, String shareParams) {
        this(contentKey, contentType, shareUrlType, title, description, imageUrl, shareAsImage);
        this.contestId = contestId;
        this.shareParams = shareParams;
    }

    /** A content item of this kind. */
    public ShareInfo(String contentKey, String title, String imageUrl, eContentType contentType, String description) {
        this(contentKey, contentType, eShareUrlType.content_share, title, description, imageUrl, false);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }

    public void setShowSave(boolean showSave) {
        this.showSave = showSave;
    }

    public void setShowReport(boolean showReport) {
        this.showReport = showReport;
    }

    public void setShowCopy(boolean showCopy) {
        this.showCopy = showCopy;
    }
}

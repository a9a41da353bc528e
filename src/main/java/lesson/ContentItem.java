package lesson;

import com.quanevan.service.media.model.SPagePointRead;
import com.quanevan.service.social.model.offlineCourse.eCourseOpenType;
import com.tencent.teduboard.TEduBoardController;

/**
 * One item the classroom shows in turn: how it opens, its transcoded document (for a ppt or a
 * lecture), where it sits in the lesson (bind info) and which procedure it came from.
 */
public class ContentItem implements Cloneable {
    private eCourseOpenType openType;
    private TEduBoardController.TEduBoardTranscodeFileResult transcodeResult;
    private BindInfo bindInfo;
    private BindInfo localInfo;
    private ItemInfo itemInfo = new ItemInfo();
    private SPagePointRead pagePointRead;

    public ContentItem(eCourseOpenType openType, TEduBoardController.TEduBoardTranscodeFileResult transcodeResult) {
        this.openType = openType;
        this.transcodeResult = transcodeResult;
    }

    public eCourseOpenType getOpenType() {
        return openType;
    }

    public TEduBoardController.TEduBoardTranscodeFileResult getTranscodeResult() {
        return transcodeResult;
    }

    public BindInfo getBindInfo() {
        return bindInfo;
    }

    public void setBindInfo(BindInfo bindInfo) {
        this.bindInfo = bindInfo;
    }

    /**
     * The place of an item that is not bound to a step of the lesson.
     */
    public BindInfo getLocalInfo() {
        return localInfo;
    }

    public void setLocalInfo(BindInfo localInfo) {
        this.localInfo = localInfo;
    }

    public ItemInfo getItemInfo() {
        return itemInfo;
    }

    /**
     * The point reads of the page this item shows (a picture page of a lesson); null when none.
     */
    public SPagePointRead getPagePointRead() {
        return pagePointRead;
    }

    public void setPagePointRead(SPagePointRead pagePointRead) {
        this.pagePointRead = pagePointRead;
    }

    /**
     * The cover of the procedure the item came from; null when it has none.
     */
    public ItemInfo getCoverInfo() {
        return itemInfo != null && itemInfo.getCoverUrl() != null && !itemInfo.getCoverUrl().isEmpty() ? itemInfo : null;
    }

    /**
     * The item's own cover; an item opened from a procedure has none beside the procedure's.
     */
    public String getCoverUrl() {
        return itemInfo != null ? itemInfo.getCoverUrl() : null;
    }

    /**
     * The address of the video the item plays; null for an item that is no video.
     */
    /** The address the item opens (a web page or game); null for an item that is no page. */
    public String getContentUrl() {
        return null;
    }

    public String getVideoUrl() {
        return null;
    }

    /**
     * A copy with its own item info, so tagging the copy leaves the original untouched.
     */
    @Override
    public ContentItem clone() {
        try {
            ContentItem copy = (ContentItem) super.clone();
            copy.itemInfo = itemInfo.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

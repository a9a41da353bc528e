package lesson;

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

package share;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.SCoursewares;
import com.quanevan.service.social.model.SShare;

/**
 * Works on shared content items (a share of a lesson, a book, a courseware).
 */
public class ShareHelper {

    /** One shared item as the lesson loaders take it. */
    public static class ShareInfo {
        public final String lessonId;
        public final String mediaId;
        /** The content to open: the share's media. */
        public final String contentId;
        public final eContentType contentType;

        public ShareInfo(SShare share) {
            this.lessonId = share.lessonId;
            this.mediaId = share.mediaId;
            this.contentId = share.mediaId;
            this.contentType = share.contentType;
        }

        public ShareInfo(SCoursewares courseware) {
            this(courseware.toShare());
        }
    }

    /** True when the item offers at least one action: read, record, play, exam, dubbing or practice. */
    public static boolean hasAnyAction(boolean canRead, boolean canRecord, boolean canPlay, boolean canExam, boolean canDub, boolean canPractice) {
        return canRead || canRecord || canPlay || canExam || canDub || canPractice;
    }
}

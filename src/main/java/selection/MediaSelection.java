package selection;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.TeachingMaterialInfo;
import com.quanevan.service.social.model.eBookType;

import java.util.List;

/**
 * The book or other media picked on a picker screen, taken from a share or a media, as a picker
 * listener hands it on (to the lesson picker, a share or a playlist).
 */
public class MediaSelection {

    /** The share's lesson id stands here when the share has no media id. */
    public String mediaId;
    public String lessonId;
    public eContentType contentType;
    public eBookType bookType;
    public eVoiceAssessType voiceAssessType;
    public String title;
    public int lessonCount;
    public String snapshotUrl;
    /** The content this one was copied from, when it was. */
    public String sourceContentId;
    public eContentType sourceContentType;
    /** A share's teaching materials; null when it has none. */
    public List<TeachingMaterialInfo> teachingMaterials;

    public static MediaSelection fromShare(SShare share) {
        MediaSelection selection = new MediaSelection();
        selection.mediaId = share.mediaId != null ? share.mediaId : share.lessonId;
        selection.lessonId = share.lessonId;
        selection.contentType = share.contentType;
        selection.bookType = share.bookType;
        selection.voiceAssessType = share.voiceAssess;
        selection.title = share.title;
        selection.lessonCount = share.lessonCount;
        selection.snapshotUrl = share.snapshotUrl;
        selection.sourceContentId = share.sourceContentId;
        selection.sourceContentType = share.sourceContentType;
        if (share.teachingMaterialInfoList != null && !share.teachingMaterialInfoList.isEmpty()) {
            selection.teachingMaterials = share.teachingMaterialInfoList;
        }
        return selection;
    }

    public static MediaSelection fromMedia(SMedia media) {
        MediaSelection selection = new MediaSelection();
        selection.mediaId = media.mediaId;
        selection.contentType = media.contentType;
        selection.bookType = media.bookType;
        selection.voiceAssessType = media.voiceAssess;
        selection.title = media.title;
        selection.lessonCount = media.lessonCount;
        selection.snapshotUrl = media.snapshotUrl;
        selection.sourceContentId = media.sourceContentId;
        return selection;
    }

    /** A new share for the picked item; the lesson id goes with it only for a single lesson. */
    public SShare toShare() {
        SShare share = new SShare();
        share.mediaId = mediaId;
        share.contentType = contentType;
        share.bookType = bookType;
        share.voiceAssess = voiceAssessType;
        share.title = title;
        share.lessonCount = lessonCount;
        share.snapshotUrl = snapshotUrl;
        if (contentType == eContentType.EduLesson) {
            share.lessonId = lessonId;
        }
        return share;
    }
}

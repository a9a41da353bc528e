package staff;

import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.RecentUseContent;
import com.quanevan.service.social.model.eUseType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;

import callback.UploadCallback;

/**
 * Records the content a teacher picks for a workcell in the recently used list. Only the log hears
 * how the record went; picking goes on either way.
 */
public final class IAddStaffView {

    private IAddStaffView() {
    }

    /** The source content is the one the picked content was copied from; both may be null. */
    public static void recordSelectedContent(String contentId, eContentType contentType, String sourceContentId, eContentType sourceContentType) {
        RecentUseContent content = new RecentUseContent();
        content.instId = AppContext.session.institution.id;
        content.userId = AppContext.session.user.userId;
        content.contentId = contentId;
        content.contentType = contentType;
        content.useType = eUseType.workcell;
        content.sourceContentId = sourceContentId;
        content.sourceContentType = sourceContentType;
        ServiceApi.socialService.setRecentUse(content,
                (response, e) -> LSLogUtils.d("recent use of " + contentId + ": " + (e == null && response != null)));
    }

    /** A record of the content used for the given use (workcell, course ...), by the current user. */
    public static RecentUseContent buildUsage(String contentId, eContentType contentType, eUseType useType) {
        RecentUseContent content = new RecentUseContent();
        content.instId = AppContext.session.institution.id;
        content.userId = AppContext.session.user.userId;
        content.contentId = contentId;
        content.contentType = contentType;
        content.useType = useType;
        return content;
    }

    /** Records the usage and tells the callback whether the record went through. */
    public static void recordUsage(RecentUseContent content, UploadCallback<Object> callback) {
        ServiceApi.socialService.setRecentUse(content,
                (response, e) -> callback.onResult(e == null && response != null && response.isSucess(), response));
    }

    public static void recordUsage(RecentUseContent content) {
        ServiceApi.socialService.setRecentUse(content,
                (response, e) -> LSLogUtils.d("recent use of " + content.contentId + ": " + (e == null && response != null)));
    }
}

package sh;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.PapersResponse;
import com.quanevan.service.social.model.eCategoryType;
import com.quanevan.service.social.model.eWayCreationType;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;

import java.util.List;

/**
 * The user's coursewares and collections (own, or the school's in school mode).
 */
public class CoursewareList extends CreationList<Paper> {
    private boolean schoolMode;

    public CoursewareList(BaseActivity activity) {
        super(activity);
    }

    /** mine: the user's own list; schoolMode: the school's; creationType: what the editor makes. */
    public CoursewareList load(boolean mine, boolean schoolMode, eWayCreationType creationType) {
        this.schoolMode = schoolMode && !mine;
        if (creationType != null) {
            this.creationType = creationType;
        }
        return this;
    }

    public List<Paper> getSelectedPapers() {
        return getSelected();
    }

    @Override
    protected String keyOf(Paper item) {
        return item.contentId;
    }

    @Override
    protected String titleOf(Paper item) {
        return item.title;
    }

    @Override
    public void loadData(int start, int count, DataCallback<Paper> callback) {
        if (schoolMode) {
            ServiceApi.coursewareService.loadPapers(start, count, keyword, eCategoryType.courseware_all, (response, e) -> onPapers(callback, response, e));
        } else {
            ServiceApi.coursewareService.loadMyPapers(start, count, keyword, eCategoryType.courseware_all, (response, e) -> onPapers(callback, response, e));
        }
    }

    private void onPapers(DataCallback<Paper> callback, PapersResponse response, Exception e) {
        boolean success = ResponseChecker2.check(activity, response, e);
        deliver(callback, success, success ? response.papers : null, success ? null : new ResponseException(response, e));
    }
}

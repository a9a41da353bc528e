package selectsection;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.SCoursewares;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import resource.ResourceUtils2;
import selection.ShareSelectListener;

/**
 * An opened folder or courseware group, the deepest level of the picker's class tab: its papers
 * (or the group's coursewares), picked like any paper. A folder inside opens in place.
 */
public class ShareFolderView extends FolderSection<Paper> {

    private String folderId;
    private String coursewareGroupId;
    /** The row of the level above that was opened. */
    private ShareItem shareItem;

    public ShareFolderView(BaseActivity activity, ShareSelectListener shareListener) {
        super(activity, shareListener, ResourceUtils2.getString(R.string.button_bjnr));
    }

    public void setShareItem(ShareItem shareItem) {
        this.shareItem = shareItem;
    }

    public ShareItem getShareItem() {
        return shareItem;
    }

    public void openFolder(String folderId) {
        this.folderId = folderId;
        this.coursewareGroupId = null;
        if (pager != null) {
            pager.refresh();
        }
    }

    public void openCoursewareGroup(String groupId) {
        this.coursewareGroupId = groupId;
        this.folderId = null;
        if (pager != null) {
            pager.refresh();
        }
    }

    @Override
    public void loadData(int start, int count, DataCallback<Paper> callback) {
        if (folderId != null) {
            ServiceApi.shareService.getPapersByFolder(folderId, start, count, null, null,
                    (response, e) -> deliver(callback, response, e, response == null ? null : response.papers));
        } else if (coursewareGroupId != null) {
            ServiceApi.coursewareService.getCoursewaresInCollection(coursewareGroupId, null, start, count,
                    (response, e) -> deliver(callback, response, e, response == null ? null : toPapers(response.coursewares)));
        } else {
            callback.onLoaded(new ArrayList<>(), null);
        }
    }

    private static List<Paper> toPapers(List<SCoursewares> coursewares) {
        if (coursewares == null) {
            return null;
        }
        List<Paper> papers = new ArrayList<>();
        for (SCoursewares courseware : coursewares) {
            papers.add(courseware.toPaper());
        }
        return papers;
    }

    @Override
    protected boolean onItemClicked(Paper paper) {
        if (paper.isFolder()) {
            setTitle(paper.title);
            openFolder(paper.contentId);
            return true;
        }
        return super.onItemClicked(paper);
    }
}

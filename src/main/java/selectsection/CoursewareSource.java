package selectsection;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.eCategoryType;
import com.quanevan.tyty.common.model.DataCallback;

import contentview.MenuGridView;
import hj.AgcSelectListener;
import selection.ShareSelectListener;
import u4.ContentSwitcher;

/**
 * The courseware (AGC) tab of a picker: the user's own or the institution's coursewares. Where
 * the picker's listener picks coursewares, a tap goes to it (toggled in a multiple pick);
 * otherwise the courseware is picked as a share. A courseware group opens in the tab.
 */
public class CoursewareSource extends MenuGridView<Paper> {

    private final boolean isMine;
    private final boolean multiChoose;
    private final AgcSelectListener agcListener;
    private final ContentSwitcher switcher;
    private final String groupId;

    public CoursewareSource(BaseActivity activity, String title, boolean isMine, boolean multiChoose, ShareSelectListener shareListener,
                            AgcSelectListener agcListener, ContentSwitcher switcher) {
        this(activity, title, isMine, multiChoose, shareListener, agcListener, switcher, null);
    }

    private CoursewareSource(BaseActivity activity, String title, boolean isMine, boolean multiChoose, ShareSelectListener shareListener,
                             AgcSelectListener agcListener, ContentSwitcher switcher, String groupId) {
        super(activity, shareListener, title);
        this.isMine = isMine;
        this.multiChoose = multiChoose;
        this.agcListener = agcListener;
        this.switcher = switcher;
        this.groupId = groupId;
    }

    @Override
    public void loadData(int start, int count, DataCallback<Paper> callback) {
        if (groupId != null) {
            ServiceApi.coursewareService.getCoursewaresInCollection(groupId, null, start, count, (response, e) -> {
                java.util.List<Paper> papers = null;
                if (response != null && response.coursewares != null) {
                    papers = new java.util.ArrayList<>();
                    for (com.quanevan.service.social.model.SCoursewares courseware : response.coursewares) {
                        papers.add(courseware.toPaper());
                    }
                }
                deliver(callback, response, e, papers);
            });
        } else if (isMine) {
            ServiceApi.coursewareService.loadMyPapers(start, count, null, eCategoryType.courseware_inst_all,
                    (response, e) -> deliver(callback, response, e, response == null ? null : response.papers));
        } else {
            ServiceApi.coursewareService.loadPapers(start, count, null, eCategoryType.courseware_inst_all,
                    (response, e) -> deliver(callback, response, e, response == null ? null : response.papers));
        }
    }

    @Override
    protected boolean onItemClicked(Paper paper) {
        if (paper.isCoursewareGroup() && switcher != null) {
            switcher.addSection(new CoursewareSource(getActivity2(), paper.title, isMine, multiChoose, shareListener, agcListener, switcher, paper.contentId));
            return true;
        }
        if (agcListener == null) {
            return super.onItemClicked(paper);
        }
        if (multiChoose) {
            agcListener.togglePaper(paper);
            if (pager != null) {
                pager.notifyDataChanged();
            }
            return true;
        }
        agcListener.onPaperSelected(paper, ok -> {
            if (ok) {
                agcListener.addPaper(paper, onPicked());
            }
        });
        return true;
    }
}

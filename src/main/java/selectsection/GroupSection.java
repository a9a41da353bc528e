package selectsection;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import cell.PaperCell;
import resource.ResourceUtils2;
import selection.ShareSelectListener;

/**
 * The contents shared to one class, as a level of the book picker's class tab: folders and
 * courseware groups open a level deeper, anything else is picked. Exam papers are listed only
 * where the picker takes them.
 */
public class GroupSection extends FolderSection<SShare> {

    /** The class whose shares are listed; the tab that shows one class sets it before it shows. */
    public String groupName;
    private final boolean multiSelect;
    private boolean hasExaminationPaper;

    public GroupSection(BaseActivity activity, ShareSelectListener shareListener, boolean fixedGroup, boolean multiSelect) {
        super(activity, shareListener, ResourceUtils2.getString(R.string.button_bjnr));
        this.multiSelect = multiSelect;
    }

    public void setHasExaminationPaper(boolean hasExaminationPaper) {
        this.hasExaminationPaper = hasExaminationPaper;
    }

    public void setGroupTitle(String title) {
        setTitle(title);
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /** Lists the shares of the class from the first page. */
    public void loadGroup(String groupId) {
        this.groupName = groupId;
        if (pager != null) {
            pager.refresh();
        }
    }

    @Override
    public void loadData(int start, int count, DataCallback<SShare> callback) {
        if (groupName == null) {
            callback.onLoaded(new ArrayList<>(), null);
            return;
        }
        ServiceApi.shareService.fetchGroupShares(groupName, eQueryMeidaType.all, start, start + count - 1, null,
                (response, e) -> deliver(callback, response, e, response == null ? null : withoutExams(response.shares)));
    }

    private List<SShare> withoutExams(List<SShare> shares) {
        if (shares == null || hasExaminationPaper) {
            return shares;
        }
        List<SShare> kept = new ArrayList<>();
        for (SShare share : shares) {
            if (share.contentType != eContentType.ExaminationPaper) {
                kept.add(share);
            }
        }
        return kept;
    }

    @Override
    protected boolean onItemClicked(int position, SShare share) {
        return onShareTapped(share, position);
    }

    @Override
    public void bindCell(int position, android.view.View cellView, SShare share) {
        PaperCell cell = (PaperCell) cellView.getTag();
        cell.setIcon(share.isFolder() ? R.drawable.img_cover_folder_phone : R.drawable.ls_book_default);
        cell.setCover(share.snapshotUrl);
        cell.setType(share.contentType, share.bookType, share.isFolder());
        cell.titleView.setText(share.title);
    }
}

package folders;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.Paper;
import com.quanevan.tyty.common.model.DataCallback;

import contentview.MenuGridView;

/**
 * The contents of one folder as a paged grid, of the kind its source asks for; a sub-folder opens
 * in place of its parent's contents, an item opens through the source. It is built as the
 * class folder screens build it (no close listener, no search button, full screen).
 */
public class FolderListPresenter extends MenuGridView<Paper> {

    private final FolderSource source;
    private String folderId;

    public FolderListPresenter(BaseActivity activity, String folderId, FolderSource source, View.OnClickListener closeListener,
                               String title, boolean fullScreen, View searchButton) {
        super(activity, null, title);
        this.folderId = folderId;
        this.source = source;
    }

    @Override
    public void loadData(int start, int count, DataCallback<Paper> callback) {
        ServiceApi.shareService.getPapersByFolder(folderId, start, count, null, source.getSearchType(),
                (response, e) -> deliver(callback, response, e, response == null ? null : response.papers));
    }

    @Override
    protected boolean onItemClicked(Paper paper) {
        if (paper.isFolder()) {
            folderId = paper.contentId;
            setTitle(paper.title);
            selectCategory(null);
        } else {
            source.open(paper);
        }
        return true;
    }
}

package com.quanevan.tyty.inst.ui.books;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.eSearchType;
import com.quanevan.tyty.common.model.DataCallback;

import contentview.MenuGridView;
import refresh.Refreshable;
import selection.ShareSelectListener;
import u4.ContentSwitcher;

/**
 * A folder of the school material in the book picker ("0" is the top): its papers and sub-folders;
 * a sub-folder opens on top in the same tab, a paper is picked. Only books where the picker
 * searches books only.
 */
public class MaterialListController extends MenuGridView<Paper> {

    private final String folderId;
    private final boolean fromSelect;
    private final boolean onlySearchBook;
    private final ContentSwitcher switcher;
    private final Refreshable refreshable;

    public MaterialListController(BaseActivity activity, String folderId, String title, boolean fromSelect, boolean onlySearchBook,
                                  ShareSelectListener shareListener, ContentSwitcher switcher, Refreshable refreshable) {
        super(activity, shareListener, title);
        this.folderId = folderId;
        this.fromSelect = fromSelect;
        this.onlySearchBook = onlySearchBook;
        this.switcher = switcher;
        this.refreshable = refreshable;
    }

    /** As the picker dialog builds it; the dialog's animation flag changes nothing in the list. */
    public MaterialListController(BaseActivity activity, String folderId, String title, boolean fromSelect, boolean onlySearchBook,
                                  ShareSelectListener shareListener, ContentSwitcher switcher, Refreshable refreshable, boolean animateEnabled) {
        this(activity, folderId, title, fromSelect, onlySearchBook, shareListener, switcher, refreshable);
    }

    @Override
    public void loadData(int start, int count, DataCallback<Paper> callback) {
        ServiceApi.shareService.getPapersByFolder(folderId, start, count, null, onlySearchBook ? eSearchType.book : null,
                (response, e) -> deliver(callback, response, e, response == null ? null : response.papers));
    }

    @Override
    protected boolean onItemClicked(Paper paper) {
        if (paper.isFolder() && switcher != null) {
            switcher.addSection(new MaterialListController(getActivity2(), paper.contentId, paper.title, fromSelect, onlySearchBook,
                    shareListener, switcher, refreshable));
            return true;
        }
        return super.onItemClicked(paper);
    }
}

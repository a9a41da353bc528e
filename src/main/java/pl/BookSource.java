package pl;

import android.app.Activity;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.Paper;
import com.quanevan.tyty.qpinst.ui.books.add.SelectAddToQPBooks;

import fj.FolderNavigator;
import refresh.Refreshable;
import fj.PaperSelectionSource;
import selection.SelectListHost;
import u4.ContentSwitcher;

/**
 * The portrait picker of content to add to one category: the list of the source, whose folders open
 * as nested pages that add to the same category (with the same origin tag).
 */
public class BookSource<T> extends SelectListHost<T> {

    private final Refreshable owner;
    private final String categoryId;
    private final String fromTag;

    public BookSource(Activity activity, PaperSelectionSource<T> source, ContentSwitcher panel, Refreshable owner,
                      boolean needClose, String categoryId, String fromTag) {
        super(activity, source, null, panel, needClose);
        this.owner = owner;
        this.categoryId = categoryId;
        this.fromTag = fromTag;
    }

    /** Routes the source's folder taps to navigator. */
    public void setCallback(FolderNavigator navigator) {
        if (source instanceof SelectAddToQPBooks) {
            ((SelectAddToQPBooks) source).setFolderListener(navigator);
        } else {
            attach(navigator);
        }
    }

    @Override
    public void openFolder(Paper folder) {
        SelectAddToQPBooks folderSource = new SelectAddToQPBooks(folder.title, (BaseActivity) activity, folder.contentId, fromTag, categoryId);
        BookSource<Paper> page = new BookSource<>(activity, folderSource, panel, owner, true, categoryId, fromTag);
        page.setCallback(page);
        if (panel != null) {
            panel.push(page);
        }
    }
}

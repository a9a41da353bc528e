package selectsection;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.eSearchType;
import com.quanevan.tyty.common.model.DataCallback;

import contentview.MenuGridView;
import selection.ShareSelectListener;

/**
 * A subject tab of the book picker (Chinese, English): the subject's shared categories as the
 * tab's menu, the papers of the chosen category in the grid; only books where the picker searches
 * books only.
 */
public class DocumentFactory extends MenuGridView<Paper> {

    private final boolean onlySearchBook;

    public DocumentFactory(BaseActivity activity, ShareSelectListener shareListener, String subject, boolean onlySearchBook) {
        super(activity, shareListener, null);
        this.onlySearchBook = onlySearchBook;
        ServiceApi.shareService.getCategories(0, 0, subject, (response, e) -> {
            if (response != null && e == null) {
                setMenu(response.categories);
            }
        });
    }

    /** As the picker dialog builds it; the dialog's animation flag changes nothing in the list. */
    public DocumentFactory(BaseActivity activity, ShareSelectListener shareListener, String subject, boolean onlySearchBook, boolean animateEnabled) {
        this(activity, shareListener, subject, onlySearchBook);
    }

    @Override
    public void loadData(int start, int count, DataCallback<Paper> callback) {
        if (current == null) {
            callback.onLoaded(new java.util.ArrayList<>(), null);
            return;
        }
        ServiceApi.shareService.getCategoryPapers(onlySearchBook ? eSearchType.book : null, current.id, null, start, count,
                (response, e) -> deliver(callback, response, e, response == null ? null : response.papers));
    }
}

package contentview;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.eSearchType;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.inst.R;

import listener.SelectLessonListener;
import resource.ResourceUtils2;
import selection.ShareSelectListener;

/**
 * The reading-circle tab of a picker: the shared categories as the tab's menu and the papers of
 * the chosen category in the grid. A lesson picked here reaches the host's lesson listener through
 * its share listener.
 */
public class CategoryListView extends MenuGridView<Paper> {

    /** The book picker's read-area tab; its papers are books either way. */
    public CategoryListView(BaseActivity activity, ShareSelectListener shareListener, boolean onlySearchBook) {
        this(activity, shareListener, false, null, null);
    }

    /** As the picker dialog builds it; the dialog's animation flag changes nothing in the list. */
    public CategoryListView(BaseActivity activity, ShareSelectListener shareListener, boolean onlySearchBook, boolean animateEnabled) {
        this(activity, shareListener, onlySearchBook);
    }

    public CategoryListView(BaseActivity activity, ShareSelectListener shareListener, boolean lock, String eFrom, SelectLessonListener lessonListener) {
        super(activity, shareListener, ResourceUtils2.getString(R.string.button_ydq));
        this.lock = lock;
        ServiceApi.shareService.fetchCategoryPage(0, 0, false, (response, e) -> {
            if (response != null && e == null) {
                setMenu(response.categories);
            }
        });
    }

    @Override
    public void loadData(int start, int count, DataCallback<Paper> callback) {
        if (current == null) {
            callback.onLoaded(null, null);
            return;
        }
        ServiceApi.shareService.getCategoryPapers(eSearchType.book, current.id, null, start, count,
                (response, e) -> deliver(callback, response, e, response == null ? null : response.papers));
    }
}

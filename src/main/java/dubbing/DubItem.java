package dubbing;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.common.model.DataCallback;

import java.util.Collections;

import contentview.TeacherShareView;

/**
 * One dubbing category as a page: a paged grid of the category's dubbing videos under its title,
 * in TeacherShareView's share cells.
 */
public class DubItem extends TeacherShareView {

    /**
     * singleCategoryMode is what the host computed (a lone category with the tab column hidden);
     * nothing in the tree tells what the page shows differently then, so it changes nothing here.
     */
    public DubItem(BaseActivity activity, String categoryId, String title, LSCategory category, boolean singleCategoryMode) {
        super(activity, null, true, null, null, null);
        setTitle(title);
        setMenu(Collections.singletonList(category(categoryId, title)));
    }

    @Override
    public void loadData(int start, int count, DataCallback<SShare> callback) {
        ServiceApi.shareService.fetchCategoryShares(current.id, null, start, count,
                (response, e) -> deliver(callback, response, e, response == null ? null : response.shares));
    }
}

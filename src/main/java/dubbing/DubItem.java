package dubbing;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.inst.R;

import java.util.Collections;

import cell.PaperCell;
import contentview.MenuGridView;

/**
 * One dubbing category as a page: a paged grid of the category's dubbing videos under its title.
 */
public class DubItem extends MenuGridView<SShare> {

    /**
     * singleCategoryMode is what the host computed (a lone category with the tab column hidden);
     * nothing in the tree tells what the page shows differently then, so it changes nothing here.
     */
    public DubItem(BaseActivity activity, String categoryId, String title, LSCategory category, boolean singleCategoryMode) {
        super(activity, null, title);
        setMenu(Collections.singletonList(category(categoryId, title)));
    }

    @Override
    public void loadData(int start, int count, DataCallback<SShare> callback) {
        ServiceApi.shareService.fetchCategoryShares(current.id, null, start, count,
                (response, e) -> deliver(callback, response, e, response == null ? null : response.shares));
    }

    @Override
    public void bindCell(int position, View cellView, SShare share) {
        PaperCell cell = (PaperCell) cellView.getTag();
        cell.setIcon(R.drawable.ls_book_default);
        cell.setCover(share.snapshotUrl);
        cell.setType(share.contentType, share.bookType, false);
        cell.titleView.setText(share.title);
    }
}

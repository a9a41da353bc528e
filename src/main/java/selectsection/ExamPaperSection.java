package selectsection;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eCategoryType;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;

import cell.PaperCell;
import contentview.MenuGridView;
import resource.ResourceUtils2;
import selection.ShareSelectListener;

/**
 * The exam paper library tab of the book picker: the institution's exam categories as the tab's
 * menu, the papers of the chosen category in the grid.
 */
public class ExamPaperSection extends MenuGridView<SShare> {

    public ExamPaperSection(BaseActivity activity, ShareSelectListener shareListener) {
        super(activity, shareListener, ResourceUtils2.getString(R.string.description_exampaper_library));
        ServiceApi.shareService.fetchTypedCategories(eCategoryType.exam_inst, 0, 0, (response, e) -> {
            if (response != null && e == null) {
                setMenu(response.categories);
            }
        });
    }

    public View.OnTouchListener getExamTouchListener() {
        return getTouchListener();
    }

    @Override
    public void loadData(int start, int count, DataCallback<SShare> callback) {
        if (current == null) {
            callback.onLoaded(new ArrayList<>(), null);
            return;
        }
        ServiceApi.shareService.fetchExamPaperShares(current.id, null, start, start + count - 1,
                (response, e) -> deliver(callback, response, e, response == null ? null : response.shares));
    }

    @Override
    protected boolean onItemClicked(SShare share) {
        return shareListener != null && shareListener.onShareChosen(share, onPicked());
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

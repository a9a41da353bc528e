package selectsection;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.Paper;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.DataCallback;

import java.util.ArrayList;
import java.util.List;

import contentview.MenuGridView;
import resource.ResourceUtils2;
import selection.ShareSelectListener;

/**
 * A picker tab over a few paid-book types: the types the subject may use are the tab's menu, the
 * chosen type's paid books fill the grid.
 */
public abstract class PaidBooksSection extends MenuGridView<Paper> {

    protected PaidBooksSection(BaseActivity activity, ShareSelectListener shareListener, String title, String[] paidBookTypes, int[] typeTitleIds) {
        super(activity, shareListener, title);
        List<LSCategory> usable = new ArrayList<>();
        for (int i = 0; i < paidBookTypes.length; i++) {
            if (AppContext.subjectConfig.canUserPaidBook(paidBookTypes[i])) {
                usable.add(category(paidBookTypes[i], ResourceUtils2.getString(typeTitleIds[i])));
            }
        }
        setMenu(usable);
    }

    @Override
    public void loadData(int start, int count, DataCallback<Paper> callback) {
        if (current == null) {
            callback.onLoaded(new ArrayList<>(), null);
            return;
        }
        ServiceApi.shareService.getPaidBooks(current.id, start, count,
                (response, e) -> deliver(callback, response, e, response == null ? null : response.papers));
    }
}

package custommodule;

import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.Paper;
import com.quanevan.tyty.common.model.DataCallback;

import contentview.MenuGridView;
import selection.ShareSelectListener;

/**
 * A custom module of the institution's pages as a picker tab, under the module's name: the paid
 * books of the module's paid-book type where it has one, else the module's content.
 */
public class CustomModuleSection extends MenuGridView<Paper> {

    private final String moduleId;
    private final String paidBookType;

    public CustomModuleSection(BaseActivity activity, ShareSelectListener shareListener, boolean fromSelect, String moduleId,
                               String moduleName, String paidBookType) {
        super(activity, shareListener, moduleName);
        this.moduleId = moduleId;
        this.paidBookType = paidBookType;
    }

    @Override
    public void loadData(int start, int count, DataCallback<Paper> callback) {
        if (!TextUtils.isEmpty(paidBookType)) {
            ServiceApi.shareService.getPaidBooks(paidBookType, start, count,
                    (response, e) -> deliver(callback, response, e, response == null ? null : response.papers));
        } else {
            ServiceApi.shareService.fetchModuleContent(moduleId, start, start + count - 1,
                    (response, e) -> deliver(callback, response, e, response == null ? null : response.papers));
        }
    }
}

package ej;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SharesResponse;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.tyty.common.tools.SwitchSubjectControl;
import com.quanevan.tyty.inst.ui.recordshow.WorkListPage;

/** The star works: the recommended works, as the production wall's star list fetches them. */
public class StarWorkPage extends WorkListPage {

    public StarWorkPage(BaseActivity activity, SwitchSubjectControl subjectControl) {
        super(activity);
    }

    @Override
    protected void fetch(ResponseCallback<SharesResponse> callback) {
        ServiceApi.shareService.fetchRecommendShares(eQueryMeidaType.product, 0, PAGE_SIZE, callback);
    }
}

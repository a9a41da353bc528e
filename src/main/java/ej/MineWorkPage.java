package ej;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SharesResponse;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.service.social.model.eUserShareRankType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.ui.recordshow.WorkListPage;

/** The user's own works, latest first, as the production wall's mine list fetches them. */
public class MineWorkPage extends WorkListPage {

    public MineWorkPage(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected void fetch(ResponseCallback<SharesResponse> callback) {
        ServiceApi.shareService.fetchUserShares(AppContext.session.user.userId, eUserShareRankType.latest, eQueryMeidaType.product, 0, PAGE_SIZE, callback);
    }
}

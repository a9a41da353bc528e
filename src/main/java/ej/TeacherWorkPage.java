package ej;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.ShareService;
import com.quanevan.service.social.model.SharesResponse;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.tyty.common.tools.SwitchSubjectControl;
import com.quanevan.tyty.inst.ui.recordshow.WorkListPage;

/** The teachers' works, newest first. */
public class TeacherWorkPage extends WorkListPage {

    public TeacherWorkPage(BaseActivity activity, SwitchSubjectControl subjectControl) {
        super(activity);
    }

    @Override
    protected void fetch(ResponseCallback<SharesResponse> callback) {
        ServiceApi.shareService.fetchTeacherShares(eQueryMeidaType.product, ShareService.EStoryType.newest, 0, PAGE_SIZE, callback);
    }
}

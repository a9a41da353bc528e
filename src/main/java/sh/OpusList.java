package sh;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.agc.eCoursewareContentType;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.service.user.model.OpusesResponse;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.service.user.model.eQueryOpusParam;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;

import java.util.List;

/**
 * The user's works (opuses) made in the work editor.
 */
public class OpusList extends CreationList<SOpus> {

    public OpusList(BaseActivity activity) {
        super(activity);
    }

    /** mine and schoolMode as for CoursewareList; opuses are always the user's own. */
    public OpusList load(boolean mine, boolean schoolMode) {
        return this;
    }

    public List<SOpus> getSelectedOpuses() {
        return getSelected();
    }

    @Override
    protected String keyOf(SOpus item) {
        return item.id;
    }

    @Override
    protected String titleOf(SOpus item) {
        return item.title;
    }

    @Override
    public void loadData(int start, int count, DataCallback<SOpus> callback) {
        ServiceApi.shareService.fetchCoursewareOpuses(AppContext.session.user.userId, eQueryMeidaType.agc, eQueryOpusParam.all,
                eCoursewareContentType.none, start, count, (response, e) -> onOpuses(callback, response, e));
    }

    private void onOpuses(DataCallback<SOpus> callback, OpusesResponse response, Exception e) {
        boolean success = ResponseChecker2.check(activity, response, e);
        deliver(callback, success, success ? response.opuses : null, success ? null : new ResponseException(response, e));
    }
}

package xj;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SUsage;
import com.quanevan.service.social.model.eQueryUsageParam;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;

import java.util.ArrayList;
import java.util.List;

/** The study detail list of a period: the user's study records, a page at a time. */
public class StudyDetailModel implements ListDataSource<StudyDetailItem> {
    private final ActivityLauncher launcher;
    private final String title;
    private final eQueryUsageParam param;

    public StudyDetailModel(ActivityLauncher launcher, String title, eQueryUsageParam param) {
        this.launcher = launcher;
        this.title = title;
        this.param = param;
    }

    /** The period the list covers, as its screen's title. */
    public String getTitle() {
        return title;
    }

    @Override
    public void loadData(int startIndex, int count, DataCallback<StudyDetailItem> callback) {
        ServiceApi.socialService.getUsageDetails(param, startIndex, startIndex + count - 1, (response, e) -> {
            if (!ResponseChecker2.check(launcher.getActivity(), response, e)) {
                callback.onLoaded(null, new ResponseException(response, e));
                return;
            }
            List<StudyDetailItem> items = new ArrayList<>();
            if (response.usages != null) {
                for (SUsage usage : response.usages) {
                    items.add(new StudyDetailItem(usage));
                }
            }
            callback.onLoaded(items, null);
        });
    }
}

package parallel;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.eAssignmentReportType;
import com.quanevan.service.social.model.AssignmentReportResponse;
import com.quanevan.service.social.model.AssignmentReportResponse.UserAssignmentReportsDTO;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import presenter.ContentPresenter;

/**
 * How far each member of the class has come with an assignment whose tasks run side by side:
 * the tasks done of all its tasks.
 */
public class ParallelCompletionPresenter extends ContentPresenter {

    static final int PAGE = 200;

    private final String shareId;

    public ParallelCompletionPresenter(String groupId, BaseActivity activity, String shareId) {
        super(activity, null);
        this.shareId = shareId;
    }

    @Override
    protected void load(int generation) {
        ServiceApi.socialService.getAssignmentReport(shareId, eAssignmentReportType.report, 0, PAGE, null, null,
                (AssignmentReportResponse response, Exception e) -> onReport(generation, response, e));
    }

    private void onReport(int generation, AssignmentReportResponse response, Exception e) {
        if (e != null || response == null || !response.isSucess()) {
            showError(generation, activity.getString(R.string.message_group_load_failed));
            return;
        }
        List<Row> rows = new ArrayList<>();
        if (response.userAssignmentReports != null) {
            for (UserAssignmentReportsDTO user : response.userAssignmentReports) {
                rows.add(new Row(user.nickname, activity.getString(R.string.description_completion_done,
                        count(user.userTotalSubTaskDoneCount), count(user.userTotalSubTaskCount)), user));
            }
        }
        showRows(generation, rows);
    }
}

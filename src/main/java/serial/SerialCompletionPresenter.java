package serial;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.eAssignmentReportType;
import com.quanevan.service.social.model.AssignmentReportResponse;
import com.quanevan.service.social.model.AssignmentReportResponse.UsersDTO;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import presenter.ContentPresenter;

/**
 * How the class did on one day of a day-by-day assignment: those who clocked in that day, with
 * the tasks they did, then those who did not.
 */
public class SerialCompletionPresenter extends ContentPresenter {

    static final int PAGE = 200;

    private final String shareId;
    private final String requestDate;

    public SerialCompletionPresenter(BaseActivity activity, String shareId, String requestDate, String groupId) {
        super(activity, null);
        this.shareId = shareId;
        this.requestDate = requestDate;
    }

    @Override
    protected void load(int generation) {
        ServiceApi.socialService.getAssignmentReport(shareId, eAssignmentReportType.daily, 0, PAGE, requestDate, requestDate,
                (AssignmentReportResponse response, Exception e) -> onReport(generation, response, e));
    }

    private void onReport(int generation, AssignmentReportResponse response, Exception e) {
        if (e != null || response == null || !response.isSucess()) {
            showError(generation, activity.getString(R.string.message_group_load_failed));
            return;
        }
        List<Row> rows = new ArrayList<>();
        if (response.dailyAssignmentStatus != null) {
            for (AssignmentReportResponse.DailyAssignmentStatusDTO day : response.dailyAssignmentStatus) {
                if (day.checkInUsers != null) {
                    for (UsersDTO user : day.checkInUsers) {
                        rows.add(new Row(user.nickname, activity.getString(R.string.description_completion_done,
                                count(user.subTaskDoneCount), count(user.subTaskTotalCount)), user));
                    }
                }
                if (day.uncheckInUsers != null) {
                    for (UsersDTO user : day.uncheckInUsers) {
                        rows.add(new Row(user.nickname, activity.getString(R.string.description_completion_not_clocked_in), user));
                    }
                }
            }
        }
        showRows(generation, rows);
    }
}

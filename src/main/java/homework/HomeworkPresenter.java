package homework;

import android.app.Activity;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.SharesResponse;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.service.social.model.eWorkcellStatus;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import presenter.ContentPresenter;

/**
 * The homework tab of a class: the tasks assigned to the class, each with its date and state.
 */
public class HomeworkPresenter extends ContentPresenter {

    static final int PAGE = 100;

    public HomeworkPresenter(Activity activity, SGroupInfo groupInfo, ActivityLauncher resultHelper) {
        super(activity, groupInfo);
    }

    @Override
    protected void load(int generation) {
        ServiceApi.shareService.fetchGroupShares(groupInfo.id, eQueryMeidaType.workcell, 0, PAGE, null, (SharesResponse response, Exception e) -> {
            if (e != null || response == null || !response.isSucess()) {
                showError(generation, activity.getString(R.string.message_group_load_failed));
                return;
            }
            List<Row> rows = new ArrayList<>();
            if (response.shares != null) {
                for (SShare share : response.shares) {
                    String state = share.workcellStatus != null ? eWorkcellStatus.getStatusName(share.workcellStatus) : "";
                    rows.add(new Row(share.title, share.date + " " + state, share));
                }
            }
            showRows(generation, rows);
        });
    }
}

package moment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.community.model.Moment;
import com.quanevan.service.community.model.MomentResponse;
import com.quanevan.service.community.model.eMomentType;
import com.quanevan.service.community.model.eTargetType;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.common.tools.GroupHideConfig;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.group.PublishContentActivity;

import java.util.ArrayList;
import java.util.List;

import presenter.ContentPresenter;

/**
 * The moments (or notices) of one type posted to a class or to the institution, newest first:
 * who posted each and what it says. createMoment opens the publish screen for the same target and
 * type, and the list is loaded again when something was published.
 */
public class MomentPresenter extends ContentPresenter {

    static final int PAGE = 50;

    private final String targetId;
    private final eMomentType momentType;
    private final eTargetType targetType;

    public MomentPresenter(Activity activity, String targetId, eMomentType momentType, eTargetType targetType) {
        super(activity, null);
        this.targetId = targetId;
        this.momentType = momentType;
        this.targetType = targetType;
    }

    /** The moments tab of a class's main screen. */
    public MomentPresenter(Activity activity, SGroupInfo groupInfo, GroupHideConfig.GroupHideModule hideModule) {
        this(activity, groupInfo.id, eMomentType.class_moment, eTargetType.inst_class);
    }

    public void setContainer(ViewGroup container) {
        attachTo(container);
    }

    @Override
    protected void load(int generation) {
        ServiceApi.socialService.getMoments(targetType, targetId, momentType, 0, PAGE,
                (MomentResponse response, Exception e) -> onMoments(generation, response, e));
    }

    private void onMoments(int generation, MomentResponse response, Exception e) {
        if (e != null || response == null || !response.isSucess()) {
            showError(generation, activity.getString(R.string.message_group_load_failed));
            return;
        }
        List<Row> rows = new ArrayList<>();
        if (response.moments != null) {
            for (Moment moment : response.moments) {
                String text = moment.hasDescription() ? moment.description : TextUtils.isEmpty(moment.title) ? moment.content : moment.title;
                rows.add(new Row(moment.user != null ? moment.user.nickname : "", text, moment));
            }
        }
        showRows(generation, rows);
    }

    /** Opens the publish screen for this target and type; the list reloads after a publish. */
    public void createMoment() {
        PublishContentActivity.startWithGroup(((BaseActivity) activity).getResultHelper(), targetId, targetType, momentType,
                (resultCode, data) -> {
                    if (resultCode == Activity.RESULT_OK) {
                        refresh();
                    }
                });
    }
}

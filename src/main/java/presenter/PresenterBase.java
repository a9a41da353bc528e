package presenter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.UserListResponse;
import com.quanevan.service.social.model.eAccountType;
import com.quanevan.service.social.model.eQueryActiveType;
import com.quanevan.service.social.model.eQueryIntentionUserType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.user.model.UserIdsArgu;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The institution's students to add to a class, one tab per menu title: the students who bought
 * courses (official), all students, the trial (intention) students. A tapped student not yet in
 * the class is added to it; hasChanges says whether any was.
 */
public class PresenterBase extends ContentPresenter {

    static final int PAGE = 200;

    private final BaseActivity baseActivity;
    private final List<String> tabTitles;
    private final List<TextView> tabViews = new ArrayList<>();
    private final Set<String> memberIds = new HashSet<>();
    private int currentTab;
    private boolean changed;

    public PresenterBase(BaseActivity activity, List<String> tabTitles, SGroupInfo groupInfo, List<SUser> groupUsers) {
        super(activity, groupInfo);
        this.baseActivity = activity;
        this.tabTitles = tabTitles;
        if (groupUsers != null) {
            for (SUser user : groupUsers) {
                memberIds.add(user.userId);
            }
        }
    }

    public void setupFrameContainer(ViewGroup container) {
        attachTo(container);
    }

    /** A student was added to the class here. */
    public boolean hasChanges() {
        return changed;
    }

    @Override
    protected View createHeader(LinearLayout root) {
        LinearLayout tabs = new LinearLayout(activity);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < tabTitles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(activity);
            tab.setText(tabTitles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(v -> selectTab(index));
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            tabViews.add(tab);
        }
        markTabs();
        return tabs;
    }

    private void selectTab(int index) {
        if (index == currentTab) return;
        currentTab = index;
        markTabs();
        refresh();
    }

    private void markTabs() {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setTextColor(i == currentTab ? Color.parseColor("#1e88e5") : Color.parseColor("#666666"));
        }
    }

    /** The students a tab lists, by its title. */
    private eQueryIntentionUserType userType() {
        String title = tabTitles.isEmpty() ? null : tabTitles.get(currentTab);
        if (activity.getString(R.string.button_gkxy).equals(title)) {
            return eQueryIntentionUserType.official;
        }
        if (activity.getString(R.string.button_stxy).equals(title)) {
            return eQueryIntentionUserType.intention;
        }
        return eQueryIntentionUserType.all;
    }

    @Override
    protected void load(int generation) {
        ServiceApi.userService.listStudents(0, PAGE, null, eQueryActiveType.all, userType(), eAccountType.all,
                (UserListResponse response, Exception e) -> onStudents(generation, response, e));
    }

    private void onStudents(int generation, UserListResponse response, Exception e) {
        if (e != null || response == null || !response.isSucess()) {
            showError(generation, activity.getString(R.string.message_tst_get_student_data));
            return;
        }
        List<Row> rows = new ArrayList<>();
        if (response.users != null) {
            for (SUser user : response.users) {
                rows.add(new Row(user.getShowName(), memberIds.contains(user.userId) ? activity.getString(R.string.description_in_class) : "", user));
            }
        }
        showRows(generation, rows);
    }

    @Override
    protected void onRowClick(Row row) {
        SUser user = (SUser) row.data;
        if (memberIds.contains(user.userId)) {
            return;
        }
        ServiceApi.groupService.addMembers(new UserIdsArgu(groupInfo.id, new String[]{user.userId}), (response, e) -> {
            if (ResponseChecker2.check(baseActivity, response, e)) {
                memberIds.add(user.userId);
                changed = true;
                refresh();
            }
        });
    }
}

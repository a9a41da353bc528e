package ff;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.UserListResponse;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.eAccountType;
import com.quanevan.service.social.model.eQueryActiveType;
import com.quanevan.service.social.model.eQueryIntentionUserType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.model.ScheduleCourseParam;

import java.util.ArrayList;
import java.util.List;

import presenter.ContentPresenter;

/**
 * The institution's students to schedule a course for: official students under the first tab,
 * intention (trial) students under the second. Tapping a student closes the screen with RESULT_OK
 * and a ScheduleCourseParam that holds the student.
 */
public class StudentSelectPresenter extends ContentPresenter {

    static final int PAGE = 200;

    private final List<String> tabTitles;
    private final List<TextView> tabViews = new ArrayList<>();
    private int currentTab;

    public StudentSelectPresenter(BaseActivity activity, SCourseArgu courseArgu, List<String> tabTitles, List<SUser> groupUsers) {
        super(activity, null);
        this.tabTitles = tabTitles;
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

    @Override
    protected void load(int generation) {
        eQueryIntentionUserType userType = currentTab == 0 ? eQueryIntentionUserType.official : eQueryIntentionUserType.intention;
        ServiceApi.userService.listStudents(0, PAGE, null, eQueryActiveType.all, userType, eAccountType.all,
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
                rows.add(new Row(user.getShowName(), user.username, user));
            }
        }
        showRows(generation, rows);
    }

    @Override
    protected void onRowClick(Row row) {
        ScheduleCourseParam param = new ScheduleCourseParam();
        param.userInfo = (SUser) row.data;
        activity.setResult(Activity.RESULT_OK, IntentUtils.putExtra(new Intent(), param));
        activity.finish();
    }
}

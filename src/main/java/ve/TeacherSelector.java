package ve;

import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;
import android.content.Intent;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.UserListResponse;
import com.quanevan.service.social.model.eGroupQueryType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.user.model.SUserTeacher;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import presenter.ContentPresenter;

/**
 * The teachers of a class (of the institution when no class is given) under a title, leaving out
 * the one whose id is ignored. Tapping a teacher closes the screen with result 161 and the
 * teacher in the intent.
 */
public class TeacherSelector extends ContentPresenter {

    public static final int RESULT_SELECTED = 161;

    static final int PAGE = 200;

    private final String groupId;
    private final String title;
    private String ignoreId;

    public TeacherSelector(BaseActivity activity, String groupId, String title) {
        super(activity, null);
        this.groupId = groupId;
        this.title = title;
    }

    public void setIgnoreId(String ignoreId) {
        this.ignoreId = ignoreId;
    }

    public void setContainer(FrameLayout container) {
        attachTo(container);
    }

    @Override
    protected View createHeader(LinearLayout root) {
        TextView header = new TextView(activity);
        header.setText(title);
        return header;
    }

    @Override
    protected void load(int generation) {
        String id = groupId;
        if (TextUtils.isEmpty(id) && AppContext.session.currentGroup != null) {
            id = AppContext.session.currentGroup.groupId;
        }
        ServiceApi.groupService.queryUsers(id, eGroupQueryType.adminAndTeacher, 0, PAGE, null, null, null, null,
                (UserListResponse response, Exception e) -> onTeachers(generation, response, e));
    }

    private void onTeachers(int generation, UserListResponse response, Exception e) {
        if (e != null || response == null || !response.isSucess()) {
            showError(generation, activity.getString(R.string.message_tst_get_teacher_data));
            return;
        }
        List<Row> rows = new ArrayList<>();
        if (response.users != null) {
            for (SUser user : response.users) {
                if (ignoreId != null && ignoreId.equals(user.userId)) continue;
                rows.add(new Row(user.nickname, user.username, user));
            }
        }
        showRows(generation, rows);
    }

    @Override
    protected void onRowClick(Row row) {
        Intent data = IntentUtils.putExtra(new Intent(), row.data, SUserTeacher.class.getName());
        activity.setResult(RESULT_SELECTED, data);
        activity.finish();
    }
}

package pages;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SIntendTraceList;
import com.quanevan.service.social.model.SIntendUser;
import com.quanevan.service.user.model.SSubject;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import resource.ResourceUtils2;
import subview.ListItem;

/**
 * One page of a prospective student: 0 the student's details, 1 the follow-up info (who follows
 * up, the stage, the intention, where the student came from, the courses), 2 the follow-up log
 * (planned follow-ups first, then the done ones). A page marked for refresh loads the student (or
 * the log) again the next time it is shown.
 */
public class IntentionPage extends ListItem {

    public static final int TYPE_DETAIL = 0;
    public static final int TYPE_FOLLOW_INFO = 1;
    public static final int TYPE_FOLLOW_LOG = 2;

    private final int type;
    private SIntendUser user;
    private boolean needsRefresh;
    private final List<String[]> rows = new ArrayList<>();
    private ArrayAdapter<String[]> adapter;

    public IntentionPage(BaseActivity activity, int type, SIntendUser user) {
        super(activity);
        this.type = type;
        this.user = user;
    }

    public SIntendUser getUser() {
        return user;
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        ListView listView = new ListView(activity);
        adapter = new ArrayAdapter<String[]>(activity, android.R.layout.simple_list_item_2, android.R.id.text1, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                String[] item = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(item[0]);
                ((TextView) row.findViewById(android.R.id.text2)).setText(item[1]);
                return row;
            }
        };
        listView.setAdapter(adapter);
        showUser();
        return listView;
    }

    @Override
    public void onShowTab(boolean shown) {
        super.onShowTab(shown);
        if (shown && needsRefresh) {
            needsRefresh = false;
            reload();
        }
    }

    private void reload() {
        ServiceApi.socialService.getIntendUserInfo(user.id, (response, e) -> {
            if (ResponseChecker2.isSuccess(activity, response, e) && response.data != null) {
                user = response.data;
                showUser();
            }
        });
    }

    private void showUser() {
        rows.clear();
        if (type == TYPE_DETAIL) {
            add(R.string.label_intention_name, user.studentName);
            add(R.string.label_intention_gender, user.genderDesc);
            add(R.string.label_intention_age, user.ageDesc);
            add(R.string.label_intention_phone, user.phone);
            add(R.string.label_intention_grade, user.gradeDesc);
            add(R.string.label_intention_school, user.school);
            add(R.string.label_intention_address, join(", ", user.province, user.city, user.district, user.detailedAddress));
            add(R.string.label_intention_birthday, user.birthday);
            add(R.string.label_intention_remark, user.remark);
        } else if (type == TYPE_FOLLOW_INFO) {
            add(R.string.label_intention_tracer, user.tracerName);
            add(R.string.label_intention_stage, user.traceTypeDesc);
            add(R.string.label_intention_level, user.intentionLevelDesc);
            add(R.string.label_intention_source, user.enrollmentSourceDesc);
            add(R.string.label_intention_introducer, user.introducerName);
            List<String> courses = new ArrayList<>();
            if (user.courses != null) {
                for (SSubject course : user.courses) {
                    courses.add(course.courseName);
                }
            }
            add(R.string.label_intention_courses, join(", ", courses.toArray(new String[0])));
        } else {
            loadLog();
        }
        adapter.notifyDataSetChanged();
    }

    private void loadLog() {
        ServiceApi.socialService.getIntendTraces(user.id, (response, e) -> {
            if (!ResponseChecker2.isSuccess(activity, response, e) || response.data == null) {
                return;
            }
            rows.clear();
            addTraces(response.data.plan);
            addTraces(response.data.list);
            adapter.notifyDataSetChanged();
        });
    }

    private void addTraces(List<SIntendTraceList.SIntendTrace> traces) {
        if (traces == null) {
            return;
        }
        for (SIntendTraceList.SIntendTrace trace : traces) {
            String time = TextUtils.isEmpty(trace.planTime) ? trace.tmCreate : trace.planTime;
            rows.add(new String[]{join("  ", time, trace.traceStageDesc, trace.traceStatusDesc, trace.tracerNickname),
                    text(trace.content)});
        }
    }

    private void add(int label, String value) {
        rows.add(new String[]{ResourceUtils2.getString(label), text(value)});
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static String join(String separator, String... parts) {
        List<String> shown = new ArrayList<>();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                shown.add(part);
            }
        }
        return TextUtils.join(separator, shown);
    }
}

package pages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.course.CourseInfoAndStateResponse;
import com.quanevan.service.social.model.course.SCourseInfoAndState;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import itemlist.BaseBoardFragment;
import resource.ResourceUtils2;

/**
 * A user's courses, one row each: the course title, and with withProgress the lectures done as
 * "done/number". Loads when the page is first built; "No data" when the user has none.
 */
public class CourseListPage extends BaseBoardFragment {
    private final String userId;
    private final boolean withProgress;
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    public CourseListPage(BaseActivity activity, String userId, boolean withProgress) {
        super(activity, 0);
        this.userId = userId;
        this.withProgress = withProgress;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        this.container = container;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        emptyView = new TextView(activity);
        emptyView.setText(ResourceUtils2.getString(R.string.description_no_data));
        emptyView.setVisibility(View.GONE);
        layout.addView(emptyView);
        ListView listView = new ListView(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        layout.addView(listView, new LinearLayout.LayoutParams(-1, -1));
        rootView = layout;
        contentView = layout;
        onCreateView();
        return layout;
    }

    @Override
    protected void initViews() {
        ServiceApi.courseService.getCoursesInfoAndState(userId, this::onLoaded);
    }

    private void onLoaded(CourseInfoAndStateResponse response, Exception e) {
        if (!ResponseChecker2.check(activity, response, e)) {
            return;
        }
        rows.clear();
        if (withProgress) {
            rows.addAll(CourseRows.of(response.courses));
        } else if (response.courses != null) {
            for (SCourseInfoAndState course : response.courses) {
                rows.add(course.title);
            }
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

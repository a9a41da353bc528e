package course;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.UserLecturesDateResponse;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import presenter.ContentPresenter;
import u4.ContentSwitcher;

/**
 * The course tab of a class: sub tab 0 lists the courses the class is bound to, sub tab 1 the dates
 * on which the class has lectures.
 */
public class GroupPresenter extends ContentPresenter {

    private int subTab;

    public GroupPresenter(Activity activity, SGroupInfo groupInfo, int subTab) {
        super(activity, groupInfo);
        this.subTab = subTab == 1 ? 1 : 0;
    }

    /** The switcher that holds this tab; onChanged is run when the content changed. */
    public void bindSwitcher(ContentSwitcher switcher, Runnable onChanged) {
        this.onChanged = onChanged;
    }

    @Override
    protected View createHeader(LinearLayout root) {
        LinearLayout tabs = new LinearLayout(root.getContext());
        int[] labels = {R.string.group_tab_courses, R.string.group_tab_lectures};
        for (int i = 0; i < labels.length; i++) {
            TextView tab = new TextView(root.getContext());
            tab.setText(labels[i]);
            tab.setPadding(24, 16, 24, 16);
            int index = i;
            tab.setOnClickListener(v -> {
                subTab = index;
                refresh();
            });
            tabs.addView(tab);
        }
        return tabs;
    }

    @Override
    protected void load(int generation) {
        if (subTab == 0) {
            List<Row> rows = new ArrayList<>();
            if (groupInfo.getCourses() != null) {
                for (SCourseArgu course : groupInfo.getCourses()) {
                    rows.add(new Row(course.title, course.lectureType != null ? course.lectureType.getTypeName() : "", course));
                }
            }
            showRows(generation, rows);
            return;
        }
        ServiceApi.courseService.queryLecturesDate(groupInfo.id, eLectureType.all, (UserLecturesDateResponse response, Exception e) -> {
            if (e != null || response == null || !response.isSucess()) {
                showError(generation, activity.getString(R.string.message_group_load_failed));
                return;
            }
            List<Row> rows = new ArrayList<>();
            if (response.lectureDates != null) {
                for (String date : response.lectureDates) rows.add(new Row(date, "", date));
            }
            showRows(generation, rows);
        });
    }
}

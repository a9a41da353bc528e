package com.quanevan.tyty.qpinst.ui.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.social.model.SProjectDetail;
import com.quanevan.service.social.model.SProjectTaskSetting;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** A project's statistics show its users' done and arranged counts and a row per task. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class ProjectDataStatisticsActivity_VTest {

    @Test
    public void theProjectCountsAndItsTasksAreShown() {
        AppContext.init(RuntimeEnvironment.getApplication());
        SProjectDetail project = new SProjectDetail();
        project.workcellId = "p1";
        project.title = "Spring reading";
        project.createdUser = new SUser();
        project.createdUser.username = "teacher";
        project.workcellUserCount = 30;
        project.workcellUserDoneCount = 12;
        SProjectTaskSetting task = new SProjectTaskSetting();
        task.taskTitle = "Read aloud";
        task.mediaTitle = "Book";
        task.userTotalCount = 4;
        task.userDoneCount = 3;
        project.taskSettings = new ArrayList<>();
        project.taskSettings.add(task);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDataStatisticsActivity_V.class).putExtra("project_data", project);
        ProjectDataStatisticsActivity_V activity = Robolectric.buildActivity(ProjectDataStatisticsActivity_V.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        RecyclerView list = activity.findViewById(R.id.rv_project_statistics);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        assertEquals("12", text(list, 0, R.id.tv_completed_count));
        assertEquals("Read aloud", text(list, 1, R.id.tv_title));
    }

    @Test
    public void tappingATaskOpensItsDetails() {
        AppContext.init(RuntimeEnvironment.getApplication());
        SProjectDetail project = new SProjectDetail();
        project.workcellId = "p1";
        project.title = "Spring reading";
        project.createdUser = new SUser();
        project.createdUser.username = "teacher";
        SProjectTaskSetting task = new SProjectTaskSetting();
        task.taskTitle = "Read aloud";
        task.userTotalCount = 4;
        task.userDoneCount = 3;
        project.taskSettings = new ArrayList<>();
        project.taskSettings.add(task);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDataStatisticsActivity_V.class).putExtra("project_data", project);
        ProjectDataStatisticsActivity_V activity = Robolectric.buildActivity(ProjectDataStatisticsActivity_V.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        RecyclerView list = activity.findViewById(R.id.rv_project_statistics);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.container).performClick();
        ShadowLooper.idleMainLooper();

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("task_detail"));
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}

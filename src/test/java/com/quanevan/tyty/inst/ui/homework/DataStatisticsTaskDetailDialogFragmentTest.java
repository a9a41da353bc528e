package com.quanevan.tyty.inst.ui.homework;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.SElmTask;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.SAssignment;
import com.quanevan.tyty.common.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import stats.StudentTaskInfo;

/** The statistics dialogs keep their data only in memory: a screen recreated under them closes them. */
@RunWith(RobolectricTestRunner.class)
public class DataStatisticsTaskDetailDialogFragmentTest {

    @Test
    public void recreatingTheScreenClosesTheDialogs() {
        AppContext.init(RuntimeEnvironment.getApplication());
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity activity = controller.get();
        SElement element = new SElement();
        element.task = new SElmTask();
        element.task.taskType = eTaskType.read;
        DataStatisticsTaskPresenter.TaskRow row = new DataStatisticsTaskPresenter(null).new TaskRow(element, "2", "1", "Unit 1");
        new DataStatisticsTaskDetailDialogFragment(row, new ArrayList<>()).show(activity.getSupportFragmentManager(), "task_detail");
        new DataStatisticsTaskDetailStudentDialogFragment(new StudentTaskInfo(new SAssignment()), "Reading").show(activity.getSupportFragmentManager(), "student");
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("task_detail"));
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("student"));
    }
}

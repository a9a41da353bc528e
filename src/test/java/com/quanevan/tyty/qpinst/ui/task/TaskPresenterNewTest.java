package com.quanevan.tyty.qpinst.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.department.Department;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.ui.group.list.SelectClassConfig;
import com.quanevan.tyty.qpinst.ui.organizationSchema.OrganizationSchemaSelectConfig;
import com.quanevan.tyty.qpinst.ui.select.user.SelectUserParameterQP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import view.TaskView;

/** Whom a task goes to: one kind of target at a time, and a line that sums up the chosen departments. */
@RunWith(RobolectricTestRunner.class)
public class TaskPresenterNewTest {

    private Presenter presenter;
    private Screen screen;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        presenter = new Presenter();
        screen = new Screen();
        presenter.attachView(screen);
    }

    @Test
    public void choosingPeopleDropsTheChosenDepartments() {
        presenter.selectDepartments();
        assertNotNull(screen.organizationConfig);
        presenter.setDepartments(new ArrayList<>(Arrays.asList(department("Music"))));
        assertFalse(presenter.isTargetValid());

        presenter.setStartDate("2026-12-16");
        assertTrue(presenter.isTargetValid());

        presenter.setAssignedObjectType(eAssignedObjectType.Person);
        assertTrue(presenter.departments.isEmpty());
        assertFalse(presenter.isTargetValid());

        SUser user = new SUser();
        user.userId = "u1";
        presenter.setUsers(new ArrayList<>(Arrays.asList(user)));
        assertTrue(presenter.isTargetValid());
    }

    @Test
    public void moreThanThreeDepartmentsShowTheFirstThreeAndTheCount() {
        presenter.setDepartments(new ArrayList<>(Arrays.asList(department("A"), department("B"))));
        assertEquals("A、B", screen.summary);

        presenter.setDepartments(new ArrayList<>(Arrays.asList(department("A"), department("B"), department("C"), department("D"))));
        assertEquals("A、B、C and others, 4 departments", screen.summary);
    }

    private static Department department(String name) {
        Department department = new Department();
        department.id = name;
        department.name = name;
        return department;
    }

    static class Presenter extends TaskPresenterNew<TaskView> {
        @Override
        protected void applyTaskSettings(List<STaskSetting> settings) {
        }

        @Override
        protected void bindWorkcell(SWorkcell workcell, boolean toEdit) {
        }
    }

    static class Screen implements TaskView {
        String summary;
        OrganizationSchemaSelectConfig organizationConfig;

        @Override public void setTitleText(String title) { }
        @Override public void setDescText(String desc) { }
        @Override public void setRemarkText(String remark) { }
        @Override public void setSummaryText(String summary) { this.summary = summary; }
        @Override public void showDateRange(String startDate, String endDate) { }
        @Override public void showTypeSettings(LinkedHashMap<eTaskType, List<STaskSetting>> typeSettings) { }
        @Override public void openOrganizationSelect(OrganizationSchemaSelectConfig config) { organizationConfig = config; }
        @Override public void openClassSelect(SelectClassConfig config, boolean hasDefaults) { }
        @Override public void openUserSelect(SelectUserParameterQP parameter, String groupId) { }
        @Override public void onAssignSucceeded() { }
        @Override public void onAssignFailed() { }
        @Override public void showToast(String message) { }
        @Override public void showLongToast(String message) { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
    }
}

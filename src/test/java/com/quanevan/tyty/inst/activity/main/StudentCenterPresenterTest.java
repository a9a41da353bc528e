package com.quanevan.tyty.inst.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.ui.webview.main.ActionParameter;
import com.quanevan.tyty.inst.activity.ContourActivity;
import com.quanevan.tyty.inst.activity.MetronomeActivty;
import com.quanevan.tyty.inst.activity.PersonaliseSettingActivity;
import com.quanevan.tyty.inst.activity.SchoolMomentActivity;
import com.quanevan.tyty.inst.ui.homework.ClockInActivitiesActivity;
import com.quanevan.tyty.inst.ui.manage.ExerciseHistoryActivity;
import com.quanevan.tyty.inst.ui.manage.MyFriendActivity;
import com.quanevan.tyty.inst.ui.manage.ReadBookMarkActivity;
import com.quanevan.tyty.inst.ui.manage.StuCollectionActivity;
import com.quanevan.tyty.inst.ui.manage.StuLearnSituactionActivity;
import com.quanevan.tyty.inst.ui.msgcenter.MessageCenterActivity;
import com.quanevan.tyty.inst.ui.warn.WarningListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home's staff clock-in module (either spelling) opens the clock-in activities list; the message
 * centre, school moments, system setting, metronome, contour, renewal warning, personalised,
 * learning situation, collection, reading bookmark, friends and exercise history modules open their
 * screens.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentCenterPresenterTest {

    public static class HostActivity extends BaseActivity {
    }

    @Test
    public void theClockInModuleOpensTheClockInActivities() {
        AppContext.init(RuntimeEnvironment.getApplication());
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        new StudentCenterPresenter(host).openModule(eMainItemActionType.v2_clockInActivity_new, new ActionParameter.Builder().build());
        assertEquals(ClockInActivitiesActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theModulesWithAScreenOpenIt() {
        AppContext.init(RuntimeEnvironment.getApplication());
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        StudentCenterPresenter presenter = new StudentCenterPresenter(host);
        presenter.openModule(eMainItemActionType.messageCenter, new ActionParameter.Builder().setHasFriends(true).build());
        Intent messages = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), messages.getComponent().getClassName());
        assertTrue(messages.getBooleanExtra(".HasFriends", false));
        presenter.openModule(eMainItemActionType.instMoment, new ActionParameter.Builder().build());
        assertEquals(SchoolMomentActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        presenter.openModule(eMainItemActionType.systemSetting, new ActionParameter.Builder().build());
        assertEquals(SystemSettingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        presenter.openModule(eMainItemActionType.v2_metronome, new ActionParameter.Builder().build());
        assertEquals(MetronomeActivty.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        presenter.openModule(eMainItemActionType.v2_contour, new ActionParameter.Builder().build());
        assertEquals(ContourActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        presenter.openModule(eMainItemActionType.v2_renewWarning, new ActionParameter.Builder().build());
        assertEquals(WarningListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        presenter.openModule(eMainItemActionType.personalized, new ActionParameter.Builder().build());
        assertEquals(PersonaliseSettingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        presenter.openModule(eMainItemActionType.learn_situaction, new ActionParameter.Builder().setHasFriends(true).build());
        Intent situation = shadowOf(host).getNextStartedActivity();
        assertEquals(StuLearnSituactionActivity.class.getName(), situation.getComponent().getClassName());
        assertTrue(situation.getBooleanExtra(".HasFriends", false));
        presenter.openModule(eMainItemActionType.v2_my_collect, new ActionParameter.Builder().build());
        assertEquals(StuCollectionActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        presenter.openModule(eMainItemActionType.read_bookmarks, new ActionParameter.Builder().build());
        assertEquals(ReadBookMarkActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        presenter.openModule(eMainItemActionType.my_friends, new ActionParameter.Builder().build());
        assertEquals(MyFriendActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        presenter.openModule(eMainItemActionType.exam_history, new ActionParameter.Builder().build());
        assertEquals(ExerciseHistoryActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}

package com.quanevan.tyty.qpinst.ui.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.adapter.cell.UserCell;
import com.quanevan.tyty.inst.ui.select.user.SelectUserInGroupActivity;
import com.quanevan.tyty.inst.ui.select.user.UserGroupList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The chosen students of a task: adding opens the user picker in the task's class and its pick
 * replaces the list; a removed student leaves both the list and its class, and confirm returns the
 * rest marked as confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonSelectedMembersActivityTest {

    private static SUser user(String id) {
        SUser user = new SUser();
        user.userId = id;
        return user;
    }

    private static CommonSelectedMembersActivity open(String... userIds) {
        List<SUser> users = new ArrayList<>();
        for (String id : userIds) {
            users.add(user(id));
        }
        UserGroupList chosen = new UserGroupList();
        chosen.addUsers("g1", users);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonSelectedMembersActivity.class);
        IntentHelper.putObject(intent, chosen);
        intent.putExtra("key_extra_group_id", "g1");
        return Robolectric.buildActivity(CommonSelectedMembersActivity.class, intent).setup().get();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void thePickersChoiceReplacesTheList() {
        CommonSelectedMembersActivity activity = open("u1", "u2");

        activity.findViewById(R.id.btn_add).performClick();

        ShadowActivity shadow = shadowOf(activity);
        Intent request = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(SelectUserInGroupActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("g1", request.getStringExtra("groupId"));

        List<SUser> picked = new ArrayList<>();
        picked.add(user("u3"));
        shadow.receiveResult(request, Activity.RESULT_OK, IntentHelper.putObject(new Intent(), new UserGroupList(picked)));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        UserGroupList result = IntentHelper.getObject(shadow.getResultIntent(), UserGroupList.class);
        assertEquals(1, result.users.size());
        assertEquals("u3", result.users.get(0).userId);
        assertFalse(shadow.getResultIntent().hasExtra("click_ok"));
    }

    @Test
    public void withNoStudentsChosenYetThePickersChoiceIsReturned() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonSelectedMembersActivity.class);
        intent.putExtra("key_extra_group_id", "g1");
        CommonSelectedMembersActivity activity = Robolectric.buildActivity(CommonSelectedMembersActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_add).performClick();

        ShadowActivity shadow = shadowOf(activity);
        Intent request = shadow.peekNextStartedActivityForResult().intent;
        List<SUser> picked = new ArrayList<>();
        picked.add(user("u3"));
        shadow.receiveResult(request, Activity.RESULT_OK, IntentHelper.putObject(new Intent(), new UserGroupList(picked)));

        assertTrue(activity.isFinishing());
        UserGroupList result = IntentHelper.getObject(shadow.getResultIntent(), UserGroupList.class);
        assertEquals("u3", result.users.get(0).userId);
    }

    @Test
    public void aRemovedStudentLeavesItsClassAndConfirmReturnsTheRest() {
        CommonSelectedMembersActivity activity = open("u1", "u2");
        ListView list = findList(activity.getWindow().getDecorView());
        View cell = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);

        ((UserCell) cell.getTag()).removeButton.performClick();
        activity.findViewById(R.id.btn_confirm).performClick();

        ShadowActivity shadow = shadowOf(activity);
        UserGroupList result = IntentHelper.getObject(shadow.getResultIntent(), UserGroupList.class);
        assertEquals(1, result.users.size());
        assertEquals("u2", result.users.get(0).userId);
        assertEquals(1, result.mUsersMap.get("g1").size());
        assertEquals("u2", result.mUsersMap.get("g1").get(0).userId);
        assertTrue(shadow.getResultIntent().getBooleanExtra("click_ok", false));
    }
}

package com.quanevan.tyty.inst.ui.prize.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.select.user.UserList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The chosen award winners are listed with an add cell after them; a winner tapped and removed
 * leaves the others, which go back to the prize screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectedAwardersActivityTest {

    @Test
    public void aRemovedWinnerLeavesTheOthers() {
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SelectedAwardersActivity.start(caller.getResultHelper(), new UserList(new ArrayList<>(Arrays.asList(user("u1"), user("u2")))), null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        SelectedAwardersActivity activity = Robolectric.buildActivity(SelectedAwardersActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = findGrid(activity.getWindow().getDecorView());
        assertEquals(3, grid.getAdapter().getCount());

        grid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        findByText(activity.getWindow().getDecorView(), activity.getString(R.string.button_s_chu)).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        UserList left = IntentHelper.getExtra(shadowOf(activity).getResultIntent(), UserList.class);
        assertEquals(1, left.users.size());
        assertEquals("u2", left.users.get(0).userId);
    }

    @Test
    public void theScreenIsTitledForTheWinners() {
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SelectedAwardersActivity.start(caller.getResultHelper(), new UserList(new ArrayList<>(Arrays.asList(user("u1")))), null);
        SelectedAwardersActivity activity = Robolectric.buildActivity(SelectedAwardersActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        assertTrue(findByText(activity.getWindow().getDecorView(), "Chosen winners") != null);
        activity.finish();
        caller.finish();
    }

    private static SUser user(String id) {
        SUser user = new SUser();
        user.userId = id;
        user.nickname = id;
        return user;
    }

    private static GridView findGrid(View view) {
        if (view instanceof GridView) return (GridView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

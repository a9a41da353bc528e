package com.quanevan.tyty.qpinst.ui.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.group.list.GroupSelection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The picked classes are listed; a class taken off there is recorded as removed, and confirm hands
 * the changed selection back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class CommonSelectedClassesActivityTest {

    @Test
    public void aRemovedClassIsHandedBackAsRemoved() {
        GroupSelection selection = new GroupSelection();
        selection.selected.put("g1", group("g1", "Piano"));
        selection.selected.put("g2", group("g2", "Violin"));
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CommonSelectedClassesActivity.startFromClass(caller.getResultHelper(), selection, null, true, null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        CommonSelectedClassesActivity activity = Robolectric.buildActivity(CommonSelectedClassesActivity.class, started).setup().get();
        GridView grid = findGrid(activity.getWindow().getDecorView());
        assertEquals(2, grid.getAdapter().getCount());

        grid.getAdapter().getView(0, null, grid).findViewById(R.id.class_cell_remove).performClick();
        activity.findViewById(R.id.btn_confirm).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        GroupSelection result = IntentUtils.getObject(shadowOf(activity).getResultIntent(), GroupSelection.class);
        assertEquals("[g2]", result.selected.keySet().toString());
        assertEquals("[g1]", result.removed.keySet().toString());
    }

    private static SGroupInfo group(String id, String title) {
        SGroupInfo group = new SGroupInfo();
        group.id = id;
        group.title = title;
        group.studentCount = "3";
        return group;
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
}

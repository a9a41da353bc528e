package com.quanevan.tyty.inst.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quanevan.service.social.model.course.eClassColorType;
import com.quanevan.service.social.model.course.eClassLayoutType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The classroom layout/colour picker: it offers the choices of the kind it was opened with, the
 * current one checked, and hands the tapped one back under the same extra key.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectRoomLayoutActivityTest {

    @Test
    public void tappingALayoutReturnsIt() {
        SelectRoomLayoutActivity activity = open(SelectRoomLayoutActivity.CLASS_LAYOUT_TYPE_EXTRA, eClassLayoutType.around);
        RadioGroup choices = choices(activity);
        assertEquals(eClassLayoutType.values().length, choices.getChildCount());
        assertTrue(((RadioButton) choices.getChildAt(eClassLayoutType.around.ordinal())).isChecked());

        choices.getChildAt(eClassLayoutType.video.ordinal()).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(eClassLayoutType.video, shadowOf(activity).getResultIntent().getSerializableExtra(SelectRoomLayoutActivity.CLASS_LAYOUT_TYPE_EXTRA));
    }

    @Test
    public void withoutALayoutItOffersColours() {
        SelectRoomLayoutActivity activity = open(SelectRoomLayoutActivity.COLOR_TYPE_EXTRA, eClassColorType.standard);
        RadioGroup choices = choices(activity);
        assertEquals(eClassColorType.values().length, choices.getChildCount());

        choices.getChildAt(eClassColorType.cartoon.ordinal()).performClick();

        assertEquals(eClassColorType.cartoon, shadowOf(activity).getResultIntent().getSerializableExtra(SelectRoomLayoutActivity.COLOR_TYPE_EXTRA));
    }

    private static SelectRoomLayoutActivity open(String key, java.io.Serializable value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectRoomLayoutActivity.class);
        intent.putExtra(key, value);
        return Robolectric.buildActivity(SelectRoomLayoutActivity.class, intent).setup().get();
    }

    private static RadioGroup choices(Activity activity) {
        return findGroup(activity.getWindow().getDecorView());
    }

    private static RadioGroup findGroup(android.view.View view) {
        if (view instanceof RadioGroup) return (RadioGroup) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RadioGroup found = findGroup(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}

package com.quanevan.tyty.common.customView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InputDialogTest {

    @Test
    public void confirmHandsOnTextOnlyWithinTheLengthLimits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> inputs = new ArrayList<>();
        InputDialog dialog = new InputDialog(activity, "Title", "", "Hint", inputs::add).setMinLength(2).setMaxLength(4);
        dialog.show();
        EditText edit = find(dialog.getWindow().getDecorView(), EditText.class);

        edit.setText("abcde");
        click(dialog, "OK");
        edit.setText("a");
        click(dialog, "OK");
        assertTrue(inputs.isEmpty());
        assertTrue(dialog.isShowing());

        edit.setText("abc");
        click(dialog, "OK");
        assertEquals(List.of("abc"), inputs);
        assertFalse(dialog.isShowing());
    }

    private static void click(InputDialog dialog, String text) {
        ArrayList<View> views = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    private static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

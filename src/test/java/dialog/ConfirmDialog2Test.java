package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialog2Test {

    @Test
    public void aButtonCallsItsListenerAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        ConfirmDialog2 dialog = ConfirmDialog2.create(activity)
                .setTitle("Title")
                .setMessage("Message")
                .setNegativeButton("No", v -> clicks.add("no"))
                .setPositiveButton("Yes", v -> clicks.add("yes"));
        dialog.show();
        assertTrue(dialog.isShowing());
        clickText(dialog, "Yes");
        assertEquals(List.of("yes"), clicks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theChosenOptionIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmDialog2 dialog = new ConfirmDialog2(activity).setOptions("Boy", "Girl");
        assertEquals(0, dialog.getSelectedIndex());
        dialog.setSelectedIndex(1);
        assertEquals(1, dialog.getSelectedIndex());
    }

    private static void clickText(ConfirmDialog2 dialog, String text) {
        android.view.View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<android.view.View> views = new ArrayList<>();
        root.findViewsWithText(views, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }
}

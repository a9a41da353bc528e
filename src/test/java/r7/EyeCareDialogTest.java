package r7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.quanevan.tyty.common.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EyeCareDialogTest {

    @Test
    public void confirmingSavesTheChosenModeAndTellsTheScreen() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EyeCareDialog dialog = new EyeCareDialog(activity);
        List<Integer> modes = new ArrayList<>();
        dialog.setOnModeChanged(modes::add);
        dialog.show();
        dialog.setSelectedIndex(2);
        long before = System.currentTimeMillis();

        clickText("OK");
        assertEquals(List.of(2), modes);
        assertEquals(2, AppContext.kidsSetting.eyeCareMode);
        assertFalse(AppContext.kidsSetting.eyeCareModeTime < before);
        assertFalse(dialog.isShowing());
    }

    private static void clickText(String text) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }
}

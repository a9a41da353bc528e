package dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TextInputDialogTest {

    @Test
    public void aSerialTaskEndsItsDayCountAfterItsStartCountingTheStartDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> confirmed = new ArrayList<>();
        new TextInputDialog(activity).showSerialAssignDialog("Assign", "Reading", "Class A", 3,
                (name, start, end, late) -> confirmed.add(name + " " + start + " " + end));

        ArrayList<View> views = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(views, "OK", View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar day = Calendar.getInstance();
        String start = format.format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, 2);
        assertEquals(List.of("Reading " + start + " " + format.format(day.getTime())), confirmed);
    }
}

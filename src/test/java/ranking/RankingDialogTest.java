package ranking;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quanevan.service.social.model.SWorkcell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RankingDialogTest {

    @Test
    public void aRankTooLargeForAnIntIsIgnored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SWorkcell workcell = new SWorkcell();
        workcell.title = "Reading";
        workcell.index = 2;
        List<Integer> positions = new ArrayList<>();
        RankingDialog dialog = new RankingDialog(activity, workcell);
        dialog.setOnRankChangedListener((position, changed) -> positions.add(position));

        confirm(dialog, "99999999999");
        confirm(dialog, "2");

        assertEquals(List.of(1), positions);
    }

    private static void confirm(RankingDialog dialog, String text) {
        dialog.show();
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        findEditText(decor).setText(text);
        ArrayList<View> buttons = new ArrayList<>();
        decor.findViewsWithText(buttons, "OK", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

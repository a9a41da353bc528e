package com.quanevan.tyty.inst.ui.evaluatecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** An evaluation report opens under its title and shows the report's picture. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationReportActivityTest {

    @Test
    public void theReportPictureIsShownUnderItsTitle() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        SUser user = new SUser();
        user.userId = "s1";
        Intent intent = new Intent(app, EvaluationReportActivity.class);
        intent.putExtra("report_id_key", "r1");
        intent.putExtra("report_img_url", "http://127.0.0.1:1/report.png");
        com.quanevan.tyty.common.tools.IntentHelper.putModel(intent, user);

        EvaluationReportActivity activity = Robolectric.buildActivity(EvaluationReportActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        ArrayList<View> titles = new ArrayList<>();
        root.findViewsWithText(titles, activity.getString(R.string.description_cpbg), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, titles.size());
        ScrollView page = find(root, ScrollView.class);
        assertNotNull(page);
        assertEquals(ImageView.class, page.getChildAt(0).getClass());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

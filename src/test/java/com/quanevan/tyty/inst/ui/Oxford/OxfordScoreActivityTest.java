package com.quanevan.tyty.inst.ui.Oxford;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import event.EventRegistration;

/**
 * The score screen after an Oxford module: a lesson with a next module offers it and a tap goes
 * back to the book to open it; the replay button asks to play the module again; a finished lesson
 * with its report shows the report entry and no next module.
 */
@RunWith(RobolectricTestRunner.class)
public class OxfordScoreActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
    }

    private OxfordScoreActivity open(OxfordScoreActivity.ScoreParams params) {
        Intent intent = IntentHelper.putParams(new Intent(app, OxfordScoreActivity.class), params);
        return Robolectric.buildActivity(OxfordScoreActivity.class, intent).setup().get();
    }

    @Test
    public void nextModuleGoesBackToTheBook() {
        OxfordScoreActivity activity = open(new OxfordScoreActivity.ScoreParams("Phonics", false, null));
        View next = activity.findViewById(R.id.oxford_score_next_module_container);
        assertEquals(View.VISIBLE, next.getVisibility());

        next.performClick();

        assertTrue(activity.isFinishing());
        assertEquals("BackToBookView", shadowOf(activity).getResultIntent().getStringExtra("actiontype"));
    }

    @Test
    public void nextModuleTellsTheModuleListToMoveOn() {
        List<Integer> events = new ArrayList<>();
        EventRegistration registration = AppContext.flags.eventBus.register(121, (id, extra) -> events.add(id));
        try {
            OxfordScoreActivity activity = open(new OxfordScoreActivity.ScoreParams("Phonics", false, null));
            activity.findViewById(R.id.oxford_score_next_module_container).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, events.size());
        } finally {
            registration.unregister();
        }
    }

    @Test
    public void replayAsksToPlayAgain() {
        OxfordScoreActivity activity = open(new OxfordScoreActivity.ScoreParams("Phonics", false, null));
        activity.findViewById(R.id.oxford_score_reset_btn).performClick();
        assertEquals("LoopPlay", shadowOf(activity).getResultIntent().getStringExtra("actiontype"));
    }

    @Test
    public void aFinishedLessonOffersItsReportInsteadOfTheNextModule() {
        OxfordScoreActivity.ScoreParams params = new OxfordScoreActivity.ScoreParams("Phonics", false, null);
        params.finished = true;
        params.setReport(true, new OxfordReportActivity.Parameter(null, "1", "-1", "Oxford", "Phonics"));
        OxfordScoreActivity activity = open(params);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.oxford_score_report_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.oxford_score_next_module_container).getVisibility());
    }
}

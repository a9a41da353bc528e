package com.quanevan.tyty.inst.ui.select.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.ai.model.AIScenario;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.tools.IntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The AI task picker hands its picked scenarios to the homework listener, which returns them as tasks. */
@RunWith(RobolectricTestRunner.class)
public class SelectAITaskCreateHomeworkTest {

    private SelectAITaskCreateHomework listenerFor(SelectAITaskCreateHomework.Parameter parameter) {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        return (SelectAITaskCreateHomework) parameter.create(new ActivityLauncher(activity));
    }

    @Test
    public void eachPickedScenarioBecomesATaskInTheResult() {
        STaskSetting template = new STaskSetting();
        template.period = 7;
        SelectAITaskCreateHomework listener = listenerFor(new SelectAITaskCreateHomework.Parameter(eWorkcellType.values()[0], template));
        AIScenario scenario = new AIScenario();
        scenario.id = "s1";
        scenario.title = "At the shop";
        HashMap<String, AIScenario> picked = new HashMap<>();
        picked.put("s1", scenario);
        List<Boolean> finished = new ArrayList<>();

        listener.createTasks(picked, finished::add);
        Intent result = new Intent();
        listener.putResult(result);

        assertEquals(List.of(true), finished);
        SelectAITaskCreateHomework.Parameter returned = IntentHelper.getExtra(result, SelectAITaskCreateHomework.Parameter.class);
        assertEquals(1, returned.taskSettings.size());
        STaskSetting task = returned.taskSettings.get(0);
        assertEquals("s1", task.contentId);
        assertEquals("At the shop", task.taskTitle);
        assertEquals(7, task.period);
        // Without the template's own settings the task gets the default score (80) and study count (3).
        assertEquals("80", task.extendConfigs.get(0).configValue);
        assertEquals("3", task.extendConfigs.get(1).configValue);
    }

    @Test
    public void anEmptyPickReportsFailureAndAddsNoTask() {
        SelectAITaskCreateHomework listener = listenerFor(new SelectAITaskCreateHomework.Parameter(eWorkcellType.values()[0], new STaskSetting()));
        List<Boolean> finished = new ArrayList<>();

        listener.createTasks(new HashMap<>(), finished::add);

        assertEquals(List.of(false), finished);
        assertTrue(listener.getParameter().taskSettings.isEmpty());
    }
}

package com.quanevan.tyty.inst.ui.realdialogue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.ai.model.SScenario;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The scenario screen lists the scenario handed to it: a scene change as its title row, and the
 * user's own line with its text, translation and the user's name.
 */
@RunWith(RobolectricTestRunner.class)
public class TestScenarioActivityTest {

    @Test
    public void listsTheScenesAndLines() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.nickname = "Amy";
        SScenario.SContents scene = new SScenario.SContents();
        scene.setSceneSwitching(true);
        scene.setTranslate("At the shop");
        SScenario.SContents line = new SScenario.SContents();
        line.setMine(true);
        line.setLanguage("Hello");
        line.setTranslate("Ni hao");
        SScenario scenario = new SScenario();
        scenario.setContents(Arrays.asList(scene, line));
        Intent intent = IntentHelper.putExtra(new Intent(app, TestScenarioActivity.class), scenario);
        TestScenarioActivity activity = Robolectric.buildActivity(TestScenarioActivity.class, intent).setup().get();

        RecyclerView list = findRecycler(activity.getWindow().getDecorView());
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("At the shop", text(list, 0, R.id.tv_transition_title));
        assertEquals("Hello", text(list, 1, R.id.tv_english_lines));
        assertEquals("Ni hao", text(list, 1, R.id.tv_chinese_lines));
        assertEquals("Amy", text(list, 1, R.id.tv_name));
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}

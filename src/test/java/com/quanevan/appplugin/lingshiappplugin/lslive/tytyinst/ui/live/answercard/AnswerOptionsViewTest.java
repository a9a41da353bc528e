package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard.eQuestionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.InstKidsConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/**
 * The options of a live answer card: how many there can be, how a tap selects, and how they read.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerOptionsViewTest {

    private Activity activity;
    private AnswerOptionsView options;

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        String root = folders.newFolder("cache").getAbsolutePath() + File.separator;
        Global.initGlobal(RuntimeEnvironment.getApplication(), root, root, new InstKidsConfig("/assets/config.properties") {
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        options = new AnswerOptionsView(activity, new RecyclerView(activity));
    }

    private AnswerCardViewholder shown(String option) {
        AnswerCardViewholder holder = options.createView(new FrameLayout(activity), 0);
        options.updateView(holder, 0, option);
        return holder;
    }

    @Test
    public void choiceQuestionsKeepTwoToSevenLettersAndDropADeletedSelection() {
        options.setQuestionType(eQuestionType.multipleChoice, 4);
        assertEquals(List.of("A", "B", "C", "D"), options.getOptions());
        for (int i = 0; i < 5; i++) {
            options.addOption();
        }
        assertEquals(List.of("A", "B", "C", "D", "E", "F", "G"), options.getOptions());

        shown("G").checkBox.performClick();
        shown("B").checkBox.performClick();
        assertEquals(List.of("G", "B"), options.getSelectedOptions());
        options.delOption();
        assertEquals(List.of("B"), options.getSelectedOptions());
        for (int i = 0; i < 10; i++) {
            options.delOption();
        }
        assertEquals(List.of("A", "B"), options.getOptions());
    }

    @Test
    public void judgementKeepsOneAnswerAndReadsAsRightOrWrong() {
        options.setQuestionType(eQuestionType.judgement, 0);
        assertEquals(List.of("right", "wrong"), options.getOptions());
        assertEquals("对", shown("right").checkBox.getText().toString());
        assertEquals("错", shown("wrong").checkBox.getText().toString());

        shown("right").checkBox.performClick();
        shown("wrong").checkBox.performClick();
        assertEquals(List.of("wrong"), options.getSelectedOptions());
        shown("wrong").checkBox.performClick();
        assertEquals(List.of(), options.getSelectedOptions());
    }
}

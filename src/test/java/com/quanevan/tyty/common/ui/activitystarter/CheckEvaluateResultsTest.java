package com.quanevan.tyty.common.ui.activitystarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import model.AnswerListener;
import result.PageView;

/** Items the engine has not evaluated are handed back for evaluation; evaluated ones are scored. */
public class CheckEvaluateResultsTest {

    @Test
    public void unevaluatedItemsWithTextAndAudioAreLeftOver() {
        PageView evaluated = new PageView(new PageView.Result(), null, null);
        CheckEvaluateResults check = new CheckEvaluateResults(Arrays.<AnswerListener>asList(evaluated, null, null),
                Arrays.asList("one", "two", ""), Arrays.asList("1.mp3", "2.mp3", "3.mp3"));

        assertEquals(Collections.singletonList("two"), check.getLeftNoEvaluateTexts());
        assertEquals(Collections.singletonList("2.mp3"), check.getLeftNoEvaluatedAudios());
        assertFalse(check.isEvaluatedAll());
        assertTrue(check.hasEvaluateFailed());
    }
}

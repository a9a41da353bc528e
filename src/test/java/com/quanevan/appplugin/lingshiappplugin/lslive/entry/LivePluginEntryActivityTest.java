package com.quanevan.appplugin.lingshiappplugin.lslive.entry;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quanevan.appplugin.lingshiappplugin.lslive.CallbackHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * When the live room is left, the entry answers its Flutter caller once with an opened-page success
 * and closes. Joining the room itself needs the live and IM engines, which don't run here.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePluginEntryActivityTest {

    @Test
    public void leavingTheRoomAnswersTheCallerAndCloses() {
        List<String> answers = new ArrayList<>();
        CallbackHolder.getInstance().setListener(answers::add);
        LivePluginEntryActivity entry = Robolectric.buildActivity(LivePluginEntryActivity.class).get();

        LivePluginEntryActivity.handleActivityResult(entry, Activity.RESULT_OK, null);

        assertTrue(answers.toString(), answers.size() == 1 && answers.get(0).contains("\"pageOpened\":true")
                && answers.get(0).contains("\"code\":0"));
        assertNull(CallbackHolder.getInstance().getListener());
        assertTrue(entry.isFinishing());
    }
}

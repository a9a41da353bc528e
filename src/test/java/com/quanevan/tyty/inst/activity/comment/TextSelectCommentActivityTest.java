package com.quanevan.tyty.inst.activity.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Re-editing a comment's text (startWithOldText): the old text shows in its colour, an emptied
 * text is refused, and the edited text returns with the index of the colour picked; edits stay
 * when the user leaves and comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class TextSelectCommentActivityTest {

    @Test
    public void theEditedTextReturnsWithThePickedColour() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextSelectCommentActivity.class)
                .putExtra("OLD_TEXT", "Well done").putExtra("OLD_COLOR", TextSelectCommentActivity.colorChoices[1]);
        TextSelectCommentActivity activity = Robolectric.buildActivity(TextSelectCommentActivity.class, intent).setup().get();
        EditText text = activity.findViewById(R.id.text_et);
        assertEquals("Well done", text.getText().toString());
        assertEquals(TextSelectCommentActivity.colorChoices[1], text.getCurrentTextColor());

        text.setText("");
        activity.findViewById(R.id.btn_sure).performClick();
        assertFalse(activity.isFinishing());

        text.setText("Great bowing");
        RadioGroupComment colours = activity.findViewById(R.id.text_color_radio_group);
        colours.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_sure).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Great bowing", shadowOf(activity).getResultIntent().getStringExtra("CommentText"));
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("CommentTextColor", -1));
    }

    @Test
    public void theEditedTextStaysAfterLeavingAndComingBack() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextSelectCommentActivity.class)
                .putExtra("OLD_TEXT", "Well done").putExtra("OLD_COLOR", TextSelectCommentActivity.colorChoices[1]);
        ActivityController<TextSelectCommentActivity> screen = Robolectric.buildActivity(TextSelectCommentActivity.class, intent).setup();
        EditText text = screen.get().findViewById(R.id.text_et);
        text.setText("Great bowing");

        screen.pause().stop().restart().start().resume();

        assertEquals("Great bowing", text.getText().toString());
    }
}

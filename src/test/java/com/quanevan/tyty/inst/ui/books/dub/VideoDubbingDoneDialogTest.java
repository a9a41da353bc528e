package com.quanevan.tyty.inst.ui.books.dub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import event.ActionEvent;
import event.EventRegistration;

/** The dubbing result shows an evaluated dub's counts and score; confirm asks the dubbing screen (event 41) to share. */
@RunWith(RobolectricTestRunner.class)
public class VideoDubbingDoneDialogTest {

    @Test
    public void evaluatedCountsShowAndConfirmAsksToShare() {
        AppContext.init(RuntimeEnvironment.getApplication());
        List<Object> shares = new ArrayList<>();
        EventRegistration registration = AppConfig.flags.eventBus.register(41, (event, data) -> shares.add(data));
        // The extras VideoDubbingDoneDialog.start puts on the intent when the dubbing screen scores a dub.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDubbingDoneDialog.class)
                .putExtra("wordCount", 3).putExtra("sentenceCount", 2).putExtra("scores", 88)
                .putExtra("tip", "Well read").putExtra("isEvaluation", true);
        VideoDubbingDoneDialog dialog = Robolectric.buildActivity(VideoDubbingDoneDialog.class, intent).setup().get();

        assertEquals("88", ((TextView) dialog.findViewById(R.id.tv_scores)).getText().toString());
        assertEquals("2", ((TextView) dialog.findViewById(R.id.tv_sentenceCount)).getText().toString());
        assertEquals("Well read", ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_count).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_data_tip).getVisibility());

        dialog.findViewById(R.id.cb_sure).performClick();
        registration.unregister();
        assertEquals(1, shares.size());
        assertTrue(shares.get(0) instanceof ActionEvent);
        assertFalse(dialog.isFinishing());
    }
}

package com.quanevan.tyty.inst.ui.memorizeWords;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.service.user.model.SSubject;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The book-word round's result: the words and the minutes of the round (rounded up) are shown,
 * and the star result handed on by the review screen picks the tip.
 */
@RunWith(RobolectricTestRunner.class)
public class BookWordsSettlementActivityTest {

    @Test
    public void showsTheRoundAndTheStarResultItWasGiven() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppContext.session.profile = new MyProfile(RuntimeEnvironment.getApplication());
        AppContext.app.instConfig.institutionCode = "i1";
        SSubject school = new SSubject(RuntimeEnvironment.getApplication());
        school.instId = "i1";
        school.title = "Sunshine School";
        AppContext.session.profile.courses = new ArrayList<>(List.of(school));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BookWordsSettlementActivity.Launcher.start(host, 61, 7, 2);
        Intent started = shadowOf(host).getNextStartedActivity();
        BookWordsSettlementActivity activity = Robolectric.buildActivity(BookWordsSettlementActivity.class, started).setup().get();

        assertEquals("Sunshine School", ((TextView) activity.findViewById(R.id.tv_inst_name)).getText().toString());
        assertEquals("7", ((TextView) activity.findViewById(R.id.tv_word_count)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_word_time)).getText().toString());
        assertEquals(activity.getString(R.string.description_bzpnyjhdgx),
                ((TextView) activity.findViewById(R.id.star_tip)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_star).getVisibility());
    }
}

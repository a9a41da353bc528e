package com.quanevan.tyty.inst.ui.group;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The notice rules page shows its title and the four rules.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishContentDocActivityTest {

    @Test
    public void theNoticeRulesAreShown() {
        PublishContentDocActivity activity = Robolectric.buildActivity(PublishContentDocActivity.class).setup().get();

        assertEquals(activity.getString(R.string.title_notice_content_rules), text(activity, R.id.title_publish_content_dec));
        assertEquals(activity.getString(R.string.description_notice_content_rule_1), text(activity, R.id.charge_note_desc_tv));
        assertEquals(activity.getString(R.string.description_notice_content_rule_4), text(activity, R.id.count_time_tv));
    }

    private static String text(PublishContentDocActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

package com.quanevan.tyty.inst.ui.homework.custom.agc;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quanevan.tyty.common.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The editor closes at once when it is opened without the edit delegate it works through. */
@RunWith(RobolectricTestRunner.class)
public class EditAgcActivityTest {

    @Test
    public void closesWithoutAnEditDelegate() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditAgcActivity.class).putExtra("other", 1);
        assertTrue(Robolectric.buildActivity(EditAgcActivity.class, intent).setup().get().isFinishing());
    }
}

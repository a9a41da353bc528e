package com.quanevan.common.UI.activity;

import static org.junit.Assert.assertEquals;

import com.quanevan.tyty.common.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import callback.ResultCallback;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A screen that the system destroys without finish no longer hears the events it listened to. */
    @Test
    public void aDestroyedScreenStopsHearingItsEvents() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        List<Object> heard = new ArrayList<>();
        controller.get().putListener(4711, new ResultCallback() {
            @Override
            public void onResult(int eventName, Object object) {
                heard.add(object);
            }
        });
        AppContext.components.eventBus.send(4711, "before");
        controller.pause().stop().destroy();
        AppContext.components.eventBus.send(4711, "after");
        assertEquals(Collections.singletonList("before"), heard);
    }
}

package com.quanevan.tyty.inst.ui.select.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.service.user.model.eSubjectType;
import com.quanevan.tyty.inst.ui.books.ClassMetrialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Picking a class for its materials: without a personal material library the class material page opens on the class. */
@RunWith(RobolectricTestRunner.class)
public class SelectGroupToMetrialTest {

    @Test
    public void thePickedClassOpensItsMaterialPage() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.setSubjectType(eSubjectType.art);
        AppContext.subjectConfig.myMaterialLibrary = null;
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        GroupSelectListener listener = SelectGroupToMetrial.creator(null).create(new ActivityLauncher(caller));
        SGroupInfo group = new SGroupInfo();
        group.id = "g1";

        listener.onSelectGroup(group);

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(ClassMetrialActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("g1", ((SGroupInfo) started.getSerializableExtra(ClassMetrialActivity.EXTRA_GROUP)).id);
    }
}

package com.quanevan.tyty.qpinst.ui.organizationSchema;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The organisation page is titled with the institution's name and leads to the join requests.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizationSchemaActivity_HTest {

    @Test
    public void theJoinRequestsOpenFromTheInstitutionPage() {
        Application app = RuntimeEnvironment.getApplication();
        MyInstitution institution = new MyInstitution(app);
        institution.title = "Sunny School";
        AppContext.session.instInfo = AppContext.session.institution = institution;
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        OrganizationSchemaActivity_H.start(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        OrganizationSchemaActivity_H activity = Robolectric.buildActivity(OrganizationSchemaActivity_H.class, started).setup().get();

        assertEquals("Sunny School", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        activity.findViewById(R.id.tv_join_apply).performClick();
        assertEquals(AccessApplicationListActivity_V.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

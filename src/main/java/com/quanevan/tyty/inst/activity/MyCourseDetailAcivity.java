/*
 * Opens the user's course detail screen by attaching a MyCourseDetailView built from Intent
 * extras, but only when the session is logged in; otherwise the container stays empty. Three start
 * helpers set different extras.
 */
package com.quanevan.tyty.inst.activity;

import android.content.Intent;
import android.os.Bundle;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import he.MyCourseDetailView;

import p7.AppState;

public class MyCourseDetailAcivity extends ViewBaseActivity {

    public static void startCourseDetail(BaseActivity baseActivity) {
        Intent intent = new Intent(baseActivity, MyCourseDetailAcivity.class);
        baseActivity.startActivity(intent);
    }

    /**
     * Sets only KEY_SWITCH_LEAVE; KEY_HAS_LEAVE is absent, so onCreate reads it as true.
     */
    public static void startWithLeaveSwitch(BaseActivity baseActivity, boolean hasLeave) {
        Intent intent = new Intent(baseActivity, MyCourseDetailAcivity.class);
        intent.putExtra("KEY_SWITCH_LEAVE", hasLeave);
        baseActivity.startActivity(intent);
    }

    /**
     * The only launcher that passes a course, and it forces KEY_HAS_LEAVE to false.
     */
    public static void startWithCourse(BaseActivity baseActivity,SCourseArgu course) {
        Intent intent = new Intent(baseActivity, MyCourseDetailAcivity.class);
        intent.putExtra("KEY_HAS_LEAVE", false);
        intent.putExtra("KEY_COURSE", course);
        baseActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppContext.AppSession.isLoggedIn()) {
            // Defaults apply when a launcher leaves extras out, as startCourseDetail does: the
            // switch flag false, hasLeave true and the course null.
            boolean hasSwitch = getIntent().getBooleanExtra("KEY_SWITCH_LEAVE", false);
            boolean hasLeave = getIntent().getBooleanExtra("KEY_HAS_LEAVE", true);
            SCourseArgu course = (SCourseArgu) getIntent().getSerializableExtra("KEY_COURSE");
            MyCourseDetailView myCourseDetailUtils = new MyCourseDetailView(this.getActivity2(), AppState.getInstance(), true, hasSwitch, hasLeave, course);
            myCourseDetailUtils.attachTo(inflateFrameContainer());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

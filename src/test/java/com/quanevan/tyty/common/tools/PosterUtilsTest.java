package com.quanevan.tyty.common.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.user.model.eSubjectType;
import com.quanevan.tyty.common.activity.CreatePosterActivity;
import com.quanevan.tyty.common.activity.CreatePosturePosterActivity;
import com.quanevan.tyty.common.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A poster opens as the posture poster for posture-style subjects (dance, model) and as the plain
 * poster otherwise, with the user, content and QR address handed over.
 */
@RunWith(RobolectricTestRunner.class)
public class PosterUtilsTest {

    @Test
    public void aDanceSubjectOpensThePosturePoster() {
        Intent started = openPosterFor(eSubjectType.dance);
        assertEquals(CreatePosturePosterActivity.class.getName(), started.getComponent().getClassName());
        PosterUtils.Paramter paramter = (PosterUtils.Paramter) started.getSerializableExtra("kParamter");
        assertEquals("u1", paramter.userId);
        assertEquals("c1", paramter.contentId);
        assertEquals("http://example.invalid/q", paramter.qcodeUrl);
    }

    @Test
    public void anArtSubjectOpensThePlainPoster() {
        Intent started = openPosterFor(eSubjectType.art);
        assertEquals(CreatePosterActivity.class.getName(), started.getComponent().getClassName());
    }

    private static Intent openPosterFor(eSubjectType subject) {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.setSubjectType(subject);
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        PosterUtils.getInstance().openCreatePoster(host, "u1", "c1", eContentType.Agc, "http://example.invalid/q");
        return shadowOf(host).getNextStartedActivity();
    }
}

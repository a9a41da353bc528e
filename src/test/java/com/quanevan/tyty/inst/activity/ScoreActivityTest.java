package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.model.eSCoreType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.eEvalutionType;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import submit.EvaluationParam;
import y8.SelectedContent;

/**
 * The pad score screen, which the registered submitter opens for a finished reading, asks the
 * server for the recording's stars, and once the uploaded recording is named it submits the
 * system score for it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.urls.MediaServiceBaseUrl = server + "media";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "u1";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void recordingEarnsStarsAndItsScoreIsSubmitted() throws Exception {
        EvaluationParam param = new EvaluationParam();
        param.scoreCoreType = eSCoreType.Record;
        param.lessonId = "l1";
        param.contentType = eContentType.EduLesson;
        param.evalutionType = eEvalutionType.support;
        param.systemScore = 80;
        param.isMark = true;
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.evaluation.submitter.submit(reader, param);
        Intent intent = shadowOf(reader).getNextStartedActivityForResult().intent;
        assertEquals(ScoreActivity.class.getName(), intent.getComponent().getClassName());
        ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class, intent).setup().get();

        BackendServer.Request star = waitFor("POST", "/social/services/rest/star/Star");
        assertTrue(star.body, star.body.replace(" ", "").contains("\"l1\""));
        assertEquals("80", ((TextView) activity.findViewById(R.id.score_system_score2)).getText().toString());

        AppContext.flags.eventBus.post(31, new SelectedContent(eContentType.EduStory, "s9", null, null, null));
        BackendServer.Request score = waitFor("PUT", "/media/score/Score/EduStory/s9");
        assertTrue(score.query, score.query.contains("score=80"));
    }

    /** A played lesson of a finished task with a next one, recording allowed, opens its score screen. */
    @Test
    public void finishedTaskWithANextOneOpens() {
        EvaluationParam param = new EvaluationParam();
        param.scoreCoreType = eSCoreType.Play;
        param.lessonId = "l1";
        param.contentType = eContentType.EduLesson;
        param.canRecord = true;
        param.isTask = true;
        param.hasNextTask = true;
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.evaluation.submitter.submit(reader, param);
        Intent intent = shadowOf(reader).getNextStartedActivityForResult().intent;
        ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.button_f_xiang),
                ((TextView) activity.findViewById(R.id.score_desc_tv4)).getText().toString());
    }

    private BackendServer.Request waitFor(String method, String path) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (BackendServer.Request request : backend.getRequests()) {
                if (method.equals(request.method) && path.equals(request.path)) {
                    return request;
                }
            }
            Thread.sleep(20);
        }
        assertNotNull(method + " " + path + " in " + backend.getRequests(), null);
        return null;
    }
}

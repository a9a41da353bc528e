package com.quanevan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.aliyun.logsdk.Log;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanevan.common.app.AppContext;
import com.quanevan.common.app.UserConfig;
import com.quanevan.common.log.model.AliLogBase;
import com.quanevan.common.log.model.eLogTopic;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.NgActiveResponse;
import com.quanevan.service.media.model.SStoryFull;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.SUsageArgu;
import com.quanevan.service.social.model.literacy.Enshrine;
import com.quanevan.service.user.model.GetInstitutionResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import backend.BackendServer;

/**
 * The facades the start-up, the redeem-code screens and the book and player models call, against
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceApiFacadesTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.urls.MediaServiceBaseUrl = server + "media/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** A redeem code is checked by the server: the code and its content go out, the unlocked contents come back. */
    @Test
    public void redeemingSendsTheCodeForTheContentAndReadsWhatItUnlocked() throws Exception {
        write("social/services/rest/activeCode/Active.PUT.json", "{\"code\":0,\"activeBookIds\":[\"b1\",\"b2\"]}");

        ServiceFacadeTest.Result<NgActiveResponse> result = new ServiceFacadeTest.Result<>();
        ServiceApi.codeService.exchangeCode(eContentType.Dubbing, "c1", "CODE-1", eActiveOrigin.paidBook, result);
        result.await();

        BackendServer.Request request = sent("/social/services/rest/activeCode/Active");
        assertEquals("PUT /social/services/rest/activeCode/Active", request.method + " " + request.path);
        JsonObject argu = JsonParser.parseString(request.body).getAsJsonObject().getAsJsonObject("ActiveCodeArgu");
        assertEquals("CODE-1", argu.get("activeCode").getAsString());
        assertEquals("c1", argu.get("contentId").getAsString());
        assertEquals("paidBook", argu.get("activeOrigin").getAsString());
        assertEquals("b2", result.response.activeBookIds[1]);
    }

    /** The registration check looks the institution up by id and reads its switches. */
    @Test
    public void institutionLookupReadsTheRegistrationSwitches() throws Exception {
        write("social/services/rest/institution/Id/i7.json",
                "{\"code\":0,\"institution\":{\"id\":\"i7\",\"instExtendConfig\":{\"hasOpenRegistration\":true}}}");

        ServiceFacadeTest.Result<GetInstitutionResponse> result = new ServiceFacadeTest.Result<>();
        ServiceApi.userApi.getInstitution("i7", result);
        result.await();

        assertEquals("GET", sent("/social/services/rest/institution/Id/i7").method);
        assertEquals("i7", result.response.institution.id);
        assertTrue(result.response.institution.instExtendConfig.hasOpenRegistration);
        assertFalse(result.response.institution.instExtendConfig.hasOpenCodeRegistration);
    }

    /** An event goes to the app's log sender under its topic, with its message and key. */
    @Test
    public void loggedEventReachesTheLogSender() {
        AppContext.instance.logSender.takePending();

        ServiceApi.logApi.logEvent(eLogTopic.crash, "crash", "crash_log", "boom");

        List<AliLogBase> pending = AppContext.instance.logSender.takePending();
        assertEquals(1, pending.size());
        assertEquals("crash_crash", pending.get(0).getGroupKey());
        Log log = new Log();
        pending.get(0).fillLog(log);
        assertEquals("boom", log.getContent().get("message"));
        assertEquals("crash_log", log.getContent().get("messageKey"));
    }

    /** The favourite state of a media is read from the media service. */
    @Test
    public void favouriteStateIsReadFromTheMediaService() throws Exception {
        write("media/services/rest/media/Enshrine/m1.json", "{\"code\":0,\"hasEnshrine\":true,\"mediaId\":\"f1\"}");

        ServiceFacadeTest.Result<Enshrine> result = new ServiceFacadeTest.Result<>();
        ServiceApi.mediaService.getEnshrine("m1", result);
        result.await();

        assertEquals("GET", sent("/media/services/rest/media/Enshrine/m1").method);
        assertTrue(result.response.hasEnshrine);
        assertEquals("f1", result.response.mediaId);
    }

    /** A work's score goes to the score service with the work's type and id. */
    @Test
    public void scoreIsSetForTheWork() throws Exception {
        ServiceFacadeTest.Result<BaseResponse> result = new ServiceFacadeTest.Result<>();
        ServiceApi.scoreService.submitScore("d1", eContentType.Dubbing, 90, result);
        result.await();

        assertEquals("PUT /media/services/rest/score/Score/Dubbing/d1?score=90", sent("/media/services/rest/score/Score/Dubbing/d1").toString());
        assertTrue(result.response.isSucess());
    }

    /** Listening time is reported as the usage of the content. */
    @Test
    public void listeningTimeIsReportedAsUsage() throws Exception {
        SUsageArgu usage = new SUsageArgu();
        usage.contentId = "l1";
        usage.listenDur = 42;
        ServiceFacadeTest.Result<BaseResponse> result = new ServiceFacadeTest.Result<>();
        ServiceApi.socialService.reportListenUsage(usage, result);
        result.await();

        BackendServer.Request request = sent("/social/services/rest/achievements/Usage");
        assertEquals("POST /social/services/rest/achievements/Usage", request.method + " " + request.path);
        JsonObject argu = JsonParser.parseString(request.body).getAsJsonObject().getAsJsonObject("UsageArgu");
        assertEquals("l1", argu.get("contentId").getAsString());
        assertEquals(42, argu.get("listenDur").getAsInt());
    }

    /** A recorded story read twice goes to the media service once; the second read is the kept one. */
    @Test
    public void storyCacheReadsTheStoryOnce() throws Exception {
        write("media/services/rest/media/V2/GetStory/st1.json", "{\"code\":0,\"story\":{\"recordUrl\":\"r1.mp3\"}}");
        SStoryFull[] read = new SStoryFull[2];

        GlobalConfig.storyCache.getStory("st1", null, null, story -> read[0] = story);
        long end = System.currentTimeMillis() + 10000;
        while (read[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        GlobalConfig.storyCache.getStory("st1", null, null, story -> read[1] = story);

        assertEquals("r1.mp3", read[0].recordUrl);
        assertSame(read[0], read[1]);
        assertEquals(1, backend.getRequests().stream().filter(r -> r.path.endsWith("/GetStory/st1")).count());
    }

    private BackendServer.Request sent(String path) {
        return backend.getRequests().stream().filter(r -> r.path.equals(path)).reduce((a, b) -> b).get();
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}

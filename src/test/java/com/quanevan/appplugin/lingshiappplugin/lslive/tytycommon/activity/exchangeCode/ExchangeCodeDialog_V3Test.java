package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.exchangeCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.InstKidsConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The redeem-code dialog asks ActiveCodeService (on the backend stand-in) for the user's unused
 * codes, shows the first one, and sends the code back for checking when confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeCodeDialog_V3Test {

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File data = folders.newFolder("data");
        File mine = new File(data, "social/services/rest/activeCode/Mine");
        mine.mkdirs();
        Files.write(new File(mine, "UnusedCodes.json").toPath(),
                "{\"code\":0,\"message\":\"\",\"activeCodes\":[\"NG-2024-0001\",\"NG-2024-0002\"]}".getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data);

        Application app = RuntimeEnvironment.getApplication();
        String root = folders.newFolder("cache").getAbsolutePath() + File.separator;
        Global.initGlobal(app, root, root, new InstKidsConfig("/assets/config.properties") {
        });
        // What the startup reply would set: the plugin's services live on the stand-in.
        String server = "http://" + backend.getAddress() + "/";
        ServiceGlobal.resetUrls(server);
        ServiceGlobal.urls.SocialServiceBaseUrl = server + "social/services/rest";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheServersUnusedCodeAndSendsTheConfirmedCode() {
        Paper paper = new Paper();
        paper.contentId = "book-1";
        paper.contentType = eContentType.EduBook;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeCodeDialog_V3.class)
                .putExtra(SuperExchangeBase.kServiceParam, ServiceParam.getInstance("1"))
                .putExtra(SuperExchangeBase.kPaper, paper);
        ExchangeCodeDialog_V3 dialog = Robolectric.buildActivity(ExchangeCodeDialog_V3.class, intent).setup().get();
        EditText code = dialog.findViewById(AppResources.id.redcode_edit);

        waitFor(() -> "NG-2024-0001".equals(code.getText().toString()));
        BackendServer.Request unused = backend.getRequests().stream().filter(r -> r.path.equals("/social/services/rest/activeCode/Mine/UnusedCodes")).findFirst().get();
        assertEquals("/social/services/rest/activeCode/Mine/UnusedCodes", unused.path);
        assertTrue(unused.query, unused.query.contains("contentId=book-1") && unused.query.contains("contentType=EduBook"));

        code.setText(" NG-2024-0002 ");
        dialog.findViewById(AppResources.id.redcode_button).performClick();
        waitFor(() -> backend.getRequests().size() > 1);
        BackendServer.Request check = backend.getRequests().get(1);
        assertEquals("/social/services/rest/activeCode/", check.path);
        assertTrue(check.query, check.query.contains("activeCode=NG-2024-0002"));
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

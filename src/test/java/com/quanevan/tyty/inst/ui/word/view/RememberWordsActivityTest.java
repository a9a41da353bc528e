package com.quanevan.tyty.inst.ui.word.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * The word book's level map opens on the book's gates, with its title and the crowns won.
 */
@RunWith(RobolectricTestRunner.class)
public class RememberWordsActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), "media/word/Book/5/Gates.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), ("{\"code\":0,\"wordBookTitle\":\"Animals\",\"completeWords\":4,\"totalWords\":20,\"crowns\":3,"
                + "\"totalCrowns\":12,\"curGate\":\"g2\",\"gates\":[{\"id\":\"g1\",\"gateName\":\"Gate 1\",\"pass\":true,\"crowns\":3},"
                + "{\"id\":\"g2\",\"gateName\":\"Gate 2\"},{\"id\":\"g3\",\"gateName\":\"Gate 3\"},{\"id\":\"g4\",\"gateName\":\"Gate 4\"}]}").getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.MediaServiceBaseUrl = server + "media";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheBooksGatesAndCrowns() throws Exception {
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        RememberWordsActivity.start(caller, 5);
        Intent started = shadowOf(caller).getNextStartedActivity();
        RememberWordsActivity activity = Robolectric.buildActivity(RememberWordsActivity.class, started).setup().get();
        TextView title = activity.findViewById(R.id.words_title);
        LevelsViewGroup levels = activity.findViewById(R.id.level_view);
        long end = System.currentTimeMillis() + 10000;
        while (title.getText().length() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Animals", title.getText().toString());
        assertEquals("3/12", ((TextView) activity.findViewById(R.id.words_crown_num)).getText().toString());
        assertEquals(4, levels.getLevelsView().getLevelsCount());
    }
}

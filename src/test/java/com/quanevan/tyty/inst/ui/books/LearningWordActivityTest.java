package com.quanevan.tyty.inst.ui.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.service.media.model.SGate;
import com.quanevan.tyty.inst.ui.word.WordDetailView;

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
import java.util.ArrayList;

import backend.BackendServer;

/** Learning a gate's words: the chosen gate's words load and the word the caller named is shown in detail. */
@RunWith(RobolectricTestRunner.class)
public class LearningWordActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File words = new File(data.getRoot(), "m/word/Book/5/Gates/9/Words.json");
        words.getParentFile().mkdirs();
        Files.write(words.toPath(), "{\"code\":0,\"words\":[{\"word\":\"cat\"},{\"word\":\"dog\"}]}".getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.MediaServiceBaseUrl = server + "m";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void namedGateWordIsShown() throws Exception {
        ArrayList<SGate> gates = new ArrayList<>();
        for (String id : new String[]{"8", "9"}) {
            SGate gate = new SGate();
            gate.id = id;
            gates.add(gate);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningWordActivity.class)
                .putExtra("kWordBookId", 5).putExtra("kTitle", "Pets").putExtra("kTotalGates", gates)
                .putExtra("kCurGate", 1).putExtra("kCurWord", 1);
        LearningWordActivity activity = Robolectric.buildActivity(LearningWordActivity.class, intent).setup().get();
        WordDetailView detail = activity.findViewById(R.id.detail_view);
        long end = System.currentTimeMillis() + 10000;
        while (detail.getmWord() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Pets", ((TextView) activity.findViewById(R.id.words_gate_title)).getText().toString());
        assertEquals("dog", detail.getmWord().word);
        assertTrue(backend.getRequests().get(0).path.equals("/m/word/Book/5/Gates/9/Words"));
    }
}

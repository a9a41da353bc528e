package com.quanevan.tyty.inst.ui.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/** A word book's units: the first gate's words are listed under its name, and a tapped word opens the learning screen on it. */
@RunWith(RobolectricTestRunner.class)
public class UnitGateWordActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        write("m/word/Book/5/Units.json", "{\"code\":0,\"wordBreakBook\":{\"id\":\"5\",\"title\":\"Animals\",\"units\":[{\"id\":\"1\",\"unitName\":\"U1\","
                + "\"gates\":[{\"id\":\"8\",\"gateIndex\":\"1\",\"gateName\":\"Pets\"}]}]}}");
        write("m/word/Book/5/Gates/8/Words.json", "{\"code\":0,\"words\":[{\"word\":\"cat\"},{\"word\":\"dog\"}]}");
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

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void firstGateWordsAreListedAndATappedWordOpensLearning() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnitGateWordActivity.class)
                .putExtra("kWordBookId", 5).putExtra("kWordBookTitle", "Animals").putExtra("kCurGate", -1);
        UnitGateWordActivity activity = Robolectric.buildActivity(UnitGateWordActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_unit_gate_word_list);
        long end = System.currentTimeMillis() + 10000;
        while (list.findViewHolderForAdapterPosition(1) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 800, 1200);
        }

        assertEquals("Pets", ((TextView) activity.findViewById(R.id.tv_lesson)).getText().toString());
        assertEquals("Glossary (2)", ((TextView) activity.findViewById(R.id.tv_lesson_glossary)).getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LearningWordActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5, started.getIntExtra("kWordBookId", 0));
        assertEquals(1, started.getIntExtra("kCurWord", -1));
        assertEquals("Pets", started.getStringExtra("kTitle"));
    }
}

package com.quanevan.tyty.inst.ui.memorizeWords.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.Word;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.memorizeWords.wordDetail.WordDetailPreviewActivity;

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
 * Word search: typed text is looked up in the dictionary and the words found are listed; a tapped
 * word opens its detail screen. Nothing found shows the no-data view.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchWordsActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls("http://" + backend.getAddress() + "/");
        GlobalConfig.urls.UserServiceBaseUrl = "http://" + backend.getAddress() + "/u";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void reply(String json) throws Exception {
        File file = new File(data.getRoot(), "u/studyWord/Search.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void typedWordIsLookedUpAndOpens() throws Exception {
        reply("{\"code\":0,\"words\":[{\"id\":7,\"word\":\"apple\",\"translation\":\"pingguo\",\"cnTrans\":\"a\\nb\",\"phonetic\":\"ap\"}]}");
        SearchWordsActivity activity = Robolectric.buildActivity(SearchWordsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.ed_text)).setText("apple");
        RecyclerView results = activity.findViewById(R.id.recycle_search);
        waitFor(() -> results.getVisibility() == View.VISIBLE && results.findViewHolderForAdapterPosition(0) != null);

        String query = backend.getRequests().get(0).query;
        assertTrue(query, query.contains("word=apple"));
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_parent).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordDetailPreviewActivity.class.getName(), next.getComponent().getClassName());
        Word word = (Word) next.getSerializableExtra("word");
        assertEquals("apple", word.word);
        assertEquals("a b", word.sampleChinese);
    }

    @Test
    public void nothingFoundShowsNoData() throws Exception {
        reply("{\"code\":0,\"words\":[]}");
        SearchWordsActivity activity = Robolectric.buildActivity(SearchWordsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.ed_text)).setText("zzz");
        View noData = activity.findViewById(R.id.layout_no_data);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, activity.findViewById(R.id.recycle_search).getVisibility());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

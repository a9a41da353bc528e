package com.quanevan.tyty.inst.ui.books.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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

/** The point-read word dialog looks up the first word of the read sentence and shows what the dictionary gives. */
@RunWith(RobolectricTestRunner.class)
public class PointReadSearchWordsDialogTest {

    private static final String SEARCH = "user/services/rest/studyWord/Search";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private BaseActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.UserServiceBaseUrl = server + "user/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theFirstKnownWordOfTheSentenceIsShown() throws Exception {
        File file = new File(data.getRoot(), SEARCH + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"words\":[{\"word\":\"apple\",\"phonetic\":\"ap-el\",\"translation\":\"a fruit\"}]}")
                .getBytes(StandardCharsets.UTF_8));

        PointReadSearchWordsDialog.show(activity, "Apples, please");
        android.view.View root = null;
        TextView word = null;
        long end = System.currentTimeMillis() + 10000;
        while ((word == null || word.getText().length() == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof PointReadSearchWordsDialog && f.getView() != null) {
                    root = f.getView();
                    word = root.findViewById(R.id.tv_words);
                }
            }
        }

        // The token is searched without the punctuation around it; the tapped word is searched again.
        assertEquals("/" + SEARCH, backend.getRequests().get(0).path);
        assertTrue(backend.getRequests().get(0).query, backend.getRequests().get(0).query.contains("word=Apples&")
                || backend.getRequests().get(0).query.endsWith("word=Apples"));
        assertEquals("apple", word.getText().toString());
        assertEquals("[ap-el]", ((TextView) root.findViewById(R.id.tv_word_phonetic)).getText().toString());
    }

    @Test
    public void aSentenceOfSpacesOpensWithNothingToSearch() {
        PointReadSearchWordsDialog.show(activity, "   ");
        shadowOf(Looper.getMainLooper()).idle();

        boolean shown = false;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            shown |= f instanceof PointReadSearchWordsDialog && f.getView() != null;
        }
        assertTrue(shown);
        assertTrue(backend.getRequests().isEmpty());
    }
}

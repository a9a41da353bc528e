package com.quanevan.tyty.inst.ui.memorizeWords.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/** Looking a word up opens the word dialog on the first match; a search with no match only toasts. */
@RunWith(RobolectricTestRunner.class)
public class SearchWordsDialogTest {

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
    public void theFirstMatchOpensInTheDialog() throws Exception {
        reply("{\"code\":0,\"words\":[{\"word\":\"apple\",\"phonetic\":\"ap-el\",\"translation\":\"a fruit\"},"
                + "{\"word\":\"apples\",\"translation\":\"fruits\"}]}");
        SearchWordsDialog[] shown = {null};
        SearchWordsDialog.showWordDialog(activity, "apple", dialog -> shown[0] = dialog);
        waitFor(() -> shown[0] != null && shown[0].getView() != null);

        assertTrue(backend.getRequests().get(0).query.contains("word=apple"));
        assertEquals("/" + SEARCH, backend.getRequests().get(0).path);
        assertEquals("apple", ((TextView) shown[0].getView().findViewById(R.id.tv_words)).getText().toString());
        assertEquals("a fruit", ((TextView) shown[0].getView().findViewById(R.id.tv_chinese)).getText().toString());
    }

    @Test
    public void noMatchToastsAndOpensNothing() throws Exception {
        reply("{\"code\":0,\"words\":[]}");
        SearchWordsDialog.showWordDialog(activity, "qzx", dialog -> { });
        waitFor(() -> ShadowToast.getLatestToast() != null);

        // The toast shows its text in the app's own toast view.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text_toast);
        assertEquals(activity.getString(R.string.descripiton_zwcy), toast.getText().toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(SearchWordsDialog.class.getName()));
    }

    private void reply(String json) throws Exception {
        File file = new File(data.getRoot(), SEARCH + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

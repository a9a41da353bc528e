package com.quanevan.tyty.inst.ui.memorizeWords.userWordsList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.Word;
import com.quanevan.service.social.model.eWordListType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import event.EventRegistration;

/**
 * The user's word lists: a list loads its words from the study-word service, and the batch bar
 * sends the picked words' spellings to the list's delete call.
 */
@RunWith(RobolectricTestRunner.class)
public class UserWordsListActivityTest {

    private static final String WORDS = "[{\"word\":\"seed\",\"chinese\":\"n. 种子\",\"oneLineChinese\":\"n. 种子\"},"
            + "{\"word\":\"tree\",\"chinese\":\"n. 树\",\"oneLineChinese\":\"n. 树\"}]";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.UserServiceBaseUrl = server + "u";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.instInfo = new MyInstitution(app);
        write("u/studyWord/AllWords.json", "{\"code\":0,\"total\":2,\"words\":" + WORDS + "}");
        write("u/studyWord/StudyPlanWords.json", "{\"code\":0,\"total\":2,\"words\":" + WORDS + "}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theUnknownWordsListShowsTheServersWords() throws Exception {
        UserWordsListActivity activity = start(eWordListType.lexiconCollect);
        BaseQuickAdapter adapter = adapter(activity);
        assertEquals(2, adapter.getData().size());
        assertEquals("seed", ((Word) adapter.getData().get(0)).word);
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("/studyWord/AllWords")));
    }

    @Test
    public void deletingAPickedUnknownWordUndoesItsCollect() throws Exception {
        List<Integer> told = new ArrayList<>();
        EventRegistration registration = AppContext.flags.eventBus.register(170, (id, extra) -> told.add(id));
        try {
            UserWordsListActivity activity = start(eWordListType.lexiconCollect);
            pickFirstAndClick(activity, R.id.btn_batch_delete);
            BackendServer.Request request = last("/studyWord/Collect/Delete");
            assertTrue(request.body.contains("seed"));
            assertTrue(!request.body.contains("tree"));
            // the open word screens (word detail, the reader's word search) are told to refresh their states
            for (long end = System.currentTimeMillis() + 10000; told.isEmpty() && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, told.size());
        } finally {
            registration.unregister();
        }
    }

    @Test
    public void movingAPickedGraspedWordTakesItOutOfTheGraspedList() throws Exception {
        UserWordsListActivity activity = start(eWordListType.lexiconGrasp);
        pickFirstAndClick(activity, R.id.btn_batch_move);
        assertTrue(last("/studyWord/Grasp/Delete").body.contains("seed"));
    }

    private void pickFirstAndClick(UserWordsListActivity activity, int buttonId) throws Exception {
        activity.findViewById(R.id.check_button).performClick();
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        BaseQuickAdapter adapter = adapter(activity);
        adapter.getOnItemClickListener().onItemClick(adapter, list, 0);
        View button = activity.findViewById(buttonId);
        assertTrue(button.isEnabled());
        button.performClick();
        idle();
    }

    private BackendServer.Request last(String pathEnd) throws Exception {
        for (int n = 0; n < 200 && backend.getRequests().stream().noneMatch(r -> r.path.endsWith(pathEnd)); n++) {
            Thread.sleep(50);
        }
        for (int i = backend.getRequests().size() - 1; i >= 0; i--) {
            if (backend.getRequests().get(i).path.endsWith(pathEnd)) {
                return backend.getRequests().get(i);
            }
        }
        throw new AssertionError("no request to " + pathEnd + " in " + backend.getRequests());
    }

    private static BaseQuickAdapter adapter(UserWordsListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        return (BaseQuickAdapter) list.getAdapter();
    }

    private UserWordsListActivity start(eWordListType type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserWordsListActivity.class);
        intent.putExtra("eWordListType", type.toString());
        UserWordsListActivity activity = Robolectric.buildActivity(UserWordsListActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && (adapter(activity) == null || adapter(activity).getData().size() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    private static void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}

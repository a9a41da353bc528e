package com.quanevan.tyty.inst.ui.realdialogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.ai.model.DialogueItemInfo;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;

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
import java.util.List;

import backend.BackendServer;

/**
 * A recorded dialogue: the record named by the extra is loaded from the AI service and listed as its
 * scenario description, then its lines in index order.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogueDetialActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        File dir = new File(data.getRoot(), "ai/DialogueDetail");
        dir.mkdirs();
        Files.write(new File(dir, "r1.json").toPath(), ("{\"code\":0,\"id\":\"r1\",\"desc\":\"At the zoo\",\"infos\":["
                + "{\"index\":2,\"original\":\"Bye\",\"mine\":true,\"audioLocalUrl\":\"\"},"
                + "{\"index\":1,\"original\":\"Hello\",\"audioLocalUrl\":\"\"}]}").getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.AiServiceBaseUrl = server + "ai";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theRecordIsListedDescriptionFirstThenLinesInOrder() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogueDetialActivity.class)
                .putExtra(DialogueDetialActivity.RECORD_ID_EXTRA, "r1");
        DialogueDetialActivity activity = Robolectric.buildActivity(DialogueDetialActivity.class, intent).setup().get();
        RecyclerView list = findList(activity.getWindow().getDecorView());
        assertNotNull(list);

        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("/ai/DialogueDetail/r1")));
        List<DialogueItemInfo> items = ((DialogueDetialAdapter) list.getAdapter()).getData();
        assertEquals(3, items.size());
        assertEquals(DialogueItemInfo.SCRENARIO_DESC, items.get(0).getItemType());
        assertEquals("Hello", items.get(1).original);
        assertEquals(DialogueItemInfo.VOICE_SEND, items.get(2).getItemType());
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}

package com.quanevan.tyty.inst.ui.group.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.eClassType;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;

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
import java.util.List;

import backend.BackendServer;

/**
 * The phone class list's page: it lists the user's classes from the backend; in multi-select a tap
 * marks a class in the shared selection (recording it as added, or striking it from the record when
 * unmarked), the screen hears whether confirm can run, and confirm hands the marked classes on.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassListPageTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private final List<SGroupInfo> handedOn = new ArrayList<>();
    private final List<Boolean> confirmStates = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        write("social/group/Groups/Mine/V2.json",
                "{\"code\":0,\"groups\":[{\"id\":\"g1\",\"title\":\"Piano A\"},{\"id\":\"g2\",\"title\":\"Piano B\"}]}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void marksTappedClassesAndConfirmsThem() throws Exception {
        GroupSelection selection = new GroupSelection();
        ClassListPage page = openPage(selection);
        ListView list = awaitRows(page.getRootView(), 2);

        shadowOf(list).performItemClick(1);
        assertTrue(selection.isSelected("g2"));
        assertTrue(selection.added.containsKey("g2"));
        assertEquals(Boolean.TRUE, confirmStates.get(confirmStates.size() - 1));

        page.confirmSelection();
        assertEquals(1, handedOn.size());
        assertEquals("g2", handedOn.get(0).id);

        shadowOf(list).performItemClick(1);
        assertFalse(selection.isSelected("g2"));
        assertFalse(selection.added.containsKey("g2"));
        assertFalse(selection.removed.containsKey("g2"));
        assertEquals(Boolean.FALSE, confirmStates.get(confirmStates.size() - 1));
    }

    @Test
    public void unmarkingAClassPickedBeforeRecordsItAsRemoved() throws Exception {
        GroupSelection selection = new GroupSelection();
        SGroupInfo before = new SGroupInfo();
        before.id = "g1";
        before.title = "Piano A";
        selection.selected.put(before.id, before);
        ClassListPage page = openPage(selection);
        ListView list = awaitRows(page.getRootView(), 2);
        assertTrue(list.isItemChecked(0));

        shadowOf(list).performItemClick(0);
        assertFalse(selection.isSelected("g1"));
        assertTrue(selection.removed.containsKey("g1"));
    }

    private ClassListPage openPage(GroupSelection selection) {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SelectClassConfig config = new SelectClassConfig();
        config.setMultipleSelect(true);
        GroupListController controller = new GroupListController(activity, true);
        controller.setConfig(config);
        controller.setSelectListener(new GroupSelectListener() {
            @Override
            public void onSelectGroup(SGroupInfo groupInfo) {
                handedOn.add(groupInfo);
            }

            @Override
            public void onSelectGroupList(List<SGroupInfo> groupInfos) {
                handedOn.addAll(groupInfos);
            }
        });
        ClassListPage page = new ClassListPage(activity, eClassType.mine, controller, true, null, false, selection, confirmStates::add);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        page.attachTo(container);
        page.setActive(true);
        return page;
    }

    private static ListView awaitRows(View root, int rows) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = findList(root);
            if (list != null && list.getAdapter() != null && list.getAdapter().getCount() >= rows) {
                return list;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the class rows never came");
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}

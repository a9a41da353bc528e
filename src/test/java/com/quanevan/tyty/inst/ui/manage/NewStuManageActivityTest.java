package com.quanevan.tyty.inst.ui.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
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
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The student management screen lists the institution's students; in batch mode a tapped student
 * is picked and counted, and the search icon opens the member search.
 */
@RunWith(RobolectricTestRunner.class)
public class NewStuManageActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/group/GetUsers/Basic/g1/groupMember.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"users\":[{\"userId\":\"s1\",\"nickname\":\"Amy\"},{\"userId\":\"s2\",\"nickname\":\"Bob\"}]}"
                .getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.institution = new MyInstitution(app);
        AppContext.session.institution.groupId = "g1";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void batchModePicksStudentsAndSearchOpens() throws Exception {
        NewStuManageActivity activity = Robolectric.buildActivity(NewStuManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewStuManageActivity.class)).setup().get();
        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 10000;
        while (findList(root) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = findList(root);
        assertEquals("Bob", list.getAdapter().getItem(1));

        List<ColorFiltImageView> icons = new ArrayList<>();
        collectIcons(root, icons);
        // The bar puts each new button at the left end: the search icon first, then batch.
        icons.get(1).performClick();
        TextView tips = activity.findViewById(R.id.tv_tips);
        assertEquals(View.VISIBLE, ((View) tips.getParent().getParent()).getVisibility());
        list.performItemClick(null, 0, 0);
        assertEquals("1 selected", tips.getText().toString());
        assertEquals("Amy (picked)", list.getAdapter().getItem(0));

        icons.get(0).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewStuManageSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(0, search.getIntExtra("type", -1));
    }

    private static void collectIcons(View view, List<ColorFiltImageView> icons) {
        if (view instanceof ColorFiltImageView && view.getVisibility() == View.VISIBLE) {
            icons.add((ColorFiltImageView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectIcons(((ViewGroup) view).getChildAt(i), icons);
            }
        }
    }

    private static ListView findList(View view) {
        if (view instanceof ListView && ((ListView) view).getAdapter() != null && ((ListView) view).getAdapter().getCount() > 0) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

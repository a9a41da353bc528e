package com.quanevan.tyty.inst.ui.select.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.group.list.SelectClassConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

/**
 * The multi-select class picker: preselected classes count as picked, and confirming hands the
 * listener the picked classes, announces them (event 144) and closes the picker.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectMyClassActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    static final List<List<SGroupInfo>> picked = new ArrayList<>();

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
        picked.clear();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void confirmHandsOnThePreselectedClassesAndCloses() {
        SGroupInfo group = new SGroupInfo();
        group.id = "g1";
        group.title = "Class 1";
        SelectClassConfig config = new SelectClassConfig();
        config.setSelectGroupListenerCreator(new Recorder());
        config.setDefSelectGroupList(new ArrayList<>(Collections.singletonList(group)));
        config.setSendMessageForMultipleSuccess(true);
        config.setMultipleSelect(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectMyClassActivity.class);
        intent.putExtra("kSelectClassConfig", config);
        List<Object> announced = new ArrayList<>();
        AppConfig.app.eventBus.register(144, (id, arg) -> announced.add(arg));

        SelectMyClassActivity activity = Robolectric.buildActivity(SelectMyClassActivity.class, intent).setup().get();
        View confirm = findText(activity.getWindow().getDecorView(), activity.getString(R.string.button_q_ding));
        assertTrue(confirm.isEnabled());
        confirm.performClick();

        assertEquals(1, picked.size());
        assertEquals("g1", picked.get(0).get(0).id);
        assertSame(picked.get(0), announced.get(0));
        assertTrue(activity.isFinishing());
    }

    static class Recorder implements iActivityListenerCreator<GroupSelectListener> {
        @Override
        public GroupSelectListener create(ActivityLauncher launcher) {
            return new GroupSelectListener() {
                @Override
                public void onSelectGroup(SGroupInfo groupInfo) {
                    picked.add(Collections.singletonList(groupInfo));
                }

                @Override
                public void onSelectGroupList(List<SGroupInfo> groupInfos) {
                    picked.add(groupInfos);
                }
            };
        }
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

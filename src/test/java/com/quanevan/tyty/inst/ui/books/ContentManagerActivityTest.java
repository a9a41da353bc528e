package com.quanevan.tyty.inst.ui.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.apppages.model.ManagerModuleSubDataResponse;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** A teacher's content manager: the school tab lists every module entry, the mine tab the institution's own. */
@RunWith(RobolectricTestRunner.class)
public class ContentManagerActivityTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(null);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls("http://" + backend.getAddress() + "/");
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "t1";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.role = eGroupRole.groupTeacher;
        AppContext.session.profile.token = "tok";
        AppContext.session.instInfo = AppContext.session.institution = new MyInstitution(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void schoolTabListsAllEntriesAndMineTabTheOwnOnes() {
        ManagerModuleSubDataResponse response = new Gson().fromJson("{\"subassemblys\":["
                + "{\"sourceType\":\"system\",\"moduleId\":\"m1\",\"subassemblyTitle\":[{\"title\":\"Picture books\"}]},"
                + "{\"sourceType\":\"custom\",\"moduleApplyType\":\"teaching\",\"moduleId\":\"m2\",\"subassemblyTitle\":[{\"title\":\"Our songs\"}]}]}",
                ManagerModuleSubDataResponse.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentManagerActivity.class).putExtra("from", "teach");
        IntentHelper.putObject(intent, response);
        ContentManagerActivity activity = Robolectric.buildActivity(ContentManagerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        assertTrue(texts(root).contains("Picture books"));
        assertTrue(texts(root).contains("Our songs"));

        findText(root, activity.getString(R.string.title_mine)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(texts(root).contains("Picture books"));
        findText(root, "Our songs").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomContentActivity.class.getName(), started.getComponent().getClassName());
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The shown view holding text: the text view itself, or the list cell around it. */
    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found.isClickable() || !(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView) ? found : view;
                }
            }
        }
        return null;
    }
}

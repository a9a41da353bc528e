package com.quanevan.tyty.inst.ui.homework.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelectBaseActivity;
import com.quanevan.tyty.common.tools.IntentHelper;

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
import java.util.Collections;

import backend.BackendServer;
import backend.StandInStore;

/** A new work is made from a courseware collection's create route: a picture and a title, saved; the work goes up and is created. */
@RunWith(RobolectricTestRunner.class)
public class CreateAgcWorksActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Application app;
    private BackendServer backend;
    private String server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.user = new UserConfig(app);
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.token = "tok";
        backend = BackendServer.start(data.getRoot());
        server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.urls.MediaServiceBaseUrl = "http://" + backend.getAddress();
        CommonGlobal.sInst.initGlobal(app, new Handler(Looper.getMainLooper()));
        CommonGlobal.sInst.aliOss.setAOConfig(Collections.singletonList(new StandInStore(app, server)));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aNewWorkWithAPictureIsUploadedAndCreated() throws Exception {
        write("media/CreateContent.json", "{\"code\":0,\"id\":\"w7\"}");
        File picture = data.newFile("song.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});

        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CreateAgcActivity.CreateNewAgcParmeter parmeter = new CreateAgcActivity.CreateNewAgcParmeter(false, null, "Make a work", false, null);
        CreateAgcWorksActivity.launchForNewAgc(host, null, parmeter, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        CreateAgcWorksActivity works = Robolectric.buildActivity(CreateAgcWorksActivity.class, intent).setup().get();
        View addPictures = await(() -> shown(works, works.getString(R.string.createagc_add_pictures)));
        assertNotNull(addPictures);
        addPictures.performClick();
        Intent picker = shadowOf(works).getNextStartedActivity();
        MediaSelectBaseActivity.SelectionResult picked = new Gson().fromJson("{\"paths\":[\"" + picture.getPath() + "\"]}",
                MediaSelectBaseActivity.SelectionResult.class);
        shadowOf(works).receiveResult(picker, Activity.RESULT_OK, IntentHelper.putObject(new Intent(), picked));
        EditText title = findEdit(works.getWindow().getDecorView());
        title.setText("Spring song");

        shown(works, works.getString(R.string.button_b_cun)).performClick();

        BackendServer.Request created = await(() -> backend.getRequests().stream()
                .filter(r -> r.path.equals("/media/CreateContent")).findFirst().orElse(null));
        assertNotNull(created);
        assertTrue(created.body, created.body.contains("\"contentType\":\"Agc\"") && created.body.contains("Spring song"));
        long puts = backend.getRequests().stream().filter(r -> r.method.equals("PUT")).count();
        assertTrue(puts >= 2);
    }

    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEdit(group.getChildAt(i));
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

    private interface Probe<T> {
        T get();
    }

    private static <T> T await(Probe<T> probe) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        T found = null;
        while (found == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            found = probe.get();
        }
        return found;
    }

    private static View shown(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View shownInDialog(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog == null ? null : find(dialog.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

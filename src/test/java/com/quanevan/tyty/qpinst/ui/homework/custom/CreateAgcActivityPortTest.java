package com.quanevan.tyty.qpinst.ui.homework.custom;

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
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelectBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import backend.BackendServer;
import backend.StandInStore;

/**
 * The portrait work editor: a picture and a title make a one-page work; Next uploads it and
 * creates its content. Without a picture Next only says to add one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class CreateAgcActivityPortTest {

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
    public void aOnePageWorkIsUploadedAndCreated() throws Exception {
        File created = new File(data.getRoot(), "media/CreateContent.json");
        created.getParentFile().mkdirs();
        Files.write(created.toPath(), "{\"code\":0,\"id\":\"w9\"}".getBytes(StandardCharsets.UTF_8));
        File picture = data.newFile("drawing.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});

        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CreateAgcActivityPort.launch(host, null, new CreateAgcActivityPort.CreateNewAgcParmeter(null), null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        CreateAgcActivityPort screen = Robolectric.buildActivity(CreateAgcActivityPort.class, intent).setup().get();
        View addPictures = await(() -> shown(screen, screen.getString(R.string.createagc_add_pictures)));
        assertNotNull(addPictures);
        addPictures.performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        MediaSelectBaseActivity.SelectionResult picked = new Gson().fromJson("{\"paths\":[\"" + picture.getPath() + "\"]}",
                MediaSelectBaseActivity.SelectionResult.class);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, IntentHelper.putObject(new Intent(), picked));
        findEdit(screen.getWindow().getDecorView()).setText("Kite");

        shown(screen, screen.getString(R.string.button_xyb)).performClick();

        BackendServer.Request create = await(() -> backend.getRequests().stream()
                .filter(r -> r.path.equals("/media/CreateContent")).findFirst().orElse(null));
        assertNotNull(create);
        assertTrue(create.body, create.body.contains("\"contentType\":\"Agc\"") && create.body.contains("Kite"));
        assertTrue(backend.getRequests().stream().filter(r -> r.method.equals("PUT")).count() >= 2);
    }

    @Test
    public void aWorkWithoutPicturesIsNotSaved() throws Exception {
        Intent intent = new Intent(app, CreateAgcActivityPort.class);
        CreateAgcActivityPort screen = Robolectric.buildActivity(CreateAgcActivityPort.class, intent).setup().get();
        await(() -> shown(screen, screen.getString(R.string.createagc_add_pictures)));

        shown(screen, screen.getString(R.string.button_xyb)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(hasText(ShadowToast.getLatestToast().getView(), screen.getString(R.string.message_tst_please_add_the_picture_first)));
        assertTrue(backend.getRequests().stream().noneMatch(r -> r.path.startsWith("/media/")));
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

    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static View shown(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

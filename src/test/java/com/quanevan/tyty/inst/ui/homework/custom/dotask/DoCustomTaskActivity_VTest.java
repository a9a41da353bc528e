package com.quanevan.tyty.inst.ui.homework.custom.dotask;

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
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.SElmTask;
import com.quanevan.service.media.model.SElement;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.task.AnswerTask;
import com.quanevan.tyty.common.model.task.TaskElement;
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

/** The portrait do-task screen: a task is done with a picture on its answer tab and submitted; the answer goes up and is created. */
@RunWith(RobolectricTestRunner.class)
public class DoCustomTaskActivity_VTest {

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
    public void anAnswerMadeOnTheTaskTabIsUploadedAndCreated() throws Exception {
        write("social/agc/Content/CustomTask/c1.json", "{\"code\":0,\"content\":{\"id\":\"c1\",\"title\":\"Draw a cat\",\"contentType\":\"CustomTask\",\"attachs\":[]}}");
        write("media/CreateContent.json", "{\"code\":0,\"id\":\"a9\"}");
        File picture = data.newFile("cat.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});

        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        DoCustomTaskActivity_V.launchWithCallback(host, task(), false, (resultCode, result) -> { });
        Intent doIntent = shadowOf(host).getNextStartedActivity();
        DoCustomTaskActivity_V doTask = Robolectric.buildActivity(DoCustomTaskActivity_V.class, doIntent).setup().get();
        // The task opens on its content tab; the answer is made on the second.
        assertNotNull(await(() -> shown(doTask, "Draw a cat")));
        doTask.setCurrentIndex(1);
        View addPictures = await(() -> shown(doTask, doTask.getString(R.string.createagc_add_pictures)));
        addPictures.performClick();
        Intent picker = shadowOf(doTask).getNextStartedActivity();
        MediaSelectBaseActivity.SelectionResult picked = new Gson().fromJson("{\"paths\":[\"" + picture.getPath() + "\"]}",
                MediaSelectBaseActivity.SelectionResult.class);
        shadowOf(doTask).receiveResult(picker, Activity.RESULT_OK, IntentHelper.putObject(new Intent(), picked));

        shown(doTask, doTask.getString(R.string.button_submit)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm dialog asks before the answer is sent.
        View confirm = shownInDialog(doTask.getString(R.string.button_q_ding));
        assertNotNull(confirm);
        confirm.performClick();

        await(() -> shadowOf(doTask).getResultCode() == Activity.RESULT_OK ? Boolean.TRUE : null);
        assertEquals(Activity.RESULT_OK, shadowOf(doTask).getResultCode());
        long puts = backend.getRequests().stream().filter(r -> r.method.equals("PUT")).count();
        // The picture (as the page photo, its mixed photo and the cover), then the work itself.
        assertEquals(4, puts);
        BackendServer.Request created = backend.getRequests().stream().filter(r -> r.path.equals("/media/CreateContent")).findFirst().orElse(null);
        assertNotNull(created);
        assertTrue(created.body, created.body.contains("\"contentType\":\"CustomAnswer\"") && created.body.contains("Draw a cat"));
    }

    private static AnswerTask task() {
        SElement element = new SElement();
        element.task = new SElmTask();
        element.task.taskId = "t1";
        element.task.contentId = "c1";
        element.task.title = "Draw a cat";
        return new AnswerTask(new TaskElement(element, "as1"), false);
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

package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.InstSubject;
import com.quanevan.service.social.model.InstSubjectsInfoRes;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.BackendServer;

/**
 * A new registrant picks one to three subjects (deleted ones are not offered; a second tap takes a
 * pick back) and registers in them with the phone and password it was given; subjects the server
 * refuses are listed in a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class INSTSelectSubjectsActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File answer = new File(data.getRoot(), "s/AutonomouslyRegister.json");
        answer.getParentFile().mkdirs();
        Files.write(answer.toPath(), ("{\"code\":0,\"successList\":[],\"failedList\":"
                + "[{\"subject\":\"Music\",\"enumSubjectType\":\"music\",\"message\":\"taken\"}]}").getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls("http://" + backend.getAddress() + "/");
        GlobalConfig.urls.SocialServiceBaseUrl = "http://" + backend.getAddress() + "/s";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private INSTSelectSubjectsActivity start(String... names) {
        InstSubjectsInfoRes res = new InstSubjectsInfoRes();
        res.subjects = new ArrayList<>();
        for (String name : names) {
            InstSubject subject = new InstSubject();
            subject.deleted = name.startsWith("-");
            subject.subject = name.replace("-", "");
            subject.enumSubjectType = subject.subject.toLowerCase();
            res.subjects.add(subject);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), INSTSelectSubjectsActivity.class)
                .putExtra("InstSubjectsInfoRes", res).putExtra("phone", "13800138000").putExtra("pwd", "pw1234");
        return Robolectric.buildActivity(INSTSelectSubjectsActivity.class, intent).setup().get();
    }

    @Test
    public void picksAreRegisteredAndRefusedSubjectsAreListed() throws Exception {
        INSTSelectSubjectsActivity activity = start("Music", "-Dance", "Art");
        RecyclerView list = activity.findViewById(R.id.rvSubjectsList);
        assertEquals(2, list.getAdapter().getItemCount());
        tap(list, 0);
        tap(list, 1);
        tap(list, 1);
        activity.findViewById(R.id.cfbtnSubmit).performClick();
        waitFor(1);

        BackendServer.Request request = backend.getRequests().stream().filter(r -> r.path.equals("/s/AutonomouslyRegister")).findFirst().get();
        assertEquals("/s/AutonomouslyRegister", request.path);
        assertTrue(request.body, request.body.contains("13800138000") && request.body.contains("pw1234") && request.body.contains("\"music\""));
        assertFalse(request.body, request.body.contains("\"art\""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(hasText(dialog.getWindow().getDecorView(), "taken"));
    }

    @Test
    public void nothingIsSentWithoutOneToThreePicks() throws Exception {
        INSTSelectSubjectsActivity activity = start("Music", "Art", "Dance", "Chess");
        RecyclerView list = activity.findViewById(R.id.rvSubjectsList);
        activity.findViewById(R.id.cfbtnSubmit).performClick();
        for (int i = 0; i < 4; i++) {
            tap(list, i);
        }
        activity.findViewById(R.id.cfbtnSubmit).performClick();
        Thread.sleep(300);
        idle();

        assertEquals(0, backend.getRequests().size());
    }

    private void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cftvSubject).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private void waitFor(int requests) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (backend.getRequests().size() < requests && System.currentTimeMillis() < end) {
            idle();
        }
        assertTrue(backend.getRequests().size() >= requests);
        for (int i = 0; i < 20; i++) {
            idle();
        }
    }

    private void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

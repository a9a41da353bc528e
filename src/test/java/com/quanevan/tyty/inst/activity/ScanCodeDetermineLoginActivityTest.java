package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quanevan.service.common.global.GlobalConfig;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * Confirming another device's QR login: a waiting code is marked scanned as it loads, and the
 * authorize button marks it done and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeDetermineLoginActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        GlobalConfig.initGlobal(app);
        GlobalConfig.urls.ResourceServiceBaseUrl = "http://" + backend.getAddress() + "/r";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void scannedCodeIsMarkedWaitingThenDoneOnAuthorize() throws Exception {
        File reply = new File(data.getRoot(), "r/qrcode/GetQrcode.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), ("{\"code\":0,\"qrCode\":{\"qrCodeKey\":\"k1\",\"qrCodeStatus\":\"waiting\",\"expiryTime\":"
                + (System.currentTimeMillis() + 600000) + ",\"qrCodeContent\":\"{\\\"deviceType\\\":\\\"PC\\\"}\"}}").getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanCodeDetermineLoginActivity.class).putExtra("codeKey", "k1");
        ScanCodeDetermineLoginActivity activity = Robolectric.buildActivity(ScanCodeDetermineLoginActivity.class, intent).setup().get();

        List<BackendServer.Request> updates = await(1);
        assertTrue(updates.get(0).body, updates.get(0).body.contains("k1") && updates.get(0).body.contains("waiting"));

        activity.findViewById(R.id.cfb_authorized_login).performClick();
        updates = await(2);
        assertTrue(updates.get(1).body, updates.get(1).body.contains("k1") && updates.get(1).body.contains("done"));
        assertTrue(activity.isFinishing());
    }

    private List<BackendServer.Request> await(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        List<BackendServer.Request> updates = statusUpdates();
        while (System.currentTimeMillis() < end && updates.size() < count) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            updates = statusUpdates();
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        updates = statusUpdates();
        assertEquals(backend.getRequests().toString(), count, updates.size());
        return updates;
    }

    private List<BackendServer.Request> statusUpdates() {
        List<BackendServer.Request> found = new ArrayList<>();
        for (BackendServer.Request r : new ArrayList<>(backend.getRequests())) {
            if (r.path.equals("/r/qrcode/Qrcode/Status")) {
                found.add(r);
            }
        }
        return found;
    }
}

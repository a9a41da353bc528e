package com.quanevan.tyty.qpinst.activity;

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
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The portrait QR-login confirmation: cancelling a waiting code marks it cancelled on the server
 * and closes with the cancel result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class ScanCodeDetermineLoginActivityPortTest {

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
    public void cancelMarksTheCodeCancelledAndCloses() throws Exception {
        File reply = new File(data.getRoot(), "r/qrcode/GetQrcode.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), ("{\"code\":0,\"qrCode\":{\"qrCodeKey\":\"k2\",\"qrCodeStatus\":\"waiting\",\"expiryTime\":"
                + (System.currentTimeMillis() + 600000) + ",\"qrCodeContent\":\"{\\\"deviceType\\\":\\\"PC\\\"}\"}}").getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanCodeDetermineLoginActivityPort.class).putExtra("codeKey", "k2");
        ScanCodeDetermineLoginActivityPort activity = Robolectric.buildActivity(ScanCodeDetermineLoginActivityPort.class, intent).setup().get();

        await(1);
        activity.findViewById(R.id.cftv_cancel).performClick();
        List<BackendServer.Request> updates = await(2);
        assertTrue(updates.get(1).body, updates.get(1).body.contains("k2") && updates.get(1).body.contains("cancel"));
        assertTrue(activity.isFinishing());
        assertEquals(1003, shadowOf(activity).getResultCode());
    }

    private List<BackendServer.Request> await(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && statusUpdates().size() < count) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<BackendServer.Request> updates = statusUpdates();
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

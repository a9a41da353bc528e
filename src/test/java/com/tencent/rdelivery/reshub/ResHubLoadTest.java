package com.tencent.rdelivery.reshub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.raft.standard.net.IRDownload;
import com.tencent.raft.standard.net.IRNetwork;
import com.tencent.raft.standard.storage.IRStorage;
import com.tencent.rdelivery.reshub.api.IRes;
import com.tencent.rdelivery.reshub.api.IResCallback;
import com.tencent.rdelivery.reshub.api.IResLoadError;
import com.tencent.rdelivery.reshub.api.LocalResStatus;
import com.tencent.rdelivery.reshub.api.ResHubParams;
import com.tencent.rdelivery.reshub.core.AppInfo;
import com.tencent.rdelivery.reshub.core.ResHub;
import com.tencent.rdelivery.reshub.core.ResHubCenter;
import com.tencent.rdelivery.reshub.local.LocalResValidator;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A hub loads a delivered resource: its config from storage, the archive through the host's download, unzip, checks. */
@RunWith(RobolectricTestRunner.class)
public class ResHubLoadTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Map<String, Map<String, String>> stores = new ConcurrentHashMap<>();
    private ResHub hub;
    private File zip;

    private IRStorage storage(String id) {
        Map<String, String> map = stores.computeIfAbsent(id, k -> new ConcurrentHashMap<>());
        return new IRStorage() {
            public String getString(String key, String def) { return map.containsKey(key) ? map.get(key) : def; }
            public void putString(String key, String value) { map.put(key, value); }
            public void remove(String key) { map.remove(key); }
            public String[] allKeys() { return map.keySet().toArray(new String[0]); }
            public void lock() { }
            public void unlock() { }
        };
    }

    /** Downloads "file:" URLs by copying, on a thread of its own, as a network download would. */
    private final IRDownload download = new IRDownload() {
        public void startDownload(String key, String url, String savePath, DownloadListener listener) {
            new Thread(() -> {
                try {
                    Files.copy(new File(url.substring("file:".length())).toPath(), new File(savePath).toPath());
                    listener.onSuccess(savePath);
                } catch (Exception e) {
                    listener.onFail(-1, String.valueOf(e));
                }
            }).start();
        }

        public boolean cancelDownload(String key) { return false; }
    };

    private void init(String appVersion) {
        ResHubCenter.INSTANCE.init(RuntimeEnvironment.getApplication(), new ResHubParams(appVersion, "dev"),
                this::storage, download, () -> IRNetwork.NetworkStatus.WIFI, false);
    }

    @Before
    public void setUp() throws Exception {
        init("1.0.0");
        ResHubCenter.INSTANCE.setCompleteCallbackOnMainThread(false);
        zip = tmp.newFile("pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("a.txt"));
            out.write("hello".getBytes(StandardCharsets.UTF_8));
        }
        hub = new ResHub(new AppInfo("app1", "test", "", null), null, null);
    }

    private void deliver(String resId, String md5) throws Exception {
        JSONObject config = new JSONObject().put("version", 3).put("download_url", "file:" + zip.getPath())
                .put("md5", md5).put("size", zip.length())
                .put("inner_md5", new JSONObject().put("a.txt", "5d41402abc4b2a76b9719d911017c592"));
        JSONObject data = new JSONObject().put("key", resId).put("value", config.toString());
        storage("rdelivery_data_app1_test_").putString(resId, data.toString());
    }

    private Object[] load(String resId) throws Exception {
        Object[] result = new Object[3];
        CountDownLatch done = new CountDownLatch(1);
        hub.load(resId, new IResCallback() {
            public void onComplete(boolean success, IRes res, IResLoadError error) {
                result[0] = success;
                result[1] = res;
                result[2] = error;
                done.countDown();
            }

            public void onProgress(float progress) { }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void loadsDeliveredArchiveAndKeepsIt() throws Exception {
        deliver("res1", FileUtil.INSTANCE.md5(zip));
        Object[] result = load("res1");
        assertEquals(true, result[0]);
        File unzipped = new File(((IRes) result[1]).getLocalPath(), "a.txt");
        assertEquals("hello", new String(Files.readAllBytes(unzipped.toPath()), StandardCharsets.UTF_8));
        assertEquals(LocalResStatus.GOOD, hub.getStatus("res1"));
        assertEquals(((IRes) result[1]).getLocalPath(), hub.get("res1", true).getLocalPath());
    }

    @Test
    public void archiveNotMatchingItsConfigFailsAndIsNotKept() throws Exception {
        deliver("res2", "00000000000000000000000000000000");
        Object[] result = load("res2");
        assertEquals(false, result[0]);
        assertEquals(1002, ((IResLoadError) result[2]).code());
        assertNull(hub.get("res2", true));
        assertEquals(LocalResStatus.NEED_DOWNLOAD, hub.getStatus("res2"));
    }

    @Test
    public void resourceWithoutConfigFails() throws Exception {
        Object[] result = load("missing");
        assertFalse((Boolean) result[0]);
        assertEquals(1004, ((IResLoadError) result[2]).code());
    }

    @Test
    public void resourceIsDisabledOutsideItsAppVersionRangeOrWhenClosed() {
        ResConfig config = new ResConfig();
        config.setApp_min_ver("1.2");
        config.setApp_max_ver("1.10");
        LocalResValidator validator = new LocalResValidator(new AppInfo("app1", "test", "", null));
        init("1.9.3");
        assertNull(validator.isDisabled(config));
        init("1.11");
        assertEquals(2002, validator.isDisabled(config).getErrorCode());
        init("1.1.9");
        assertEquals(2002, validator.isDisabled(config).getErrorCode());
        init("1.2");
        config.setClose(1);
        assertEquals(2001, validator.isDisabled(config).getErrorCode());
    }

}

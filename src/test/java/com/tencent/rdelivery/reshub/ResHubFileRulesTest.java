package com.tencent.rdelivery.reshub;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.rdelivery.reshub.core.AppInfo;
import com.tencent.rdelivery.reshub.core.ResLoadRequest;
import com.tencent.rdelivery.reshub.local.LocalResConfigManager;
import com.tencent.rdelivery.reshub.util.ResRefreshManager;
import com.tencent.rdelivery.reshub.util.ResVersionUtilKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The checks that decide whether files on the device are a resource version's own. */
public class ResHubFileRulesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String HELLO_MD5 = "5d41402abc4b2a76b9719d911017c592";

    private File folderWithHello() throws Exception {
        File dir = tmp.newFolder();
        Files.write(new File(dir, "a.txt").toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    @Test
    public void unzippedFilesMustMatchTheirListedChecksums() throws Exception {
        String dir = folderWithHello().getPath();
        assertTrue(FileUtilKt.checkUnzipFilesValid("", "{\"a.txt\":\"" + HELLO_MD5 + "\"}", dir, true, true));
        assertFalse(FileUtilKt.checkUnzipFilesValid("", "{\"a.txt\":\"ffff\"}", dir, true, true));
        // without validation only presence counts
        assertTrue(FileUtilKt.checkUnzipFilesValid("", "{\"a.txt\":\"ffff\"}", dir, true, false));
        assertFalse(FileUtilKt.checkUnzipFilesValid("", "{\"b.txt\":\"" + HELLO_MD5 + "\"}", dir, true, false));
        assertFalse(FileUtilKt.checkUnzipFilesValid("", "not json", dir, true, true));
        assertFalse(FileUtilKt.checkUnzipFilesValid("", "", tmp.newFolder().getPath(), true, true));
    }

    @Test
    public void localUnzippedFilesCountOnlyForTheSameArchive() throws Exception {
        ResConfig remote = new ResConfig();
        remote.setDownloadUrl("https://res.example/pack.zip");
        remote.setMd5("aaaa");
        remote.setInnerMd5("{\"a.txt\":\"" + HELLO_MD5 + "\"}");
        ResConfig local = remote.copy();
        local.setLocal(folderWithHello().getPath());
        AppInfo app = new AppInfo("app1", "test", "", null);
        ResLoadRequest req = new ResLoadRequest(app, "r", new LocalResConfigManager(app), new ResRefreshManager(),
                null, null, true, null);
        req.setResConfig(remote);

        assertTrue(ResVersionUtilKt.isUnzipFilesValid(remote, local, req));
        assertFalse(ResVersionUtilKt.isFileValid(remote, local, req));
        local.setMd5("bbbb");
        assertFalse(ResVersionUtilKt.isUnzipFilesValid(remote, local, req));
    }
}

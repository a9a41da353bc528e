package com.quanevan.appplugin.lingshiappplugin.lslive.common.log.alilog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.eLogTopic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import logservice.DeviceChangeListener;
import logservice.MenuActionListener;

@RunWith(RobolectricTestRunner.class)
public class AliLogHelperTest {

    @Test
    public void aMessageIsPostedToTheLogstoreOnlyAfterInit() {
        CommonGlobal.sInst.initGlobal(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        AliLogHelper helper = new AliLogHelper();
        int before = MenuActionListener.postedGroups().size();
        helper.logMessageBlock(eLogTopic.infoCollection, "download", "ignored before init");
        assertFalse(helper.isValid());
        assertEquals(before, MenuActionListener.postedGroups().size());

        helper.initAliLogger("ak", "sk", "https://cn.log.example.com//", "kids", "app-store");
        helper.logMessageBlock(eLogTopic.infoCollection, "download", "file saved");

        List<DeviceChangeListener> groups = MenuActionListener.postedGroups();
        assertEquals(before + 1, groups.size());
        assertEquals("app-store", MenuActionListener.postedStores().get(before));
        DeviceChangeListener group = groups.get(before);
        assertEquals("infoCollection", group.topic);
        assertEquals("download", group.source);
        Map<String, Object> entry = group.logs.get(0);
        assertTrue(entry.toString(), entry.containsValue("file saved"));
        assertEquals((int) (CommonGlobal.sInst.serviceDate.getServiceDateToMillis() / 1000), ((Integer) entry.get("__time__")), 5);
    }
}

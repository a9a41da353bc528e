package com.quanevan.tyty.common.tv;

import static org.junit.Assert.assertEquals;

import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.DeviceIdentity;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.meta.UDAVersion;
import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.model.types.UDN;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class TvDeviceSearcherTest {

    private static RemoteDevice device(String udn, String name, String service) {
        return new RemoteDevice(new DeviceIdentity(new UDN(udn)), new UDAVersion(1, 0),
                new DeviceType("schemas-upnp-org", "MediaRenderer", 1), new DeviceDetails(name),
                new Service(new UDAServiceType(service)));
    }

    /** Only devices that can play a video are listed, each once, and a device that leaves is dropped. */
    @Test
    public void listsOnlyRenderersAndDropsThoseThatLeave() {
        TvDeviceSearcher searcher = new TvDeviceSearcher();
        List<List<DeviceDisplay>> updates = new ArrayList<>();
        searcher.setCallback(updates::add);

        searcher.remoteDeviceAdded(null, device("uuid:tv", "Living room TV", "AVTransport"));
        searcher.remoteDeviceAdded(null, device("uuid:tv", "Living room TV", "AVTransport"));
        searcher.remoteDeviceAdded(null, device("uuid:nas", "Storage", "ContentDirectory"));
        assertEquals(1, updates.size());
        assertEquals("Living room TV", updates.get(0).get(0).getDevice().getDisplayString());

        searcher.remoteDeviceRemoved(null, device("uuid:tv", "Living room TV", "AVTransport"));
        assertEquals(0, updates.get(1).size());
    }
}

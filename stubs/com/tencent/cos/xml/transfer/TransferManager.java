// Stand-in for the COS SDK's transfer manager: starts each upload as a task that reports failure through its
// listeners, since no COS server is reachable; nothing is sent.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.model.CosXmlRequest;

public class TransferManager {
    private final CosXmlService service;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
    }

    public COSXMLTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        COSXMLTask task = new COSXMLTask(new CosXmlRequest(bucket, cosPath), srcPath, service.getConfig().getHost());
        task.start();
        return task;
    }
}

// Stand-in for the COS SDK's transfer task: on the main looper, after the caller has set its listeners, it moves
// to FAILED and reports a client error ("no COS server reachable", or a missing local file) to the result
// listener. No bytes are sent, so no progress is reported.
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;

import java.io.File;

public class COSXMLTask {
    private final CosXmlRequest request;
    private final String srcPath;
    private final String host;
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private TransferStateListener stateListener;

    COSXMLTask(CosXmlRequest request, String srcPath, String host) {
        this.request = request;
        this.srcPath = srcPath;
        this.host = host;
    }

    void start() {
        new Handler(Looper.getMainLooper()).post(this::fail);
    }

    private void fail() {
        String message = srcPath == null || !new File(srcPath).isFile()
                ? "local file not found: " + srcPath
                : "no COS server reachable for " + host;
        setState(TransferState.FAILED);
        if (resultListener != null) {
            resultListener.onFail(request, new CosXmlClientException(message), null);
        }
    }

    private void setState(TransferState newState) {
        if (stateListener != null) {
            stateListener.onStateChanged(newState);
        }
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }
}

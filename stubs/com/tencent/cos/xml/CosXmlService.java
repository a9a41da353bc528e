// Stand-in for the COS SDK's service client (object storage on Tencent Cloud): holds its config; uploads
// through it report failure, since no COS server is reachable.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

public class CosXmlService {
    private final CosXmlServiceConfig config;

    public CosXmlService(Context context, CosXmlServiceConfig config, ShortTimeCredentialProvider credentialProvider) {
        this.config = config;
    }

    public CosXmlServiceConfig getConfig() {
        return config;
    }
}

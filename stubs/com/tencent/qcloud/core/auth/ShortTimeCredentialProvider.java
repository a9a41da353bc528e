// Stand-in for the Tencent Cloud foundation's short-time credential provider: the key pair that would sign COS
// requests and how long each signature lasts.
package com.tencent.qcloud.core.auth;

public class ShortTimeCredentialProvider {
    public ShortTimeCredentialProvider(String secretId, String secretKey, long keyDuration) {
    }
}

// Stand-in for the Tencent Cloud ASR SDK's local credential provider: holds the secret key that signs requests.
package com.tencent.aai.auth;

public class LocalCredentialProvider {
    public LocalCredentialProvider(String secretKey) {
    }
}

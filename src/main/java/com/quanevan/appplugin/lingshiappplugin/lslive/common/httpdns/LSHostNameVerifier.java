/*
 * Checks HTTPS host names for connections whose URL host may have been replaced by a resolved IP.
 * Both the requested name and the peer host must match the stored domain or IP. The certificate is
 * then checked by the default verifier against the domain, not the IP.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.httpdns;

import android.text.TextUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class LSHostNameVerifier implements HostnameVerifier {
    String _host;
    String _ip;

    public LSHostNameVerifier(String host, String ip) {
        _host = host;
        _ip = ip;
    }

    @Override
    public boolean verify(String hostName, SSLSession session) {
        String peerHost = session.getPeerHost();

        // With an IP, either the domain or the IP may appear as the request name and as the peer
        // host. Without one, both must equal the domain.
        if (!TextUtils.isEmpty(_ip)) {
            // 允许 ip 和域名两种方式认证证书
            if (!((_ip.equalsIgnoreCase(hostName) || _host.equalsIgnoreCase(hostName)) &&
                    (_ip.equals(peerHost) || _host.equalsIgnoreCase(peerHost)))) {
                return false;
            }
        } else {
            if (!(_host.equalsIgnoreCase(hostName) && _host.equalsIgnoreCase(peerHost))) {
                return false;
            }
        }

        // The certificate check always uses _host, so a connection made to an IP still needs a
        // certificate valid for the domain.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(_host, session);
    }
}

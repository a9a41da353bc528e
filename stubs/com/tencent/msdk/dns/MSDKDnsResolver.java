// Stand-in for the HTTPDNS SDK's resolver (which asks Tencent's DNS servers over HTTP): resolves through the
// system resolver and answers in the SDK's "ipv4;ipv6" form, "0" for a family with no address.
package com.tencent.msdk.dns;

import android.content.Context;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class MSDKDnsResolver {
    private static final MSDKDnsResolver INSTANCE = new MSDKDnsResolver();

    public static MSDKDnsResolver getInstance() {
        return INSTANCE;
    }

    public void init(Context context, DnsConfig config) {
        DnsService.setDnsConfig(config);
    }

    public String getAddrByName(String domain) {
        String v4 = "0";
        String v6 = "0";
        try {
            for (InetAddress address : InetAddress.getAllByName(domain)) {
                if ("0".equals(v4) && address instanceof Inet4Address) {
                    v4 = address.getHostAddress();
                } else if ("0".equals(v6) && address instanceof Inet6Address) {
                    v6 = address.getHostAddress();
                }
            }
        } catch (UnknownHostException e) {
            // no address: both families stay "0"
        }
        return v4 + ";" + v6;
    }
}

// Stand-in for the HTTPDNS SDK's service holder: the config the resolver was initialised with.
package com.tencent.msdk.dns;

public final class DnsService {
    private static volatile DnsConfig config;

    private DnsService() {
    }

    /** Null until MSDKDnsResolver.init has run. */
    public static DnsConfig getDnsConfig() {
        return config;
    }

    static void setDnsConfig(DnsConfig dnsConfig) {
        config = dnsConfig;
    }
}

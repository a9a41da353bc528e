// Stands for: RangersAppLog (com.bytedance.applog.UriConfig): the collector's address.
package com.bytedance.applog;

public class UriConfig {
    private final String domain;

    private UriConfig(String domain) {
        this.domain = domain;
    }

    public static UriConfig createByDomain(String domain, String[] backupDomains) {
        return new UriConfig(domain);
    }

    public String getDomain() {
        return domain;
    }
}

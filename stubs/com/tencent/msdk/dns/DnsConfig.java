// Stand-in for the HTTPDNS SDK's config (account, domains to look up early, log level), built with its Builder.
package com.tencent.msdk.dns;

public class DnsConfig {
    public final String dnsId;
    public final String dnsKey;
    public final boolean useHttp;
    public final int logLevel;
    public final String[] preLookupDomains;

    private DnsConfig(Builder b) {
        dnsId = b.dnsId;
        dnsKey = b.dnsKey;
        useHttp = b.useHttp;
        logLevel = b.logLevel;
        preLookupDomains = b.preLookupDomains;
    }

    public static class Builder {
        private String dnsId;
        private String dnsKey;
        private boolean useHttp;
        private int logLevel;
        private String[] preLookupDomains = new String[0];

        public Builder dnsId(String dnsId) {
            this.dnsId = dnsId;
            return this;
        }

        public Builder dnsKey(String dnsKey) {
            this.dnsKey = dnsKey;
            return this;
        }

        public Builder desHttp() {
            this.useHttp = true;
            return this;
        }

        public Builder logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder preLookupDomains(String... domains) {
            this.preLookupDomains = domains == null ? new String[0] : domains;
            return this;
        }

        public DnsConfig build() {
            return new DnsConfig(this);
        }
    }
}

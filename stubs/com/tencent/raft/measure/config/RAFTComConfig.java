// Stand-in for the RAFT measurement SDK's component config: names the component and its version in reports.
package com.tencent.raft.measure.config;

public class RAFTComConfig {
    private final String name;
    private final String version;

    public RAFTComConfig(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}

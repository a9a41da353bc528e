// Stand-in for RAFT's network-service interface, which the host hands in to tell the SDKs the network state.
package com.tencent.raft.standard.net;

public interface IRNetwork {
    NetworkStatus getNetworkStatus();

    enum NetworkStatus {
        UNKNOWN(0), NO_NETWORK(1), WIFI(2), MOBILE(3);

        public final int value;

        NetworkStatus(int value) {
            this.value = value;
        }
    }
}

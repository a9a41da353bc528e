// Stands for: Cicada player utils (com.cicada.player.utils.media.DrmCallback): DRM key requests.
package com.cicada.player.utils.media;

public interface DrmCallback {
    byte[] requestProvision(String url, byte[] data);

    byte[] requestKey(String url, byte[] data);
}

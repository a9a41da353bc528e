package superplayer;

import java.util.HashMap;

/**
 * The play addresses of one video: a main (adaptive) address, addresses per quality keyed by quality
 * name with the default key, and the original source address. Any of them may be missing.
 */
public class PlayInfo {
    private final ServiceCallback mainUrl;
    private final HashMap<String, ServiceCallback> urlMap;
    private final String defaultKey;
    private final ServiceCallback sourceUrl;

    public PlayInfo(ServiceCallback mainUrl, HashMap<String, ServiceCallback> urlMap, String defaultKey, ServiceCallback sourceUrl) {
        this.mainUrl = mainUrl;
        this.urlMap = urlMap;
        this.defaultKey = defaultKey;
        this.sourceUrl = sourceUrl;
    }

    public ServiceCallback getMainUrl() {
        return mainUrl;
    }

    public HashMap<String, ServiceCallback> getUrlMap() {
        return urlMap;
    }

    public String getDefaultKey() {
        return defaultKey;
    }

    public ServiceCallback getSourceUrl() {
        return sourceUrl;
    }
}

package superplayer;

import com.tencent.rtmp.TXBitrateItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the VideoQuality entries that the player's quality list shows.
 */
public class VideoQualityFactory {

    /** A quality of an adaptive stream: position in the sorted bitrate list, named by its height. */
    public static VideoQuality createFromBitrate(TXBitrateItem item, int position) {
        return new VideoQuality(position, item.height + "P", null);
    }

    public static VideoQuality createFromPlayUrl(ServiceCallback playUrl) {
        return new VideoQuality(-1, playUrl.getTitle(), playUrl.getUrl());
    }

    public static VideoQuality createFromSourceUrl(ServiceCallback sourceUrl, String key) {
        return new VideoQuality(-1, key, sourceUrl.getUrl());
    }

    public static ArrayList<VideoQuality> createListFromMap(HashMap<String, ServiceCallback> urlMap) {
        ArrayList<VideoQuality> list = new ArrayList<>();
        for (Map.Entry<String, ServiceCallback> entry : urlMap.entrySet()) {
            list.add(new VideoQuality(-1, entry.getKey(), entry.getValue().getUrl()));
        }
        return list;
    }
}

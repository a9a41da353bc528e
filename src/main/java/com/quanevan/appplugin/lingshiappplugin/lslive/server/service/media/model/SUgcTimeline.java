/*
 * Holds a dubbing timeline as plain data: the dub items, a count and a duration, and the
 * background track given both as a URL and as an id.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import java.io.Serializable;
import java.util.List;

public class SUgcTimeline implements Serializable {
    public List<SDubItem> items;
    public int counts;
    public int duration;
    public String backgroundAudioUrl;
    public String backgroundVodId;
}

/*
 * Serializable timeline of dubbing items with a duration, a count, and a background video id and
 * audio URL.
 */
package com.quanevan.service.media.model;

import java.io.Serializable;
import java.util.List;

public class SUgcTimeline implements Serializable{

    public List<SDubItem> items;
    public int duration;
    public int counts;

    public String backgroundVodId;
    public String backgroundAudioUrl;


}

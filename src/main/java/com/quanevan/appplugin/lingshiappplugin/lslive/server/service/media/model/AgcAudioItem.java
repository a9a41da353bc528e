package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import java.io.Serializable;

public class AgcAudioItem implements Serializable{
    public String audioUrl;
    public String duration;
    public String id;

    public String singleItemBreakPoint;


    /**
     * Duration in seconds as text, returned in milliseconds: "2.5" gives 2500. Null or exactly "0"
     * gives 5000, but "0.0" gives 0. Non-numeric text, including "", also gives 5000.
     */
    public int getPageDuraMilliSafe() {
        if (duration == null || duration.equals("0")) return 5 * 1000;

        try {
            float durafloat = Float.valueOf(duration);
            return (int) (durafloat * 1000);
        } catch (NumberFormatException e) {
            return 5 * 1000;
        }
    }


    public AgcAudioItem(){

    }

    public AgcAudioItem(String url, String duration) {
        this.audioUrl = url;
        this.duration = duration;
    }
}

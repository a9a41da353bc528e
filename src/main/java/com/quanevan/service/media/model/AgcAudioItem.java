/*
 * An audio clip with a URL, a duration as text, an id and a breakpoint string;
 * getPageDuraMilliSafe turns the duration into milliseconds.
 */
package com.quanevan.service.media.model;

import java.io.Serializable;

public class AgcAudioItem  implements Serializable {
    public String audioUrl;
    public String duration;
    public String id;
    public String singleItemBreakPoint;

    public AgcAudioItem(){
    }
    public AgcAudioItem(String audioUrl, String duration){
        this.audioUrl = audioUrl;
        this.duration = duration;
    }
    // 时长（秒）换算为毫秒，无效时默认5000
    public int getPageDuraMilliSafe(){
        int res = 5000;
        // Only null, exactly "0" and text that is not a number, including "", use the
        // default. "0.0" gives 0 ms.
        if (null != duration && !duration.equals("0")){
            try {
                float dura = Float.valueOf(duration);
                // The multiplication is done in float before the cast, so "1.5" gives 1500 and
                // "-2" gives -2000.
                dura *= 1000;
                // The cast truncates toward zero and clamps, so "0.0004" gives 0 and anything past
                // Integer.MAX_VALUE milliseconds becomes Integer.MAX_VALUE.
                res = (int)dura;
            } catch (NumberFormatException e) {
                res = 5000;
            }
        }
        return res;
    }
}

/*
 * Holds usage durations to be reported for one content item on one date. checkUsage flags any
 * duration that reaches the shared threshold.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.utils.LSLogUtils;

public class SUsageArgu {

    /**
     * 3600, in the same unit as the duration fields. It is static and not final, so a change here
     * affects every instance.
     */
    public static int REFER_TIME = 60 * 60;

    public eContentType contentType;

    public String contentId;

    public String date;

    public int listenDur;

    public int agcNum;

    public int recordDur;

    public int readDur;

    public int agcDur;

    public int dubbingDur;

    public int videoDur;

    public int wordReadNum;

    public int wordReadDur;

    /**
     * The do-while(false) block stops at the first duration that reaches REFER_TIME, checking in
     * this order: read, listen, record, dubbing, agc. Only that first match is logged. For
     * example, readDur 3599 with listenDur 4000 logs the listen label with 4000 and returns true.
     * videoDur and wordReadDur are never checked.
     */
    public boolean checkUsage() {
        StringBuilder sb = new StringBuilder();
        boolean isLongDur = false;

        do {
            if (readDur >= REFER_TIME) {
                isLongDur = true;
                sb.append("阅读").append(readDur);
                break;
            }

            if (listenDur >= REFER_TIME) {
                isLongDur = true;
                sb.append("快乐听").append(listenDur);
                break;
            }

            if (recordDur >= REFER_TIME) {
                isLongDur = true;
                sb.append("录音").append(recordDur);
                break;
            }

            if (dubbingDur >= REFER_TIME) {
                isLongDur = true;
                sb.append("配音").append(dubbingDur);
                break;
            }

            if (agcDur >= REFER_TIME) {
                isLongDur = true;
                sb.append("agc").append(agcDur);
                break;
            }
        } while (false);


        // Logs only when a long duration was found. The message carries the matched label and its
        // value.
        if (isLongDur) {
            LSLogUtils.duration("时长过长\n%s", sb.toString());
        }
        return isLongDur;
    }
}

// Stands for: Cling UPnP (org.fourthline.cling.support.model.PositionInfo): a renderer's play position, as "h:mm:ss" text.
package org.fourthline.cling.support.model;

public class PositionInfo {
    private final String trackDuration;
    private final String relTime;

    public PositionInfo() {
        this("00:00:00", "00:00:00");
    }

    public PositionInfo(String trackDuration, String relTime) {
        this.trackDuration = trackDuration;
        this.relTime = relTime;
    }

    public String getRelTime() {
        return relTime;
    }

    public String getTrackDuration() {
        return trackDuration;
    }

    public long getTrackElapsedSeconds() {
        return toSeconds(relTime);
    }

    public long getTrackDurationSeconds() {
        return toSeconds(trackDuration);
    }

    private static long toSeconds(String time) {
        if (time == null || time.isEmpty()) {
            return 0;
        }
        long seconds = 0;
        for (String part : time.split(":")) {
            seconds = seconds * 60 + (long) Double.parseDouble(part);
        }
        return seconds;
    }
}

package audio;

/**
 * Rules on a lesson's audio timings (each entry is the time, in milliseconds, at which a page's
 * audio ends).
 */
public class TranscodedDocument {

    /** Timings are usable when each page ends after the one before it. */
    public static boolean isValid(int[] audioTimes) {
        int last = 0;
        for (int time : audioTimes) {
            if (time <= last) {
                return false;
            }
            last = time;
        }
        return true;
    }

    /** The reading from start to now (milliseconds) lasted at least the audio's valid time. */
    public static boolean isReadTimeEnough(long start, long now, long validAudioTime) {
        return now - start >= validAudioTime;
    }
}

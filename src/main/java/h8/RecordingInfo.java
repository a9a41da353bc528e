package h8;

/**
 * What a recorder tells about a finished take: the audio file and its length in ms.
 */
public class RecordingInfo {
    public String path;
    public long durationMs;
}

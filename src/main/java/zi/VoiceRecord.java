package zi;

/**
 * One line the user recorded in a real dialogue: the audio file, its score, the scenario line's
 * index and the length in seconds.
 */
public class VoiceRecord {

    public final String path;
    public final int score;
    public final int index;
    public final int length;

    public VoiceRecord(String path, int score, int index, int length) {
        this.path = path;
        this.score = score;
        this.index = index;
        this.length = length;
    }
}

package audio;

/** One recording the reader holds: a page's or point's take, or a whole-book session. */
public interface RecordEntity {
    boolean hasAudio();
}

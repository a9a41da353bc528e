package y8;

import com.quanevan.service.common.model.eContentType;

/** A content's score was submitted (event 35): the content and its score. */
public class ScoreEvent {
    public final String contentId;
    public final eContentType contentType;
    public final int score;

    public ScoreEvent(String contentId, eContentType contentType, int score) {
        this.contentId = contentId;
        this.contentType = contentType;
        this.score = score;
    }
}

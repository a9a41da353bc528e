package answering;

import java.util.ArrayList;
import java.util.List;

import model.AnswerListener;

/**
 * Collects the evaluations of a page-recording session: started for page or point reading, it
 * keeps each evaluation it is handed, in order.
 */
public class AnswerHandler {

    /** The evaluations of the session running. */
    public static class Session {
        public final List<AnswerListener> results = new ArrayList<>();
        public boolean active;
        public boolean pointRead;
    }

    public final Session session = new Session();

    /** A session starts (or stops) for point reading or page reading. */
    public void start(boolean active, boolean pointRead) {
        session.active = active;
        session.pointRead = pointRead;
    }

    public void handle(AnswerListener answer) {
        if (answer != null) {
            session.results.add(answer);
        }
    }
}

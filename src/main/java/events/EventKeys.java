package events;

/**
 * Event ids under the names the exam screens use.
 */
public class EventKeys extends y8.ActionKeys {
    /** An answer of an exam was submitted: a question done (NotifyQuestionDone). */
    public static final int answerSubmitted = UPDATE;
}

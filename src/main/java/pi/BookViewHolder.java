package pi;

import model.AnswerListener;

/**
 * The book the player has open, as its recording and evaluation read it: ids and title, whether it
 * is a task or homework, whether it records, the label of the record button, its valid pages with
 * their audio times, and the evaluation result of its task.
 */
public class BookViewHolder {

    /** The evaluation of the book's task: the last result the evaluator gave, null before one. */
    public static class Task {
        public AnswerListener evaluateResult;
    }

    public String id;
    public String lessonId;
    public String contentId;
    public String mediaId;
    public String title;
    public String recordLabel;
    public boolean isTask;
    public boolean isHomework;
    public boolean canRecord;
    public boolean explainMode;
    public boolean evaluationEnabled;
    public int[] validPages;
    public int[] audioTimes;
    public int totalPictures;
    public int scoreLimit;
    public final Task task = new Task();

    /** Drops what the book's recording left: the task's evaluation result. */
    public void release() {
        task.evaluateResult = null;
    }
}

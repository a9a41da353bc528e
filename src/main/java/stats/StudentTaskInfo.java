package stats;

import com.quanevan.service.social.model.SAssignment;

/**
 * One member's progress on an assignment: the assignment itself, how many of its tasks are done
 * out of how many, and its day (yyyy-MM-dd).
 */
public class StudentTaskInfo {
    public SAssignment assignment;
    public int finishedCount;
    public int totalCount;
    public String date;

    /**
     * Takes the counts the server gives as text ("done" of "total"); a missing or non-numeric
     * count reads as 0.
     */
    public StudentTaskInfo(SAssignment assignment) {
        this.assignment = assignment;
        this.finishedCount = count(assignment.done);
        this.totalCount = count(assignment.total);
        this.date = assignment.date != null && assignment.date.length() >= 10 ? assignment.date.substring(0, 10) : assignment.date;
    }

    private static int count(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

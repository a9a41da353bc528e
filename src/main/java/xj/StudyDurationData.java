package xj;

/**
 * One row of the study-time table: its label (a day or the total) and the seconds spent on each
 * kind of study. An empty label marks a spacer row.
 */
public class StudyDurationData {
    public String label;
    public int listenDuration;
    public int readDuration;
    public int recordDuration;
    public int videoDuration;
    public int exerciseDuration;
    public int practiseDuration;
    public int examPaperDuration;
    public int videoRecordDuration;
    public int wordbookDuration;
}

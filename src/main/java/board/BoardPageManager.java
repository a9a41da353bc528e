package board;

import com.quanevan.common.app.AppContext;
import com.quanevan.common.log.model.AliLogBase;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.evaluate.eEvaluateType;

import java.util.List;

/**
 * Hands service log items to the app's log sender, and boxes page-index arrays. As a value it is
 * the record of a recording task kept on the device (recordDir/json/taskId.json) so that a failed
 * upload can be made again: the recording and its audio files, the lesson and task it belongs to,
 * its evaluation and the play record reported once it went up.
 */
public class BoardPageManager {

    /** One read file of the recording: its page key and the file. */
    public static class GestureListener2 {
        public String key;
        public String value;
    }

    private String filePath;
    private List<String> audioPaths;
    private List<String> texts;
    private String contentId;
    private eContentType contentType;
    private String lessonNo;
    private String lessonType;
    private String taskTitle;
    private String startTime;
    private String submitTime;
    private boolean uploaded;
    private eEvaluateType evaluateType;
    private eEvaluateType evaluateMode;
    private String recordName;
    private String recordId;
    private String userId;
    private long timestamp;
    private String coursewareId;
    private int duration;
    private String source;

    /** The recording file. */
    public String getFilePath() {
        return filePath;
    }

    /** The recorded audio of each evaluated item. */
    public List<String> getAudioPaths() {
        return audioPaths;
    }

    /** The text of each evaluated item, in the order of the audio paths. */
    public List<String> getTexts() {
        return texts;
    }

    /** The lesson recorded. */
    public String getContentId() {
        return contentId;
    }

    public eContentType getContentType() {
        return contentType;
    }

    public String getLessonNo() {
        return lessonNo;
    }

    public String getLessonType() {
        return lessonType;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    /** Whether the story of the recording already went up (only the recording failed). */
    public boolean isUploaded() {
        return uploaded;
    }

    public eEvaluateType getEvaluateType() {
        return evaluateType;
    }

    /** The evaluation the read files are recorded under. */
    public eEvaluateType getEvaluateMode() {
        return evaluateMode;
    }

    /** The mixed recording (mp3) whose pages are read when no read files were kept. */
    public String getRecordName() {
        return recordName;
    }

    /** The content whose play record is reported. */
    public String getRecordId() {
        return recordId;
    }

    public String getUserId() {
        return userId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getCoursewareId() {
        return coursewareId;
    }

    /** The seconds played. */
    public int getDuration() {
        return duration;
    }

    public String getSource() {
        return source;
    }

    public void log(AliLogBase logItem) {
        AppContext.AppFlags.logSender.send(logItem);
    }

    /**
     * A null array gives null.
     */
    public static Integer[] toIntegerArray(int[] values) {
        if (values == null) {
            return null;
        }
        Integer[] result = new Integer[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = values[i];
        }
        return result;
    }
}

package board;

import com.quanevan.common.app.AppContext;
import com.quanevan.common.log.model.AliLogBase;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.evaluate.eEvaluateType;

import java.util.List;

import i9.XmlOssUploader;

/**
 * Hands service log items to the app's log sender, and boxes page-index arrays. As read from a
 * task's saved record (JSON), it is a recording whose upload failed: its files, its evaluation
 * files and the reading figures, for the lesson list's upload again.
 */
public class BoardPageManager {
    private String filePath;
    private List<String> audioPaths;
    private boolean uploaded;
    private eContentType contentType;
    private String lessonNo;
    private String recordName;
    private eEvaluateType evaluateMode;
    private List<XmlOssUploader.XmlOssFile> recordFiles;
    private int readCount, pageCount, recordCount;
    private long readTime, recordTime;

    public String getFilePath() { return filePath; }
    public List<String> getAudioPaths() { return audioPaths; }
    /** Whether the story of the recording went up before the upload failed. */
    public boolean isUploaded() { return uploaded; }
    public eContentType getContentType() { return contentType; }
    public String getLessonNo() { return lessonNo; }
    /** The evaluated recording (mp3) whose evaluation goes up when there are no evaluation files. */
    public String getRecordName() { return recordName; }
    public eEvaluateType getEvaluateMode() { return evaluateMode; }
    public List<XmlOssUploader.XmlOssFile> getRecordFiles() { return recordFiles; }
    public int getReadCount() { return readCount; }
    public int getPageCount() { return pageCount; }
    public long getReadTime() { return readTime; }
    public int getRecordCount() { return recordCount; }
    public long getRecordTime() { return recordTime; }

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

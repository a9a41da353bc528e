package lesson;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.offlineCourse.SourceHelper;
import com.quanevan.service.social.model.offlineCourse.eCourseOpenType;
import com.quanevan.tyty.common.model.audio.AudioInfo;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.tencent.teduboard.TEduBoardController;

import java.util.ArrayList;
import java.util.List;

/**
 * One downloaded procedure of a classroom lesson: how it opens, the lesson (or transcoded
 * document) it came from and the items it shows in turn. Its id is the source id of the helper it
 * was loaded for, so procedures loaded from one source share an id. The start index is the pager
 * position of its first item in the subview that shows it; -1 until it is placed.
 */
public class ProcedureData implements Cloneable {
    protected eContentType contentType;
    protected eCourseOpenType openType;
    protected Lesson lesson;
    protected String id;
    protected AudioInfo audioInfo;
    protected TEduBoardController.TEduBoardTranscodeFileResult transcodeResult;
    protected List<ContentItem> contents = new ArrayList<>();
    private int stepIndex;
    private int startIndex = -1;

    protected ProcedureData() {
    }

    protected ProcedureData(SourceHelper helper) {
        this.contentType = helper.getContentType();
        this.openType = helper.getOpenType();
        this.id = helper.getSourceId();
    }

    public String getID() {
        return id;
    }

    public eContentType getContentType() {
        return contentType;
    }

    public eCourseOpenType getOpenType() {
        return openType;
    }

    public Lesson getLesson() {
        return lesson;
    }

    public AudioInfo getAudioInfo() {
        return audioInfo;
    }

    public TEduBoardController.TEduBoardTranscodeFileResult getTranscodeResult() {
        return transcodeResult;
    }

    /**
     * The items shown in turn, one per page (a transcoded document is one item).
     */
    public List<ContentItem> getContents() {
        return contents;
    }

    /** The videos of the procedure's items, in order. */
    public List<String> getMediaUrls() {
        List<String> urls = new ArrayList<>();
        for (ContentItem item : contents) {
            if (item.getVideoUrl() != null) urls.add(item.getVideoUrl());
        }
        return urls;
    }

    public int getPageCount() {
        return contents.size();
    }

    public String getCoverUrl() {
        return lesson == null ? null : lesson.getCoverUrl();
    }

    /**
     * The index of the page (procedure) within its step.
     */
    public int getStepIndex() {
        return stepIndex;
    }

    public void setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    /**
     * A shallow copy: the lesson, the audio and the items stay shared; step and start index are
     * the copy's own.
     */
    @Override
    public ProcedureData clone() {
        try {
            return (ProcedureData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

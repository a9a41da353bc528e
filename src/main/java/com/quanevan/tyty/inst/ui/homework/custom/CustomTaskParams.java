package com.quanevan.tyty.inst.ui.homework.custom;

import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.eLocalAgcType;
import com.quanevan.tyty.common.model.bookview.task.AnswerTask;

/**
 * What the custom task editor opens: the work (agc) to edit, or none for a new one, whether it is
 * a video task, and the kind of locally kept work it is (by its name).
 *
 * The do-task screen opens with the task being answered (or a locally kept work) instead: the
 * task, its content, the content and answer ids it loads and saves under, and the modes it opens
 * in (editing the task itself, preview without submitting, no submit button).
 */
public class CustomTaskParams {

    public String agcId;
    public boolean isVideo;
    public String typeName;

    public AnswerTask task;
    public SAgcContent content;
    public eLocalAgcType agcType;
    public String contentId;
    public String taskId;
    public String answerId;
    public boolean editMode;
    public boolean preview;
    public boolean hideSubmit;

    public CustomTaskParams(String agcId, boolean isVideo, eLocalAgcType type) {
        this.agcId = agcId;
        this.isVideo = isVideo;
        this.typeName = type.name();
    }

    /** The task to answer; an answer made before is loaded and saved again in its place. */
    public CustomTaskParams(AnswerTask task, SAgcContent content) {
        this.task = task;
        this.content = content;
        this.agcType = task.getAgcType();
        this.contentId = task.getElement().task != null ? task.getElement().task.contentId : task.getElement().contentId;
        this.taskId = task.getElement().task != null ? task.getElement().task.taskId : null;
        this.answerId = task.getElement().isAnswerContentIdValid() ? task.getElement().answer.contentId : null;
        this.preview = task.mIsPreviewMode;
    }

    /** A locally kept work (a task, or an answer under its own id), opened to be edited and saved. */
    public CustomTaskParams(String contentId, String taskId, eLocalAgcType agcType, SAgcContent content, boolean preview) {
        this.contentId = contentId;
        this.taskId = taskId;
        this.agcType = agcType;
        this.content = content;
        this.preview = preview;
        this.answerId = agcType == eLocalAgcType.CustomAnswer ? contentId : null;
        this.editMode = true;
    }

    /** The task asks for a video answer and nothing else. */
    public boolean getTaskMode() {
        return task != null && task.isOnlyVideo();
    }

    /** A piece of music from the device may be the answer's audio, except on a video-only answer. */
    public boolean canSelectMusic() {
        return !getTaskMode();
    }
}

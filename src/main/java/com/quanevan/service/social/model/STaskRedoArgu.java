/*
 * Argument for redoing a task: task id, a text reason and an audio reason.
 */
package com.quanevan.service.social.model;

public class STaskRedoArgu {
    public String taskId;
    public String reasonText;
    public String reasonAudio;
}

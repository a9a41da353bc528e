package com.quanevan.service.user.model;

import java.io.Serializable;

/**
 * A piece of music chosen for a photo show or a page-turning work: its file, name, title and
 * length. Screens hand it on through intents.
 */
public class SongModel implements Serializable {

    private String fileUrl;
    private String fileName;
    private String title;
    private int duration;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}

package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

/**
 * The last book the AI study room was used with (ShareService.getAiStudyRoomRecord).
 */
public class AiStudyRoomRecordData {
    private Long bookId;
    private Long categoryId;
    private Long seriesId;
    private Long moduleId;
    private String moduleType;
    private String bookCover;
    private String bookName;
    private String categoryName;
    private String seriesName;

    public Long getBookId() {
        return bookId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public Long getSeriesId() {
        return seriesId;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public String getModuleType() {
        return moduleType;
    }

    public String getBookCover() {
        return bookCover;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getSeriesName() {
        return seriesName;
    }
}

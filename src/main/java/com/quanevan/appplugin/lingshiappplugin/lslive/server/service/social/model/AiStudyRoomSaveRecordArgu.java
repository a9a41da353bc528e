/*
 * Plain argument object of four public string fields: category, series, module type and book.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public class AiStudyRoomSaveRecordArgu {
    public String categoryId;
    public String seriesId;
    public String moduleType;
    public String bookId;

}

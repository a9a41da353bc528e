/*
 * Request argument of five public string fields: seriesId, bookId, categoryId, moduleType and
 * type.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public class AiStudyRoomCheckExamExistArgu {
    public String seriesId;
    public String bookId;
    public String categoryId;
    public String moduleType;
    public String type;
}

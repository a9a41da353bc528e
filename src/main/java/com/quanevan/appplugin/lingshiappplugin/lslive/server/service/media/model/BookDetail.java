package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

/**
 * Plain holder; detailsIndex is text, not a number.
 */
public class BookDetail {

    public String detailsContent;//String	详情内容
    public String detailsIndex;//String	详情标号，序号
}

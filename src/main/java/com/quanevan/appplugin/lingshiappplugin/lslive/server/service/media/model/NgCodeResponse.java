/*
 * Extends RazResponse, so it also carries activeCodes, and adds book, content and price strings;
 * hasBindPaidLecture starts false.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

public class NgCodeResponse extends RazResponse {
    public int bookIndex;
    public String contentTitle;
    public String lessonCount;
    public String paidBookType;
    public String typePrice;
    public String typeTitle;
    public boolean hasBindPaidLecture = false;
}

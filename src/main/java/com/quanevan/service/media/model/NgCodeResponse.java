/*
 * Extends RazResponse, so besides its own price, title, lesson count and book index fields it also
 * carries the activeCodes array.
 */
package com.quanevan.service.media.model;

public class NgCodeResponse extends RazResponse {
    public String typePrice;
    public String typeTitle;
    public String paidBookType;
    public String lessonCount;                           //课程数量
    public int bookIndex;                           //收费课程绑定了哪本书的某页
    public String contentTitle;                   //获取原教材的名字

    public boolean hasBindPaidLecture = false;
}

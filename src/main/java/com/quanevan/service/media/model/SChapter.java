/*
 * Plain chapter record with an id, a title, a string index and an int lesson count.
 */
package com.quanevan.service.media.model;

public class SChapter {

    public String chapterId;
    public String title;
    public String index;
    public int lessonCount;


}

/*
 * Plain record of chapterId, an index held as a string, an int lessonCount and a title.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

public class SChapter {
    public String chapterId;
    public String index;
    public int lessonCount;
    public String title;
}

/*
 * Word book category with an id, description, title and hide flag.
 */
package com.quanevan.service.media.model;

/**
 * 单词书类别
 */
public class WordBookCategory {
    public int id;
    public String desc;
    public String title;
    public boolean hide;
}

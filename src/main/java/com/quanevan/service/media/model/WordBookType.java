/*
 * Word book type entry whose type string the four is-checks compare against the constants. Each
 * check puts the constant first, so a null wordBookType gives false instead of throwing.
 */
package com.quanevan.service.media.model;

public class WordBookType {
    public static final String WORDBOOK_TYPE_PEP = "pep";
    public static final String WORDBOOK_TYPE_EXTENSION = "extension";
    public static final String WORDBOOK_TYPE_RECENTLY = "recently";
    public static final String WORDBOOK_TYPE_SCHOOL = "school";

    public String wordBookType;
    public String title;
    public boolean wordBookCategory;//是否是乐词书类别（存在带有分类的书）
    public int categorieId;

    public boolean isPepBook() {
        return WORDBOOK_TYPE_PEP.equals(wordBookType);
    }

    public boolean isExtensionBook() {
        return WORDBOOK_TYPE_EXTENSION.equals(wordBookType);
    }

    public boolean isRecentlyBook() {
        return WORDBOOK_TYPE_RECENTLY.equals(wordBookType);
    }

    public boolean isSchoolBook() {
        return WORDBOOK_TYPE_SCHOOL.equals(wordBookType);
    }
}

package com.quanevan.tyty.common.model.bookview.book;

import java.io.Serializable;

/**
 * Holds one file URL.
 */
public class LessonDBItem implements Serializable {
    public LessonDBItem(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String fileUrl;

}

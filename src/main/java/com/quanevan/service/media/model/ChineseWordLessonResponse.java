/*
 * Response for a paged list of word books: count and startPos are kept as strings, and
 * chineseWordBooks holds one ChineseWordBooksBean per entry. Nothing is checked or converted, and
 * each getter returns null until its setter is called.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class ChineseWordLessonResponse extends BaseResponse {

    /**
     * Kept as a String, not a number, so a caller must parse it before doing arithmetic. Null when
     * never set.
     */
    private String count;
    private String startPos;
    /**
     * The setter stores the list reference it is given, and the getter returns that same list, so
     * changes made through either one are shared.
     */
    private List<ChineseWordBooksBean> chineseWordBooks;

    public List<ChineseWordBooksBean> getChineseWordBooks() {
        return chineseWordBooks;
    }

    public String getCount() {
        return count;
    }

    public String getStartPos() {
        return startPos;
    }

    public void setChineseWordBooks(List<ChineseWordBooksBean> chineseWordBooks) {
        this.chineseWordBooks = chineseWordBooks;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setStartPos(String startPos) {
        this.startPos = startPos;
    }

    /**
     * Static nested, so one book entry can be built without an outer response. All five fields are
     * plain strings with no checks.
     */
    public static class ChineseWordBooksBean {

        private String chineseWordBookType;
        private String bookId;
        private String instId;
        private String elementId;
        private String title;

        public String getBookId() {
            return bookId;
        }

        public String getChineseWordBookType() {
            return chineseWordBookType;
        }

        public String getElementId() {
            return elementId;
        }

        public String getInstId() {
            return instId;
        }

        public String getTitle() {
            return title;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public void setChineseWordBookType(String chineseWordBookType) {
            this.chineseWordBookType = chineseWordBookType;
        }

        public void setElementId(String elementId) {
            this.elementId = elementId;
        }

        public void setInstId(String instId) {
            this.instId = instId;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

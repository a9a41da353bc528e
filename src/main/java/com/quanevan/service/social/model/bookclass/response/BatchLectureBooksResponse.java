/*
 * Response wrapper for a batch of LectureBooksBean items that also implements Serializable; the
 * list reference is stored and returned unchanged.
 */
package com.quanevan.service.social.model.bookclass.response;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.bookclass.LectureBooksBean;

import java.io.Serializable;
import java.util.List;

public class BatchLectureBooksResponse extends BaseResponse implements Serializable {

    /**
     * Stays null until setBatchLectureBooks assigns it, so readers must allow for null.
     */
    private List<LectureBooksBean> batchLectureBooks;

    public List<LectureBooksBean> getBatchLectureBooks() {
        return batchLectureBooks;
    }

    public void setBatchLectureBooks(List<LectureBooksBean> batchLectureBooks) {
        this.batchLectureBooks = batchLectureBooks;
    }
}

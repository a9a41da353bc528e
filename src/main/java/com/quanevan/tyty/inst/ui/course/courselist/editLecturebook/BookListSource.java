package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook;

import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.course.LectureBooksResponse;
import com.quanevan.service.social.model.course.SLectureBook;

import java.util.List;

/**
 * The book calls of the lecture-book editor; a lecture is named by its page index in the editor.
 */
public interface BookListSource {
    void getBooks(int lectureIndex, ResponseCallback<LectureBooksResponse> callback);

    void addBook(int lectureIndex, List<SLectureBook> books, ResponseCallback<LectureBooksResponse> callback);

    void delBook(String id, ResponseCallback<LectureBooksResponse> callback);

    void replaceBook(int lectureIndex, String oldId, String newId, eContentType contentType, boolean isStuReadable, ResponseCallback<LectureBooksResponse> callback);

    void editBookStuReadableState(int lectureIndex, String bookId, boolean isStuReadable, ResponseCallback<LectureBooksResponse> callback);
}

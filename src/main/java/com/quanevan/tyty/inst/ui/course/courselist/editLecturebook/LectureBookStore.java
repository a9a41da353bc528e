package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook;

import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.SLectureBook;

import java.util.ArrayList;
import java.util.List;

/**
 * The books of every lecture of a course being created, one lecture per editor page. Each
 * lecture's list ends with a null entry, the add cell of the editor's list (the course form drops
 * the nulls when it saves).
 */
public class LectureBookStore {
    private List<SLecture> lectures = new ArrayList<>();

    public LectureBookStore(int lectureCount, List<SLecture> initLectures) {
        for (int i = 0; i < lectureCount; i++) {
            SLecture lecture = initLectures != null && i < initLectures.size() && initLectures.get(i) != null ? initLectures.get(i) : new SLecture();
            if (lecture.lessonIndex == null) {
                lecture.lessonIndex = String.valueOf(i + 1);
            }
            if (lecture.lectureBookArr == null) {
                lecture.lectureBookArr = new ArrayList<>();
            }
            if (lecture.lectureBookArr.isEmpty() || lecture.lectureBookArr.get(lecture.lectureBookArr.size() - 1) != null) {
                lecture.lectureBookArr.add(null);
            }
            lectures.add(lecture);
        }
    }

    public List<SLectureBook> getBooks(int lectureIndex) {
        return lectures.get(lectureIndex).lectureBookArr;
    }

    /** Adds a book for each paper, before the add cell. */
    public void setBooks(int lectureIndex, List<Paper> papers) {
        List<SLectureBook> books = getBooks(lectureIndex);
        for (Paper paper : papers) {
            SLectureBook book = new SLectureBook();
            book.ableStuView = true;
            book.papers = paper;
            books.add(books.size() - 1, book);
        }
    }

    public void setBook(int lectureIndex, int position, SLectureBook book) {
        getBooks(lectureIndex).set(position, book);
    }

    public void removeBook(int lectureIndex, int position) {
        getBooks(lectureIndex).remove(position);
    }

    public List<SLecture> getLectures() {
        return lectures;
    }
}

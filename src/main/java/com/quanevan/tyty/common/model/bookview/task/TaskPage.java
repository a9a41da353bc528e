package com.quanevan.tyty.common.model.bookview.task;

import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.common.model.bookview.BVCategory;
import com.quanevan.tyty.common.model.bookview.BookItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The tasks of one type on a day of homework, shown as one unit of the task book.
 */
public class TaskPage implements BVCategory {

    private final eTaskType taskType;
    private final String title;
    private final List<BookItem> items = new ArrayList<>();

    public TaskPage(eTaskType taskType, String title) {
        this.taskType = taskType;
        this.title = title;
    }

    public eTaskType getTaskType() {
        return taskType;
    }

    public void addTask(BookTaskItem task) {
        items.add(task);
    }

    /** The lessons of the page with point-read hot zones (hasHot). */
    private final java.util.Set<String> hotLessons = new java.util.HashSet<>();

    public void addHotLesson(String lessonId) {
        hotLessons.add(lessonId);
    }

    public boolean hasTasks() {
        return !items.isEmpty();
    }

    public List<BookItem> getItems() {
        return items;
    }

    public List<BookItem> getLessons() {
        return items;
    }

    public BookTaskItem getItem(int index) {
        return (BookTaskItem) getLesson(index);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getLessonCount() {
        return items.size();
    }

    @Override
    public BookItem getLesson(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }
}

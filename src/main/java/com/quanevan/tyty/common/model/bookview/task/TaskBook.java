package com.quanevan.tyty.common.model.bookview.task;

import android.text.TextUtils;

import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.model.bookview.BookViewModel;
import com.quanevan.tyty.common.model.bookview.eBookViewType;
import com.quanevan.tyty.common.model.task.DailyTask;
import com.quanevan.tyty.common.model.task.TaskElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A day of homework shown as a book: one unit (TaskPage) per task type, in the order the types
 * first appear, each holding that type's tasks in the day's order.
 */
public class TaskBook implements BookViewModel {

    private final List<TaskPage> pages = new ArrayList<>();
    private final String title;
    /** The day's tasks are a template that is not assigned to a group yet. */
    public final boolean isUnAssigned;

    public TaskBook(DailyTask task, boolean isPreviewMode, boolean isUnAssigned, boolean reserved) {
        this.isUnAssigned = isUnAssigned;
        String bookTitle = null;
        for (SElement element : task.getElements()) {
            if (element == null || element.task == null) {
                continue;
            }
            if (bookTitle == null && !TextUtils.isEmpty(element.workcellTitle)) {
                bookTitle = element.workcellTitle;
            }
            BookTaskItem item = TaskPhotoshowFactory.create(new TaskElement(element, null));
            item.mIsPreviewMode = isPreviewMode;
            pageOf(element.task.taskType).addTask(item);
        }
        title = bookTitle != null ? bookTitle : "";
    }

    private TaskPage pageOf(eTaskType type) {
        for (TaskPage page : pages) {
            if (page.getTaskType() == type) {
                return page;
            }
        }
        TaskPage page = new TaskPage(type, eTaskType.getTypeName(type));
        pages.add(page);
        return page;
    }

    public List<TaskPage> getPages() {
        return pages;
    }

    @Override
    public eBookViewType getViewType() {
        return eBookViewType.task;
    }

    @Override
    public eBookType getBookType() {
        return null;
    }

    @Override
    public String getPaidBookType() {
        return null;
    }

    /** Tasks are always checked for voice assessment. */
    @Override
    public eVoiceAssessType getVoiceAssessType() {
        return eVoiceAssessType.ok;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getValidDate() {
        return null;
    }

    @Override
    public boolean hasCopyright() {
        return false;
    }

    @Override
    public int getCategoryCount() {
        return pages.size();
    }

    @Override
    public TaskPage getCategory(int index) {
        return index >= 0 && index < pages.size() ? pages.get(index) : null;
    }
}

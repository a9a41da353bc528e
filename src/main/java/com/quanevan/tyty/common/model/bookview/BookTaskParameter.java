/*
 * Holds a task element and a preview flag. Each createPhotoshow call builds a new BookTask from
 * that task and copies the preview flag onto it.
 */
package com.quanevan.tyty.common.model.bookview;

import com.quanevan.tyty.common.model.bookview.task.BookTask;
import com.quanevan.tyty.common.model.task.TaskElement;

import java.io.Serializable;

public class BookTaskParameter implements Serializable {

	private boolean mIsPreviewMode;
	private TaskElement mTask;

	public BookTaskParameter(TaskElement task, boolean previewMode) {
		mTask = task;
		mIsPreviewMode = previewMode;
	}

	public BookTask createPhotoshow() {
		BookTask photoshow = new BookTask(mTask);
		photoshow.mIsPreviewMode = mIsPreviewMode;
		return photoshow;
	}

}

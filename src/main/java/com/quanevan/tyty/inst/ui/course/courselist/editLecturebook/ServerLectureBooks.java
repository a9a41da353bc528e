package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.course.LectureBooksResponse;
import com.quanevan.service.social.model.course.SLectureBook;
import com.quanevan.service.social.model.course.eCourseOpenType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.ui.select.media.SelectBookActivity_H;
import com.quanevan.tyty.inst.ui.select.media.iPresenter.SelectBookPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The books of a saved course's lectures, kept on the server through a BookListSource: each change
 * (add, remove, student visibility) is sent at once and the lecture's list is loaded again. An
 * editable list ends with the add cell; a read-only one only shows and previews.
 */
class ServerLectureBooks implements ListDataSource<SLectureBook>, LectureBookActions {
    private final BaseActivity activity;
    private final BookListSource source;
    private final iParameter parameter;
    private final boolean readOnly;
    private final RecyclerViewBinder<SLectureBook, ViewHolderBase> binder;
    private final PaperPreviewHelper previewHelper = new PaperPreviewHelper();
    private int lectureIndex;

    <P extends iParameter & BookListSource> ServerLectureBooks(BaseActivity activity, P parameter, RecyclerView recyclerView, eCourseOpenType openType, boolean readOnly) {
        this.activity = activity;
        this.source = parameter;
        this.parameter = parameter;
        this.readOnly = readOnly;
        binder = new RecyclerViewBinder<>(activity, recyclerView, null, (AppContext.isTablet() ? 0 : 1), 1);
        binder.setRequester(this, new LectureBookAdapterCallback(activity, !readOnly, openType == null ? eCourseOpenType.def : openType, this), -1);
    }

    void showLecture(int index) {
        lectureIndex = index;
        binder.release();
    }

    @Override
    public void loadData(int pageIndex, int pageSize, DataCallback<SLectureBook> callback) {
        source.getBooks(lectureIndex, (response, e) -> {
            if (!ResponseChecker2.check(activity, response, e)) {
                callback.onLoaded(null, new ResponseException(response, e));
                return;
            }
            List<SLectureBook> books = new ArrayList<>();
            if (response.lectureBookArr != null) {
                books.addAll(response.lectureBookArr);
            }
            if (!readOnly) {
                // The add cell.
                books.add(null);
            }
            callback.onLoaded(books, null);
        });
    }

    private void onChanged(LectureBooksResponse response, Exception e) {
        if (ResponseChecker2.check(activity, response, e)) {
            binder.release();
        }
    }

    @Override
    public void showPreview(int position) {
        previewHelper.show(activity, binder.getItem(position).papers);
    }

    @Override
    public void onPaperClick(Paper paper) {
        previewHelper.show(activity, paper);
    }

    /** Picks contents and adds a book for each to the lecture. */
    @Override
    public void onAddClick() {
        SelectBookActivity_H.launchSimple(activity, new SelectContent.Parameter(false), new SelectBookPresenter.Parameter(), (resultCode, data) -> {
            List<Paper> papers = pickedPapers(resultCode, data);
            if (papers.isEmpty()) {
                return;
            }
            List<SLectureBook> books = new ArrayList<>();
            for (Paper paper : papers) {
                SLectureBook book = new SLectureBook();
                book.ableStuView = true;
                book.papers = paper;
                books.add(book);
            }
            source.addBook(lectureIndex, books, this::onChanged);
        });
    }

    /** Picks one content for the empty slot at the position; the slot's book takes it. */
    @Override
    public void onAddContent(int position) {
        SLectureBook slot = binder.getItem(position);
        SelectBookActivity_H.launchSimple(activity, new SelectContent.Parameter(true), new SelectBookPresenter.Parameter(), (resultCode, data) -> {
            List<Paper> papers = pickedPapers(resultCode, data);
            if (papers.isEmpty()) {
                return;
            }
            Paper paper = papers.get(0);
            source.replaceBook(lectureIndex, slot.lectureBookId, paper.contentId, paper.contentType, slot.ableStuView, this::onChanged);
        });
    }

    private static List<Paper> pickedPapers(int resultCode, Intent data) {
        List<Paper> papers = new ArrayList<>();
        if (resultCode != Activity.RESULT_OK || data == null) {
            return papers;
        }
        SelectContent.Parameter picked = IntentUtils.getObject(data, SelectContent.Parameter.class);
        if (picked != null) {
            papers.addAll(picked.mPaperlist);
        }
        return papers;
    }

    @Override
    public void toggleStuView(int index) {
        SLectureBook book = binder.getItem(index);
        source.editBookStuReadableState(lectureIndex, book.lectureBookId, !book.ableStuView, this::onChanged);
    }

    @Override
    public void editContent(int position) {
        Paper paper = binder.getItem(position).papers;
        previewHelper.edit(activity, paper, success -> {
            if (success) {
                previewHelper.refresh(activity, paper);
                binder.release();
            }
        });
    }

    @Override
    public void removeItem(int index) {
        source.delBook(binder.getItem(index).lectureBookId, this::onChanged);
    }

    @Override
    public int getItemCount() {
        return binder.getItemCount3();
    }

    @Override
    public String getCourseTemplateCreatorId() {
        return parameter.getCourseTemplateCreatorId();
    }

    @Override
    public boolean isReadOnly() {
        return readOnly;
    }
}

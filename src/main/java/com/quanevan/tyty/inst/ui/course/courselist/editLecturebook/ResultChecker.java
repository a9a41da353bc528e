package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.course.SLectureBook;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

import adapter.AdapterDataSource;

/**
 * The cells of a ConfirmDialog's book list, in the dialog's cell layout: the book's number, cover
 * and title; a tap on a book with content opens it.
 */
public class ResultChecker implements AdapterDataSource<SLectureBook, ViewHolderBase> {
    private final ConfirmDialog dialog;
    /** Passed by the caller; nothing in the tree says what the cells do with it. Not read. */
    private final int pageSize;
    private final PaperPreviewHelper previewHelper = new PaperPreviewHelper();

    public ResultChecker(ConfirmDialog dialog, int pageSize) {
        this.dialog = dialog;
        this.pageSize = pageSize;
    }

    @Override
    public ViewHolderBase createItemHolder(ViewGroup parent, int viewType) {
        return new ViewHolderBase(dialog.cellLayout, parent);
    }

    @Override
    public void bindItem(ViewHolderBase holder, int position, SLectureBook book) {
        Paper paper = book == null ? null : book.papers;
        TextView indexView = holder.findView(R.id.task_index_tv);
        ImageView coverView = holder.findView(R.id.task_cover_view);
        TextView titleView = holder.findView(R.id.task_title_view);
        indexView.setText(String.valueOf(position + 1));
        titleView.setText(paper == null ? "" : paper.title);
        AppContext.imageLoader.display(paper == null ? null : paper.snapshotUrl, coverView);
        holder.itemView.setOnClickListener(paper == null ? null : v -> previewHelper.show(dialog.activity, paper));
    }
}
